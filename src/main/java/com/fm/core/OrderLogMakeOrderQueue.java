/*
 * Collects the order-queue rows logged for one order-log stage, tagged with the order-queue stage
 * id. New rows go through OrderLog.addCyclicProcessOneRow, and the list it returns replaces the
 * stored one. The list can also be read, replaced or emptied directly.
 */
package com.fm.core;

import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class OrderLogMakeOrderQueue implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_MAKE_ORDER_QUEUE.getId();
    private ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> recs = new ArrayList<>();

    /**
     * Passes the current list and the new row to the helper and stores whatever list comes back,
     * so the result depends on that helper rather than on a plain append.
     */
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

    /**
     * Empties the live list in place. If a null list was set earlier, this throws
     * NullPointerException.
     */
    public void clearRecs() {
        this.recs.clear();
    }

    public ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> getRecs() {
        return recs;
    }

    public void setRecs(ArrayList<OrderLogMakeTotalOrOrderQueueOneRow> recs) {
        this.recs = recs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogMakeOrderQueue)) return false;
        OrderLogMakeOrderQueue that = (OrderLogMakeOrderQueue) o;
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
