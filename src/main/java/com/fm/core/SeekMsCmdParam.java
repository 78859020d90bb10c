/*
 * Parameter holding a seek position in milliseconds, compared and hashed by that value alone.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class SeekMsCmdParam implements Serializable {

    private long positionMs;

    public long getPositionMs() {
        return positionMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    /**
     * Protected accessor that a subclass can override to supply a different ConvertUtils instance.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekMsCmdParam)) {
            return false;
        }
        SeekMsCmdParam that = (SeekMsCmdParam) o;
        return getPositionMs() == that.getPositionMs();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPositionMs());
    }
}
