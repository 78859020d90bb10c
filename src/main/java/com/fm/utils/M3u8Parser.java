/*
 * Turns M3U8 playlist text into an M3u8Holder that keeps the raw text plus one OneTsFile per
 * segment line, each with its URL, last path part, duration in milliseconds taken from the line
 * above, and the token before ".ts". The text comes from a byte array, or from a file read through
 * a decrypting CipherInputStream. parseReplacePath reads the same kind of file but rewrites every
 * segment line to a given path plus a name from CacheUtils. The public entry points log failures
 * and return null instead of throwing.
 */
package com.fm.utils;

import com.fm.core.M3u8Holder;
import com.fm.core.OneTsFile;
import com.fm.libcore4all.core.EncryptionKeyFtParam;
import com.fm.libcore4all.core.enums.DevEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.EncryptUtils;
import com.fm.libcore4all.utils.FilesUtilsAll;
import com.fm.libcore4all.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.CipherInputStream;

public class M3u8Parser {

    private static final String TAG = M3u8Parser.class.getName();

    /**
     * Characters that mark where the hash token starts; parseMd5Hash stops walking backwards at
     * the first one it meets.
     */
    private static final List<String> START_SYMBS_BEFORE_MD5 = Arrays.asList(".", "_");

    private IAppLogger appLogger;

    public M3u8Parser(IAppLogger appLogger) {
        this.appLogger = appLogger;
    }

    /**
     * Any failure is logged and yields null, a null array included. Unlike parseFile, the holder
     * is returned without an M3u8Holder.isValid check.
     */
    public M3u8Holder parseByteArrayAsSafe(byte[] data) {
        M3u8Holder m3U8Holder = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            m3U8Holder = parseString(convertStreamToString(is));
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
        return m3U8Holder;
    }

    /**
     * Returns null when the file is missing, when reading or decrypting fails, or when the parsed
     * holder fails M3u8Holder.isValid. With loadNoEncryptedFilesToTest true, the file is parsed as
     * plain text and an error is logged as a reminder.
     */
    public M3u8Holder parseFile(File file, EncryptionKeyFtParam encryptionKeyFtParam, boolean loadNoEncryptedFilesToTest) {
        M3u8Holder m3U8Holder = null;

        if (file.exists()) {
            FileInputStream fs = null;
            CipherInputStream cis = null;
            try {
                fs = new FileInputStream(file);

                InputStream is = null;
                if (loadNoEncryptedFilesToTest) {
                    String message = DevEnum.NEED_TO_REMOVE_BEFORE_COMMIT.getName() +
                            "\n no encrypted file to debug mode!";
                    getAppLogger().logError(TAG, message, null);
                    is = fs;
                } else {
                    // The cipher from getCipher(false, ...) wraps a reading stream, so bytes are
                    // decrypted as they are read.
                    cis = new CipherInputStream(fs, getEncryptUtils().getCipher(false, encryptionKeyFtParam));
                    is = cis;
                }
                m3U8Holder = parseString(convertStreamToString(is));

                if (!M3u8Holder.isValid(m3U8Holder)) {
                    m3U8Holder = null;
                }
            } catch (Throwable ex) {
                getAppLogger().logError(TAG, "", ex);
            } finally {
                getFilesUtilsAll().safeCloseCloseable(new Closeable[]{cis, fs});
            }
        }

        return m3U8Holder;
    }

    protected FilesUtilsAll getFilesUtilsAll() {
        return FilesUtilsAll.getInstance();
    }

    // Reads the whole stream as one token; an empty stream yields ""
    private String convertStreamToString(InputStream is) {
        try {
            return new Scanner(is).useDelimiter("\\A").next();
        } catch (NoSuchElementException e) {
            return "";
        }
    }

    private String getUrl(String line) {
        String result = null;

        if (line.startsWith("#")) {
            // a tag (such as #EXT-X-KEY) is no segment, even when it holds a URL
        } else if (line.contains("http")) {
            result =  line.substring(0, line.length()).trim();
        } else if (line.contains("file://")) {
            result = line.substring(0, line.length()).trim();
        }

        return result;
    }

    private M3u8Holder parseString(String fileContent) throws Throwable {

        String[] splittedFile = fileContent.split("\n");

        List<OneTsFile> tsFiles = new ArrayList<>();
        // The fraction is optional: "#EXTINF:10.0," and "#EXTINF:10," both match.
        Pattern pattern = Pattern.compile("#EXTINF:([0-9]+(?:\\.[0-9]+)?)\\,");

        for (int n = 0; n < splittedFile.length; n++) {
            String streamUrl = getUrl(splittedFile[n]);

            if (!StringUtils.isEmpty(streamUrl)) {
                String shortFileName = parseShortFileNameByTsUrl(streamUrl);
                // Only the line directly above the URL is checked, so a URL preceded by another
                // tag or a blank line gets a duration of 0.
                long duration = parseDuration(splittedFile, pattern, n);

                String md5Hash = parseMd5Hash(streamUrl);
                OneTsFile oneTsFile = new OneTsFile(streamUrl, shortFileName, duration, md5Hash);
                tsFiles.add(oneTsFile);
            }
        }

        return new M3u8Holder(tsFiles, fileContent);
    }

