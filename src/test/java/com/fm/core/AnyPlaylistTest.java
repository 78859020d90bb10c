/*
 * Tests AnyPlaylist's static builders and totals with hand-made tracks. It covers the complex
 * playlist built from a schedule block, the fixed announce, silence, search and order playlists,
 * totals that count file size once per URL, the start of a rotation period and the default mix-in.
 * The localization lambda prefixes each key name with L:, so a test can see which key a name came
 * from.
 */
package com.fm.core;

import com.fm.core.enums.PlaylistTypeEnum;
import com.fm.libcore4all.core.interfaces.ILocalization;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AnyPlaylistTest {

    static PlaylistBaseTrack track(String ident, String url, long sec) {
        PlaylistBaseTrack t = new PlaylistBaseTrack();
        t.ident = ident;
        t.trackQualityDescrMustBe.url = url;
        t.durationSeconds = sec;
        return t;
    }

    static AnyPlaylist playlist(String id, String name, PlaylistBaseTrack... tracks) {
        AnyPlaylist p = new AnyPlaylist();
        p.id = id;
        p.name = name;
        p.type = "0";
        for (PlaylistBaseTrack t : tracks) {
            p.addTrack(t);
        }
        return p;
    }

    private final ILocalization localization = key -> "L:" + key.name();

    @Test
    void complexPlaylistJoinsBlockPlaylistsAndKeepsEachTracksRealPlaylist() throws Throwable {
        // The ids 12, 3 and 7 come out sorted as numbers and joined by underscores, so the order
        // of the input list does not matter.
        assertEquals("3_7_12", AnyPlaylist.createIdForComplexPlaylist(new ArrayList<>(Arrays.asList(12, 3, 7))));

        AnyPlaylist pop = playlist("3", "Pop", track("a", "ua", 1), track("b", "ub", 1));
        AnyPlaylist jazz = playlist("12", "Jazz", track("b", "ub", 1), track("c", "uc", 1));
        ScheduleBlock block = new ScheduleBlock();
        block.id = "3_12";
        // The block lists its ids unsorted, as 12 then 3, while the expected name and tracks put
        // playlist 3 first.
        block.playlistIds = new ArrayList<>(Arrays.asList(12, 3));

        AnyPlaylist complex = AnyPlaylist.createComplexPlaylist(Arrays.asList(pop, jazz), block);

        assertEquals("3_12", complex.getId());
        assertEquals("Pop, Jazz", complex.getName());
        assertEquals(PlaylistTypeEnum.COMPLEX, complex.getPlaylistType());
        assertEquals("0", complex.getType());
        TrackList tracks = complex.getTracks().getTrackList();
        // Track b is in both playlists but appears once, so the joined list is a, b, c.
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(tracks.get(0).ident, tracks.get(1).ident, tracks.get(2).ident));
        List<PlaylistTracks> real = complex.getTracks().getPlaylistTracks();
        assertEquals(3, real.size());
        // b is credited to playlist 3, the first one that had it; c exists only in playlist 12.
        assertEquals("3", AnyPlaylist.getRealPlaylistIdentByTrackId("b", complex.getId(), PlaylistTypeEnum.COMPLEX, real));
        assertEquals("12", AnyPlaylist.getRealPlaylistIdentByTrackId("c", complex.getId(), PlaylistTypeEnum.COMPLEX, real));
        // For an ORDINARY playlist the given id comes back unchanged, so no list is needed and
        // null is passed.
        assertEquals("3", AnyPlaylist.getRealPlaylistIdentByTrackId("c", "3", PlaylistTypeEnum.ORDINARY, null));
        // An ident that no real playlist entry holds throws NullPointerException rather than
        // returning null.
        assertThrows(NullPointerException.class,
                () -> AnyPlaylist.getRealPlaylistIdentByTrackId("z", complex.getId(), PlaylistTypeEnum.COMPLEX, real));

        assertEquals(Arrays.asList("3", "12"), AnyPlaylist.getOrdinaryPlaylistIdsByComplexPlaylist(complex));

        List<AnyPlaylist> all = new ArrayList<>(Arrays.asList(playlist("10", "x"), complex, playlist("9", "y")));
        // The expected order 3_12, 9, 10 shows that ids are not compared as plain text, where 10
        // would sort before 9.
        Collections.sort(all, AnyPlaylist.COMPLEX_PLAYLIST_COMPARATOR_BY_ID_ASC);
        assertEquals(Arrays.asList("3_12", "9", "10"), Arrays.asList(all.get(0).id, all.get(1).id, all.get(2).id));
    }

    @Test
    void specialPlaylists() {
        AnyPlaylist announce = AnyPlaylist.createAnnouncePlaylist(localization);
        assertEquals("advert", announce.getId());
        assertEquals("advert", announce.getType());
        assertEquals("L:ads", announce.getName());
        assertTrue(announce.getTracks().getTrackList().isEmpty());

        AnyPlaylist silence = AnyPlaylist.createSilencePlaylist(localization, 30);
        assertEquals("silence", silence.getId());
        assertEquals("L:silence", silence.getName());
        TrackList silenceTracks = silence.getTracks().getTrackList();
        assertEquals(1, silenceTracks.size());
        assertEquals(30, silenceTracks.get(0).durationSeconds);
        assertEquals("L:silence", silenceTracks.get(0).name);
        // The silence playlist holds one generated track that lasts the given 30 s, uses the same
        // localization key for its name, has an ident prefixed silence_ and has an empty must-be
        // descriptor.
        assertTrue(silenceTracks.get(0).ident.startsWith("silence_"));
        assertTrue(silenceTracks.get(0).trackQualityDescrMustBe.isEmpty());

        AnyPlaylist search = AnyPlaylist.createSearchResultPlaylist();
        assertEquals("search_results_playlist", search.getId());
        assertEquals("search_results_playlist", search.getType());
        AnyPlaylist order = AnyPlaylist.createOrderPlaylist();
        assertEquals("order_tracks_cache", order.getId());
        assertEquals("order_tracks_cache", order.getType());
    }

    @Test
    void totalsCountSizeOncePerUrlAndEstimateSizeFromBitrate() {
        PlaylistBaseTrack a = track("a", "u1", 200);
        a.trackQualityDescrMustBe.fileSize = 5_000_000L;
        PlaylistBaseTrack b = track("b", "u1", 200);
        b.trackQualityDescrMustBe.fileSize = 5_000_000L;
        PlaylistBaseTrack c = track("c", "u2", 160);
        c.trackQualityDescrMustBe.bitrate = 128;
        // With no file size, the size is estimated from the bitrate in kilobits: 128 * 160 s *
        // 1024 / 8 = 2,621,440 bytes.
        assertEquals(128L * 160 * 1024 / 8, c.getDataSize());
        // a downloaded (real) descriptor replaces the must-be one
        PlaylistBaseTrack d = track("d", "u3", 100);
        d.trackQualityDescrMustBe.fileSize = 1;
        d.trackQualityDescrReal.url = "u3r";
        d.trackQualityDescrReal.fileSize = 7;

        AnyPlaylist p = playlist("1", "p", a, b, c, d);
        p.updateTotalInfo();

        assertEquals(4, p.getTotalCount());
        // a and b share URL u1, so their 5,000,000 counts once. c adds its estimate of 2,621,440,
        // and d adds 7 from its real descriptor rather than 1 from the must-be one.
        assertEquals(5_000_000L + 2_621_440L + 7, p.getDataSize());
        // Duration counts every track, shared URL or not: 200 + 200 + 160 + 100 = 660 s.
        assertEquals(660, p.getTotalDuration());
    }

    @Test
    void rotationStartIsMidnightOfTheFirstOfTheMonth() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 15, 13, 45, 10);
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2024, Calendar.MARCH, 1, 0, 0, 0);
        // Any time within a month maps to local midnight on that month's first day. expected is
        // cleared first so that its milliseconds are 0 too.
        assertEquals(expected.getTimeInMillis(), AnyPlaylist.getRotationStartAudio(c.getTimeInMillis()));
    }

    @Test
    void defaultFadeKeepsFractionsOfASecond() {
        PlaylistBaseTrack t = track("a", "u", 100);
        t.mixOutSeconds = 4.0;
        // With no mix-in set, the 2500 ms default becomes a 2.5 s mix-in, keeping the fraction,
        // while the mix-out already set stays 4.0.
        t.correctMeBeforeSave(2500);
        assertEquals(2.5, t.mixInSeconds);
        assertEquals(4.0, t.mixOutSeconds);
    }
}
