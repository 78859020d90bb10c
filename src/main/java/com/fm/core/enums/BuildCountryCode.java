/*
 * Numbers the build country variants, with WHITE_LABEL as 0 and each country after it, read
 * through getId.
 */
package com.fm.core.enums;

public enum BuildCountryCode {

    WHITE_LABEL(0),
    RUSSIA(1),
    ARMENIA(2),
    KYRGYZSTAN(3),
    KAZAKHSTAN(4),
    GEORGIA(5),
    UKRAINE(6),
    MOLDOVA(7);

    private int id;

    private BuildCountryCode(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
