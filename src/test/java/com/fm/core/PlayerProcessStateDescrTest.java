/*
 * Checks which media segment holds a given playback position. It uses segments parsed from an HLS
 * playlist, and falls back to one segment covering the whole track when no segments are listed.
 */
package com.fm.core;

import com.fm.TestLogger;
import com.fm.utils.M3u8Parser;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PlayerProcessStateDescrTest {

    @Test
    void aPositionMapsToTheSegmentOfTheParsedPlaylistThatHoldsIt() {
        // The two segments last 10.0 s and 4.5 s, so they cover 0 to 9999 ms and 10000 to 14499
        // ms.
        String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                + "#EXTINF:10.0,\nhttp://localhost/media/track_a1b2c3.ts\n"
                + "#EXTINF:4.5,\nhttp://localhost/media/track_d4e5f6.ts\n#EXT-X-ENDLIST\n";
        PrepareParams params = new PrepareParams();
        params.mediaSegments = new M3u8Parser(new TestLogger())
                .parseByteArrayAsSafe(playlist.getBytes(StandardCharsets.UTF_8)).getMediaSegments();
        List<MediaSegment> segments = params.mediaSegments;

        assertSame(segments.get(0), PlayerProcessStateDescr.getSegment(params, 0));
        assertSame(segments.get(0), PlayerProcessStateDescr.getSegment(params, 9999));
        // A segment's start is included and its end is not: 10000 belongs to the second segment,
        // 14499 is still in it, and 14500 is past the end, which gives null.
        assertSame(segments.get(1), PlayerProcessStateDescr.getSegment(params, 10000));
        assertSame(segments.get(1), PlayerProcessStateDescr.getSegment(params, 14499));
        assertNull(PlayerProcessStateDescr.getSegment(params, 14500));
        // Null params give null rather than an exception.
        assertNull(PlayerProcessStateDescr.getSegment(null, 0));

        // no segments listed: the whole track from its position on
        PrepareParams whole = new PrepareParams();
        whole.url = "http://localhost/media/track.mp3";
        whole.positionMsec = 2000;
        whole.currentTrack = TotalMainQTrack.createInstanceForTest(); // 160 s
        // In this case the position argument plays no part: the segment starts at the params'
        // positionMsec of 2000 and lasts the whole 160000 ms track, not shortened by the start.
        MediaSegment segment = PlayerProcessStateDescr.getSegment(whole, 123);
        assertEquals(whole.url, segment.url);
        assertEquals(2000, segment.startPositionMsec);
        assertEquals(160000, segment.durationMsec);
    }
}
