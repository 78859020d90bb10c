/*
 * Shared conversions between lists, strings, dates, numbers and booleans, with one instance for
 * the whole application. The AsSafe methods catch every failure, log it when a logger is given,
 * and return null instead of throwing. The date methods use the default pattern unless one is
 * given.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ConvertUtils {

    private static final String TAG = ConvertUtils.class.getName();

    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final ConvertUtils INSTANCE = new ConvertUtils();

    public static ConvertUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A new mutable list with the array's items.
     */
    public <T> List<T> convertArrayToList(T[] array) {
        // Copies into an ArrayList so add and remove work, unlike the fixed-size list from
        // Arrays.asList; a null array throws.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * The same list, or a new empty one for null.
     */
    public <T> List<T> convertNullToEmptyCollection(List<T> list) {
        // A non-null list comes back as the caller's own list, not a copy; only null is replaced
        // with a new empty list.
        return list != null ? list : new ArrayList<T>();
    }

    public String convertNullToEmptyString(String value) {
        return value != null ? value : "";
    }

    public String convertDateToStr(Date date) {
        return convertDateToStr(date, DEFAULT_DATE_PATTERN);
    }

    public String convertDateToStr(Date date, String pattern) {
        // Builds a new SimpleDateFormat on each call, since one instance must not be shared
        // between threads; a null date throws.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date in the text, or null when it does not fit the pattern.
     */
    public Date convertStrToDateAsSafe(String value, String pattern, IAppLogger appLogger) {
        Date result = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict parsing: with lenient off, a month of 13 is rejected instead of rolling into
            // the following year.
            format.setLenient(false);
            // parse reads from the start of the text and may stop before its end, so text after a
            // valid date is accepted.
            result = format.parse(value);
        } catch (Throwable ex) {
            if (appLogger != null) {
                appLogger.logError(TAG, "convertStrToDateAsSafe: " + value, ex);
            }
        }
        return result;
    }

    /**
     * The number in the text, or null when the text is not a number.
     */
    public Long convertStrToLongAsSafe(IAppLogger appLogger, String value) {
        Long result = null;
        try {
            // trim allows surrounding spaces, so " 42 " gives 42; a null value throws inside the
            // try, which is logged when a logger is given, and null is returned.
            result = Long.valueOf(value.trim());
        } catch (Throwable ex) {
            if (appLogger != null) {
                appLogger.logError(TAG, "convertStrToLongAsSafe: " + value, ex);
            }
        }
        return result;
    }

    /**
     * 1 gives true; null or any other number gives false.
     */
    public boolean convertIntegerToBoolean(Integer value) {
        // The null check comes first, so the unboxing on the right never meets null.
        return value != null && value == 1;
    }

    public int convertBooleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The stack trace as text; its first line holds the exception's class and message.
     */
    public String convertThrowableToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        // The trace is written into memory, so it can be printed or logged as one string.
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
