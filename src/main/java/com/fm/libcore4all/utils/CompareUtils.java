/*
 * One shared instance for comparing string maps; Objects.equals makes two nulls equal, and null
 * different from an empty map.
 */
package com.fm.libcore4all.utils;

import java.util.Map;
import java.util.Objects;

public class CompareUtils {

    private static final CompareUtils INSTANCE = new CompareUtils();

    public static CompareUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Null-safe equality of two string maps.
     */
    public boolean isContentAdditionalsEquals(Map<String, String> first, Map<String, String> second) {
        return Objects.equals(first, second);
    }
}
