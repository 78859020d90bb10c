/*
 * Serializable holder of a track's ident, name and artist, each defaulting to an empty string.
 */
package com.fm.core;

import java.io.Serializable;

public class ExportTrackInfo implements Serializable {

    public String ident = "";
    public String name = "";
    public String artist = "";

}