    public static String parseShortFileNameByTsUrl(String tsUrl) throws Throwable {
        AnyValueCheckers.throwIfTrue(StringUtils.isEmpty(tsUrl));

        int lastIndex = tsUrl.lastIndexOf("/");
        return tsUrl.substring(lastIndex + 1, tsUrl.length());
    }

    // Takes the characters before ".ts" back to the nearest '.' or '_'; a URL without ".ts" has none
    protected String parseMd5Hash(String streamUrl) throws Throwable {
        int indexOfTsEnding = streamUrl.lastIndexOf(".ts");
        if (indexOfTsEnding < 0) return "";

        String beforeTsEnding = streamUrl.substring(0, indexOfTsEnding);

        StringBuilder sb = new StringBuilder();
        boolean exit = false;

        int index = beforeTsEnding.length();

        while (!exit) {
           if (--index < 0) {
               exit = true;
               continue;
           }

           String oneSymb = String.valueOf(beforeTsEnding.charAt(index));

           if (START_SYMBS_BEFORE_MD5.contains(oneSymb)) {
               exit = true;
               continue;
           } else {
               sb.insert(0, oneSymb);
           }
        }

        return sb.toString();
    }

    /**
     * Line n-1 is the line above the URL, and n 0 has none, so it gives 0. The captured seconds
     * are scaled to milliseconds and truncated: "#EXTINF:9.8765," gives 9876.
     */
    protected long parseDuration(String[] splittedFile, Pattern pattern, int n) throws Throwable {
        long duration = 0;

        if (n > 0) {
            Matcher m = pattern.matcher(splittedFile[n - 1]);
            if (m.find()) {
                try {
                    duration = (long) (Double.parseDouble(m.group(1)) * 1000);
                } catch (Exception e) {
                    getAppLogger().logError(TAG, "", e);
                }
            }
        }
        return duration;
    }

    /**
     * Lines are joined with "\n" and none follows the last one, so a trailing newline in the input
     * is lost, because split drops trailing empty strings. Each URL line becomes path plus the
     * name that correctTsShortFileName builds from trackIdent and the URL's last part; other
     * lines, tags included, are copied as they are.
     */
    private String parseReplacePathIn(String fileContent, String path, String trackIdent) throws Throwable {

        String[] splittedFile = fileContent.split("\n");

        StringBuilder sb = new StringBuilder();

        for (int n = 0; n < splittedFile.length; n++) {
            if (n > 0) {
                sb.append("\n");
            }

            String url = getUrl(splittedFile[n]);

            if (!StringUtils.isEmpty(url)) {
                String shortTrackName = parseShortFileNameByTsUrl(url);
                // path is joined without a separator, so it must already end with one for the
                // result to point inside it.
                sb.append(path + getCacheUtils().correctTsShortFileName(trackIdent, shortTrackName));
            } else {
                sb.append(splittedFile[n]);
            }
        }
        return sb.toString();
    }

    private static CacheUtils getCacheUtils() {
        return CacheUtils.getInstance();
    }

    /**
     * Always decrypts, with no plain-text mode. Returns the rewritten playlist, or null when the
     * file is missing or any step fails. Errors go to the appLogger argument rather than the
     * instance's logger.
     */
    public String parseReplacePath(IAppLogger appLogger,
                                    File file,
                                    String path,
                                    String trackIdent,
                                    EncryptionKeyFtParam encryptionKeyFtParam) {
        String data = null;
        if (file.exists()) {
            FileInputStream fs = null;
            CipherInputStream cis = null;
            try {
                fs = new FileInputStream(file);
                cis = new CipherInputStream(fs, getEncryptUtils().getCipher(false, encryptionKeyFtParam));

                String dataAsStrDecrypted = convertStreamToString(cis);
                data = parseReplacePathIn(dataAsStrDecrypted, path, trackIdent);
            } catch (Throwable ex) {
                appLogger.logError(TAG, "", ex);
            } finally {
                getFilesUtilsAll().safeCloseCloseable(new Closeable[]{cis, fs});
            }
        }
        return data;
    }

    protected EncryptUtils getEncryptUtils() {
        return EncryptUtils.getInstance();
    }

    protected IAppLogger getAppLogger() {
        return appLogger;
    }
}
