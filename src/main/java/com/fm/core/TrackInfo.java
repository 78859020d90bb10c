/*
 * Tracks the download state of one track. At construction it copies the track's id, ident,
 * expected size and cached and error flags, and it keeps a map from each chunk to a loaded flag.
 * setCached, setError and startDownloading switch the state flags, and setCached and setError also
 * empty the chunk map. Callers fill the map with assignChunks, mark progress with putChunk, pick
 * work with getUnloadedChunk and read a percentage from getDownloadingProgress. Every map access
 * synchronizes on the map object.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TrackInfo implements Cloneable, Serializable {

	private static final String TAG = TrackInfo.class.getName();

	/**
	 * Values are copied once, so later changes to the track object do not show up here.
	 * downloadStarted always starts false, whatever the track says.
	 */
	public TrackInfo(PlaylistBaseTrack track) {
		this.ID = track.id;
		this.ident = track.ident;
		this.cached = track.loaded;
		this.sizeMustBe = track.getDataSizeMustBe();
		this.hasError = track.hasError;
		this.downloadStarted = false;
	}

	public long ID;
	private String ident;
	public long sizeMustBe;
	// Key - chunk, value - downloaded or not
	private volatile HashMap<OneTsFile, Boolean> tsFiles = new HashMap<OneTsFile, Boolean>();
	private boolean downloadStarted = false;
	private boolean hasError = false;
	private boolean cached = false;

	public static TrackInfo createForTests(long ID, String ident, boolean cached, boolean hasError, long size) {
		PlaylistBaseTrack track = new PlaylistBaseTrack();
		track.id = ID;
		track.ident = ident;
		track.loaded = cached;
		track.hasError = hasError;
		track.trackQualityDescrMustBe.fileSize = size;

		return new TrackInfo(track);
	}

	public boolean cached() {
		return cached;
	}

	public boolean hasError() { return hasError; }

	public boolean isDownloadStarted() { return downloadStarted;}

	/**
	 * Empties the chunk map and clears the started and error flags, whether value is true or
	 * false.
	 */
	public void setCached(boolean value) {
		cached = value;
		assignChunks(null);
		downloadStarted = false;
		hasError = false;
	}

	public void setError() {
		hasError = true;
		cached = false;
		assignChunks(null);
		downloadStarted = false;
	}
	/**
	 * Unlike setCached and setError, this leaves the chunk map alone, so chunks assigned before
	 * the call keep their loaded state.
	 */
	public void startDownloading() {
		cached = false;
		hasError = false;
		downloadStarted = true;
	}

	/**
	 * A cached track reports 100 no matter what its chunks say. Otherwise the result is the
	 * integer percentage of loaded chunks, rounded down: 3 of 8 loaded gives 300 / 8 = 37. An
	 * empty map gives 0 and skips the division.
	 */
	public int getDownloadingProgress() {
		if(cached)
			return 100;

		int result = 0;
		synchronized (tsFiles) {
			if(!tsFiles.isEmpty()) {
				int count = 0;
				for(Boolean loaded : tsFiles.values()) {
					if(loaded)
						count++;
				}
				result = (count * 100)/tsFiles.values().size();
			}
		}

		return result;
	}

	public void assignChunks(List<OneTsFile> tsFilesList) {
		synchronized (tsFiles) {
			tsFiles.clear();
			if(tsFilesList != null) {
				for(OneTsFile chunk : tsFilesList) {
					tsFiles.put(chunk, false);
				}
			}
		}
	}

	public void putChunk(OneTsFile chunk, boolean loaded) {
		synchronized (tsFiles) {
			tsFiles.put(chunk, loaded);
		}
	}

	/**
	 * Returns the first unloaded chunk in HashMap iteration order, which need not match the order
	 * given to assignChunks. Returns null when the map is empty or every chunk is loaded.
	 */
	public OneTsFile getUnloadedChunk() {
		OneTsFile result = null;
		synchronized (tsFiles) {
			for (OneTsFile chunk : tsFiles.keySet()) {
				if (!tsFiles.get(chunk)) {
					result = chunk;
					break;
				}
			}
		}
		return result;
	}

	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}

	@Override
	public String toString() {
		return "TrackInfo{" +
				"ID=" + ID +
				", ident='" + ident + '\'' +
				", size=" + sizeMustBe +
				", chunks=" + tsFiles +
				", downloadStarted=" + downloadStarted +
				", hasError=" + hasError +
				", cached=" + cached +
				'}';
	}

	/**
	 * Object.clone copies fields by reference, so the copy shares the same tsFiles map with the
	 * original. If cloning fails, the error is logged and null is returned.
	 */
	public TrackInfo cloneAsSafe(IAppLogger iLoggerFM)
	{
		TrackInfo clonedTrackInfo = null;
		try {
			clonedTrackInfo = (TrackInfo) super.clone();
		} catch (Throwable t) {
			iLoggerFM.logError(TAG, "", t);
		}
		return clonedTrackInfo;
	}

	protected static ConvertUtils getConvertUtils() {
		return ConvertUtils.getInstance();
	}


}
