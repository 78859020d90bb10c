/*
 * Checks the ident-based list helpers of TrackList, PlaylistBaseTrack and AnyPlaylist, and the
 * deep-copy helpers of TrackList, TrackListFtPlaylistTracks and TotalMainQTrack. Tracks come from
 * AnyPlaylistTest.track(ident, url, seconds) and are compared by ident, so two tracks with one
 * ident and different urls count as the same entry. Each copy test edits the copy afterwards and
 * reads the source again, proving that no nested object is shared.
 */
package com.fm.core;

import com.fm.TestLogger;
import com.fm.core.enums.PlayerTrackSource;
import com.fm.core.enums.PrivacyQueueEnum;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.fm.core.AnyPlaylistTest.playlist;
import static com.fm.core.AnyPlaylistTest.track;
import static org.junit.jupiter.api.Assertions.*;

class TrackListTest {

    /**
     * Builds a TrackList holding the given tracks in the given order, duplicates included.
     */
    private static TrackList list(PlaylistBaseTrack... tracks) {
        TrackList l = new TrackList();
        l.addAll(Arrays.asList(tracks));
        return l;
    }

    private static List<String> idents(List<PlaylistBaseTrack> tracks) {
        List<String> r = new ArrayList<>();
        for (PlaylistBaseTrack t : tracks) r.add(t.ident);
        return r;
    }

    @Test
    void lookupsAndListOperationsMatchTracksByIdent() throws Throwable {
        PlaylistBaseTrack a = track("a", "ua", 180), b = track("b", "ub", 240), c = track("c", "uc", 60);
        // The list holds a twice, at 0 and 2, so the lookups below see a duplicate.
        TrackList l = list(a, b, a);

        // Only the ident is matched: the probe has url "other" and duration 1 yet finds b at index
        // 1.
        assertEquals(1, l.findTrack(track("b", "other", 1)));
        assertEquals(-1, l.findTrack("z"));
        assertEquals(Arrays.asList(0, 2), l.findTrackIndexes(a));
        // getNext steps one index forward and wraps past the end: 1 gives 2, and 2 gives 0.
        assertEquals(2, l.getNext(1));
        assertEquals(0, l.getNext(2));
        // Durations are summed over all entries, duplicates included: 180 + 240 + 180 = 600 s,
        // returned as 600000 ms.
        assertEquals(600_000L, TrackList.determineTotalDurationMs(l));

        // The second list forms the start of the result; from the first list, b is dropped because
        // its ident is already there, and c is added once, giving a, b, c.
        TrackList merged = TrackList.addTracksWODoubles(list(track("b", "ub2", 1), c, c), list(a, b));
        assertEquals(Arrays.asList("a", "b", "c"), idents(merged));
        // Every entry with an excluded ident is removed, both copies of a, leaving only b.
        assertEquals(Arrays.asList("b"), idents(TrackList.createListWOExcludes(l, Arrays.asList(track("a", "x", 1)))));

        // Equality ignores order and urls but needs the same size and the same idents; a null list
        // equals an empty one.
        assertTrue(TrackList.isTrackListEquals(list(a, b), list(track("b", "x", 1), track("a", "y", 2))));
        assertFalse(TrackList.isTrackListEquals(list(a, b), list(a, c)));
        assertFalse(TrackList.isTrackListEquals(list(a, b), list(a)));
        assertTrue(TrackList.isTrackListEquals(null, new TrackList()));

        // Keeps the source order and its duplicates, dropping only b, whose ident is absent from
        // the important list.
        assertEquals(Arrays.asList("a", "c", "a"),
                idents(PlaylistBaseTrack.filterTracksByActualImportantTracks(list(a, b, c, a), Arrays.asList(c, track("a", "x", 1)))));
        // Returns the stored instance itself, or null when no ident matches.
        assertSame(b, PlaylistBaseTrack.getOneTrackFromTracksByTrackIdent(l, "b"));
        assertNull(PlaylistBaseTrack.getOneTrackFromTracksByTrackIdent(l, "z"));

        AnyPlaylist p1 = playlist("1", "one"), p2 = playlist("2", "two");
        // The existing list keeps p1 over the new playlist with the same id "1", and p2 is
        // appended only once.
        List<AnyPlaylist> playlists = AnyPlaylist.addPlaylistsWODoubles(Arrays.asList(p2, playlist("1", "again"), p2), new ArrayList<>(Collections.singletonList(p1)));
        assertEquals(2, playlists.size());
        assertSame(p1, playlists.get(0));
        assertSame(p2, playlists.get(1));
    }

