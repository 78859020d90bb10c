/*
 * Records the order-log stage for a successful playback: the time it happened and the local
 * command state. Unlike the unsuccessful stage, it carries no error text or player flags. The
 * stage id is fixed from the stage enum, and equality and hashing use the id, the time and the
 * state.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStagePlaySuccess implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_PLAY_SUCCESS.getId();
    private OrderLogDblTime stageTime = null;
    private AudioOrderCommandStateEnum localState = null;

    public OrderLogDblTime getStageTime() {
        return stageTime;
    }

    public void setStageTime(OrderLogDblTime stageTime) {
        this.stageTime = stageTime;
    }

    public AudioOrderCommandStateEnum getLocalState() {
        return localState;
    }

    public void setLocalState(AudioOrderCommandStateEnum localState) {
        this.localState = localState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogStagePlaySuccess)) return false;
        OrderLogStagePlaySuccess that = (OrderLogStagePlaySuccess) o;
        // Two records match when both time and state agree, with two null values counting as
        // equal.
        return stageIndex == that.stageIndex &&
                Objects.equals(getStageTime(), that.getStageTime()) &&
                getLocalState() == that.getLocalState();
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getStageTime(), getLocalState());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
