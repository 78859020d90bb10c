/*
 * Static guards that turn a broken rule into a plain Exception with a short message. Callers use
 * them to stop early instead of checking the result.
 */
package com.fm.libcore4all.utils;

import java.util.Collection;

/**
 * Checks that throw when a value breaks the rule their name gives.
 */
public class AnyValueCheckers {

    public static void throwIfTrue(boolean value) throws Exception {
        if (value) {
            throw new Exception("The value must be false");
        }
    }

    public static void throwIfFalse(boolean value) throws Exception {
        throwIfTrue(!value);
    }

    public static void throwIfCollectionIsEmpty(Collection<?> collection) throws Exception {
        // Null counts as empty here, so a null collection also throws.
        if (CollectionUtilsFm.isEmpty(collection)) {
            throw new Exception("The collection must not be empty");
        }
    }

    public static void throwIfSizesIsEquals(int size1, int size2) throws Exception {
        if (size1 == size2) {
            throw new Exception("The sizes must differ: " + size1);
        }
    }

    public static void throwIfValueNotIn0to1(float value) throws Exception {
        // Written as a negation so that NaN, which fails both comparisons, also throws; 0 and 1
        // themselves pass.
        if (!(value >= 0 && value <= 1)) {
            throw new Exception("The value must be in 0..1: " + value);
        }
    }
}
