/*
 * Lists the database tables by name and marks each one as current or deprecated. Callers can get
 * the deprecated tables as name strings or the current tables as constants.
 */
package com.fm.core.enums;

import java.util.ArrayList;
import java.util.List;

public enum SqlTable {
    TABLE_PLAYLIST("playlist", false),
    TABLE_PLAYLIST_TRACKS("playlist_tracks", false),
    TABLE_PLAYLIST_TRACKS_SHUFFLED("playlist_tracks_shuffled", false),
    TABLE_TRACKS("tracks", false),
    TABLE_SCHEDULE_AD("schedule_ad", false),
    TABLE_AUDIO_ORDER("audio_order", false),
    TABLE_PLAYING_LOG("playing_log", false),
    TABLE_CONFIG("config", false),
    TABLE_SOUND_OPTIONS("sound_options", false),
    TABLE_WORK_FLAGS("work_flags", false),
    TABLE_REQUESTS_TO_CHANGE_CONTENT_QUALITY("requests_to_change_content_quality", false),
    TABLE_QUALITY_OPTIONS("quality_options", false),
    TABLE_COMMANDS_FROM_LK("commands_from_lk", false),
    TABLE_LOG("log", true),
    TABLE_DOWNLOADS("downloads", true),
    TABLE_STATES("states", true),
    TABLE_TRACKS_OLD_29("tracks_old_29", true),
    TABLE_TRACKS_OLD_36("tracks_old_36", true),
    TABLE_TRACKS_OLD_38("tracks_old_38", true)
    ;
    private String name;
    /**
     * This is false for thirteen tables and true for six, such as "log" and the "tracks_old_"
     * tables.
     */
    private boolean deprecated;
    SqlTable(String name, boolean deprecated) {
        this.name = name;
        this.deprecated = deprecated;
    }

    public String getName() {
        return name;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    /**
     * Returns a new list of the six deprecated table name strings in declaration order, from "log"
     * to "tracks_old_38".
     */
    public static List<String> getDeprecatedTableNames() {
        List<String> result = new ArrayList<>();
        for (SqlTable sqlTable: SqlTable.values()) {
            if (sqlTable.isDeprecated()) {
                result.add(sqlTable.getName());
            }
        }
        return result;
    }

    /**
     * Returns the thirteen non-deprecated constants themselves, not their names, in declaration
     * order; callers that need strings must call getName on each one.
     */
    public static List<SqlTable> getActualTableNames() {
        List<SqlTable> result = new ArrayList<>();
        for (SqlTable sqlTable: SqlTable.values()) {
            if (!sqlTable.isDeprecated()) {
                result.add(sqlTable);
            }
        }
        return result;
    }
}
