/*
 * Checks the event queue of PlayerTickThread. A blocking TICK holds the worker while play, seek
 * and pause events pile up, and the test then asserts what runs and in which order. Queued events
 * of one kind collapse into the latest, with play and pause counted as one kind, and
 * execActionWhenEventsIsEmpty runs once the queue drains. startThread and stopThread bracket the
 * worker's life, which the test checks by thread name.
 */
package com.fm.providers.tasks;

import com.fm.TestLogger;
import com.fm.core.PlayerTickEvent;
import com.fm.core.enums.PlayerTickType;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class PlayerTickThreadTest {

    /**
     * Scans all live threads for one with exactly this name; the other worker tests reuse this
     * helper.
     */
    static boolean threadAlive(String name) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(name) && t.isAlive());
    }

    @Test
    void onlyTheLatestQueuedEventOfAKindRunsPlayAndPauseBeingOneKindThenTheEmptyQueueAction() throws Throwable {
        TestLogger log = new TestLogger();
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch drained = new CountDownLatch(1);
        PlayerTickThread worker = new PlayerTickThread("tickTest") {
            @Override
            public void execActionWhenEventsIsEmpty() {
                ran.add("EMPTY");
                // The empty-queue action can run before any event is queued, so only a run after
                // TICK counts as drained.
                if (ran.contains("TICK")) {
                    drained.countDown();
                }
            }

            @Override
            public IAppLogger getAppLogger() {
                return log;
            }
        };
        worker.startThread();
        assertTrue(threadAlive(worker.getFullThreadName()));

        CountDownLatch firstRuns = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // This event blocks on release so the next five events queue up behind it.
        worker.addEvent(new PlayerTickEvent(PlayerTickType.TICK, new RunnableAsSafe(log, () -> {
            firstRuns.countDown();
            release.await();
            ran.add("TICK");
        })), false);
        assertTrue(firstRuns.await(5, TimeUnit.SECONDS));
        for (String name : Arrays.asList("PLAY1", "SEEK1", "PAUSE1", "SEEK2", "PLAY2")) {
            PlayerTickType type = PlayerTickType.valueOf(name.substring(0, name.length() - 1));
            worker.addEvent(new PlayerTickEvent(type, new RunnableAsSafe(log, () -> ran.add(name))), false);
        }
        release.countDown();

        assertTrue(drained.await(5, TimeUnit.SECONDS));
        List<String> afterTick = ran.subList(ran.indexOf("TICK"), ran.size());
        // Of PLAY1, PAUSE1 and PLAY2 only PLAY2 runs, and of the seeks only SEEK2; PLAY2 still
        // runs first even though it was queued last.
        assertEquals(Arrays.asList("TICK", "PLAY2", "SEEK2", "EMPTY"), afterTick.subList(0, 4));

        worker.stopThread();
        assertFalse(threadAlive(worker.getFullThreadName()));
    }
}
