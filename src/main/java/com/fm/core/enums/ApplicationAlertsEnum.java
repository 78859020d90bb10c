/*
 * Numbers the kinds of alert the UI can show; getId returns the fixed number of each kind.
 */
package com.fm.core.enums;

/**
 * Типы сообщений, которые могут показываться пользователю через соответствующий UI-механизм.
 * */
public enum ApplicationAlertsEnum {

    UNKNOWN_ALERT(0),
    NETWORK_ALERT(1),
    PLAYER_ALERT(2),
    BLOCKED_ALERT(3),
    CACHE_ALERT(4),
    ERROR_ALERT(5),
    LOADING_PROGRESS_ALERT(6),
    LICENSE_ALERT(7),
    CHECK_UPDATE_ALERT(8),
    READ_CACHE_ALERT(9),
    IMPORT_PLAYLIST_ALERT(10),
    EXPORT_PLAYLIST_DONE_ALERT(11),
    EXPORT_PLAYLIST_PROCESS_ALERT(12),
    /**
     * Ids skip 13 here, and the last three jump to 1000, 2000 and 3000, so the numbers are not
     * contiguous and ordinal() differs from getId() from this constant on.
     */
    CLEAR_CACHE_PROCESS_ALERT(14),
    DOWNLOAD_DONE_ALERT(15),
    PROCESS_DOWNLOADING_ALERT(16),
    UPDATE_CONTENT_ALERT(17),
    UPDATE_CONTENT_DOWNLOADING_ALERT(18),
    ERROR_LOG_SENDING_ALERT(19),
    EMPTY_VIDEO_SCHEDULE_ALERT(20),
    CACHE_UPGRADING_ALERT(21),
    CACHE_INVENTORIZATION_ALERT(22),
    UPDATE_VERSION_ALERT(1000),
    RELEASE_KEY_ALERT(2000),
    EVENT_MESSAGE_ALERT(3000)
    ;

    private int id;

    ApplicationAlertsEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
