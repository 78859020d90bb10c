/*
 * Pairs an update-task event type with a server command. equals and hashCode use both fields, so
 * the same type with different commands counts as two distinct events. getUniqueList removes
 * duplicate pairs through a HashSet. removeEnumFromList deletes in place every queued event whose
 * type id matches any event in the removal list, ignores commands, and returns how many it
 * removed. A null or empty input gives an empty list or 0.
 */
package com.fm.core;

import com.fm.core.enums.CheckUpdateTaskEventEnum;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CheckUpdateTaskEventEnumWithCommand implements Serializable {

    private CheckUpdateTaskEventEnum enumValue;
    private ServerCommand command;

    public CheckUpdateTaskEventEnumWithCommand(CheckUpdateTaskEventEnum enumValue, ServerCommand command) {
        this.enumValue = enumValue;
        this.command = command;
    }

    public CheckUpdateTaskEventEnum getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(CheckUpdateTaskEventEnum enumValue) {
        this.enumValue = enumValue;
    }

    public ServerCommand getCommand() {
        return command;
    }

    public void setCommand(ServerCommand command) {
        this.command = command;
    }

    public static List<CheckUpdateTaskEventEnumWithCommand> getUniqueList(List<CheckUpdateTaskEventEnumWithCommand> eventQueue) {
        List<CheckUpdateTaskEventEnumWithCommand> uniqueList = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(eventQueue)) {
            HashSet<CheckUpdateTaskEventEnumWithCommand> hashSet = new HashSet<>();
            for (CheckUpdateTaskEventEnumWithCommand event : eventQueue) {
                hashSet.add(event);
            }
            // Order comes from HashSet iteration, not from the queue. For example, [A, B, A]
            // yields A and B in an unspecified order.
            uniqueList = new ArrayList<>(hashSet);
        }
        return uniqueList;
    }

    /**
     * Удаляет из очереди события, тип которых совпадает с типом одного из событий в enumsToRemove
     *
     * @return количество удалённых событий
     */
    public static int removeEnumFromList(List<CheckUpdateTaskEventEnumWithCommand> eventQueue, List<CheckUpdateTaskEventEnumWithCommand> enumsToRemove) {
        int deletedCount = 0;
        if (!CollectionUtilsFm.isEmpty(eventQueue) && !CollectionUtilsFm.isEmpty(enumsToRemove)) {
            for (CheckUpdateTaskEventEnumWithCommand enumToRemove : enumsToRemove) {
                // A fresh iterator is used for each removal entry, and removing through it avoids
                // a ConcurrentModificationException, so the queue must be a modifiable list. For
                // example, queue [X, Y, X] with removal list [X] leaves [Y] and returns 2. A
                // repeated X in the removal list finds nothing more, so the count stays 2.
                Iterator<CheckUpdateTaskEventEnumWithCommand> iterator = eventQueue.iterator();
                while (iterator.hasNext()) {
                    CheckUpdateTaskEventEnumWithCommand elem = iterator.next();
                    // Matching is by enum id only, so both elements must have a non-null
                    // enumValue, or getId fails.
                    if (ObjectUtils.nullSafeEquals(elem.getEnumValue().getId(), enumToRemove.getEnumValue().getId())) {
                        iterator.remove();
                        deletedCount += 1;
                    }
                }
            }
        }
        return deletedCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CheckUpdateTaskEventEnumWithCommand that = (CheckUpdateTaskEventEnumWithCommand) o;
        // Enum constants are compared by identity, and commands by their own equals.
        return enumValue == that.enumValue &&
                Objects.equals(command, that.command);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enumValue, command);
    }
}
