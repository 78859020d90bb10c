/*
 * Parameter holding a track position in milliseconds, 0 by default, compared and hashed by that
 * value alone.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class SetTrackPositionForServerCmdParam implements Serializable {

    private long positionMs = 0;

    /**
     * Overridable accessor for the shared ConvertUtils instance.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public long getPositionMs() {
        return positionMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetTrackPositionForServerCmdParam)) {
            return false;
        }
        SetTrackPositionForServerCmdParam that = (SetTrackPositionForServerCmdParam) o;
        return getPositionMs() == that.getPositionMs();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPositionMs());
    }
}
