/*
 * Checks how a player track works out its play time, whether it is silence or an announcement, and
 * which sound volume group it belongs to. The result depends on the track source, the playlist and
 * the content type. For queue tracks it checks the cache file type, which queues count as user or
 * scheduled, and the artist and playlist label.
 */
package com.fm.core;

import com.fm.core.enums.CacheUtilsFileType;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.PlayerTrackSource;
import com.fm.core.enums.PrivacyQueueEnum;
import com.fm.core.enums.SoundVolTrackType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayerTrackTest {

    /** The caller's localization: the key's name in brackets. */
    static final ILocalization L10N = key -> "[" + key.name() + "]";

    /**
     * A playlist track with only the fields these checks read; the ident is "t" plus the duration,
     * such as t180.
     */
    static PlaylistBaseTrack track(long durationSec, ContentType type, String artist) {
        PlaylistBaseTrack t = new PlaylistBaseTrack();
        t.ident = "t" + durationSec;
        t.durationSeconds = durationSec;
        t.contentType = type.getId();
        t.artist = artist;
        return t;
    }

    static PlayerTrack pt(PlaylistBaseTrack t, AnyPlaylist pl, PlayerTrackSource src, int offsetMs) {
        // The int offset is in milliseconds; every other argument is zero, null or false, so only
        // the track, playlist, source and offset matter.
        return new PlayerTrack(t, pl, src, offsetMs, 0L, 0L, null, null, null, false);
    }

    @Test
    void durationsSilenceAnnounceAndVolumeType() {
        AnyPlaylist music = AnyPlaylist.createPlaylist();
        music.id = "42";
        music.name = "Jazz";
        PlayerTrack main = pt(track(180, ContentType.MUSIC, "A"), music, PlayerTrackSource.SCHEDULE, 2500);
        // The 180 s track less the 2500 ms start offset gives 178 s.
        assertEquals(178, main.getDurationSec());
        // fade on: the default 3 s fade is cut, the offset is not
        assertEquals(177, main.getPureDurationSec());
        assertFalse(main.isSilence());
        assertFalse(main.isAnnounceTrack());
        // Scheduled music from an ordinary playlist goes to the main sound volume.
        assertEquals(SoundVolTrackType.SV_MAIN_SOUND, main.getSoundVolTrackType());

        AnyPlaylist ads = AnyPlaylist.createAnnouncePlaylist(L10N);
        PlayerTrack ad = pt(track(30, ContentType.MUSIC, ""), ads, PlayerTrackSource.ADVERTS, 0);
        assertTrue(ad.isAnnounceTrack());
        assertEquals(30, ad.getPureDurationSec()); // announcements play without fade
        // An announcement from the announce playlist goes to the announces volume group.
        assertEquals(SoundVolTrackType.SV_ANNOUNCES, ad.getSoundVolTrackType());
        // the ADVERTS source alone marks an announcement, but volume goes by the ad playlist only
        PlayerTrack adNoPl = pt(track(30, ContentType.MUSIC, ""), null, PlayerTrackSource.ADVERTS, 0);
        assertTrue(adNoPl.isAnnounceTrack());
        assertEquals(SoundVolTrackType.SV_MAIN_SOUND, adNoPl.getSoundVolTrackType());

        PlayerTrack api = pt(track(60, ContentType.MUSIC, ""), music, PlayerTrackSource.API_EXTERNAL_TRACK, 0);
        // A track from the external API also plays its full 60 s with no fade cut.
        assertEquals(60, api.getPureDurationSec());

        PlayerTrack order = pt(track(60, ContentType.MUSIC, ""), ads, PlayerTrackSource.AUDIO_ORDER, 0);
        // An audio order goes to the orders volume even when it sits in the announce playlist, so
        // the AUDIO_ORDER source counts for more than the playlist here.
        assertEquals(SoundVolTrackType.SV_ORDERS, order.getSoundVolTrackType());

        AnyPlaylist silencePl = AnyPlaylist.createSilencePlaylist(L10N, 15);
        // The 15 s silence playlist holds its silence as the first track of its list.
        PlaylistBaseTrack silenceTrack = silencePl.getTracks().getTrackList().get(0);
        PlayerTrack silence = pt(silenceTrack, silencePl, PlayerTrackSource.SCHEDULE, 0);
        assertTrue(silence.isSilence());
        assertEquals(ContentType.SILENCE, silence.getContentType());
        assertEquals(15, silence.getDurationSec());
        // The SILENCE source alone marks a track as silence, even with no playlist and MUSIC
        // content.
        assertTrue(pt(track(5, ContentType.MUSIC, ""), null, PlayerTrackSource.SILENCE, 0).isSilence());
    }

    @Test
    void queueTrackFileTypeQueueKindAndLabel() throws Throwable {
        AnyPlaylist music = AnyPlaylist.createPlaylist();
        music.id = "42";
        music.name = "Jazz";
        TotalMainQTrack video = new TotalMainQTrack(PrivacyQueueEnum.SCHEDULED_QUEUE,
                pt(track(60, ContentType.VIDEO, "Band"), music, PlayerTrackSource.SCHEDULE, 0));
        TotalMainQTrack user = new TotalMainQTrack(PrivacyQueueEnum.USER_QUEUE,
                pt(track(60, ContentType.MUSIC, ""), null, PlayerTrackSource.USER, 0));
        TotalMainQTrack advert = new TotalMainQTrack(PrivacyQueueEnum.ADVERTS_QUEUE_INTERRUPTED,
                pt(track(60, ContentType.MUSIC, ""), AnyPlaylist.createAnnouncePlaylist(L10N), PlayerTrackSource.ADVERTS, 0));

        // Video content is cached as MP4, while the user's music track is cached as M3U8.
        assertEquals(CacheUtilsFileType.MP4_FILE, video.getCacheUtilsFileType());
        assertEquals(CacheUtilsFileType.M3U8_FILE, user.getCacheUtilsFileType());

        assertTrue(TotalMainQTrack.isUserOrScheduledQueue(video));
        assertTrue(TotalMainQTrack.isUserOrScheduledQueue(user));
        assertFalse(TotalMainQTrack.isUserOrScheduledQueue(advert));
        // Only the user and scheduled queues pass; an interrupted advert queue and null both give
        // false.
        assertFalse(TotalMainQTrack.isUserOrScheduledQueue(null));

        // The keys show in brackets because of L10N, so the expected text shows which keys the
        // label uses; the separator is the middle dot U+00B7.
        assertEquals("Band \u00B7 [playlist_ft_colon] Jazz",
                TotalMainQTrack.createTextForArtistFtPlaylistLabel(L10N, video));
        assertEquals("[playlist_ft_colon] [user_track_text]",
                TotalMainQTrack.createTextForArtistFtPlaylistLabel(L10N, user));
        TotalMainQTrack silence = new TotalMainQTrack(PrivacyQueueEnum.SILENCE_QUEUE, video.getPlayerTrack());
        // The same player track gives an empty label once it sits in the silence queue, so the
        // queue decides before any track field is read.
        assertEquals("", TotalMainQTrack.createTextForArtistFtPlaylistLabel(L10N, silence));
    }
}
