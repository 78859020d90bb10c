/*
 * Holds three millisecond counters (a maximum time and total audio and video recording times) and
 * can write them into one error-level log entry next to a playback limit. Each value appears twice
 * in that entry: in milliseconds and in minutes. The setters only store values and nothing here
 * compares them, so the caller decides when to call the logging method.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;

public class PlayingLogTime implements Serializable {
    ///region fields
    private final static String TAG = PlayingLogTime.class.getName();
    /**
     * Milliseconds per minute (60 000), the divisor for every minute figure in the log text.
     */
    private final static int MINUTE_ONE = 1000 * 60;
    private long maxTime = 0;
    private long totalAudioRecordTimeMillis = 0;
    private long totalVideoRecordTimeMillis = 0;
    ///endregion fields

    ///region constructors
    public PlayingLogTime() {
    }
    ///endregion constructors


    ///region get/set
    public long getMaxTime() {
        // Zero until setMaxTime is called.
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getTotalAudioRecordTimeMillis() {
        // Zero until set; only read back here or printed in the blocking log entry.
        return totalAudioRecordTimeMillis;
    }

    public void setTotalAudioRecordTimeMillis(long totalAudioRecordTimeMillis) {
        this.totalAudioRecordTimeMillis = totalAudioRecordTimeMillis;
    }

    public long getTotalVideoRecordTimeMillis() {
        return totalVideoRecordTimeMillis;
    }

    public void setTotalVideoRecordTimeMillis(long totalVideoRecordTimeMillis) {
        this.totalVideoRecordTimeMillis = totalVideoRecordTimeMillis;
    }
    ///endregion get/set


    ///region public methods
    public void addDebugInfoToLogWhenPlayerIsBlockedByMaxTime(IAppLogger appLogger,
                                                              long playbackLimit) {
        // With a null logger the message is not even built, so the call does nothing.
        if (appLogger != null) {
            String messageFull = "The player has decision - be blocking.";
            messageFull += String.format("\n playbackLimit in millis = %s", playbackLimit);
            messageFull += String.format("\n maxTime in millis = %s", maxTime);
            messageFull += String.format("\n totalAudioRecordTimeMillis = %s", totalAudioRecordTimeMillis);
            messageFull += String.format("\n totalVideoRecordTimeMillis = %s", totalVideoRecordTimeMillis);
            // Multiplying by 1.0 forces floating-point division so fractions survive: 90 000 ms
            // prints as 1.5, not 1.
            messageFull += String.format("\n\n playbackLimit (minutes) = %s", 1.0 * playbackLimit / MINUTE_ONE);
            messageFull += String.format("\n maxTime (minutes) = %s", 1.0 * maxTime / MINUTE_ONE);
            messageFull += String.format("\n totalAudioRecordTime (minutes) = %s", 1.0 * totalAudioRecordTimeMillis / MINUTE_ONE);
            messageFull += String.format("\n totalVideoRecordTime (minutes) = %s", 1.0 * totalVideoRecordTimeMillis / MINUTE_ONE);
            // The whole multi-line text goes out as a single entry under the class-name tag, with
            // null as the last argument.
            appLogger.logError(TAG, messageFull, null);
        }
    }
    ///endregion public methods
}
