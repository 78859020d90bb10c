/*
 * Tests SoundCacheProvider, a singleton holding the current SoundOptions, against an in-memory
 * store and an applier that records the threads calling it. init loads the stored row or inserts
 * defaults. applyNewSoundOptions clamps and caches new values at once, while the save to the store
 * and the apply to players come later on the SoundUpdaterThread, with rapid changes merged. reset
 * drops the instance and stops that thread, so each test begins with it.
 */
package com.fm.providers;

import com.fm.TestLogger;
import com.fm.core.SoundOptions;
import com.fm.core.enums.SoundVolTrackType;
import com.fm.core.interfaces.ISoundApplier;
import com.fm.core.interfaces.ISoundCacheData;
import io.reactivex.schedulers.Schedulers;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;

class SoundCacheProviderTest {

    /** The caller's store: a table of SoundOptions rows. */
    static class Store implements ISoundCacheData {
        /**
         * rows is the table; updates records every updateSoundOptions call in order.
         */
        final List<SoundOptions> rows = new CopyOnWriteArrayList<>();
        final List<SoundOptions> updates = new CopyOnWriteArrayList<>();

        @Override public List<SoundOptions> getAllSoundOptions() { return new ArrayList<>(rows); }

        @Override public SoundOptions getSoundOptionsById(Long id) {
            return rows.stream().filter(r -> id.equals(r.getId())).findFirst().orElse(null);
        }

        @Override public SoundOptions insertSoundOptions(SoundOptions o) {
            // A new row gets the next id, 1 for an empty table, and keeps the given volumes.
            SoundOptions row = new SoundOptions((long) rows.size() + 1, o.getVolumeGeneral(), o.getVolumeOrders(),
                    o.getVolumeAnnounces(), o.getVolumeMainSound());
            rows.add(row);
            return row;
        }

        @Override public SoundOptions updateSoundOptions(SoundOptions o) {
            updates.add(o);
            // The provider works on a single row, so an update replaces row 0.
            rows.set(0, o);
            return o;
        }
    }

    /** The caller's applier: records the thread it is called on. */
    static class Applier implements ISoundApplier {
        final List<Thread> calls = new CopyOnWriteArrayList<>();

        @Override public void applyNewSoundOptionsToAllPlayers() { calls.add(Thread.currentThread()); }
    }

    private static void awaitCalls(Applier applier, int count, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        while (applier.calls.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(count, applier.calls.size());
    }

    @Test
    void initInsertsDefaultsAndQuickChangesAreSavedAndAppliedOnceOnUpdaterThread() throws Throwable {
        SoundCacheProvider.reset();
        SoundCacheProvider provider = SoundCacheProvider.getInstance();
        assertSame(provider, SoundCacheProvider.getInstance());
        Store store = new Store();
        Applier applier = new Applier();
        provider.init(new TestLogger(), store, applier, Schedulers.single());
        // An empty store gets a default row with id 1 and all volumes at 100.
        assertEquals(Collections.singletonList(new SoundOptions(1L, 100, 100, 100, 100)), store.rows);
        assertEquals(store.rows.get(0), provider.getCurrSoundOptionsAsSafe());

        provider.applyNewSoundOptions(new SoundOptions(80, 80, 80, 80), true);
        // Values are clamped to 0..100, so -5 becomes 0 and 130 becomes 100, and the id of the
        // stored row is kept.
        provider.applyNewSoundOptions(new SoundOptions(50, 75, -5, 130), true);
        SoundOptions expected = new SoundOptions(1L, 50, 75, 0, 100);
        assertEquals(expected, provider.getCurrSoundOptionsAsSafe());
        // 75 * 50 / 100 = 37.5, truncated
        assertEquals(37, provider.getSoundVolumeBySoundVolTrackTypeAsSafe(SoundVolTrackType.SV_ORDERS));
        // The save waits for a quiet period, so 500 ms after the last change nothing has been
        // written.
        Thread.sleep(500);
        assertTrue(store.updates.isEmpty(), "saved within the quiet second");

        // The two quick changes lead to a single apply and a single update carrying the latest
        // values.
        awaitCalls(applier, 1, 3000);
        assertEquals(Collections.singletonList(expected), store.updates);
        Thread updater = applier.calls.get(0);
        assertTrue(updater.getName().startsWith("SoundUpdaterThread"), updater.getName());

        // This path saves and applies without the quiet wait, so the result shows up within 500
        // ms.
        provider.applyNewSoundOptionsBySpVlcPlayers(new SoundOptions(90, 90, 90, 90), true);
        awaitCalls(applier, 2, 500);
        assertEquals(new SoundOptions(1L, 90, 90, 90, 90), store.updates.get(1));

        // reset returns null, and the next getInstance builds a new provider; the old updater
        // thread must end.
        assertNull(SoundCacheProvider.reset());
        assertNotSame(provider, SoundCacheProvider.getInstance());
        updater.join(2000);
        assertFalse(updater.isAlive(), "reset left the SoundUpdaterThread running");
    }

    @Test
    void changeWithoutApplyingKeepsAnEarlierPendingSave() throws Throwable {
        SoundCacheProvider.reset();
        SoundCacheProvider provider = SoundCacheProvider.getInstance();
        Store store = new Store();
        store.rows.add(new SoundOptions(5L, 40, 40, 40, 40));
        Applier applier = new Applier();
        provider.init(new TestLogger(), store, applier, Schedulers.single());

        provider.applyNewSoundOptions(new SoundOptions(60, 60, 60, 60), true);
        // Passing false sets the cached options to 70 but does not replace the pending save, so
        // the store later receives 60.
        provider.applyNewSoundOptions(new SoundOptions(70, 70, 70, 70), false);
        assertEquals(new SoundOptions(5L, 70, 70, 70, 70), provider.getCurrSoundOptionsAsSafe());

        awaitCalls(applier, 1, 2500);
        assertEquals(Collections.singletonList(new SoundOptions(5L, 60, 60, 60, 60)), store.updates);
        // Stops the updater thread before the next test.
        SoundCacheProvider.reset();
    }
}
