/*
 * Keeps every task scheduled through postDelayed in one CompositeDisposable, so removeCallbacks
 * can cancel them all at once and then start a fresh container for later posts. Both methods are
 * synchronized, so a post cannot land in a container while it is being disposed.
 */
package com.fm.libcore4all.utils.asynctask;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Posts runnables to a scheduler after a delay and can cancel those still pending, like an
 * Android Handler.
 */
public class RxHandlerCommon {

    private final Scheduler scheduler;

    private CompositeDisposable pending = new CompositeDisposable();

    public RxHandlerCommon(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public synchronized void postDelayed(Runnable runnable, long delayMs) {
        pending.add(scheduler.scheduleDirect(runnable, delayMs, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    /**
     * Cancels every pending post; the runnable is not looked at, as all callers pass null.
     */
    public synchronized void removeCallbacks(Runnable runnable) {
        pending.dispose();
        pending = new CompositeDisposable();
    }
}
