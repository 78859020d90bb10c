/*
 * One download-process row: timestamps, local command state, a success flag and player states. Its
 * id comes from BaseEntity and is assigned when the row is added through OrderLogDownloadProcess.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.libcore4all.core.BaseEntity;

import java.util.Objects;

public class OrderLogDownloadProcessOneRow extends BaseEntity {
    private OrderLogDblTime time = null;
    private OrderLogDblTime startDownloadingTime = null;
    private OrderLogDblTime endDownloadingTime = null;
    private AudioOrderCommandStateEnum localState = null;
    /**
     * Boxed Boolean, so null means no outcome recorded yet, distinct from false.
     */
    private Boolean successDownloading = null;

    private OrderLogPlayerStates playerStates = null;

    public OrderLogDownloadProcessOneRow() {
    }

    public OrderLogDblTime getTime() {
        return time;
    }

    public void setTime(OrderLogDblTime time) {
        this.time = time;
    }

    public OrderLogDblTime getStartDownloadingTime() {
        return startDownloadingTime;
    }

    public void setStartDownloadingTime(OrderLogDblTime startDownloadingTime) {
        this.startDownloadingTime = startDownloadingTime;
    }

    public OrderLogDblTime getEndDownloadingTime() {
        return endDownloadingTime;
    }

    public void setEndDownloadingTime(OrderLogDblTime endDownloadingTime) {
        this.endDownloadingTime = endDownloadingTime;
    }

    public AudioOrderCommandStateEnum getLocalState() {
        return localState;
    }

    public void setLocalState(AudioOrderCommandStateEnum localState) {
        this.localState = localState;
    }

    public Boolean getSuccessDownloading() {
        return successDownloading;
    }

    public void setSuccessDownloading(Boolean successDownloading) {
        this.successDownloading = successDownloading;
    }

    public OrderLogPlayerStates getPlayerStates() {
        return playerStates;
    }

    public void setPlayerStates(OrderLogPlayerStates playerStates) {
        this.playerStates = playerStates;
    }

    /**
     * super.equals runs first, so the BaseEntity comparison must also pass before the fields are
     * checked; two rows with identical fields but differing base state compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogDownloadProcessOneRow)) return false;
        if (!super.equals(o)) return false;
        OrderLogDownloadProcessOneRow that = (OrderLogDownloadProcessOneRow) o;
        return Objects.equals(getTime(), that.getTime()) &&
                Objects.equals(getStartDownloadingTime(), that.getStartDownloadingTime()) &&
                Objects.equals(getEndDownloadingTime(), that.getEndDownloadingTime()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getSuccessDownloading(), that.getSuccessDownloading()) &&
                Objects.equals(getPlayerStates(), that.getPlayerStates());
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode so the hash stays consistent with the super.equals check above.
        return Objects.hash(super.hashCode(), getTime(), getStartDownloadingTime(), getEndDownloadingTime(), getLocalState(), getSuccessDownloading(), getPlayerStates());
    }
}
