/*
 * Stage record for building the download queue, holding a flag named useOnlinePlayingForOrders and
 * a bounded list of rows. Rows go through OrderLog.addCyclicProcessOneRow, and the fixed stage
 * index lets OrderLog label this stage in the server array.
 */
package com.fm.core;

import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class OrderLogMakeDownloadQueue implements IOrderLogStage, Serializable {
    private final long stageIndex = OrderLogStageEnum.ORDER_LOG_MAKE_DOWNLOAD_QUEUE.getId();

    /**
     * Boxed Boolean, so null means the flag was never set, distinct from false.
     */
    private Boolean useOnlinePlayingForOrders = null;

    private ArrayList<OrderLogMakeDownloadQueueOneRow> recs = new ArrayList<>();

    public OrderLogMakeDownloadQueue() {
    }

    /**
     * Assigns the new row its id and trims the list to OrderLog.MAX_CYCLIC_PROCESS_RECS_COUNT
     * while keeping the first row; a null row is ignored.
     */
    public void addOrderLogMakeDownloadQueueOneRow(OrderLogMakeDownloadQueueOneRow newRow) {
        setRecs(OrderLog.addCyclicProcessOneRow(getRecs(), newRow));
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public ArrayList<OrderLogMakeDownloadQueueOneRow> getRecs() {
        return recs;
    }

    public void setRecs(ArrayList<OrderLogMakeDownloadQueueOneRow> recs) {
        this.recs = recs;
    }

    /**
     * Empties the existing list in place rather than replacing it, so references from getRecs see
     * the change.
     */
    public void clearRecs() {
        recs.clear();
    }

    @Override
    public long getStageIndex() {
        return stageIndex;
    }

    public Boolean getUseOnlinePlayingForOrders() {
        return useOnlinePlayingForOrders;
    }

    public void setUseOnlinePlayingForOrders(Boolean useOnlinePlayingForOrders) {
        this.useOnlinePlayingForOrders = useOnlinePlayingForOrders;
    }

    /**
     * The flag, the rows and the constant stage index all take part; hashCode uses the same three.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogMakeDownloadQueue)) return false;
        OrderLogMakeDownloadQueue that = (OrderLogMakeDownloadQueue) o;
        return stageIndex == that.stageIndex &&
                Objects.equals(getUseOnlinePlayingForOrders(), that.getUseOnlinePlayingForOrders()) &&
                Objects.equals(getRecs(), that.getRecs());
    }

    @Override
    public int hashCode() {
        return Objects.hash(stageIndex, getUseOnlinePlayingForOrders(), getRecs());
    }
}
