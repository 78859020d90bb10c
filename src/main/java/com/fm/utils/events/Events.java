/*
 * Names of event-bus events and their parameter keys, plus factories that build Event objects with
 * those keys filled in. Errors and warnings share ERROR_EVENT and the same keys and differ only in
 * the IS_WARNING_PARAM flag. Progress data travels as a JSON string, not as an object.
 */
package com.fm.utils.events;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.ProgressEventParam;
import com.fm.lib.communication.eventbus.Event;
import com.fm.libcore4all.core.interfaces.IAppLogger;

public class Events {

    public static final String PROGRESS_CHANGE_EVENT = "fm.onProgressChange";
    public static final String PROGRESS_UNIVERSAL_EVENT_PARAM = "process.progress_universal_event_param";
    public static final String PROGRESS_CLOSE_EVENT = "fm.onProgressClose";

    public static final String ERROR_EVENT = "fm.onErrorEvent";
    /**
     * The error parameter keys are built from ERROR_EVENT, so renaming the event renames them as
     * well.
     */
    public static final String ERROR_TEXT_PARAM = ERROR_EVENT + ".error";
    public static final String IS_WARNING_PARAM = ERROR_EVENT + ".is_warning";
    public static final String IS_ALERT_PARAM = ERROR_EVENT + ".is_alert";

    public static final String CLOSE_APP_ACTION_EVENT = "fm.close.application.event";
    public static final String CHECK_UPDATE_DONE_EVENT = "checkupdate.done";
    public static final String CHECK_UPDATE_ERROR_PARAM = "error";

    public static final String PLAYER_CHANGE_STATE_EVENT = "fm.player.change.state";
    public static final String PLAYER_TICK_EVENT = "fm.player.tick";
    public static final String PLAYER_POSITION_SEC_PARAM = "player.position.sec";

    public static final String VIDEO_PLAYER_VISIBILITY_EVENT = "visibility_video_player";
    public static final String VIDEO_PLAYER_VISIBILITY_PARAM = "video_player.visibility";

    /**
     * Serializes progressEventParam with convertToJsonAsSafe and stores the string under
     * PROGRESS_UNIVERSAL_EVENT_PARAM, so receivers must parse it back.
     */
    public static Event progressEvent(IAppLogger appLogger,
                                ObjectMapper jacksonMapper,
                                ProgressEventParam progressEventParam) {
        Event event = new Event(PROGRESS_CHANGE_EVENT);
        String json = ProgressEventParam.convertToJsonAsSafe(appLogger, jacksonMapper, progressEventParam);
        event.put(PROGRESS_UNIVERSAL_EVENT_PARAM, json);
        return event;
    }

    /**
     * Same shape as warningEvent but with IS_WARNING_PARAM false; isAlert is passed through
     * unchanged.
     */
    public static Event errorEvent(String error, boolean isAlert) {
        Event event = new Event(Events.ERROR_EVENT);
        event.put(Events.ERROR_TEXT_PARAM, error);
        event.put(Events.IS_WARNING_PARAM, false);
        event.put(Events.IS_ALERT_PARAM, isAlert);

        return event;
    }

    public static Event warningEvent(String warning, boolean isAlert) {
        Event event = new Event(Events.ERROR_EVENT);
        event.put(Events.ERROR_TEXT_PARAM, warning);
        event.put(Events.IS_WARNING_PARAM, true);
        event.put(Events.IS_ALERT_PARAM, isAlert);

        return event;
    }

    /**
     * positionSec is stored as a boxed long under PLAYER_POSITION_SEC_PARAM.
     */
    public static Event playerTickEvent(long positionSec) {
        Event event = new Event(PLAYER_TICK_EVENT);
        event.put(PLAYER_POSITION_SEC_PARAM, positionSec);

        return event;
    }

}
