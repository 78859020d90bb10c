/*
 * Tests PlayingLog's two server formats, its playlist-id JSON round trip, StatSenderResult's
 * combined flag, and the debug message written when the player is blocked by the limit held in
 * ConfigSetting. A shared helper builds a log with a fixed local time and playlist ids "12",
 * "abc", "7", so each test can show which ids survive; both server formats keep only the numeric
 * ones. The TestLogger field gathers errors and messages, and the counts asserted at the end of
 * each test depend on the calls made earlier in that same method.
 */
package com.fm.core;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.ContentKind;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.PlayerTrackSource;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.jupiter.api.Assertions.*;

class PlayingLogTest {

    /**
     * JUnit creates a fresh test instance for each method, so the errors and messages counted here
     * start empty in every test.
     */
    private final TestLogger logger = new TestLogger();

    private static PlayingLog log(String fileName, ContentType type, PlayerTrackSource source) {
        PlayingLog log = new PlayingLog();
        // GregorianCalendar months are zero-based, so 0 is January; this local time is written as
        // 2024-01-02T03:04:05 in both server formats, with no zone suffix.
        log.setLocalDataTimeMs(new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis());
        log.setTsFileName(fileName);
        log.setContentType(type);
        log.setPlayerTrackSource(source);
        // The non-numeric "abc" sits between numeric ids, so the tests can show it dropped from
        // server output ("12,7") but kept in the stored byte form.
        log.setPlaylistIds(Arrays.asList("12", "abc", "7"));
        return log;
    }

    @Test
    void textForServerHasTabSeparatedFieldsAndNumericPlaylists() {
        // The fields are time, file name, type, source and the comma-joined numeric playlist ids,
        // in that order and separated by tabs.
        assertEquals("2024-01-02T03:04:05\t4711.ab12.ts\tmusic\tschedule\t12,7",
                log("4711.ab12.ts", ContentType.MUSIC, PlayerTrackSource.SCHEDULE).createTextForSendToServer());
        // A null track source is written as user, and the AUDIO_ORDER content type as audio_order.
        assertEquals("2024-01-02T03:04:05\t4711.ab12.ts\taudio_order\tuser\t12,7",
                log("4711.ab12.ts", ContentType.AUDIO_ORDER, null).createTextForSendToServer());
    }

    @Test
    void jsonForServerTakesTrackIdFromAudioSegmentOrVideoFolder() {
        JSONObject audio = log("4711.ab12.ts", ContentType.MUSIC, PlayerTrackSource.AUDIO_ORDER)
                .createJSONObjectToSendToServer(logger, ContentKind.AUDIO);
        // For audio the id is the file name up to its first dot, so 4711.ab12.ts gives 4711.
        assertEquals("4711", audio.getString("id"));
        assertEquals("4711.ab12.ts", audio.getString("name"));
        assertEquals("2024-01-02T03:04:05", audio.getString("time"));
        assertEquals("music", audio.getString("type"));
        // Source AUDIO_ORDER is written as order here, while a null source gives user.
        assertEquals("order", audio.getString("source"));
        // The JSON form also drops the non-numeric abc and keeps the remaining ids as strings.
        assertEquals("[\"12\",\"7\"]", audio.getJSONArray("playlists").toString());

        PlayingLog video = log("video/4712/clip.mp4", ContentType.VIDEO_BACKGROUND, null);
        JSONObject videoJson = video.createJSONObjectToSendToServer(logger, ContentKind.VIDEO);
        // For video the id is the name of the folder that holds the file; both forward and back
        // slashes count as separators, as the Windows-style path below shows.
        assertEquals("4712", videoJson.getString("id"));
        assertEquals("video_background", videoJson.getString("type"));
        assertEquals("user", videoJson.getString("source"));
        assertEquals("4712", log("C:\\cache\\4712\\clip.mp4", ContentType.VIDEO, null)
                .createJSONObjectToSendToServer(logger, ContentKind.VIDEO).getString("id"));

        // A track ident that has been set takes precedence over the path and is trimmed, so " 99 "
        // gives 99.
        video.setTrackIdent(" 99 ");
        assertEquals("99", video.createJSONObjectToSendToServer(logger, ContentKind.VIDEO).getString("id"));
        // a bare name has no folder: no id, logged
        assertEquals("", log("clip.mp4", ContentType.VIDEO, null)
                .createJSONObjectToSendToServer(logger, ContentKind.VIDEO).getString("id"));
        // Only the bare-name case logs an error; the audio and video ids above are all found
        // without one.
        assertEquals(1, logger.errors.size());
    }

