/*
 * Serializable pair of int start and end values, both left at 0 by the no-argument constructor.
 */
package com.fm.core;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ScheduleRange implements Serializable {

    public int start;
    public int end;

    public ScheduleRange() {
    }

    public ScheduleRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
