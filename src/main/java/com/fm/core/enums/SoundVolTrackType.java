/*
 * Sound volume track categories with ids 0 to 3, plus an id lookup.
 */
package com.fm.core.enums;

public enum SoundVolTrackType {
    SV_GENERAL(0), SV_ORDERS(1), SV_ANNOUNCES(2), SV_MAIN_SOUND(3);

    private int id;

    SoundVolTrackType(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    /**
     * Changes the id on the shared enum constant for the whole program, which also changes what
     * createById matches.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns null for a null or unmatched id.
     */
    public static SoundVolTrackType createById(Integer id) {
        SoundVolTrackType result = null;
        if (id != null) {
            for (SoundVolTrackType type: SoundVolTrackType.values()) {
                if (type.getId() == id) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }
}
