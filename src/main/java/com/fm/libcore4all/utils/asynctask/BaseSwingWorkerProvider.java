/*
 * Gives a subclass one worker thread that it can start, put to sleep and stop. startThread resets
 * the stop flag and both latches, wraps swingWorkerProc in a FutureTask on a daemon thread, and
 * waits for allThreadsThrustStarted to reach 0. stopThread sets stopRequested, cancels the task,
 * wakes the monitor, then polls until waiterUntilInterrupted reaches 0 or the thread dies. Nothing
 * here counts the latches down; the subclass's loop must do that, and it sees a stop through
 * needToCancelSwingWorker or throwHandledStopThreadExceptionIfNecessary.
 */
package com.fm.libcore4all.utils.asynctask;

import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.exceptions.HandledStopThreadException;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;
import com.fm.libcore4all.utils.ThreadUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A named background worker that runs swingWorkerProc on a thread of its own (not on
 * javax.swing.SwingWorker's executor, which runs at most 10 workers at once), sleeps on
 * swingWorkerMonitor between passes and stops on request.
 */
public abstract class BaseSwingWorkerProvider implements ThreadSleepBreaker {

    private static final String TAG = BaseSwingWorkerProvider.class.getName();

    private static final long STANDARD_INTERVAL_MS = 1000;
    private static final long MAX_WAIT_FOR_START_OR_STOP_MS = 10000;

    /**
     * The counter is static, so every instance gets its own number for its thread name. For
     * example, the third worker created with prefix P runs as P_3.
     */
    private static final AtomicLong WORKERS_COUNTER = new AtomicLong();

    /**
     * Each latch is held in a Model, so every startThread can put in a fresh latch while
     * stopThread's poll reads the current one through getObject.
     */
    protected final Model<CountDownLatch> allThreadsThrustStarted = new Model<>(new CountDownLatch(1));
    protected final Model<CountDownLatch> waiterUntilInterrupted = new Model<>(new CountDownLatch(1));
    protected volatile Future<?> swingWorker;
    protected final Object swingWorkerMonitor = new Object();

    private final long workerNumber = WORKERS_COUNTER.incrementAndGet();
    private volatile boolean stopRequested;
    private volatile Thread workerThread;
    /**
     * Set by a wake-up that came while the worker was not sleeping, so its next sleep returns at
     * once.
     */
    private boolean wakeUpPending;

    public abstract String getCurrThreadNameBeginPart();

    public abstract IAppLogger getAppLogger();

    protected abstract void swingWorkerProc();

    protected abstract void doWork() throws Throwable;

    public String getFullThreadName() {
        return getCurrThreadNameBeginPart() + "_" + workerNumber;
    }

    /**
     * Starts the worker on a new thread and waits until its loop runs.
     */
    public void startThread() {
        // Everything is reset before the thread starts, so a restart after a stop begins with no
        // pending stop and with both latches at 1.
        stopRequested = false;
        allThreadsThrustStarted.setObject(new CountDownLatch(1));
        waiterUntilInterrupted.setObject(new CountDownLatch(1));
        // The FutureTask gives cancel and isCancelled something to act on. cancel(false) never
        // interrupts the running thread, so the worker learns of a stop only through these checks
        // and the wake-up.
        FutureTask<Void> task = new FutureTask<>(this::swingWorkerProc, null);
        swingWorker = task;
        Thread thread = new Thread(task, getFullThreadName());
        thread.setDaemon(true);
        workerThread = thread;
        thread.start();
        try {
            // Blocks the caller for at most MAX_WAIT_FOR_START_OR_STOP_MS, or less once the latch
            // reaches 0.
            allThreadsThrustStarted.getObject().await(MAX_WAIT_FOR_START_OR_STOP_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            getAppLogger().logError(TAG, "startThread", ex);
        }
    }

    /**
     * Asks the worker to stop and waits until it has handled the request or ended.
     */
    public void stopThread() throws Exception {
        Thread thread = workerThread;
        softStopThread();
        // The wait is skipped when the worker stops itself, since polling its own liveness from
        // inside would run for the full wait.
        if (thread != null && thread != Thread.currentThread()) {
            ThreadUtils.getInstance().awaitFtCicleAndMaxWaitTime(
                    () -> waiterUntilInterrupted.getObject().getCount() > 0 && thread.isAlive(),
                    MAX_WAIT_FOR_START_OR_STOP_MS);
        }
    }

    /**
     * Asks the worker to stop, without waiting.
     */
    public void softStopThread() {
        stopRequested = true;
        cancelSwingWorker(swingWorker);
    }

    /**
     * True when there is no worker, it was cancelled or a stop was asked for.
     */
    public boolean needToCancelSwingWorker(Future<?> worker) {
        return worker == null || worker.isCancelled() || stopRequested;
    }

    public void cancelSwingWorker(Future<?> worker) {
        if (worker != null) {
            worker.cancel(false);
        }
        wakeUpSwingWorkerMonitor();
    }

    @Override
    public void throwHandledStopThreadExceptionIfNecessary() throws HandledStopThreadException {
        if (stopRequested) {
            throw new HandledStopThreadException("The thread " + getFullThreadName() + " is asked to stop");
        }
    }

    @Override
    public void sleepForStandardInterval() throws InterruptedException {
        sleepMonitor(swingWorkerMonitor, STANDARD_INTERVAL_MS);
    }

    /**
     * Waits on the monitor for up to ms; a wake-up, also one that came before the wait, ends it.
     */
    public void sleepMonitor(Object monitor, long ms) throws InterruptedException {
        synchronized (monitor) {
            // The pending flag covers a wake-up that came just before this call. For example, a
            // stop between two passes makes the next sleep return at once rather than after
            // STANDARD_INTERVAL_MS. An ms of 0 waits until notified.
            if (!wakeUpPending) {
                monitor.wait(ms);
            }
            // The flag is cleared under the lock after every sleep, whether it was woken or timed
            // out, so one wake-up ends at most one sleep.
            wakeUpPending = false;
        }
    }

    public void wakeUpSwingWorkerMonitor() {
        synchronized (swingWorkerMonitor) {
            wakeUpPending = true;
            swingWorkerMonitor.notifyAll();
        }
    }

    /**
     * With needToWait, sets the waiter and blocks until the worker clears it or the time is up.
     */
    public void waitForEventWaiter(boolean needToWait, AtomicBoolean waiter, long maxWaitMs) throws Exception {
        if (needToWait) {
            // The waiter is set before polling, so the wait does not end at once. Another thread
            // ends it early by setting the waiter back to false.
            waiter.set(true);
            ThreadUtils.getInstance().awaitFtCicleAndMaxWaitTime(waiter::get, maxWaitMs);
        }
    }

    /**
     * After a handled stop the worker parks here until it is woken or cancelled; never throws.
     */
    public void sleepMonitorForHandledStopThreadExceptionAsSafe(Object monitor, long ms) {
        try {
            // A stopped or cancelled worker does not start a new sleep here.
            if (!needToCancelSwingWorker(swingWorker)) {
                sleepMonitor(monitor, ms);
            }
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "sleepMonitorForHandledStopThreadExceptionAsSafe", ex);
        }
    }

    /**
     * Logs an error of the loop and backs off for sleepMs before the loop goes on; a stop cuts the
     * pause short. Never throws.
     */
    public void processErrorAndsleepAfterThrowInMainProcedures(Throwable ex, long sleepMs) {
        try {
            getAppLogger().logError(TAG, getFullThreadName(), ex);
            if (!needToCancelSwingWorker(swingWorker)) {
                sleepMonitor(swingWorkerMonitor, sleepMs);
            }
        } catch (Throwable ex2) {
            // If logging or the monitor sleep failed, a plain sleep of the same length still keeps
            // the loop from spinning on repeated errors.
            ThreadUtils.getInstance().safeSleep(sleepMs);
        }
    }
}
