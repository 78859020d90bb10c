/*
 * Maps a numeric design id to a constant, with NET_CLIENTS as both the only constant and the
 * fallback.
 */
package com.fm.libcore4all.core.enums;

/**
 * A UI design variant, chosen by its numeric id.
 */
public enum DesignVersion {
    NET_CLIENTS(0);

    private int id;

    DesignVersion(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives the default, NET_CLIENTS.
     */
    public static DesignVersion createById(int id) {
        // Starting from the default means an unmatched id, such as 5, still returns NET_CLIENTS
        // and never null.
        DesignVersion result = NET_CLIENTS;
        for (DesignVersion elem : DesignVersion.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
