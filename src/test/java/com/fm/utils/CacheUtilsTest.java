/*
 * Checks how CacheUtils lays out and finds cached files under a root folder: track files go to
 * store/audio/<folder>, covers to store/images and the profile to system. The saving getters build
 * the path and create the folder with a .nomedia file. Read-only lookups resolve an existing file
 * or return a NO_FOUND_FILE name, and the name helpers join and split the track ident with the
 * "___" divider. isCacheReadable decides from an encrypted system/profile.json whether the cache
 * may be used.
 */
package com.fm.utils;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.CacheUtilsFileType;
import com.fm.libcore4all.core.EncryptionKeyFtParam;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CacheUtilsTest {

    /**
     * A UUID ident is stored in a folder named NORMALIZED, not in a folder named after the ident
     * itself.
     */
    static final String UUID = "123e4567-e89b-12d3-a456-426614174000";
    static final String NORMALIZED = "123e4567-e89b-12d3-0000-000014174000";

    final CacheUtils cacheUtils = CacheUtils.getInstance();
    final TestLogger logger = new TestLogger();

    @Test
    void saveNewFilePathsLayOutTheTrackFolder(@TempDir File root) {
        File folder = new File(root, "store" + File.separator + "audio" + File.separator + NORMALIZED);

        // The m3u8 name gets the ident and "___" in front, while ts and mp4 names are kept as
        // given.
        File m3u8 = cacheUtils.getCachedM3u8FileWhenSaveNewFile(logger, root, UUID, "index.128.m3u8");
        File ts = cacheUtils.getCachedTsFileWhenSaveNewFile(logger, root, UUID, "seg_1.ts");
        // A non-UUID ident such as T2 is used unchanged as the folder name.
        File mp4 = cacheUtils.getCachedMp4FileWhenSaveNewFile(logger, root, "T2", "v.mp4");

        assertEquals(new File(folder, UUID + "___index.128.m3u8"), m3u8);
        assertEquals(new File(folder, "seg_1.ts"), ts);
        assertEquals(new File(root, "store/audio/T2/v.mp4"), mp4);
        // Each track folder gets an empty .nomedia marker.
        assertTrue(new File(folder, ".nomedia").isFile());
        assertTrue(new File(root, "store/audio/T2/.nomedia").isFile());
        assertEquals(new File(root, "store/images"), cacheUtils.getCacheImagesFolder(root));
        assertEquals(new File(root, "system"), cacheUtils.getCacheSystemFolder(root));
    }

    @Test
    void readOnlyLookupFindsTheOneCachedFileAndDeleteRemovesTheFolder(@TempDir File root) throws Exception {
        File m3u8 = cacheUtils.getCachedM3u8FileWhenSaveNewFile(logger, root, "T1", "a.m3u8");
        assertTrue(m3u8.createNewFile());
        File folder = m3u8.getParentFile();

        // With a null name, the M3U8 lookup finds the single .m3u8 file in the folder.
        assertEquals(m3u8, cacheUtils.getCachedFileReadOnly(logger, root, "T1", CacheUtilsFileType.M3U8_FILE, null));
        // A ts name is resolved in the folder without checking that the file exists.
        assertEquals(new File(folder, "s.ts"), cacheUtils.getCachedFileReadOnly(logger, root, "T1", CacheUtilsFileType.TS_FILE, "s.ts"));
        // With no matching file, the lookup returns NO_FOUND_FILE plus the type's extension.
        assertEquals(new File(folder, "NO_FOUND_FILE.mp4"), cacheUtils.getCachedFileReadOnly(logger, root, "T1", CacheUtilsFileType.MP4_FILE, null));
        assertTrue(new File(folder, "b.m3u8").createNewFile());
        // With a second .m3u8 present, the lookup no longer picks one and returns the
        // NO_FOUND_FILE name.
        assertEquals(new File(folder, "NO_FOUND_FILE.m3u8"), cacheUtils.getCachedFileReadOnly(logger, root, "T1", CacheUtilsFileType.M3U8_FILE, null));

        // Returns true and removes the whole track folder.
        assertTrue(cacheUtils.deleteTrackFiles(logger, root, "T1"));
        assertFalse(folder.exists());
    }

    @Test
    void identHelpersSplitAtTheDivider() throws Throwable {
        String name = cacheUtils.correctM3u8ShortFileName("T1", "0123456789abcdefghijklmnopqrstuvwxyz.m3u8");
        // The long name is cut from the front: of its 41 characters the last 30 remain, giving 35
        // with "T1___".
        assertEquals("T1___bcdefghijklmnopqrstuvwxyz.m3u8", name);
        assertEquals("T1___seg1.ts", cacheUtils.correctTsShortFileName("T1", "seg1.ts"));
        // The ident is the part of the last path segment before the divider.
        assertEquals("T1", cacheUtils.getTrackIdentByUri("/cache/store/audio/T1/" + name));
        assertEquals("seg1.ts", cacheUtils.cutTrackIdentFromShortFileName("T1___seg1.ts"));
        // A name without the divider has no second part, so indexing it fails.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> cacheUtils.cutTrackIdentFromShortFileName("seg1.ts"));
    }

    @Test
    void coverImagesAreFoundByIdAndDot(@TempDir File root) throws Exception {
        File images = cacheUtils.getCacheImagesFolder(root);
        assertTrue(images.mkdirs());
        assertTrue(new File(images, "123.jpg").createNewFile());
        // "123.jpg" does not match id 12, because the id must be followed directly by the dot.
        assertNull(cacheUtils.getCachedImagesFilePath(root, "12"));

        File cover = cacheUtils.getCachedImagesFile(root, "12", "png");
        assertEquals(new File(images, "12.png"), cover);
        assertTrue(cover.createNewFile());
        // Returns the absolute path once the file exists.
        assertEquals(cover.getAbsolutePath(), cacheUtils.getCachedImagesFilePath(root, "12"));
    }

    @Test
    void cacheIsReadableWhenTheProfileIsMissingOrDecryptsToAUserProfile(@TempDir File root) throws Throwable {
        File system = cacheUtils.getCacheSystemFolder(root);
        // With no profile file, the cache counts as readable.
        assertTrue(cacheUtils.isCacheReadable(root, logger, TestJson.mapper(), M3u8ParserTest.KEY));

        assertTrue(system.mkdirs());
        File profile = new File(system, "profile.json");
        // A profile whose item is an object decrypts and is accepted, and the extra field does not
        // prevent that.
        M3u8ParserTest.writeEncrypted(profile, "{\"item\":{\"services\":{\"video\":true},\"extra\":1}}");
        assertTrue(cacheUtils.isCacheReadable(root, logger, TestJson.mapper(), M3u8ParserTest.KEY));

        EncryptionKeyFtParam otherKey = new EncryptionKeyFtParam(
                "ffffffffffffffff".getBytes(StandardCharsets.US_ASCII), M3u8ParserTest.KEY.getIv());
        // A different key with the same iv fails to decrypt the profile, so the cache is not
        // readable.
        assertFalse(cacheUtils.isCacheReadable(root, logger, TestJson.mapper(), otherKey));

        M3u8ParserTest.writeEncrypted(profile, "{\"item\":[1]}");
        // An item that is an array rather than an object is rejected.
        assertFalse(cacheUtils.isCacheReadable(root, logger, TestJson.mapper(), M3u8ParserTest.KEY));
    }
}
