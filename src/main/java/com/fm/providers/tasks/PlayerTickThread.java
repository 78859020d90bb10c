/*
 * Runs a background worker that drains a queue of player tick events. addEvent appends under the
 * queue model's lock and wakes the worker, and swingWorkerProc repeatedly calls doWork and then
 * waits on the worker monitor for determineTimeWaitingMs. Each poll collapses the pending events
 * into one: PLAY and PAUSE replace each other, any other type only replaces events of the same
 * type, and the last match wins. Once the queue is empty, the subclass hook
 * execActionWhenEventsIsEmpty runs and the drain ends. eventWaiter is shared by the worker, which
 * clears it after every step, and addEvent, which passes it to waitForEventWaiter.
 */
package com.fm.providers.tasks;

import com.fm.core.PlayerTickEvent;
import com.fm.core.enums.PlayerTickType;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.exceptions.HandledStopThreadException;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.asynctask.BaseSwingWorkerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayerTickThread extends BaseSwingWorkerProvider {

    private static final String TAG_BASE;

    private static final String THREAD_NAME_BASE_PART;

    static {
        TAG_BASE = PlayerTickThread.class.getName();
        THREAD_NAME_BASE_PART = "PlayerTickThread_";
    }

    private String TAG;

    private String THREAD_NAME;

    private static final long TIME_WAITING_MILLIS = 1000;
    private static final long MAX_WAITING_TIME_AFTER_ADD_EVENT_MS = 1000;

    /**
     * Cleared by doWork after each polled step, whether or not an event was found; addEvent hands
     * it to waitForEventWaiter together with the 1000 ms cap.
     */
    private final AtomicBoolean eventWaiter;

    /**
     * Holds the pending events; the wrapped list is only read or changed while holding this
     * model's monitor, which poll and addEvent both lock.
     */
    private final Model<List<PlayerTickEvent>> eventQueueModel;

    public PlayerTickThread(String postfix) {

        this.eventWaiter = new AtomicBoolean(false);

        this.eventQueueModel = new Model<>(new ArrayList<>());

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
        boolean exit = false;

        // Counted down once before the loop starts, so whoever waits on the start latch is
        // released even if the first doWork call fails.
        allThreadsThrustStarted.getObject().countDown();

        while (exit == false) {
            try {
                exit = needToCancelSwingWorker(swingWorker);
                if (exit == false) {

                    throwHandledStopThreadExceptionIfNecessary();

                    doWork();

                    throwHandledStopThreadExceptionIfNecessary();

                    sleepMonitor(swingWorkerMonitor, determineTimeWaitingMs());
                }
            } catch (HandledStopThreadException ex1) {
                // A stop request counts down the interruption latch and then parks the worker for
                // up to 300000 ms instead of leaving the loop; other failures go to the base
                // handler with a 5000 ms pause, and the loop retries.
                waiterUntilInterrupted.getObject().countDown();
                getAppLogger().info(TAG, "swingWorkerProc: HandledStopThreadException ex1");

                sleepMonitorForHandledStopThreadExceptionAsSafe(swingWorkerMonitor, 300000L);
            } catch (Throwable ex) {
                processErrorAndsleepAfterThrowInMainProcedures(ex, 5000L);
            }
        }
    }

    @Override
    protected void doWork() throws Throwable {
        throwHandledStopThreadExceptionIfNecessary();

        boolean exit = false;
        PlayerTickEvent event = null;
        do {
            // Each step either removes at least one event or returns null; a null result runs the
            // empty-queue hook and ends the drain, so the hook runs once at the end of every
            // doWork call.
            event = poll(eventQueueModel);

            throwHandledStopThreadExceptionIfNecessary();

            processNextEventWithNullCheck(event);

            throwHandledStopThreadExceptionIfNecessary();

            eventWaiter.set(false);

            if (event == null || needToCancelSwingWorker(swingWorker)) {
                exit = true;
            }
        } while (exit == false);
    }

    protected void processNextEventWithNullCheck(PlayerTickEvent event) {
        if (event != null) {
            event.getRunnableAsSafe().run();
        } else {
            execActionWhenEventsIsEmpty();
        }
    }

    public void addEvent(PlayerTickEvent event, boolean needToWait) {
        try {
            if (event != null) {
                synchronized (eventQueueModel) {
                    eventQueueModel.getObject().add(event);
                }

                // The wake-up is issued after the lock is released; a null event is ignored, and
                // failures are logged rather than thrown to the caller.
                wakeUpSwingWorkerMonitor();

                waitForEventWaiter(needToWait, eventWaiter, MAX_WAITING_TIME_AFTER_ADD_EVENT_MS);
            }
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    protected PlayerTickEvent poll(Model<List<PlayerTickEvent>> eventQueueModelLoc) throws Throwable {
        PlayerTickEvent eventResult = null;
        synchronized (eventQueueModelLoc) {
            List<PlayerTickEvent> eventQueue = eventQueueModelLoc.getObject();
            if (CollectionUtilsFm.isEmpty(eventQueue) == false) {
                int size1 = eventQueue.size();

                PlayerTickEvent firstEvent = eventQueue.get(0);

                // Keeps only the newest of the events that compete with the head, e.g. [PLAY a, X
                // b, PAUSE c, PLAY d] returns d and leaves [X b].
                eventResult = clearQueueFromEventsAndGetLast(firstEvent, eventQueue);

                int size2 = eventQueue.size();

                // Throws when nothing was removed; with a head whose type is non-null, the head
                // matches itself and is removed, so the size shrinks by at least one.
                AnyValueCheckers.throwIfSizesIsEquals(size1, size2);
            }

            eventQueueModelLoc.setObject(eventQueue);
        }

        return eventResult;
    }

    protected PlayerTickEvent clearQueueFromEventsAndGetLast(PlayerTickEvent firstEvent,
                                                                    List<PlayerTickEvent> events) throws Throwable {
        ThreadType.checkNoVisualThread();

        // The head must be non-null: a null at index 0 makes requireNonNull throw, while null
        // entries further on are simply dropped.
        Objects.requireNonNull(firstEvent);
        AnyValueCheckers.throwIfCollectionIsEmpty(events);

        // Starts from the head so there is always a result; the head is also removed when the
        // iterator reaches it, because it falls into its own group.
        PlayerTickEvent result = firstEvent;

        Iterator<PlayerTickEvent> iterator = events.iterator();

        while (iterator.hasNext()) {
            PlayerTickEvent nextEvent = iterator.next();

            if (nextEvent == null) {
                iterator.remove();
            } else {
                if (firstEvent.getEventType() == PlayerTickType.PLAY
                        || firstEvent.getEventType() == PlayerTickType.PAUSE) {
                    if (ObjectUtils.nullSafeEquals(nextEvent.getEventType(), PlayerTickType.PLAY)
                            || ObjectUtils.nullSafeEquals(nextEvent.getEventType(), PlayerTickType.PAUSE)) {
                        result = nextEvent;
                        iterator.remove();
                    }
                } else if (ObjectUtils.nullSafeEquals(nextEvent.getEventType(), firstEvent.getEventType())) {
                    result = nextEvent;
                    iterator.remove();
                }
            }
        }

        return result;
    }

    protected Model<List<PlayerTickEvent>> getEventQueueModel() {
        return eventQueueModel;
    }

    /**
     * Subclasses may override this to change the idle wait between drains.
     */
    protected long determineTimeWaitingMs() {
        return TIME_WAITING_MILLIS;
    }

    public abstract void execActionWhenEventsIsEmpty();
}
