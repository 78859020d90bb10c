/*
 * Keeps one shared registry of external player processes in three lists: initializing, active and
 * no-active. Entries move between the lists as processes report in, fall silent, get flagged, or
 * exceed the per-type count. A new process is added to the initializing list and moved to the
 * active list once its description arrives. The periodic movePlayersToNoActiveIfNeed pass moves
 * dead, silent, surplus-idle or flagged players into the no-active list, and
 * sendLetsDieCommnadToNoActivePlayers then force-kills those processes and prunes the list.
 * Commands reach a player as an HTTP POST queued on that player's event pipe, and the caller can
 * wait for the parsed reply. Most list access synchronizes on the list's Model, and init must run
 * before the audio limits have real values.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.InterProcessCommandResult;
import com.fm.core.enums.LibVlcState;
import com.fm.core.enums.SPPlayerPipeEventType;
import org.json.JSONObject;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.WaitingResultEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.HttpUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.ProcessesUtil;
import com.fm.libcore4all.utils.SerializationUtils;
import com.fm.libcore4all.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton holder for the three player lists. The private constructor leaves getInstance as the
 * only way to obtain it.
 */
public class PlayersHolder {

    //---------------------------------------------------------------------------------------------

    private static final String TAG = PlayersHolder.class.getName();

    /**
     * Silence threshold of 60 s. A live initializing or active player whose last communication is
     * at least this old is moved to no-active, and isPresentSuccessInitedActivePlayers stops
     * counting it.
     */
    public static final long NO_COMMUNICATION_TIME_MILLIS = 60000L;

    /**
     * Age limit of 60 s for no-active entries. Past it, clearNoActivePlayersByIdAsSafe drops an
     * entry whether or not its id was killed in the current pass.
     */
    private static final long NO_COMMUNICATION_TIME_MS_FOR_NO_ACTIVE_PLAYERS = 60000L;

    public static final long SLEEP_TIME_AFTER_INIT_MILLIS = 10000L;

    /**
     * Minimum number of fresh audio players that isPresentSuccessInitedActivePlayers requires. It
     * stays at the int default 0 until init sets it to 1 in streaming mode or 2 otherwise.
     */
    public volatile int minActiveAudioPlayers;

    /**
     * Upper bound on active audio players that step 3 trims down to by moving idle ones. init
     * fills it from the same calculation as the minimum, so both fields hold the same value.
     */
    public volatile int maxActiveAudioPlayersCount;

    /**
     * Video players have fixed limits. One fresh video player counts as present, and a second
     * active one makes step 3 move an idle video player out.
     */
    public static final int MIN_ACTIVE_VIDEO_PLAYERS = 1;
    public static final int MAX_ACTIVE_VIDEO_PLAYERS_COUNT = 1;

    /**
     * Value passed as the second argument to PlayerProcessOptions.getClientServerTimeoutConnection
     * when executeCommandsByPlayerAsSafe works out the POST timeout.
     */
    public static final int MAX_TIMEOUT_FOR_EXEC_CMD_BY_SERVER = 5000;

    /**
     * Substrings searched for in the rendered exception text by addErrorToLogIfNeed. A refused
     * connection flags the player for destruction, and a read timeout adds the timeout value to
     * the log text.
     */
    private static final String CONNECTION_REFUSED = "Connection refused";
    private static final String READ_TIMEOUT_ERROR = "java.net.SocketTimeoutException";

    /**
     * Prefix for every log entry that explains why a player was moved toward destruction.
     */
    private static final String REASON_TO_DESTROY_PLAYER_PROCESS = "Reason to destroy player-process: \n";

    //---------------------------------------------------------------------------------------------

    private volatile Model<List<PlayerProcessState> > initializingPlayersModel =
            new Model(new ArrayList<>() );

    /**
     * Players whose startup was confirmed by movePlayerFromInitializingToActiveAsSafe. This list
     * is the source for lookups, free-player selection and command dispatch. It is mutated in
     * place while synchronized on this Model.
     */
    private volatile Model<List<PlayerProcessState> > activePlayersModel =
            new Model(new ArrayList<>() );

    /**
     * Players taken out of service and waiting to be killed. An entry leaves when its process id
     * is in the list of killed ids, or when its last communication is 60 s old.
     */
    private volatile Model<List<PlayerProcessState> > noActivePlayersModel =
            new Model(new ArrayList<>() );

    /**
     * Fixed by the first init call; only determineMinMaxActiveAudioPlayersCountAsSafe reads it.
     */
    private final AtomicBoolean streamingMode = new AtomicBoolean(false);

    /**
     * Set by the first init call, which makes every later init call a no-op.
     */
    private final AtomicBoolean inited = new AtomicBoolean(false);

    //---------------------------------------------------------------------------------------------

    private static final Model<PlayersHolder> playersHolderModel = new Model(null);

    //---------------------------------------------------------------------------------------------

