/*
 * A single marker whose text, returned by getName, equals its constant name.
 */
package com.fm.libcore4all.core.enums;

/**
 * Developer markers put before debug log messages.
 */
public enum DevEnum {
    NEED_TO_REMOVE_BEFORE_COMMIT("NEED_TO_REMOVE_BEFORE_COMMIT");

    private String name;

    DevEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
