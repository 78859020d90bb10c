/*
 * Pairs screen orientation names with integer ids from -1 to 3, and looks a constant up by its id.
 */
package com.fm.core.enums;

public enum AndrScreenOrientation {

    UNDEFINED(-1),
    LANDSCAPE(0),
    PORTRAIT(1),
    REVERSE_LANDSCAPE(2),
    REVERSE_PORTRAIT(3);

    private int id;

    private AndrScreenOrientation(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * An id with no constant, such as 7, returns null rather than UNDEFINED; only -1 yields
     * UNDEFINED.
     */
    public static AndrScreenOrientation findById(int id) {
        AndrScreenOrientation result = null;
        for (AndrScreenOrientation elem : values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
