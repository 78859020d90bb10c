/*
 * Records the order-log stage reached before playback parameters are built: when it happened, the
 * local command state and the player flags. Its stage id comes from the stage enum and is fixed
 * for the instance. Fields start null and are set through the setters. Equality and hashing
 * compare every field, so two records match only when time, state and flags all agree.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStageBeforeMakeParams implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_BEFORE_MAKE_PARAMS.getId();
    private OrderLogDblTime stageTime = null;
    private AudioOrderCommandStateEnum localState = null;
    /**
     * Holds a reference to the flags object. Changing that object later also changes what this
     * record reports and how it compares.
     */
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

    public OrderLogPlayerStates getPlayerStates() {
        return playerStates;
    }

    public void setPlayerStates(OrderLogPlayerStates playerStates) {
        this.playerStates = playerStates;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogStageBeforeMakeParams)) return false;
        OrderLogStageBeforeMakeParams that = (OrderLogStageBeforeMakeParams) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getStageTime(), that.getStageTime()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getPlayerStates(), that.getPlayerStates());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getStageTime(), getLocalState(), getPlayerStates());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
