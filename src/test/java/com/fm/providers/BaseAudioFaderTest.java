/*
 * Drives BaseAudioFader through a subclass that records every volume it is asked to set and counts
 * onFinished calls. start waits for the delay and runs the start action, then steps the volume
 * linearly from getFromValue towards getToValue, clamped to the range given to the constructor,
 * and calls onFinished once on the exact end value. cancel stops a fade midway without calling
 * onFinished, and a duration too short for steps sets the target at once.
 */
package com.fm.providers;

import com.fm.TestLogger;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

class BaseAudioFaderTest {

    /** The platform's part: a fader that sets a player's volume (0..1). */
    static class PlayerVolumeFader extends BaseAudioFader {
        /**
         * from and to reach the base class through getFromValue and getToValue.
         */
        final float from;
        final float to;
        final List<Float> volumes = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        final AtomicInteger finishedCalls = new AtomicInteger();

        PlayerVolumeFader(long delay, long duration, float from, float to, RunnableAsSafe actionOnStart) {
            // 0 and 1 are the bounds that the fade is clamped to.
            super(delay, duration, 0f, 1f, actionOnStart);
            this.from = from;
            this.to = to;
        }

        @Override protected IAppLogger getAppLogger() { return new TestLogger(); }
        @Override protected float getFromValue() { return from; }
        @Override protected float getToValue() { return to; }
        @Override protected void setNewVolume(float volume) { volumes.add(volume); }
        @Override protected void onFinished() {
            finishedCalls.incrementAndGet();
            finished.countDown();
        }
    }

    @Test
    void fadesAfterDelayInLinearStepsToExactClampedTarget() throws Exception {
        CountDownLatch startActionRan = new CountDownLatch(1);
        // Target 2 lies above the player's maximum 1, so the fade ends on 1.
        PlayerVolumeFader fader = new PlayerVolumeFader(50, 300, 0f, 2f,
                new RunnableAsSafe(null, startActionRan::countDown));
        long t0 = System.nanoTime();

        assertTrue(fader.start());
        assertTrue(startActionRan.await(2, TimeUnit.SECONDS));
        assertTrue(fader.finished.await(3, TimeUnit.SECONDS));

        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t0);
        // The bound sits just below 50 + 2 × 100 = 250 ms.
        assertTrue(elapsedMs >= 240, "delay 50 ms + two 100 ms steps, took " + elapsedMs);
        List<Float> v = fader.volumes;
        assertTrue(v.size() >= 4, v.toString());
        assertEquals(0f, v.get(0));
        // The span from 0 to the clamped target 1 is walked in steps of 1/3, so the first value
        // after 0 is 1/3.
        assertEquals(1f / 3, v.get(1), 1e-4);
        // Every later value must rise and stay at or below 1.
        for (int i = 1; i < v.size(); i++) {
            assertTrue(v.get(i) > v.get(i - 1) && v.get(i) <= 1f, v.toString());
        }
        assertEquals(1f, v.get(v.size() - 1));
        assertEquals(1, fader.finishedCalls.get());
    }

    @Test
    void cancelStopsWithoutFinishingAndShortDurationJumpsToTarget() throws Exception {
        // A 5000 ms fade from 1 down to 0 is still near 1 after its first steps, which is when it
        // is cancelled.
        PlayerVolumeFader fader = new PlayerVolumeFader(0, 5000, 1f, 0f, null);
        assertTrue(fader.start());
        long end = System.currentTimeMillis() + 2000;
        while (fader.volumes.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        fader.cancel();
        // cancel can return before the fade stops, so the test polls isNotInChangingValProgress
        // until the same two-second deadline.
        while (!fader.isNotInChangingValProgress() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(fader.isNotInChangingValProgress());
        assertEquals(0, fader.finishedCalls.get());
        // The last recorded volume is still above 0.5, so cancel stopped the fade well before its
        // end.
        assertTrue(fader.volumes.get(fader.volumes.size() - 1) > 0.5f, fader.volumes.toString());

        PlayerVolumeFader quick = new PlayerVolumeFader(0, 50, 0f, 1f, null);
        assertTrue(quick.start());
        assertTrue(quick.finished.await(2, TimeUnit.SECONDS));
        // With 50 ms the fade sets only the target 1, with no start value and no steps.
        assertEquals(Collections.singletonList(1f), quick.volumes);
    }
}
