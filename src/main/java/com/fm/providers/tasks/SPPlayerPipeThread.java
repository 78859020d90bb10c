/*
 * Runs a background worker that executes queued pipe events strictly in arrival order, one at a
 * time, with no merging. addEvent appends under the queue model's lock and wakes the worker.
 * swingWorkerProc loops over doWork, which polls the head until the queue is empty, and then waits
 * on the monitor for up to determineTimeWaitingMs. Before each cycle and after each event,
 * needToCancelSwingWorkerMod asks the subclass through isNeedToDestroyMe whether to cancel the
 * worker. The start and end of the loop are written to the log.
 */
package com.fm.providers.tasks;

import com.fm.core.SPPlayerPipeEvent;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.exceptions.HandledStopThreadException;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.asynctask.BaseSwingWorkerProvider;

import java.util.ArrayList;

public abstract class SPPlayerPipeThread extends BaseSwingWorkerProvider {

    private static final String TAG_BASE;

    private static final String THREAD_NAME_BASE_PART;

    static {
        TAG_BASE = SPPlayerPipeThread.class.getName();
        THREAD_NAME_BASE_PART = "SPPlayerPipeThread_";
    }

    private String TAG;

    private String THREAD_NAME;

    private static final long TIME_WAITING_MILLIS = 3000;

    /**
     * Its list is only touched while holding this model's monitor; the field is assigned once, in
     * the constructor.
     */
    private volatile Model<ArrayList<SPPlayerPipeEvent>> eventQueue;

    public SPPlayerPipeThread(String postfix) {

        eventQueue = new Model<>(new ArrayList<>());

        this.TAG = TAG_BASE + "_" + postfix;
        this.THREAD_NAME = THREAD_NAME_BASE_PART + postfix;
    }

    public void reset() throws Throwable {
        ThreadType.checkNoVisualThread();
        stopThread();
    }

    @Override
    public String getCurrThreadNameBeginPart() {
        return THREAD_NAME;
    }

    @Override
    protected void swingWorkerProc() {
        // Written through logError with a null throwable; the matching finish message is logged
        // after the loop exits.
        String message = String.format("The thread [%s] is started", getFullThreadName());
        getAppLogger().logError(TAG, message, null);

        boolean exit = false;

        allThreadsThrustStarted.getObject().countDown();

        while (exit == false) {
            try {
                // Uses the destroy-aware check, so a subclass returning true from
                // isNeedToDestroyMe cancels the worker and ends this loop, after which the finish
                // message is logged.
                exit = needToCancelSwingWorkerMod();
                if (exit == false) {

                    throwHandledStopThreadExceptionIfNecessary();

                    doWork();

                    throwHandledStopThreadExceptionIfNecessary();

                    sleepMonitor(swingWorkerMonitor, determineTimeWaitingMs());
                }
            } catch (HandledStopThreadException ex1) {
                // A stop request counts down the interruption latch and parks the worker for up to
                // 300000 ms without leaving the loop; other failures go to the base handler with a
                // 5000 ms pause.
                waiterUntilInterrupted.getObject().countDown();
                getAppLogger().info(TAG, "swingWorkerProc: HandledStopThreadException ex1");

                sleepMonitorForHandledStopThreadExceptionAsSafe(swingWorkerMonitor, 300000L);
            } catch (Throwable ex) {
                processErrorAndsleepAfterThrowInMainProcedures(ex, 5000L);
            }
        }

        message = String.format("The thread [%s] is finished", getFullThreadName());
        getAppLogger().logError(TAG, message, null);
    }

    @Override
    protected void doWork() throws Throwable {
        throwHandledStopThreadExceptionIfNecessary();

        boolean exit = false;
        SPPlayerPipeEvent event = null;
        do {
            event = poll(eventQueue);

            throwHandledStopThreadExceptionIfNecessary();

            processNextEventWithNullCheck(event);

            throwHandledStopThreadExceptionIfNecessary();

            // The drain stops when the queue is empty or the worker was cancelled mid-drain; any
            // events still queued wait for the next cycle.
            if (event == null || needToCancelSwingWorkerMod() == true) {
                exit = true;
            }
        } while (exit == false);
    }

    protected void processNextEventWithNullCheck(SPPlayerPipeEvent event) {
        if (event != null) {
            event.getRunnableAsSafe().run();
        }
    }

    public int addEvent(SPPlayerPipeEvent event) {
        int eventsCount = 0;

        try {
            if (event != null) {
                synchronized (eventQueue) {
                    eventQueue.getObject().add(event);

                    // The count is read under the same lock as the add, so it includes this event:
                    // adding to a queue of 2 returns 3. It stays 0 for a null event or when adding
                    // throws.
                    eventsCount = eventQueue.getObject().size();
                }

                wakeUpSwingWorkerMonitor();
            }
        } catch (Exception ex) {
            getAppLogger().logError(TAG, "", ex);
        }

        return eventsCount;
    }

    protected SPPlayerPipeEvent poll(Model<ArrayList<SPPlayerPipeEvent>> eventQueueLoc) throws Throwable {
        SPPlayerPipeEvent event = null;
        synchronized (eventQueueLoc) {
            ArrayList<SPPlayerPipeEvent> events = eventQueueLoc.getObject();
            if (CollectionUtilsFm.isEmpty(events) == false) {
                int size1 = events.size();

                event = events.get(0);
                // Removing index 0 always shrinks a non-empty list by one, so the size check that
                // follows passes.
                events.remove(0);

                int size2 = events.size();

                AnyValueCheckers.throwIfSizesIsEquals(size1, size2);
            }
        }

        return event;
    }

    protected Model<ArrayList<SPPlayerPipeEvent>> getEventQueue() {
        return eventQueue;
    }

    protected long determineTimeWaitingMs() {
        return TIME_WAITING_MILLIS;
    }

    protected boolean needToCancelSwingWorkerMod() {
        boolean canceled = false;

        boolean needToDestroyMe = isNeedToDestroyMe();

        // Cancelling before querying means a destroy request is reported as cancelled in the same
        // call.
        if (needToDestroyMe == true) {
            cancelSwingWorker(swingWorker);
        }

        canceled = needToCancelSwingWorker(swingWorker);

        return canceled;
    }

    public abstract boolean isNeedToDestroyMe();
}
