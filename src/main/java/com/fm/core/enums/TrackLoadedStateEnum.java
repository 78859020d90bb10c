/*
 * Track load filter states ALL, CACHED and NOT_CACHED, with ids 0 to 2.
 */
package com.fm.core.enums;

public enum TrackLoadedStateEnum {
    ALL(0), CACHED(1), NOT_CACHED(2);
    private int id;

    TrackLoadedStateEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