    /**
     * The copy must equal the source yet share neither its tracks nor their nested quality
     * description and contentAdditionals map, and the logger must record no error.
     */
    @Test
    void cloneMeAsSafeGivesEqualIndependentCopies() throws Throwable {
        TestLogger logger = new TestLogger();
        PlaylistBaseTrack a = track("a", "ua", 180);
        a.contentAdditionals.put("k", "v");
        TrackList src = list(a, track("b", "ub", 60));

        TrackList copy = TrackList.cloneMeAsSafe(logger, src);
        assertEquals(src, copy);
        assertNotSame(a, copy.get(0));
        copy.get(0).trackQualityDescrMustBe.url = "changed";
        copy.get(0).contentAdditionals.put("k", "w");
        assertEquals("ua", a.trackQualityDescrMustBe.url);
        assertEquals("v", a.contentAdditionals.get("k"));

        PlaylistTracks pt = new PlaylistTracks();
        pt.setTrackId("a");
        pt.setRealPlaylistIdent("3");
        TrackListFtPlaylistTracks ft = new TrackListFtPlaylistTracks(src, new ArrayList<>(Collections.singletonList(pt)));
        TrackListFtPlaylistTracks ftCopy = TrackListFtPlaylistTracks.cloneMeAsSafe(logger, ft);
        assertEquals(ft, ftCopy);
        // Edits to the copy's PlaylistTracks entry and to its track list must leave pt and src
        // unchanged.
        ftCopy.getPlaylistTracks().get(0).setRealPlaylistIdent("9");
        ftCopy.getTrackList().get(1).ident = "z";
        assertEquals("3", pt.getRealPlaylistIdent());
        assertEquals("b", src.get(1).ident);
        assertTrue(logger.errors.isEmpty());
    }

    @Test
    void totalMainQTrackCloneCopiesTheTrackAndEmptiesThePlaylistLists() throws Throwable {
        AnyPlaylist playlist = playlist("5", "Pop", track("a", "ua", 180), track("b", "ub", 60));
        PlayerTrack pt = new PlayerTrack(playlist.getTracks().getTrackList().get(1), playlist, PlayerTrackSource.SCHEDULE,
                1500, 2L, 3L, null, null, null, false);
        TotalMainQTrack src = new TotalMainQTrack(PrivacyQueueEnum.SCHEDULED_QUEUE, pt);
        src.setIndex(4);

        // The copy gets a new track instance equal to the source's and keeps index 4, the queue id
        // and the playlist name, but its playlist has an empty track list while the source
        // playlist still holds two tracks.
        TotalMainQTrack copy = TotalMainQTrack.clone(src);
        assertNotSame(src.getPlayerTrack().getTrack(), copy.getPlayerTrack().getTrack());
        assertEquals(src.getPlayerTrack().getTrack(), copy.getPlayerTrack().getTrack());
        assertEquals(4, copy.getIndex());
        assertEquals(PrivacyQueueEnum.SCHEDULED_QUEUE, copy.getQueueId());
        assertEquals("Pop", copy.getPlayerTrack().playlist.getName());
        assertTrue(copy.getPlayerTrack().playlist.getTracks().getTrackList().isEmpty());
        assertEquals(2, playlist.getTracks().getTrackList().size());
        copy.getPlayerTrack().getTrack().ident = "z";
        assertEquals("b", pt.getTrack().ident);

        // A player track with a null playlist must still copy.
        TotalMainQTrack noPlaylist = new TotalMainQTrack(PrivacyQueueEnum.USER_QUEUE,
                new PlayerTrack(track("c", "uc", 1), null, PlayerTrackSource.USER, 0, 0L, 0L, null, null, null, false));
        // The same instance appears twice, and cloneCollection must still return two distinct
        // copies.
        List<TotalMainQTrack> all = Arrays.asList(noPlaylist, noPlaylist);
        List<TotalMainQTrack> copies = TotalMainQTrack.cloneCollection(all);
        assertEquals(all, copies);
        assertNotSame(copies.get(0), copies.get(1));
        assertEquals(all, TotalMainQTrack.cloneCollectionAsSafe(new TestLogger(), all));
        // A null collection yields an empty list, not null.
        assertTrue(TotalMainQTrack.cloneCollection(null).isEmpty());
    }
}
