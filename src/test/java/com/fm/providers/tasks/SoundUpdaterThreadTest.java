/*
 * Checks that SoundUpdaterThread keeps only the latest of several queued events of one type. A
 * first event blocks the worker while three more of the same type are queued. getEventsByType
 * still lists all three, but after release only the third runs and the queue is left empty.
 */
package com.fm.providers.tasks;

import com.fm.TestLogger;
import com.fm.core.SoundUpdaterEvent;
import com.fm.core.enums.SoundUpdaterEventType;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class SoundUpdaterThreadTest {

    /**
     * Every event in the test shares this type, so all queued ones are candidates for merging.
     */
    static final SoundUpdaterEventType TYPE = SoundUpdaterEventType.SoundCacheProvider_applyNewSoundOptionsCore;

    @Test
    void queuedEventsOfOneTypeMergeIntoTheLatest() throws Throwable {
        TestLogger log = new TestLogger();
        SoundUpdaterThread worker = new SoundUpdaterThread() {
            @Override
            public IAppLogger getAppLogger() {
                return log;
            }
        };
        worker.startThread();
        assertTrue(PlayerTickThreadTest.threadAlive(worker.getFullThreadName()));

        List<Integer> ran = new CopyOnWriteArrayList<>();
        CountDownLatch firstRuns = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Counted down by whichever later event runs; the list check below then shows that only
        // the third did.
        CountDownLatch lastRan = new CountDownLatch(1);
        worker.addEvent(new SoundUpdaterEvent(TYPE, new RunnableAsSafe(log, () -> {
            firstRuns.countDown();
            release.await();
            ran.add(0);
        })));
        assertTrue(firstRuns.await(5, TimeUnit.SECONDS));
        for (int i = 1; i <= 3; i++) {
            int n = i;
            worker.addEvent(new SoundUpdaterEvent(TYPE, new RunnableAsSafe(log, () -> {
                ran.add(n);
                lastRan.countDown();
            })));
        }
        // Nothing is merged on add: all three events are still listed while the worker is blocked.
        assertEquals(3, worker.getEventsByType(TYPE).size());
        release.countDown();

        assertTrue(lastRan.await(5, TimeUnit.SECONDS));
        // Events 1 and 2 never ran.
        assertEquals(Arrays.asList(0, 3), ran);
        assertEquals(0, worker.getEventsByType(TYPE).size());

        worker.stopThread();
        assertFalse(PlayerTickThreadTest.threadAlive(worker.getFullThreadName()));
    }
}
