/*
 * Guards for blocking calls. One refuses the AWT event dispatch thread and any thread named like
 * the JavaFX application thread; the other refuses one chosen thread, identified by its id.
 */
package com.fm.libcore4all.core;

import java.awt.EventQueue;

/**
 * Checks of the thread a call runs on.
 */
public class ThreadType {

    private static final String JAVAFX_THREAD_NAME = "JavaFX Application Thread";

    /**
     * Throws on the visual (UI event) thread, where blocking work must not run.
     */
    public static void checkNoVisualThread() throws Exception {
        // JavaFX is detected by thread name only, so any other thread given that exact name is
        // refused too.
        if (EventQueue.isDispatchThread() || JAVAFX_THREAD_NAME.equals(Thread.currentThread().getName())) {
            throw new Exception("This call must not run on the visual thread: " + Thread.currentThread().getName());
        }
    }

    /**
     * Throws when called on the thread with the given id.
     */
    public static void checkNoDisabledThread(long threadId) throws Exception {
        // Compares thread ids, so the caller must hold the id of the thread to refuse; for
        // example, it can pass the id of its own worker thread.
        if (Thread.currentThread().getId() == threadId) {
            throw new Exception("This call must not run on the thread " + Thread.currentThread().getName());
        }
    }
}
