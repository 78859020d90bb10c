/*
 * Checks that the shared factory gives each new inter-process command an id, the CREATED state and
 * its creation time, and attaches the parameter object that fits the command type. The second test
 * checks that a sound volume outside 0 to 1 is refused.
 */
package com.fm.core;

import com.fm.core.enums.InterProcessCommandType;
import com.fm.core.enums.StreamType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InterProcessCmdFtResultsFactoryTest {

    /**
     * One factory is shared by every caller, so the test checks only that ids rise in creation
     * order, never their values.
     */
    final InterProcessCmdFtResultsFactory factory = InterProcessCmdFtResultsFactory.getInstance();

    @Test
    void commandsGetIncreasingIdsStateCreatedWithTheirTimeAndTheParamsOfTheirType() throws Throwable {
        // Taking a timestamp before and after the calls lets the creation time be checked without
        // a fake clock.
        long before = System.currentTimeMillis();
        PrepareParams prepare = new PrepareParams();
        InterProcessCmdFtResults seek = factory.createSeekMsCommand(5000);
        InterProcessCmdFtResults rtp = factory.createPrepareNextTrackFtPauseCommand(prepare, 0.5f, true, StreamType.RTP, "5004");
        InterProcessCmdFtResults http = factory.createPrepareNextTrackFtPauseCommand(prepare, 0.5f, false, StreamType.HTTP, "8554");
        InterProcessCmdFtResults volume = factory.createSetSoundVolumeCommand(0.25f);
        InterProcessCmdFtResults pause = factory.createCommandWOParams(InterProcessCommandType.PAUSE);
        long after = System.currentTimeMillis();

        InterProcessCmdFtResults previous = null;
        for (InterProcessCmdFtResults cmd : new InterProcessCmdFtResults[]{seek, rtp, http, volume, pause}) {
            if (previous != null) {
                // The ids must be strictly greater, so rtp and http, which have the same command
                // type, still get different ids.
                assertTrue(cmd.getId() > previous.getId());
            }
            assertEquals(InterProcessCmdState.CREATED, cmd.getCmdStateFtTime().getCmdState());
            long time = cmd.getCmdStateFtTime().getStateTime();
            assertTrue(time >= before && time <= after);
            previous = cmd;
        }

        assertEquals(InterProcessCommandType.SEEK_MS, seek.getCommandType());
        assertEquals(5000, ((SeekMsCmdParam) seek.getCmdParams()).getPositionMs());
        PlayNextUrlCmdParam rtpParams = (PlayNextUrlCmdParam) rtp.getCmdParams();
        assertSame(prepare, rtpParams.getPrepareParams());
        assertEquals(0.5f, rtpParams.getVolumeFrom0To1());
        assertTrue(rtpParams.isStreamingMode());
        assertEquals(":sout=#rtp{dst=127.0.0.1,port=5004,mux=ts}", rtpParams.getStreamOptions());
        assertEquals(":sout=#duplicate{dst=gather:std{access=http,mux=ts,dst=127.0.0.1:8554}}",
                ((PlayNextUrlCmdParam) http.getCmdParams()).getStreamOptions());
        assertEquals(0.25f, ((SetSoundVolumeCmdParam) volume.getCmdParams()).getSoundVolumeFrom0to1());
        // A command built without parameters carries null, not an empty parameter object.
        assertNull(pause.getCmdParams());
    }

    @Test
    void aVolumeOutside0To1IsRefused() {
        // Values just past each end, 1.01 and -0.01, must throw, though the exception type is not
        // pinned down.
        assertThrows(Exception.class, () -> factory.createSetSoundVolumeCommand(1.01f));
        assertThrows(Exception.class, () -> factory.createSetSoundVolumeCommand(-0.01f));
    }
}
