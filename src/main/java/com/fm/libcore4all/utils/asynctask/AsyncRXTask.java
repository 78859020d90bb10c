/*
 * Starts an action on a background thread through RunnableAsSafe and returns no handle, so the
 * caller can neither wait for the work nor cancel it.
 */
package com.fm.libcore4all.utils.asynctask;

import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;

/**
 * Background work on RxJava's threads.
 */
public class AsyncRXTask {

    /**
     * Runs the action on a background thread and returns at once; what the action throws is
     * printed, never passed to the caller.
     */
    public static void doInBackgroundAsSafe(ThrowingRunnable action) {
        RunnableAsSafe.execAnyActionInBackThread(new RunnableAsSafe(null, action));
    }
}
