/*
 * Tests the FileUtils and TrackUtils helpers. They cover copying, sizing and recursive deletion
 * under a JUnit temp folder, the extension and m3u8 name checks, and the conversions between File,
 * file URI and file URL. They also cover rewriting the track ident in URL file names, and
 * checkWrite against a fake IFileStorage whose mount answer is fixed. Each test makes its own
 * files under @TempDir, so the tests share no state and may run in any order.
 */
package com.fm.utils;

import com.fm.TestLogger;
import com.fm.core.FileList;
import com.fm.core.interfaces.IFileStorage;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileUtilsTest {

    @Test
    void copySizeAndDeleteRecursive(@TempDir File dir) throws Exception {
        File src = new File(dir, "a.bin");
        // Ten ASCII bytes, so a.bin and its copy are 10 bytes each.
        Files.write(src.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        File sub = new File(dir, "sub");
        // The target folder must exist before the copy, so the mkdir has to succeed.
        assertTrue(sub.mkdir());
        File dst = new File(sub, "b.bin");
        TestLogger logger = new TestLogger();

        assertTrue(FileUtils.copyFile(logger, src, dst));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dst.toPath()));
        // A source that does not exist makes copyFile return false rather than throw.
        assertFalse(FileUtils.copyFile(logger, new File(dir, "missing"), new File(dir, "c.bin")));
        // The expected size is 20 bytes of file data (two 10-byte files) plus what File.length()
        // reports for sub and dir themselves, so getFileSize adds each directory's own length as
        // well as its contents.
        assertEquals(20 + sub.length() + dir.length(), FileUtils.getFileSize(dir));

        // The temp folder itself is removed, not just its contents.
        FileUtils.deleteRecursive(dir);
        assertFalse(dir.exists());
    }

    @Test
    void extensionsAndM3u8Names() {
        // Only the last dot counts, so "a.tar.gz" gives "gz" and not "tar.gz"; a name with no dot
        // gives "".
        assertEquals("gz", FileUtils.getFileExt(new File("/x/a.tar.gz")));
        assertEquals("", FileUtils.getFileExt("name"));
        // Both the File and the String forms are checked, and a name with a bitrate part such as
        // "T1.128.m3u8" still counts as m3u8.
        assertTrue(FileUtils.isM3u8File(new File("/x/T1.128.m3u8")));
        assertFalse(FileUtils.isM3u8File("T1.ts"));
    }

    @Test
    void fileUrlsAndUrisConvertBothWays(@TempDir File dir) {
        File file = new File(dir, "t.mp4");
        String uri = FileUtils.getFileUri(file);

        assertEquals("file://" + file.getAbsolutePath(), uri);
        assertEquals(file.getAbsoluteFile(), FileUtils.getUriFile(uri));
        assertEquals(file.getAbsolutePath(), FileUtils.getUriPath(uri));
        // A non-file scheme gives null from getUriFile, and likewise from getUrlFile below.
        assertNull(FileUtils.getUriFile("http://localhost/t.mp4"));
        // The exact text of getFileUrl is not pinned down; the test only requires that isFileUrl
        // accepts it and that getUrlFile maps it back.
        assertTrue(FileUtils.isFileUrl(FileUtils.getFileUrl(file)));
        assertFalse(FileUtils.isFileUrl("https://localhost/t.mp4"));
        assertNull(FileUtils.getUrlFile("http://localhost/t.mp4"));
        assertEquals(file.getAbsoluteFile(), FileUtils.getUrlFile(FileUtils.getFileUrl(file)));
        assertTrue(FileUtils.isFileUrl(uri));
        assertEquals(file.getAbsoluteFile(), FileUtils.getUrlFile(uri));
    }

    @Test
    void trackUrlFilenameCarriesTheNormalizedIdent() {
        String uuid = "123e4567-e89b-12d3-a456-426614174000";
        // The same uuid cut to its first 31 characters.
        String ident31 = "123e4567-e89b-12d3-a456-4266141";

        // A short ident passes through unchanged, and null becomes "".
        assertEquals("T1", TrackUtils.normalizeTrackIdent("T1"));
        assertEquals("", TrackUtils.normalizeTrackIdent(null));
        // For the full 36-character uuid, the fourth group a456 turns into 0000 and the leading
        // 4266 of the last group turns into 0000, giving ...-0000-000014174000.
        assertEquals("123e4567-e89b-12d3-0000-000014174000", FileUtils.getUrlTrackIdent("http://localhost/a/" + uuid + ".128.m3u8"));
        assertEquals("123e4567-e89b-12d3-0000-000014174000.128.m3u8", FileUtils.getTrackUrlFilename("http://localhost/a/" + uuid + ".128.m3u8"));
        // A 31-character ident is normalized differently: the a456 group becomes 0000-0000 and the
        // cut tail 4266141 is kept.
        assertEquals("123e4567-e89b-12d3-0000-0000-4266141.128.m3u8", FileUtils.getTrackUrlFilename("http://localhost/a/" + ident31 + ".128.m3u8"));
        // A short ident, with its bitrate and extension suffix, comes back unchanged.
        assertEquals("T1.128.m3u8", FileUtils.getTrackUrlFilename("http://localhost/a/T1.128.m3u8"));
        // A last path part with no dot is returned as is.
        assertEquals("noext", FileUtils.getTrackUrlFilename("http://localhost/a/noext"));
        // Only the ident before ".ts" is replaced, so "T1.ts" with "X" gives "X.ts".
        assertEquals("X.ts", FileUtils.replaceFilenameTrackIdent("T1.ts", "X"));
    }

    @Test
    void checkWriteWritesOnlyOnAMountedStorage(@TempDir File dir) {
        // The folder exists and is writable, yet an unmounted storage alone makes the check fail.
        assertFalse(FileUtils.checkWrite(dir, false, new Storage(false)));
        assertTrue(FileUtils.checkWrite(dir, false, new Storage(true)));
        // After a successful check, no testWrite.txt remains in the folder.
        assertFalse(new File(dir, "testWrite.txt").exists());
        // A folder that does not exist fails even when the storage is mounted.
        assertFalse(FileUtils.checkWrite(new File(dir, "missing"), false, new Storage(true)));
    }

    /** The platform's storage: only the mount answer matters here. */
    static class Storage implements IFileStorage {
        final boolean mounted;

        Storage(boolean mounted) {
            this.mounted = mounted;
        }

        /**
         * Both arguments are ignored, so checkWrite gets the fixed answer whatever cache folder or
         * isTestSD flag it passes.
         */
        public boolean mountStorage(File mCacheDir, boolean isTestSD) {
            return mounted;
        }

        public File getRootDirectory() { return null; }
        public File getApplicationFolder() { return null; }
        public File selectCacheDirectory() { return null; }
        public FileList getExternalDirs() { return null; }
        public FileList getInternalDirs() { return null; }
        public void copyFilesFromAssets(IAppLogger logger, String assetsName, File folder) { }
        public boolean isPresentFileInAssetsAsSafe(IAppLogger logger, String fileNameInAssets) { return false; }
    }
}
