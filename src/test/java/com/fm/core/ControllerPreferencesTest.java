/*
 * Checks that ControllerPreferences, a process-wide key-value store, writes its values to a file
 * in the application folder and gets them back after reset. Also checks that reading from a folder
 * without that file leaves the store empty and logs exactly one error.
 */
package com.fm.core;

import com.fm.TestLogger;
import com.fm.core.interfaces.IFileStorage;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ControllerPreferencesTest {

    /** The platform's file storage: only the application folder is used here. */
    static IFileStorage storage(File appFolder) {
        // A stub where both the root and the application folder are the given directory, and every
        // other member returns null, false or does nothing.
        return new IFileStorage() {
            public File getRootDirectory() { return appFolder; }
            public File getApplicationFolder() { return appFolder; }
            public File selectCacheDirectory() { return null; }
            public FileList getExternalDirs() { return null; }
            public FileList getInternalDirs() { return null; }
            public boolean mountStorage(File mCacheDir, boolean isTestSD) { return false; }
            public void copyFilesFromAssets(IAppLogger logger, String assetsName, File folder) { }
            public boolean isPresentFileInAssetsAsSafe(IAppLogger logger, String fileNameInAssets) { return false; }
        };
    }

    @Test
    void writeResetReadGivesTheValuesBack(@TempDir Path dir) {
        TestLogger logger = new TestLogger();
        IFileStorage fs = storage(dir.toFile());
        // getInstance is shared, so the values set here are the ones that write saves.
        ControllerPreferences.getInstance().setValue(ControllerPreferences.DEVICE_ID, "dev-1");
        ControllerPreferences.getInstance().setValue(ControllerPreferences.MAIN_DOMAIN, "example.org");
        ControllerPreferences.getInstance().write(logger, fs);
        assertTrue(new File(dir.toFile(), ControllerPreferences.SHARED_PREFERENCES_FILENAME).isFile());

        // reset returns null and drops the instance, so the next getInstance starts with an empty
        // store.
        assertNull(ControllerPreferences.reset());
        assertFalse(ControllerPreferences.getInstance().hasValue(ControllerPreferences.DEVICE_ID));
        ControllerPreferences.getInstance().read(logger, fs);
        assertEquals("dev-1", ControllerPreferences.getInstance().getValue(ControllerPreferences.DEVICE_ID, null));
        assertEquals("example.org", ControllerPreferences.getInstance().getValue(ControllerPreferences.MAIN_DOMAIN, null));
        // An absent key yields the default passed by the caller.
        assertEquals("none", ControllerPreferences.getInstance().getValue(ControllerPreferences.LICENSE_KEY, "none"));
        assertTrue(logger.errors.isEmpty());

        // After a read from a folder without the file, DEVICE_ID is gone even though it was loaded
        // before. A read therefore replaces the contents rather than merging into them.
        ControllerPreferences.getInstance().read(logger, storage(dir.resolve("missing").toFile()));
        assertFalse(ControllerPreferences.getInstance().hasValue(ControllerPreferences.DEVICE_ID));
        assertEquals(1, logger.errors.size());
        // Reset again, so tests that run later start from an empty store.
        ControllerPreferences.reset();
    }
}
