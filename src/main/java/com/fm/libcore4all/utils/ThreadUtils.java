/*
 * Waiting helpers: a sleep that swallows an interrupt, and two waits that end when a condition is
 * met or a maximum time passes. Both waits report which came first as a WaitingResultEnum. The
 * polling wait rechecks its condition every CICLE_MS through safeSleep.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.enums.WaitingResultEnum;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static final long CICLE_MS = 10;

    private static final ThreadUtils INSTANCE = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Sleeps; an interrupt does not end the sleep early with an exception.
     */
    public void safeSleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            // the sleep survives the interrupt
        }
    }

    /**
     * Waits until the latch reaches 0 or the time is up.
     */
    public WaitingResultEnum awaitFtCicleAndMaxWaitTime(CountDownLatch latch, long maxWaitMs) throws InterruptedException {
        return latch.await(maxWaitMs, TimeUnit.MILLISECONDS)
                ? WaitingResultEnum.FINISHED_BEFORE_MAX_TIME : WaitingResultEnum.MAX_TIME_FINISHED;
    }

    /**
     * Asks keepWaiting in short cycles and stops as soon as it answers false, or when the time is
     * up.
     */
    public WaitingResultEnum awaitFtCicleAndMaxWaitTime(Callable<Boolean> keepWaiting, long maxWaitMs) throws Exception {
        long endTime = System.currentTimeMillis() + maxWaitMs;
        // keepWaiting is asked before the clock, so a condition that is already false returns
        // FINISHED_BEFORE_MAX_TIME at once, even with maxWaitMs of 0 or less. An exception from
        // keepWaiting leaves the method.
        while (keepWaiting.call()) {
            long remainingMs = endTime - System.currentTimeMillis();
            if (remainingMs <= 0) {
                return WaitingResultEnum.MAX_TIME_FINISHED;
            }
            // Sleeping the smaller of CICLE_MS and the time left keeps the overshoot small. For
            // example, with 4 ms left it sleeps 4 ms, not 10. It then asks keepWaiting once more,
            // and if the answer is still true it finds no time left.
            safeSleep(Math.min(CICLE_MS, remainingMs));
        }
        return WaitingResultEnum.FINISHED_BEFORE_MAX_TIME;
    }
}
