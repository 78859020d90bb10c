/*
 * Stand-in for the real media-player process. The real player is a separate (VLC-based) program
 * that this project does not hold; this one plays nothing. Like the real one it listens on
 * 127.0.0.1 at the port given as its first argument, takes the command list that
 * PlayersHolder.executeCommandsByPlayerAsSafe posts ({"common_container":[...]}) at
 * PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER, answers each command with its
 * InterProcessCommandResult (DONE for prepare, play, pause, stop, seek, volume and
 * get-current-state; NOT_DONE, with an error text, for anything else or for play, pause and seek
 * before a prepare) and returns its PlayerProcessStateDescr (processId = its own pid, libVlcState,
 * currPositionMs, currSoundVolume, prepareParams and the answered commands) as the commands left it.
 *
 * It runs from source (Java 11+) on the project's classes, after `mvn -B -q compile`:
 *   mvn -B -q exec:exec -Dexec.args="-cp %classpath stubs/player/StubPlayerProcess.java 18080"
 * or: java -cp <target/classes and the dependency jars> stubs/player/StubPlayerProcess.java 18080
 * When it listens it prints one line: "StubPlayerProcess pid=<pid> listening on <url>". It ends
 * when the process that started it ends, or when it is killed.
 */

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.InterProcessCmdState;
import com.fm.core.InterProcessCmdStateFtTime;
import com.fm.core.PlayNextUrlCmdParam;
import com.fm.core.PlayerProcessOptions;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.SeekMsCmdParam;
import com.fm.core.SetSoundVolumeCmdParam;
import com.fm.core.enums.InterProcessCommandResult;
import com.fm.core.enums.InterProcessCommandType;
import com.fm.core.enums.LibVlcState;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class StubPlayerProcess {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);

        // The caller's mapper, as the README sets it up: fields, not getters; unknown properties ignored.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        PlayerProcessStateDescr state = new PlayerProcessStateDescr();
        state.setProcessId(String.valueOf(ProcessHandle.current().pid()));
        state.setPlayerProcessName("StubPlayerProcess");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER, exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                List<InterProcessCmdFtResults> commands =
                        InterProcessCmdFtResults.convertJsonObjectToCommands(mapper, new JSONObject(body));
                String answer;
                synchronized (state) {
                    for (InterProcessCmdFtResults command : commands) {
                        carryOut(state, command);
                    }
                    state.setCommandsFtResults(commands);
                    answer = mapper.writeValueAsString(state);
                }
                reply(exchange, 200, answer);
            } catch (Throwable ex) {
                reply(exchange, 500, String.valueOf(ex));
            }
        });
        server.start();
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));

        System.out.println("StubPlayerProcess pid=" + state.getProcessId() + " listening on http://127.0.0.1:"
                + server.getAddress().getPort() + PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER);
        System.out.flush();
    }

    static void carryOut(PlayerProcessStateDescr state, InterProcessCmdFtResults command) {
        String error = null;
        boolean prepared = state.getPrepareParams() != null;
        switch (command.getCommandType()) {
            case PREPARE_NEXT_TRACK_FT_PAUSE: {
                PlayNextUrlCmdParam params = (PlayNextUrlCmdParam) command.getCmdParams();
                state.setPrepareParams(params.getPrepareParams());
                state.setCurrPositionMs(params.getPrepareParams() == null ? 0 : params.getPrepareParams().positionMsec);
                state.setCurrSoundVolume(Math.round(params.getVolumeFrom0To1() * 100));
                // Unlike the real player, which plays the prepared track, this stub opens nothing:
                // it only stores the params and reports libvlc_Paused at once. A prepare therefore
                // always answers DONE, even when its prepare params are null, and in that case a
                // later play, pause or seek still gets NOT_DONE.
                state.setLibVlcState(LibVlcState.libvlc_Paused);
                break;
            }
            case PLAY:
            case PAUSE:
            case SEEK_MS: {
                if (!prepared) {
                    error = "nothing is prepared";
                } else if (command.getCommandType() == InterProcessCommandType.SEEK_MS) {
                    state.setCurrPositionMs(((SeekMsCmdParam) command.getCmdParams()).getPositionMs());
                } else {
                    state.setLibVlcState(command.getCommandType() == InterProcessCommandType.PLAY
                            ? LibVlcState.libvlc_Playing : LibVlcState.libvlc_Paused);
                }
                break;
            }
            case STOP: {
                state.setLibVlcState(LibVlcState.libvlc_Stopped);
                state.setCurrPositionMs(0);
                break;
            }
            case SET_SOUND_VOLUME: {
                state.setCurrSoundVolume(Math.round(((SetSoundVolumeCmdParam) command.getCmdParams()).getSoundVolumeFrom0to1() * 100));
                break;
            }
            case GET_CURRENT_STATE:
                break;
            default:
                error = "the stand-in player does not carry out " + command.getCommandType();
        }
        command.setCmdResult(error == null ? InterProcessCommandResult.DONE : InterProcessCommandResult.NOT_DONE);
        command.setErrorWhenCmdResultIsNotDone(error);
        command.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.ANSWER_GOT, System.currentTimeMillis()));
    }

    static void reply(HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
