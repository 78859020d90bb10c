/*
 * File helpers shared through one stateless instance: a test that a relative path names a regular
 * file, a read of that same file through a decrypting stream into UTF-8 text, a depth-first delete
 * of a whole tree, and a close of several streams where no failure escapes. isJsonObjectExists and
 * getJsonObject take the same folder and relative path, so a caller can test for the file before
 * reading it.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.EncryptionKeyFtParam;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import javax.crypto.CipherInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FilesUtilsAll {

    private static final String TAG = FilesUtilsAll.class.getName();

    private static final FilesUtilsAll INSTANCE = new FilesUtilsAll();

    public static FilesUtilsAll getInstance() {
        return INSTANCE;
    }

    public boolean isJsonObjectExists(File folder, String relPath) {
        // False both for a missing path and for a directory, since isFile is true only for a
        // regular file.
        return new File(folder, relPath).isFile();
    }

    /**
     * Reads the encrypted JSON file under the folder and gives its decrypted text.
     */
    public String getJsonObject(File folder, String relPath, IAppLogger appLogger, EncryptionKeyFtParam encryptionKeyFtParam) throws Exception {
        // The cipher comes from EncryptUtils for the given key parameters. Closing the
        // CipherInputStream at the end of the try also closes the FileInputStream beneath it.
        try (InputStream in = new CipherInputStream(new FileInputStream(new File(folder, relPath)),
                EncryptUtils.getInstance().getCipher(false, encryptionKeyFtParam))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding waits until every byte is in, so a multi-byte UTF-8 character split across
            // two 8192-byte reads is still read whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public void deleteRecursive(File file) {
        // listFiles gives null for a plain file, so the loop runs only for folders. Children go
        // first because a folder must be empty before its own delete can succeed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Closes each item that is not null; errors are ignored.
     */
    public void safeCloseCloseable(Closeable... closeables) {
        // Both a null array and null items inside it are accepted. Each close is tried on its own,
        // so one failure does not skip the rest.
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                try {
                    if (closeable != null) {
                        closeable.close();
                    }
                } catch (Throwable ex) {
                    // closing is best effort
                }
            }
        }
    }
}
