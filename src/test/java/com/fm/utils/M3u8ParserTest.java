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
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class M3u8ParserTest {

    static final EncryptionKeyFtParam KEY = new EncryptionKeyFtParam(
            "0123456789abcdef".getBytes(StandardCharsets.US_ASCII), "fedcba9876543210".getBytes(StandardCharsets.US_ASCII));

    static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
            + "#EXTINF:9.9766,\nhttp://localhost/media/track_a1b2c3.ts\n"
            + "#EXTINF:4.5,\nhttp://localhost/media/track_d4e5f6.ts\n#EXT-X-ENDLIST\n";

    static File writeEncrypted(File file, String content) throws Throwable {
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), EncryptUtils.getInstance().getCipher(true, KEY))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    void encryptedCachedPlaylistParsesIntoItsSegments(@TempDir File dir) throws Throwable {
        File file = writeEncrypted(new File(dir, "track.m3u8"), PLAYLIST);

        M3u8Holder holder = new M3u8Parser(new TestLogger()).parseFile(file, KEY, false);

        assertNotNull(holder);
        List<OneTsFile> tsFiles = holder.getTsFiles();
        assertEquals(2, tsFiles.size());
        assertEquals("track_a1b2c3.ts", tsFiles.get(0).getShortFileName());
        assertEquals("a1b2c3", tsFiles.get(0).getMd5hash());
        assertEquals(9976, tsFiles.get(0).getUrlDuration());
        assertEquals(4500, tsFiles.get(1).getUrlDuration());
        assertEquals(9976, holder.getMediaSegments().get(1).startPositionMsec);
    }
}
