/*
 * Carries the delay in milliseconds to wait before playback starts; equality and hash depend on
 * that delay alone.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class PlayCmdParam implements Serializable {

    private long delayBeforePlayMs;

    public long getDelayBeforePlayMs() {
        return delayBeforePlayMs;
    }

    public void setDelayBeforePlayMs(final long delayBeforePlayMs) {
        this.delayBeforePlayMs = delayBeforePlayMs;
    }

    /**
     * Protected and non-final, so a subclass can supply a different ConvertUtils; nothing else in
     * this class calls it.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayCmdParam)) return false;
        PlayCmdParam that = (PlayCmdParam) o;
        return getDelayBeforePlayMs() == that.getDelayBeforePlayMs();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDelayBeforePlayMs());
    }

}
