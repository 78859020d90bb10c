/*
 * Records the order-log stage at which a command was received, holding only the time and the local
 * command state. The stage id is fixed from the stage enum and returned through getStageIndex. The
 * other two fields start null until set, and equality and hashing use all three values.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStageReceiveCmd implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_RECEIVE_CMD.getId();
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
        if (!(o instanceof OrderLogStageReceiveCmd)) return false;
        OrderLogStageReceiveCmd that = (OrderLogStageReceiveCmd) o;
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
