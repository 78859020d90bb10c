/*
 * Slash-separated cache keys: playlist entries go under "playlists", system JSON files under
 * "system", and server copies under "system/server". Keys containing %s are format patterns. For
 * example, String.format(KEY_PLAYLIST, "42") gives "playlists/42/playlistInfo", and
 * KEY_SRV_PLAYLIST with "7" gives "system/server/playlist_7".
 */
package com.fm.core;

import java.io.Serializable;

public class CacheConst implements Serializable {

    public static final String CACHE_PLAYLISTS_FOLDER = "playlists";
    public static final String KEY_PLAYLIST = CACHE_PLAYLISTS_FOLDER + "/%s/playlistInfo";

    public static final String CACHE_SYSTEM_FOLDER = "system";
    public static final String KEY_INIT = CACHE_SYSTEM_FOLDER + "/" + "init.json";
    public static final String KEY_PROFILE = CACHE_SYSTEM_FOLDER + "/" + "profile.json";
    public static final String KEY_SCHEDULE = CACHE_SYSTEM_FOLDER + "/" + "schedule.json";
    public static final String KEY_SERVICE_SCHEDULE = CACHE_SYSTEM_FOLDER + "/" + "service_schedule.json";
    public static final String KEY_SERVICE_BACK_SCHEDULE = CACHE_SYSTEM_FOLDER + "/" + "service_back_schedule.json";
    public static final String KEY_BACKGROUND_SCHEDULE = CACHE_SYSTEM_FOLDER + "/" + "background_schedule.json";
    public static final String KEY_UPDATE = CACHE_SYSTEM_FOLDER + "/" + "update.json";

    //данные, полученные с сервера.
    public static final String KEY_ALL_SRV_PLAYLISTS = CACHE_SYSTEM_FOLDER + "/" + "server" + "/" + "playlists";
    public static final String KEY_SRV_PLAYLIST = CACHE_SYSTEM_FOLDER + "/" + "server" + "/" + "playlist_%s";


    /**
     * These last two keys have no folder prefix, unlike the ones above.
     */
    public static final String KEY_CAN_AUDIO_ORDER_BREAK = "can_audio_order_break";

    public static final String KEY_ENABLE_WEBSOCKET = "enable_websocket";
}
