/*
 * Holds one instant twice: as epoch milliseconds and as text formatted by the ConvertUtils
 * singleton. The long constructor fills both; the no-argument one leaves both null.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class OrderLogDblTime implements Serializable {
    private Long epochUtcTime = null;
    private String humanTime = null;

    public OrderLogDblTime() {
    }

    /**
     * The value is treated as milliseconds, as java.util.Date expects, and both fields are set
     * from this one value so they agree.
     */
    public OrderLogDblTime(long epochUtcTimeAsLong) {
        setEpochUtcTime(epochUtcTimeAsLong);
        setHumanTime(getConvertUtils().convertDateToStr(new Date(epochUtcTimeAsLong)));
    }

    /**
     * Overridable so a subclass can supply different formatting for the text form.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public Long getEpochUtcTime() {
        return epochUtcTime;
    }

    public void setEpochUtcTime(Long epochUtcTime) {
        this.epochUtcTime = epochUtcTime;
    }

    public String getHumanTime() {
        return humanTime;
    }

    public void setHumanTime(String humanTime) {
        this.humanTime = humanTime;
    }

    /**
     * Both forms take part, so the same epoch with differently formatted text compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogDblTime)) return false;
        OrderLogDblTime that = (OrderLogDblTime) o;
        return Objects.equals(getEpochUtcTime(), that.getEpochUtcTime()) &&
                Objects.equals(getHumanTime(), that.getHumanTime());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getEpochUtcTime(), getHumanTime());
    }
}
