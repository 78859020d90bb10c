/*
 * Read-only player view: a playing flag, duration and current time in milliseconds, and the
 * current track as a TotalMainQTrack.
 */
package com.fm.core.interfaces;

import com.fm.core.TotalMainQTrack;

public interface ICustomPlayer {

	boolean isPlaying();

	long getPureDuration() throws Throwable;

	long getCurrentTimeMsec() throws Throwable;

	public TotalMainQTrack getCurrentTrackAsClone() throws Throwable;

}
