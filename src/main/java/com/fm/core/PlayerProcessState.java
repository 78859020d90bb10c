/*
 * Keeps the state of one player child process: a descriptor object, the operating-system Process
 * handle, a busy flag and a pipe thread that carries events to the player. createFtStartPipe has
 * to run before addEventToPlayer does anything, because events are dropped while no pipe thread
 * exists. stopPipeAsSafe only soft-stops a thread that was already created. The pipe thread asks
 * the descriptor's destroy flag through isNeedToDestroyMe, and sendFlagToReCreatePlayerAsSafe
 * raises that flag after a run of failed switches, so the two share state through the descriptor.
 * Static helpers find players in a list by process id, filter them by type, and build diagnostic
 * text for logs.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.json.JSONObject;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.JsonUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;
import com.fm.providers.tasks.SPPlayerPipeThread;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Equality and hash code are built from the descriptor, the child process and the busy model, so
 * calling any of the setters changes both.
 */
public class PlayerProcessState {
    private static final String TAG = PlayerProcessState.class.getName();
    private static final long MAX_TIME_COMMAND_LIVE_MILLIS = 60000L;

    /**
     * Starts as an empty descriptor, so getters do not return null until a null is set explicitly;
     * the static helpers dereference it without null checks.
     */
    private PlayerProcessStateDescr playerProcessStateDescr = new PlayerProcessStateDescr();
    private Process childProcess;

    /**
     * The Model instance is also the monitor that isFreeToUse locks on; volatile only covers reads
     * of the reference itself, not the wrapped value.
     */
    private volatile Model<Boolean> busyPlayerModel = new Model<>(false);
    /**
     * Volatile makes the reference written by createFtStartPipe visible to threads that later call
     * stopPipeAsSafe or addEventToPlayer.
     */
    private volatile SPPlayerPipeThread spPlayerPipeThread;

    /**
     * Creates the thread through the overridable factory and starts it. A second call replaces the
     * stored reference, and the earlier thread is not stopped here.
     */
    public void createFtStartPipe(final IAppLogger appLogger, String playerProcessName) throws Throwable {
        ThreadType.checkNoVisualThread();

        this.spPlayerPipeThread = createSpPlayerPipeThread(appLogger, playerProcessName);
        this.spPlayerPipeThread.startThread();
    }

