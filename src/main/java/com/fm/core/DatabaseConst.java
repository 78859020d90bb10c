/*
 * Collects the database file names, a schema version number and the string names of columns and
 * value keys for the player's storage code. All but OLD_DATABASE_NAME are compile-time constants,
 * so code that uses them has the value inlined when compiled and must be rebuilt if one changes.
 * CF, under the first section comment, holds a single newline character rather than a column name.
 */
package com.fm.core;

import java.io.Serializable;

public class DatabaseConst implements Serializable {

    /**
     * This is not a compile-time constant. Reading the other members does not initialise the
     * class, so this BuildConfigHelper call runs only when this field (or another
     * class-initialising access) is first used. The brand name is lower-cased with the default
     * locale and .db is appended, so AbC gives abc.db.
     */
    public static final String OLD_DATABASE_NAME = BuildConfigHelper.getInstance().getBrandName().toLowerCase() + ".db";

    /**
     * A fixed name that does not depend on the brand, unlike OLD_DATABASE_NAME.
     */
    public static final String DATABASE_NAME = "player.db";

    /**
     * The schema version is a plain int. Because it is inlined into callers, a change here only
     * takes effect in classes recompiled with it.
     */
    public static final int DATABASE_VERSION = 43;

    // Common column names and values
    public static final String CF = "\n";
    /**
     * The Java identifiers and the stored column text are not always spelled alike, so queries
     * should use these constants rather than retyping the names.
     */
    public static final String _ID = "_id";
    public static final String IDENT = "ident";
    public static final String SERVER_ID = "server_id";

    public static final String LOCAL_DATE_TIME_MS = "local_date_time_ms";
    public static final String COMMAND_STATE = "command_state";

    public static final String FAILED_DESCR = "failed_descr";

    /**
     * The identifier ends in _FIELD, but the stored text is just vip.
     */
    public static final String VIP_FIELD = "vip";

    // Used by multiple (for not all is used)
    public static final String TRACK_IDENT = "track_ident";
    public static final String IDENT_FOR_SEARCH_TRACK_META_INFO = "ident_for_search_track_meta_info";
    public static final String NAME = "name";
    public static final String ARTIST = "artist";
    public static final String COVER = "cover";
    public static final String MIX_IN = "mix_in";
    public static final String MIX_OUT = "mix_out";
    public static final String DESCRIPTION = "description";
    public static final String URL = "url";


    /**
     * URL, track size, bitrate, content quality id and updating time each have one name ending
     * _must_be and one ending _real, differing only in that suffix.
     */
    public static final String URL_MUST_BE = "url_must_be";
    public static final String URL_REAL = "url_real";
    public static final String DURATION = "duration";
    /**
     * The stored spelling is chuncks, and any name written by hand must match it exactly.
     */
    public static final String CHUNCKS = "chuncks";
    public static final String SIZE = "size";
    public static final String TRACK_SIZE_MUST_BE = "track_size_must_be";
    public static final String TRACK_SIZE_REAL = "track_size_real";
    public static final String QUALITY = "quality";
    public static final String BITRATE = "bitrate";
    public static final String BITRATE_MUST_BE = "bitrate_must_be";
    public static final String BITRATE_REAL = "bitrate_real";
    public static final String TYPE = "type";
    public static final String HAS_ERROR = "has_error";
    public static final String LOADED = "loaded";
    /**
     * The stored text is last_access, without the _time that the identifier carries.
     */
    public static final String LAST_ACCESS_TIME = "last_access";
    /**
     * This constant and the next one store abbreviated text (dwlnd) that differs from their
     * identifiers.
     */
    public static final String COUNT_WRONG_DOWNLOAD_TIMES = "count_wrong_dwlnd_times";
    public static final String WRONG_DOWNLOAD_TIME = "wrong_dwlnd_time";
    public static final String TOTAL_DURATION = "total_duration";
    public static final String TOTAL_SIZE = "total_size";
    public static final String TOTAL_COUNT = "total_count";
    public static final String TOTAL_LOADED = "total_loaded";
    public static final String START_TIME = "start_time";

    public static final String NAME_AND_ARTIST = "name_and_artist";
    public static final String SHUFFLED = "shuffled";

    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_TYPE_ID = "content_type_id";
    public static final String PLAYER_TRACK_SOURCE_ID = "player_track_source_id";
    public static final String CONTENT_EXT_INFO = "content_ext_info";

    /**
     * The AD_ prefix exists only on the identifiers: these two store play_type and
     * is_not_playing_in_silence.
     */
    public static final String AD_PLAY_TYPE = "play_type";
    public static final String AD_IS_NOT_PLAYING_IN_SILENCE = "is_not_playing_in_silence";


