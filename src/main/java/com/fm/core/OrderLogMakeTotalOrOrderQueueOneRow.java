/*
 * Holds one timestamped snapshot taken while building the total queue or the order queue: whether
 * the track must play online, the queue size, this entry's position, the local command state, the
 * track now playing and the player flags. Both OrderLogMakeTotalQueue and OrderLogMakeOrderQueue
 * store lists of these rows, so one type serves both stages. Fields start null and stay null until
 * set, and equality covers every field plus the base entity's check.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.libcore4all.core.BaseEntity;

import java.util.Objects;

public class OrderLogMakeTotalOrOrderQueueOneRow extends BaseEntity {
    private OrderLogDblTime time = null;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never recorded. Equals
     * treats null and false as different.
     */
    private Boolean needToPlayOnline = null;
    private Long queueCount = null;
    /**
     * The position only has meaning beside queueCount from the same row. Nothing here checks that
     * it lies inside the queue.
     */
    private Long myIndexInQueue = null;
    private AudioOrderCommandStateEnum localState = null;
    private OrderLogCurrPlayingTrack currPlayingTrack = null;
    private OrderLogPlayerStates playerStates = null;

    public OrderLogDblTime getTime() {
        return time;
    }

    public void setTime(OrderLogDblTime time) {
        this.time = time;
    }

    public Boolean getNeedToPlayOnline() {
        return needToPlayOnline;
    }

    public void setNeedToPlayOnline(Boolean needToPlayOnline) {
        this.needToPlayOnline = needToPlayOnline;
    }

    public Long getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(Long queueCount) {
        this.queueCount = queueCount;
    }

    public Long getMyIndexInQueue() {
        return myIndexInQueue;
    }

    public void setMyIndexInQueue(Long myIndexInQueue) {
        this.myIndexInQueue = myIndexInQueue;
    }

    public AudioOrderCommandStateEnum getLocalState() {
        return localState;
    }

    public void setLocalState(AudioOrderCommandStateEnum localState) {
        this.localState = localState;
    }

    public OrderLogCurrPlayingTrack getCurrPlayingTrack() {
        return currPlayingTrack;
    }

    public void setCurrPlayingTrack(OrderLogCurrPlayingTrack currPlayingTrack) {
        this.currPlayingTrack = currPlayingTrack;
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
        if (!(o instanceof OrderLogMakeTotalOrOrderQueueOneRow)) return false;
        // The base entity's equality is checked first, so rows that differ there never match.
        if (!super.equals(o)) return false;
        OrderLogMakeTotalOrOrderQueueOneRow oneRow = (OrderLogMakeTotalOrOrderQueueOneRow) o;
        return Objects.equals(getTime(), oneRow.getTime()) &&
                Objects.equals(getNeedToPlayOnline(), oneRow.getNeedToPlayOnline()) &&
                Objects.equals(getQueueCount(), oneRow.getQueueCount()) &&
                Objects.equals(getMyIndexInQueue(), oneRow.getMyIndexInQueue()) &&
                getLocalState() == oneRow.getLocalState() &&
                Objects.equals(getCurrPlayingTrack(), oneRow.getCurrPlayingTrack()) &&
                Objects.equals(getPlayerStates(), oneRow.getPlayerStates());
    }

    @Override
    public int hashCode() {
        // Built from the same values that equals compares, so equal rows hash alike in lists and
        // sets.
        return Objects.hash(super.hashCode(), getTime(), getNeedToPlayOnline(), getQueueCount(), getMyIndexInQueue(), getLocalState(), getCurrPlayingTrack(), getPlayerStates());
    }

}
