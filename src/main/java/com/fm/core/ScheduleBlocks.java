/*
 * Holds a schedule's default block, mapped by Jackson to the JSON property default, and its main
 * block list.
 */
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleBlocks implements Serializable {

    @JsonProperty("default")
    public ScheduleBlock defaultScheduleBlock;
    public ArrayList<ScheduleBlock> main = new ArrayList<ScheduleBlock>();



}
