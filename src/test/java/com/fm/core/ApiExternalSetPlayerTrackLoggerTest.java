/*
 * Checks that TrackUtils logs nothing for a playable track. For a video track while video is off,
 * it must log one message whose first line shows the ApiExternalSetPlayerTrackLogger fields, with
 * the request time as day.month.year hour:minute:second.millis.
 */
package com.fm.core;

import com.fm.TestLogger;
import com.fm.core.enums.ContentType;
import com.fm.core.interfaces.IRuntimeCache;
import com.fm.utils.TrackUtils;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.GregorianCalendar;

import static org.junit.jupiter.api.Assertions.*;

class ApiExternalSetPlayerTrackLoggerTest {

    /** The platform's runtime cache with video switched off. */
    private static final IRuntimeCache NO_VIDEO = (IRuntimeCache) Proxy.newProxyInstance(
            IRuntimeCache.class.getClassLoader(), new Class[]{IRuntimeCache.class}, (p, m, a) -> false);

    @Test
    void unavailableTrackWritesRequestLineThenMessage() {
        TestLogger logger = new TestLogger();
        // GregorianCalendar counts months from 0, so 4 is the fifth month and is logged as 05. The
        // extra 500 ms appears as .500.
        long requestMs = new GregorianCalendar(2024, 4, 6, 7, 8, 9).getTimeInMillis() + 500;
        ApiExternalSetPlayerTrackLogger trackLogger = new ApiExternalSetPlayerTrackLogger("t-42", "127.0.0.1", true, requestMs);
        PlaylistBaseTrack track = new PlaylistBaseTrack();

        assertTrue(TrackUtils.isAvailableWithLoggingForApiExternal(logger, trackLogger, track, NO_VIDEO));
        assertTrue(logger.messages.isEmpty());

        track.contentType = ContentType.VIDEO.getId();
        assertFalse(TrackUtils.isAvailableWithLoggingForApiExternal(logger, trackLogger, track, NO_VIDEO));
        String[] lines = logger.messages.get(0).split("\n");
        assertEquals("trackId = t-42, clientIP = 127.0.0.1, canBreakMe = true, requestTimeMs = 06.05.2024 07:08:09.500", lines[0]);
        assertTrue(lines[1].startsWith("isAvailableWithLoggingForApiExternal: The track is no available"), lines[1]);
        assertEquals(" trackContentVideo = true, runtimeCacheVideoEnabled =false", lines[2]);
        assertTrue(logger.errors.isEmpty());
    }
}
