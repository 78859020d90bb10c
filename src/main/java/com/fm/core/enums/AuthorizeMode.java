/*
 * Gives each authorization mode a fixed integer id, from 0 to 4, read through getId.
 */
package com.fm.core.enums;

public enum AuthorizeMode {

    KEY(0),
    CODE(1),
    PHONE(2),
    KEY_WITH_WAITING(3),
    CODE_WITH_WAITING(4);

    private int id;

    private AuthorizeMode(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
