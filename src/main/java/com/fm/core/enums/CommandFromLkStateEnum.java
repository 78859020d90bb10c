/*
 * Tracks the state of a command from Lk as an outcome paired with whether it was delivered, using
 * the same six states, ids and server statuses as AudioOrderCommandStateEnum. defineNextState
 * advances an undelivered state to its delivered twin, and the finished flag marks the two end
 * states. createById and convertValuesToStr convert between constants and their ids.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public enum CommandFromLkStateEnum {

    IN_WORK(0, ServerCommandStatus.STATUS_STARTED, false),
    IN_WORK_DELIVERED(1, ServerCommandStatus.STATUS_STARTED, false),
    NOT_DONE(2, ServerCommandStatus.STATUS_FAILED, false),
    NOT_DONE_DELIVERED(3, ServerCommandStatus.STATUS_FAILED, true),
    DONE(4, ServerCommandStatus.STATUS_DONE, false),
    DONE_DELIVERED(5, ServerCommandStatus.STATUS_DONE, true);

    private int id;
    private ServerCommandStatus serverCommandStatus;
    /**
     * Set only on NOT_DONE_DELIVERED and DONE_DELIVERED; a delivered command still in work stays
     * unfinished because it is linked to STATUS_STARTED.
     */
    private boolean finishedState;

    private CommandFromLkStateEnum(int id, ServerCommandStatus serverCommandStatus, boolean finishedState) {
        this.id = id;
        this.serverCommandStatus = serverCommandStatus;
        this.finishedState = finishedState;
    }

    public int getId() {
        return this.id;
    }

    public ServerCommandStatus getServerCommandStatus() {
        return this.serverCommandStatus;
    }

    /**
     * Returns the id of the linked server status, which each delivered state shares with its
     * undelivered twin, e.g. DONE and DONE_DELIVERED.
     */
    public int getServerId() {
        return this.serverCommandStatus.getId();
    }

    public boolean isFinishedState() {
        return this.finishedState;
    }

    /**
     * Scans the constants in declaration order, so the result is always [NOT_DONE_DELIVERED,
     * DONE_DELIVERED].
     */
    public static List<CommandFromLkStateEnum> getAllFinishedStatuses() {
        List<CommandFromLkStateEnum> result = new ArrayList<>();
        for(CommandFromLkStateEnum elem : values()) {
            if (elem.isFinishedState()) {
                result.add(elem);
            }
        }
        return result;
    }

    /**
     * Returns null both for a null id and for any id other than 0 to 5.
     */
    public static CommandFromLkStateEnum createById(Integer id) {
        CommandFromLkStateEnum result = null;
        if (id != null) {
            for(CommandFromLkStateEnum elem : values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Produces comma-separated ids in iteration order, e.g. [IN_WORK, DONE] gives "0, 4"; an empty
     * or null collection gives an empty string.
     */
    public static String convertValuesToStr(Collection<CommandFromLkStateEnum> states) {
        StringBuilder result = new StringBuilder("");
        if (!CollectionUtilsFm.isEmpty(states)) {
            for(CommandFromLkStateEnum elem : states) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(elem.getId());
            }
        }
        return result.toString();
    }

    /**
     * IN_WORK, NOT_DONE and DONE each step to their delivered twin; every other state and null is
     * returned as is, so the step never moves backwards.
     */
    public static CommandFromLkStateEnum defineNextState(CommandFromLkStateEnum oldState) {
        CommandFromLkStateEnum nextState = oldState;
        if (oldState == IN_WORK) {
            nextState = IN_WORK_DELIVERED;
        }
        else if (oldState == NOT_DONE) {
            nextState = NOT_DONE_DELIVERED;
        }
        else if (oldState == DONE) {
            nextState = DONE_DELIVERED;
        }
        return nextState;
    }

    /**
     * False when the state is null or the list is null or empty; otherwise it stops at the first
     * identical element.
     */
    public static boolean hasStateInList(CommandFromLkStateEnum enumToCheck, List<CommandFromLkStateEnum> list) {
        boolean hasEnum = false;
        if ((enumToCheck != null) && !CollectionUtilsFm.isEmpty(list)) {
            for(CommandFromLkStateEnum elem : list) {
                if (elem == enumToCheck) {
                    hasEnum = true;
                    break;
                }
            }
        }
        return hasEnum;
    }

}
