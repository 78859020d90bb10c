/*
 * Mutable, serializable record of one track being downloaded: the PlaylistBaseTrack, its queue
 * kind, its byte size, its percent done and an optional audio order id. Size and progress start at
 * zero and are set later through setters, with no range check on the percent. cloneMeAsSafe gives
 * a shallow copy that shares the track object.
 */
package com.fm.core;

import com.fm.core.enums.DownloadQueueTrackEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;

public class DownloadingTrack implements Cloneable, Serializable {

	private static final String TAG = DownloadingTrack.class.getName();

	private PlaylistBaseTrack track = null;
	private DownloadQueueTrackEnum downloadQueueTrackEnum = null;
	private long dataSize = 0;
	private int percentDone = 0;
	/**
	 * Stays null unless the three-argument constructor or setAudioOrderId sets it.
	 */
	private Long audioOrderId = null;

	public DownloadingTrack(PlaylistBaseTrack track, DownloadQueueTrackEnum downloadQueueTrackEnum) {
		this.track = track;
		this.downloadQueueTrackEnum = downloadQueueTrackEnum;
	}

	public DownloadingTrack(PlaylistBaseTrack track, DownloadQueueTrackEnum downloadQueueTrackEnum,
							final Long audioOrderId) {
		this.track = track;
		this.downloadQueueTrackEnum = downloadQueueTrackEnum;
		this.audioOrderId = audioOrderId;
	}

	public PlaylistBaseTrack getTrack() {
		return track;
	}
	public void setTrack(PlaylistBaseTrack track) {
		this.track = track;
	}
	public DownloadQueueTrackEnum getDownloadQueueTrackEnum() {
		return downloadQueueTrackEnum;
	}
	public long getDataSize() {
		return dataSize;
	}
	/**
	 * Divides the byte count by 1048576, i.e. 1024 × 1024, in float arithmetic, so 5242880 bytes
	 * gives 5.0.
	 */
	public float getDataSizeInMb() {
		return this.dataSize / 1048576f;
	}
	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}
	public int getPercentDone() {
		return percentDone;
	}
	public void setPercentDone(int percentDone) {
		this.percentDone = percentDone;
	}

	public Long getAudioOrderId() {
		return audioOrderId;
	}

	public void setAudioOrderId(Long audioOrderId) {
		this.audioOrderId = audioOrderId;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * If clone throws, the error is logged through appLogger and null is returned instead.
	 */
	public DownloadingTrack cloneMeAsSafe(final IAppLogger appLogger) {
		DownloadingTrack result = null;

		try {
			result = (DownloadingTrack) this.clone();
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}

		return result;
	}

}
