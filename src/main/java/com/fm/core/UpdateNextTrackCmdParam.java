/*
 * Wraps one TotalMainQTrack as a serializable command parameter. Equality and hash code depend
 * only on that track, so two parameters holding equal tracks are equal, and two holding null are
 * equal too.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings({"ClassHasNoToStringMethod", "ClassWithTooManyMethods"})

public class UpdateNextTrackCmdParam implements Serializable {

    private TotalMainQTrack nextTrack;

    public UpdateNextTrackCmdParam() {
    }

    // Returns the instance ConvertUtils.getInstance provides; being protected, a subclass can
    // override it to supply another instance.
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public TotalMainQTrack getNextTrack() {
        return nextTrack;
    }

    public void setNextTrack(TotalMainQTrack nextTrack) {
        this.nextTrack = nextTrack;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateNextTrackCmdParam)) return false;
        UpdateNextTrackCmdParam that = (UpdateNextTrackCmdParam) o;
        // Delegates to TotalMainQTrack.equals through Objects.equals, which treats two nulls as
        // equal.
        return Objects.equals(getNextTrack(), that.getNextTrack());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getNextTrack());
    }
}
