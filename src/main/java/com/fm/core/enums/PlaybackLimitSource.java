/*
 * Where a playback limit came from: second screen, local config, backend parameter or default,
 * with ids 0 to 3. createById scans values() and returns null for any other id.
 */
package com.fm.core.enums;

public enum PlaybackLimitSource {
    SECOND_SCREEN(0),
    CONFIG_LOCAL(1),
    PARAMETER_FROM_BACKEND(2),
    DEFAULT(3),
    ;

    private int id;

    PlaybackLimitSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static PlaybackLimitSource createById(int id) {
        PlaybackLimitSource result = null;
        for (PlaybackLimitSource elem : PlaybackLimitSource.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
