/*
 * Declares application-level services: localized strings and string arrays looked up by enum key,
 * the locale, an online check, a garbage-collection trigger and uptime as a long.
 */
package com.fm.core.interfaces;

import java.util.Locale;

public interface IAppManager {

	String getString(Enum id);

	String[] getArray(Enum id);

	Locale getLocale();

	boolean isOnline();

	void runGarbageCollector();

	long getUpTime();

}