    public static final String PLAYLIST_ID = "playlist_id";
    public static final String TRACK_ID = "track_id";
    /**
     * This is the only value here written in upper case, matching its identifier exactly.
     */
    public static final String PLAYLIST_TRACKS_LOCAL_ID = "PLAYLIST_TRACKS_LOCAL_ID";
    public static final String PLAYLIST_TYPE = "playlist_type";
    public static final String REAL_PLAYLIST_IDENT = "real_playlist_ident";

    public static final String TS_FILE_NAME = "ts_file_name";

    //reshufflings
    public static final String TEXT = "text";
    /**
     * DATE and TEXT use generic words. They sit under the reshufflings heading, but like every
     * value here they are plain strings.
     */
    public static final String DATE = "date";

    //prise's fields
    public static final String CAN_AUDIO_ORDER_BREAK = "can_audio_order_break";
    public static final String PLAYBACK_LIMIT_MS = "playback_limit_ms";
    public static final String PLAYBACK_LIMIT_SOURCE  = "playback_limit_source";

    public static final String ENABLE_WEBSOCKET = "enable_websocket";
    public static final String EXTERNAL_SECRET_KEY = "external_secret_key";
    public static final String USE_ONLINE_PLAYING_FOR_ORDERS = "use_online_playing_for_orders";
    public static final String FADE_ENABLED = "fade_enabled";
    public static final String CLEAR_CACHE_MAIN_BACK_SCHEDULE_WAS_CHANGED = "clear_cache_main_back_schedule_was_changed";
    public static final String CLEAR_CACHE_ANNOUNCES_SCHEDULE_WAS_CHANGED = "clear_cache_announces_schedule_was_changed";
    public static final String ONBOARDING_REQUIRED = "onboarding_required";

    public static final String ANDR_SCREEN_ORIENTATION = "andr_screen_orientation";


    /**
     * The identifier ends in _NAME, which the stored text cache_version does not carry.
     */
    public static final String CACHE_VERSION_NAME = "cache_version";

    public static final String ORDER_LOGS = "order_logs";

    //volume fields
    public static final String VOLUME_GENERAL      = "volume_general";     // for music and announces and orders
    public static final String VOLUME_MAIN_SOUND      = "volume_main_sound";     // for music
    public static final String VOLUME_ANNOUNCES      = "volume_announces";     // for announces
    public static final String VOLUME_ORDERS      = "volume_orders";     // for orders

    public static final String RECORD_DURATION_SEC = "record_duration_sec";

    /**
     * It is declared final static rather than static final, but the modifier order changes
     * nothing; this is a compile-time constant like the rest.
     */
    public final static String LAST_SUCCESS_SENDING_LOCAL_TIME_MS = "last_success_sending_local_time_ms";
    public static final String LAST_SUCCESS_MAIN_PUBLICATION_ID = "last_success_main_publication_id";
    public static final String LAST_SUCCESS_BACKGROUND_PUBLICATION_ID = "last_success_background_publication_id";
    public static final String LAST_SUCCESS_LAST_ANNOUNCE_UPDATE_TIME_MS = "last_success_last_announce_update_time_ms";
    public static final String LAST_RESHUFFLING_TIME_MS = "last_reshuffling_time_ms";

    //quality fields
    public static final String CONTENT_QUALITY_ID_MUST_BE = "content_quality_id_must_be";
    /**
     * Together with the line above, the quality ids come as _must_be/_real and _old/_new pairs.
     */
    public static final String CONTENT_QUALITY_ID_REAL = "content_quality_id_real";
    public static final String CONTENT_QUALITY_ID_OLD = "content_quality_id_old";
    public static final String CONTENT_QUALITY_ID_NEW = "content_quality_id_new";

    public static final String QUALITY_CONTENT_TYPE_ID = "quality_content_type_id";
    public static final String UPDATING_TIME_AS_INT_MUST_BE = "updating_time_as_int_must_be";
    public static final String UPDATING_TIME_AS_INT_REAL = "updating_time_as_int_real";

    //audio and video info fields
    public static final String ORIG_LOW_ALLOWED = "orig_low_allowed";
    /**
     * The four _ALLOWED names are followed by four groups (audio, video, audio announces, video
     * announces). Each group repeats the same seven suffixes: orig and norm low and high maps, a
     * default value, and current values _by_ss and _by_serv.
     */
    public static final String ORIG_HIGH_ALLOWED = "orig_high_allowed";
    public static final String NORM_LOW_ALLOWED = "norm_low_allowed";
    public static final String NORM_HIGH_ALLOWED = "norm_high_allowed";

    public static final String AUDIO_ORIG_LOW_MAP = "audio_orig_low_map";
    public static final String AUDIO_ORIG_HIGH_MAP = "audio_orig_high_map";
    public static final String AUDIO_NORM_LOW_MAP = "audio_norm_low_map";
    public static final String AUDIO_NORM_HIGH_MAP = "audio_norm_high_map";

