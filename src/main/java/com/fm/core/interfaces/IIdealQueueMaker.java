/*
 * A single factory method that builds a List of IdealQueueTrack from a logger, an isShort flag, an
 * IRuntimeCache, a Calendar right border and two millisecond integers. It may throw any Throwable.
 */
package com.fm.core.interfaces;

import com.fm.core.IdealQueueTrack;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.util.Calendar;
import java.util.List;

public interface IIdealQueueMaker {

	List<IdealQueueTrack> makeQueue(IAppLogger logger, boolean isShort, IRuntimeCache ownerRuntimeCache,
			Calendar rightBorderCal, int delayBetweenTracksMsec, int delta_taken_msec) throws Throwable;

}