    public static PlayersHolder getInstance() {
        PlayersHolder result = null;

        // The lock is taken on every call, so concurrent first callers serialize here and all
        // receive the same instance.
        synchronized (playersHolderModel) {
            result = playersHolderModel.getObject();
            if (result == null) {
                result = new PlayersHolder();
                playersHolderModel.setObject(result);
            }
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------

    private PlayersHolder() {

    }

    //---------------------------------------------------------------------------------------------

    public void init(boolean streamingModeLoc) {

        // streamingMode and inited are set before the limits are computed.
        // determineMinMaxActiveAudioPlayersCountAsSafe returns 0 while inited is still false.
        if (!inited.get()) {
            this.streamingMode.set(streamingModeLoc);
            inited.set(true);

            //определяется на основании streamingMode
            minActiveAudioPlayers = determineMinMaxActiveAudioPlayersCountAsSafe();
            // The maximum gets the same result as the minimum: 1 in streaming mode, 2 otherwise.
            maxActiveAudioPlayersCount = determineMinMaxActiveAudioPlayersCountAsSafe();
        }

    }

    //---------------------------------------------------------------------------------------------

    protected SerializationUtils getSerializationUtils() {
        // The protected accessors here and below let a subclass supply its own utility instance.
        return SerializationUtils.getInstance();
    }

    //---------------------------------------------------------------------------------------------

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    //---------------------------------------------------------------------------------------------

    //Метод не дает никаких гарантий, что я получу другого player, кроме того которого хочу исключить
    protected PlayerProcessState getFirstFreePlayerWOLimits(List<PlayerProcessState> players,
                                                            boolean audioPlayer) {
        // Scans in list order and returns the first player of the requested type whose isFreeToUse
        // is true. Returns null when the list has no such player, and also when the list is empty.
        PlayerProcessState playerProcessState = null;
        for (PlayerProcessState player : players) {
            // The boolean selects the type: true means audio players, false means video players.
            if (player.getPlayerProcessStateDescr().isAudioPlayer() != audioPlayer) {
                continue;
            }

            boolean freeToUse = player.isFreeToUse();
            if (freeToUse) {
                playerProcessState = player;
                break;
            }
        }

        return playerProcessState;
    }

    //---------------------------------------------------------------------------------------------

    protected PlayerProcessState getFirstFreePlayerWOPlayerToExclude(
            List<PlayerProcessState> players,
            PlayerProcessState playerToExclude,
            boolean audioPlayer
    ) throws Throwable {

        ThreadType.checkNoVisualThread();

        PlayerProcessState playerProcessState = null;
        // Same scan as getFirstFreePlayerWOLimits with one extra rule. When playerToExclude is
        // given, any player with the same process id is skipped before the type and free checks.
        // With a null exclusion, both branches behave identically.
        for (PlayerProcessState player : players) {
            if (playerToExclude != null) {
                // The exclusion compares process ids, not references, so a different
                // PlayerProcessState object describing the same process is also skipped.
                if (ObjectUtils.nullSafeEquals(
                        playerToExclude.getPlayerProcessStateDescr().getProcessId(),
                        player.getPlayerProcessStateDescr().getProcessId()
                    )
                ) {
                    continue;
                }

                if (player.getPlayerProcessStateDescr().isAudioPlayer() != audioPlayer) {
                    continue;
                }

                boolean freeToUse = player.isFreeToUse();
                if (freeToUse) {
                    playerProcessState = player;
                    break;
                }
            } else {
                if (player.getPlayerProcessStateDescr().isAudioPlayer() != audioPlayer) {
                    continue;
                }

                boolean freeToUse = player.isFreeToUse();
                if (freeToUse) {
                    playerProcessState = player;
                    break;
                }
            }

        }

        return playerProcessState;
    }

    //---------------------------------------------------------------------------------------------

    public PlayerProcessState getActivePlayerByProcessId(String processId) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Linear search of the active list while holding its lock. Returns null when no active
        // entry carries this id, for example a player still initializing or already moved to
        // no-active.
        PlayerProcessState result = null;
        synchronized (activePlayersModel) {
            for (PlayerProcessState playerProcessState : activePlayersModel.getObject()) {

                if ( ObjectUtils.nullSafeEquals(
                        playerProcessState.getPlayerProcessStateDescr().getProcessId(),
                        processId) ) {
                    result = playerProcessState;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Chooses a player of the given type from the active list in up to three passes. Pass one
     * looks for a free player other than playerToExclude, and pass two for any free player, which
     * may be playerToExclude itself. Pass three clears the busy flag on every player of that type
     * and searches again. Example: audio players A and B are both busy and A is excluded. Passes
     * one and two return null, and pass three frees both and returns A if isFreeToUse now holds
     * for it. An empty active list returns null.
     */
    public PlayerProcessState getFirstFreePlayerByType(PlayerProcessState playerToExclude,
                                                       boolean audioPlayer) throws Throwable {
        ThreadType.checkNoVisualThread();

        PlayerProcessState playerProcessState = null;

        // All three passes run under one hold of the active lock, so no other thread can change
        // busy flags or membership between them.
        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = this.activePlayersModel.getObject();

            if (!CollectionUtilsFm.isEmpty(players) ) {
                //находит first free player, которые не равен playerToExclude
                playerProcessState = getFirstFreePlayerWOPlayerToExclude(
                        players, playerToExclude, audioPlayer);

                if (playerProcessState == null) {
                    // нашел first free player, без ограничения что бы он не был равен playerToExclude.
                    playerProcessState = getFirstFreePlayerWOLimits(players, audioPlayer);
                }

                if (playerProcessState == null) {
                    //если не нашли ни одного свободного player, то
                    //принудительно освобождаем занятых players
                    players = setPlayersAsFreeByType(players, audioPlayer);

                    playerProcessState = getFirstFreePlayerWOLimits(players, audioPlayer);
                }
            }

            // Writes back the same list reference, because setPlayersAsFreeByType changes the
            // players in place and returns its argument.
            this.activePlayersModel.setObject(players);
        }

        return playerProcessState;
    }

    //---------------------------------------------------------------------------------------------

    protected List<PlayerProcessState> setPlayersAsFreeByType(
            List<PlayerProcessState> players,
            boolean audioPlayer) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Clears the busy flag only on players of the matching type and leaves the other type
        // untouched. A null or empty list is returned unchanged.
        if (!CollectionUtilsFm.isEmpty(players) ) {
            for (PlayerProcessState playerProcessState : players) {
                if (playerProcessState.getPlayerProcessStateDescr().isAudioPlayer() == audioPlayer) {
                    playerProcessState.setBusyPlayer(false);
                }
            }
        }

        return players;
    }

    //---------------------------------------------------------------------------------------------

    //нужен только для того чтобы получить актуальное состояние плеера
    public PlayerProcessState getPlayerByCurrPlayer(PlayerProcessState playerToFind) {
        // Maps a possibly stale reference to the entry currently in the active list with the same
        // process id. Returns null for a null argument or for a player that is no longer active.
        // executeCommandsByPlayerAsSafe uses that null to flag the player for destruction.
        PlayerProcessState playerProcessState = null;
        if (playerToFind != null) {
            synchronized (this.activePlayersModel) {
                List<PlayerProcessState>  players = this.activePlayersModel.getObject();

                for (PlayerProcessState player : players) {

                    if (ObjectUtils.nullSafeEquals(
                            playerToFind.getPlayerProcessStateDescr().getProcessId(),
                            player.getPlayerProcessStateDescr().getProcessId())) {
                        playerProcessState = player;
                        break;
                    }

                }

            }

        }

        return playerProcessState;
    }

    //---------------------------------------------------------------------------------------------

    public List<InterProcessCmdFtResults> getCommandsByPlayerStateAndCmdStatesAsSafe(
            IAppLogger appLogger,
            PlayerProcessStateDescr playerProcessStateDescr,
            List<InterProcessCmdState> ipCmdStates) {

        // Returns null, not an empty list, when the descriptor is null or when an exception is
        // caught and logged. The lookup itself runs under the active-list lock.
        List<InterProcessCmdFtResults> result = null;

        try {
            ThreadType.checkNoVisualThread();

            if (playerProcessStateDescr != null) {
                synchronized (this.activePlayersModel) {
                    List<PlayerProcessState> players = this.activePlayersModel.getObject();

                    result = PlayerProcessState.getCommandsByPlayerStateAndCmdStates(
                            players, playerProcessStateDescr, ipCmdStates
                    );
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------

    public List<InterProcessCmdFtResults> getUnsuccessOrNoDoneCmds(
            IAppLogger appLogger,
            PlayerProcessStateDescr playerProcessStateDescr,
            List<InterProcessCmdFtResults> cmdSources
    ) throws Throwable {

        ThreadType.checkNoVisualThread();

        // Keeps the commands that have not reached ANSWER_GOT, plus those that reached it with
        // result NOT_DONE. Example: a command in ANSWER_GOT with NOT_DONE is kept, while one in
        // ANSWER_GOT with any other result is dropped. Commands with no state recorded are skipped
        // entirely.
        List<InterProcessCmdFtResults> unGotOrNoDoneCmds = new ArrayList<>();

        List<InterProcessCmdFtResults> cmdsInAnyState = getCommandsByPlayerFtCmdsAsSafe(
                appLogger, playerProcessStateDescr, cmdSources
        );

        if (!CollectionUtilsFm.isEmpty(cmdsInAnyState) ) {
            for (InterProcessCmdFtResults oneCmd : cmdsInAnyState) {
                InterProcessCmdStateFtTime cmdStateFtTime = oneCmd.getCmdStateFtTime();
                if (cmdStateFtTime == null || cmdStateFtTime.getCmdState() == null) {
                    continue;
                }

                // Any state other than ANSWER_GOT means no final answer arrived yet, so the
                // command is kept whatever its result field says.
                if (cmdStateFtTime.getCmdState() != InterProcessCmdState.ANSWER_GOT) {
                    unGotOrNoDoneCmds.add(oneCmd);
                } else {
                    if (oneCmd.getCmdResult() == InterProcessCommandResult.NOT_DONE) {
                        unGotOrNoDoneCmds.add(oneCmd);
                    }
                }
            }
        }

        return unGotOrNoDoneCmds;
    }

    //---------------------------------------------------------------------------------------------

    public List<InterProcessCmdFtResults> getCommandsByPlayerFtCmdsAsSafe(
            IAppLogger appLogger,
            PlayerProcessStateDescr playerProcessStateDescr,
            List<InterProcessCmdFtResults> cmdSources) {

        // Unlike getCommandsByPlayerStateAndCmdStatesAsSafe, this never returns null. A null
        // descriptor or a caught exception yields an empty list.
        List<InterProcessCmdFtResults> result = new ArrayList<>();

        try {
            ThreadType.checkNoVisualThread();

            if (playerProcessStateDescr != null) {
                // Requests commands in every InterProcessCmdState, so the only real filter is the
                // id match against cmdSources below.
                List<InterProcessCmdState> ipCmdStates =
                        ConvertUtils.getInstance().convertArrayToList(InterProcessCmdState.values() );

                List<InterProcessCmdFtResults> cmdsByStatesPerLast60sec = null;

                synchronized (this.activePlayersModel) {
                    List<PlayerProcessState> players = this.activePlayersModel.getObject();

                    // The lookup result goes through cloneCollection while the lock is held. The
                    // id filtering below then runs outside the lock.
                    cmdsByStatesPerLast60sec = getSerializationUtils().cloneCollection(
                            PlayerProcessState.getCommandsByPlayerStateAndCmdStates(
                                    players, playerProcessStateDescr, ipCmdStates), false
                    );
                }

                if (!CollectionUtilsFm.isEmpty(cmdsByStatesPerLast60sec) ) {
                    for (InterProcessCmdFtResults cmdPer60sec : cmdsByStatesPerLast60sec) {
                        // Membership is decided by command id. The added entries are the player's
                        // stored commands after cloneCollection, not the caller's instances, so
                        // they carry the stored state.
                        boolean contains = InterProcessCmdFtResults.isContainsCmdInListById(
                                cmdSources, cmdPer60sec);
                        if (contains) {
                            result.add(cmdPer60sec);
                        }
                    }

                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------

    //тут не делаем никакой контроль количества
    public boolean addNewPlayerAsSafe(IAppLogger appLogger,
                                      PlayerProcessState playerProcessStateNew,
                                      long lastCommunicationTime) {
        // Appends to the initializing list with no count limit and no duplicate check, so adding
        // the same process twice gives two entries. Returns false for a null argument or when an
        // exception is logged.
        boolean success = false;

        try {
            ThreadType.checkNoVisualThread();

            if (playerProcessStateNew != null) {
                synchronized (this.initializingPlayersModel) {
                    List<PlayerProcessState> players = this.initializingPlayersModel.getObject();

                    // The time is stamped before the player is added. Step 1's 60 s silence check
                    // therefore counts from registration when no later message arrives.
                    playerProcessStateNew.getPlayerProcessStateDescr().setLastCommunicationTime(
                            lastCommunicationTime);

                    players.add(playerProcessStateNew);

                    this.initializingPlayersModel.setObject(players);

                    success = true;
                }

            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return success;
    }

    //---------------------------------------------------------------------------------------------

    public boolean movePlayerFromInitializingToActiveAsSafe(IAppLogger appLogger,
                                                      PlayerProcessStateDescr playerProcessStateDescrNew,
                                                      long lastCommunicationTime) {
        // Promotion uses two separate locked sections. Under the initializing lock the entry is
        // refreshed and removed; under the active lock it is appended. Between the two, the player
        // is in neither list. Returns false when the process id is not in the initializing list.
        boolean successUpdated = false;

        try {
            ThreadType.checkNoVisualThread();

            if (playerProcessStateDescrNew != null) {
                PlayerProcessState foundPlayer = null;

                synchronized (this.initializingPlayersModel) {
                    List<PlayerProcessState> players = this.initializingPlayersModel.getObject();

                    int size1 = players.size();

                    // foundPlayer keeps the reference that will be appended to the active list
                    // after the refresh and removal below.
                    foundPlayer = PlayerProcessState.getPlayerByProcessId(players, playerProcessStateDescrNew.getProcessId() );

                    if (foundPlayer != null) {

                        players = PlayerProcessState.updatePlayerInfoAtList(appLogger,
                                players, playerProcessStateDescrNew, lastCommunicationTime);
                        players.remove(foundPlayer);

                        int size2 = players.size();

                        // Throws if the removal left the size unchanged. The catch then logs the
                        // error and the player is not appended to the active list.
                        AnyValueCheckers.throwIfSizesIsEquals(size1, size2);
                    }

                    this.initializingPlayersModel.setObject(players);
                }

                // The active lock is taken only after the initializing lock has been released, so
                // the two locks are never held together here.
                if (foundPlayer != null) {
                    synchronized (this.activePlayersModel) {
                        this.activePlayersModel.getObject().add(foundPlayer);
                        successUpdated = true;
                    }
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return successUpdated;
    }

    //---------------------------------------------------------------------------------------------

    //тут не делаем никакой контроль количество
    public boolean updatePlayerByProcessesCmdHandlerAsSafe(IAppLogger appLogger,
                                      PlayerProcessStateDescr playerProcessStateDescrNew,
                                      long lastCommunicationTime) {
        // Refreshes only players already in the active list. A descriptor for an unknown or
        // still-initializing process returns false and changes nothing.
        boolean successUpdated = false;

        try {
            ThreadType.checkNoVisualThread();

            if (playerProcessStateDescrNew != null) {
                synchronized (this.activePlayersModel) {
                    List<PlayerProcessState> players = this.activePlayersModel.getObject();

                    // Presence is checked first, so updatePlayerInfoAtList runs only for a player
                    // the active list already holds.
                    boolean contains = PlayerProcessState.isPlayersContainsPlayer(players,
                            playerProcessStateDescrNew);

                    if (contains) {
                        players = PlayerProcessState.updatePlayerInfoAtList(appLogger,
                                players, playerProcessStateDescrNew, lastCommunicationTime);

                        successUpdated = true;
                    }

                    this.activePlayersModel.setObject(players);
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return successUpdated;
    }

    //---------------------------------------------------------------------------------------------

    public boolean isPresentSuccessInitedActivePlayers(boolean audioPlayer) {
        // Counts active players of the requested type that are not flagged for destruction and
        // were heard from less than 60 s ago, then compares the count with that type's minimum.
        // Example: audio in non-streaming mode has minimum 2. Players last heard 5 s and 70 s ago
        // give a count of 1, so the result is false. An empty active list returns false even when
        // the minimum is 0 before init.
        boolean present = false;

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = this.activePlayersModel.getObject();

            if (!CollectionUtilsFm.isEmpty(players) ) {
                //Проверяем, нет ли активных player-ов, которые дали о себе знать прям сейчас.
                long currTime = System.currentTimeMillis();
                int activePlayerCount = 0;
                for (PlayerProcessState player : players) {
                    if (player == null) {
                        continue;
                    }

                    PlayerProcessStateDescr playerProcessStateDescr = player.getPlayerProcessStateDescr();

                    if (playerProcessStateDescr.isAudioPlayer() != audioPlayer) {
                        continue;
                    }

                    //Not lets die
                    if (playerProcessStateDescr.isNeedToDestoyMe() ) {
                        continue;
                    }

                    long lastCommunicationTime = playerProcessStateDescr.getLastCommunicationTime();

                    long diff = currTime - lastCommunicationTime;
                    // The comparison is inclusive, so a player silent for exactly 60000 ms is no
                    // longer counted.
                    if (diff >= NO_COMMUNICATION_TIME_MILLIS) {
                        continue;
                    }

                    //значит это активный плеер
                    activePlayerCount++;
                }

                // Audio uses the init-derived minimum, and video uses the fixed
                // MIN_ACTIVE_VIDEO_PLAYERS.
                int minActivePlayersCount = minActiveAudioPlayers;
                if (!audioPlayer) {
                    minActivePlayersCount = MIN_ACTIVE_VIDEO_PLAYERS;
                }

                if (activePlayerCount >= minActivePlayersCount) {
                    present = true;
                }
            }
        }

        return present;
    }

    //---------------------------------------------------------------------------------------------

    public int getActivePlayersSizeByType(boolean audioPlayer) throws Throwable {
        // Counts active players of one type by filtering a snapshot under the active lock.
        ThreadType.checkNoVisualThread();

        int size = 0;

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = PlayerProcessState.getPlayersByType(
                    this.activePlayersModel.getObject(), audioPlayer);

            size = players.size();
        }

        return size;
    }

    //---------------------------------------------------------------------------------------------

    public List<String> getActivePlayerProcessIdsByType(boolean audioPlayer) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Collects the process ids of active players of one type in list order. The result is an
        // empty list, never null.
        List<String> processIds = new ArrayList<>();

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = PlayerProcessState.getPlayersByType(
                    this.activePlayersModel.getObject(), audioPlayer);

            if (!CollectionUtilsFm.isEmpty(players) ) {
                for (PlayerProcessState playerProcessState : players) {
                    processIds.add(playerProcessState.getPlayerProcessStateDescr().getProcessId());
                }
            }
        }

        return processIds;
    }

    //---------------------------------------------------------------------------------------------

    public int movePlayersToNoActiveIfNeed(IAppLogger appLogger,
                                                  ThreadSleepBreaker threadSleepBreaker) throws Throwable {
        // Runs four sweeps in a fixed order and returns the total number moved. Step 1 retires
        // initializing players that are dead or silent, and step 2 does the same for active
        // players. Step 3 moves surplus idle players of each type, and step 4 moves active players
        // flagged for destruction. Step 2 runs before step 3, so dead or silent players are
        // already gone when step 3 counts against the limit. Otherwise they would count toward the
        // surplus and push a live idle player out. Each step is given 0 and returns only its own
        // count.
        ThreadType.checkNoVisualThread();

        int moveInitializingPlayerToNoActiveIfNeedStep1Count =
                moveInitializingPlayerToNoActiveIfNeedStep1(appLogger, 0);

        int movePlayerToNoActiveIfNeedStep2Count =
                movePlayerToNoActiveIfNeedStep2(appLogger, 0);

        // Between the steps the breaker may stop the thread with its exception and otherwise
        // sleeps its standard interval. A full pass therefore includes two sleeps, and a stop can
        // leave steps 3 and 4 unrun.
        threadSleepBreaker.throwHandledStopThreadExceptionIfNecessary();

        threadSleepBreaker.sleepForStandardInterval();

        int movePlayerToNoActiveIfNeedStep3Count =
                movePlayerToNoActiveIfNeedStep3(appLogger, 0);

        threadSleepBreaker.throwHandledStopThreadExceptionIfNecessary();

        threadSleepBreaker.sleepForStandardInterval();

        int movePlayerToNoActiveIfNeedStep4Count =
                movePlayerToNoActiveIfNeedStep4(appLogger, 0);

        // Worked sum: counts of 1, 0, 2 and 1 from the four steps give 4 moved players.
        int playersCountWasMovedToNoActive =
                moveInitializingPlayerToNoActiveIfNeedStep1Count +
                        movePlayerToNoActiveIfNeedStep2Count +
                        movePlayerToNoActiveIfNeedStep3Count +
                        movePlayerToNoActiveIfNeedStep4Count;

        // Logs through logError only when at least one player moved. The message lists each step's
        // count and calls the total the number of player-processes to kill.
        if (playersCountWasMovedToNoActive > 0) {
            String message = "movePlayerToNoActiveIfNeed: \n" +
                    String.format("moveInitializingPlayerToNoActiveIfNeedStep1Count = %s",
                    moveInitializingPlayerToNoActiveIfNeedStep1Count) + "\n" +
                    String.format("movePlayerToNoActiveIfNeedStep2Count = %s",
                            movePlayerToNoActiveIfNeedStep2Count) + "\n" +
                    String.format("movePlayerToNoActiveIfNeedStep3Count = %s",
                            movePlayerToNoActiveIfNeedStep3Count) + "\n" +
                    String.format("movePlayerToNoActiveIfNeedStep4Count = %s",
                            movePlayerToNoActiveIfNeedStep4Count) + "\n" +
                    String.format("So we must kill %s player-processes",
                            playersCountWasMovedToNoActive);

            appLogger.logError(TAG, message, null);
        }

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    //помещаем в noActive список player-ы с установленым isNeedToDestoyMe == true
    protected int movePlayerToNoActiveIfNeedStep4(IAppLogger appLogger,
            int playersCountWasMovedToNoActive) throws Throwable {
        // Unlike steps 1 and 2, this step ignores liveness and time. Any active player with
        // isNeedToDestoyMe set moves, such as one flagged by addErrorToLogIfNeed after a refused
        // connection.
        ThreadType.checkNoVisualThread();

        StringBuilder sb = new StringBuilder();
        String myFunc = "movePlayerToNoActiveIfNeedStep4";

        long currTime = System.currentTimeMillis();

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = this.activePlayersModel.getObject();

            Iterator<PlayerProcessState> iterator = players.iterator();

            while (iterator.hasNext()) {
                PlayerProcessState player = iterator.next();

                PlayerProcessStateDescr playerProcessStateDescr = player.getPlayerProcessStateDescr();

                // The flag alone decides the move; the player's LibVlc state is not consulted.
                boolean needToMove = playerProcessStateDescr.isNeedToDestoyMe();

                if (needToMove) {
                    synchronized (this.noActivePlayersModel) {
                        this.noActivePlayersModel.getObject().add(player);
                    }

                    playersCountWasMovedToNoActive++;

                    // Removal goes through the iterator, so the list can shrink during the scan
                    // without a ConcurrentModificationException.
                    iterator.remove();

                    sb.append(myFunc + ": player was moved to noActive " +
                            "because isNeedToDestoyMe = true");
                    sb.append("\n player processId = " + playerProcessStateDescr.getProcessId() );
                    sb.append("\n player isAudioPlayer = " + playerProcessStateDescr.isAudioPlayer() );
                }
            }

            this.activePlayersModel.setObject(players);
        }

        if (sb.length() > 0) {
            appLogger.logError(TAG,REASON_TO_DESTROY_PLAYER_PROCESS + sb, null);
        }

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    protected int moveInitializingPlayerToNoActiveIfNeedStep1(IAppLogger appLogger,
                                                                     int playersCountWasMovedToNoActive) throws Throwable {
        // Sweeps the initializing list with the same dead-or-silent rule as step 2. A player that
        // never gets promoted is retired once 60 s pass after its last stamped communication, or
        // at once if its process is not alive.
        ThreadType.checkNoVisualThread();

        String funcCaller = "moveInitializingPlayerToNoActiveIfNeedStep1";
        long currTime = System.currentTimeMillis();

        synchronized (this.initializingPlayersModel) {
            List<PlayerProcessState> players = this.initializingPlayersModel.getObject();

            Iterator<PlayerProcessState> iterator = players.iterator();

            while (iterator.hasNext()) {
                PlayerProcessState player = iterator.next();

                // currTime is read once before the loop, so every player in this sweep is judged
                // against the same instant.
                boolean needToMove = isNeedToMoveToNoActive(appLogger, funcCaller, player, currTime);

                if (needToMove) {
                    // Here and in steps 2 to 4, the owning list is locked first and the no-active
                    // list second. No method in this class takes them in the reverse order.
                    synchronized (this.noActivePlayersModel) {
                        this.noActivePlayersModel.getObject().add(player);
                    }

                    playersCountWasMovedToNoActive++;

                    iterator.remove();
                }
            }

            this.initializingPlayersModel.setObject(players);
        }

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    protected int movePlayerToNoActiveIfNeedStep2(IAppLogger appLogger,
                                                         int playersCountWasMovedToNoActive) throws Throwable {
        // Applies the dead-or-silent rule to the active list, under its lock, with the same single
        // currTime for all players.
        ThreadType.checkNoVisualThread();

        String funcCaller = "movePlayerToNoActiveIfNeedStep2";
        long currTime = System.currentTimeMillis();

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> players = this.activePlayersModel.getObject();

            Iterator<PlayerProcessState> iterator = players.iterator();

            while (iterator.hasNext()) {
                PlayerProcessState player = iterator.next();

                // isNeedToMoveToNoActive logs its own reason, so this loop only moves and counts.
                boolean needToMove = isNeedToMoveToNoActive(appLogger, funcCaller, player, currTime);

                if (needToMove) {
                    synchronized (this.noActivePlayersModel) {
                        this.noActivePlayersModel.getObject().add(player);
                    }

                    playersCountWasMovedToNoActive++;

                    iterator.remove();
                }
            }

            this.activePlayersModel.setObject(players);
        }

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    protected int movePlayerToNoActiveIfNeedStep3Core(
            IAppLogger appLogger,
            int playersCountWasMovedToNoActive,
            int maxActivePlayersCount,
            boolean audioPlayer) throws Throwable {
        // Trims active players of one type down to maxActivePlayersCount, moving only idle ones
        // (see isPlayerNotUsing) in list order. Busy players are never moved, so the count can
        // stay above the limit. Example: limit 2 with audio players A (playing), B (stopped) and C
        // (ended). A is skipped and B is moved; the recount gives 2, the loop stops, and C stays.
        ThreadType.checkNoVisualThread();

        StringBuilder sb = new StringBuilder();
        String myFunc = "movePlayerToNoActiveIfNeedStep3Core: audioPlayer = " +
                audioPlayer + ": ";

        synchronized (this.activePlayersModel) {
            List<PlayerProcessState> playersAll = this.activePlayersModel.getObject();

            List<PlayerProcessState> playersByType = PlayerProcessState.getPlayersByType(playersAll, audioPlayer);
            // The trim loop runs only when the type is over its limit; otherwise the list is
            // written back unchanged.
            if (playersByType.size() > maxActivePlayersCount) {
                Iterator<PlayerProcessState> iterator = playersAll.iterator();
                while (iterator.hasNext() ) {
                    //обязательно нужно заново передавать playersAll в getPlayersByType
                    playersByType = PlayerProcessState.getPlayersByType(playersAll, audioPlayer);
                    // The recount happens before each iterator step. The loop stops as soon as the
                    // limit is met, before any further idle player is moved.
                    if (playersByType.size() <= maxActivePlayersCount) {
                        break;
                    }

                    // Players of the other type are passed over and never moved by this call.
                    PlayerProcessState player = iterator.next();

                    PlayerProcessStateDescr playerProcessStateDescr = player.getPlayerProcessStateDescr();

                    if (playerProcessStateDescr.isAudioPlayer() != audioPlayer) {
                        continue;
                    }

                    // Only the LibVlc state decides whether a player is idle. The busy flag and
                    // the communication time are not consulted here.
                    boolean notUsing = isPlayerNotUsing(player);

                    if (notUsing) {
                        synchronized (this.noActivePlayersModel) {
                            this.noActivePlayersModel.getObject().add(player);
                        }

                        playersCountWasMovedToNoActive++;

                        iterator.remove();

                        sb.append(myFunc + " player was moved to noActivePlayers because" +
                                "playersByType.size() > maxActivePlayersCount AND " +
                                " notUsing = true");
                        sb.append("\n player processId = " + playerProcessStateDescr.getProcessId() );
                        sb.append("\n player isAudioPlayer = " + playerProcessStateDescr.isAudioPlayer() );
                    }
                }

            }

            this.activePlayersModel.setObject(playersAll);
        }

        if (sb.length() > 0) {
            appLogger.logError(TAG, REASON_TO_DESTROY_PLAYER_PROCESS + sb.toString(), null);
        }

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    protected int movePlayerToNoActiveIfNeedStep3(IAppLogger appLogger,
                                                         int playersCountWasMovedToNoActive) throws Throwable {
        // Audio is trimmed against the init-derived maxActiveAudioPlayersCount. Before init that
        // value is 0, so every idle audio player would be moved.
        ThreadType.checkNoVisualThread();

        playersCountWasMovedToNoActive =
                movePlayerToNoActiveIfNeedStep3Core(appLogger, playersCountWasMovedToNoActive,
                        maxActiveAudioPlayersCount,
                        true);

        // Video is trimmed against the fixed limit of one. The running count is passed through so
        // the result covers both types.
        playersCountWasMovedToNoActive =
                movePlayerToNoActiveIfNeedStep3Core(appLogger, playersCountWasMovedToNoActive,
                        PlayersHolder.MAX_ACTIVE_VIDEO_PLAYERS_COUNT,
                        false);

        return playersCountWasMovedToNoActive;
    }

    //---------------------------------------------------------------------------------------------

    //метод уничтожает процессы уже перемещенные в noActiveList
    public void sendLetsDieCommnadToNoActivePlayers(IAppLogger appLogger) throws Throwable {
        // Sends no command to the players. It force-destroys every no-active child process and
        // stops its pipe, and kills each collected id again through
        // ProcessesUtil.killProcessByCmd. It then prunes the no-active list of the killed ids and
        // of entries 60 s old.
        ThreadType.checkNoVisualThread();

        List<Long> playerProcessIds = new ArrayList<>();

        //пытаюсь сами убить процесс по ID
        playerProcessIds = destroyAllChildNoActiveProcessesForceAsSafe(appLogger);
        // The ids returned cover only the entries processed before any exception in the destroy
        // loop. Entries not reached are neither killed here nor removed below unless they are
        // already 60 s old.
        if (!CollectionUtilsFm.isEmpty(playerProcessIds) ) {
            for (Long processId : playerProcessIds) {
                getProcessesUtil().killProcessByCmd(appLogger, processId);
            }
        }

        //чистим noActivePlayersModel от процессов, которые только что уничтожили,
        //а также от записей с давней последней коммуникацией
        clearNoActivePlayersByIdAsSafe(appLogger, playerProcessIds);
    }

    //---------------------------------------------------------------------------------------------

    protected void clearNoActivePlayersByIdAsSafe(IAppLogger appLogger,
                                                         List<Long> playerProcessIdsToDel) {
        // Deletes no-active entries that are null, whose last communication is at least 60 s old,
        // or whose id is in playerProcessIdsToDel. Any exception is logged, and the list keeps
        // whatever removals were made before it.
        try {
            ThreadType.checkNoVisualThread();

            synchronized (this.noActivePlayersModel) {
                List<PlayerProcessState> processes = this.noActivePlayersModel.getObject();
                Iterator<PlayerProcessState> iterator = processes.iterator();
                while (iterator.hasNext() ) {
                    PlayerProcessState noActivePlayer = iterator.next();

                    boolean needToDel = isNeedToDelFromNoActivePlayers(
                            playerProcessIdsToDel, noActivePlayer
                    );

                    if (needToDel) {
                        iterator.remove();
                    }
                }

                this.noActivePlayersModel.setObject(processes);
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    //---------------------------------------------------------------------------------------------

    protected boolean isNeedToDelFromNoActivePlayers(List<Long> playerProcessIdsToDel,
                                                            PlayerProcessState noActivePlayer) throws Throwable {
        ThreadType.checkNoVisualThread();

        boolean needToDel = false;

        // A null entry is always deleted, before any time or id check.
        if (noActivePlayer == null) {
            needToDel = true;
        } else {
            long currTime = System.currentTimeMillis();

            long lastCommunicationTime = noActivePlayer.getPlayerProcessStateDescr().getLastCommunicationTime();

            long diff = currTime - lastCommunicationTime;
            // The age test comes first, so an old entry is deleted even when its id was not killed
            // in this pass, and a recent one only when its id matches.
            if (diff >= NO_COMMUNICATION_TIME_MS_FOR_NO_ACTIVE_PLAYERS) {
                needToDel = true;
            } else {
                if (!CollectionUtilsFm.isEmpty(playerProcessIdsToDel) ) {
                    for (Long processId : playerProcessIdsToDel) {
                        // Ids arrive as Long and are stored as String, so each is rendered with
                        // String.valueOf before comparing. For example, 1234L matches "1234" but
                        // not "01234".
                        String processUdAsStr = String.valueOf(processId);
                        boolean equals = ObjectUtils.nullSafeEquals(
                                noActivePlayer.getPlayerProcessStateDescr().getProcessId(),
                                processUdAsStr
                        );
                        if (equals) {
                            needToDel = true;
                            break;
                        }
                    }
                }
            }
        }

        return needToDel;
    }

    //---------------------------------------------------------------------------------------------

    protected ProcessesUtil getProcessesUtil() {
        return ProcessesUtil.getInstance();
    }

    //---------------------------------------------------------------------------------------------

    protected boolean isPlayerNotUsing(PlayerProcessState player) {
        // A player counts as idle only when its LibVlc state is NothingSpecial, Stopped or Ended.
        // Any other state, including a null state, counts as in use. A null player is never idle.
        boolean notUsing = false;
        if (player != null) {
            if (player.getPlayerProcessStateDescr().getLibVlcState() ==
                    LibVlcState.libvlc_NothingSpecial ||
                    player.getPlayerProcessStateDescr().getLibVlcState() ==
                            LibVlcState.libvlc_Stopped ||
                    player.getPlayerProcessStateDescr().getLibVlcState() ==
                            LibVlcState.libvlc_Ended) {
                notUsing = true;
            }
        }

        return notUsing;
    }

    //---------------------------------------------------------------------------------------------

    protected boolean isNeedToMoveToNoActive(IAppLogger appLogger,
                                           String funcCaller,
                                           PlayerProcessState player,
                                           long currTime) throws Throwable {
        // A player is moved when it is null, when its process is missing or no longer alive
        // (whatever its last communication time), or when it is alive but silent for at least
        // NO_COMMUNICATION_TIME_MILLIS.
        ThreadType.checkNoVisualThread();

        String myFunc = "isNeedToMoveToNoActive";
        StringBuilder sb = new StringBuilder();

        String funcsName = funcCaller + ": " + myFunc + ": ";

        boolean needToMove = false;

        if (player == null) {
            needToMove = true;
            sb.append(funcsName + " needToMove = true because player == null");
        } else {
            PlayerProcessStateDescr playerProcessStateDescr = player.getPlayerProcessStateDescr();

            // A dead or missing process is moved without looking at the time.
            boolean processAlive = PlayerProcessState.isProcessAlive(player);

            // A live process is judged by its silence; a non-live one is moved at once in the else
            // branch.
            if (processAlive) {
                String processId = playerProcessStateDescr.getProcessId();

                long lastCommunicationTime = playerProcessStateDescr.getLastCommunicationTime();
                // Example: last communication at 100000 with currTime 160000 gives a diff of
                // 60000. That meets the threshold, so the player is moved.
                long diff = currTime - lastCommunicationTime;
                if (diff >= NO_COMMUNICATION_TIME_MILLIS) {
                    needToMove = true;
                    sb.append(funcsName + " needToMove = true because " +
                            "diff >= NO_COMMUNICATION_TIME_MILLIS");
                    sb.append("\n diff = " + diff +
                            "; NO_COMMUNICATION_TIME_MILLIS = " +
                            NO_COMMUNICATION_TIME_MILLIS);
                    sb.append("\n player processId = " + processId);
                    sb.append("\n player isAudioPlayer = " + playerProcessStateDescr.isAudioPlayer() );
                }
            } else {
                needToMove = true;
                sb.append(funcsName + " needToMove = true because processAlive == false");
                sb.append("\n player processId = " + playerProcessStateDescr.getProcessId() );
                sb.append("\n player isAudioPlayer = " + playerProcessStateDescr.isAudioPlayer() );
            }
        }

        // Every move reason is logged as an error with the destroy prefix. A player that stays
        // logs nothing.
        if (sb.length() > 0) {
            appLogger.logError(TAG, REASON_TO_DESTROY_PLAYER_PROCESS + sb.toString(), null);
        }

        return needToMove;
    }

    //---------------------------------------------------------------------------------------------

    protected InterProcessCmdFtResultsFactory getInterProcessCmdFtResultsFactory() {
        return InterProcessCmdFtResultsFactory.getInstance();
    }

    //---------------------------------------------------------------------------------------------

    public void clearOutDatedCommandsInPlayers() {
        // Prunes outdated commands only in the active and no-active lists; initializing players
        // are left as they are.
        clearOutDatedCommandsInPlayersCore(this.activePlayersModel);
        clearOutDatedCommandsInPlayersCore(this.noActivePlayersModel);
    }

    //---------------------------------------------------------------------------------------------

    protected void clearOutDatedCommandsInPlayersCore(
            Model<List<PlayerProcessState> > playersModel) {
        // Holds the given list's lock while each player's descriptor clears its outdated commands.
        // Unlike most methods here, it performs no thread-type check.
        synchronized (playersModel) {
            List<PlayerProcessState> states = playersModel.getObject();
            for (PlayerProcessState player : states) {
                player.getPlayerProcessStateDescr().clearOutDatedCommands();
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    public List<String> getFullPathsToPlayerFoldersForInInitFtActivePlayers() throws Throwable {
        ThreadType.checkNoVisualThread();

        // Returns folder paths for initializing players first, then active ones. No-active players
        // are left out. Each list is read under its own lock, one after the other.
        List<String> fullPaths = new ArrayList<>();

        fullPaths.addAll(getFullPathsToPlayerFolders(this.initializingPlayersModel));
        fullPaths.addAll(getFullPathsToPlayerFolders(this.activePlayersModel));

        return fullPaths;
    }

    //---------------------------------------------------------------------------------------------

    protected List<String> getFullPathsToPlayerFolders(
            Model<List<PlayerProcessState> > playersModel) throws Throwable {
        ThreadType.checkNoVisualThread();

        List<String> fullPaths = new ArrayList<>();

        synchronized (playersModel) {
            List<PlayerProcessState> players = playersModel.getObject();
            for (PlayerProcessState player : players) {
                fullPaths.add(player.getPlayerProcessStateDescr().getFullPathToProcessFolder());
            }
        }

        return fullPaths;
    }

    //---------------------------------------------------------------------------------------------

    public void destroyAllChildProcessesForceAsSafe(IAppLogger appLogger) {
        // Reads the active count for the log before destroying. Active children are destroyed
        // first, then no-active ones. Entries stay in their lists, and the returned ids are not
        // used.
        String message = "destroyAllChildProcessesForceAsSafe: active player count = " +
                this.activePlayersModel.getObject().size();
        appLogger.logError(TAG, message, null);

        // Destroys each active child process and stops its pipe without moving the entry out of
        // the active list.
        destroyAllChildProcessesForceByListAsSafe(appLogger, this.activePlayersModel);
        destroyAllChildNoActiveProcessesForceAsSafe(appLogger);
    }

    //---------------------------------------------------------------------------------------------

    public List<Long> destroyAllChildNoActiveProcessesForceAsSafe(IAppLogger appLogger) {
        return destroyAllChildProcessesForceByListAsSafe(appLogger, this.noActivePlayersModel);
    }

    //---------------------------------------------------------------------------------------------

    protected List<Long> destroyAllChildProcessesForceByListAsSafe(IAppLogger appLogger,
                                          Model<List<PlayerProcessState> > model) {
        // For each non-null entry, under the list's lock, records its id, force-destroys its child
        // Process and stops its pipe. An exception ends the loop, but the ids collected so far are
        // still returned.
        List<Long> playerProcessIds = new ArrayList<>();

        try {
            synchronized (model) {
                List<PlayerProcessState> players = model.getObject();
                if (!CollectionUtilsFm.isEmpty(players) ) {
                    for (PlayerProcessState player : players) {
                        if (player == null) {
                            continue;
                        }

                        // The id is recorded before destruction. A non-numeric id makes parseLong
                        // throw here, which ends the loop for this entry and all later ones.
                        playerProcessIds.add(Long.parseLong(player.getPlayerProcessStateDescr().getProcessId() ));

                        // Uses Process.destroyForcibly; a null child process is ignored and any
                        // failure is only logged.
                        forceDestroyProcessAsSafe(appLogger, player.getChildProcess());

                        player.stopPipeAsSafe(appLogger);
                    }
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return playerProcessIds;
    }

    //---------------------------------------------------------------------------------------------

    protected void forceDestroyProcessAsSafe(IAppLogger appLogger, Process process) {
        try {
            if (process != null) {
                // destroyForcibly only requests termination and returns without waiting for the
                // process to exit.
                process.destroyForcibly();
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    //---------------------------------------------------------------------------------------------

    protected int determineMinMaxActiveAudioPlayersCountAsSafe() {
        // Returns 0 when called before inited is set, because the check throws and the catch only
        // prints the stack trace. Otherwise it returns 1 in streaming mode and 2 in any other
        // mode.
        int minMaxActiveAudioPlayersCount = 0;

        try {
            // This guard is why init sets inited before calling this method.
            AnyValueCheckers.throwIfFalse(this.inited.get() );

            minMaxActiveAudioPlayersCount = 2;
            if (streamingMode.get() ) {
                minMaxActiveAudioPlayersCount = 1;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return minMaxActiveAudioPlayersCount;
    }

    //---------------------------------------------------------------------------------------------

    protected StringBuilder collectInfoByListFtType(IAppLogger appLogger,
                                                        ObjectMapper jacksonMapper,
                                                        Model<List<PlayerProcessState> > playersModel,
                                                        boolean audioPlayer
    ) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Builds one info line per player of the requested type. A header with the total size and
        // the per-type count is added afterwards, since both are known only after the loop.
        StringBuilder sb = new StringBuilder();
        synchronized (playersModel) {
            List<PlayerProcessState> players = playersModel.getObject();
            int sizeByType = 0;
            for (PlayerProcessState playerProcessState : players) {
                if (playerProcessState.getPlayerProcessStateDescr().isAudioPlayer() == audioPlayer) {
                    sizeByType++;
                    sb.append("\n").append(PlayerProcessState.getInfoAboutStartingProcess(
                            appLogger, jacksonMapper, playerProcessState
                    ));
                }
            }

            // The header is inserted at position 0, so it reads before the per-player lines.
            // Example: header "size all= 3" followed by "size by type [audioPlayer = true] = 2".
            sb.insert(0, "size all= " + players.size() + "\n" +
                    String.format("size by type [audioPlayer = %s] = %s", audioPlayer, sizeByType) );
        }

        return sb;
    }

    //---------------------------------------------------------------------------------------------

    protected ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    //---------------------------------------------------------------------------------------------

    public StringBuilder getDebugInfoAboutPlayers(IAppLogger appLogger,
                                                      ObjectMapper jacksonMapper,
                                                      boolean audioPlayers) throws Throwable {
        // Dumps the initializing, active and no-active lists in that order. Each list is locked
        // only while its own section is built, so the three sections can come from slightly
        // different moments.
        ThreadType.checkNoVisualThread();

        StringBuilder sb = new StringBuilder();

        sb.append("initializingPlayersModel: ");
        sb.append("\n").append(
                collectInfoByListFtType(appLogger, jacksonMapper,
                        this.initializingPlayersModel, audioPlayers) );

        sb.append("\n\n").append("activePlayersModel: ");
        sb.append("\n").append(
                collectInfoByListFtType(appLogger, jacksonMapper,
                        this.activePlayersModel, audioPlayers) );

        sb.append("\n\n").append("noActivePlayersModel: ");
        sb.append("\n").append(
                collectInfoByListFtType(appLogger, jacksonMapper,
                        this.noActivePlayersModel, audioPlayers) );

        return sb;
    }

    //---------------------------------------------------------------------------------------------

    protected void addErrorToLogIfNeed(IAppLogger appLogger,
                                      PlayerProcessState playerProcessState,
                                                int timeoutConnectionWithClientFinal,
                                                Throwable ex,
                                                JSONObject jsonObjectToClientFinal,
                                                JSONObject answerByClientLoc
    ) throws Throwable {
        // Classifies a failed command request by searching the text produced by
        // convertThrowableToString. A refused connection flags the player, and step 4 of the next
        // sweep moves it to no-active. A read timeout only adds the timeout to the log. The error
        // is logged in every case.
        ThreadType.checkNoVisualThread();

        // A null error is rejected at once with a NullPointerException instead of being logged.
        Objects.requireNonNull(ex);

        String errAsStr = getConvertUtils().convertThrowableToString(ex);

        String additionalInfo = "jsonObjectToClient = " + jsonObjectToClientFinal + "\n" +
        " answerByClient = " + answerByClientLoc;

        // The refused-connection match is tested first, so text containing both substrings is
        // treated only as refused and gets no timeout line.
        if (errAsStr.contains(CONNECTION_REFUSED)) {
            if (playerProcessState != null) {
                //помечаем player-а, чтобы его убило
                playerProcessState.getPlayerProcessStateDescr().setNeedToDestoyMe(true);
            }
        } else if (errAsStr.contains(READ_TIMEOUT_ERROR) ) {
            additionalInfo = additionalInfo + "\n" + String.format(
                    "timeoutConnectionWithClient = %s ms",
                            timeoutConnectionWithClientFinal);
        }

        appLogger.logError(TAG, additionalInfo, ex);
    }

    //---------------------------------------------------------------------------------------------

    protected void addDebugLogAboutExecTimeAsSafe(IAppLogger appLogger,
                                                         PlayerProcessState playerProcessState,
                                                         long startTimeMs,
                                                         boolean needToWaitResult) {
        try {
            ThreadType.checkNoVisualThread();
        } catch (Throwable ex) {
            appLogger.logError(TAG, "",ex);
        }

    }

    //---------------------------------------------------------------------------------------------

    public PlayerProcessStateDescr executeCommandsByPlayerAsSafe(IAppLogger appLogger,
                                             ObjectMapper jacksonMapper,
                                             PlayerProcessState playerProcessState,
                                             List<InterProcessCmdFtResults> newCommands,
                                             long visualUpdaterThreadId,
                                             boolean needToWaitResult) {

        // Posts a batch of commands to one player process and optionally waits for its reply.
        // Returns null in several cases: the process is wrong, the player is no longer active,
        // needToWaitResult is false, the wait times out, or the request fails. Only a successful
        // waited call returns the descriptor parsed from the reply.
        PlayerProcessStateDescr result = null;

        // This first check runs before the try block, so a wrong process returns null without the
        // finally hook.
        boolean hasPlayerProcessWrong1 = PlayerProcessState.isWrongProcess(playerProcessState);
        if (hasPlayerProcessWrong1 ) {
            return result;
        }

        JSONObject jsonObjectToClient = null;

        int timeoutConnectionWithClient = 0;

        long startTimeMs = System.currentTimeMillis();

        try {
            ThreadType.checkNoVisualThread();

            PlayerProcessState activePlayer = getPlayerByCurrPlayer(playerProcessState);

            if (activePlayer == null) {
                // A player missing from the active list is flagged for destruction on the caller's
                // reference, and nothing is sent.
                if (playerProcessState != null) {
                    playerProcessState.getPlayerProcessStateDescr().setNeedToDestoyMe(true);
                }

                return result;
            }

            boolean hasPlayerProcessWrong2 = PlayerProcessState.isWrongProcess(playerProcessState);
            if (hasPlayerProcessWrong2 ) {
                return result;
            }

            // A null command list becomes an empty one, so an empty batch is still posted to the
            // player.
            newCommands = getConvertUtils().convertNullToEmptyCollection(newCommands);

            List<InterProcessCmdFtResults> newCommandsCloned =
                    getSerializationUtils().cloneCollectionAsSafe(appLogger, newCommands, false);

            jsonObjectToClient = InterProcessCmdFtResults.convertCommandsToJsonObject(jacksonMapper,
                    newCommandsCloned);

            String fullUrlToPostCmdsByServer =
                    activePlayer.getPlayerProcessStateDescr().getPlayerProcessOptions().
                            getFullUrlToPostCmdsByServer();

            PlayerProcessOptions playerProcessOptions =
                    activePlayer.getPlayerProcessStateDescr().getPlayerProcessOptions();
            // The URL and timeout come from the active entry's options, not from the caller's
            // reference.
            timeoutConnectionWithClient = PlayerProcessOptions.getClientServerTimeoutConnection(
                    playerProcessOptions, MAX_TIMEOUT_FOR_EXEC_CMD_BY_SERVER);

            //Для RunnableAsSafe обязательно нужны final значения
            JSONObject jsonObjectToClientFinal = jsonObjectToClient;
            int timeoutConnectionWithClientFinal = timeoutConnectionWithClient;
            // The latch is counted down in the runnable's finally block, so the waiter is released
            // on success and on failure alike.
            CountDownLatch countDownLatch = new CountDownLatch(1);

            // Single-slot holders let the runnable hand its parsed result, the raw answer and any
            // error back to this method.
            Model<PlayerProcessStateDescr> resultModel =
                    new Model(null);

            Model<JSONObject> answerByClientModel =
                    new Model(null);

            Model<Throwable> errorModel =
                    new Model(null);

            // The POST is not run here. It is wrapped in a RunnableAsSafe and handed to the player
            // as a DEFAULT pipe event.
            RunnableAsSafe runnableAsSafe = new RunnableAsSafe(appLogger, () -> {
                JSONObject answerByClientLoc = null;
                try {
                    answerByClientLoc = HttpUtils.getInstance().sendPOST(appLogger,
                            jsonObjectToClientFinal.toString(),
                            fullUrlToPostCmdsByServer,
                            timeoutConnectionWithClientFinal);

                    answerByClientModel.setObject(answerByClientLoc);

                    // A null answer makes toString throw. That exception is stored in errorModel
                    // like any other failure.
                    PlayerProcessStateDescr resultLoc =
                            PlayerProcessStateDescr.createByJsonAsSafe(appLogger, jacksonMapper, answerByClientLoc.toString() );

                    resultModel.setObject(resultLoc);
                } catch (Throwable ex) {
                    errorModel.setObject(ex);
                } finally {
                    // Counting down in finally guarantees the waiting thread is released however
                    // the request ends.
                    countDownLatch.countDown();
                }
            });

            // The event carries the runnable; addEventToPlayer attaches it to the resolved active
            // player.
            SPPlayerPipeEvent event =
                    new SPPlayerPipeEvent(SPPlayerPipeEventType.DEFAULT, runnableAsSafe);

            activePlayer.addEventToPlayer(appLogger, event);

            // Without waiting, the method returns null straight after handing over the event. Its
            // outcome is then never read here.
            if (needToWaitResult) {
                ThreadType.checkNoDisabledThread(visualUpdaterThreadId);

                // The extra 1500 ms lets the POST reach its own timeout and report through
                // errorModel before this wait expires. Example: a 5000 ms timeout gives a 6500 ms
                // wait.
                long waitingTimeMs = timeoutConnectionWithClientFinal + 1500;

                //при Integer.MAX_VALUE сумма выше переполняется, поэтому берем таймаут как есть
                if (timeoutConnectionWithClientFinal >= Integer.MAX_VALUE) {
                    waitingTimeMs = timeoutConnectionWithClientFinal;
                }

                WaitingResultEnum waitingResultEnum = getThreadUtils().awaitFtCicleAndMaxWaitTime(
                        countDownLatch, waitingTimeMs);

                // Expiry is reported by throwing into the outer catch, which logs it and leaves
                // the result null.
                if (waitingResultEnum == WaitingResultEnum.MAX_TIME_FINISHED ) {
                    throw new Exception("Timeout is expired! waitingTimeMs = " + waitingTimeMs);
                }

                // With no recorded error the parsed descriptor is returned. It may still be null
                // if createByJsonAsSafe produced nothing.
                Throwable error = errorModel.getObject();
                if (error == null) {
                    result = resultModel.getObject();
                } else {
                    // A failed request goes through addErrorToLogIfNeed, which may flag the
                    // player, and the result stays null.
                    addErrorToLogIfNeed(appLogger, activePlayer,
                            timeoutConnectionWithClientFinal, error, jsonObjectToClientFinal,
                            answerByClientModel.getObject());
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        } finally {
            // Runs after every path inside the try block, including the early returns for an
            // inactive or wrong player.
            addDebugLogAboutExecTimeAsSafe(appLogger, playerProcessState,
                    startTimeMs, needToWaitResult);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------

}
