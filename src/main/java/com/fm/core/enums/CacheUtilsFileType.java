/*
 * Numbers the cached file kinds M3U8, TS and MP4 as 0 to 2.
 */
package com.fm.core.enums;

public enum CacheUtilsFileType {

    M3U8_FILE(0),
    TS_FILE(1),
    MP4_FILE(2);

    private int id;

    CacheUtilsFileType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
