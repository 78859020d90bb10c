/*
 * Checks the per-player pipe held by PlayerProcessState: createFtStartPipe starts a named worker,
 * addEventToPlayer queues DEFAULT events, and stopPipeAsSafe ends it. Unlike the tick and sound
 * workers, the pipe merges nothing: five events queued behind a blocked first one all run, in the
 * order they arrived.
 */
package com.fm.providers.tasks;

import com.fm.TestLogger;
import com.fm.core.PlayerProcessState;
import com.fm.core.SPPlayerPipeEvent;
import com.fm.core.enums.SPPlayerPipeEventType;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.enums.WaitingResultEnum;
import com.fm.libcore4all.utils.ThreadUtils;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class SPPlayerPipeThreadTest {

    @Test
    void aPlayersPipeRunsItsEventsInArrivalOrderAndStops() throws Throwable {
        TestLogger log = new TestLogger();
        PlayerProcessState player = new PlayerProcessState();
        // The pipe name appears in the worker's log messages, which the stop check reads.
        player.createFtStartPipe(log, "pipeTest");
        List<Integer> ran = new CopyOnWriteArrayList<>();
        CountDownLatch firstRuns = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch allRan = new CountDownLatch(5);

        // Blocks on release so that events 1 to 4 are queued while it runs.
        player.addEventToPlayer(log, new SPPlayerPipeEvent(SPPlayerPipeEventType.DEFAULT, new RunnableAsSafe(log, () -> {
            firstRuns.countDown();
            release.await();
            ran.add(0);
            allRan.countDown();
        })));
        assertTrue(firstRuns.await(5, TimeUnit.SECONDS));
        for (int i = 1; i < 5; i++) {
            int n = i;
            player.addEventToPlayer(log, new SPPlayerPipeEvent(SPPlayerPipeEventType.DEFAULT, new RunnableAsSafe(log, () -> {
                ran.add(n);
                allRan.countDown();
            })));
        }
        release.countDown();
        assertTrue(allRan.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), ran);

        player.stopPipeAsSafe(log);
        // The condition stays true until the logger holds a message naming pipeTest that ends in
        // "is finished", and that must happen before 5000 ms.
        assertEquals(WaitingResultEnum.FINISHED_BEFORE_MAX_TIME, ThreadUtils.getInstance().awaitFtCicleAndMaxWaitTime(
                () -> log.messages.stream().noneMatch(m -> m.contains("pipeTest") && m.endsWith("is finished")), 5000));
    }
}
