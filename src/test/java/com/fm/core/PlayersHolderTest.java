/*
 * Checks the registry of player processes. Players move from initializing to active and then to
 * no-active, and the holder picks free players and removes unusable ones. Some tests start real
 * stub player processes that answer commands over HTTP, and every process started is tracked and
 * killed after each test. Each test builds its own holder, so no state carries over between tests.
 */
package com.fm.core;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.InterProcessCommandResult;
import com.fm.core.enums.InterProcessCommandType;
import com.fm.core.enums.LibVlcState;
import com.fm.core.enums.StreamType;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests start JVM child processes and wait on them, so a hung child fails the class after 60 s
 * instead of blocking the build.
 */
@Timeout(60)
class PlayersHolderTest {

    /**
     * The java launcher of the JVM running the tests, so child processes use the same runtime.
     */
    static final String JAVA = System.getProperty("java.home") + "/bin/java";

    /** The caller's worker between the steps of movePlayersToNoActiveIfNeed: no stop, no pause. */
    static final ThreadSleepBreaker NO_PAUSE = new ThreadSleepBreaker() {
        @Override
        public void throwHandledStopThreadExceptionIfNecessary() {
        }

        @Override
        public void sleepForStandardInterval() {
        }
    };

    final TestLogger log = new TestLogger();
    /**
     * Every process a test starts goes here so that endStartedProcesses can kill it whether the
     * test passed or not.
     */
    final List<Process> started = new ArrayList<>();

    @AfterEach
    void endStartedProcesses() {
        started.forEach(Process::destroyForcibly);
    }

    /** A holder of its own per test (the app holds one through getInstance). */
    static PlayersHolder newHolder(boolean streamingMode) throws Exception {
        // The private constructor is called by reflection to get a fresh holder, separate from the
        // one getInstance hands out.
        Constructor<PlayersHolder> constructor = PlayersHolder.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        PlayersHolder holder = constructor.newInstance();
        holder.init(streamingMode);
        return holder;
    }

