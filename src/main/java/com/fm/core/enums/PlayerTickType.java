/*
 * Player tick events PLAY, PAUSE, SEEK and TICK, with ids 0 to 3. The id field is package-private.
 */
package com.fm.core.enums;

public enum PlayerTickType {
    PLAY(0),
    PAUSE(1),
    SEEK(2),
    TICK(3);

    int id;

    PlayerTickType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
