/*
 * Pairs a visual updater event type with a RunnableAsSafe task, both settable after construction.
 * The task setter takes a RunnableAsSafe, while the getter hands it back typed as Runnable.
 */
package com.fm.core;

import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.libcore4all.core.RunnableAsSafe;

import java.io.Serializable;

@SuppressWarnings({"ClassHasNoToStringMethod", "ClassWithTooManyMethods"})

public class VisualUpdaterEvent implements Serializable {

    private VisualUpdaterEventType eventType;

    private RunnableAsSafe runnableAsSafe;


    // Leaves the type and the task null until the setters run.
    public VisualUpdaterEvent() {
    }

    public VisualUpdaterEvent(VisualUpdaterEventType evtType, RunnableAsSafe runnable) {
        this.eventType = evtType;
        this.runnableAsSafe = runnable;
    }

    public VisualUpdaterEventType getEventType() {
        return eventType;
    }

    public void setEventType(VisualUpdaterEventType eventType) {
        this.eventType = eventType;
    }

    // The stored task is returned as a Runnable. Null passes through.
    public Runnable getRunnableAsSafe() {
        return runnableAsSafe;
    }

    public void setRunnableAsSafe(RunnableAsSafe runnableAsSafe) {
        this.runnableAsSafe = runnableAsSafe;
    }
}
