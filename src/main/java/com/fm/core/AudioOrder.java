/*
 * Records one track order: server id, arrival time, search ident, resolved track ident, command
 * state, failure text, VIP flag and an OrderLog. The arguments constructor stamps the arrival time
 * and leaves trackIdent null for later filling. Getters for failure text, track ident and log give
 * not-null views, and the byte variants encode those views as UTF-8. equals and hashCode use the
 * same not-null views, so a null failedDescr and an empty one compare equal. Static helpers build
 * debug text and error messages and search a list for a track ident.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AudioOrder implements Serializable {
    /*
    -----------------------------
    fields
    -----------------------------
     */

    private Long id;
    private Long serverId;   // номер задания на сервере. Тестовое значение 26
    private Long localDateTimeMs;  // время поступления. LocalDateTime in ms
    private String identForSearchTrackMetaInfo;
    private String trackIdent; // может быть равен null
    private AudioOrderCommandStateEnum commandState;
    private String failedDescr;

    private boolean vip = false;

    /**
     * Both getOrderLog and setOrderLog pass through convertNullToEmptyOrderLog, so callers never
     * receive null.
     */
    private OrderLog orderLog = new OrderLog();

    /**
     * Leaves every field except vip and orderLog null.
     */
    public AudioOrder() {

    }

    public AudioOrder(Long serverId
            , String identForSearchTrackMetaInfo
            , AudioOrderCommandStateEnum commandState
            , boolean vip) {
        this.serverId = serverId;
        // Arrival time comes from the wall clock in epoch milliseconds at construction.
        this.localDateTimeMs = System.currentTimeMillis();
        this.identForSearchTrackMetaInfo = identForSearchTrackMetaInfo;
        this.trackIdent = null;
        this.commandState = commandState;
        this.vip = vip;
    }

    /**
     * Fills every field with fixed values, including a non-null track ident and failure text.
     */
    public static AudioOrder createInstanceForTest() {
        AudioOrder result = new AudioOrder();
        result.setId(25L);
        result.setServerId(26L);
        result.setLocalDateTimeMs(50L);
        result.setIdentForSearchTrackMetaInfo("identForSearchTrackMetaInfo_55");
        result.setTrackIdent("trackIdent_1");
        result.setCommandState(AudioOrderCommandStateEnum.IN_WORK_DELIVERED);
        result.setFailedDescr("failedDescr_1");
        result.setVip(true);
        result.setOrderLog(new OrderLog());
        return result;
    }

    /*
    -----------------------------
    getter, setter
    -----------------------------
     */

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getLocalDateTimeMs() {
        return localDateTimeMs;
    }

    public String getIdentForSearchTrackMetaInfo() {
        return identForSearchTrackMetaInfo;
    }

    public void setIdentForSearchTrackMetaInfo(String identForSearchTrackMetaInfo) {
        this.identForSearchTrackMetaInfo = identForSearchTrackMetaInfo;
    }

    /**
     * Wraps the epoch-millisecond value in a Date and formats it through ConvertUtils.
     */
    public String convertLocalDateTimeMsToFormattedStr() {
        Date date = new Date(this.localDateTimeMs);
        return ConvertUtils.getInstance().convertDateToStr(date);
    }

    public void setLocalDateTimeMs(Long localDateTimeMs) {
        this.localDateTimeMs = localDateTimeMs;
    }

    public String getTrackIdent() {
        return trackIdent;
    }
    /**
     * Use this form where a null ident must become an empty string.
     */
    public String getTrackIdentAsNotNull() {
        return this.getConvertUtils().convertNullToEmptyString(this.trackIdent);
    }

    public void setTrackIdent(String trackIdent) {
        this.trackIdent = trackIdent;
    }

    public AudioOrderCommandStateEnum getCommandState() {
        return commandState;
    }

    public void setCommandState(AudioOrderCommandStateEnum commandState) {
        this.commandState = commandState;
    }

    public String getFailedDescr() {
        return failedDescr;
    }

    public void setFailedDescr(String failedDescrIn) {
        this.failedDescr = failedDescrIn;
    }

    public String getFailedDescrAsNotNullStr() {
        return this.getConvertUtils().convertNullToEmptyString(this.failedDescr);
    }

    /**
     * UTF-8 keeps non-ASCII text intact; an empty description gives a zero-length array.
     */
    public byte[] getFailedDescrAsBytes() {
        return this.getFailedDescrAsNotNullStr().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Replaces null with a fresh empty OrderLog; a non-null log is returned as the same instance.
     */
    protected OrderLog convertNullToEmptyOrderLog(OrderLog orderLogIn) {
        if (orderLogIn == null) {
            orderLogIn = new OrderLog();
        }
        return orderLogIn;
    }

    public OrderLog getOrderLog() {
        return this.convertNullToEmptyOrderLog(this.orderLog);
    }

    public void setOrderLog(OrderLog orderLog) {
        this.orderLog = this.convertNullToEmptyOrderLog(orderLog);
    }

    /**
     * Whatever createFromString returns, setOrderLog turns a null result into an empty log.
     */
    public void setOrderLogFromJsonStr(IAppLogger appLogger, ObjectMapper objectMapper, String jsonStr) {
        this.setOrderLog(OrderLog.createFromString(appLogger, objectMapper, jsonStr));
    }

    /**
     * A null serialization result becomes "", so getOrderLogsAsBytes always has a string to
     * encode.
     */
    public String getOrderLogsAsNotNullStr(IAppLogger appLogger, ObjectMapper objectMapper) {
        String logsAsStr = OrderLog.getAsJsonStr(appLogger, objectMapper, this.getOrderLog());
        return this.getConvertUtils().convertNullToEmptyString(logsAsStr);
    }

    public byte[] getOrderLogsAsBytes(IAppLogger appLogger, ObjectMapper objectMapper) {
        return this.getOrderLogsAsNotNullStr(appLogger, objectMapper).getBytes(StandardCharsets.UTF_8);
    }


    /*
    common methods
     */
    protected ConvertUtils getConvertUtils() {
        // Single access point for the shared ConvertUtils instance; a subclass can override it.
        return ConvertUtils.getInstance();
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /*
    hashCode, equals
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioOrder)) return false;
        AudioOrder that = (AudioOrder) o;
        // Compares failedDescr and orderLog through their not-null getters, so null and empty
        // values match.
        return isVip() == that.isVip() &&
                Objects.equals(getId(), that.getId()) &&
                Objects.equals(getServerId(), that.getServerId()) &&
                Objects.equals(getLocalDateTimeMs(), that.getLocalDateTimeMs()) &&
                Objects.equals(getIdentForSearchTrackMetaInfo(), that.getIdentForSearchTrackMetaInfo()) &&
                Objects.equals(getTrackIdent(), that.getTrackIdent()) &&
                getCommandState() == that.getCommandState() &&
                Objects.equals(this.getFailedDescrAsNotNullStr(), that.getFailedDescrAsNotNullStr()) &&
                Objects.equals(getOrderLog(), that.getOrderLog());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields and views as equals, keeping both consistent.
        return Objects.hash(getId()
                , getServerId()
                , getLocalDateTimeMs()
                , getIdentForSearchTrackMetaInfo()
                , getTrackIdent()
                , getCommandState()
                , getFailedDescrAsNotNullStr()
                , isVip()
                , getOrderLog());
    }

    /*
    --------------------------
    static methods
    --------------------------
     */

    public static StringBuilder createDebugInfo(AudioOrder audioOrder) {
        // Returns null for a null order. The test instance gives "commandId = 26\nvip =
        // true\ntrack_ident = trackIdent_1".
        StringBuilder sb = null;
        if (audioOrder != null) {
            sb = new StringBuilder("");
            sb.append("commandId = ").append(audioOrder.getServerId());
            sb.append("\n").append("vip = ").append(audioOrder.isVip());
            sb.append("\n").append("track_ident = ").append(audioOrder.getTrackIdent());
        }

        return sb;
    }

    /**
     * ("Not found", 26L) gives "Not found, audio order command Id = 26"; a null serverId prints as
     * "null".
     */
    public static String makeErrorMessage(String prefix, Long serverId) {
        return prefix + ", audio order command Id = " + serverId;
    }

    public static boolean isContainsTrackIdentInOrders(
            String trackIdent
            , List<AudioOrder> orders
    ) throws Throwable {
        // False for an empty ident or an empty list. The loop stops at the first order whose track
        // ident matches through nullSafeEquals.
        boolean contains = false;

        if (!StringUtils.isEmpty(trackIdent)
                && !CollectionUtilsFm.isEmpty(orders)) {
            for (AudioOrder audioOrder : orders) {
                if (ObjectUtils.nullSafeEquals(audioOrder.getTrackIdent(), trackIdent)) {
                    contains = true;
                    break;
                }
            }// for
        }//if

        return contains;
    }

}
