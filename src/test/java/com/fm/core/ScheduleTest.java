/*
 * Builds a week of schedules from one server command and checks the list of days, the flat
 * timeline of a day, lookups of the block that plays a playlist at a given date and time, and
 * equality of schedules and week services. Days are keyed "0" to "6" starting from Monday, and
 * ranges are "start;end" in seconds from midnight. A block with several playlist ids is complex,
 * and its id is the sorted ids joined by an underscore.
 */
package com.fm.core;

import com.fm.TestJson;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ScheduleTest {

    // Monday ("0"): a complex block 7+3 from 01:00 to 02:00 given after a block of 5 at 00:30..00:40;
    // Wednesday ("2"): playlist 5 again. Other days are empty.
    static final String JSON = "{"
            + "\"0\":[{\"id\":[7,3],\"range\":\"3600;7200\",\"shuffle\":1,\"type\":\"playlist\"},"
            + "       {\"id\":[5],\"range\":\"1800;2400\",\"shuffle\":0,\"type\":\"playlist\"}],"
            + "\"2\":[{\"id\":[5],\"range\":\"0;600\",\"shuffle\":0,\"type\":\"playlist\"}]}";

    /**
     * Each call parses the command again, so tests can compare two independent weeks.
     */
    static List<Schedule> week() throws Exception {
        return TestJson.mapper().readValue(JSON, ScheduleCommand.class).convertToSchedule();
    }

    @Test
    void convertToScheduleGivesSevenSortedDays() throws Exception {
        List<Schedule> week = week();
        // All seven days are present even though the command names only two of them.
        assertEquals(7, week.size());
        List<ScheduleBlock> monday = week.get(0).scheduleBlocks.main;
        // Blocks are sorted by start time, so the 00:30 block comes first although it is listed
        // second; the ids [7,3] become "3_7".
        assertEquals(Arrays.asList("5", "3_7"), Arrays.asList(monday.get(0).id, monday.get(1).id));
        assertTrue(monday.get(1).isComplex());
        // Every day gets a silence default block.
        assertEquals("silence", week.get(0).scheduleBlocks.defaultScheduleBlock.type);
        assertTrue(week.get(1).scheduleBlocks.main.isEmpty());
        // Unique idents keep the order in which they are first seen across the week; Wednesday's
        // repeated 5 is not added again.
        assertEquals(Arrays.asList("5", "3_7"), Schedule.getUniquePlaylistIdentsFromScheduleList(week));
    }

    @Test
    void flatViewFillsGapsWithDefaultAndKeepsComplexBlocks() throws Exception {
        List<ScheduleBlock> flat = week().get(0).getFlatView();
        List<String> ranges = new ArrayList<>();
        for (ScheduleBlock b : flat) {
            ranges.add(b.type + ":" + b.range);
        }
        // Each gap between blocks, and the time after the last block up to 86400 (the end of the
        // day), becomes a silence block whose range is exactly that gap.
        assertEquals(Arrays.asList("silence:0;1800", "playlist:1800;2400", "silence:2400;3600",
                "playlist:3600;7200", "silence:7200;86400"), ranges);
        assertTrue(flat.get(3).isComplex());
        // The complex block keeps its playlist ids sorted, 3 before 7.
        assertEquals(Arrays.asList(3, 7), flat.get(3).playlistIds);

        assertEquals(1, week().get(1).getFlatView().size()); // an empty day is one default block
    }

    @Test
    void blockOfPlaylistAtDateAndTime() throws Throwable {
        List<Schedule> week = week();
        AnyPlaylist complex = AnyPlaylist.createPlaylist();
        complex.id = "3_7";
        DateTime monday0130 = new DateTime(2024, 1, 1, 1, 30); // 2024-01-01 is a Monday
        // 01:30 is 5400 seconds, which falls inside 3600;7200, and that block's id matches the
        // playlist id "3_7".
        ScheduleBlock block = ScheduleBlock.getScheduleBlockForTargetTimeByPlaylist(week, complex, monday0130);
        assertNotNull(block);
        assertEquals("3600;7200", block.range);
        assertTrue(block.isComplex());

        // a complex playlist made of the found block, as the program does
        AnyPlaylist p3 = AnyPlaylist.createPlaylist();
        p3.id = "3";
        p3.name = "Three";
        AnyPlaylist p7 = AnyPlaylist.createPlaylist();
        p7.id = "7";
        p7.name = "Seven";
        // The made playlist gets the id "3_7" of the block, and its name joins the member names
        // with ", " in the order given.
        AnyPlaylist made = AnyPlaylist.createComplexPlaylist(Arrays.asList(p3, p7), block);
        assertEquals("3_7", made.getId());
        assertEquals("Three, Seven", made.getName());

        // At 03:30 no Monday block plays 3_7, so the lookup gives null.
        assertNull(ScheduleBlock.getScheduleBlockForTargetTimeByPlaylist(week, complex, monday0130.plusHours(2)));
        AnyPlaylist five = AnyPlaylist.createPlaylist();
        five.id = "5";
        // Wednesday 00:05 is index 2
        assertEquals("0;600", ScheduleBlock.getScheduleBlockForTargetTimeByPlaylist(
                week, five, new DateTime(2024, 1, 3, 0, 5)).range);
    }

    @Test
    void sameCommandGivesEqualSchedulesAndWeeks() throws Exception {
        List<Schedule> a = week();
        List<Schedule> b = week();
        // Schedules from separate parses are equal day by day, while Monday differs from
        // Wednesday.
        assertEquals(a.get(0), b.get(0));
        assertEquals(a.get(1), b.get(1));
        assertNotEquals(a.get(0), b.get(2));

        WeekScheduleService s1 = new WeekScheduleService();
        WeekScheduleService s2 = new WeekScheduleService();
        s1.setWeekServiceScheduleByParams(a, 100L, 200L);
        s2.setWeekServiceScheduleByParams(b, 100L, 200L);
        // Week services compare by the week and both numeric values; changing the last one from
        // 200 to 300 breaks equality.
        assertEquals(s1, s2);
        s2.setWeekServiceScheduleByParams(b, 100L, 300L);
        assertNotEquals(s1, s2);
    }
}
