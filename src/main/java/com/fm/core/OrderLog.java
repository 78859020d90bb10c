/*
 * Gathers one object per order-processing stage into a single serializable record and turns it to
 * and from text. Each stage field starts as an empty instance, so the getters return non-null
 * until a setter or deserialization stores null. The static helpers take a caller-supplied Jackson
 * ObjectMapper and IAppLogger. getAsJsonStr and createFromString do a full round trip and return
 * null on failure. createFineJsonStrForServerAsSafe builds a flatter array of labelled strings and
 * returns an empty string on failure. Stage classes call addCyclicProcessOneRow to keep their row
 * lists bounded.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.OrderLogStageEnum;
import com.fm.core.interfaces.IOrderLogStage;
import org.json.JSONArray;
import com.fm.libcore4all.core.BaseEntity;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class OrderLog implements Serializable {
    /**
     * Log tag passed to IAppLogger.logError by every catch block below.
     */
    private static final String TAG = OrderLog.class.getName();
    /**
     * Labels written into each server array element by createElemForArray; the element is plain
     * text, so these are not JSON keys.
     */
    private static final String STAGE_NAME_FIELD = "stage_name";
    private static final String STAGE_BODY_FIELD = "stage_body";

    /**
     * Upper bound on rows kept by addCyclicProcessOneRow, counting the pinned first row, so a list
     * holds the first row plus at most the three newest.
     */
    public static final int MAX_CYCLIC_PROCESS_RECS_COUNT = 4;

    /**
     * Stages are created eagerly so a fresh log serializes with every stage present and
     * createElemForArray receives a non-null stage.
     */
    private OrderLogStageReceiveCmd orderLogStageReceiveCmd = new OrderLogStageReceiveCmd();
    private OrderLogStageGetOrderTrackInfo orderLogStageGetOrderTrackInfo = new OrderLogStageGetOrderTrackInfo();
    private OrderLogMakeDownloadQueue orderLogMakeDownloadQueue = new OrderLogMakeDownloadQueue();
    private OrderLogDownloadProcess orderLogDownloadProcess = new OrderLogDownloadProcess();

    private OrderLogMakeOrderQueue orderLogMakeOrderQueue = new OrderLogMakeOrderQueue();
    private OrderLogMakeTotalQueue orderLogMakeTotalQueue = new OrderLogMakeTotalQueue();

    private OrderLogStageBeforeMakeParams orderLogStageBeforeMakeParams = new OrderLogStageBeforeMakeParams();
    private OrderLogStageAfterMakeParams orderLogStageAfterMakeParams = new OrderLogStageAfterMakeParams();
    private OrderLogStagePlaySuccess orderLogStagePlaySuccess = new OrderLogStagePlaySuccess();
    private OrderLogStagePlayUnSuccess orderLogStagePlayUnSuccess = new OrderLogStagePlayUnSuccess();

    public OrderLog() {
    }


    // Appends a row with the next id and trims the list, keeping the first row
    public static <T extends BaseEntity> ArrayList<T> addCyclicProcessOneRow(ArrayList<T> recs, T newRow) {
        // Ids start at 0 for an empty list; otherwise the new id is one more than the last row's
        // id, not the largest id, so ids keep rising only while rows are added through this
        // method.
        long lastIndex = 0;
        // A null row leaves the list untouched, with no id assigned and no trimming.
        if (newRow != null) {
            if (!CollectionUtilsFm.isEmpty(recs)) {
                lastIndex = recs.get(recs.size() - 1).getId();
                lastIndex++;
            }
            newRow.setId(lastIndex);
            recs.add(newRow);
            // Worked example: ids [0, 5, 6, 7] plus a new row gives id 8 and size 5; removing
            // index 1 drops id 5, leaving [0, 6, 7, 8]. Index 0 is never removed, and a list that
            // was already oversized via setRecs is trimmed repeatedly down to the cap.
            while (recs.size() > MAX_CYCLIC_PROCESS_RECS_COUNT) {
                recs.remove(1);
            }
        }
        // The same list object is mutated and returned, so the callers' setRecs call stores the
        // reference they already hold.
        return recs;
    }

    /**
     * Serializes the whole log with the caller's mapper, whose configuration decides naming and
     * null handling; any Throwable is logged with an empty message and null is returned.
     */
    public static String getAsJsonStr(IAppLogger appLogger, ObjectMapper objectMapper, OrderLog orderLog) {
        String resultAsJsonStr = null;
        try {
            resultAsJsonStr = objectMapper.writeValueAsString(orderLog);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return resultAsJsonStr;
    }

    /**
     * Inverse of getAsJsonStr; a parse or mapping failure is logged and yields null, so callers
     * must check the result before use.
     */
    public static OrderLog createFromString(IAppLogger appLogger, ObjectMapper objectMapper, String jsonAsStr) {
        OrderLog result = null;
        try {
            result = objectMapper.readValue(jsonAsStr, OrderLog.class);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }

    /**
     * Builds a JSON array of strings, one per stage in the fixed order below. A null log gives
     * "[]". Any exception, such as a null stage reaching createElemForArray, is logged and makes
     * the whole result the empty string rather than a partial array.
     */
    public static String createFineJsonStrForServerAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, OrderLog orderLog) {
        String result = "";
        try {
            final JSONArray jsonArray = new JSONArray();
            if (orderLog != null) {
                // Each element is a String, so JSONArray quotes and escapes the embedded stage
                // JSON when the array is written out.
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStageReceiveCmd()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStageGetOrderTrackInfo()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogMakeDownloadQueue()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogDownloadProcess()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogMakeOrderQueue()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogMakeTotalQueue()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStageBeforeMakeParams()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStageAfterMakeParams()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStagePlaySuccess()));
                jsonArray.put(createElemForArray(objectMapper, orderLog.getOrderLogStagePlayUnSuccess()));
            }
            result = jsonArray.toString();
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }

    /**
     * Formats one stage as "stage_name: <enum text>;  stage_body: <stage JSON>", finding the name
     * by mapping getStageIndex back through OrderLogStageEnum.createById. Errors are thrown, not
     * caught, so the caller's catch decides the outcome.
     */
    protected static String createElemForArray(ObjectMapper objectMapper, IOrderLogStage orderStage) throws Throwable{
        String stageName = OrderLogStageEnum.createById(orderStage.getStageIndex()).toString();
        StringBuilder result = new StringBuilder();
        result.append(STAGE_NAME_FIELD + ": " + stageName);
        result.append(";  " + STAGE_BODY_FIELD + ": " + objectMapper.writeValueAsString(orderStage));
        return result.toString();
    }

    public OrderLogStageReceiveCmd getOrderLogStageReceiveCmd() {
        return orderLogStageReceiveCmd;
    }

    public void setOrderLogStageReceiveCmd(OrderLogStageReceiveCmd orderLogStageReceiveCmd) {
        this.orderLogStageReceiveCmd = orderLogStageReceiveCmd;
    }

    public OrderLogStageGetOrderTrackInfo getOrderLogStageGetOrderTrackInfo() {
        return orderLogStageGetOrderTrackInfo;
    }

    public void setOrderLogStageGetOrderTrackInfo(OrderLogStageGetOrderTrackInfo orderLogStageGetOrderTrackInfo) {
        this.orderLogStageGetOrderTrackInfo = orderLogStageGetOrderTrackInfo;
    }

    public OrderLogMakeDownloadQueue getOrderLogMakeDownloadQueue() {
        return orderLogMakeDownloadQueue;
    }

    public void setOrderLogMakeDownloadQueue(OrderLogMakeDownloadQueue orderLogMakeDownloadQueue) {
        this.orderLogMakeDownloadQueue = orderLogMakeDownloadQueue;
    }

    public OrderLogDownloadProcess getOrderLogDownloadProcess() {
        return orderLogDownloadProcess;
    }

    public void setOrderLogDownloadProcess(OrderLogDownloadProcess orderLogDownloadProcess) {
        this.orderLogDownloadProcess = orderLogDownloadProcess;
    }

    public OrderLogMakeOrderQueue getOrderLogMakeOrderQueue() {
        return orderLogMakeOrderQueue;
    }

    public void setOrderLogMakeOrderQueue(OrderLogMakeOrderQueue orderLogMakeOrderQueue) {
        this.orderLogMakeOrderQueue = orderLogMakeOrderQueue;
    }

    public OrderLogMakeTotalQueue getOrderLogMakeTotalQueue() {
        return orderLogMakeTotalQueue;
    }

    public void setOrderLogMakeTotalQueue(OrderLogMakeTotalQueue orderLogMakeTotalQueue) {
        this.orderLogMakeTotalQueue = orderLogMakeTotalQueue;
    }

    public OrderLogStageBeforeMakeParams getOrderLogStageBeforeMakeParams() {
        return orderLogStageBeforeMakeParams;
    }

    public void setOrderLogStageBeforeMakeParams(OrderLogStageBeforeMakeParams orderLogStageBeforeMakeParams) {
        this.orderLogStageBeforeMakeParams = orderLogStageBeforeMakeParams;
    }

    public OrderLogStageAfterMakeParams getOrderLogStageAfterMakeParams() {
        return orderLogStageAfterMakeParams;
    }

    public void setOrderLogStageAfterMakeParams(OrderLogStageAfterMakeParams orderLogStageAfterMakeParams) {
        this.orderLogStageAfterMakeParams = orderLogStageAfterMakeParams;
    }

    public OrderLogStagePlaySuccess getOrderLogStagePlaySuccess() {
        return orderLogStagePlaySuccess;
    }

    public void setOrderLogStagePlaySuccess(OrderLogStagePlaySuccess orderLogStagePlaySuccess) {
        this.orderLogStagePlaySuccess = orderLogStagePlaySuccess;
    }

    public OrderLogStagePlayUnSuccess getOrderLogStagePlayUnSuccess() {
        return orderLogStagePlayUnSuccess;
    }

    public void setOrderLogStagePlayUnSuccess(OrderLogStagePlayUnSuccess orderLogStagePlayUnSuccess) {
        this.orderLogStagePlayUnSuccess = orderLogStagePlayUnSuccess;
    }

    /**
     * Compares all ten stages null-safely with their own equals; hashCode below uses the same ten
     * values so equal logs hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLog)) return false;
        OrderLog orderLog = (OrderLog) o;
        return Objects.equals(getOrderLogStageReceiveCmd(), orderLog.getOrderLogStageReceiveCmd()) &&
                Objects.equals(getOrderLogStageGetOrderTrackInfo(), orderLog.getOrderLogStageGetOrderTrackInfo()) &&
                Objects.equals(getOrderLogMakeDownloadQueue(), orderLog.getOrderLogMakeDownloadQueue()) &&
                Objects.equals(getOrderLogDownloadProcess(), orderLog.getOrderLogDownloadProcess()) &&
                Objects.equals(getOrderLogMakeOrderQueue(), orderLog.getOrderLogMakeOrderQueue()) &&
                Objects.equals(getOrderLogMakeTotalQueue(), orderLog.getOrderLogMakeTotalQueue()) &&
                Objects.equals(getOrderLogStageBeforeMakeParams(), orderLog.getOrderLogStageBeforeMakeParams()) &&
                Objects.equals(getOrderLogStageAfterMakeParams(), orderLog.getOrderLogStageAfterMakeParams()) &&
                Objects.equals(getOrderLogStagePlaySuccess(), orderLog.getOrderLogStagePlaySuccess()) &&
                Objects.equals(getOrderLogStagePlayUnSuccess(), orderLog.getOrderLogStagePlayUnSuccess());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getOrderLogStageReceiveCmd(), getOrderLogStageGetOrderTrackInfo(), getOrderLogMakeDownloadQueue(), getOrderLogDownloadProcess(), getOrderLogMakeOrderQueue(), getOrderLogMakeTotalQueue(), getOrderLogStageBeforeMakeParams(), getOrderLogStageAfterMakeParams(), getOrderLogStagePlaySuccess(), getOrderLogStagePlayUnSuccess());
    }
}
