/*
 * Models a day's schedule as the blocks in scheduleBlocks.main, each covering a range of seconds
 * within the 86400-second day, plus a default block. sortBlocks orders the main blocks by start,
 * and getFlatView fills the gaps between them with copies of the default block. getFlatView walks
 * main in its current order, so sortBlocks should run first. The flat view is built once and
 * cached, and later changes to main or to the default block do not change what it returns.
 */
package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Schedule implements Serializable, Cloneable {
    public static final String TYPE_PLAYLIST = "playlist";
    public static final String TYPE_SILENCE = "silence";

    /**
     *  end of day in seconds
     * */
    public static final int DAY_END_TIME = (60 * 60 * 24);

    /**
     * Public and mutable: sortBlocks replaces main with a new list.
     */
    public ScheduleBlocks scheduleBlocks = new ScheduleBlocks();


    //cached internal fields which available after getFlatView
    private ArrayList<ScheduleBlock> flatScheduleBlocks = null;


    /**
     * Selection sort: each pass moves the block with the smallest start into a new list. The
     * strict < keeps equal starts in their original order. For example, starts 3600, 0 and 7200
     * become 0, 3600 and 7200.
     */
    public void sortBlocks() {
        ArrayList<ScheduleBlock> sortedScheduleBlocks = new ArrayList<ScheduleBlock>();
        while (scheduleBlocks.main.size() > 0) {
            int minRange = Integer.MAX_VALUE;
            ScheduleBlock minScheduleBlock = null;
            for (ScheduleBlock scheduleBlock: scheduleBlocks.main) {
                if (scheduleBlock.getRange().start < minRange) {
                    minScheduleBlock = scheduleBlock;
                    minRange = scheduleBlock.getRange().start;
                }
            }
            sortedScheduleBlocks.add(minScheduleBlock);
            scheduleBlocks.main.remove(minScheduleBlock);
        }
        scheduleBlocks.main = sortedScheduleBlocks;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof Schedule)) {
            return false;
        }
        Schedule comparingSchedule = (Schedule) o;

        // Block order matters: the same blocks in a different order make the schedules unequal.
        if (comparingSchedule.scheduleBlocks.main.size() != this.scheduleBlocks.main.size() ||
                !comparingSchedule.scheduleBlocks.defaultScheduleBlock.equals(this.scheduleBlocks.defaultScheduleBlock)) {
            return false;
        }

        for (int i=0; i < this.scheduleBlocks.main.size(); ++i) {
            if (!this.scheduleBlocks.main.get(i).equals(comparingSchedule.scheduleBlocks.main.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The blocks equals compares, in order, so equal schedules hash alike.
        return Objects.hash(scheduleBlocks.main, scheduleBlocks.defaultScheduleBlock);
    }

    /**
     * For example, main blocks 3600;7200 and 7200;10800 give four blocks: a default 0;3600, the
     * two blocks, and a default 10800;86400. An empty main gives a single default block from 0 to
     * 86400.
     */
    public ArrayList<ScheduleBlock> getFlatView() {

        if (flatScheduleBlocks != null) {
            return flatScheduleBlocks;
        }

        int start = 0;
        int end = 0;

        ArrayList<ScheduleBlock> result = new ArrayList<ScheduleBlock>();
        for (ScheduleBlock b: this.scheduleBlocks.main) {
            ScheduleBlock newScheduleBlock = null;
            // A gap is filled only when this block starts after the previous end, so touching
            // blocks get no filler block between them.
            if (b.getRange().start > start) {
                end = b.getRange().start;
                // The copy gets its own range but shares the default block's playlistIds list.
                newScheduleBlock = this.scheduleBlocks.defaultScheduleBlock.clone();
                newScheduleBlock.putRange(start, end);
                result.add(newScheduleBlock);
            }

            newScheduleBlock = b.clone();
            result.add(newScheduleBlock);
            // The next gap starts where this block ends.
            start = b.getRange().end;

            end = b.getRange().end;
        }

        // The tail up to the end of the day is filled only when the last block ends before 86400.
        if (end < Schedule.DAY_END_TIME) {
            ScheduleBlock newScheduleBlock = this.scheduleBlocks.defaultScheduleBlock.clone();
            newScheduleBlock.putRange(end, Schedule.DAY_END_TIME);
            result.add(newScheduleBlock);
        }

        flatScheduleBlocks = result;

        return result;
    }



    /**
     * Collects block ids across all the given schedules in first-seen order, using List.contains
     * to drop repeats; a null id can be added once.
     */
    public static List<String> getUniquePlaylistIdentsFromScheduleList(List<Schedule> scheduleList) {
        List<String> result = new ArrayList<>();

        if (!CollectionUtilsFm.isEmpty(scheduleList)) {
            for (Schedule daySchedule : scheduleList) {
                if (!CollectionUtilsFm.isEmpty(daySchedule.scheduleBlocks.main)) {
                    for (ScheduleBlock scheduleBlock : daySchedule.scheduleBlocks.main) {
                        boolean contains = result.contains(scheduleBlock.id);
                        if (!contains) {
                            result.add(scheduleBlock.id);
                        }
                    }
                }
            }
        }
        return result;
    }





    /**
     * Skips null ranges and ranges with no playlist, and keeps duplicate playlists.
     */
    public static List<AnyPlaylist> getPlaylistsBySchedulePlaylistRange(List<SchedulePlaylistRange> source) {

        List<AnyPlaylist> result = new ArrayList<>();

        if (!CollectionUtilsFm.isEmpty(source)) {
            for (SchedulePlaylistRange schedulePlaylistRange : source) {
                if (schedulePlaylistRange != null && schedulePlaylistRange.playlist != null) {
                    result.add(schedulePlaylistRange.playlist);
                }
            }
        }

        return result;
    }





}
