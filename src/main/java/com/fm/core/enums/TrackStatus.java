/*
 * Track statuses with fixed integer ids, from CACHED at 0 to SERVER at 3.
 */
package com.fm.core.enums;

public enum  TrackStatus {
    CACHED(0), NOT_DOWNLOADED(1), ERROR(2), SERVER(3);
    private int id;

    TrackStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
