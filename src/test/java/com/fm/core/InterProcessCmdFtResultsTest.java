/*
 * Sends a batch of commands through JSON and back, then checks that answers from the player are
 * matched to the original commands by id. The answers can arrive in any order, and commands with
 * no answer stay as they were. The error text collected for a command that was not done is also
 * checked.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.core.enums.InterProcessCommandResult;
import com.fm.core.enums.InterProcessCommandType;
import com.fm.core.enums.StreamType;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class InterProcessCmdFtResultsTest {

    @Test
    void commandsComeBackFromJsonEqualWithTypedParamsAndAnswersMatchTheirCommandsById() throws Throwable {
        ObjectMapper mapper = TestJson.mapper();
        InterProcessCmdFtResultsFactory factory = InterProcessCmdFtResultsFactory.getInstance();
        PrepareParams prepare = new PrepareParams();
        prepare.url = "http://localhost/renderer/track.000.m3u8";
        prepare.positionMsec = 1500;
        prepare.mediaSegments = Arrays.asList(new MediaSegment(prepare.url, 0, 10000), new MediaSegment(prepare.url, 10000, 4500));
        List<InterProcessCmdFtResults> commands = Arrays.asList(
                factory.createPrepareNextTrackFtPauseCommand(prepare, 0.7f, false, StreamType.HTTP, "8554"),
                factory.createPlayCommand(250),
                factory.createSeekMsCommand(5000),
                factory.createSetSoundVolumeCommand(0.5f),
                factory.createCommandWOParams(InterProcessCommandType.PAUSE));
        // Fixed ids 1000 to 1004 replace the factory's ids, so the seek command is known to be
        // 1002 when its error text is checked at the end.
        long id = 1000; // ids of a long-running app are far past 127
        for (InterProcessCmdFtResults cmd : commands) {
            cmd.setId(id++);
        }

        // All commands go into one array under common_container; a command that has no result yet
        // writes no cmdResultId key.
        JSONObject json = InterProcessCmdFtResults.convertCommandsToJsonObject(mapper, commands);
        assertEquals(5, json.getJSONArray("common_container").length());
        assertFalse(json.getJSONArray("common_container").getJSONObject(0).has("cmdResultId"));

        // The JSON is turned into a string and parsed again, so the check covers the real text
        // form and not just the in-memory object.
        List<InterProcessCmdFtResults> back =
                InterProcessCmdFtResults.convertJsonObjectToCommands(mapper, new JSONObject(json.toString()));
        assertEquals(commands, back);
        // The params come back as their concrete classes, not as a generic map, which shows the
        // command type picks the class when reading.
        assertInstanceOf(PlayNextUrlCmdParam.class, back.get(0).getCmdParams());
        assertInstanceOf(SeekMsCmdParam.class, back.get(2).getCmdParams());
        // The lookup finds the copy in the read-back list that stands for the given original,
        // which is a different object, so it returns back.get(2) itself.
        assertSame(back.get(2), PlayerProcessState.getCommandFtResultByCommand(back, commands.get(2)));

        // the player's answers, in another order and one of them not done
        InterProcessCmdFtResults seekAnswer = back.get(2);
        seekAnswer.setCmdResult(InterProcessCommandResult.NOT_DONE);
        seekAnswer.setErrorWhenCmdResultIsNotDone("nothing is prepared");
        back.get(1).setCmdResult(InterProcessCommandResult.DONE);
        // The seek answer comes before the play answer here; the prepare and pause commands get no
        // answer at all.
        InterProcessCmdFtResults.updateAnswersForCommands(commands, Arrays.asList(seekAnswer, back.get(1)));

        assertEquals(InterProcessCmdState.ANSWER_GOT, commands.get(1).getCmdStateFtTime().getCmdState());
        assertEquals(InterProcessCommandResult.DONE, commands.get(1).getCmdResult());
        assertEquals(InterProcessCommandResult.NOT_DONE, commands.get(2).getCmdResult());
        // Without an answer, the prepare command stays CREATED and its result stays null.
        assertEquals(InterProcessCmdState.CREATED, commands.get(0).getCmdStateFtTime().getCmdState());
        assertNull(commands.get(0).getCmdResult());
        // Each entry reads "cmdId = <id>; cmdType = <type>", then a newline, then the error text.
        assertEquals("cmdId = 1002; cmdType = SEEK_MS\nnothing is prepared",
                InterProcessCmdFtResults.collectAllTextErrorsByCommands(Collections.singletonList(commands.get(2))).toString());
    }
}
