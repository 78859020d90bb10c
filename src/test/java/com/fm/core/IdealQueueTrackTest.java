/*
 * Checks how ideal-queue entries built from playlist tracks get ids and are filtered for download,
 * and when a track or a download queue item needs downloading again. Also checks how TrackInfo
 * counts chunk progress through its started, error and cached states, and that TrackCache and
 * OrderTrackCache key tracks by ident. Each helper track carries the url it must have and the url
 * of the copy it holds.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.DownloadQueueTrackEnum;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class IdealQueueTrackTest {

    /**
     * Builds a track, setting both quality descriptors' urls directly on the descriptor objects
     * the new track already holds.
     */
    static PlaylistBaseTrack track(String ident, boolean loaded, String urlMustBe, String urlReal) {
        PlaylistBaseTrack t = new PlaylistBaseTrack();
        t.ident = ident;
        t.loaded = loaded;
        t.trackQualityDescrMustBe.url = urlMustBe;
        t.trackQualityDescrReal.url = urlReal;
        return t;
    }

    @Test
    void idealQueueIdsNoCachedAndChangedQuality() throws Throwable {
        PlaylistBaseTrack fresh = track("a", true, "u320", "u320");
        PlaylistBaseTrack notLoaded = track("b", false, "u320", "");
        PlaylistBaseTrack otherQuality = track("c", true, "u320", "u128");
        // The fourth entry ends up with id 3.
        List<IdealQueueTrack> queue = IdealQueueTrack.setGlobalIds(Arrays.asList(
                IdealQueueTrack.createInstance(0, fresh, "3_7", null, "3", true),
                IdealQueueTrack.createInstance(1, notLoaded, "3_7", null, "7", true),
                IdealQueueTrack.createInstance(2, otherQuality, "3_7", null, "3", true),
                IdealQueueTrack.createInstance(3, fresh, "3_7", null, "3", true)));
        queue = new ArrayList<>(queue);
        queue.add(null); // null entries are skipped

        assertEquals(Long.valueOf(3), queue.get(3).getId());
        // Only b is not loaded.
        assertEquals(Collections.singletonList(queue.get(1)), IdealQueueTrack.getNoCachedTracksByList(queue));
        // c is loaded, but its real url u128 differs from the required u320, so it joins b. The
        // twice-queued a matches and is left out.
        assertEquals(Arrays.asList(queue.get(1), queue.get(2)), IdealQueueTrack.getNoCachedOrChangedQualityTracksByList(queue));
        // Idents are collected as a set, so the two entries for a give one "a". The sublist leaves
        // out the trailing null.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")),
                IdealQueueTrack.getUniqueTrackIdsByIdealQueue(queue.subList(0, 4)));
    }

    @Test
    void reDownloadRulesOfTrackAndQueueItem() throws Throwable {
        // same url, other quality: the track rule compares the whole descriptor, the queue item the url only
        PlaylistBaseTrack t = track("a", true, "u", "u");
        t.trackQualityDescrMustBe.contentQualityEnum = ContentQualityEnum.NORM_HIGH;
        // The quality enum differs while the urls match, and the whole-descriptor rule still asks
        // for a new download.
        assertTrue(PlaylistBaseTrack.isNeedToReDownload(t, true));
        // With the flag false, even an up-to-date track needs a new download; with it true, the
        // same track does not. A null track never does.
        assertTrue(PlaylistBaseTrack.isNeedToReDownload(track("a", true, "u", "u"), false));
        assertFalse(PlaylistBaseTrack.isNeedToReDownload(track("a", true, "u", "u"), true));
        assertFalse(PlaylistBaseTrack.isNeedToReDownload(null, false));

        DownloadQueueItem item = new DownloadQueueItem(new DownloadingTrack(t, DownloadQueueTrackEnum.MAIN_SCHEDULE));
        // The queue item compares urls only, so t's changed quality does not count here.
        assertFalse(item.isNeedToReDownloadTrackReally());
        item.updatePlaylistBaseTrack(track("a", true, "u", "v"));
        // A real url v against the required u triggers a new download, and so does a track that is
        // not loaded.
        assertTrue(item.isNeedToReDownloadTrackReally());
        item.updatePlaylistBaseTrack(track("a", false, "u", "u"));
        assertTrue(item.isNeedToReDownloadTrackReally());
    }

    @Test
    void trackInfoChunksAndProgress() {
        PlaylistBaseTrack t = track("a", false, "u", "");
        t.id = 9L;
        t.durationSeconds = 160;
        t.trackQualityDescrMustBe.bitrate = 128;
        TrackInfo info = new TrackInfo(t);
        // 128 × 1024 bits/s ÷ 8 = 16384 bytes/s, and × 160 s that gives 2621440 bytes.
        assertEquals(2_621_440L, info.sizeMustBe);
        assertEquals(0, info.getDownloadingProgress());

        OneTsFile c1 = new OneTsFile("u/1.ts", "1.ts", 10L, "m1");
        OneTsFile c2 = new OneTsFile("u/2.ts", "2.ts", 10L, "m2");
        OneTsFile c3 = new OneTsFile("u/3.ts", "3.ts", 10L, "m3");
        info.assignChunks(Arrays.asList(c1, c2, c3));
        info.putChunk(c1, true);
        info.putChunk(c3, true);
        // 2 of 3 chunks loaded: 200 / 3 truncates to 66.
        assertEquals(66, info.getDownloadingProgress());
        // c2 is the only chunk not yet put.
        assertSame(c2, info.getUnloadedChunk());

        info.startDownloading(); // chunks are kept
        assertTrue(info.isDownloadStarted());
        assertEquals(66, info.getDownloadingProgress());
        // An error drops chunk progress to 0, leaves no unloaded chunk to fetch, and ends the
        // started state.
        info.setError();
        assertFalse(info.isDownloadStarted());
        assertEquals(0, info.getDownloadingProgress());
        assertNull(info.getUnloadedChunk());
        // Marking the track cached clears the error and reports full progress.
        info.setCached(true);
        assertFalse(info.hasError());
        assertEquals(100, info.getDownloadingProgress());
    }

    @Test
    void trackCachesKeyByIdent() {
        PlaylistBaseTrack a1 = track("a", true, "u1", "u1");
        PlaylistBaseTrack a2 = track("a", true, "u2", "u2");
        PlaylistBaseTrack b = track("b", true, "u3", "u3");

        TrackCache cache = new TrackCache();
        // A later track with the same ident replaces the earlier one, so a2 wins and the size is
        // 2.
        cache.add(Arrays.asList(a1, b, a2));
        assertEquals(2, cache.size());
        assertSame(a2, cache.getTrack("a"));
        assertNull(cache.getTrack(""));
        // Clearing the returned list leaves the cache intact, so getTracks hands out a list the
        // cache does not share.
        cache.getTracks().clear();
        cache.remove("b");
        assertEquals(Collections.singletonList(a2), cache.getTracks());

        OrderTrackCache orders = new OrderTrackCache();
        orders.add(Arrays.asList(a1, b, a2));
        assertEquals(2, orders.size());
        assertSame(a2, orders.getTrack("a"));
        // A null ident finds nothing, as an empty one does in TrackCache.
        assertNull(orders.getTrack(null));
        orders.getTracks().clear();
        orders.remove("b");
        assertEquals(Collections.singletonList(a2), orders.getTracks());
    }
}
