/*
 * Pairs an event type with a task to run for it, as a plain serializable holder with no logic of
 * its own.
 */
package com.fm.core;

import com.fm.core.enums.SoundUpdaterEventType;
import com.fm.libcore4all.core.RunnableAsSafe;

import java.io.Serializable;

public class SoundUpdaterEvent implements Serializable {

    private SoundUpdaterEventType eventType;

    private RunnableAsSafe runnableAsSafe;

    public SoundUpdaterEvent() {
    }

    /**
     * Both values are stored as given without checks, so a consumer must handle a null type or
     * task.
     */
    public SoundUpdaterEvent(SoundUpdaterEventType eventType, RunnableAsSafe runnableAsSafe) {
        this.eventType = eventType;
        this.runnableAsSafe = runnableAsSafe;
    }

    public SoundUpdaterEventType getEventType() {
        return eventType;
    }

    public void setEventType(SoundUpdaterEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The stored task is returned as a Runnable. Null stays null.
     */
    public Runnable getRunnableAsSafe() {
        return runnableAsSafe;
    }

    public void setRunnableAsSafe(RunnableAsSafe runnableAsSafe) {
        this.runnableAsSafe = runnableAsSafe;
    }
}
