/*
 * Holds one task received from the LK as a serializable record. createFromServerCommand turns an
 * incoming ServerCommand into an IN_WORK command with a deadline TIME_TO_END_MS after its start.
 * The setters and string-parsing helpers fill the record back in from stored text, and
 * isEnableToDeleteFromDb decides when it has aged out. Setters and getters keep both JSON fields
 * non-null by falling back to the shared JsonUtils.EMPTY_JSON_OBJECT, so toString can be called on
 * them without checks. equals and hashCode compare those JSON fields by their text, and clone
 * gives a shallow copy.
 */
package com.fm.core;

import com.fm.core.enums.CommandFromLkStateEnum;
import org.json.JSONObject;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.JsonUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

/*
Эта сущность хранит инфу о задачах, кот. были получены из ЛК.
*/
public class CommandsFromLk implements Serializable, Cloneable{
    private static final String TAG = CommandsFromLk.class.getName();
    //длительность, отводимая на выполнение команды (10 мин)
     public static final long TIME_TO_END_MS = 1000 * 60 * 10;

    /**
     * Local id; createFromServerCommand never sets it, so it stays null there and only serverId is
     * filled.
     */
    private Long id = null;
    private Long serverId = null;
    private String cmdAction = "";
    /**
     * The default is the JsonUtils.EMPTY_JSON_OBJECT instance itself, so every command that has
     * not received its own params holds that same object.
     */
    private JSONObject cmdParams = JsonUtils.EMPTY_JSON_OBJECT;
    private DateIn2FieldsMs startTimeMs = null; //Время начала выполнения команды. Формат: Timestamp с милисекундами
    private DateIn2FieldsMs endTimeMs = null; //Время, до которого команду следует выполнить
    private CommandFromLkStateEnum commandState = CommandFromLkStateEnum.IN_WORK;
    /**
     * Left null unless set; getFailedDescrAsNotNullStr passes it through ConvertUtils when a
     * non-null form is needed.
     */
    private String failedDescr;
    //localData - для хранения данных, полученных при обработке команды
    private JSONObject localData = JsonUtils.EMPTY_JSON_OBJECT;

    /**
     * Метод создаёт команду на основе переданной ServerCommand.
     * @return - объект команды или null, если serverCommand пуст или его id не больше нуля.
     */
    public static CommandsFromLk createFromServerCommand(ServerCommand serverCommand){
        CommandsFromLk result = null;
        if(serverCommand!=null && serverCommand.id>0){
            result = new CommandsFromLk();
            result.setServerId( serverCommand.id );
            result.setCmdAction(serverCommand.action);
            result.setCmdParams(serverCommand.values);
            // Start and deadline come from two separate clock reads, so the deadline can exceed
            // the start by slightly more than TIME_TO_END_MS; e.g. a start read at 1000 and an end
            // read at 1002 give an end of 601002.
            result.setStartTimeMs( DateIn2FieldsMs.createFromTimeMs( System.currentTimeMillis() ) );
            result.setEndTimeMs( DateIn2FieldsMs.createFromTimeMs( System.currentTimeMillis()+TIME_TO_END_MS ) );
            result.setCommandState(CommandFromLkStateEnum.IN_WORK);
            result.setFailedDescr(null);
            result.setLocalData(JsonUtils.EMPTY_JSON_OBJECT);
        }
        return result;
    }



