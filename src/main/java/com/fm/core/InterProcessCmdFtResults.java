package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.InterProcessCommandResult;
import com.fm.core.enums.InterProcessCommandType;
import org.json.JSONArray;
import org.json.JSONObject;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.JsonUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class for the inter-process commands with their params, states, timing and results
 */

public class InterProcessCmdFtResults implements Serializable {


    // to understand that returning object is JSONArray of InterProcessCmdFtResults
    private static final String COMMON_CONTAINER = "common_container";

    /**
     * The model for the commands index
     */
    private static volatile Model<Long> commandIndexModel = new Model<>(0L);


    private Long id;
    /**
     * See the Type in the InterProcessCommandType
     */
    private InterProcessCommandType commandType;
    /**
     * Params of the command as the object
     */
    private Object cmdParams;
    /**
     * data time for the command as the object
     */
    private InterProcessCmdStateFtTime cmdStateFtTime;
    /**
     * The result of the command
     */
    private InterProcessCommandResult cmdResult;

    /**
     * The error for the command, if the command result is not DONE.
     */

    private String errorWhenCmdResultIsNotDone;


    /**
     * Keeps the given id when one is passed; otherwise takes the next value from the shared
     * counter.
     */
    public InterProcessCmdFtResults(Long commandIdExists) {
        this.id = createNextCommandId(commandIdExists); // init id;
    }

    /**
     * Leaves the id null and does not advance the shared counter.
     */
    public InterProcessCmdFtResults() {

    }

    /**
     * Create the next command id
     *
     * @param commandIdExists - if this is not null, we just keep this id,
     * otherwise the next id in sequence is taken
     * @return — long
     */
    protected long createNextCommandId(Long commandIdExists) {
        // A given id is used as is and does not move the counter, so it may equal an id generated
        // later.
        long commandId = 0;
        if (commandIdExists != null) {
            commandId = commandIdExists;
        }
        else {
            // Locks on the shared Model instance so that concurrent constructors never read the
            // same value; this relies on commandIndexModel never being reassigned.
            synchronized (commandIndexModel) {

                commandId = commandIndexModel.getObject();
                // Example: a stored 41 yields id 42 and 42 is stored. The first generated id after
                // start is 1.
                commandId++;

                // restart the sequence on overflow
                if (commandId >= Long.MAX_VALUE) {
                    commandId = 0L;
                }

                // A negative stored value also restarts the sequence at 0.
                if (commandId < 0L) {
                    commandId = 0L;
                }

                commandIndexModel.setObject(commandId);
            }
        }
        return commandId;
    }

    // region getters&setters

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public InterProcessCommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(InterProcessCommandType commandType) {
        this.commandType = commandType;
    }

    public InterProcessCommandResult getCmdResult() {
        return cmdResult;
    }

    /**
     * Null when no result has been set yet.
     */
    public Integer getCmdResultId() {
        Integer cmdResultId = null;
        if (cmdResult != null) {
            cmdResultId = cmdResult.getId();
        }
        return cmdResultId;
    }

    public void setCmdResult(InterProcessCommandResult cmdResult) {
        this.cmdResult = cmdResult;
    }

    public String getErrorWhenCmdResultIsNotDone() {
        return errorWhenCmdResultIsNotDone;
    }

    public void setErrorWhenCmdResultIsNotDone(String errorWhenCmdResultIsNotDone) {
        this.errorWhenCmdResultIsNotDone = errorWhenCmdResultIsNotDone;
    }

    public Object getCmdParams() {
        return cmdParams;
    }

    public void setCmdParams(Object cmdParams) {
        this.cmdParams = cmdParams;
    }

    public InterProcessCmdStateFtTime getCmdStateFtTime() {
        return cmdStateFtTime;
    }

    public void setCmdStateFtTime(InterProcessCmdStateFtTime cmdStateFtTime) {
        this.cmdStateFtTime = cmdStateFtTime;
    }

    //endregion //region getters&setters