    /**
     * Catches and logs every Throwable, including a failed visual-thread check, so it never throws
     * to the caller; it does nothing when no pipe was created.
     */
    public void stopPipeAsSafe(IAppLogger appLogger) {
        try {
            ThreadType.checkNoVisualThread();
            if (this.spPlayerPipeThread != null) {
                this.spPlayerPipeThread.softStopThread();
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    /**
     * Null events and calls made before createFtStartPipe are ignored silently rather than
     * rejected; the visual-thread check still throws.
     */
    public void addEventToPlayer(IAppLogger appLogger, SPPlayerPipeEvent event) throws Throwable {
        ThreadType.checkNoVisualThread();
        if (this.spPlayerPipeThread != null && event != null) {
            spPlayerPipeThread.addEvent(event);
        }
    }

    /**
     * The anonymous subclass links the thread's destroy decision to this state and gives it the
     * caller's logger; subclasses can override this factory to supply another thread.
     */
    protected SPPlayerPipeThread createSpPlayerPipeThread(final IAppLogger appLogger, String playerProcessName) {
        return new SPPlayerPipeThread(playerProcessName) {
            @Override
            public boolean isNeedToDestroyMe() {
                // Reads the field through PlayerProcessState.this on every call, so a descriptor
                // swapped in later by setPlayerProcessStateDescr is the one consulted, not the one
                // present at creation.
                return PlayerProcessState.this.playerProcessStateDescr.isNeedToDestoyMe();
            }

            @Override
            public IAppLogger getAppLogger() {
                return appLogger;
            }
        };
    }

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public PlayerProcessStateDescr getPlayerProcessStateDescr() {
        return playerProcessStateDescr;
    }

    public void setPlayerProcessStateDescr(PlayerProcessStateDescr playerProcessStateDescr) {
        this.playerProcessStateDescr = playerProcessStateDescr;
    }

    protected static JsonUtils getJsonUtils() {
        return JsonUtils.getInstance();
    }

    public Process getChildProcess() {
        return childProcess;
    }

    public void setChildProcess(Process childProcess) {
        this.childProcess = childProcess;
    }

    public boolean isBusyPlayer() {
        return busyPlayerModel.getObject();
    }

    public void setBusyPlayer(boolean busyPlayer) {
        this.busyPlayerModel.setObject(busyPlayer);
    }

    /**
     * Reads the flag under the model's monitor and returns its negation; it does not mark the
     * player busy, so checking and claiming a player are separate steps.
     */
    public boolean isFreeToUse() {
        boolean freeToIse = false;
        synchronized (busyPlayerModel) {
            boolean busyPlayer = busyPlayerModel.getObject();
            if (!busyPlayer) {
                freeToIse = true;
            }
        }
        return freeToIse;
    }

    /**
     * Linear search that returns the first element whose id matches the wanted command's id. It
     * returns null for an empty list, a null command or no hit.
     */
    public static InterProcessCmdFtResults getCommandFtResultByCommand(final List<InterProcessCmdFtResults> commandsFtResults,
                                                                       final InterProcessCmdFtResults commandToFind) {
        InterProcessCmdFtResults result = null;

        if (!CollectionUtilsFm.isEmpty(commandsFtResults) && commandToFind != null) {
            for (InterProcessCmdFtResults cmd : commandsFtResults) {
                if (ObjectUtils.nullSafeEquals(cmd.getId(), commandToFind.getId())) { //Yes equals by id
                    result = cmd;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Matches by descriptor process id and stops at the first hit; an empty list or a null
     * descriptor gives false. Each element's descriptor is dereferenced without a null check.
     */
    public static boolean isPlayersContainsPlayer(final List<PlayerProcessState> playersStates,
                                                  final PlayerProcessStateDescr playerProcessStateDescr) {
        boolean contains = false;

        if (!CollectionUtilsFm.isEmpty(playersStates) && playerProcessStateDescr != null) {
            for (PlayerProcessState state : playersStates) {
                if (ObjectUtils.nullSafeEquals(state.getPlayerProcessStateDescr().getProcessId(),
                        playerProcessStateDescr.getProcessId())) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    /**
     * Same id search as above, but it takes a raw id and returns null right away when the id is
     * empty.
     */
    public static PlayerProcessState getPlayerByProcessId(final List<PlayerProcessState> playersStates,
                                                          final String processId) {
        PlayerProcessState result = null;

        if (!CollectionUtilsFm.isEmpty(playersStates) && !StringUtils.isEmpty(processId)) {
            for (PlayerProcessState state : playersStates) {
                String currProcessId = state.getPlayerProcessStateDescr().getProcessId();
                if (ObjectUtils.nullSafeEquals(currProcessId, processId)) {
                    result = state;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Updates the first player whose process id matches in place and returns the same list
     * instance. lastCommunicationTime is handed on to the descriptor's updatePlayerInfo. With no
     * match the list comes back unchanged.
     */
    public static List<PlayerProcessState> updatePlayerInfoAtList(IAppLogger appLogger,
                                                                  final List<PlayerProcessState> playersStates,
                                                                  final PlayerProcessStateDescr playerProcessStateDescrNew,
                                                                  long lastCommunicationTime) {
        if (!CollectionUtilsFm.isEmpty(playersStates) && playerProcessStateDescrNew != null) {
            for (PlayerProcessState state : playersStates) {
                if (ObjectUtils.nullSafeEquals(state.getPlayerProcessStateDescr().getProcessId(),
                        playerProcessStateDescrNew.getProcessId())) {
                    state.getPlayerProcessStateDescr().updatePlayerInfo(appLogger, playerProcessStateDescrNew, lastCommunicationTime);
                    break;
                }
            }
        }

        return playersStates;
    }

    /**
     * Returns null, not an empty list, when any input is empty or no player matches; otherwise the
     * matching player's descriptor filters its own commands by the given states.
     */
    public static List<InterProcessCmdFtResults> getCommandsByPlayerStateAndCmdStates(final List<PlayerProcessState> playersStates,
                                                                                      final PlayerProcessStateDescr playerProcessStateDescrNew,
                                                                                      final List<InterProcessCmdState> ipCmdStates) {
        List<InterProcessCmdFtResults> result = null;

        if (!CollectionUtilsFm.isEmpty(playersStates) && playerProcessStateDescrNew != null &&
                !CollectionUtilsFm.isEmpty(ipCmdStates)) {
            for (PlayerProcessState state : playersStates) {
                if (ObjectUtils.nullSafeEquals(state.getPlayerProcessStateDescr().getProcessId(),
                        playerProcessStateDescrNew.getProcessId())) {
                    result = state.getPlayerProcessStateDescr().getCommandsByStates(ipCmdStates);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds log text: process name, the descriptor's error message, then the per-command errors,
     * or a fixed placeholder when there are none. A null player yields an empty builder.
     */
    public static StringBuilder collectAllErrorsByPlayerFtCmds(PlayerProcessState playerProcessState,
                                                               final List<InterProcessCmdFtResults> unGotOrNotDoneCmds) {
        StringBuilder sb = new StringBuilder();

        if (playerProcessState != null) {
            PlayerProcessStateDescr playerProcessStateDescr = playerProcessState.getPlayerProcessStateDescr();

            sb.append("playerProcessName = ").append(playerProcessStateDescr.getPlayerProcessName());
            sb.append("\n").append(playerProcessStateDescr.getNotifyOnErrorWithErrorMessage());
            StringBuilder sbErrorsByCommands = InterProcessCmdFtResults.collectAllTextErrorsByCommands(unGotOrNotDoneCmds);

            sb.append("\n errors by commands: ");
            if (sbErrorsByCommands.length() <= 0) {
                sb.append("Errors text was not found.");
            } else {
                sb.append("\n").append(sbErrorsByCommands);
            }
        }

        return sb;
    }

    public static boolean isWrongProcess(final PlayerProcessState playerProcessState) {
        // Starts as true, so a null state counts as a wrong process.
        boolean wrong = true;

        StringBuilder sb = new StringBuilder("isWrongProcess: ");
        if (playerProcessState != null) {
            sb.append("\n").append("playerProcessState is not NULL");
            boolean wrongProcess = PlayerProcessStateDescr.isWrongPlayerProcessDescr(playerProcessState.getPlayerProcessStateDescr());
            boolean childProcessAlive = PlayerProcessState.isProcessAlive(playerProcessState);

            sb.append("\n").append(String.format("isWrongProcess: wrongProcess = %s, childProcessAlive = %s",
                    wrongProcess, childProcessAlive));
            // True unless the descriptor is valid and the child is alive. Example:
            // wrongProcess=false and alive=true gives !(true && true) = false; a valid descriptor
            // with a dead or missing child gives true; a wrong descriptor gives true whatever the
            // process.
            wrong = !(!wrongProcess && childProcessAlive);
        } else {
            sb.append("\n").append("playerProcessState is NULL");
        }

        return wrong;
    }

    /**
     * Returns an empty string, not null, when the state, descriptor or prepare params are missing;
     * otherwise TotalMainQTrack formats the current track with the given localization.
     */
    public static String getTrackDescrByPlayerProcessState(ILocalization iLocalization, final PlayerProcessState playerProcessState) throws Throwable {
        ThreadType.checkNoVisualThread();

        String result = "";

        if (playerProcessState != null && playerProcessState.getPlayerProcessStateDescr() != null) {
            PlayerProcessStateDescr playerProcessStateDescr = playerProcessState.getPlayerProcessStateDescr();
            PrepareParams prepareParams = playerProcessStateDescr.getPrepareParams();
            if (prepareParams != null) {
                result = TotalMainQTrack.createTextForArtistFtPlaylistLabel(iLocalization, prepareParams.currentTrack);
            }
        }

        return result;
    }

    /**
     * Produces diagnostic text: whether the child process exists and is alive, the busy flag, the
     * last communication time and the descriptor as formatted JSON. The descriptor is assumed
     * non-null here.
     */
    public static StringBuilder getInfoAboutStartingProcess(IAppLogger appLogger, ObjectMapper jacksonMapper,
                                                            PlayerProcessState playerProcessState) throws Throwable {
        ThreadType.checkNoVisualThread();

        //Check childProcess
        //Check playerProcessStateDescr
        StringBuilder sb = new StringBuilder();

        if (playerProcessState == null) {
            sb.append("Starting playerProcessState is NULL! OOPS something wrong!");
        } else {
            Process childProcess = playerProcessState.getChildProcess();

            if (childProcess == null) {
                sb.append("childProcess = NULL");
            } else {
                sb.append("childProcess is NOT NULL. ");
                sb.append("\n").append("childProcess.isAlive() = " + childProcess.isAlive());
            }

            sb.append("\n").append("isBusyPlayer() = " + playerProcessState.isBusyPlayer());

            PlayerProcessStateDescr playerProcessStateDescr = playerProcessState.getPlayerProcessStateDescr();

            // new Date(long) reads the stored value as milliseconds since the epoch.
            sb.append("\n").append("lastCommunicationTime = " +
                    PlayerProcessState.getConvertUtils().convertDateToStr(new Date(playerProcessStateDescr.getLastCommunicationTime())));

            JSONObject jsonObject = playerProcessStateDescr.convertToJsonObjectAsSafe(appLogger, jacksonMapper);
            StringBuilder jsonObjAsFineStr = PlayerProcessState.getJsonUtils().convertJsonObjectToFineStr(jsonObject);

            sb.append("\n").append("playerProcessStateDescr = " + jsonObjAsFineStr);
        }

        return sb;
    }

    /**
     * False when the state or its process is missing; otherwise Process.isAlive, which stays true
     * until the child exits.
     */
    public static boolean isProcessAlive(PlayerProcessState playerProcessState) {
        boolean processAlive = false;

        if (playerProcessState != null && playerProcessState.getChildProcess() != null) {
            processAlive = playerProcessState.getChildProcess().isAlive();
        }

        return processAlive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerProcessState)) return false;
        PlayerProcessState that = (PlayerProcessState) o;
        return Objects.equals(getPlayerProcessStateDescr(), that.getPlayerProcessStateDescr()) &&
                Objects.equals(getChildProcess(), that.getChildProcess()) &&
                Objects.equals(busyPlayerModel, that.busyPlayerModel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPlayerProcessStateDescr(), getChildProcess(), busyPlayerModel);
    }


    //region Player Process change type: "audio"<--> "visual"

    public static List<PlayerProcessState> getPlayersByType(final List<PlayerProcessState> playersAll,
                                                            boolean audioPlayer) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Always returns a new list, never null. It keeps players whose isAudioPlayer equals the
        // flag, so false selects the non-audio players; an empty or null input gives an empty
        // list.
        List<PlayerProcessState> result = new ArrayList<>(); //non-null

        if (!CollectionUtilsFm.isEmpty(playersAll)) {
            for (PlayerProcessState playerProcessState : playersAll) {
                if (playerProcessState.getPlayerProcessStateDescr().isAudioPlayer() == audioPlayer) {
                    result.add(playerProcessState);
                }
            }
        }

        return result;
    }

    /**
     * Counts consecutive failed switches per player and marks the player for destruction at the
     * descriptor's limit. Once the destroy flag is set, later calls leave the descriptor
     * untouched, so the counter stops growing. Every error, including a failed visual-thread
     * check, is logged, not thrown.
     */
    public static void sendFlagToReCreatePlayerAsSafe(IAppLogger appLogger, PlayerProcessState player, boolean successSwitching) {
        try {
            ThreadType.checkNoVisualThread();
            if (player != null) {
                PlayerProcessStateDescr playerProcessStateDescr = player.getPlayerProcessStateDescr();
                boolean destroyMe = playerProcessStateDescr.isNeedToDestoyMe();
                if (!destroyMe) {
                    final int MAX_UNSUCCESS_SWITCHING = PlayerProcessStateDescr.COUNT_UN_SUCCESS_SWITCHING_BEFORE_DESTROY;
                    final int INIT_COUNT_UNSUCCESS_SWITCHING = 0;

                    if (!successSwitching) {    //unsuccess switching
                        int currCount = playerProcessStateDescr.getCountUnSuccessSwitching();
                        int newCount = currCount + 1;
                        playerProcessStateDescr.setCountUnSuccessSwitching(newCount);

                        // Worked case: with the counter at the limit minus one, one more failure
                        // makes newCount equal the limit, sets the destroy flag that the pipe
                        // thread reads through isNeedToDestroyMe, and logs the process id. The >=
                        // also covers a counter that is already above the limit.
                        if (newCount >= MAX_UNSUCCESS_SWITCHING) {
                            playerProcessStateDescr.setNeedToDestoyMe(true);
                            String message = String.format("count unsuccess switching sequence = %s", newCount) +
                                    String.format("\nProcess will be destroyed ! processId = %s, isAudioPlayer = %s",
                                            playerProcessStateDescr.getProcessId(), playerProcessStateDescr.isAudioPlayer());
                            appLogger.logError(TAG, message, null);
                        }
                    } else {       //success switching
                        // A success wipes out earlier failures, so only an unbroken run of
                        // failures reaches the limit; for example, fail, fail, succeed, fail
                        // leaves the count at 1.
                        playerProcessStateDescr.setCountUnSuccessSwitching(INIT_COUNT_UNSUCCESS_SWITCHING);
                    }

                    player.setPlayerProcessStateDescr(playerProcessStateDescr);
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }
}
