/*
 * Options for which background videos may play, with or without silence, each with an int id from
 * 0 to 4 in declaration order.
 */
package com.fm.core.enums;

public enum  EnablePlayBackVideoEnum {
    DISABLE_ALL_BY_CUSTOM_PLAYER_TOLD(0), // is determined by the custom player
    DISABLE_BACK_VIDEOS_FT_SILENCE(1),
    ENABLE_SILENCE_ONLY(2),
    ENABLE_BACK_VIDEOS_ONLY_WO_SILENCE(3),
    ENABLE_ALL_BACK_VIDEOS(4);

    private int id;

    EnablePlayBackVideoEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
