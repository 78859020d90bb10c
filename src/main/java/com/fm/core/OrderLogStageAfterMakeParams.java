/*
 * Records the order-log stage reached after playback parameters were built: when it happened, the
 * local command state, whether online playback is needed, the parameters URL, the media segment
 * count and the player flags. The stage id is fixed from the enum and returned through
 * getStageIndex. All other fields start null and are set one by one. Equality and hashing use
 * every field, so a partly filled record only matches another with the same fields unset.
 */
package com.fm.core;

import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogStageAfterMakeParams implements IOrderLogStage, Serializable {
    /**
     * Set once per instance from the stage enum and included in equals and hashCode.
     */
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_STAGE_AFTER_MAKE_PARAMS.getId();
    private OrderLogDblTime stageTime = null;
    private AudioOrderCommandStateEnum localState = null;
    private Boolean needToPlayOnline = null;
    private String paramsUrl = null;
    /**
     * Boxed Long, so null means no count was recorded, which is distinct from zero segments.
     */
    private Long mediaSegmentCount = null;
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

    public Boolean getNeedToPlayOnline() {
        return needToPlayOnline;
    }

    public void setNeedToPlayOnline(Boolean needToPlayOnline) {
        this.needToPlayOnline = needToPlayOnline;
    }

    public String getParamsUrl() {
        return paramsUrl;
    }

    public void setParamsUrl(String paramsUrl) {
        this.paramsUrl = paramsUrl;
    }

    public Long getMediaSegmentCount() {
        return mediaSegmentCount;
    }

    public void setMediaSegmentCount(Long mediaSegmentCount) {
        this.mediaSegmentCount = mediaSegmentCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogStageAfterMakeParams)) return false;
        OrderLogStageAfterMakeParams that = (OrderLogStageAfterMakeParams) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getStageTime(), that.getStageTime()) &&
                getLocalState() == that.getLocalState() &&
                Objects.equals(getNeedToPlayOnline(), that.getNeedToPlayOnline()) &&
                Objects.equals(getParamsUrl(), that.getParamsUrl()) &&
                Objects.equals(getMediaSegmentCount(), that.getMediaSegmentCount()) &&
                Objects.equals(getPlayerStates(), that.getPlayerStates());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records produce equal hashes.
        return Objects.hash(stageIndex, getStageTime(), getLocalState(), getNeedToPlayOnline(), getParamsUrl(), getMediaSegmentCount(), getPlayerStates());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
