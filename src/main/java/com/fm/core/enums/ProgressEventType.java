/*
 * Kinds of progress event: percent-based, track download, or without percents and sizes, with ids
 * 0 to 2.
 */
package com.fm.core.enums;

public enum ProgressEventType {

    ANY_PROGRESS_IN_PERCENTS(0),
    DOWNLOAD_TRACK(1),
    ANY_PROGRESS_WO_PERCENTS_AND_SIZES(2),
    ;

    private int id;

    ProgressEventType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
