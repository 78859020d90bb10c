/*
 * Checks that LocaleStringsBase fills its string and array tables through the subclass hooks
 * initStrings and initArrays for the default locale, and rebuilds them only when the language
 * changes. A call to initStringsAndArrays under a locale with the same language keeps both the
 * tables and the stored locale, while a new language clears both tables before refilling them.
 */
package com.fm.platform.wrappers;

import org.junit.jupiter.api.Test;

import java.util.Locale;

import static org.junit.jupiter.api.Assertions.*;

class LocaleStringsBaseTest {

    enum Key { hello, days }

    /** The platform's subclass: fills its tables for the current locale's language. */
    static class AppStrings extends LocaleStringsBase {
        @Override
        protected void initStrings() {
            // Reads getCurrentLocale, so the text follows the locale stored at the last rebuild.
            getStringsMap().put(Key.hello, "de".equals(getCurrentLocale().getLanguage()) ? "Hallo" : "Hello");
        }

        @Override
        protected void initArrays() {
            getArrays().put(Key.days, "de".equals(getCurrentLocale().getLanguage())
                    ? new String[]{"Mo", "Di"} : new String[]{"Mon", "Tue"});
        }
    }

    @Test
    void tablesFollowTheDefaultLanguageButNotTheCountry() {
        // The default locale is JVM-wide, so it is restored in finally for the other tests.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            AppStrings strings = new AppStrings();
            assertEquals("Hello", strings.getString(Key.hello));
            assertArrayEquals(new String[]{"Mon", "Tue"}, strings.getArray(Key.days));
            // An extra entry that survives only if the tables are not rebuilt.
            strings.getStringsMap().put(Key.days, "kept");

            Locale.setDefault(Locale.UK);
            strings.initStringsAndArrays();
            // en-GB shares the language of en-US, so the stored locale stays US and "kept" is
            // still there.
            assertEquals(Locale.US, strings.getCurrentLocale());
            assertEquals("kept", strings.getString(Key.days));

            Locale.setDefault(Locale.GERMANY);
            strings.initStringsAndArrays();
            assertEquals(Locale.GERMANY, strings.getCurrentLocale());
            // The German rebuild cleared the map, so the extra entry is gone.
            assertNull(strings.getString(Key.days));
            assertEquals("Hallo", strings.getString(Key.hello));
            assertArrayEquals(new String[]{"Mo", "Di"}, strings.getArray(Key.days));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
