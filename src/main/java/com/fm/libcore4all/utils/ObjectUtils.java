/*
 * Holds one static null-tolerant equality check that hands the work to java.util.Objects.equals.
 */
package com.fm.libcore4all.utils;

import java.util.Objects;

public class ObjectUtils {

    /**
     * Two nulls are equal; otherwise first.equals(second).
     */
    public static boolean nullSafeEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
