/*
 * Serializable parameter object for an opacity fade-out: the system time in milliseconds when it
 * starts, its duration, and the opacity it ends at, which defaults to 0f. The end opacity goes
 * through AnyValueCheckers.throwIfValueNotIn0to1 before being stored, so if that throws the
 * earlier value remains. equals and hashCode compare all three fields, so equal values mean equal
 * commands.
 */
package com.fm.core;

import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class FadeOutOpacityCmdParam implements Serializable {

    private long systemTimeToFadeStartMs;
    private long fadeInOutDuration;
    private float endOpacityFrom0to1 = 0f;


    public long getSystemTimeToFadeStartMs() {
        return systemTimeToFadeStartMs;
    }
    public void setSystemTimeToFadeStartMs(long systemTimeToFadeStartMs) {
        this.systemTimeToFadeStartMs = systemTimeToFadeStartMs;
    }
    public long getFadeInOutDuration() {
        return fadeInOutDuration;
    }
    public void setFadeInOutDuration(long fadeInOutDuration) {
        this.fadeInOutDuration = fadeInOutDuration;
    }
    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }
    public float getEndOpacityFrom0to1() {
        return endOpacityFrom0to1;
    }
    public void setEndOpacityFrom0to1(float endOpacityFrom0to1) throws Throwable {
        AnyValueCheckers.throwIfValueNotIn0to1(endOpacityFrom0to1);
        this.endOpacityFrom0to1 = endOpacityFrom0to1;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FadeOutOpacityCmdParam)) return false;
        FadeOutOpacityCmdParam that = (FadeOutOpacityCmdParam) o;
        // Float.compare makes NaN equal to itself and -0.0f unequal to 0.0f, matching the Float
        // hashing used by Objects.hash.
        return getSystemTimeToFadeStartMs() == that.getSystemTimeToFadeStartMs() && getFadeInOutDuration() == that.getFadeInOutDuration() && Float.compare(that.getEndOpacityFrom0to1(), getEndOpacityFrom0to1()) == 0;
    }
    @Override
    public int hashCode() {
        return Objects.hash(getSystemTimeToFadeStartMs(), getFadeInOutDuration(), getEndOpacityFrom0to1());
    }

}
