/*
 * Abstract store of localized strings and string arrays keyed by enum, filled by the subclass
 * methods initStrings and initArrays. The constructor calls initStringsAndArrays, which sets the
 * current locale on first use. Whenever the JVM default locale's language differs from the stored
 * one, it empties both maps and adopts the default locale. initStrings and initArrays then run on
 * every call, whether or not anything was cleared.
 */
package com.fm.platform.wrappers;

import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.platform.interfaces.Strings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LocaleStringsBase implements Strings, Serializable {

	/**
	 * Null until the first initStringsAndArrays call; after that it is replaced only when the
	 * language changes.
	 */
	private Locale currentLocale;
	/**
	 * getStringsMap and getArrays return these maps themselves, so callers share and can modify
	 * them.
	 */
	private Map<Enum, String> stringsMap = new HashMap<>();
	private Map<Enum, String[]> arrays = new HashMap<>();

	public LocaleStringsBase() {
		initStringsAndArrays();
	}


	/**
	 * Example: stored en_US and default de_DE differ in language, so the maps are cleared and
	 * currentLocale becomes de_DE. Stored en_US and default en_GB share the language en, so
	 * nothing is cleared and en_US stays.
	 */
	public void initStringsAndArrays() {
		Locale defaultLocale = Locale.getDefault();

		// On the first call currentLocale is null, so it becomes the default and the comparison
		// that follows finds equal languages.
		this.currentLocale = initCurrentLocale(defaultLocale);

		reInitArraysAndStringsIfNeed(currentLocale, defaultLocale);
	}

	protected void reInitArraysAndStringsIfNeed(Locale currentLocaleLoc, Locale defaultLocale) {
		// The maps are cleared before initStrings and initArrays refill them, so entries from the
		// previous language do not survive.
		boolean needToClearStringsFtArrays = isNeedToClearStringFtArrays(currentLocaleLoc, defaultLocale);
		clearStringsFtArraysIfNeed(needToClearStringsFtArrays);
		updateCurrentLocaleIfNeed(needToClearStringsFtArrays, defaultLocale);
		// Also runs when nothing was cleared; a HashMap put for an existing key replaces the old
		// value.
		initStrings();
		initArrays();
	}

	public void updateCurrentLocaleIfNeed(boolean needToUpdateCurrentLocale, Locale defaultLocale) {
		if (needToUpdateCurrentLocale) {
			currentLocale = defaultLocale;
		}
	}

	protected void clearStringsFtArraysIfNeed(boolean needToClearStringsFtArrays) {
		if (needToClearStringsFtArrays) {
			stringsMap.clear();
			arrays.clear();
		}

	}

	protected boolean isNeedToClearStringFtArrays(Locale currentLocaleLoc, Locale defaultLocale) {
		boolean needToClear = false;

		// Only the language is compared, so differences in country or variant never trigger a
		// reload.
		if (!ObjectUtils.nullSafeEquals(currentLocaleLoc.getLanguage(), defaultLocale.getLanguage())) {
			needToClear = true;
		}

		return needToClear;
	}

	protected Locale initCurrentLocale(Locale defaultLocale) {
		// An existing locale is kept, so after the first call this returns the stored value
		// unchanged.
		if (currentLocale == null) {
			currentLocale = defaultLocale;
		}

		return currentLocale;
	}


	protected abstract void initStrings();

	protected abstract void initArrays();

	/**
	 * Returns null for a key with no entry, as HashMap.get does; getArray below behaves the same
	 * way.
	 */
	public String getString(Enum key) {
		return stringsMap.get(key);
	}

	public String[] getArray(Enum key) {
		return arrays.get(key);
	}


	public Map<Enum, String> getStringsMap() {
		return stringsMap;
	}

	public Map<Enum, String[]> getArrays() {
		return arrays;
	}

	public Locale getCurrentLocale() {
		return currentLocale;
	}
}
