/*
 * Three ad play types with integer ids 0 to 2, plus a reverse lookup from id.
 */
package com.fm.core.enums;

public enum ScheduledAdPlayType {
    PLAY_TYPE_BREAK(0),PLAY_TYPE_MUTE(1),PLAY_TYPE_END_TRACK(2);

    private int id;

    ScheduledAdPlayType(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    /**
     * Returns the constant whose id equals the argument, or null for any id outside 0 to 2.
     */
    public static ScheduledAdPlayType createById(int id) {
        ScheduledAdPlayType result = null;
        for (ScheduledAdPlayType elem: ScheduledAdPlayType.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
