/*
 * Lookup of strings and string arrays by enum key, plus the current locale.
 */
package com.fm.platform.interfaces;

import java.util.Locale;

public interface Strings {

    Locale getCurrentLocale();

    String getString(Enum key);

    String[] getArray(Enum key);
}
