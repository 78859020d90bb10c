/*
 * Value holder pairing a track identifier with a DownloadQueueTrackEnum value; both start null and
 * may stay null.
 */
package com.fm.core;

import com.fm.core.enums.DownloadQueueTrackEnum;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogCurrDownloadingTrack implements Serializable {
    private String trackIdent = null;

    private DownloadQueueTrackEnum downloadQueueType = null;


    public OrderLogCurrDownloadingTrack() {
    }

    public String getTrackIdent() {
        return trackIdent;
    }

    public void setTrackIdent(String trackIdent) {
        this.trackIdent = trackIdent;
    }

    public DownloadQueueTrackEnum getDownloadQueueType() {
        return downloadQueueType;
    }

    public void setDownloadQueueType(DownloadQueueTrackEnum downloadQueueType) {
        this.downloadQueueType = downloadQueueType;
    }

    /**
     * Both fields take part; the enum is compared by identity, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogCurrDownloadingTrack)) return false;
        OrderLogCurrDownloadingTrack that = (OrderLogCurrDownloadingTrack) o;
        return Objects.equals(getTrackIdent(), that.getTrackIdent()) &&
                getDownloadQueueType() == that.getDownloadQueueType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTrackIdent(), getDownloadQueueType());
    }
}
