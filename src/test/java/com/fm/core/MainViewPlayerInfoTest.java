/*
 * Checks the snapshot the main view shows for the current track. The snapshot can be built from a
 * queue track, which gives a track that is not playing, at position 0, with the track's own
 * length. It can also be built from a player, which gives the player's playing flag, position and
 * length. The label that joins the artist and the playlist is checked as well, including its
 * fallbacks and the empty label for the silence queue.
 */
package com.fm.core;

import com.fm.core.enums.PrivacyQueueEnum;
import com.fm.core.enums.StringKeyFm;
import com.fm.core.interfaces.ICustomPlayer;
import com.fm.libcore4all.core.interfaces.ILocalization;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MainViewPlayerInfoTest {

    @Test
    void snapshotFromTrackAndFromPlayer() throws Throwable {
        // Built from a bare track, nothing is known about playback, so isPlaying is false, the
        // position is 0 and the duration is the track's 160000 ms.
        MainViewPlayerInfo fromTrack = new MainViewPlayerInfo(TotalMainQTrack.createInstanceForTest());
        assertEquals("ident_1", fromTrack.trackId);
        assertEquals("track_name1", fromTrack.trackTitle);
        assertEquals("artists1", fromTrack.artist);
        assertEquals("name1", fromTrack.playlistTitle);
        assertFalse(fromTrack.isPlaying);
        assertEquals(0L, fromTrack.position);
        assertEquals(160000L, fromTrack.duration);

        // The platform's player hands out a clone of its current track.
        ICustomPlayer player = new ICustomPlayer() {
            public boolean isPlaying() { return true; }
            public long getPureDuration() { return 158500L; }
            public long getCurrentTimeMsec() { return 12000L; }
            public TotalMainQTrack getCurrentTrackAsClone() throws Throwable {
                return TotalMainQTrack.clone(TotalMainQTrack.createInstanceForTest());
            }
        };
        // Title, artist and playlist come from the cloned track, but position and duration come
        // from the player: 12000 ms and 158500 ms, not the track's 160000 ms.
        MainViewPlayerInfo fromPlayer = new MainViewPlayerInfo(player);
        assertEquals("ident_1", fromPlayer.trackId);
        assertEquals("track_name1", fromPlayer.trackTitle);
        assertEquals("artists1", fromPlayer.artist);
        assertEquals("name1", fromPlayer.playlistTitle);
        assertTrue(fromPlayer.isPlaying);
        assertEquals(12000L, fromPlayer.position);
        assertEquals(158500L, fromPlayer.duration);
        assertEquals(PrivacyQueueEnum.BACK_VIDEO_QUEUE, fromPlayer.currTotalMainQTrack.getQueueId());

        // A null player still gives a usable snapshot: an empty id, zero duration and a non-null
        // track object, so callers need no null checks.
        MainViewPlayerInfo empty = new MainViewPlayerInfo((ICustomPlayer) null);
        assertEquals("", empty.trackId);
        assertEquals(0L, empty.duration);
        assertNotNull(empty.currTotalMainQTrack);
    }

    @Test
    void artistFtPlaylistLabel() throws Throwable {
        // The platform's localization.
        ILocalization localization = key -> key == StringKeyFm.playlist_ft_colon ? "Playlist:"
                : key == StringKeyFm.user_track_text ? "My tracks" : null;
        MainViewPlayerInfo info = new MainViewPlayerInfo(TotalMainQTrack.createInstanceForTest());

        String label = MainViewPlayerInfo.createTextForArtistFtPlaylistLabel(localization, info);
        // The label is the artist, the POINT_CHAR separator, the localized "Playlist:" and then
        // the playlist title.
        assertTrue(label.startsWith("artists1 " + TotalMainQTrack.POINT_CHAR + " Playlist:"), label);
        assertTrue(label.endsWith("name1"), label);

        info.artist = "";
        info.playlistTitle = "";
        label = MainViewPlayerInfo.createTextForArtistFtPlaylistLabel(localization, info);
        // With an empty artist the separator is dropped as well, and an empty playlist title falls
        // back to the user_track_text string.
        assertTrue(label.startsWith("Playlist:") && label.endsWith("My tracks"), label);

        info.currTotalMainQTrack.setQueueId(PrivacyQueueEnum.SILENCE_QUEUE);
        // The silence queue gets no label at all, even though the artist and playlist fields are
        // unchanged.
        assertEquals("", MainViewPlayerInfo.createTextForArtistFtPlaylistLabel(localization, info));
    }
}