    /**
     * Within each group only the prefix changes, so the stored text is the identifier in lower
     * case; for example, AUDIO_ANNOUNCES_DEFAULT_VAL stores audio_announces_default_val.
     */
    public static final String AUDIO_DEFAULT_VAL = "audio_default_val";
    public static final String AUDIO_CURRENT_VAL_BY_SS = "audio_current_val_by_ss";
    public static final String AUDIO_CURRENT_VAL_BY_SERV = "audio_current_val_by_serv";

    public static final String VIDEO_ORIG_LOW_MAP = "video_orig_low_map";
    public static final String VIDEO_ORIG_HIGH_MAP = "video_orig_high_map";
    public static final String VIDEO_NORM_LOW_MAP = "video_norm_low_map";
    public static final String VIDEO_NORM_HIGH_MAP = "video_norm_high_map";

    public static final String VIDEO_DEFAULT_VAL = "video_default_val";
    public static final String VIDEO_CURRENT_VAL_BY_SS = "video_current_val_by_ss";
    public static final String VIDEO_CURRENT_VAL_BY_SERV = "video_current_val_by_serv";

    public static final String AUDIO_ANNOUNCES_ORIG_LOW_MAP = "audio_announces_orig_low_map";
    public static final String AUDIO_ANNOUNCES_ORIG_HIGH_MAP = "audio_announces_orig_high_map";
    public static final String AUDIO_ANNOUNCES_NORM_LOW_MAP = "audio_announces_norm_low_map";
    public static final String AUDIO_ANNOUNCES_NORM_HIGH_MAP = "audio_announces_norm_high_map";

    public static final String AUDIO_ANNOUNCES_DEFAULT_VAL = "audio_announces_default_val";
    public static final String AUDIO_ANNOUNCES_CURRENT_VAL_BY_SS = "audio_announces_current_val_by_ss";
    public static final String AUDIO_ANNOUNCES_CURRENT_VAL_BY_SERV = "audio_announces_current_val_by_serv";

    public static final String VIDEO_ANNOUNCES_ORIG_LOW_MAP = "video_announces_orig_low_map";
    public static final String VIDEO_ANNOUNCES_ORIG_HIGH_MAP = "video_announces_orig_high_map";
    public static final String VIDEO_ANNOUNCES_NORM_LOW_MAP = "video_announces_norm_low_map";
    public static final String VIDEO_ANNOUNCES_NORM_HIGH_MAP = "video_announces_norm_high_map";

    public static final String VIDEO_ANNOUNCES_DEFAULT_VAL = "video_announces_default_val";
    public static final String VIDEO_ANNOUNCES_CURRENT_VAL_BY_SS = "video_announces_current_val_by_ss";
    public static final String VIDEO_ANNOUNCES_CURRENT_VAL_BY_SERV = "video_announces_current_val_by_serv";

    //autoupdate's fields
    public static final String PLAYLISTS_IDS = "playlists_ids";
    /**
     * The auto-update settings come twice, once with _by_serv and once with _by_ss, over the same
     * four base names: enable_auto_update, auto_update_group_value_type, auto_update_periods and
     * modify_time.
     */
    public static final String ENABLE_AUTO_UPDATE_BY_SERV = "enable_auto_update_by_serv";
    public static final String AUTO_UPDATE_GROUP_VALUE_TYPE_BY_SERV = "auto_update_group_value_type_by_serv";
    public static final String AUTO_UPDATE_PERIODS_BY_SERV = "auto_update_periods_by_serv";
    public static final String MODIFY_TIME_BY_SERV = "modify_time_by_serv";

    public static final String ENABLE_AUTO_UPDATE_BY_SS = "enable_auto_update_by_ss";
    public static final String AUTO_UPDATE_GROUP_VALUE_TYPE_BY_SS = "auto_update_group_value_type_by_ss";
    public static final String AUTO_UPDATE_PERIODS_BY_SS = "auto_update_periods_by_ss";
    public static final String MODIFY_TIME_BY_SS = "modify_time_by_ss";

    public static final String URL_TO_UPDATE_APP = "url_to_update_app";
    public static final String UPDATE_APP_FILE_LOCAL_PATH = "update_app_file_local_path";
    /**
     * The stored text keeps the andr part of the identifier, as ANDR_SCREEN_ORIENTATION does.
     */
    public static final String SHORT_CODE_VERSION_ANDR = "short_code_version_andr";
    public static final String DISPLAY_VERSION = "display_version";
    public static final String UPDATE_APP_FILE_DOWNLOADED = "update_app_file_downloaded";

    public static final String CMD_ACTION = "cmd_action";
    public static final String CMD_PARAMS = "cmd_params";

    /**
     * This is distinct from START_TIME above: the stored texts are start_time and start_time_ms,
     * two different names.
     */
    public static final String START_TIME_MS = "start_time_ms";
    public static final String END_TIME_MS = "end_time_ms";
    public static final String COMMAND_LOCAL_DATA = "command_local_data";
}
