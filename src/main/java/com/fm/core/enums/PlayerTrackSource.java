/*
 * Origin of a track handed to the player, with an id from 1 to 6 and a name. Lookups from either
 * return null when nothing matches or the input is null or empty.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

public enum PlayerTrackSource {
    USER(1, "User"),
    SCHEDULE(2, "Schedule"),
    ADVERTS(3, "Adverts"),
    /**
     * The stored name "order" differs from the constant name. So createByName("AUDIO_ORDER")
     * returns null, while createByName("Order") returns AUDIO_ORDER.
     */
    AUDIO_ORDER(4, "order"),
    API_EXTERNAL_TRACK(5, "api_external_track"),
    SILENCE(6, "silence");

    private int id;
    private String name;

    PlayerTrackSource(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The null check must come before the comparison because id is unboxed there. Ids 0 or 7 yield
     * null.
     */
    public static PlayerTrackSource createById(Integer id) {
        PlayerTrackSource result = null;
        if (id != null) {
            for(PlayerTrackSource playerTrackSource: PlayerTrackSource.values()) {
                if (playerTrackSource.id == id) {
                    result = playerTrackSource;
                    break;
                }
            }
        }
        return result;
    }

    public static PlayerTrackSource createByName(String nameParam) {
        PlayerTrackSource result = null;
        if (!StringUtils.isEmpty(nameParam)) {
            // Both sides are lowercased, so "SCHEDULE" and "schedule" both give SCHEDULE.
            nameParam = nameParam.toLowerCase();
            for(PlayerTrackSource playerTrackSource: PlayerTrackSource.values()) {
                if (ObjectUtils.nullSafeEquals(playerTrackSource.name.toLowerCase(), nameParam)) {
                    result = playerTrackSource;
                    break;
                }
            }
        }
        return result;
    }

}
