/*
 * Fades a value, written through subclass hooks, from getFromValue() to getToValue() clamped into
 * the available range, stepping every 70 ms on a background task. start() posts the task, waits up
 * to 5 s for it to begin and returns whether it was marked started. The task sleeps the full delay
 * and then runs the linear fade; cancel() stops only the stepping loop and the final write. Unless
 * canceled, the finally block writes the clamped target and calls onFinished().
 */
package com.fm.providers;

import com.fm.libcore4all.core.StartEndCode;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ThreadUtils;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import java.util.concurrent.CountDownLatch;

public abstract class BaseOpacityFader {
    private static final String TAG = BaseOpacityFader.class.getSimpleName();

    private static final long MAX_WAITING_TIME_MILLIS = 5000L;
    /**
     * Step period; 1000 ms gives a fractional count of about 14.29 steps.
     */
    private static final long INTERVAL_BETWEEN_CHANGES_MILLIS = 70L;
    private long delay;
    private long duration;
    private float realAvailableMinimum;
    private float realAvailableMaximum;

    private volatile StartEndCode startEndValChanging = new StartEndCode();
    private volatile boolean canceled = false;

    public BaseOpacityFader(long delay, long duration
            , float realAvailableMinimum, float realAvailableMaximum) {
        this.delay = delay;
        this.duration = duration;
        this.realAvailableMinimum = realAvailableMinimum;
        this.realAvailableMaximum = realAvailableMaximum;
    }

    /**
     * Equal values count as decreasing; the zero step and the <= exit check still stop the loop at
     * once.
     */
    protected boolean defineIncreasingProcess(float from, float to) {
        boolean increasing = false;
        if (to > from) {
            increasing = true;
        }
        return increasing;
    }

    // Clamps the value into the available range
    protected float convertFromOrToVolume(float fromOrToValue) {
        float realMin = realAvailableMinimum;
        float realMax = realAvailableMaximum;
        float result = fromOrToValue;
        if (result < realMin) {
            result = realMin;
        }
        if (result > realMax) {
            result = realMax;
        }
        return result;
    }

    /**
     * The sign comes from the direction, not from volumeDiff. No difference gives a step of 0, also
     * with a duration of 0 (0 steps), so the exit check stops on the first step.
     */
    protected double defineOneStepDiffVolume(double stepCount, float volumeDiff, boolean increasingProcess) {
        // Example: a difference of 0.7 over 1000 ms gives 14.29 steps of 0.049. With duration 0
        // and a non-zero difference, the division yields Infinity, so the first step passes the
        // target and the loop stops.
        double oneStepDiffVolume = volumeDiff == 0 ? 0 : volumeDiff / stepCount;
        if (increasingProcess) {
            oneStepDiffVolume = Math.abs(oneStepDiffVolume);
        } else {
            oneStepDiffVolume = -Math.abs(oneStepDiffVolume);
        }
        return oneStepDiffVolume;
    }

    // Linear change from the start to the end value, one step per interval
    protected void changeVolumeProc() throws Throwable {
        // Direction comes from the raw values and distance from the clamped ones, so two values
        // clamped to the same bound give a zero step.
        boolean increasingProcess = defineIncreasingProcess(getFromValue(), getToValue());
        double stepCount = duration / (double) INTERVAL_BETWEEN_CHANGES_MILLIS;
        float from = convertFromOrToVolume(getFromValue());
        float to = convertFromOrToVolume(getToValue());
        float volumeDiff = Math.abs(to - from);
        double oneStepDiffVolume = defineOneStepDiffVolume(stepCount, volumeDiff, increasingProcess);
        float currSoundVolume = from;
        // Written even if cancel() came during the delay, because canceled is first checked after
        // the first increment.
        setNewVolume(from);
        boolean exit = false;
        while (!exit) {
            // Example: 0 to 0.7 over 1000 ms writes 0, 0.049 and so on up to about 0.686 every 70
            // ms; the next step reaches 0.7 and exits, and the finally block writes exactly 0.7.
            currSoundVolume += oneStepDiffVolume;
            exit = isNeedToExit(currSoundVolume, increasingProcess);
            if (!exit) {
                setNewVolume(currSoundVolume);
                getThreadUtils().safeSleep(INTERVAL_BETWEEN_CHANGES_MILLIS);
            }
        }
    }

