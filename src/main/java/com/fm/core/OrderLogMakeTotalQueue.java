/*
 * Collects the total-queue rows logged for one order-log stage, tagged with the total-queue stage
 * id. It works the same way as the order-queue stage: rows are added through
 * OrderLog.addCyclicProcessOneRow, and the list it returns replaces the stored one.
 */
package com.fm.core;

import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class OrderLogMakeTotalQueue implements IOrderLogStage, Serializable {
    /**
     * Fixed when the object is built and part of equals, so it separates this stage from others
     * that share the same row type.
     */
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_MAKE_TOTAL_QUEUE.getId();
    private ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> recs = new ArrayList<>();

    public void addOrderLogMakeTotalOrOrderQueueOneRow(OrderLogMakeTotalOrOrderQueueOneRow newRow){
        setRecs(
                OrderLog.addCyclicProcessOneRow(
                        getRecs(),
                        newRow
                )
        );
    }

    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    public void clearRecs() {
        this.recs.clear();
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up here.
     */
    public ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> getRecs() {
        return recs;
    }

    public void setRecs(ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> recs) {
        this.recs = recs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogMakeTotalQueue)) return false;
        OrderLogMakeTotalQueue that = (OrderLogMakeTotalQueue) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getRecs(), that.getRecs());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getRecs());
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }
}
