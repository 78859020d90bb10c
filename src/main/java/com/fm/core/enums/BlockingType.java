/*
 * Two blocking levels, each carrying its lower-case text, which the constructor sets once and
 * getName returns.
 */
package com.fm.core.enums;

/**
 * How the application is blocked; the name is the server's blocking_type text.
 */
public enum BlockingType {
    SOFT("soft"), HARD("hard");

    private String name;

    BlockingType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
