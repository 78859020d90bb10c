/*
 * Checks that the Events factories build an Event whose name and keyed params a listener can read
 * back. Progress params travel as a JSON string written with the test mapper and are read back
 * with convertFromJsonAsSafe, so the round trip must keep the type, text, percent and byte count.
 * Errors and warnings share one event name and differ only in their flags.
 */
package com.fm.utils.events;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.ProgressEventParam;
import com.fm.core.enums.ProgressEventType;
import com.fm.lib.communication.eventbus.Event;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EventsTest {

    @Test
    void eventsCarryTheirNameAndParamsToTheListener() {
        TestLogger logger = new TestLogger();
        ObjectMapper mapper = TestJson.mapper();
        // 1572864 bytes is 1.5 × 1048576, a long value the JSON round trip must keep exactly.
        ProgressEventParam sent = new ProgressEventParam(ProgressEventType.DOWNLOAD_TRACK, "track 1", 42, 1572864L);

        Event progress = Events.progressEvent(logger, mapper, sent);
        assertEquals(Events.PROGRESS_CHANGE_EVENT, progress.getName());
        // The progress param is stored as a JSON String, hence the cast before parsing.
        ProgressEventParam read = ProgressEventParam.convertFromJsonAsSafe(logger, mapper,
                (String) progress.get(Events.PROGRESS_UNIVERSAL_EVENT_PARAM));
        assertEquals(ProgressEventType.DOWNLOAD_TRACK, read.getProgressEventType());
        assertEquals("track 1", read.getAnyText());
        assertEquals(42, read.getProgressInPercents());
        assertEquals(1572864L, read.getDownloadedBytes());

        Event error = Events.errorEvent("disk full", true);
        Event warning = Events.warningEvent("slow net", false);
        assertEquals(Events.ERROR_EVENT, error.getName());
        // Warnings use ERROR_EVENT too; only IS_WARNING_PARAM tells them apart, and IS_ALERT_PARAM
        // is the second argument as given.
        assertEquals(Events.ERROR_EVENT, warning.getName());
        assertEquals("disk full", error.get(Events.ERROR_TEXT_PARAM));
        assertEquals(false, error.get(Events.IS_WARNING_PARAM));
        assertEquals(true, error.get(Events.IS_ALERT_PARAM));
        assertEquals("slow net", warning.get(Events.ERROR_TEXT_PARAM));
        assertEquals(true, warning.get(Events.IS_WARNING_PARAM));
        assertEquals(false, warning.get(Events.IS_ALERT_PARAM));

        Event tick = Events.playerTickEvent(75L);
        assertEquals(Events.PLAYER_TICK_EVENT, tick.getName());
        assertEquals(75L, tick.get(Events.PLAYER_POSITION_SEC_PARAM));
        // No error may be logged while the progress param is serialized or parsed.
        assertTrue(logger.errors.isEmpty());
    }
}
