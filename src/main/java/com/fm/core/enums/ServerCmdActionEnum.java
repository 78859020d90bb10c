/*
 * Server command actions, each carrying the lowercase underscore string that names it, such as
 * "update_audio_schedule" for UPDATE_AUDIO_SCHEDULE; no lookup from string back to constant is
 * defined here.
 */
package com.fm.core.enums;

public enum ServerCmdActionEnum {
    AUDIO_ORDER_ANSWER("audio_order_answer"),
    AUDIO_ORDER("audio_order"),
    UPDATE_AUDIO_SCHEDULE("update_audio_schedule"),
    UPDATE_SERVICE_SCHEDULE("update_service_schedule"),
    DOWNLOAD_FILES("download_files"),
    UPDATE_VERSION("update_version"),
    PLAY("play"),
    STOP("stop"),
    NEXT("next"),
    GETLOG("getlog"),
    RESTART("restart"),
    CLEANUP("cleanup"),
    RELEASE_KEY("release_key"),
    GET_STAT_LOG("get_stat_log");

    private String name;

    ServerCmdActionEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