    @Override
    public boolean equals(Object o) {
        // Compares all fields. cmdParams is compared with its own equals, so a command whose
        // params are still a generic map is unequal to the same command with typed params.
        if (this == o) return true;
        if (!(o instanceof InterProcessCmdFtResults)) return false;
        InterProcessCmdFtResults that = (InterProcessCmdFtResults) o;
        return Objects.equals(getId(), that.getId()) && getCommandType() == that.getCommandType() && Objects.equals(getCmdParams(), that.getCmdParams()) && Objects.equals(getCmdStateFtTime(), that.getCmdStateFtTime())
                && getCmdResult() == that.getCmdResult() && Objects.equals(getErrorWhenCmdResultIsNotDone(), that.getErrorWhenCmdResultIsNotDone());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getCommandType(), getCmdParams(), getCmdStateFtTime(), getCmdResult(), getErrorWhenCmdResultIsNotDone());
    }

    /**
     * Return the command from the answers with the same id as the old command
     *
     * @param commandsFtAnswers
     * @param commandOld
     * @return null when command not found
     */
    public static InterProcessCmdFtResults getCommandWithAnswerByCommandOld(List<InterProcessCmdFtResults> commandsFtAnswers,
                                                                            InterProcessCmdFtResults commandOld) {
        // The first answer with a matching id wins. Answer elements must be non-null.
        InterProcessCmdFtResults commandWithAnswer = null;
        if (!CollectionUtilsFm.isEmpty(commandsFtAnswers) && commandOld != null) {
            for (InterProcessCmdFtResults commandFtAnswer : commandsFtAnswers) {
                boolean isIdEqual = ObjectUtils.nullSafeEquals(commandFtAnswer.getId(), commandOld.getId());
                if (isIdEqual) {
                    commandWithAnswer = commandFtAnswer;
                    break;
                }
            }
        }
        return commandWithAnswer;
    }


    /**
     * Returns list of InterProcessCmdFtResults that have give cmd states
     *
     * @param commands
     * @param cmdStates
     * @return list with InterProcessCmdFtResults
     */
    public static List<InterProcessCmdFtResults> getCommandsByCmdStates(List<InterProcessCmdFtResults> commands,
                                                                        List<InterProcessCmdState> cmdStates) {
        // Always returns a new list. Every command and its cmdStateFtTime must be non-null.
        List<InterProcessCmdFtResults> commandsWithCmdStates = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(commands) && !CollectionUtilsFm.isEmpty(cmdStates)) {
            for (InterProcessCmdFtResults command : commands) {
                boolean isPresentStateInList = InterProcessCmdState.isPresentStateInList(cmdStates, command.getCmdStateFtTime().getCmdState());
                if (isPresentStateInList) {
                    commandsWithCmdStates.add(command);
                }
            }
        }
        return commandsWithCmdStates;
    }

    /**
     * Update the commands with answers and return commands with answers, it is just the rebuild the structure
     *
     * @param commandsOld
     * @param commandsFtAnswers
     * @return List<InterProcessCmdFtResults>
     */
    public static List<InterProcessCmdFtResults> updateAnswersForCommands(List<InterProcessCmdFtResults> commandsOld,
                                                                          List<InterProcessCmdFtResults> commandsFtAnswers) {
        // Changes commandsOld in place and returns the same list. Commands without a matching
        // answer keep their state, result and error.
        if (!CollectionUtilsFm.isEmpty(commandsOld) && !CollectionUtilsFm.isEmpty(commandsFtAnswers)) {
            for (InterProcessCmdFtResults cmdOld : commandsOld) {
                InterProcessCmdFtResults commandWithAnswers = InterProcessCmdFtResults.getCommandWithAnswerByCommandOld(commandsFtAnswers,
                        cmdOld);
                if (commandWithAnswers != null) {
                    // update state and the time
                    cmdOld.getCmdStateFtTime().setCmdState(InterProcessCmdState.ANSWER_GOT);
                    // Records when the answer was applied here, in epoch milliseconds.
                    cmdOld.getCmdStateFtTime().setStateTime(System.currentTimeMillis());

                    // parse the answer
                    cmdOld.setCmdResult(commandWithAnswers.getCmdResult());
                    cmdOld.setErrorWhenCmdResultIsNotDone(commandWithAnswers.getErrorWhenCmdResultIsNotDone());
                }
            }
        }
        return commandsOld;
    }

    // region convert to the json object

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    /**
     * Convert the commands to the json object
     *
     * @param jacksonMapper
     * @param commands
     * @return
     * @throws Throwable
     */
    public static JSONObject convertCommandsToJsonObject(ObjectMapper jacksonMapper, List<InterProcessCmdFtResults> commands
    ) throws Throwable {
        // A null or empty list still produces an object holding an empty array under
        // COMMON_CONTAINER, so the reader always finds the key.
        JSONArray jsonArray = new JSONArray();
        if (!CollectionUtilsFm.isEmpty(commands)) {
            for (InterProcessCmdFtResults command : commands) {
                jsonArray.put(getJsonUtils().convertToJsonObject(jacksonMapper, command));
            }
        }
        JSONObject jsonObjectCommon = new JSONObject();

        jsonObjectCommon.put(COMMON_CONTAINER, jsonArray);

        return jsonObjectCommon;
    }

    /**
     * Converting it to the java object
     *
     * @param jacksonMapper
     * @param jsonObjectCommon
     * @return — List<InterProcessCmdFtResults>
     * @throws Throwable
     */
    public static List<InterProcessCmdFtResults> convertJsonObjectToCommands(ObjectMapper jacksonMapper, JSONObject jsonObjectCommon) throws Throwable {
        List<InterProcessCmdFtResults> commands = new ArrayList<>();
        if (getJsonUtils().isNotNullAndNotEmptyJsonObject(jsonObjectCommon)) {
            // Commands are read back only from under COMMON_CONTAINER, the key the writer uses.
            JSONArray jsonArray = jsonObjectCommon.getJSONArray(COMMON_CONTAINER);

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (getJsonUtils().isNotNullAndNotEmptyJsonObject(jsonObject)) {
                        InterProcessCmdFtResults oneCmd =
                            (InterProcessCmdFtResults) getJsonUtils().createByJson(jacksonMapper, jsonObject, InterProcessCmdFtResults.class);

                        // convert params by the class, here we need to know the class, so it's no possible inside the Jackson library or our JsonUtils
                        oneCmd = updateCmdParamsAfterConvertByJson(jacksonMapper, oneCmd);

                    // The command is added after its params have been turned into the typed class.
                    commands.add(oneCmd);
                }
            }
        }
        }
        return commands;
    }

    /**
     * Update the params after converting one command from json. We can't do it directly by jackson or our utility. Also see param commandType
     *
     * @param jacksonMapper
     * @param oneCmd
     * @return — InterProcessCmdFtResults
     */
    public static InterProcessCmdFtResults updateCmdParamsAfterConvertByJson(ObjectMapper jacksonMapper, InterProcessCmdFtResults oneCmd) {
        if (oneCmd != null) {
            // The command type must be non-null. A type with no params class keeps its params
            // exactly as Jackson parsed them.
            Class clazz = oneCmd.getCommandType().getParamsClass();
            Object cmdParams = oneCmd.getCmdParams();
            if (clazz != null) {
                oneCmd.setCmdParams(jacksonMapper.convertValue(cmdParams, clazz));
            }
        }
        return oneCmd;
    }

    //endregion // region convert to the json object

    /**
     * parse the string to the int and take the class of the command result
     *
     * @param cmdResultIdAsStr
     * @return
     */
    protected static InterProcessCommandResult parseInterProcessCommandResult(String cmdResultIdAsStr) {
        InterProcessCommandResult cmdResult = null;
        // The literal text of JSONObject.NULL is treated like a missing value. Any other
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(cmdResultIdAsStr) && !JSONObject.NULL.toString().equals(cmdResultIdAsStr)) {
            int cmdResultId = Integer.valueOf(cmdResultIdAsStr);
            cmdResult = InterProcessCommandResult.createById(cmdResultId);
        }
        return cmdResult;
    }

    /**
     * Create the param by the command type and the string in the json
     *
     * @param jacksonMapper
     * @param interProcessCommandType
     * @param cmdParamObjectInJsonObject
     * @return
     * @throws Throwable
     */
    protected static Object convertCmdParamByCmdAndJson(ObjectMapper jacksonMapper, InterProcessCommandType interProcessCommandType,
                                                        JSONObject cmdParamObjectInJsonObject
) throws Throwable {
        Object cmdParams = null;
        if (interProcessCommandType != null) {
            // Types are matched by id. A type with no branch here and no params class yields null
            // params.
            if (interProcessCommandType.getId() == InterProcessCommandType.PREPARE_NEXT_TRACK_FT_PAUSE.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper, cmdParamObjectInJsonObject,
                        PlayNextUrlCmdParam.class);
            }
            else if (interProcessCommandType.getId() == InterProcessCommandType.SET_SOUND_VOLUME.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper,
                        cmdParamObjectInJsonObject, SetSoundVolumeCmdParam.class);
            }
            else if (interProcessCommandType.getId() == InterProcessCommandType.SEEK_MS.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper, cmdParamObjectInJsonObject,
                        SeekMsCmdParam.class);
            }
            else if (interProcessCommandType.getId() == InterProcessCommandType.SET_MUTE.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper,
                        cmdParamObjectInJsonObject, SetSoundMuteCmdParam.class);
            }
            else if (interProcessCommandType.getId() == InterProcessCommandType.FADE_IN.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper, cmdParamObjectInJsonObject,
                        FadeInCmdParam.class);
            }

            else if (interProcessCommandType.getId() == InterProcessCommandType.FADE_OUT.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper, cmdParamObjectInJsonObject,
                        FadeOutCmdParam.class);
            }
            else if (interProcessCommandType.getId() == InterProcessCommandType.PLAY.getId()) {
                cmdParams = getJsonUtils().createByJson(jacksonMapper, cmdParamObjectInJsonObject,
                        PlayCmdParam.class);
            }


            // only if this class is exists!
            else if (interProcessCommandType.getParamsClass() != null) {
                // Every command type that declares a params class needs its own branch above;
                // otherwise parsing its params throws.
                throw new Exception("The class with no-parsed params was found!");
            }
        }

        return cmdParams;
    }

    protected static JsonUtils getJsonUtils() {
        return JsonUtils.getInstance();
    }

    /**
     * return the boolean is the command in list
     *
     * @param cmds
     * @param cmdToFind
     * @return
     */
    public static boolean isContainsCmdInListById(List<InterProcessCmdFtResults> cmds, InterProcessCmdFtResults cmdToFind) {
        boolean isContainsByCmd = false;
        if (!CollectionUtilsFm.isEmpty(cmds) && cmdToFind != null) {
            for (InterProcessCmdFtResults oneCmd : cmds) {
                // Null entries are skipped, and the search stops at the first id match.
                if (oneCmd != null && ObjectUtils.nullSafeEquals(cmdToFind.getId(), oneCmd.getId()) == true) {
                    isContainsByCmd = true;
                    break;
                }
            }
        }
        return isContainsByCmd;
    }


