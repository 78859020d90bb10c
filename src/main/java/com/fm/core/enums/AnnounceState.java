/*
 * Gives each announce state a fixed integer id, from 0 to 2, read through getId.
 */
package com.fm.core.enums;

/**
 * Состояния анонсов.
 * */
public enum AnnounceState {
    ENABLE_TO_PLAY(0), PRESENT_IN_SUBQUEUE(1), DISABLED(2);

    private int id;

    private AnnounceState(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
