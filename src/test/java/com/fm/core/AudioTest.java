/*
 * Reads server playlist JSON with the test mapper and converts it through AnyPlaylistByServer and
 * Audio. It checks which file URL, bitrate, size and quality each track ends up with, how artist
 * fields and custom JSON fill the track, and that an entry with an empty id is dropped. The
 * anonymous IRuntimeCache gives video one quality key and everything else another; its other
 * methods are stubs.
 */
package com.fm.core;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.QualityContentType;
import com.fm.core.interfaces.IRuntimeCache;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AudioTest {

    /** The caller's runtime cache: only the content quality is needed here. */
    private final IRuntimeCache runtimeCache = new IRuntimeCache() {
        @Override
        public QualityFtMappedVal determineContentQuality(QualityContentType type, List<RequestsToChangeContentQuality> requests) {
            // Video asks for the hd key at ORIG_HIGH and everything else for hq at NORM_HIGH. The
            // tests show the key is what selects the entry in files.
            return type == QualityContentType.VIDEO_NOT_ANNOUNCES
                    ? new QualityFtMappedVal(ContentQualityEnum.ORIG_HIGH, "hd")
                    : new QualityFtMappedVal(ContentQualityEnum.NORM_HIGH, "hq");
        }
        public ContentQualityEnum getActualQualityValueByContent(QualityContentType t) { return null; }
        public QualityFtMappedVal getMappedActualQualityValueByContent(QualityContentType t) { return null; }
        public boolean isVideoEnabled() { return false; }
        public boolean isWeekScheduleBackVideoEmpty() { return false; }
        public AnyPlaylist getPlaylistCloneById(String id) { return null; }
        public List<Schedule> getWeekSchedule() { return null; }
        public List<Schedule> getWeekBackgroundSchedule() { return null; }
        public TrackCache getAnnounceTrackCache() { return null; }
        public boolean isNeedToShuffleByPlaylistAsSafe(AnyPlaylist p, DateTime now) { return false; }
        public List<AnyPlaylist> getAllPlaylistsClone() { return null; }
        public void reLoadAllPlaylistsToCache() { }
        public void reLoadAdvertsTracksToCacheAsSafe() { }
        public void clearUserPlaylists() { }
        public boolean loadFromFileCache() { return false; }
        public boolean isEnableAudioPlaylists() { return false; }
        public boolean updateParameterInConfigSettingsAsSafeWrapper(String n, Object v, boolean a) { return false; }
        public ConfigSetting getConfigSetting() { return null; }
    };

    /**
     * There are four entries: two audios, one video marked by its json_custom type, and one with
     * an empty id that the conversion leaves out, so three tracks come back.
     */
    private static final String PLAYLIST_JSON = "{\"id\":\"5\",\"name\":\"Pop\",\"type\":\"0\",\"shuffled\":true,\"extra\":1,"
            + "\"audios\":["
            + "{\"id\":\"a1\",\"name\":\"Song\",\"executor\":\"Band\",\"duration\":215.9,\"mixIn\":1.5,\"mixOut\":2.5,\"ts_modify\":77,"
            + " \"files\":{\"mix\":\"http://h/a1.128.mp3\",\"320\":\"http://h/a1.320.mp3\",\"hq\":\"http://h/a1.256.mp3\"},"
            + " \"sizes\":{\"hq\":3000.5,\"mix\":1000},"
            + " \"json_custom\":{\"type\":\"karaoke\",\"karaoke_id\":42,\"copyright_string\":\"(c) X\"},"
            + " \"artists_additional\":["
            + "  {\"name\":\"Bach\",\"role\":{\"name_en\":\"composer\"}},"
            + "  {\"name\":\"Brecht\",\"role\":{\"name_en\":\"lyricist\"}},"
            + "  {\"name\":\"Weill\",\"role\":{\"name_en\":\"lyricist\"}},"
            + "  {\"name\":\"Mack\",\"role\":{\"name_en\":\"singer\"}}]},"
            + "{\"id\":\"a2\",\"name\":\"Other\",\"artist_merged\":\"Merged\",\"duration\":10,"
            + " \"files\":{\"src\":\"http://h/a2.src.flac\",\"320\":\"http://h/a2.320.mp3\"}},"
            + "{\"id\":\"v1\",\"name\":\"Clip\",\"duration\":60,\"json_custom\":{\"type\":\"video\"},"
            + " \"files\":{\"sd\":\"http://h/v1.480.mp4\",\"hd\":\"http://h/v1.1080.mp4\"}},"
            + "{\"id\":\"\",\"name\":\"no id\"}"
            + "]}";

    @Test
    void serverPlaylistBecomesTracksInTheCallersQuality() throws Throwable {
        AnyPlaylistByServer srv = TestJson.mapper().readValue(PLAYLIST_JSON, AnyPlaylistByServer.class);
        AnyPlaylist p = AnyPlaylistByServer.convertByAnyPlaylistByServer(new TestLogger(), runtimeCache, null, srv);

        assertEquals("5", p.getId());
        assertEquals("Pop", p.getName());
        assertTrue(p.shuffled);
        TrackList tracks = p.getTracks().getTrackList();
        assertEquals(3, tracks.size());

        PlaylistBaseTrack a1 = tracks.get(0);
        assertEquals("a1", a1.ident);
        assertEquals("Band", a1.artist);
        // 215.9 s becomes 215, so the duration is cut, not rounded.
        assertEquals(215, a1.durationSeconds);
        assertEquals(2.5, a1.mixOutSeconds);
        assertEquals("http://h/a1.256.mp3", a1.trackQualityDescrMustBe.url);
        // The hq key picks the 256 file, and the bitrate matches the number in its file name, as
        // 192 does in the last test.
        assertEquals(256, a1.trackQualityDescrMustBe.bitrate);
        // Sizes are in KiB and are turned into bytes: 3000.5 * 1024 = 3,072,512.
        assertEquals((long) (3000.5 * 1024), a1.trackQualityDescrMustBe.fileSize);
        assertEquals(ContentQualityEnum.NORM_HIGH, a1.trackQualityDescrMustBe.contentQualityEnum);
        assertEquals(77, a1.trackQualityDescrMustBe.updatingTimeAsInt);
        assertEquals(ContentType.KARAOKE, a1.getContentType());
        // The numeric karaoke_id 42 is kept as the text 42.
        assertEquals("42", a1.contentAdditionals.get(PlaylistBaseTrack.CONTENT_INFO_KARAOKE_ID));
        assertEquals("(c) X", a1.contentAdditionals.get(PlaylistBaseTrack.CONTENT_INFO_COPYRIGHTS));
        assertEquals("Bach", a1.contentAdditionals.get(PlaylistBaseTrack.CONTENT_INFO_AUTHORS_MUSIC));
        // Additional artists are grouped by role. The composer goes to music authors, the two
        // lyricists are joined with a comma and a space, and any other role, here singer, goes to
        // other authors.
        assertEquals("Brecht, Weill", a1.contentAdditionals.get(PlaylistBaseTrack.CONTENT_INFO_AUTHORS_TEXT));
        assertEquals("Mack", a1.contentAdditionals.get(PlaylistBaseTrack.CONTENT_INFO_AUTHORS_OTHER));

        PlaylistBaseTrack a2 = tracks.get(1);
        // With no executor, artist_merged supplies the artist.
        assertEquals("Merged", a2.artist);
        // a2 has no hq file, so the 320 file is taken before src. No sizes entry leaves fileSize
        // at 0.
        assertEquals("http://h/a2.320.mp3", a2.trackQualityDescrMustBe.url);
        assertEquals(320, a2.trackQualityDescrMustBe.bitrate);
        assertEquals(0, a2.trackQualityDescrMustBe.fileSize);
        assertEquals(ContentType.MUSIC, a2.getContentType());

        PlaylistBaseTrack v1 = tracks.get(2);
        assertEquals("http://h/v1.1080.mp4", v1.trackQualityDescrMustBe.url);
        assertEquals(ContentQualityEnum.ORIG_HIGH, v1.trackQualityDescrMustBe.contentQualityEnum);
        assertEquals(ContentType.VIDEO, v1.getContentType());

        // the built list is kept on the server playlist
        assertSame(tracks, srv.getTracks(new TestLogger(), runtimeCache, null));
    }

    @Test
    void fileFallsBackToMixThen320ThenSrc() {
        Audio audio = new Audio();
        audio.id = "x";
        // The quality key absent is in no files map, so adding keys one at a time shows the
        // fallback order: src alone, then 320 over src, then mix over both.
        QualityFtMappedVal q = new QualityFtMappedVal(ContentQualityEnum.NORM_LOW, "absent");
        audio.files.put("src", "http://h/x.src.flac");
        assertEquals("http://h/x.src.flac", audio.asStream(new TestLogger(), q).trackQualityDescrMustBe.url);
        audio.files.put("320", "http://h/x.320.mp3");
        assertEquals("http://h/x.320.mp3", audio.asStream(new TestLogger(), q).trackQualityDescrMustBe.url);
        audio.files.put("mix", "http://h/x.128.mp3");
        assertEquals("http://h/x.128.mp3", audio.asStream(new TestLogger(), q).trackQualityDescrMustBe.url);
    }

    @Test
    void playlistWithoutAudiosReadsListContentMeta() throws Throwable {
        AnyPlaylistByServer srv = TestJson.mapper().readValue(
                "{\"id\":\"6\",\"list_content_meta\":[{\"id\":\"m1\",\"files\":{\"hq\":\"http://h/m1.192.mp3\"}}]}",
                AnyPlaylistByServer.class);
        // With no audios array, getTracks builds the tracks from list_content_meta on its first
        // call, without convertByAnyPlaylistByServer being run. hq picks the only file there,
        // giving a bitrate of 192.
        TrackList tracks = srv.getTracks(new TestLogger(), runtimeCache, null);
        assertEquals(1, tracks.size());
        assertEquals(192, tracks.get(0).trackQualityDescrMustBe.bitrate);
    }
}
