/*
 * Kinds of custom player action, each paired with an int id. Ids run 0 to 6 in declaration order
 * and so match ordinal(), and no lookup by id is defined here.
 */
package com.fm.core.enums;

public enum CustomPlayerActionType {
    PLAY_NEXT(0),
    PLAY_TRACK_FROM_ONE_USER_CLICK_QUEUE(1),
    PLAY_TRACK_FROM_OVER_IMPORTANT_QUEUE(2),
    PLAY_NEXT_TRACK_AFTER_JACK_PAUSE_FLAG_WAS_RESETED(3),
    PLAY_NEXT_WHEN_PLAYER_IS_NOT_RESPONDING(4),
    PLAY_NEXT_WHEN_PLAYER_ON_ERROR(5),
    PLAY_PREV(6)

    ;

    private int id;

    CustomPlayerActionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
