package com.fm.core;

import com.fm.core.enums.SPPlayerPipeEventType;
import com.fm.libcore4all.core.RunnableAsSafe;

import java.io.Serializable;

public class SPPlayerPipeEvent implements Serializable {

    private SPPlayerPipeEventType eventType;
    private RunnableAsSafe runnableAsSafe;


    public SPPlayerPipeEvent() {    }

    public SPPlayerPipeEvent(SPPlayerPipeEventType eventType, RunnableAsSafe runnableAsSafe) {
        this.eventType = eventType;
        this.runnableAsSafe = runnableAsSafe;
    }


    public SPPlayerPipeEventType getEventType() {
        return eventType;
    }

    public void setEventType(SPPlayerPipeEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The setter takes a RunnableAsSafe, but this returns it as a Runnable. A null field is
     * returned as null.
     */
    public Runnable getRunnableAsSafe() {
        return runnableAsSafe;
    }

    public void setRunnableAsSafe(RunnableAsSafe runnableAsSafe) {
        this.runnableAsSafe = runnableAsSafe;
    }

}
