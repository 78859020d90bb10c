/*
 * Drives BaseOpacityFader through a subclass that records each value passed to setNewVolume as an
 * opacity. A fade from 1 to 0 over 280 ms after a 30 ms delay must fall in equal steps to exactly
 * 0. A zero-length fade whose start equals its target must still call onFinished.
 */
package com.fm.providers;

import com.fm.TestLogger;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class BaseOpacityFaderTest {

    /** The platform's part: a fader that sets a window's opacity (0..1). */
    static class WindowOpacityFader extends BaseOpacityFader {
        final float from;
        final float to;
        final List<Float> opacities = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);

        WindowOpacityFader(long delay, long duration, float from, float to) {
            // 0 and 1 bound the opacity that the fade may reach.
            super(delay, duration, 0f, 1f);
            this.from = from;
            this.to = to;
        }

        @Override protected IAppLogger getAppLogger() { return new TestLogger(); }
        @Override protected float getFromValue() { return from; }
        @Override protected float getToValue() { return to; }
        @Override protected void setNewVolume(float volume) { opacities.add(volume); }
        @Override protected void onFinished() { finished.countDown(); }
    }

    @Test
    void fadesAfterDelayInLinearStepsToExactTarget() throws Exception {
        WindowOpacityFader fader = new WindowOpacityFader(30, 280, 1f, 0f);
        long t0 = System.nanoTime();

        assertTrue(fader.start());
        assertTrue(fader.finished.await(3, TimeUnit.SECONDS));

        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t0);
        // The bound 230 sits just below 30 + 3 × 70 = 240 ms, with 280 ms split into four 70 ms
        // steps.
        assertTrue(elapsedMs >= 230, "delay 30 ms + three 70 ms steps, took " + elapsedMs);
        List<Float> v = fader.opacities;
        assertTrue(v.size() >= 5, v.toString());
        assertEquals(1f, v.get(0));
        // The steps are 0.25 each, giving 1, 0.75, 0.5, 0.25 and 0, so the first value after 1 is
        // 0.75.
        assertEquals(0.75f, v.get(1), 1e-4);
        for (int i = 1; i < v.size(); i++) {
            // Every later value must fall and never drop below 0.
            assertTrue(v.get(i) < v.get(i - 1) && v.get(i) >= 0f, v.toString());
        }
        assertEquals(0f, v.get(v.size() - 1));
    }

    @Test
    void zeroDurationWithEqualStartAndTargetEnds() throws Exception {
        // Zero duration and no distance to travel, the edge case for the step calculation.
        WindowOpacityFader fader = new WindowOpacityFader(0, 0, 0.5f, 0.5f);
        assertTrue(fader.start());
        try {
            assertTrue(fader.finished.await(1, TimeUnit.SECONDS), fader.opacities.toString());
            assertEquals(0.5f, fader.opacities.get(fader.opacities.size() - 1));
        } finally {
            // cancel in finally stops a fader that never finished, so it does not keep running
            // after the test.
            fader.cancel();
        }
    }
}