    @Test
    void playlistIdsGoToJsonArrayAndBack() {
        PlayingLog source = log("1.ts", ContentType.MUSIC, null);
        // The stored bytes are a UTF-8 JSON array of every id, the non-numeric ones included.
        String stored = new String(source.getPlaylistIdsAsBytes(), StandardCharsets.UTF_8);
        assertEquals("[\"12\",\"abc\",\"7\"]", stored);

        PlayingLog restored = new PlayingLog();
        restored.setPlaylistIdsByJsonArrayAsStrAsSafe(logger, stored);
        assertEquals(source.getPlaylistIds(), restored.getPlaylistIds());

        // Empty strings in the array are skipped when the list is restored.
        restored.setPlaylistIdsByJsonArrayAsStrAsSafe(logger, "[\"5\",\"\",\"6\"]");
        assertEquals(Arrays.asList("5", "6"), restored.getPlaylistIds());
        // Malformed JSON leaves the previous list unchanged and logs one error instead of
        // throwing.
        restored.setPlaylistIdsByJsonArrayAsStrAsSafe(logger, "[\"8\",");
        assertEquals(Arrays.asList("5", "6"), restored.getPlaylistIds());
        assertEquals(1, logger.errors.size());
    }

    @Test
    void statSenderResultNeedsBothKinds() {
        StatSenderResult result = new StatSenderResult();
        result.setSendingResultByContentKind(ContentKind.AUDIO, true);
        // The common result is true only when both the audio and the video flags are set; setting
        // audio back to false clears it while video stays true.
        assertFalse(result.isCommonResult());
        result.setSendingResultByContentKind(ContentKind.VIDEO, true);
        assertTrue(result.isCommonResult());
        result.setSendingResultByContentKind(ContentKind.AUDIO, false);
        assertFalse(result.isCommonResult());
        assertTrue(result.isVideoSendingResult());
    }

    @Test
    void blockedPlayerLogsTheLimitConfigSettingHolds() {
        ConfigSetting config = new ConfigSetting();
        // With a null value and true as the last argument, the update returns true and the limit
        // equals PLAYBACK_LIMIT_MS_DEFAULT.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "playback_limit_ms", null, true));
        assertEquals(ConfigSetting.PLAYBACK_LIMIT_MS_DEFAULT, (long) config.getPlaybackLimitMs());
        // The string is parsed into the limit: 5,400,000 ms is 90 minutes.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "playback_limit_ms", "5400000", false));

        PlayingLogTime time = new PlayingLogTime();
        // 5,490,000 ms is 91.5 minutes and 90,000 ms is 1.5 minutes; the message prints each value
        // divided by 60,000.
        time.setMaxTime(5_490_000L);
        time.setTotalAudioRecordTimeMillis(90_000L);
        time.addDebugInfoToLogWhenPlayerIsBlockedByMaxTime(logger, config.getPlaybackLimitMs());

        String message = logger.messages.get(0);
        assertTrue(message.contains("playbackLimit in millis = 5400000"), message);
        assertTrue(message.contains("playbackLimit (minutes) = 90.0"), message);
        assertTrue(message.contains("maxTime (minutes) = 91.5"), message);
        assertTrue(message.contains("totalAudioRecordTime (minutes) = 1.5"), message);
        // A null logger is accepted and nothing is written, so the message count stays at one.
        time.addDebugInfoToLogWhenPlayerIsBlockedByMaxTime(null, 1L);
        assertEquals(1, logger.messages.size());
    }
}
