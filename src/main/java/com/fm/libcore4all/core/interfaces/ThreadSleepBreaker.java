package com.fm.libcore4all.core.interfaces;

/**
 * Lets a long task that runs on a worker end early when its worker is asked to stop, and sleep
 * between its steps.
 */
public interface ThreadSleepBreaker {

    /**
     * Throws HandledStopThreadException when the worker was asked to stop.
     */
    void throwHandledStopThreadExceptionIfNecessary() throws Throwable;

    /**
     * Sleeps the worker's standard pause; a wake-up or a stop request cuts it short.
     */
    void sleepForStandardInterval() throws Throwable;
}
