/*
 * Pins the lookup rules of the enums in com.fm.core.enums: the id and name factories with their
 * fallbacks for unknown input, the kind sets of ContentType, the silence checks by ident prefix
 * and playlist id, the split of SqlTable into deprecated and current tables, and the list helpers
 * of SchedulesDirectorTaskEnum and LibVlcState. Each test feeds known, unknown, null or empty
 * input and asserts the constant or null that comes back, so a renamed or reordered constant shows
 * up here.
 */
package com.fm.core.enums;

import com.fm.core.AnyPlaylist;
import com.fm.core.PlayerTrack;
import com.fm.core.PlaylistBaseTrack;
import com.fm.core.TotalMainQTrack;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static com.fm.core.enums.SchedulesDirectorTaskEnum.UPDATE_PLAYER_QUEUE_BACK;
import static com.fm.core.enums.SchedulesDirectorTaskEnum.UPDATE_PLAYER_QUEUE_MAIN;
import static org.junit.jupiter.api.Assertions.*;

class EnumRulesTest {

    @Test
    void contentTypeByIdAndItsKinds() {
        PlaylistBaseTrack track = new PlaylistBaseTrack();
        // getContentType maps the stored numeric id to its constant: 6 gives VIDEO_BACKGROUND, and
        // an id with no constant, such as 42, gives UNKNOWN.
        track.contentType = 6;
        assertEquals(ContentType.VIDEO_BACKGROUND, track.getContentType());
        assertEquals(ContentType.UNKNOWN, ContentType.createById(42));

        EnumSet<ContentType> video = EnumSet.noneOf(ContentType.class);
        EnumSet<ContentType> main = EnumSet.noneOf(ContentType.class);
        // Collects the constants that each flag selects, so a new constant that sets isVideo or
        // isMainContent fails one of the two equality checks.
        for (ContentType type : ContentType.values()) {
            if (type.isVideo()) video.add(type);
            if (type.isMainContent()) main.add(type);
        }
        assertEquals(EnumSet.of(ContentType.VIDEO, ContentType.VIDEO_BACKGROUND), video);
        assertEquals(EnumSet.of(ContentType.MUSIC, ContentType.SILENCE, ContentType.KARAOKE,
                ContentType.VIDEO, ContentType.AUDIO_ORDER), main);
    }

    @Test
    void lookupsByName() {
        // Names are matched ignoring case and need not equal the constant name: "ORDER" gives
        // AUDIO_ORDER, while the constant's own name "audio_order" gives null.
        assertEquals(PlayerTrackSource.AUDIO_ORDER, PlayerTrackSource.createByName("ORDER"));
        assertEquals(PlayerTrackSource.USER, PlayerTrackSource.createByName("user"));
        assertNull(PlayerTrackSource.createByName("audio_order"));
        assertNull(PlayerTrackSource.createByName(""));

        // Underscores may be left out of the name, and null input gives null rather than an
        // exception.
        assertEquals(DownloadQueueTrackEnum.USER_QUEUE_TO_DOWNLOAD_MODEL, DownloadQueueTrackEnum.createByName("USERQUEUETODOWNLOADMODEL"));
        assertEquals(DownloadQueueTrackEnum.ORDERS, DownloadQueueTrackEnum.createByName("orders"));
        assertNull(DownloadQueueTrackEnum.createByName(null));

        // The same case-insensitive matching applies here, and a name matching no constant, such
        // as "0", gives null.
        assertEquals(SendLogsType.CRASH, SendLogsType.createByName("crash"));
        assertEquals(SendLogsType.USER, SendLogsType.createByName("User"));
        assertNull(SendLogsType.createByName("0"));

        // Unlike the name lookups, an unknown id or null falls back to UNDEFINED instead of null.
        assertEquals(ContentQualityEnum.NORM_HIGH, ContentQualityEnum.createById(3));
        assertEquals(ContentQualityEnum.UNDEFINED, ContentQualityEnum.createById(7));
        assertEquals(ContentQualityEnum.UNDEFINED, ContentQualityEnum.createById(null));
    }

