/*
 * Holds the current sound options as a process-wide singleton, loads them from the ISoundCacheData
 * store in init(), and pushes changes to the store and the players. A change replaces the
 * in-memory options at once. When applying is requested, a delayed runnable is posted on a handler
 * built from the visual-thread scheduler, and that runnable only queues the save and the player
 * update on the provider's own SoundUpdaterThread. Before init(), changes are dropped and
 * getCurrSoundOptionsAsSafe() returns null; reset() stops the updater thread and clears the
 * instance.
 */
package com.fm.providers;

import com.fm.core.SoundOptions;
import com.fm.core.SoundUpdaterEvent;
import com.fm.core.enums.SoundUpdaterEventType;
import com.fm.core.enums.SoundVolTrackType;
import com.fm.core.interfaces.ISoundApplier;
import com.fm.core.interfaces.ISoundCacheData;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.asynctask.RxHandlerCommon;
import com.fm.providers.tasks.SoundUpdaterThread;

import io.reactivex.Scheduler;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class SoundCacheProvider {
    private static final String TAG = SoundCacheProvider.class.getName();

    /**
     * Debounce window: each applying call replaces the pending one, so calls every 200 ms for 3 s
     * lead to one save and apply about 1 s after the last call.
     */
    private static final long REAL_SOUND_OPTS_CHANGE_DELAY_MS = 1000L;
    /**
     * No wait, but the work still goes through the handler and then the updater thread's queue.
     */
    private static final long SP_VLC_PLAYERS_SOUND_OPTS_CHANGE_DELAY_MS = 0L;

    /**
     * Set only as the last step of init(), so an init that throws leaves it false.
     */
    protected volatile boolean inited = false;
    protected volatile boolean applied = false;
    protected IAppLogger appLogger;
    protected ISoundCacheData iSoundCacheData;
    protected ISoundApplier iSoundApplier;

    // Current sound options; replaced at once, saved and applied to the players later
    private volatile AtomicReference<SoundOptions> soundOptionsRef = new AtomicReference<>(new SoundOptions());

    /**
     * Lock for the singleton; getInstance() and reset() both synchronize on it.
     */
    private static final Model<SoundCacheProvider> soundCacheProviderModel = new Model(null);

    /**
     * Created in init(); applyNewSoundOptionsCore() reaches it only after its inited check.
     */
    private volatile RxHandlerCommon rxHandlerToRealSoundOptsChange = null;

    /**
     * The first call builds the instance, which starts its updater thread in the constructor.
     */
    public static SoundCacheProvider getInstance() {
        SoundCacheProvider result = null;
        synchronized (soundCacheProviderModel) {
            result = soundCacheProviderModel.getObject();
            if (result == null) {
                result = new SoundCacheProvider();
                soundCacheProviderModel.setObject(result);
            }
        }
        return result;
    }

    /**
     * Stops the held instance's updater thread and clears the instance, so the next getInstance()
     * builds a new one with its own updater thread. The return value is whatever the holder holds
     * after clearing.
     */
    public static SoundCacheProvider reset() {
        SoundCacheProvider result = null;
        synchronized (soundCacheProviderModel) {
            result = soundCacheProviderModel.getObject();
            if (result != null) result.soundUpdaterThread.softStopThread();
            soundCacheProviderModel.setObject(null);
            result = soundCacheProviderModel.getObject();
        }
        return result;
    }

    // Thread that executes the sound options update events
    private volatile SoundUpdaterThread soundUpdaterThread = null;

    /**
     * The updater thread starts here, before init(); its logger is null until init() sets
     * appLogger.
     */
    private SoundCacheProvider() {
        soundUpdaterThread = createFtStartSoundUpdaterThread();
    }

    /**
     * checkNoVisualThread() guards against running on the visual thread, since this reads the
     * store and may insert into it. Only the first stored options are used.
     */
    public void init(IAppLogger appLoggerLoc
            , ISoundCacheData iSoundCacheData
            , ISoundApplier iSoundApplier
            , Scheduler visualThreadScheduler) throws Throwable {
        ThreadType.checkNoVisualThread();

        this.appLogger = appLoggerLoc;
        this.iSoundCacheData = iSoundCacheData;
        this.iSoundApplier = iSoundApplier;
        this.rxHandlerToRealSoundOptsChange = new RxHandlerCommon(visualThreadScheduler);

        List<SoundOptions> soundOptionsAll = iSoundCacheData.getAllSoundOptions();
        if (CollectionUtilsFm.isEmpty(soundOptionsAll)) {
            SoundOptions soundOptionsDefault = SoundOptions.createDefaultInstance();
            SoundOptions soundOptionsInserted = iSoundCacheData.insertSoundOptions(soundOptionsDefault);
            // The object returned by the store is kept, so later updates carry its id.
            this.soundOptionsRef.set(soundOptionsInserted);
        } else {
            this.soundOptionsRef.set(soundOptionsAll.get(0));
        }

        this.inited = true;
    }

    protected SoundUpdaterThread createFtStartSoundUpdaterThread() {
        // The logger is read on each call rather than captured, so the thread uses the one set
        // later by init().
        SoundUpdaterThread soundUpdaterThreadLoc = new SoundUpdaterThread() {
            @Override
            public IAppLogger getAppLogger() {
                return SoundCacheProvider.this.appLogger;
            }
        };
        soundUpdaterThreadLoc.startThread();
        return soundUpdaterThreadLoc;
    }

    public boolean isInitedAndApplied() {
        boolean result = false;
        if (inited && applied) {
            result = true;
        }
        return result;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void applyNewSoundOptions(SoundOptions soundOptionsNew
            , boolean needToApplyToPlayers) throws Throwable {
        ThreadType.checkNoVisualThread();

        applyNewSoundOptionsCore(soundOptionsNew, needToApplyToPlayers, REAL_SOUND_OPTS_CHANGE_DELAY_MS);
    }

    /**
     * Same path as applyNewSoundOptions(), with no debounce delay.
     */
    public void applyNewSoundOptionsBySpVlcPlayers(SoundOptions soundOptionsNew
            , boolean needToApplyToPlayers) throws Throwable {
        ThreadType.checkNoVisualThread();

        applyNewSoundOptionsCore(soundOptionsNew, needToApplyToPlayers, SP_VLC_PLAYERS_SOUND_OPTS_CHANGE_DELAY_MS);
    }

    protected void applyNewSoundOptionsCore(SoundOptions soundOptionsNew
            , boolean needToApplyToPlayers, long delayBeforeApplingToPlayers)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        Objects.requireNonNull(soundOptionsNew);

        // Before init() the call does nothing: the new options are not even kept in memory.
        if (!inited) return;

        String debugInfoBeforeCorrecting = SoundOptions.getDebugInfo(soundOptionsNew, null);

        // Correct the values if needed
        soundOptionsNew = SoundOptions.correctValuesIfNeed(soundOptionsNew);
        String debugAfterCorrecting = SoundOptions.getDebugInfo(soundOptionsNew, null);

        String message = "soundOptionsNew before correcting: \n"
                + debugInfoBeforeCorrecting
                + "\n soundOptionsNew after correcting: \n"
                + debugAfterCorrecting;

        // Keep the id of the stored options
        SoundOptions soundOptionsCurr = soundOptionsRef.get();
        // The stored id is carried over, so updateSoundOptions() targets the record loaded or
        // inserted in init().
        soundOptionsNew.setId(soundOptionsCurr.getId());
        // Readers see the new options at once, before the delayed save and apply.
        soundOptionsRef.set(soundOptionsNew);

        // After the delay, save to the DB and apply to all players on the sound updater thread
        if (needToApplyToPlayers) {
            // Cancel a pending delayed apply, so only the latest options get saved and applied;
            // a call without applying leaves a pending one in place.
            this.rxHandlerToRealSoundOptsChange.removeCallbacks(null);
            // Effectively final copy for use in the inner class
            SoundOptions soundOptionsNewToSaveIntoDb = soundOptionsNew;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Save first, then update the players, both in one event on the updater thread
                    // rather than on the handler's thread.
                    RunnableAsSafe runnableAsSafe = new RunnableAsSafe(appLogger, () -> {
                        iSoundCacheData.updateSoundOptions(soundOptionsNewToSaveIntoDb);
                        iSoundApplier.applyNewSoundOptionsToAllPlayers();
                    });
                    SoundUpdaterEvent event = new SoundUpdaterEvent(SoundUpdaterEventType.SoundCacheProvider_applyNewSoundOptionsCore
                            , runnableAsSafe);
                    soundUpdaterThread.addEvent(event);
                }
            };
            // Runs on the visual-thread handler after the delay; that run only enqueues the event.
            rxHandlerToRealSoundOptsChange.postDelayed(runnable, delayBeforeApplingToPlayers);
        }
    }

    // Returns a copy of the current options, or null when not inited
    public SoundOptions getCurrSoundOptionsAsSafe() {
        SoundOptions result = null;

        try {
            if (inited) {
                // Clone here to avoid changes from outside
                result = SoundOptions.cloneAsSafe(appLogger, soundOptionsRef.get());
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    // Returns 100 when the volume is not known
    public int getSoundVolumeBySoundVolTrackTypeAsSafe(SoundVolTrackType soundVolTrackType) {
        // 100 is returned for a null type, missing options, a null volume or any error. intValue()
        // truncates, so 55.9 becomes 55.
        int result = 100;

        try {
            if (soundVolTrackType != null) {
                // Not gated by inited: before init() this reads the new SoundOptions the field
                // starts with.
                SoundOptions source = this.soundOptionsRef.get();
                if (source != null) {
                    SoundOptions soundOptionsClone = SoundOptions.cloneAsSafe(appLogger, source);
                    Float resultAsFloat = soundOptionsClone.getVolumeBySoundVolTrackType(soundVolTrackType);
                    if (resultAsFloat != null) {
                        result = resultAsFloat.intValue();
                    }
                }
            }
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }
}