//region debugMethods

    /**
     * Collect the error text by list (for the crash logging)
     *
     * @param unGotOrNotDoneCmds
     * @return
     */
    public static StringBuilder collectAllTextErrorsByCommands(List<InterProcessCmdFtResults> unGotOrNotDoneCmds) {
        // Entries are separated by a newline, and each entry spans two lines: id and type, then
        // the error text, which shows as "null" when absent. Elements must be non-null.
        StringBuilder data = new StringBuilder();

        if (!CollectionUtilsFm.isEmpty(unGotOrNotDoneCmds)) {
            for (InterProcessCmdFtResults oneCmd : unGotOrNotDoneCmds) {
                if (data.length() > 0) {
                    data.append("\n");
                }
                data.append("cmdId = " + oneCmd.getId());
                data.append("; cmdType = " + oneCmd.getCommandType());
                data.append("\n").append(oneCmd.getErrorWhenCmdResultIsNotDone());
            }
        }
        return data;
    }

    /**
     * Collect the command types by list (for debug)
     *
     * @param cmds
     * @return
     */
    public static StringBuilder collectCmdTypesToDebug(List<InterProcessCmdFtResults> cmds) {
        // Null entries are skipped, with one command type per line.
        StringBuilder data = new StringBuilder();
        if (!CollectionUtilsFm.isEmpty(cmds)) {
            for (InterProcessCmdFtResults oneCmd : cmds) {
                if (oneCmd != null) {
                    if (data.length() > 0) {
                        data.append("\n");
                    }
                    data.append(oneCmd.getCommandType());
                }
            }
        }
        return data;
    }


//endregion //region debugMethods
}