    @Test
    void silenceTracksByPrefixAndSilencePlaylistById() {
        PlaylistBaseTrack track = new PlaylistBaseTrack();
        // Silence tracks are recognised by an ident prefix: "silence_7" matches, while
        // "music_silence" only contains the word and does not.
        track.ident = "silence_7";
        assertTrue(AbstractPlaylistTypeStrEnum.isSilenceTrack(track));
        assertTrue(AbstractPlaylistTypeStrEnum.isSilenceTrack(new TotalMainQTrack(PrivacyQueueEnum.ORDERS_QUEUE,
                new PlayerTrack(track, null, PlayerTrackSource.SILENCE, 0, 0, 0, null, null, null, false))));
        assertFalse(AbstractPlaylistTypeStrEnum.isSilenceTrack("music_silence"));
        // An empty TotalMainQTrack, with no player track, is not silence and must not throw.
        assertFalse(AbstractPlaylistTypeStrEnum.isSilenceTrack(new TotalMainQTrack()));

        AnyPlaylist playlist = new AnyPlaylist();
        // A silence playlist needs an id equal to "silence" exactly; an id with a suffix, or a
        // null id, fails.
        playlist.id = "silence";
        assertTrue(AbstractPlaylistTypeStrEnum.isSilencePlayList(playlist));
        playlist.id = "silence_7";
        assertFalse(AbstractPlaylistTypeStrEnum.isSilencePlayList(playlist));
        playlist.id = null;
        assertFalse(AbstractPlaylistTypeStrEnum.isSilencePlayList(playlist));
    }

    @Test
    void sqlTablesSplitIntoDeprecatedNamesAndActualTables() {
        // The deprecated names come back in this order; the actual list holds every other
        // constant, starting with TABLE_PLAYLIST and ending with TABLE_COMMANDS_FROM_LK.
        assertEquals(Arrays.asList("log", "downloads", "states", "tracks_old_29", "tracks_old_36", "tracks_old_38"),
                SqlTable.getDeprecatedTableNames());
        List<SqlTable> actual = SqlTable.getActualTableNames();
        assertEquals(SqlTable.values().length - 6, actual.size());
        assertEquals(SqlTable.TABLE_PLAYLIST, actual.get(0));
        assertEquals(SqlTable.TABLE_COMMANDS_FROM_LK, actual.get(actual.size() - 1));
    }

    @Test
    void schedulesDirectorTaskLists() throws Exception {
        List<SchedulesDirectorTaskEnum> queue = new ArrayList<>(Arrays.asList(
                UPDATE_PLAYER_QUEUE_MAIN, UPDATE_PLAYER_QUEUE_BACK, UPDATE_PLAYER_QUEUE_MAIN));
        // Duplicates are dropped, so three entries give two tasks.
        assertEquals(EnumSet.of(UPDATE_PLAYER_QUEUE_MAIN, UPDATE_PLAYER_QUEUE_BACK),
                EnumSet.copyOf(SchedulesDirectorTaskEnum.getUniqueList(queue)));
        assertEquals(2, SchedulesDirectorTaskEnum.getUniqueList(queue).size());

        // Removes every occurrence in place and returns how many were removed: both MAIN entries,
        // so 2, leaving only BACK; a null removal list removes nothing and returns 0.
        assertEquals(2, SchedulesDirectorTaskEnum.removeEnumFromList(queue, Arrays.asList(UPDATE_PLAYER_QUEUE_MAIN)));
        assertEquals(Arrays.asList(UPDATE_PLAYER_QUEUE_BACK), queue);
        assertFalse(SchedulesDirectorTaskEnum.isPresentEnum(queue, UPDATE_PLAYER_QUEUE_MAIN));
        assertTrue(SchedulesDirectorTaskEnum.isPresentEnum(queue, UPDATE_PLAYER_QUEUE_BACK));
        assertEquals(0, SchedulesDirectorTaskEnum.removeEnumFromList(queue, null));

        // every task is enabled in the new queues, so none throws
        for (SchedulesDirectorTaskEnum task : SchedulesDirectorTaskEnum.values()) {
            assertTrue(task.isEnableAtNewQueues());
            SchedulesDirectorTaskEnum.throwIfNotEnableAtNewQueues(task);
        }
    }

    @Test
    void libVlcStateInListById() {
        List<LibVlcState> finished = Arrays.asList(LibVlcState.libvlc_Stopped, LibVlcState.libvlc_Ended, LibVlcState.libvlc_Error);
        // createById(6) yields one of the three finished states; whatever id 8 yields is not in
        // the list, and an empty list finds nothing.
        assertTrue(LibVlcState.isPresentStateInList(finished, LibVlcState.createById(6)));
        assertFalse(LibVlcState.isPresentStateInList(finished, LibVlcState.libvlc_Playing));
        assertFalse(LibVlcState.isPresentStateInList(finished, LibVlcState.createById(8)));
        assertFalse(LibVlcState.isPresentStateInList(new ArrayList<>(), LibVlcState.libvlc_Ended));
    }
}
