/*
 * Serializable parameter object for a fade-in: the system time in milliseconds when the fade
 * starts, how long it lasts, and the volume it starts from. Values go in through setters. The
 * start volume is first passed to AnyValueCheckers.throwIfValueNotIn0to1, so if that throws, the
 * old value stays. equals and hashCode compare all three fields.
 */
package com.fm.core;

import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class FadeInCmdParam implements Serializable {

	private long systemTimeToFadeStartMs;
	private long fadeInOutDuration;
	private float startVolumeFrom0to1inPercents = 0f;

		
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
	public float getStartVolumeFrom0to1inPercents() {
		return startVolumeFrom0to1inPercents;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FadeInCmdParam)) return false;
		FadeInCmdParam that = (FadeInCmdParam) o;
		// Float.compare makes NaN equal to NaN and keeps 0.0f and -0.0f apart, which matches how
		// Objects.hash hashes the boxed Float.
		return getSystemTimeToFadeStartMs() == that.getSystemTimeToFadeStartMs() && getFadeInOutDuration() == that.getFadeInOutDuration() && Float.compare(that.getStartVolumeFrom0to1inPercents(), getStartVolumeFrom0to1inPercents()) == 0;
	}
	@Override
	public int hashCode() {
		return Objects.hash(getSystemTimeToFadeStartMs(), getFadeInOutDuration(), getStartVolumeFrom0to1inPercents());
	}
	public void setStartVolumeFrom0to1inPercents(float startVolumeFrom0to1inPercents) throws Throwable {
		AnyValueCheckers.throwIfValueNotIn0to1(startVolumeFrom0to1inPercents);
		this.startVolumeFrom0to1inPercents = startVolumeFrom0to1inPercents;
	}
	protected ConvertUtils getConvertUtils(){
		return ConvertUtils.getInstance();
	}
}
