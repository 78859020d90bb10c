/*
 * Defines scheduler task kinds, each with an id, a gravity order and a flag for the new queue
 * mechanism. Static helpers treat a List of these tasks as an event queue. Removal and presence
 * checks match tasks by id rather than by reference, and a de-duplication helper collapses
 * repeated tasks into one entry each.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public enum SchedulesDirectorTaskEnum {
    UPDATE_PLAYER_QUEUE_MAIN(0, 2, true)
    , UPDATE_PLAYER_QUEUE_BACK(1, 3, true)
    ;

    private int id;
    /**
     * Ordering weight per task: UPDATE_PLAYER_QUEUE_MAIN has 2 and UPDATE_PLAYER_QUEUE_BACK has 3.
     */
    private int gravityOrder;
    private boolean enableAtNewQueues;

    SchedulesDirectorTaskEnum(int id, int gravityOrder, boolean enableAtNewQueues) {
        this.id = id;
        this.gravityOrder = gravityOrder;
        this.enableAtNewQueues = enableAtNewQueues;
    }

    public int getId() {
        return id;
    }

    public int getGravityOrder() {
        return gravityOrder;
    }

    public boolean isEnableAtNewQueues() {
        return enableAtNewQueues;
    }

    public static void throwIfNotEnableAtNewQueues(SchedulesDirectorTaskEnum event) throws Exception {
        if (event != null && !event.isEnableAtNewQueues()) {
            new Exception("This event is not enabled in new queues mechanizm!!!");
        }
    }

    /**
     * Removes from eventQueue every entry whose id equals the id of any entry in enumsToRemove,
     * and returns how many entries were removed. The queue is changed in place, so it must support
     * Iterator.remove. Example: queue [MAIN, BACK, MAIN] with [MAIN] removes two entries and
     * leaves [BACK]. An empty list on either side returns 0 and changes nothing.
     */
    public static int removeEnumFromList(List<SchedulesDirectorTaskEnum> eventQueue, List<SchedulesDirectorTaskEnum> enumsToRemove) {
        int deletedCount = 0;
        if (!CollectionUtilsFm.isEmpty(eventQueue) && !CollectionUtilsFm.isEmpty(enumsToRemove)) {
            for (SchedulesDirectorTaskEnum enumToRemove: enumsToRemove) {
                // Takes a fresh iterator for each task to remove, because every pass must scan the
                // whole queue again.
                Iterator<SchedulesDirectorTaskEnum> iterator = eventQueue.iterator();
                while (iterator.hasNext()) {
                    SchedulesDirectorTaskEnum elem = iterator.next();
                    if (ObjectUtils.nullSafeEquals(elem.getId(), enumToRemove.getId())) {
                        iterator.remove();
                        deletedCount++;
                    }
                }
            }
        }
        return deletedCount;
    }

    /**
     * Returns true when any queue entry has the same id as elemToCheck; an empty queue or a null
     * check value yields false.
     */
    public static boolean isPresentEnum(List<SchedulesDirectorTaskEnum> eventQueue, SchedulesDirectorTaskEnum elemToCheck) {
        boolean present = false;
        if (!CollectionUtilsFm.isEmpty(eventQueue) && elemToCheck != null) {
            for (Iterator<SchedulesDirectorTaskEnum> iterator = eventQueue.iterator(); iterator.hasNext(); ) {
                SchedulesDirectorTaskEnum elem = iterator.next();
                if (ObjectUtils.nullSafeEquals(elemToCheck.getId(), elem.getId())) {
                    present = true;
                    break;
                }
            }
        }
        return present;
    }

    /**
     * Builds a new list that holds each distinct task once. Its order comes from the HashSet, so
     * it may differ from queue order. An empty input gives an empty list.
     */
    public static List<SchedulesDirectorTaskEnum> getUniqueList(List<SchedulesDirectorTaskEnum> eventQueue) {
        List<SchedulesDirectorTaskEnum> uniqueList = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(eventQueue)) {
            HashSet<SchedulesDirectorTaskEnum> hashSet = new HashSet<>();
            for (SchedulesDirectorTaskEnum event: eventQueue) {
                hashSet.add(event);
            }
            uniqueList = new ArrayList<>(hashSet);
        }
        return uniqueList;
    }
}
