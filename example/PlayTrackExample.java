/*
 * README example: what a platform app does to play a track through a player process, and no more.
 * It starts the stand-in player process (stubs/player/StubPlayerProcess.java) as a child process,
 * hands it to PlayersHolder, sends it a prepare, a play and a seek, prints what the player answers,
 * then lets PlayersHolder end the process. Run from the project folder (Java 11+):
 *   mvn -B -q compile exec:exec
 */

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.InterProcessCmdFtResultsFactory;
import com.fm.core.PlayerProcessOptions;
import com.fm.core.PlayerProcessState;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.core.PrepareParams;
import com.fm.core.enums.StreamType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayTrackExample {

    /**
     * Every step runs in order on the main thread and any exception leaves main at once, so a
     * failure before the end skips the steps that flag the player and end its process.
     */
    public static void main(String[] args) throws Throwable {
        // The caller's ObjectMapper (fields, not getters; unknown properties ignored) and logger.
        ObjectMapper mapper = new ObjectMapper();
        // The order matters: setting ALL to NONE first turns off detection of getters, setters,
        // creators and fields, and the next line turns fields alone back on; reversed, fields
        // would be switched off again.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // With this off, an answer that carries fields this side does not declare still
        // deserializes.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        IAppLogger logger = new IAppLogger() {
            @Override
            public void logError(String tag, String message, Throwable ex) {
                // Collapses every run of whitespace, line breaks included, to one space so a
                // multi-line message prints on one line; message must not be null, or trim throws.
                System.out.println("  log: " + message.trim().replaceAll("\\s+", " ") + (ex == null ? "" : " " + ex));
            }

            @Override
            public void info(String tag, String message) {
                System.out.println("  log: " + message);
            }
        };

        // Start the player process as a child process, at a free port.
        int port;
        // Binding port 0 lets the system choose a free port; the try block closes the socket right
        // after the port is read, which releases the port so the child can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Starts the same java executable with this JVM's class path; giving a .java file launches
        // it in single-file source mode, with the port as its only argument. Error output goes to
        // this console, while standard output stays piped so the ready line can be read.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "stubs/player/StubPlayerProcess.java", String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the child prints its first line; if the child exits first, readLine returns
        // null and the split on the next line throws.
        String ready = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        // Takes the text after "pid=" up to the next space; for example, "ready pid=4242
        // listening" gives "4242". A line without "pid=" makes index 1 throw.
        String pid = ready.split("pid=")[1].split(" ")[0];
        System.out.println("started the player process: " + ready);

        // Its PlayerProcessState, handed to PlayersHolder.
        PlayerProcessOptions options = new PlayerProcessOptions();
        // The same port that was handed to the child process on its command line.
        options.setPortForClientWebServer(port);
        options.setRendererPathForCmdByServerHandler(PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER);
        PlayerProcessState player = new PlayerProcessState();
        player.setChildProcess(process);
        player.getPlayerProcessStateDescr().setProcessId(pid);
        player.getPlayerProcessStateDescr().setPlayerProcessName("player_" + pid);
        player.getPlayerProcessStateDescr().setPlayerProcessOptions(options);
        player.createFtStartPipe(logger, "player_" + pid);

        PlayersHolder holder = PlayersHolder.getInstance();
        // The holder is one shared instance; it is initialised here, before the player is added to
        // it.
        holder.init(false);
        // One timestamp is given to both calls, so the add and the move see the same time.
        long now = System.currentTimeMillis();
        // The player is added first and only then moved to active, and each call's result is
        // printed.
        System.out.println("added as initializing: " + holder.addNewPlayerAsSafe(logger, player, now));
        System.out.println("moved to active: "
                + holder.movePlayerFromInitializingToActiveAsSafe(logger, player.getPlayerProcessStateDescr(), now));

        // A prepare, a play and a seek, sent to the player; it answers its state.
        InterProcessCmdFtResultsFactory factory = InterProcessCmdFtResultsFactory.getInstance();
        PrepareParams prepare = new PrepareParams();
        prepare.url = "http://localhost/renderer/track.000.m3u8";
        // The list order is the order sent: the prepare, then play with 0, then seek with 5000.
        // Arrays.asList gives a fixed-size list.
        List<InterProcessCmdFtResults> commands = Arrays.asList(
                factory.createPrepareNextTrackFtPauseCommand(prepare, 0.8f, false, StreamType.HTTP, "8554"),
                factory.createPlayCommand(0),
                factory.createSeekMsCommand(5000));
        System.out.println("sending " + commands.size() + " commands to " + options.getFullUrlToPostCmdsByServer());
        // The answer is a PlayerProcessStateDescr; its per-command results are printed below, one
        // line for each command it lists.
        PlayerProcessStateDescr state = holder.executeCommandsByPlayerAsSafe(logger, mapper, player, commands, -1, true);
        System.out.println("the player answered: processId = " + state.getProcessId()
                + ", libVlcState = " + state.getLibVlcState() + ", position = " + state.getCurrPositionMs() + " ms");
        for (InterProcessCmdFtResults answer : state.getCommandsFtResults()) {
            System.out.println("  command " + answer.getId() + " " + answer.getCommandType() + ": " + answer.getCmdResult());
        }

        // Done with the player: flag it; PlayersHolder moves it to no-active and ends its process.
        player.getPlayerProcessStateDescr().setNeedToDestoyMe(true);
        // A ThreadSleepBreaker that never asks to stop and never sleeps, so the move below runs
        // straight through on the main thread.
        ThreadSleepBreaker noPause = new ThreadSleepBreaker() {
            @Override
            public void throwHandledStopThreadExceptionIfNecessary() {
            }

            @Override
            public void sleepForStandardInterval() {
            }
        };
        System.out.println("moved to no-active: " + holder.movePlayersToNoActiveIfNeed(logger, noPause));
        holder.sendLetsDieCommnadToNoActivePlayers(logger);
        // Gives the child up to ten seconds to exit before the liveness check below.
        process.waitFor(10, TimeUnit.SECONDS);
        // Looks the pid up again; a pid the system no longer knows gives an empty Optional, which
        // counts as not alive.
        boolean alive = ProcessHandle.of(Long.parseLong(pid)).map(ProcessHandle::isAlive).orElse(false);
        System.out.println("player process " + pid + (alive ? " is still alive" : " is gone"));
    }
}
