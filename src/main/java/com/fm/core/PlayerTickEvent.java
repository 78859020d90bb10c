/*
 * Carries one player tick as a PlayerTickType plus the RunnableAsSafe to run for it. It has a
 * no-argument constructor and setters for filling it field by field, and the getter exposes the
 * runnable as a plain Runnable.
 */
package com.fm.core;

import com.fm.core.enums.PlayerTickType;
import com.fm.libcore4all.core.RunnableAsSafe;

import java.io.Serializable;

public class PlayerTickEvent implements Serializable {

    private PlayerTickType eventType;
    private RunnableAsSafe runnableAsSafe;

    public PlayerTickEvent() {
    }

    public PlayerTickEvent(PlayerTickType eventType, RunnableAsSafe runnableAsSafe) {
        this.eventType = eventType;
        this.runnableAsSafe = runnableAsSafe;
    }

    public PlayerTickType getEventType() {
        return eventType;
    }

    public void setEventType(PlayerTickType eventType) {
        this.eventType = eventType;
    }

    /**
     * A null value passes through unchanged.
     */
    public Runnable getRunnableAsSafe() {
        return runnableAsSafe;
    }

    public void setRunnableAsSafe(RunnableAsSafe runnableAsSafe) {
        this.runnableAsSafe = runnableAsSafe;
    }
}
