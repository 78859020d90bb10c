/*
 * Stage record for the download process stage, holding a bounded list of rows. Its stage index is
 * fixed from OrderLogStageEnum and read by OrderLog when labelling the server array.
 */
package com.fm.core;

import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class OrderLogDownloadProcess implements IOrderLogStage, Serializable {
    /**
     * Constant per class, yet it still takes part in equals and hashCode.
     */
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_DOWNLOAD_PROCESS.getId();

    private ArrayList<OrderLogDownloadProcessOneRow> recs = new ArrayList<>();

    public OrderLogDownloadProcess() {
    }

    /**
     * Delegates to OrderLog.addCyclicProcessOneRow, which assigns the row its id and caps the
     * list; a null row is ignored.
     */
    public void addOrderLogDownloadProcessOneRow(OrderLogDownloadProcessOneRow newRow) {
        setRecs(OrderLog.addCyclicProcessOneRow(getRecs(), newRow));
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    /**
     * Empties the current list in place, so any reference obtained from getRecs sees the clearing
     * too.
     */
    public void clearRecs() {
        recs.clear();
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }

    public ArrayList<OrderLogDownloadProcessOneRow> getRecs() {
        return recs;
    }

    public void setRecs(ArrayList<OrderLogDownloadProcessOneRow> recs) {
        this.recs = recs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogDownloadProcess)) return false;
        OrderLogDownloadProcess that = (OrderLogDownloadProcess) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getRecs(), that.getRecs());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getRecs());
    }

}
