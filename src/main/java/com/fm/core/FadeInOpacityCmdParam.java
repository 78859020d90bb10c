/*
 * Serializable parameter object for an opacity fade-in: the system time in milliseconds when the
 * fade starts, its duration, and the opacity it starts from, which defaults to 0f. The start
 * opacity is checked by AnyValueCheckers.throwIfValueNotIn0to1 before it is stored, so a throw
 * leaves the previous value in place. equals and hashCode cover all three fields, so two commands
 * holding the same values count as equal.
 */
package com.fm.core;

import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class FadeInOpacityCmdParam implements Serializable {

    private long systemTimeToFadeStartMs;
    private long fadeInOutDuration;
    private float startOpacityFrom0to1 = 0f;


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
    public float getStartOpacityFrom0to1() {
        return startOpacityFrom0to1;
    }
    public void setStartOpacityFrom0to1(float startOpacityFrom0to1) throws Throwable {
        AnyValueCheckers.throwIfValueNotIn0to1(startOpacityFrom0to1);
        this.startOpacityFrom0to1 = startOpacityFrom0to1;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FadeInOpacityCmdParam)) return false;
        FadeInOpacityCmdParam that = (FadeInOpacityCmdParam) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, keeping
        // equals in line with hashCode.
        return getSystemTimeToFadeStartMs() == that.getSystemTimeToFadeStartMs() && getFadeInOutDuration() == that.getFadeInOutDuration() && Float.compare(that.getStartOpacityFrom0to1(), getStartOpacityFrom0to1()) == 0;
    }
    @Override
    public int hashCode() {
        return Objects.hash(getSystemTimeToFadeStartMs(), getFadeInOutDuration(), getStartOpacityFrom0to1());
    }

    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

}