    /**
     * Every field is derived from localId: 5 gives serverId 105, action "cmdAction_5", start 505
     * and end 600505. localId must not be null, because it is unboxed for the arithmetic.
     */
    public static CommandsFromLk createForTest(Long localId) {
        CommandsFromLk result = new CommandsFromLk();
        result.setId(localId);
        result.setServerId(localId+100);
        result.setCmdAction("cmdAction_"+localId);
        JSONObject params = new JSONObject();
        params.put("key_"+localId, "val_"+localId);
        result.setCmdParams( params );
        result.setStartTimeMs(DateIn2FieldsMs.createFromTimeMs(500+localId));
        result.setEndTimeMs(DateIn2FieldsMs.createFromTimeMs(500+localId+TIME_TO_END_MS));
        result.setCommandState(CommandFromLkStateEnum.IN_WORK_DELIVERED);
        result.setFailedDescr("failedDescr_"+localId);
        JSONObject localData = new JSONObject();
        localData.put("local_data_key_"+localId, "local_data_val_"+localId);
        result.setLocalData( localData );

        return result;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getFailedDescr() {
        return failedDescr;
    }

    /**
     * Goes through the overridable getConvertUtils hook rather than the singleton directly.
     */
    public String getFailedDescrAsNotNullStr() {
        return getConvertUtils().convertNullToEmptyString(failedDescr);
    }

    /**
     * Subclasses can override this to supply a different ConvertUtils to
     * getFailedDescrAsNotNullStr.
     */
    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    public void setFailedDescr(String failedDescr) {
        this.failedDescr = failedDescr;
    }

    /**
     * A null field is replaced with the shared empty object on read, and the replacement stays in
     * the field, so the result is never null.
     */
    public JSONObject getLocalData() {
        if( localData==null ) {
            localData = JsonUtils.EMPTY_JSON_OBJECT;
        }
        return localData;
    }

    /**
     * Reads the field directly rather than through getLocalData, so a null field gives an empty
     * string here and is not replaced.
     */
    public String getLocalDataAsStr() {
        String result = "";
        if(localData != null){
            result = localData.toString();
        }
        return result;
    }

    /**
     * null is stored as JsonUtils.EMPTY_JSON_OBJECT, which keeps the non-null rule that equals and
     * hashCode rely on when they call toString.
     */
    public void setLocalData(JSONObject localData) {
        if( localData==null ) {
            localData = JsonUtils.EMPTY_JSON_OBJECT;
        }
        this.localData = localData;
    }

    /**
     * A null or empty string resets localData to the empty object. If parsing throws, the error is
     * logged and the previous localData is kept, because setLocalData is never reached.
     */
    public void setLocalDataFromStrAsSafe(IAppLogger appLogger, String localDataAsStr) {
        try {
            JSONObject jsonObject = JsonUtils.EMPTY_JSON_OBJECT;
            if( !StringUtils.isEmpty(localDataAsStr) ) {
                jsonObject = new JSONObject( localDataAsStr );
            }
            setLocalData( jsonObject );
        } catch (Throwable ex){
            appLogger.logError(TAG, "", ex);
        }
    }

    public String getCmdAction() {
        return cmdAction;
    }

    public void setCmdAction(String cmdAction) {
        this.cmdAction = cmdAction;
    }

    /**
     * Reads cmdParams directly, so a null field yields an empty string without being replaced.
     */
    public String getCmdParamsAsStr() {
        String result = "";
        if(cmdParams != null){
            result = cmdParams.toString();
        }
        return result;
    }

    public JSONObject getCmdParams() {
        if( cmdParams==null ) {
            cmdParams = JsonUtils.EMPTY_JSON_OBJECT;
        }
        return cmdParams;
    }

    public void setCmdParams(JSONObject cmdParams) {
        if( cmdParams==null ) {
            cmdParams = JsonUtils.EMPTY_JSON_OBJECT;
        }
        this.cmdParams = cmdParams;
    }

    /**
     * Same handling as setLocalDataFromStrAsSafe: text that fails to parse is logged and leaves
     * the old params in place.
     */
    public void setCmdParamsFromStrAsSafe(IAppLogger appLogger, String cmdParamsAsStr) {
        try {
            JSONObject jsonObject = JsonUtils.EMPTY_JSON_OBJECT;
            if( !StringUtils.isEmpty(cmdParamsAsStr) ) {
                jsonObject = new JSONObject( cmdParamsAsStr );
            }
            setCmdParams( jsonObject );
        } catch (Throwable ex){
            appLogger.logError(TAG, "", ex);
        }
    }

    public DateIn2FieldsMs getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(DateIn2FieldsMs startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public DateIn2FieldsMs getEndTimeMs() {
        return endTimeMs;
    }

    public void setEndTimeMs(DateIn2FieldsMs endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public CommandFromLkStateEnum getCommandState() {
        return commandState;
    }

    public void setCommandState(CommandFromLkStateEnum commandState) {
        this.commandState = commandState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommandsFromLk)) return false;
        CommandsFromLk that = (CommandsFromLk) o;
        // The JSON fields are compared by their toString text through the getters, so a null JSON
        // field compares the same as the empty object.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getServerId(), that.getServerId()) && Objects.equals(getCmdAction(), that.getCmdAction()) &&
                Objects.equals(getCmdParams().toString(), that.getCmdParams().toString()) && Objects.equals(getStartTimeMs(), that.getStartTimeMs()) &&
                Objects.equals(getEndTimeMs(), that.getEndTimeMs()) && getCommandState() == that.getCommandState() && Objects.equals(getFailedDescr(), that.getFailedDescr()) &&
                Objects.equals(getLocalData().toString(), that.getLocalData().toString());
    }

    @Override
    public int hashCode() {
        // JSON fields are hashed by their string form, as equals compares them.
        return Objects.hash(getId(), getServerId(), getCmdAction(), getCmdParams().toString(), getStartTimeMs(), getEndTimeMs(), getCommandState(), getFailedDescr(), getLocalData().toString());
    }

    /**
     * Object.clone copies field references, so the copy shares its JSONObject and DateIn2FieldsMs
     * instances with the original, and changes to the shared JSON show up in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns null after logging if clone throws, so callers must check the result.
     */
    public CommandsFromLk cloneMeAsSafe(IAppLogger appLogger) {
        CommandsFromLk result = null;
        try {
            result = (CommandsFromLk) clone();
        } catch (Throwable ex){
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }


    //команду можно удалить из бд, если с момента её окончания прошло больше часа
    public boolean isEnableToDeleteFromDb() {
        // Requires endTimeMs to be set, since it is dereferenced. Example: an end time of 1000000
        // ms makes the command deletable once the clock passes 4600000 ms; exactly 4600000 still
        // gives false, because the comparison is strict.
        boolean enableToDel = false;
        long currTimeMs = System.currentTimeMillis();
        long oneHourInMs = 1000*60*60;
        long endTimePlusOneHour = getEndTimeMs().getTimeMsAsLong() + oneHourInMs;
        if( currTimeMs>endTimePlusOneHour ) {
            enableToDel = true;
        }
        return enableToDel;
    }
}
