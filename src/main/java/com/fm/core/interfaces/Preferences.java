/*
 * Typed key-value store for strings, booleans and longs, where each getter takes a default value
 * from the caller.
 */
package com.fm.core.interfaces;

public interface Preferences {

	String getString(String key, String defValue);

	void putString(String key, String value);

	boolean getBoolean(String key, boolean defValue);

	void putBoolean(String key, boolean value);

	long getLong(String key, long defValue);

	void putLong(String key, long value);
}
