package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class ScheduleBlock implements Serializable {

    public String id;
    public String type;
    /**
     * Format "start;end" in seconds of the day, for example "3600;7200".
     */
    public String range;
    public int shuffle;

    public List<Integer> playlistIds = new ArrayList<>();

    //parsed range, cached by getRange
    private ScheduleRange parsedScheduleRange;


    public int getStart() {
        return getRange().start;
    }


    public int getEnd() {
        return getRange().end;
    }


    /**
     * Parsed once and then cached. Assigning range directly does not clear the cache, so use
     * putRange instead. A range without ";" or with non-numeric parts throws.
     */
    public ScheduleRange getRange() {
        if (parsedScheduleRange != null) {
            return parsedScheduleRange;
        }

        String[] split = this.range.split(";");
        parsedScheduleRange = new ScheduleRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        return parsedScheduleRange;
    }


    public void putRange(int start, int end) {
        this.range = start + ";" + end;
        // Clears the cache so that the next getRange parses the new text.
        parsedScheduleRange = null;
    }


    @Override
    public ScheduleBlock clone() {
        ScheduleBlock b = new ScheduleBlock();
        b.id = this.id;
        b.type = this.type;
        b.range = this.range;
        b.shuffle = this.shuffle;
        b.playlistIds = this.playlistIds;
        return b;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleBlock)) {
            return false;
        }
        ScheduleBlock comparingScheduleBlock = (ScheduleBlock) o;
        // playlistIds are not compared. A null id, type or range equals only a null one.
        return equalsNull(this.id, comparingScheduleBlock.id) &&
               equalsNull(this.type, comparingScheduleBlock.type) &&
               equalsNull(this.range, comparingScheduleBlock.range) &&
                this.shuffle == comparingScheduleBlock.shuffle;
    }


    @Override
    public int hashCode() {
        // The fields equals compares, so equal blocks hash alike.
        return Objects.hash(id, type, range, shuffle);
    }


    private boolean equalsNull(Object o1, Object o2){
        // Two nulls are equal here; a null and a value are not.
        if (o1 == null || o2 == null) {
            return  o1 == o2;
        }
        return o1.equals(o2);
    }



    /**
     * function return TRUE if schedule has complex-playlist. The playlist is complex if contains multiple playlists.
     * For complex-schedule the id of schedule is not enough and need additional getting actual ids from list playlistIds.
     * @return - true for complex-schedule
     */
    public boolean isComplex(){
        boolean complex = false;
        // A block counts as complex only with two or more ids.
        if (!CollectionUtilsFm.isEmpty(playlistIds) && playlistIds.size() > 1){
            complex = true;
        }
        return complex;
    }


    /**
     * function return {@link ScheduleBlock} of the given {@link AnyPlaylist} which covers the target time,
     * or null if there is none.
     */
    public static ScheduleBlock getScheduleBlockForTargetTimeByPlaylist(List<Schedule> listOfSchedule, AnyPlaylist playlist, DateTime targetDate) throws Throwable{
        ScheduleBlock result = null;

        if (!CollectionUtilsFm.isEmpty(listOfSchedule) && playlist != null && targetDate != null){
            // Joda numbers the days 1 for Monday through 7 for Sunday, so index 0 of
            // listOfSchedule is Monday and the list needs seven entries. For example, Wednesday is
            // 3, which is index 2.
            int dayOfWeekAsInt = targetDate.dayOfWeek().get(); //only for Joda
            Schedule schedule = listOfSchedule.get(dayOfWeekAsInt - 1);
            // Seconds since midnight, from 0 to 86399.
            int secondsOfDay = targetDate.secondOfDay().get(); //only for Joda


            ArrayList<ScheduleBlock> flatViewBlocks = schedule.getFlatView();
            for (int i=0; i < flatViewBlocks.size(); ++i){
                ScheduleBlock block = flatViewBlocks.get(i);
                // Both bounds are inclusive. A time equal to one block's end and the next block's
                // start therefore matches the earlier block. Default filler blocks also match when
                // their id equals the playlist id.
                if (block != null && ObjectUtils.nullSafeEquals(block.id, playlist.getId())
                        && secondsOfDay >= block.getRange().start
                        && secondsOfDay <= block.getRange().end){

                    result = block;
                    break;
                }
            }

        }

        return result;
    }








}
