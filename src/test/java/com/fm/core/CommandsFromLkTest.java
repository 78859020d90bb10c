/*
 * Checks how a server command read from JSON becomes a CommandsFromLk, with its id, state, time
 * window and parameters, and when it may be deleted. Also checks that command parameters and
 * silent-update local data survive a trip through their string form. It covers the dedupe and
 * type-based removal helpers for queued update events, and the next-state and finished-state rules
 * of two command state enums.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.CommandFromLkStateEnum;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.fm.core.enums.CheckUpdateTaskEventEnum.*;
import static org.junit.jupiter.api.Assertions.*;

class CommandsFromLkTest {

    /**
     * A sample update command: id 12, action update_version, and its parameters under "values".
     */
    private static final String SERVER_JSON =
            "{\"id\":12,\"action\":\"update_version\",\"status\":0,\"extra\":1,\"values\":{\"version\":\"2.0\",\"force\":1}}";

    @Test
    void commandFromServerWithParamsAndWindow() throws Exception {
        ServerCommand serverCommand = TestJson.mapper().readValue(SERVER_JSON, ServerCommand.class);
        // The update_version action enables auto update; changing the action to "play" below turns
        // that off.
        assertTrue(ServerCommand.isEnableAutoUpdateByServerCmd(serverCommand));

        // The time is taken before the command is built, so the start must be at or after it.
        long before = System.currentTimeMillis();
        CommandsFromLk cmd = CommandsFromLk.createFromServerCommand(serverCommand);
        assertEquals(Long.valueOf(12), cmd.getServerId());
        assertEquals(CommandFromLkStateEnum.IN_WORK, cmd.getCommandState());
        long start = cmd.getStartTimeMs().getTimeMsAsLong();
        assertTrue(start >= before);
        // The end of the command's window lies at least TIME_TO_END_MS after its start.
        assertTrue(cmd.getEndTimeMs().getTimeMsAsLong() - start >= CommandsFromLk.TIME_TO_END_MS);
        assertFalse(cmd.isEnableToDeleteFromDb());

        CommandsFromLk readBack = new CommandsFromLk();
        // The parameters go to text and back into a fresh object, keeping their types: version
        // stays a string and force an int.
        readBack.setCmdParamsFromStrAsSafe(new TestLogger(), cmd.getCmdParamsAsStr());
        assertEquals("2.0", readBack.getCmdParams().getString("version"));
        assertEquals(1, readBack.getCmdParams().getInt("force"));

        // The end is set an hour and a second before creation, so the command now counts as
        // deletable, while the fresh one above did not.
        cmd.setEndTimeMs(DateIn2FieldsMs.createFromTimeMs(before - 60 * 60 * 1000 - 1000));
        assertTrue(cmd.isEnableToDeleteFromDb());

        // An id of 0 makes createFromServerCommand return null.
        serverCommand.id = 0;
        assertNull(CommandsFromLk.createFromServerCommand(serverCommand));
        serverCommand.action = "play";
        assertFalse(ServerCommand.isEnableAutoUpdateByServerCmd(serverCommand));
    }

    @Test
    void silentUpdateLocalDataThroughCommand() {
        TestLogger logger = new TestLogger();
        ObjectMapper mapper = TestJson.mapper();
        SilentUpdVerCmdLocalData data = new SilentUpdVerCmdLocalData();
        data.setInstalledVersionBeforeUpdate("1.4.9");
        data.setNewVersion("1.4.12");

        // The local data goes from object to JSON text, onto one command, then as a string into a
        // second command, and finally back to an object equal to the first.
        CommandsFromLk cmd = CommandsFromLk.createForTest(1L);
        cmd.setLocalDataFromStrAsSafe(logger, SilentUpdVerCmdLocalData.convertToJsonAsSafe(logger, mapper, data));
        CommandsFromLk stored = new CommandsFromLk();
        stored.setLocalDataFromStrAsSafe(logger, cmd.getLocalDataAsStr());

        assertEquals(data, SilentUpdVerCmdLocalData.convertFromJSONObjectAsSafe(logger, mapper, stored.getLocalData()));
        assertTrue(logger.errors.isEmpty());
    }

    @Test
    void eventQueueRemovesByTypeAndDeduplicates() {
        // Two separately built commands with default fields.
        ServerCommand c1 = new ServerCommand();
        ServerCommand c2 = new ServerCommand();
        CheckUpdateTaskEventEnumWithCommand a1 = new CheckUpdateTaskEventEnumWithCommand(PLAYER_UPDATE, c1);
        CheckUpdateTaskEventEnumWithCommand a2 = new CheckUpdateTaskEventEnumWithCommand(PLAYER_UPDATE, c2);
        CheckUpdateTaskEventEnumWithCommand b = new CheckUpdateTaskEventEnumWithCommand(CHECK_UPDATE, null);

        // A second event built with c1 is dropped as a duplicate of a1. a1 and a2 both stay, so c1
        // and c2 are not treated as equal even though both are default-built. 4 events in, 3 out.
        List<CheckUpdateTaskEventEnumWithCommand> unique = CheckUpdateTaskEventEnumWithCommand.getUniqueList(
                Arrays.asList(a1, b, new CheckUpdateTaskEventEnumWithCommand(PLAYER_UPDATE, c1), a2));
        assertEquals(3, unique.size());
        assertTrue(unique.containsAll(Arrays.asList(a1, a2, b)));

        List<CheckUpdateTaskEventEnumWithCommand> queue = new ArrayList<>(Arrays.asList(a1, b, a2));
        // Removal matches on event type only: a template with a null command removes both
        // PLAYER_UPDATE events, returns the count 2, and leaves b.
        assertEquals(2, CheckUpdateTaskEventEnumWithCommand.removeEnumFromList(queue,
                Collections.singletonList(new CheckUpdateTaskEventEnumWithCommand(PLAYER_UPDATE, null))));
        assertEquals(Collections.singletonList(b), queue);
    }

    @Test
    void stateEnumsNextStatesAndLists() {
        // Working and done states move to their delivered forms, and a delivered state maps to
        // itself.
        assertEquals(CommandFromLkStateEnum.IN_WORK_DELIVERED, CommandFromLkStateEnum.defineNextState(CommandFromLkStateEnum.IN_WORK));
        assertEquals(CommandFromLkStateEnum.DONE_DELIVERED, CommandFromLkStateEnum.defineNextState(CommandFromLkStateEnum.DONE));
        assertEquals(CommandFromLkStateEnum.DONE_DELIVERED, CommandFromLkStateEnum.defineNextState(CommandFromLkStateEnum.DONE_DELIVERED));
        List<CommandFromLkStateEnum> finished = CommandFromLkStateEnum.getAllFinishedStatuses();
        assertEquals(Arrays.asList(CommandFromLkStateEnum.NOT_DONE_DELIVERED, CommandFromLkStateEnum.DONE_DELIVERED), finished);
        assertTrue(CommandFromLkStateEnum.hasStateInList(CommandFromLkStateEnum.DONE_DELIVERED, finished));
        assertFalse(CommandFromLkStateEnum.hasStateInList(CommandFromLkStateEnum.IN_WORK_DELIVERED, finished));
        // The finished states' values, 3 and 5, are joined with a comma and a space.
        assertEquals("3, 5", CommandFromLkStateEnum.convertValuesToStr(finished));

        assertEquals(AudioOrderCommandStateEnum.NOT_DONE_DELIVERED, AudioOrderCommandStateEnum.defineNextState(AudioOrderCommandStateEnum.NOT_DONE));
        List<AudioOrderCommandStateEnum> orderFinished = AudioOrderCommandStateEnum.getAllFinishedStatuses();
        assertEquals(Arrays.asList(AudioOrderCommandStateEnum.NOT_DONE_DELIVERED, AudioOrderCommandStateEnum.DONE_DELIVERED), orderFinished);
        // DONE is not finished until it has been delivered.
        assertFalse(AudioOrderCommandStateEnum.hasStateInList(AudioOrderCommandStateEnum.DONE, orderFinished));
    }
}
