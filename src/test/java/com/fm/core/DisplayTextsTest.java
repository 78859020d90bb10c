/*
 * Checks the text built for display: playlist duration, cache weights, download progress labels
 * and the two-field date. The localization returns each key's name, so every expected string shows
 * which key was used and where.
 */
package com.fm.core;

import com.fm.core.enums.PlaylistInMemManageType;
import com.fm.core.enums.ProgressEventType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;

import static org.junit.jupiter.api.Assertions.*;

class DisplayTextsTest {

    /** The caller's localization: the key's name. */
    static final ILocalization L10N = key -> key.name();

    @Test
    void playlistDurationAsText() {
        AnyPlaylistForScheduleEdit pl = new AnyPlaylistForScheduleEdit();
        pl.duration = 3725; // 1 h 2 min 5 s
        // Hours and minutes are two digits each and seconds are dropped: 3725 s gives 1 h 2 min,
        // shown as "01 ... 02 ...".
        assertEquals("01 hours_short 02 minutes_short", new PlaylistInScheduleEdit(pl).getPlaylistDurationAsText(L10N));
        pl.duration = 90_000; // a day and an hour
        // 90000 s is 25 h, yet it shows as 01 hours, so whole days are dropped.
        assertEquals("01 hours_short 00 minutes_short", new PlaylistInScheduleEdit(pl).getPlaylistDurationAsText(L10N));
        // With no playlist, the text is empty.
        assertEquals("", new PlaylistInScheduleEdit().getPlaylistDurationAsText(L10N));
    }

    @Test
    void cacheWeights() {
        PlaylistInMemManage main = new PlaylistInMemManage();
        main.setPlaylistType(PlaylistInMemManageType.MAIN_SCHEDULE);
        main.setCachedBytes(1_572_864); // 1.5 MB
        main.setTotalBytes(10 * 1024 * 1024);
        // 1572864 bytes is 1.5 × 1048576 and shows as 1 MB, so the value is cut to whole
        // megabytes. A main-schedule playlist shows cached / total.
        assertEquals("1 any_mb / 10 any_mb", main.getPlaylistWeightDescr(L10N));
        main.setCachedBytes(512 * 1024); // under a megabyte: KB
        // Below a megabyte both sides switch to KB: 512 and 10485760 / 1024 = 10240.
        assertEquals("512 any_kb / 10240 any_kb", main.getPlaylistWeightDescr(L10N));
        main.setPlaylistType(PlaylistInMemManageType.OTHER);
        // Any type other than the main schedule shows only the cached weight.
        assertEquals("512 any_kb", main.getPlaylistWeightDescr(L10N));
        assertEquals("main_schedule_text", PlaylistInMemManage.createPlaylistNameByType(L10N, PlaylistInMemManageType.MAIN_SCHEDULE));

        assertEquals(new TotalLoadedInfo("p1", 3, 100L), new TotalLoadedInfo("p1", 3, 100L));
        // Equality covers all three fields, so the byte count alone makes two infos differ.
        assertNotEquals(new TotalLoadedInfo("p1", 3, 100L), new TotalLoadedInfo("p1", 3, 101L));
    }

    @Test
    void downloadInfoLabels() throws Throwable {
        DownloadInfoAndr track = new DownloadInfoAndr(L10N,
                new ProgressEventParam(ProgressEventType.DOWNLOAD_TRACK, "Song", 42, 1_572_864), true);
        assertEquals("info_message_track_downloading: Song", track.getDownloadInfoLabelTextMod());
        // 1572864 bytes is 1.5 MB with one decimal. String.format is used so the decimal separator
        // matches the default locale, as the code under test uses.
        assertEquals(String.format("%.1f mb", 1.5f), track.getDownloadSizeLabelTextMod());
        assertEquals("42%", track.getDownloadPercentLabelTextMod());
        assertTrue(track.isShowProgress() && track.isShowDownloadSizeLabel() && track.isShowDownloadPercentLabel());

        // A null localization still works for percent progress: the label is the title alone, and
        // no size is shown.
        DownloadInfoAndr percents = new DownloadInfoAndr(null,
                new ProgressEventParam(ProgressEventType.ANY_PROGRESS_IN_PERCENTS, "Clearing", 7, 0), false);
        assertEquals("Clearing", percents.getDownloadInfoLabelTextMod());
        assertEquals("", percents.getDownloadSizeLabelTextMod());
        assertFalse(percents.isShowDownloadSizeLabel());
        assertTrue(percents.isShowDownloadPercentLabel());

        // With no title the label is empty, and neither the size nor the percent label is shown.
        DownloadInfoAndr plain = new DownloadInfoAndr(null,
                new ProgressEventParam(ProgressEventType.ANY_PROGRESS_WO_PERCENTS_AND_SIZES, null, 0, 0), true);
        assertEquals("", plain.getDownloadInfoLabelTextMod());
        assertFalse(plain.isShowDownloadSizeLabel() || plain.isShowDownloadPercentLabel());
    }

    @Test
    void dateInTwoFields() throws Exception {
        DateIn2FieldsMs d = DateIn2FieldsMs.createFromTimeMs(1_700_000_000_123L);
        // The time string is local time with milliseconds, so parsing it with the same pattern
        // gives back the exact millisecond value.
        assertTrue(d.getTimeAsStr().endsWith(".123"));
        assertEquals(1_700_000_000_123L,
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(d.getTimeAsStr()).getTime());
        assertEquals(d, DateIn2FieldsMs.createFromTimeMs(1_700_000_000_123L));
        // Null milliseconds give a null date, and a null date gives null milliseconds.
        assertNull(DateIn2FieldsMs.createFromTimeMs(null));
        assertNull(DateIn2FieldsMs.getTimeMsOrNull(null));
    }
}
