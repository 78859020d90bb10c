/*
 * A player position and a duration in milliseconds, both longs that start at 0 and are set
 * separately. The two are compared as a pair for equality and hash.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Parameters of a player-process command; equality and hash use all its values.
 */
public class UpdatePlayerPositionCmdParam implements Serializable {

    private long positionMs;
    private long durationMs;

    public long getPositionMs() {
        return positionMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdatePlayerPositionCmdParam)) {
            return false;
        }
        UpdatePlayerPositionCmdParam that = (UpdatePlayerPositionCmdParam) o;
        // Both values must match; for example, position 5000 with duration 180000 differs from
        // position 5000 with duration 0.
        return getPositionMs() == that.getPositionMs()
                && getDurationMs() == that.getDurationMs();
    }

    @Override
    public int hashCode() {
        // Hashes the same two longs that equals compares.
        return Objects.hash(getPositionMs(), getDurationMs());
    }
}
