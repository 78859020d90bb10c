/*
 * Round-trips a ProgressEventParam through JSON with the safe converters and checks its size in
 * megabytes, which uses 1,048,576 bytes per megabyte: 5,242,880 bytes gives 5.0 and 1,572,864
 * gives 1.5.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.ProgressEventType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ProgressEventParamTest {

    @Test
    void jsonRoundTripAndSizeInMb() {
        TestLogger logger = new TestLogger();
        ObjectMapper mapper = TestJson.mapper();
        ProgressEventParam param = new ProgressEventParam(ProgressEventType.ANY_PROGRESS_IN_PERCENTS, "cache", 7, 5242880L);

        String json = ProgressEventParam.convertToJsonAsSafe(logger, mapper, param);
        ProgressEventParam back = ProgressEventParam.convertFromJsonAsSafe(logger, mapper, json);
        assertEquals(ProgressEventType.ANY_PROGRESS_IN_PERCENTS, back.getProgressEventType());
        assertEquals("cache", back.getAnyText());
        assertEquals(7, back.getProgressInPercents());
        assertEquals(5242880L, back.getDownloadedBytes());
        assertEquals(5.0f, back.getDownloadedBytesInMb());
        back.setDownloadedBytes(1572864L);
        assertEquals(1.5f, back.getDownloadedBytesInMb());
        assertTrue(logger.errors.isEmpty());

        // Unparsable input returns null and logs exactly one error rather than throwing.
        assertNull(ProgressEventParam.convertFromJsonAsSafe(logger, mapper, "{not json"));
        assertEquals(1, logger.errors.size());
    }
}
