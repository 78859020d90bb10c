/*
 * Holds one instant twice, as epoch milliseconds and as text that ConvertUtils formats with the
 * pattern yyyy-MM-dd'T'HH:mm:ss.SSS. setTimeAsLong is the only method that changes either field,
 * and it sets both.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class DateIn2FieldsMs implements Serializable, Cloneable {
    /**
     * A new object has 0 here but an empty string in timeAsStr, so it does not equal
     * createFromTimeMs(0L), whose text is the formatted epoch.
     */
    private Long timeMsAsLong = 0L;
    private String timeAsStr = "";

    public Long getTimeMsAsLong() {
        return timeMsAsLong;
    }

    /**
     * Returns null for null input; getTimeMsOrNull maps null back the same way.
     */
    public static DateIn2FieldsMs createFromTimeMs(Long timeMs) {
        DateIn2FieldsMs dateFrom2Fields = null;
        if (timeMs != null) {
            dateFrom2Fields = new DateIn2FieldsMs();
            dateFrom2Fields.setTimeAsLong(timeMs);
        }
        return dateFrom2Fields;
    }

    /**
     * The millisecond field is assigned before formatting. A null argument is stored there and
     * then fails unboxing in new Date, which leaves the text unchanged.
     */
    public void setTimeAsLong(Long timeMsAsLong) {
        this.timeMsAsLong = timeMsAsLong;

        Date dt = new Date(timeMsAsLong);
        timeAsStr = getConvertUtils().convertDateToStr(dt, "yyyy-MM-dd'T'HH:mm:ss.SSS");
    }

    public String getTimeAsStr() {
        return timeAsStr;
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public static Long getTimeMsOrNull(DateIn2FieldsMs date2Fields) {
        Long result = null;
        if (date2Fields != null){
            result = date2Fields.getTimeMsAsLong();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(!(o instanceof DateIn2FieldsMs)) return false;
        DateIn2FieldsMs that = (DateIn2FieldsMs) o;
        return Objects.equals(getTimeMsAsLong(), that.getTimeMsAsLong()) && Objects.equals(getTimeAsStr(), that.getTimeAsStr());
    }


    @Override
    public int hashCode() {
        return Objects.hash(getTimeMsAsLong(), getTimeAsStr());
    }

    /**
     * A shallow copy is enough because both fields hold immutable Long and String values, and
     * setTimeAsLong replaces them rather than changing them.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
