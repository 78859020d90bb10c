/*
 * Static null-tolerant string helpers: an emptiness test that the fallback and join methods reuse,
 * and an int parse that never throws.
 */
package com.fm.libcore4all.utils;

import java.util.List;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The value, or the fallback when the value is empty.
     */
    public static String checkEmpty(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    /**
     * Joins the items with the delimiter; with skipEmpty, empty items are left out.
     */
    public static String join(List<String> items, String delimiter, boolean skipEmpty) {
        StringBuilder result = new StringBuilder();
        // The delimiter goes before each kept item except the first. For [a, "", b] with "," the
        // result is "a,b" when skipEmpty is true and "a,,b" when it is false. Without skipEmpty, a
        // null item is appended as "null".
        String currDelimiter = "";
        if (items != null) {
            for (String item : items) {
                if (!skipEmpty || !isEmpty(item)) {
                    result.append(currDelimiter).append(item);
                    currDelimiter = delimiter;
                }
            }
        }
        return result.toString();
    }

    /**
     * The number in the text, or the default when the text is not a number.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            // trim lets surrounding spaces through, so " 42 " gives 42. Null, "4.2" and values
            // beyond the int range all throw and give the default.
            return Integer.parseInt(value.trim());
        } catch (Throwable ex) {
            return defaultValue;
        }
    }
}
