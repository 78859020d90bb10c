package com.fm.utils;

import com.fm.core.interfaces.IFileStorage;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.FilesUtilsAll;
import com.fm.libcore4all.utils.StringUtils;

import io.reactivex.annotations.Nullable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class FileUtils {

    //==============================================================================================
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Prefix of the URIs built by getFileUri; getUriFile and getUriPath strip it.
     */
    private static final String FILE_URI_PREFIX = "file://";

    //==============================================================================================
    public static boolean copyFile(IAppLogger appLogger, File src, File dst) throws IOException {

        boolean success = false;

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        try {

            // The destination is opened without append, so an existing dst is overwritten from the
            // start.
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);

            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies from offset 0 for the source size measured at this moment, in a single
            // transferTo call.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            success = true;

        } catch (Throwable ex) {

            // Any failure is logged and turned into a false result; both streams are closed in
            // finally either way.
            appLogger.logError(TAG, "", ex);

        } finally {

            FilesUtilsAll.getInstance().safeCloseCloseable(outStream, inStream);
        }

        return success;
    }

    //==============================================================================================
    public static long getFileSize(File fileOrDirectory) {

        long totalFilesLength = 0;

        // Recurses through children, so nested folders are summed too; files in a folder of 10 and
        // 20 bytes give 30 plus the folder's own length() value.
        if (fileOrDirectory.isDirectory()) {

            for (File child : fileOrDirectory.listFiles()) {

                totalFilesLength += getFileSize(child);
            }
        }

        totalFilesLength += fileOrDirectory.length();

        return totalFilesLength;
    }

    //==============================================================================================
    public static void deleteRecursive(File fileOrDirectory) {

        // A missing path is a no-op.
        if (!fileOrDirectory.exists()) return;

        // Children go first because File.delete does not remove a non-empty directory; delete
        // results are ignored.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    //==============================================================================================
    public static void deleteFolderFiles(File folder) {

        // Empties the folder but keeps the folder itself; a missing path or a plain file is left
        // alone.
        if (folder.exists() && folder.isDirectory()) {

            for (File child : folder.listFiles())
                deleteRecursive(child);
        }
    }

    //==============================================================================================
    public static void fillFolderFilesRecursive(List<File> list, File fileOrDirectory, @Nullable FilenameFilter filter) {

        // Pre-order walk that adds the starting entry too; the filter gets each entry's parent and
        // name, and a null filter accepts everything.
        if (filter == null || filter.accept(fileOrDirectory.getParentFile(), fileOrDirectory.getName())) {

            list.add(fileOrDirectory);
        }

        // Directories are descended into even when the filter rejected them, so their matching
        // children are still collected.
        if (fileOrDirectory.isDirectory()) {

            for (File child : fileOrDirectory.listFiles()) {

                fillFolderFilesRecursive(list, child, filter);
            }
        }
    }

    //==============================================================================================
    public static boolean isFileUrl(String url) {

        boolean result = false;

        if (!StringUtils.isEmpty(url)) {

            result = !url.startsWith("http");
        }

        return result;
    }

    //==============================================================================================
    public static String getFileUrl(File file) {

        String result = "";

        if (file != null) {

            result = file.getAbsolutePath();
        }

        return result;
    }

    //==============================================================================================
    public static File getUrlFile(String url) {

        if (FileUtils.isFileUrl(url)) {

            return new File(getUriPath(url));
        }

        return null;
    }

    //==============================================================================================
    public static String getFileUri(File file) {

        if (file == null) return null;
        return FILE_URI_PREFIX + file.getAbsolutePath();
    }

    //==============================================================================================
    public static File getUriFile(String uri) {

        if (StringUtils.isEmpty(uri)) return null;

        // Unlike getUriPath, input without the prefix yields null rather than a File.
        if (uri.startsWith(FILE_URI_PREFIX)) {

            return new File(uri.substring(FILE_URI_PREFIX.length()));
        }

        return null;
    }

    //==============================================================================================
    public static String getUriPath(String uri) {

        String result = uri;

        // Input without the prefix is returned unchanged; the argument must not be null.
        if (uri.startsWith(FILE_URI_PREFIX)) {

            result = uri.substring(FILE_URI_PREFIX.length());
        }

        return result;
    }

    //==============================================================================================
    public static boolean checkWrite(File folder, boolean canRootAccess, IFileStorage iFileStorage) {

        // The folder is probed with a real write only after mountStorage reports success.
        boolean canWrite = iFileStorage.mountStorage(folder, false);

        if (canWrite) {

            canWrite = checkWriteFile(folder);
        }

        return canWrite;
    }

    //==============================================================================================
    private static boolean checkWriteFile(File folder) {

        // A fixed name in the probed folder, so an existing testWrite.txt there is overwritten and
        // then deleted.
        final File testFile = new File(folder, "testWrite.txt");

        try {

            FileOutputStream fs = new FileOutputStream(testFile, false);

            try {

                final DataOutputStream os = new DataOutputStream(fs);

                try {

                    os.writeBytes("test write file");

                } finally {

                    // Closing the DataOutputStream also closes fs; clearing fs keeps the outer
                    // finally from closing it again.
                    os.close();
                    fs = null;
                }

                // The probe counts as successful even if this delete fails.
                testFile.delete();
                return true;

            } finally {

                if (fs != null) {

                    fs.close();
                }
            }
        } catch (final Exception e) {

            // Any failure is reported as not writable after removing a partly written probe file.
            e.printStackTrace();
            // Make sure the file is deleted
            testFile.delete();
            return false;
        }
    }

    //==============================================================================================
    public static String getFileExt(File file) {

        return getFileExt(file.getName());
    }

    //==============================================================================================
    public static String getFileExt(String fileName) {

        // Takes the text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia",
        // "name." and names with no dot give "".
        int pos = fileName.lastIndexOf(".");

        if (pos >= 0 && pos + 1 <= fileName.length()) {

            return fileName.substring(pos + 1);
        }

        return "";
    }

    //==============================================================================================
    public static boolean isM3u8File(File file) {

        return isM3u8File(file.getName());
    }

    //==============================================================================================
    public static boolean isM3u8File(String filename) {

        // Case-sensitive: "X.M3U8" is not treated as m3u8.
        return filename.endsWith(".m3u8");
    }

    //==============================================================================================
    public static void streamCopy(InputStream in, OutputStream out) throws IOException {

        // Copies in 8 KB chunks until read returns -1; neither stream is flushed or closed here,
        // so the caller owns both.
        byte[] buffer = new byte[8192];
        int readCount;

        while ((readCount = in.read(buffer)) != -1) {

            out.write(buffer, 0, readCount);
        }
    }

    //==============================================================================================
    public static String getTrackUrlFilename(String url) {

        return replaceFilenameTrackIdent(getUrlFilename(url), getUrlTrackIdent(url));
    }

    //==============================================================================================
    public static String getUrlFilename(String url) {

        if (StringUtils.isEmpty(url)) return "";

        // With no slash the index is -1 and the whole string is returned; a trailing slash gives
        // "".
        int pos = url.lastIndexOf("/");

        if (pos >= 0 && pos + 1 <= url.length()) {

            return url.substring(pos + 1);
        }

        return "";
    }

    //==============================================================================================
    public static String getFileTrackIdent(File file) {

        return getFileTrackIdent(file.getName());
    }

    //==============================================================================================
    public static String getFileTrackIdent(String filename) {

        // The ident is the text before the first dot, so "T1.128.m3u8" gives the normalized "T1";
        // a name with no dot gives "".
        int pos = filename.indexOf(".");

        if (pos >= 0 && pos <= filename.length()) {

            return TrackUtils.normalizeTrackIdent(filename.substring(0, pos));
        }

        return "";
    }

    //==============================================================================================
    public static String getUrlTrackIdent(String url) {

        // Ident of the URL's last path segment, found the same way as for a file name.
        return getFileTrackIdent(getUrlFilename(url));
    }

    //==============================================================================================
    public static String replaceFilenameTrackIdent(String filename, String trackIdent) {

        // Replaces the filename's ident (the part before the first dot). With no dot, as many
        // leading characters as the new ident has are replaced, and a shorter filename throws.
        int pos = filename.indexOf(".");
        return trackIdent + filename.substring(pos >= 0 ? pos : trackIdent.length());
    }
}
