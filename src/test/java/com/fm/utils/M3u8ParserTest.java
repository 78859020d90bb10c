/*
 * Tests M3u8Parser on encrypted cached playlist files, on plain files read with the plain flag, on
 * raw byte arrays, and on rewriting segment lines to cache paths. writeEncrypted writes files
 * through the same EncryptUtils cipher in encrypt mode with KEY, so parseFile can read them only
 * when given that same KEY. Results are checked through the holder's ts file list and its media
 * segment list, whose start positions add up the earlier durations.
 */
package com.fm.utils;

import com.fm.TestLogger;
import com.fm.core.M3u8Holder;
import com.fm.core.OneTsFile;
import com.fm.libcore4all.core.EncryptionKeyFtParam;
import com.fm.libcore4all.utils.EncryptUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.crypto.CipherOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class M3u8ParserTest {

    /**
     * Two 16-byte ASCII arrays. The same object both encrypts in writeEncrypted and is handed to
     * the parser, so the round trip depends only on the two matching.
     */
    static final EncryptionKeyFtParam KEY = new EncryptionKeyFtParam(
            "0123456789abcdef".getBytes(StandardCharsets.US_ASCII), "fedcba9876543210".getBytes(StandardCharsets.US_ASCII));

    /**
     * Two segments of 9.9766 s and 4.5 s. The leading "#EXTM3U\n" is 8 characters, which the path
     * test drops with substring(8).
     */
    static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
            + "#EXTINF:9.9766,\nhttp://localhost/media/track_a1b2c3.ts\n"
            + "#EXTINF:4.5,\nhttp://localhost/media/track_d4e5f6.ts\n#EXT-X-ENDLIST\n";

    static File writeEncrypted(File file, String content) throws Throwable {
        // Closing the CipherOutputStream through try-with-resources writes the final padded block;
        // without the close the file would end short and could not be decrypted.
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), EncryptUtils.getInstance().getCipher(true, KEY))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    void encryptedCachedPlaylistParsesIntoItsSegments(@TempDir File dir) throws Throwable {
        File file = writeEncrypted(new File(dir, "track.m3u8"), PLAYLIST);

        // A false last argument means the file is read as encrypted; the next test shows that true
        // reads plain text.
        M3u8Holder holder = new M3u8Parser(new TestLogger()).parseFile(file, KEY, false);

        assertNotNull(holder);
        List<OneTsFile> tsFiles = holder.getTsFiles();
        assertEquals(2, tsFiles.size());
        assertEquals("track_a1b2c3.ts", tsFiles.get(0).getShortFileName());
        // The hash is the text between the last underscore and ".ts": "track_a1b2c3.ts" gives
        // "a1b2c3".
        assertEquals("a1b2c3", tsFiles.get(0).getMd5hash());
        // 9.9766 s is 9976.6 ms, and the parser keeps 9976, so fractions of a millisecond are
        // dropped, not rounded; 4.5 s gives 4500.
        assertEquals(9976, tsFiles.get(0).getUrlDuration());
        assertEquals(4500, tsFiles.get(1).getUrlDuration());
        // The second segment starts where the first ends: 0 + 9976.
        assertEquals(9976, holder.getMediaSegments().get(1).startPositionMsec);
    }

    @Test
    void plainFileFlagReadsUnencryptedAndEmptyOrMissingGivesNull(@TempDir File dir) throws Throwable {
        M3u8Parser parser = new M3u8Parser(new TestLogger());
        File plain = new File(dir, "plain.m3u8");
        Files.write(plain.toPath(), PLAYLIST.getBytes(StandardCharsets.UTF_8));
        // A valid encrypted playlist with no segment lines.
        File noSegments = writeEncrypted(new File(dir, "empty.m3u8"), "#EXTM3U\n#EXT-X-ENDLIST\n");

        assertEquals(2, parser.parseFile(plain, KEY, true).getTsFiles().size());
        // Reading a plain file as encrypted gives null rather than throwing.
        assertNull(parser.parseFile(plain, KEY, false));
        // A playlist without segments gives null, not an empty holder, and so does a file that
        // does not exist.
        assertNull(parser.parseFile(noSegments, KEY, false));
        assertNull(parser.parseFile(new File(dir, "missing.m3u8"), KEY, false));
    }

    @Test
    void plainBytesTakeWholeSecondDurations() {
        String playlist = "#EXTM3U\n#EXTINF:10,\nhttp://localhost/a/seg.0a1b.ts\n#EXTINF:6,\nfile:///cache/seg_77ff.ts\n";

        // Bytes go in already plain, so no key is needed.
        M3u8Holder holder = new M3u8Parser(new TestLogger()).parseByteArrayAsSafe(playlist.getBytes(StandardCharsets.UTF_8));

        assertEquals(2, holder.getTsFiles().size());
        assertEquals("0a1b", holder.getTsFiles().get(0).getMd5hash());
        assertEquals(10000, holder.getTsFiles().get(0).getUrlDuration());
        assertEquals("77ff", holder.getTsFiles().get(1).getMd5hash());
        // The first segment's 10 s gives the second a start of 10000 ms; its own 6 s gives a
        // duration of 6000.
        assertEquals(10000, holder.getMediaSegments().get(1).startPositionMsec);
        assertEquals(6000, holder.getMediaSegments().get(1).durationMsec);
    }

    @Test
    void tagLinesWithUrlsAreNoSegmentsAndOtherSegmentTypesParse() {
        // The EXT-X-KEY line holds a URL but starts with "#", so it is kept as a tag and never
        // counted as a segment.
        String playlist = "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"https://localhost/key\"\n"
                + "#EXTINF:4.0,\nhttp://localhost/a/seg_1.aac\n";

        M3u8Holder holder = new M3u8Parser(new TestLogger()).parseByteArrayAsSafe(playlist.getBytes(StandardCharsets.UTF_8));

        assertNotNull(holder);
        assertEquals(1, holder.getTsFiles().size());
        assertEquals("seg_1.aac", holder.getTsFiles().get(0).getShortFileName());
        // A segment that is not a .ts has an empty hash, even though its name "seg_1" has an
        // underscore.
        assertEquals("", holder.getTsFiles().get(0).getMd5hash());
        assertEquals(4000, holder.getTsFiles().get(0).getUrlDuration());
    }

    @Test
    void replacePathRewritesSegmentLinesToCachePaths(@TempDir File dir) throws Throwable {
        File file = writeEncrypted(new File(dir, "track.m3u8"),
                "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"https://localhost/key\"\n" + PLAYLIST.substring(8));

        // Each segment URL becomes the folder prefix + ident + "___" + the short file name, as in
        // "/cache/T1/T1___track_a1b2c3.ts". Tag lines are kept verbatim, and the result ends
        // without a newline after #EXT-X-ENDLIST.
        String replaced = new M3u8Parser(new TestLogger()).parseReplacePath(new TestLogger(), file, "/cache/T1/", "T1", KEY);

        assertEquals("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"https://localhost/key\"\n#EXT-X-TARGETDURATION:10\n"
                + "#EXTINF:9.9766,\n/cache/T1/T1___track_a1b2c3.ts\n"
                + "#EXTINF:4.5,\n/cache/T1/T1___track_d4e5f6.ts\n#EXT-X-ENDLIST", replaced);
    }
}
