/*
 * Two flags for a task's progress, both false at first and set separately. Volatile makes a value
 * set on one thread visible on others, but the pair is not changed atomically, so a reader may see
 * one flag updated and not the other.
 */
package com.fm.libcore4all.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Whether a piece of work has started and whether it has finished.
 */
public class StartEndCode implements Serializable {

    private volatile boolean started;
    private volatile boolean finished;

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Neither helper covers started-but-not-finished: both return false in that state.
     */
    public boolean isStartedAndFinishedTrue() {
        return started && finished;
    }

    public boolean isStartedAndFinishedFalse() {
        return !started && !finished;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StartEndCode)) return false;
        StartEndCode that = (StartEndCode) o;
        return isStarted() == that.isStarted() && isFinished() == that.isFinished();
    }

    @Override
    public int hashCode() {
        return Objects.hash(isStarted(), isFinished());
    }
}
