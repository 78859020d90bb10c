/*
 * Turns a map of blocks keyed by the strings "0" through "6" into a list of exactly seven Schedule
 * objects, one per key, in that order. Each Block carries one or more playlist ids plus a range, a
 * shuffle value and a type. convertToSchedule copies every block into a ScheduleBlock whose id
 * comes from AnyPlaylist.createIdForComplexPlaylist. Every produced schedule gets a default block
 * of type "silence", and its blocks are sorted before the schedule is added.
 */
package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleCommand extends HashMap<String, ArrayList<ScheduleCommand.Block>> implements Serializable {

    /**
     * One entry of a key's block list; a block whose id list holds two or more playlist ids counts
     * as complex.
     */
    static public class Block implements Serializable {
        public List<Integer> id = new ArrayList<>();
        public String range;
        public int shuffle;
        public String type;

        public Block() {
        }

        public Block(List<Integer> id, String range, int shuffle, String type) {
            this.id = id;
            this.range = range;
            this.shuffle = shuffle;
            this.type = type;
        }

        /**
         * Builds one id from the whole id list; any exception from
         * AnyPlaylist.createIdForComplexPlaylist propagates out of convertToSchedule.
         */
        public String getId() throws Exception {
            return AnyPlaylist.createIdForComplexPlaylist(this.id);
        }

        /**
         * True only for a list with more than one element, so a single id, an empty list or a null
         * list gives false.
         */
        public boolean isComplex() {
            return !CollectionUtilsFm.isEmpty(this.id) && this.id.size() > 1;
        }
    }


    /**
     * Output index i matches key Integer.toString(i); a missing key such as "3" still yields a
     * schedule at index 3 holding only the silence default block, so the result always has seven
     * entries.
     */
    public ArrayList<Schedule> convertToSchedule() throws Exception {
        ArrayList<Schedule> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ArrayList<Block> blocks = this.get(Integer.toString(i));

            Schedule schedule = new Schedule();
            // Each schedule gets its own default block instance, set to silence before any main
            // blocks are added.
            schedule.scheduleBlocks.defaultScheduleBlock = new ScheduleBlock();
            schedule.scheduleBlocks.defaultScheduleBlock.type = "silence";

            if (blocks != null) {
                for (Block block : blocks) {
                    ScheduleBlock schScheduleBlock = new ScheduleBlock();
                    schScheduleBlock.id = block.getId();
                    // The same List object is assigned, not a copy, so later changes to the
                    // block's id list show up in the ScheduleBlock.
                    schScheduleBlock.playlistIds = block.id;
                    schScheduleBlock.type = block.type;
                    schScheduleBlock.range = block.range;
                    schScheduleBlock.shuffle = block.shuffle;

                    //noinspection ConstantConditions
                    schedule.scheduleBlocks.main.add(schScheduleBlock);
                }
            }

            //Sort it!
            schedule.sortBlocks();

            list.add(schedule);
        }

        return list;
    }
}
