/*
 * Holds one timestamped snapshot of a download queue for the order log: the queue size, this
 * item's position in it, the track being downloaded, the local command state and the player flags.
 * Every field starts as null and is filled only through its setter, so readers must handle any
 * field that is still unset. Equality and hashing cover all six fields plus whatever the base
 * entity compares, which keeps the two consistent for use in lists and hash-based collections.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.libcore4all.core.BaseEntity;

import java.util.Objects;

public class OrderLogMakeDownloadQueueOneRow extends BaseEntity {
    private OrderLogDblTime time = null;
    private Long downloadQueueCount = null;
    private Long myIndexInDownloadQueue = null;
    private OrderLogCurrDownloadingTrack currDownloadingTrack = null;
    /**
     * Compared by reference in equals. That is exact for enum constants and lets two unset values
     * match.
     */
    private AudioOrderCommandStateEnum localState = null;
    private OrderLogPlayerStates playerStates = null;

    public OrderLogDblTime getTime() {
        return time;
    }

    public void setTime(OrderLogDblTime time) {
        this.time = time;
    }

    public Long getDownloadQueueCount() {
        return downloadQueueCount;
    }

    public void setDownloadQueueCount(Long downloadQueueCount) {
        this.downloadQueueCount = downloadQueueCount;
    }

    public Long getMyIndexInDownloadQueue() {
        return myIndexInDownloadQueue;
    }

    public void setMyIndexInDownloadQueue(Long myIndexInDownloadQueue) {
        this.myIndexInDownloadQueue = myIndexInDownloadQueue;
    }

    public OrderLogCurrDownloadingTrack getCurrDownloadingTrack() {
        return currDownloadingTrack;
    }

    public void setCurrDownloadingTrack(OrderLogCurrDownloadingTrack currDownloadingTrack) {
        this.currDownloadingTrack = currDownloadingTrack;
    }

    public AudioOrderCommandStateEnum getLocalState() {
        return localState;
    }

    public void setLocalState(AudioOrderCommandStateEnum localState) {
        this.localState = localState;
    }

    public OrderLogPlayerStates getPlayerStates() {
        return playerStates;
    }

    public void setPlayerStates(OrderLogPlayerStates playerStates) {
        this.playerStates = playerStates;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogMakeDownloadQueueOneRow)) return false;
        // Rows that differ in the base entity's own state are unequal even when all six fields
        // here match.
        if (!super.equals(o)) return false;
        OrderLogMakeDownloadQueueOneRow that = (OrderLogMakeDownloadQueueOneRow) o;
        return Objects.equals(getTime(), that.getTime()) &&
                Objects.equals(getDownloadQueueCount(), that.getDownloadQueueCount()) &&
                Objects.equals(getMyIndexInDownloadQueue(), that.getMyIndexInDownloadQueue()) &&
                Objects.equals(getCurrDownloadingTrack(), that.getCurrDownloadingTrack()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getPlayerStates(), that.getPlayerStates());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, including the base hash, so the hash stays in step with
        // equality.
        return Objects.hash(super.hashCode(), getTime(), getDownloadQueueCount(), getMyIndexInDownloadQueue(), getCurrDownloadingTrack(), getLocalState(), getPlayerStates());
    }

}
