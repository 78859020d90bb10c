/*
 * Collects per-content-kind outcomes of sending statistics, audio and video, plus an error text
 * builder that callers append to.
 */
package com.fm.core;

import com.fm.core.enums.ContentKind;

import java.io.Serializable;

public class StatSenderResult implements Serializable {
    private boolean audioSendingResult = false;
    private boolean videoSendingResult = false;

    private StringBuilder sbError = new StringBuilder("");

    public StatSenderResult() {
    }


    /**
     * True only when both audio and video succeeded; both start false, so each kind must be set
     * before this can be true.
     */
    public boolean isCommonResult() {
        return audioSendingResult && videoSendingResult;
    }

    public boolean isAudioSendingResult() {
        return audioSendingResult;
    }

    public void setAudioSendingResult(boolean audioSendingResult) {
        this.audioSendingResult = audioSendingResult;
    }

    public boolean isVideoSendingResult() {
        return videoSendingResult;
    }

    public void setVideoSendingResult(boolean videoSendingResult) {
        this.videoSendingResult = videoSendingResult;
    }

    public StringBuilder getSbError() {
        return sbError;
    }

    /**
     * Replaces the builder reference, so text appended to the previous builder is no longer
     * reported.
     */
    public void setSbError(StringBuilder sbError) {
        this.sbError = sbError;
    }

    /**
     * Only AUDIO and VIDEO are routed; any other kind, or null, changes nothing.
     */
    public void setSendingResultByContentKind(ContentKind contentKind, boolean anySendingResult) {
        if (contentKind == ContentKind.AUDIO) {
            setAudioSendingResult(anySendingResult);
        }
        else if (contentKind == ContentKind.VIDEO) {
            setVideoSendingResult(anySendingResult);
        }
    }
}
