/*
 * Runs a single background worker that applies sound update events and coalesces queued events, so
 * only the newest of each type is executed. addEvent appends under the queue model's lock and
 * wakes the worker. swingWorkerProc records its thread id, then loops over doWork and a fixed 2000
 * ms monitor wait. doWork polls until the queue is empty; each poll takes the head's type, removes
 * every event of that type along with null entries, and returns the last one removed.
 * getEventsByType lets other threads inspect pending events of one type under the same lock.
 */
package com.fm.providers.tasks;

import com.fm.core.SoundUpdaterEvent;
import com.fm.core.enums.SoundUpdaterEventType;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.exceptions.HandledStopThreadException;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.asynctask.BaseSwingWorkerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class SoundUpdaterThread extends BaseSwingWorkerProvider {

    private static final String TAG = SoundUpdaterThread.class.getName();

    private static final String MY_THREAD_NAME = "SoundUpdaterThread";

    private static final long TIME_WAITING_MILLIS = 2000;

    /**
     * Stays -1 until swingWorkerProc starts, then holds the worker thread's id; it is volatile, so
     * callers of getMyThreadId on other threads see the update.
     */
    private volatile long myThreadId = -1;

    private volatile Model<List<SoundUpdaterEvent>> eventQueueModel;

    public SoundUpdaterThread() {
        eventQueueModel = new Model<>(new ArrayList<>());
    }

    public void reset() throws Throwable {
        ThreadType.checkNoVisualThread();
        stopThread();
    }

    @Override
    public String getCurrThreadNameBeginPart() {
        return MY_THREAD_NAME;
    }

    @Override
    protected void swingWorkerProc() {
        boolean exit = false;

        myThreadId = Thread.currentThread().getId();

        allThreadsThrustStarted.getObject().countDown();

        while (exit == false) {
            try {
                exit = needToCancelSwingWorker(swingWorker);
                if (exit == false) {
                    throwHandledStopThreadExceptionIfNecessary();

                    doWork();

                    throwHandledStopThreadExceptionIfNecessary();

                    // Uses the constant directly, so the wait is fixed at 2000 ms and has no
                    // overridable hook here.
                    sleepMonitor(swingWorkerMonitor, TIME_WAITING_MILLIS);
                }
            } catch (HandledStopThreadException ex1) {
                // A stop request counts down the interruption latch and parks for up to 300000 ms;
                // any other failure is handled by the base class with a 5000 ms pause before the
                // loop retries.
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
        SoundUpdaterEvent event = null;
        do {
            event = poll();

            throwHandledStopThreadExceptionIfNecessary();

            processNextEventWithNullCheck(event);

            throwHandledStopThreadExceptionIfNecessary();

            if (event == null || needToCancelSwingWorker(swingWorker)) {
                exit = true;
            }
        } while (exit == false);
    }

    protected void processNextEventWithNullCheck(SoundUpdaterEvent event) {
        // An event whose runnable is null is polled and removed but nothing runs for it.
        if (event != null && event.getRunnableAsSafe() != null) {
            event.getRunnableAsSafe().run();
        }
    }

    public void addEvent(SoundUpdaterEvent event) {
        try {
            if (event != null) {
                synchronized (eventQueueModel) {
                    eventQueueModel.getObject().add(event);
                }

                wakeUpSwingWorkerMonitor();
            }
        } catch (Exception ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    protected SoundUpdaterEvent poll() throws Throwable {
        SoundUpdaterEvent event = null;
        synchronized (eventQueueModel) {
            List<SoundUpdaterEvent> events = eventQueueModel.getObject();
            if (CollectionUtilsFm.isEmpty(events) == false) {
                int sizeBefore = events.size();

                SoundUpdaterEvent firstEvent = events.get(0);

                // For a queue [A1, B1, A2, null] with types A and B, this returns A2 and leaves
                // [B1].
                event = clearQueueFromEventsAndGetLast(firstEvent, events);

                int sizeAfter = events.size();

                // The head is non-null and matches its own type, so at least one element is
                // removed and this check does not throw.
                AnyValueCheckers.throwIfSizesIsEquals(sizeBefore, sizeAfter);

                eventQueueModel.setObject(events);
            }
        }

        return event;
    }

    protected SoundUpdaterEvent clearQueueFromEventsAndGetLast(SoundUpdaterEvent firstEvent,
                                                               List<SoundUpdaterEvent> events) throws Throwable {
        ThreadType.checkNoVisualThread();

        Objects.requireNonNull(firstEvent);
        // The head and its type must be non-null: a null at index 0 or a null type throws
        // NullPointerException, whereas later null entries are dropped.
        Objects.requireNonNull(firstEvent.getEventType());
        AnyValueCheckers.throwIfCollectionIsEmpty(events);

        // Starts as null but is always set, because the head is visited first and matches its own
        // type.
        SoundUpdaterEvent result = null;

        Iterator<SoundUpdaterEvent> iterator = events.iterator();

        while (iterator.hasNext()) {
            SoundUpdaterEvent nextEvent = iterator.next();

            if (nextEvent == null) {
                iterator.remove();
            } else {
                // Types are compared by identity, as suits enum constants, so only events of
                // exactly the head's type are merged.
                if (nextEvent.getEventType() == firstEvent.getEventType()) {
                    result = nextEvent;
                    iterator.remove();
                }
            }
        }

        return result;
    }

    protected Model<List<SoundUpdaterEvent>> getEventQueueModel() {
        return eventQueueModel;
    }

    public List<SoundUpdaterEvent> getEventsByType(SoundUpdaterEventType eventType) {
        List<SoundUpdaterEvent> result;

        result = new ArrayList<>();

        // Returns a new list that callers can use without the lock; it is empty for a null type or
        // an empty queue.
        if (eventType != null) {
            synchronized (eventQueueModel) {
                List<SoundUpdaterEvent> events = eventQueueModel.getObject();
                if (CollectionUtilsFm.isEmpty(events) == false) {
                    for(SoundUpdaterEvent event: events){
                        if (event != null && event.getEventType() == eventType) {
                            result.add(event);
                        }
                    }
                }
            }
        }

        return result;
    }

    public long getMyThreadId() {
        return myThreadId;
    }

}
