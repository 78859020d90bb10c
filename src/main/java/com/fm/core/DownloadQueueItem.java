/*
 * Wraps one DownloadingTrack as an entry in the download queue, along with an optional TrackInfo.
 * The size, target URL, ident, name and queue kind are all read through that track and its
 * PlaylistBaseTrack, so those getters need both to be non-null. isNeedToReDownloadTrackReally
 * decides whether the track must be fetched again. cloneMeAsSafe makes a shallow copy that still
 * shares the same DownloadingTrack object.
 */
package com.fm.core;

import com.fm.core.enums.DownloadQueueTrackEnum;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ObjectUtils;

public class DownloadQueueItem implements Cloneable {

	private static final String TAG = DownloadQueueItem.class.getName();
	
	private DownloadingTrack downloadingTrack;

	private TrackInfo trackInfo = null;

	public DownloadQueueItem(DownloadingTrack downloadingTrack) {
		this.downloadingTrack = downloadingTrack;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Object.clone copies fields shallowly, so calling updatePlaylistBaseTrack on the copy also
	 * changes the original's track; if clone throws, the error is logged through appLogger and
	 * null is returned.
	 */
	public DownloadQueueItem cloneMeAsSafe(final IAppLogger appLogger) {
		DownloadQueueItem result = null;

		try {
			result = (DownloadQueueItem) this.clone();
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}

		return result;
	}
	
	public void setTrackInfo(TrackInfo trackInfo) {
		this.trackInfo = trackInfo;
	}
	
	public TrackInfo getTrackInfo() {
		return trackInfo;
	}

	public DownloadingTrack getDownloadingTrack() {
		return downloadingTrack;
	}

	public void setDownloadingTrack(DownloadingTrack downloadingTrack) {
		this.downloadingTrack = downloadingTrack;
	}

	public long getTrackDataSize() {
		return downloadingTrack.getDataSize();
	}

	public String getUrlMustBe() {
		return downloadingTrack.getTrack().trackQualityDescrMustBe.url;
	}

	public String getTrackIdent() {
		return downloadingTrack.getTrack().getTrackIdent();
	}

	public DownloadQueueTrackEnum getDownloadQueueTrackEnum() {
		return downloadingTrack.getDownloadQueueTrackEnum();
	}

	public String getTrackName() {
		return downloadingTrack.getTrack().name;
	}

	public void updatePlaylistBaseTrack(PlaylistBaseTrack playlistBaseTrack) {
		this.downloadingTrack.setTrack(playlistBaseTrack);
	}

	/**
	 * Static so it can accept a null item, which gives false; the result is true only for
	 * MAIN_SCHEDULE or BACK_SCHEDULE.
	 */
	public static boolean isMainOrBackSchedule(final DownloadQueueItem itemLoc) {
		boolean mainOrBackSchedule = false;

		if (itemLoc != null && (itemLoc.getDownloadQueueTrackEnum() == DownloadQueueTrackEnum.MAIN_SCHEDULE
				|| itemLoc.getDownloadQueueTrackEnum() == DownloadQueueTrackEnum.BACK_SCHEDULE) ) {
			mainOrBackSchedule = true;
		}

		return mainOrBackSchedule;
	}

    /**
     * True when the track is not loaded yet, or when it is loaded but the required URL differs
     * from the one actually held; for example must-be "a" and real "b" gives true, while equal
     * URLs on a loaded track give false.
     */
    public boolean isNeedToReDownloadTrackReally() throws Throwable {
        ThreadType.checkNoVisualThread();

        boolean needToReDownloadReally = false;

        PlaylistBaseTrack playlistBaseTrack = downloadingTrack.getTrack();
        if (!playlistBaseTrack.loaded) {//Not downloaded yet
            needToReDownloadReally = true;
        } else {
            boolean urlEquals = ObjectUtils.nullSafeEquals(playlistBaseTrack.trackQualityDescrMustBe.url, playlistBaseTrack.trackQualityDescrReal.url);
            if (!urlEquals) {
                needToReDownloadReally = true;
            }
        }

        return needToReDownloadReally;
    }

}
