/*
 * Mutable holder for a track count, a total duration and a change timestamp, all starting at zero.
 * It computes nothing itself, so callers must set the three values together to keep them
 * consistent.
 */
package com.fm.core;

import java.io.Serializable;

public class TracksCountDurationTimestamp implements Serializable {
    private int tracksCount = 0;
    private long tracksDuration = 0;
    private long changeTimestamp = 0;

    public int getTracksCount() {
        return tracksCount;
    }

    public void setTracksCount(int tracksCount) {
        this.tracksCount = tracksCount;
    }

    public long getTracksDuration() {
        return tracksDuration;
    }

    public void setTracksDuration(long tracksDuration) {
        this.tracksDuration = tracksDuration;
    }

    public long getChangeTimestamp() {
        return changeTimestamp;
    }

    public void setChangeTimestamp(long changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }
}