    static int freePort() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed when the method returns,
        // so the stub player can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static PlayerProcessState player(String processId, Process process, boolean audio) {
        PlayerProcessState player = new PlayerProcessState();
        player.setChildProcess(process);
        player.getPlayerProcessStateDescr().setProcessId(processId);
        player.getPlayerProcessStateDescr().setAudioPlayer(audio);
        return player;
    }

    /**
     * Builds a state report as a player would send it: just a process id and a libVLC state.
     */
    static PlayerProcessStateDescr answer(String processId, LibVlcState state) {
        PlayerProcessStateDescr descr = new PlayerProcessStateDescr();
        descr.setProcessId(processId);
        descr.setLibVlcState(state);
        return descr;
    }

    /** As the platform app does: starts the player process, builds its state and opens its pipe. */
    PlayerProcessState startPlayer(int port) throws Throwable {
        // Runs the stub player as a single Java source file with the port as its argument; its
        // error output goes to the test's own console.
        Process process = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"),
                "stubs/player/StubPlayerProcess.java", String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        started.add(process);
        // Blocks until the stub prints its ready line, then takes the pid from the text after
        // "pid=" up to the next space; this pid becomes the player's process id.
        String ready = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        String pid = ready.split("pid=")[1].split(" ")[0];

        PlayerProcessOptions options = new PlayerProcessOptions();
        // The port and the command handler path make up the URL that commands are posted to, so
        // they must match what the stub listens on.
        options.setPortForClientWebServer(port);
        options.setRendererPathForCmdByServerHandler(PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER);
        PlayerProcessState player = player(pid, process, true);
        player.getPlayerProcessStateDescr().setPlayerProcessName("player_" + pid);
        player.getPlayerProcessStateDescr().setPlayerProcessOptions(options);
        player.createFtStartPipe(log, "player_" + pid);
        return player;
    }

    @Test
    void initFixesTheAudioLimitsByStreamingModeOnce() throws Exception {
        PlayersHolder streaming = newHolder(true);
        streaming.init(false);
        // The second init(false) has no effect: the limits from the first init(true) stay at 1.
        assertEquals(1, streaming.minActiveAudioPlayers);
        assertEquals(1, streaming.maxActiveAudioPlayersCount);

        PlayersHolder normal = newHolder(false);
        assertEquals(2, normal.minActiveAudioPlayers);
        assertEquals(2, normal.maxActiveAudioPlayersCount);
    }

    @Test
    void registryTakesPlayersThroughItsListsAndMovesOutEachKindOfUnusablePlayer() throws Throwable {
        PlayersHolder holder = newHolder(true); // at most 1 active audio player
        Process live = startPlayer(freePort()).getChildProcess();
        // java -version ends at once, which gives a process that has already exited; waitFor makes
        // sure it has.
        Process dead = new ProcessBuilder(JAVA, "-version").start();
        started.add(dead);
        assertTrue(dead.waitFor(30, TimeUnit.SECONDS));
        long now = System.currentTimeMillis();

        // Five players share the one live process, so only the registry state, not the process,
        // tells them apart.
        PlayerProcessState deadOne = player("11", dead, true);
        PlayerProcessState noProcess = player("12", null, true);
        PlayerProcessState silent = player("13", live, true);
        PlayerProcessState idle = player("14", live, true);
        PlayerProcessState playing = player("15", live, true);
        PlayerProcessState flaggedVideo = player("16", live, false);
        for (PlayerProcessState p : Arrays.asList(deadOne, noProcess, silent, idle, playing, flaggedVideo)) {
            // Every player is accepted into the initializing list first, so none of them counts as
            // active yet.
            assertTrue(holder.addNewPlayerAsSafe(log, p, now));
        }
        assertFalse(holder.isPresentSuccessInitedActivePlayers(true));

        assertTrue(holder.movePlayerFromInitializingToActiveAsSafe(log, answer("13", LibVlcState.libvlc_Playing),
                now - PlayersHolder.NO_COMMUNICATION_TIME_MILLIS));
        assertTrue(holder.movePlayerFromInitializingToActiveAsSafe(log, answer("14", LibVlcState.libvlc_Stopped), now));
        assertTrue(holder.movePlayerFromInitializingToActiveAsSafe(log, answer("15", LibVlcState.libvlc_Opening), now));
        assertTrue(holder.movePlayerFromInitializingToActiveAsSafe(log, answer("16", LibVlcState.libvlc_Playing), now));
        // An id the holder never added is refused.
        assertFalse(holder.movePlayerFromInitializingToActiveAsSafe(log, answer("99", LibVlcState.libvlc_Playing), now));
        assertTrue(holder.updatePlayerByProcessesCmdHandlerAsSafe(log, answer("15", LibVlcState.libvlc_Playing), now));
        // Player 11 was never moved out of initializing, so a state update for it is refused.
        assertFalse(holder.updatePlayerByProcessesCmdHandlerAsSafe(log, answer("11", LibVlcState.libvlc_Playing), now));
        assertEquals(LibVlcState.libvlc_Playing, playing.getPlayerProcessStateDescr().getLibVlcState());
        assertTrue(holder.isPresentSuccessInitedActivePlayers(true));

        silent.setBusyPlayer(true);
        // Silent is busy, and idle is passed as the first argument, so it is passed over as well,
        // leaving playing.
        assertSame(playing, holder.getFirstFreePlayerByType(idle, true));
        idle.setBusyPlayer(true);
        playing.setBusyPlayer(true);
        assertSame(silent, holder.getFirstFreePlayerByType(null, true)); // all busy: all freed, first taken
        // Asking for a video player looks only at players marked as not audio, so the flagged one
        // is returned.
        assertSame(flaggedVideo, holder.getFirstFreePlayerByType(null, false));

        flaggedVideo.getPlayerProcessStateDescr().setNeedToDestoyMe(true);
        // step 1: dead process, no process; step 2: 60 s silent; step 3: idle over the limit; step 4: flagged
        assertEquals(5, holder.movePlayersToNoActiveIfNeed(log, NO_PAUSE));
        assertEquals(Collections.singletonList("15"), holder.getActivePlayerProcessIdsByType(true));
        assertEquals(0, holder.getActivePlayersSizeByType(false));
        // The returned ids are the no-active players whose processes were ended, as Longs in the
        // order they were moved.
        assertEquals(Arrays.asList(11L, 12L, 13L, 14L, 16L), holder.destroyAllChildNoActiveProcessesForceAsSafe(log));
    }

    @Test
    void sendLetsDieEndsTheNoActivePlayersProcessesAndForgetsThem() throws Throwable {
        PlayersHolder holder = newHolder(false);
        PlayerProcessState player = startPlayer(freePort());
        long now = System.currentTimeMillis();
        holder.addNewPlayerAsSafe(log, player, now);
        holder.movePlayerFromInitializingToActiveAsSafe(log, player.getPlayerProcessStateDescr(), now);
        player.getPlayerProcessStateDescr().setNeedToDestoyMe(true);
        // The flag alone makes the move, even for a healthy player.
        assertEquals(1, holder.movePlayersToNoActiveIfNeed(log, NO_PAUSE));
        // Moving a player to no-active does not end its process; that takes the lets-die command
        // or a forced destroy.
        assertTrue(player.getChildProcess().isAlive());

        holder.sendLetsDieCommnadToNoActivePlayers(log);

        // The stub ends itself after the lets-die command.
        assertTrue(player.getChildProcess().waitFor(10, TimeUnit.SECONDS));
        // Nothing is left to destroy, so the holder has dropped the players it told to die.
        assertEquals(Collections.emptyList(), holder.destroyAllChildNoActiveProcessesForceAsSafe(log));
    }

    @Test
    void commandsGoToThePlayerProcessOverHttpAndARefusedConnectionFlagsThePlayer() throws Throwable {
        PlayersHolder holder = newHolder(true);
        PlayerProcessState player = startPlayer(freePort());
        long now = System.currentTimeMillis();
        holder.addNewPlayerAsSafe(log, player, now);
        holder.movePlayerFromInitializingToActiveAsSafe(log, player.getPlayerProcessStateDescr(), now);

        InterProcessCmdFtResultsFactory factory = InterProcessCmdFtResultsFactory.getInstance();
        PrepareParams prepare = new PrepareParams();
        prepare.url = "http://localhost/renderer/track.000.m3u8";
        List<InterProcessCmdFtResults> commands = Arrays.asList(
                factory.createPrepareNextTrackFtPauseCommand(prepare, 0.8f, true, StreamType.HTTP, "8554"),
                factory.createPlayCommand(0),
                factory.createSeekMsCommand(5000));

        // The three commands go as one batch, and the state in the player's reply comes back.
        PlayerProcessStateDescr state = holder.executeCommandsByPlayerAsSafe(log, TestJson.mapper(), player,
                commands, -1, true);

        // On failure, the logged messages are shown to explain why no state came back.
        assertNotNull(state, log.messages.toString());
        assertEquals(player.getPlayerProcessStateDescr().getProcessId(), state.getProcessId());
        assertEquals(LibVlcState.libvlc_Playing, state.getLibVlcState());
        assertEquals(5000, state.getCurrPositionMs());
        // The reply reflects all three commands: playing after play, at 5000 ms after the seek,
        // and volume 80 from the 0.8 prepare volume.
        assertEquals(80, state.getCurrSoundVolume());
        List<InterProcessCmdFtResults> answered = state.getCommandsFtResults();
        assertEquals(3, answered.size());
        for (int i = 0; i < 3; i++) {
            // Answers come back in sending order, with the same ids and equal params, and each one
            // is DONE.
            assertEquals(commands.get(i).getId(), answered.get(i).getId());
            assertEquals(commands.get(i).getCmdParams(), answered.get(i).getCmdParams());
            assertEquals(InterProcessCommandResult.DONE, answered.get(i).getCmdResult());
        }

        // Nothing listens on a fresh free port, so the next connection is refused.
        player.getPlayerProcessStateDescr().getPlayerProcessOptions().setPortForClientWebServer(freePort());
        assertNull(holder.executeCommandsByPlayerAsSafe(log, TestJson.mapper(), player,
                Collections.singletonList(factory.createCommandWOParams(InterProcessCommandType.GET_CURRENT_STATE)), -1, true));
        // A refused connection gives null rather than an exception, and flags the player to be
        // destroyed.
        assertTrue(player.getPlayerProcessStateDescr().isNeedToDestoyMe());
    }
}
