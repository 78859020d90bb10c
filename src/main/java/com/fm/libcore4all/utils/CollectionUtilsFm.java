/*
 * One null-safe emptiness check, used by AnyValueCheckers.
 */
package com.fm.libcore4all.utils;

import java.util.Collection;

public class CollectionUtilsFm {

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
