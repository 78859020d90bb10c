/*
 * Outcomes of a download attempt: not downloaded, downloaded, or one of two exceptional stops,
 * with ids 0 to 3.
 */
package com.fm.core.enums;

public enum DownloadResult {
    NO_DOWNLOADED(0),
    DOWNLOADED(1),
    HAS_CURR_TRACK_PLAYING_ONLINE_EXCEPTION(2),
    HAS_NEED_TO_BREAK_THREAD_FOR_DOWNLOAD_ORDER_TRACK_EXCEPTION(3);

    private int id;

    DownloadResult(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
