/*
 * Event type with a numeric id; DEFAULT, with id 0, is its only constant.
 */
package com.fm.core.enums;

public enum SPPlayerPipeEventType {
    DEFAULT(0)
    ;

    int id;

    SPPlayerPipeEventType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
