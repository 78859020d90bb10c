/*
 * Serializable parameter object for a fade-out: the system time in milliseconds when it starts,
 * its duration, and the volume it ends at, which defaults to 0f. The end volume is passed to
 * AnyValueCheckers.throwIfValueNotIn0to1 before being stored, so a throw keeps the old value.
 * equals and hashCode use all three fields.
 */
package com.fm.core;

import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class FadeOutCmdParam implements Serializable {

	private long systemTimeToFadeStartMs;
	private long fadeInOutDuration;	
	private float endVolumeFrom0to1inPercents = 0f;
	
	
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
	public float getEndVolumeFrom0to1inPercents() {
		return endVolumeFrom0to1inPercents;
	}
	public void setEndVolumeFrom0to1inPercents(float endVolumeFrom0to1inPercents) throws Throwable {
		AnyValueCheckers.throwIfValueNotIn0to1(endVolumeFrom0to1inPercents);
		this.endVolumeFrom0to1inPercents = endVolumeFrom0to1inPercents;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FadeOutCmdParam)) return false;
		FadeOutCmdParam that = (FadeOutCmdParam) o;
		// Comparing the float with Float.compare rather than == makes NaN equal to itself and
		// -0.0f unequal to 0.0f, consistent with the hash of the boxed Float.
		return getSystemTimeToFadeStartMs() == that.getSystemTimeToFadeStartMs() && getFadeInOutDuration() == that.getFadeInOutDuration() && Float.compare(that.getEndVolumeFrom0to1inPercents(), getEndVolumeFrom0to1inPercents()) == 0;
	}
	@Override
	public int hashCode() {
		return Objects.hash(getSystemTimeToFadeStartMs(), getFadeInOutDuration(), getEndVolumeFrom0to1inPercents());
	}
}
