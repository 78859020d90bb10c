/*
 * Checks how a ScheduledAd is built from its server form: which id it reports, how the server play
 * type becomes a local one depending on silence and content type, and how play times are
 * normalized and turned into timestamps. It also covers finding an ad in a list and comparing two
 * day schedules. Parse failures go to the shared TestLogger as plain messages, not as errors, and
 * the last test relies on the entry order of each list.
 */
package com.fm.core;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.AnnounceState;
import com.fm.core.enums.ScheduledAdPlayType;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ScheduledAdTest {

    final TestLogger logger = new TestLogger();

    ScheduledAd ad(String json) throws Exception {
        // The constructor takes the parsed server object and a logger, which receives any parse
        // failure.
        return new ScheduledAd(TestJson.mapper().readValue(json, ScheduledAdByServer.class), logger);
    }

    @Test
    void fromServerPlayTypeSilenceAndPlayTime() throws Exception {
        ScheduledAd full = ad("{\"contentId\":\"c1\",\"audioId\":\"a1\",\"contentType\":\"audio\",\"playType\":2,"
                + "\"playDateTime\":\"2024-05-01 10:31\",\"playDateFulltime\":\"2024-05-01 10:30:15\",\"isNotPlayingInSilence\":true}");
        // contentId is used when both it and audioId are set.
        assertEquals("c1", full.getContentIdOrAudionId());
        assertEquals(ScheduledAdPlayType.PLAY_TYPE_END_TRACK, full.getPlayType());
        // The full-time field takes precedence over the minute-precision one when both are
        // present.
        assertEquals("2024-05-01 10:30:15", full.getPlayDateTime());
        assertTrue(full.isNotPlayingInSilence());

        // minute precision is stored in the full form, with :00 seconds
        ScheduledAd minute = ad("{\"audioId\":\"a1\",\"contentType\":\"audio\",\"playType\":1,\"playDateTime\":\"2024-05-01 10:30\"}");
        assertEquals("a1", minute.getContentIdOrAudionId());
        assertEquals("2024-05-01 10:30:00", minute.getPlayDateTime());
        // The two times differ by 15 seconds, which shows the timestamps are in milliseconds:
        // 15,000.
        assertEquals(15_000L, full.getTimestamp() - minute.getTimestamp());
        // a mute type from the server becomes break when silence does not apply
        assertEquals(ScheduledAdPlayType.PLAY_TYPE_BREAK, minute.getPlayType());

        // non-audio content in silence mode is muted; audio in silence mode is not
        assertEquals(ScheduledAdPlayType.PLAY_TYPE_MUTE, ad("{\"contentType\":\"video\",\"playType\":0,\"isSilence\":true,"
                + "\"playDateTime\":\"2024-05-01 10:30\"}").getPlayType());
        assertEquals(ScheduledAdPlayType.PLAY_TYPE_BREAK, ad("{\"contentType\":\"audio\",\"playType\":0,\"isSilence\":true,"
                + "\"playDateTime\":\"2024-05-01 10:30\"}").getPlayType());

        // A date in another format leaves the play time null and the timestamp 0, and the raw text
        // is logged.
        ScheduledAd bad = ad("{\"contentType\":\"audio\",\"playType\":0,\"playDateTime\":\"01.05.2024\"}");
        assertNull(bad.getPlayDateTime());
        assertEquals(0L, bad.getTimestamp());
        assertTrue(logger.messages.contains("Failed to parse playDateTime: 01.05.2024"));
    }

    @Test
    void findInListAndSameSchedules() throws Exception {
        String a = "{\"contentId\":\"c1\",\"contentType\":\"audio\",\"playType\":0,\"playDateTime\":\"2024-05-01 10:30\"}";
        String b = "{\"contentId\":\"c2\",\"contentType\":\"audio\",\"playType\":0,\"playDateTime\":\"2024-05-01 11:00\"}";
        List<ScheduledAd> day = Arrays.asList(ad(a), ad(b));

        ScheduledAd toFind = ad(b);
        // Matching ignores the announce state, so the changed copy still finds the original entry.
        toFind.setAnnounceState(AnnounceState.PRESENT_IN_SUBQUEUE);
        assertSame(day.get(1), ScheduledAd.findScheduleAdInList(day, toFind));
        // A different contentId at the same time does not match.
        assertNull(ScheduledAd.findScheduleAdInList(day, ad("{\"contentId\":\"c3\",\"playType\":0,\"playDateTime\":\"2024-05-01 11:00\"}")));

        assertTrue(ScheduledAd.isSchedulesTheSame(day, Arrays.asList(ad(a), ad(b))));
        // The comparison is sensitive to order and, unlike the lookup, to announce state; a null
        // list is never the same.
        assertFalse(ScheduledAd.isSchedulesTheSame(day, Arrays.asList(ad(b), ad(a))));
        assertFalse(ScheduledAd.isSchedulesTheSame(day, Arrays.asList(ad(a), toFind)));
        assertFalse(ScheduledAd.isSchedulesTheSame(day, null));
    }
}
