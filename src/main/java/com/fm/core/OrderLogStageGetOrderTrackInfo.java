/*
 * Records the order-log stage that fetches information about the ordered track: a start time, an
 * end time, the local command state and the track identifier. Unlike the single-time stages it
 * spans an interval, so a record can hold a start with no end yet. The stage id is fixed from the
 * enum, and equality and hashing include all fields.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStageGetOrderTrackInfo implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_GET_ORDER_TRACK_INFO.getId();
    private OrderLogDblTime timeStart = null;
    /**
     * Nothing here checks that timeEnd comes after timeStart. The setters accept any pair,
     * including nulls.
     */
    private OrderLogDblTime timeEnd = null;
    private AudioOrderCommandStateEnum localState = null;
    /**
     * Compared with Objects.equals, so the identifier must match exactly, including case.
     */
    private String orderTrackIdent = null;

    public OrderLogDblTime getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(OrderLogDblTime timeStart) {
        this.timeStart = timeStart;
    }

    public OrderLogDblTime getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(OrderLogDblTime timeEnd) {
        this.timeEnd = timeEnd;
    }

    public AudioOrderCommandStateEnum getLocalState() {
        return localState;
    }

    public void setLocalState(AudioOrderCommandStateEnum localState) {
        this.localState = localState;
    }

    public String getOrderTrackIdent() {
        return orderTrackIdent;
    }

    public void setOrderTrackIdent(String orderTrackIdent) {
        this.orderTrackIdent = orderTrackIdent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogStageGetOrderTrackInfo)) return false;
        OrderLogStageGetOrderTrackInfo that = (OrderLogStageGetOrderTrackInfo) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getTimeStart(), that.getTimeStart()) &&
                Objects.equals(getTimeEnd(), that.getTimeEnd()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getOrderTrackIdent(), that.getOrderTrackIdent());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getTimeStart(), getTimeEnd(), getLocalState(), getOrderTrackIdent());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