    // Quadratic ease-in value for the given step
    private float getCurrSoundVolume(boolean increasingProcess, int currentStep, float from, float to) {
        float currSoundVol = to;
        // Example: 0 to 1 over 1000 ms at step 5 gives (350 / 1000)^2 = 0.1225, a slow start that
        // speeds up toward the target.
        currSoundVol = (float) (((to - from) / Math.pow(duration, 2))
                * Math.pow(currentStep * INTERVAL_BETWEEN_CHANGES_MILLIS, 2)
                + from);
        currSoundVol = correctVolumeAfterQuadraticFunc(increasingProcess, currSoundVol, to);
        return currSoundVol;
    }

    /**
     * Only an overshoot past the target in the fade's direction is pulled back.
     */
    protected float correctVolumeAfterQuadraticFunc(boolean increasingProcess, float currSoundVol, float to) {
        if (increasingProcess) {
            if (currSoundVol > to) {
                currSoundVol = to;
            }
        } else {
            if (currSoundVol < to) {
                currSoundVol = to;
            }
        }
        return currSoundVol;
    }

    /**
     * canceled wins over the range check, so after cancel() no further step value is written.
     */
    protected boolean isNeedToExit(double currSoundVolume, boolean increasingProcess) {
        boolean needToExit = false;
        if (canceled) {
            needToExit = true;
        } else {
            float to = convertFromOrToVolume(getToValue());
            if (increasingProcess) {
                if (currSoundVolume >= to) {
                    needToExit = true;
                }
            } else {
                if (currSoundVolume <= to) {
                    needToExit = true;
                }
            }
        }
        return needToExit;
    }

    protected ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    /**
     * Returns false when started is not set within MAX_WAITING_TIME_MILLIS or the wait fails; the
     * task keeps running either way.
     */
    public boolean start() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AsyncRXTask.doInBackgroundAsSafe(() -> {
            try {
                // Marked started, then released as soon as the task runs, so start() waits for the
                // task to begin, not for the delay or the fade, and then sees it started.
                startEndValChanging.setStarted(true);
                countDownLatch.countDown();
                // The whole delay is slept even after cancel(); the flag is first seen inside
                // changeVolumeProc().
                getThreadUtils().safeSleep(delay);
                changeVolumeProc();
            } catch (Throwable ex) {
                throw ex;
            } finally {
                // After cancel() the value stays at the last step and onFinished() is skipped;
                // finished is still marked.
                if (!canceled) {
                    float to = convertFromOrToVolume(getToValue());
                    setNewVolume(to);
                    onFinished();
                }
                startEndValChanging.setFinished(true);
            }
        });
        awaitRealExecutionAsSafe(countDownLatch);
        return startEndValChanging.isStarted();
    }

    /**
     * Failures while waiting are logged and swallowed, so start() does not throw from here.
     */
    protected void awaitRealExecutionAsSafe(CountDownLatch countDownLatch) {
        try {
            ThreadUtils.getInstance().awaitFtCicleAndMaxWaitTime(countDownLatch, MAX_WAITING_TIME_MILLIS);
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    /**
     * Only sets the flag; the task sees it at the loop's next check, which comes after the delay.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isStarted() {
        return startEndValChanging.isStarted();
    }

    /**
     * True when both flags are set or both are clear, i.e. before the task marks started or after
     * its finally block marks finished.
     */
    public boolean isNotInChangingValProgress() {
        boolean result = false;
        if (startEndValChanging.isStartedAndFinishedTrue()
                || startEndValChanging.isStartedAndFinishedFalse()) {
            result = true;
        }
        return result;
    }

    protected abstract IAppLogger getAppLogger();

    protected abstract float getFromValue();

    protected abstract float getToValue();

    protected abstract void setNewVolume(float volume);

    protected abstract void onFinished();
}
