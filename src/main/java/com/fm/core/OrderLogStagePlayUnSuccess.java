/*
 * Records the order-log stage for a failed playback: when it happened, the local command state, an
 * error text and the player flags at that moment. It carries the same time and state as the
 * success stage plus the failure details, and its own stage id from the enum keeps it apart from
 * that stage. Equality and hashing cover all five fields.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStagePlayUnSuccess implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_PLAY_UN_SUCCESS.getId();
    private OrderLogDblTime stageTime = null;
    private AudioOrderCommandStateEnum localState = null;
    /**
     * Free text with no format enforced here. Null means no error text was stored.
     */
    private String error = null;
    private OrderLogPlayerStates playerStates = null;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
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
        if (!(o instanceof OrderLogStagePlayUnSuccess)) return false;
        OrderLogStagePlayUnSuccess that = (OrderLogStagePlayUnSuccess) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getStageTime(), that.getStageTime()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getError(), that.getError()) &&
                Objects.equals(getPlayerStates(), that.getPlayerStates());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getStageTime(), getLocalState(), getError(), getPlayerStates());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
