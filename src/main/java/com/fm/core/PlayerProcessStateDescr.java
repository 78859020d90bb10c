/*
 * Holds the known state of one player process: its identity and folder, VLC state, volume,
 * duration and position, prepared media, error text, timing and queued command results. It is
 * written to and read from JSON with a Jackson mapper, and the "AsSafe" methods log failures
 * instead of throwing. getCurrentSegment and getSegment map the current position to a media
 * segment from prepareParams, caching the match in lastSegment. The command results list is pruned
 * by age and filtered by state. isWrongPlayerProcessDescr rejects a descriptor that is null or
 * flagged for destruction.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.LibVlcState;
import org.json.JSONObject;
import com.fm.libcore4all.core.enums.DevEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.CompareUtils;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PlayerProcessStateDescr implements Serializable
{
    private static final String TAG = PlayerProcessStateDescr.class.getName();

    /**
     * Age limit for entries in commandsFtResults: clearOutDatedCommands drops any command whose
     * state time is 60 000 ms or more before now.
     */
    private static final long MAX_TIME_COMMAND_LIVE_MILLIS = 60_000;

    public static final int COUNT_UN_SUCCESS_SWITCHING_BEFORE_DESTROY = 2;

    private String processId;

    private String playerProcessName;

    private String fullPathToProcessFolder;

    private PlayerProcessOptions playerProcessOptions;

    /**
     * Source of the media segments and the fallback URL and start position used by getSegment;
     * while it is null, getSegment returns null.
     */
    private PrepareParams prepareParams = null;

    private LibVlcState libVlcState = LibVlcState.libvlc_NothingSpecial;

    private int currSoundVolume = 0;

    private long durationByVlcPlayerMs = 0L;

    private long currPositionMs = 0;

    private String notifyOnErrorWithErrorMessage = "";

    private long lastCommunicationTime = 0L;

    /**
     * Cache for getCurrentSegment, reused while it still contains currPositionMs; it takes part in
     * equals and hashCode, so reading the current segment can change both.
     */
    private MediaSegment lastSegment = null;

    /**
     * Starts as an empty ArrayList; setCommandsFtResults replaces the reference without copying,
     * and clearOutDatedCommands needs a list whose iterator supports remove.
     */
    private List<InterProcessCmdFtResults> commandsFtResults = new ArrayList<>();

    private boolean needToDestoyMe = false;

    private boolean audioPlayer = true;

    private int countUnSuccessSwitching = 0;

    /**
     * Builds an instance with fixed sample values; the given list is stored as-is, and options,
     * duration, flags and the switch counter keep their defaults.
     */
    public static PlayerProcessStateDescr createInstanceForTest(List<InterProcessCmdFtResults> commandsFtResultsNew)
    {
        PlayerProcessStateDescr result = new PlayerProcessStateDescr();
        result.setProcessId("processId1");
        result.setPlayerProcessName("playerProcessName1");
        result.setFullPathToProcessFolder("setFullPathToProcessFolder1");


        result.setPrepareParams(PrepareParams.createInstanceForTest());

        result.setLibVlcState(LibVlcState.libvlc_Ended);

        result.setCurrSoundVolume(23);
        result.setCurrPositionMs(25L);
        result.setNotifyOnErrorWithErrorMessage("setNotifyOnErrorWithErrorMessage_2");
        result.setLastCommunicationTime(30L);
        result.setLastSegment(MediaSegment.createInstanceForTest());

        result.setCommandsFtResults(commandsFtResultsNew);

        return result;
    }


    protected static ConvertUtils getConvertUtils()
    {
        return ConvertUtils.getInstance();
    }

    public PlayerProcessStateDescr() {
    }

    public String getPlayerProcessName() {
        return playerProcessName;
    }

    public void setPlayerProcessName(String playerProcessName)
    {
        this.playerProcessName = playerProcessName;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId)
    {
        this.processId = processId;
    }

    public String getFullPathToProcessFolder() {
        return fullPathToProcessFolder;
    }

    public void setFullPathToProcessFolder(String fullPathToProcessFolder) {
        this.fullPathToProcessFolder = fullPathToProcessFolder;
    }

    public long getLastCommunicationTime() {
        return lastCommunicationTime;
    }

    public void setLastCommunicationTime(long lastCommunicationTime)
    {
        long lastCommunicationTimeOld = this.lastCommunicationTime;
        this.lastCommunicationTime = lastCommunicationTime;
    }

    public String getNotifyOnErrorWithErrorMessage() {
        return notifyOnErrorWithErrorMessage;
    }

    public void setNotifyOnErrorWithErrorMessage(String notifyOnErrorWithErrorMessage) {
        this.notifyOnErrorWithErrorMessage = notifyOnErrorWithErrorMessage;
    }

    public LibVlcState getLibVlcState() {
        return libVlcState;
    }

    public void setLibVlcState(LibVlcState libVlcState) {
        this.libVlcState = libVlcState;
    }

    public PrepareParams getPrepareParams() {
        return prepareParams;
    }

    public void setPrepareParams(PrepareParams prepareParams) {
        this.prepareParams = prepareParams;
    }

    public int getCurrSoundVolume() {
        return currSoundVolume;
    }

    public void setCurrSoundVolume(int currSoundVolume) {
        this.currSoundVolume = currSoundVolume;
    }

    public long getCurrPositionMs() {
        return currPositionMs;
    }

    public void setCurrPositionMs(long currPositionMs) {
        this.currPositionMs = currPositionMs;
    }

    /**
     * Takes only the VLC state from stateNew; the communication time comes from the parameter, and
     * every other field of this object is left as it was. stateNew must not be null.
     */
    public void updatePlayerInfo(IAppLogger appLogger, PlayerProcessStateDescr stateNew, long lastCommunicationTime)
    {
        this.setLibVlcState(stateNew.getLibVlcState());

        this.setLastCommunicationTime(lastCommunicationTime);

        String dateAsStr = getConvertUtils().convertDateToStr(new Date(lastCommunicationTime));

        String message = DevEnum.NEED_TO_REMOVE_BEFORE_COMMIT.getName() + String.format("\n processId = %s, lastCommunicationTime = %s", processId, dateAsStr);
    }

    protected static JsonUtils getJsonUtils()
    {
        return JsonUtils.getInstance();
    }

    /**
     * Prunes commandsFtResults in place. Example: a command with state time 1 000 checked at 61
     * 000 gives a diff of 60 000, which meets the limit, so it is removed; null entries and
     * entries without a state time are kept.
     */
    public void clearOutDatedCommands()
    {
        if (!CollectionUtilsFm.isEmpty(commandsFtResults))
        {
            long currTime = System.currentTimeMillis();
            Iterator<InterProcessCmdFtResults> iterator =  commandsFtResults.iterator();
            while (iterator.hasNext())
            {
                InterProcessCmdFtResults command = iterator.next();
                if ((command != null) && (command.getCmdStateFtTime() != null))
                {
                    long diff = currTime - command.getCmdStateFtTime().getStateTime();
                    if (diff >= MAX_TIME_COMMAND_LIVE_MILLIS)
                    {
                        // Removal goes through the iterator so the ongoing loop stays valid;
                        // calling remove on the list here would throw
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Parses json into a new instance with the given Jackson mapper, then passes each parsed
     * command to updateCmdParamsAfterConvertByJson. Any Throwable is logged under TAG and the
     * method returns null; a parse that yields nothing also gives null.
     */
    public static PlayerProcessStateDescr createByJsonAsSafe(IAppLogger appLogger, ObjectMapper jacksonMapper, String json)
    {
        PlayerProcessStateDescr playerProcessStateDescr = null;
        try
        {
            playerProcessStateDescr = (PlayerProcessStateDescr) getJsonUtils().createByJson(jacksonMapper, json, PlayerProcessStateDescr.class);
            if (playerProcessStateDescr != null)
            {
                List<InterProcessCmdFtResults> commands = playerProcessStateDescr.getCommandsFtResults();
                if (!CollectionUtilsFm.isEmpty(commands))
                {
                    for (InterProcessCmdFtResults oneCmd : commands)
                    {
                        oneCmd = InterProcessCmdFtResults.updateCmdParamsAfterConvertByJson(jacksonMapper, oneCmd);
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }
        return playerProcessStateDescr;
    }

    /**
     * The empty JSONObject created first is what comes back if conversion throws; the Throwable is
     * logged under TAG rather than rethrown.
     */
    public JSONObject convertToJsonObjectAsSafe(IAppLogger appLogger, ObjectMapper jacksonMapper)
    {
        JSONObject jsonObject = new JSONObject() ;
        try
        {
            jsonObject = getJsonUtils().convertToJsonObject(jacksonMapper, this);
        }
        catch (Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }
        return jsonObject;
    }

    public List<InterProcessCmdFtResults> getCommandsFtResults() {
        return commandsFtResults;
    }

    public void setCommandsFtResults(List<InterProcessCmdFtResults> commandsFtResults) {
        this.commandsFtResults = commandsFtResults;
    }


    /**
     * Returns a new list of the commands whose current state is in states, in list order; an empty
     * states list or no commands gives an empty list. Each command must have a non-null state
     * holder here.
     */
    public List<InterProcessCmdFtResults> getCommandsByStates(List<InterProcessCmdState> states)
    {
        List<InterProcessCmdFtResults> result = new ArrayList<>();

        if ((!CollectionUtilsFm.isEmpty(states)) && (!CollectionUtilsFm.isEmpty(commandsFtResults)))
        {
            for (InterProcessCmdFtResults command : commandsFtResults)
            {
                boolean present = InterProcessCmdState.isPresentStateInList(states, command.getCmdStateFtTime().getCmdState());
                if (present)
                {
                    result.add(command);
                }
            }
        }

        return result;
    }

    protected CompareUtils getCompareUtils()
    {
        return CompareUtils.getInstance();
    }

    public PlayerProcessOptions getPlayerProcessOptions() {
        return playerProcessOptions;
    }

    public void setPlayerProcessOptions(PlayerProcessOptions playerProcessOptions) {
        this.playerProcessOptions = playerProcessOptions;
    }

    public int getCountUnSuccessSwitching() {
        return countUnSuccessSwitching;
    }

    public void setCountUnSuccessSwitching(int countUnSuccessSwitching) {
        this.countUnSuccessSwitching = countUnSuccessSwitching;
    }

    public MediaSegment getLastSegment() {
        return lastSegment;
    }

    public void setLastSegment(MediaSegment lastSegment) {
        this.lastSegment = lastSegment;
    }


    /**
     * Resolves the segment for currPositionMs, reusing lastSegment when it still covers that
     * position and otherwise searching prepareParams. The result, null included, becomes the new
     * lastSegment.
     */
    public MediaSegment getCurrentSegment()
    {
        MediaSegment result = null;

        if ( (this.lastSegment != null) && (lastSegment.containsTime(currPositionMs)) )
        {
            result = lastSegment;
        }
        else
        {
            result = getSegment(prepareParams, currPositionMs);
        }

        lastSegment = result;

        return result;
    }

    /**
     * With media segments present, returns the first one that contains positionMs, or null if none
     * does.
     */
    public static MediaSegment getSegment(PrepareParams prepareParams, long positionMs)
    {
        MediaSegment result = null;

        if (prepareParams != null)
        {
            if (!CollectionUtilsFm.isEmpty(prepareParams.mediaSegments))
            {
                for (MediaSegment segment : prepareParams.mediaSegments)
                {
                    if (segment.containsTime(positionMs))
                    {
                        result = segment;
                        break;
                    }
                }
            }
            else
            {
                // Without segments, one segment is built from the URL and start position in
                // prepareParams. Its length is the current track's duration in seconds times 1000,
                // so 180 s gives 180 000 ms, or 0 when there is no current track.
                long durationMs = 0L;
                if ((prepareParams != null) && (prepareParams.currentTrack != null))
                {
                    durationMs = prepareParams.currentTrack.getPlayerTrack().track.durationSeconds * 1000L;
                }

                result = new MediaSegment(prepareParams.url, prepareParams.positionMsec, durationMs);
            }
        }

        return result;
    }

    public boolean isNeedToDestoyMe() {
        return needToDestoyMe;
    }

    public void setNeedToDestoyMe(boolean needToDestoyMe) {
        this.needToDestoyMe = needToDestoyMe;
    }

    /**
     * True for a null descriptor or one flagged for destruction, giving callers a single check
     * before they use a process.
     */
    public static boolean isWrongPlayerProcessDescr(PlayerProcessStateDescr playerProcessStateDescr)
    {
        boolean wrong = false;

        if (playerProcessStateDescr == null)
        {
            wrong = true;
        }
        else
        if (playerProcessStateDescr.isNeedToDestoyMe())
        {
            wrong = true;
        }

        return wrong;
    }

    public boolean isAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(boolean audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public long getDurationByVlcPlayerMs() {
        return durationByVlcPlayerMs;
    }

    public void setDurationByVlcPlayerMs(long durationByVlcPlayerMs) {
        this.durationByVlcPlayerMs = durationByVlcPlayerMs;
    }

    /**
     * Compares all sixteen instance fields, including lastCommunicationTime and lastSegment, so
     * two snapshots that differ only in timing or in the cached segment are unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (! (o instanceof PlayerProcessStateDescr))
        {
            return false;
        }
        PlayerProcessStateDescr that = (PlayerProcessStateDescr) o;
        return getCurrSoundVolume() == that.getCurrSoundVolume() &&
                getDurationByVlcPlayerMs() == that.getDurationByVlcPlayerMs() &&
                getCurrPositionMs() == that.getCurrPositionMs() &&
                getLastCommunicationTime() == that.getLastCommunicationTime() &&
                isNeedToDestoyMe() == that.isNeedToDestoyMe() &&
                isAudioPlayer() == that.isAudioPlayer() &&
                getCountUnSuccessSwitching() == that.getCountUnSuccessSwitching() &&
                Objects.equals(getProcessId(), that.getProcessId()) &&
                Objects.equals(getPlayerProcessName(), that.getPlayerProcessName()) &&
                Objects.equals(getFullPathToProcessFolder(), that.getFullPathToProcessFolder()) &&
                Objects.equals(getPlayerProcessOptions(), that.getPlayerProcessOptions()) &&
                Objects.equals(getPrepareParams(), that.getPrepareParams()) &&
                getLibVlcState() == that.getLibVlcState() &&
                Objects.equals(getNotifyOnErrorWithErrorMessage(), that.getNotifyOnErrorWithErrorMessage()) &&
                Objects.equals(getLastSegment(), that.getLastSegment()) &&
                Objects.equals(getCommandsFtResults(), that.getCommandsFtResults());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same sixteen fields that equals compares, which keeps the two consistent.
        return Objects.hash(getProcessId(), getPlayerProcessName(), getFullPathToProcessFolder(), getPlayerProcessOptions(), getPrepareParams(), getLibVlcState(), getCurrSoundVolume(), getDurationByVlcPlayerMs(), getCurrPositionMs(), getNotifyOnErrorWithErrorMessage(), getLastCommunicationTime(), getLastSegment(), getCommandsFtResults(), isNeedToDestoyMe(), isAudioPlayer(), getCountUnSuccessSwitching());
    }
}
