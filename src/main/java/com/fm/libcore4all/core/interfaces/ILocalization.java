/*
 * Any enum constant can be the key; the implementation returns its text.
 */
package com.fm.libcore4all.core.interfaces;

/**
 * Localized texts by key; the platform app hands in its implementation.
 */
public interface ILocalization {

    String getStringByKey(Enum<?> key);
}
