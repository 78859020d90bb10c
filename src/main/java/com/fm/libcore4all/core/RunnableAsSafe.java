/*
 * Wraps a ThrowingRunnable so it can run wherever a plain Runnable is expected, and offers a
 * static helper that hands such a wrapper to RxJava's io scheduler.
 */
package com.fm.libcore4all.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;
import com.fm.libcore4all.utils.ConvertUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * A Runnable that never throws: whatever its action throws is logged through appLogger when one
 * is set, and printed to standard output otherwise.
 */
public class RunnableAsSafe implements Runnable {

    private static final String TAG = RunnableAsSafe.class.getName();

    private final IAppLogger appLogger;

    private final ThrowingRunnable action;

    public RunnableAsSafe(IAppLogger appLogger, ThrowingRunnable action) {
        this.appLogger = appLogger;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            // A null action makes run a no-op.
            if (action != null) {
                action.run();
            }
        } catch (Throwable ex) {
            if (appLogger != null) {
                appLogger.logError(TAG, "", ex);
            } else {
                // Without a logger, the full stack trace is printed.
                System.out.println(ConvertUtils.getInstance().convertThrowableToString(ex));
            }
        }
    }

    /**
     * Runs the action on a background thread and returns at once; a null action does nothing.
     */
    public static void execAnyActionInBackThread(RunnableAsSafe runnableAsSafe) {
        if (runnableAsSafe != null) {
            // Schedulers.io keeps a pool of threads that grows on demand; the Disposable it
            // returns is not kept, so the task cannot be cancelled from here.
            Schedulers.io().scheduleDirect(runnableAsSafe);
        }
    }
}
