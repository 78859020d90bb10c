/*
 * Value holder for a track's identifier, a text field named privacyQueueEnum, and a play position
 * and duration in milliseconds. Every field starts null, so null means not recorded.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogCurrPlayingTrack implements Serializable {
    private String trackIdent = null;

    /**
     * Stored as a plain String, not an enum type, so any text is accepted and compared as text.
     */
    private String privacyQueueEnum = null;

    /**
     * Boxed Long so an unknown position or duration stays null instead of reading as 0.
     */
    private Long playPositionMs = null;
    private Long durationMs = null;

    public OrderLogCurrPlayingTrack() {
    }

    public String getTrackIdent() {
        return trackIdent;
    }

    public void setTrackIdent(String trackIdent) {
        this.trackIdent = trackIdent;
    }

    public String getPrivacyQueueEnum() {
        return privacyQueueEnum;
    }

    public void setPrivacyQueueEnum(String privacyQueueEnum) {
        this.privacyQueueEnum = privacyQueueEnum;
    }

    public Long getPlayPositionMs() {
        return playPositionMs;
    }

    public void setPlayPositionMs(Long playPositionMs) {
        this.playPositionMs = playPositionMs;
    }

    public Long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(Long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * All four fields take part through Objects.equals, so two unset values compare equal;
     * hashCode mirrors the same four.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogCurrPlayingTrack)) return false;
        OrderLogCurrPlayingTrack that = (OrderLogCurrPlayingTrack) o;
        return Objects.equals(getTrackIdent(), that.getTrackIdent()) &&
                Objects.equals(getPrivacyQueueEnum(), that.getPrivacyQueueEnum()) &&
                Objects.equals(getPlayPositionMs(), that.getPlayPositionMs()) &&
                Objects.equals(getDurationMs(), that.getDurationMs());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTrackIdent(), getPrivacyQueueEnum(), getPlayPositionMs(), getDurationMs());
    }
}
