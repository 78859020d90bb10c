/*
 * Records the details of one external API request that sets the player's track: track id, client
 * IP, the canBreakMe flag and the request time in milliseconds. It also holds a StartEndCode for
 * the switching operation and a flag for whether playback started. addInfoToLog writes these
 * details followed by a caller message to the app log under a fixed tag.
 */
package com.fm.core;

import com.fm.libcore4all.core.StartEndCode;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * класс для ведения логов по внешнему вызову api установки трека плеера
 *
 */
public class ApiExternalSetPlayerTrackLogger implements Serializable {
    private static final String TAG = "API_EXTERNAL_SET_PLAYER_TRACK_LOGGER";
    
    private String trackId;
    private String clientIP;
    private boolean canBreakMe;
    private long requestTimeMs;
    private StartEndCode startEndSwitchinOperation;
    private boolean successPlayingStart;

    /**
     * Both constructors create a fresh StartEndCode and set the success flag to false. This one
     * leaves the request fields at null, false and 0.
     */
    public ApiExternalSetPlayerTrackLogger() {
        this.startEndSwitchinOperation = new StartEndCode();
        this.successPlayingStart = false;
    }

    public ApiExternalSetPlayerTrackLogger(String trackId, String clientIP, boolean canBreakMe, long requestTimeMs) {
        this.startEndSwitchinOperation = new StartEndCode();
        this.successPlayingStart = false;
        this.trackId = trackId;
        this.clientIP = clientIP;
        this.canBreakMe = canBreakMe;
        this.requestTimeMs = requestTimeMs;
    }

    /**
     * createRequestInfo gets its formatter only through this protected method, so a subclass can
     * supply another ConvertUtils.
     */
    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    public String getTrackId() {
        return trackId;
    }

    public String getClientIP() {
        return clientIP;
    }

    public boolean isCanBreakMe() {
        return canBreakMe;
    }

    public long getRequestTimeMs() {
        return requestTimeMs;
    }

    public boolean isSuccessPlayingStart() {
        return successPlayingStart;
    }

    public void setSuccessPlayingStart(boolean successPlayingStart) {
        this.successPlayingStart = successPlayingStart;
    }

    public StartEndCode getStartEndSwitchinOperation() {
        return startEndSwitchinOperation;
    }

    public void setStartEndSwitchinOperation(StartEndCode startEndSwitchinOperation) {
        this.startEndSwitchinOperation = startEndSwitchinOperation;
    }

    protected String createRequestInfo(){
        // requestTimeMs is read as epoch milliseconds. The log shows it as a formatted date with
        // milliseconds, not as the raw number, despite the "requestTimeMs" label.
        Date date = new Date(this.requestTimeMs);
        String requestTimeAsStr = getConvertUtils().convertDateToStr(date, "dd.MM.yyyy HH:mm:ss.SSS");
        return String.format(
                        "trackId = %s, clientIP = %s, canBreakMe = %s, requestTimeMs = %s",
                        this.trackId,
                        this.clientIP,
                        this.canBreakMe,
                        requestTimeAsStr
                );
    }

    public void addInfoToLog(IAppLogger appLogger, String message){
        String requestInfo = createRequestInfo();
        String info = requestInfo +  "\n" + message;
        // Every message is written at error level with a null third argument, whatever its
        // content.
        appLogger.logError(TAG, info ,null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApiExternalSetPlayerTrackLogger)) return false;
        ApiExternalSetPlayerTrackLogger that = (ApiExternalSetPlayerTrackLogger) o;
        // Equality also covers the StartEndCode and the success flag, so two records of the same
        // request differ once their progress differs.
        return isCanBreakMe() == that.isCanBreakMe() &&
                getRequestTimeMs() == that.getRequestTimeMs() &&
                isSuccessPlayingStart() == that.isSuccessPlayingStart() &&
                Objects.equals(getTrackId(), that.getTrackId()) &&
                Objects.equals(getClientIP(), that.getClientIP()) &&
                Objects.equals(getStartEndSwitchinOperation(), that.getStartEndSwitchinOperation());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTrackId(), getClientIP(), isCanBreakMe(), getRequestTimeMs(), getStartEndSwitchinOperation(), isSuccessPlayingStart());
    }
}
