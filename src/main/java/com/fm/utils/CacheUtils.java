/*
 * Builds and reads the on-disk media cache for tracks and playlist cover images under a
 * caller-supplied cache root. Each path is derived from that root: audio goes under
 * store/audio/<normalized track ident>, covers under store/images, and the user profile under
 * system. The save-side methods create the track folder, drop a .nomedia marker in it and name the
 * new file. The read-only methods create nothing and locate m3u8 and mp4 files by scanning for the
 * extension. Cached playlist names and segment URIs embed the track ident before a "___" divider,
 * and helpers here build and split that form.
 */
package com.fm.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.PlaylistBaseTrack;
import com.fm.core.TotalMainQTrack;
import com.fm.core.UserProfile;
import com.fm.core.enums.CacheUtilsFileType;
import com.fm.libcore4all.core.EncryptionKeyFtParam;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.FilesUtilsAll;
import com.fm.libcore4all.utils.StringUtils;

import java.io.File;
import java.io.FilenameFilter;

public class CacheUtils {

    //==================================================================================================
    private static final String TAG = CacheUtils.class.getName();

    //==================================================================================================
    private static final String NO_MEDIA_FILE_NAME_SHORT = ".nomedia";
    /**
     * Separates the track ident from the original file name in cached names; the
     * correct*ShortFileName methods insert it and cutTrackIdentFromShortFileName and
     * getTrackIdentByUri split on it, so changing it breaks names already on disk.
     */
    private static final String TRACK_IDENT_DIVIDER = "___";

    public static final String CACHE_TRACKS_FOLDER = "store";
    /**
     * Base name of the placeholder file that tryFindFileByExt returns, with the extension
     * appended, when it cannot pick exactly one match.
     */
    private static final String FILE_NAME_WHEN_NOT_FOUND = "NO_FOUND_FILE";
    /**
     * Relative to the cache root, this resolves to store/audio using the platform separator, for
     * example store\audio on Windows.
     */
    public static final String CACHE_AUDIO_FOLDER = CACHE_TRACKS_FOLDER + File.separator + "audio";
    public static final String CACHE_IMAGES_FOLDER = CACHE_TRACKS_FOLDER + File.separator + "images";

    //==================================================================================================
    private static CacheUtils instance = null;

    //==================================================================================================
    public static CacheUtils getInstance() {

        // Lazily creates the shared instance on first use; later calls return the same object
        // until reset() clears it.
        if (instance == null) {

            instance = new CacheUtils();
        }

        return instance;
    }

    //==================================================================================================
    public static CacheUtils reset() {

        // Drops the shared instance so the next getInstance() builds a new one; since the field
        // was just cleared, the return value is always null.
        instance = null;
        return CacheUtils.instance;
    }

    //==================================================================================================
    public boolean isCacheReadable(File configGetFileCacheFolder, IAppLogger appLogger, ObjectMapper jacksonMapper, EncryptionKeyFtParam encryptionKeyFtParam) {

        try {

            // A cache with no saved profile counts as readable, so a fresh, empty cache passes
            // this check.
            if (!getFilesUtilsAll().isJsonObjectExists(configGetFileCacheFolder, "system/profile.json")) {
                return true;
            }

            String jsonObject = getFilesUtilsAll().getJsonObject(configGetFileCacheFolder, "system/profile.json", appLogger, encryptionKeyFtParam);
            // The parsed profile is discarded; only whether decoding and parsing succeed matters.
            jacksonMapper.readValue(jsonObject, UserProfile.class);

        } catch (Throwable e) {
            // Any failure, including reading, decrypting or mapping, is logged and reported as an
            // unreadable cache rather than thrown.
            appLogger.logError(TAG, "isCacheReadable()", e);
            return false;
        }

        return true;
    }

    //==================================================================================================
    protected FilesUtilsAll getFilesUtilsAll() {
        return FilesUtilsAll.getInstance();
    }

    //==================================================================================================
    public File getCacheAudioFolder(File configGetFileCacheFolder) {

        return new File(configGetFileCacheFolder, CACHE_AUDIO_FOLDER);
    }

    //==================================================================================================
    public File getCacheSystemFolder(File configGetFileCacheFolder) {

        // Same folder that holds system/profile.json, the file read by isCacheReadable.
        return new File(configGetFileCacheFolder, "system");
    }

    //==================================================================================================
    public File getCacheImagesFolder(File configGetFileCacheFolder) {

        return new File(configGetFileCacheFolder, CACHE_IMAGES_FOLDER);
    }

    //==================================================================================================
    public File getCachedM3u8FileWhenSaveNewFile(
                                                 IAppLogger appLogger,
                                                 File configGetFileCacheFolder,
                                                 String trackIdent,
                                                 String shortM3u8FileName
    ) {

        // Only the m3u8 name slot is filled; the helper reads the name slot that matches the file
        // type and ignores the other two.
        return getCachedFileByCacheDirWhenSaveNewFile(
                appLogger,
                configGetFileCacheFolder,
                trackIdent,
                CacheUtilsFileType.M3U8_FILE,
                shortM3u8FileName,
                null,
                null
        );
    }

    //==================================================================================================
    public File getCachedTsFileWhenSaveNewFile(
                                                IAppLogger appLogger,
                                                File configGetFileCacheFolder,
                                                String trackIdent,
                                                String shortTsFileName
    ) {

        return getCachedFileByCacheDirWhenSaveNewFile(
                appLogger,
                configGetFileCacheFolder,
                trackIdent,
                CacheUtilsFileType.TS_FILE,
                null,
                shortTsFileName,
                null
        );
    }

    //==================================================================================================
    public File getCachedMp4FileWhenSaveNewFile(
                                                 IAppLogger appLogger,
                                                 File configGetFileCacheFolder,
                                                 String trackIdent,
                                                 String shortMp4FileName
    ) {

        return getCachedFileByCacheDirWhenSaveNewFile(
                appLogger,
                configGetFileCacheFolder,
                trackIdent,
                CacheUtilsFileType.MP4_FILE,
                null,
                null,
                shortMp4FileName
        );
    }

    //==================================================================================================
    public File getCachedFileReadOnly(
                                       IAppLogger appLogger,
                                       File configGetFileCacheFolder,
                                       String trackIdent,
                                       CacheUtilsFileType cacheUtilsFileType,
                                       String shortTsFileName
    ) {

        // The last argument is only read for TS_FILE; for m3u8 and mp4 the file is found by
        // scanning the track folder.
        return getCachedFileByCacheDirReadOnly(
                appLogger,
                configGetFileCacheFolder,
                trackIdent,
                cacheUtilsFileType,
                shortTsFileName
        );
    }


    //==================================================================================================
    public File getCachedFileReadOnly(
                                       IAppLogger appLogger,
                                       File configGetFileCacheFolder,
                                       TotalMainQTrack totalMainQTrack
    ) {

        // The track ident comes from the player's track and the file type from the queue entry
        // itself.
        PlaylistBaseTrack playlistBaseTrack = totalMainQTrack.getPlayerTrack().getTrack();
        CacheUtilsFileType cacheUtilsFileType = totalMainQTrack.getCacheUtilsFileType();

        // No segment name is passed, and only the TS_FILE branch would read one.
        return getCachedFileByCacheDirReadOnly(
                appLogger,
                configGetFileCacheFolder,
                playlistBaseTrack.getTrackIdent(),
                cacheUtilsFileType,
                null
        );
    }

    //==================================================================================================
    public File getCachedTrackFolder(
                                      File configGetFileCacheFolder,
                                      String trackIdent
    ) {

        // Save and read paths both resolve the track folder here, so a file written by one is
        // found by the other.
        File cacheDir = getCacheAudioFolder(configGetFileCacheFolder);

        String normalizeTrackIdent = TrackUtils.normalizeTrackIdent(trackIdent);

        return new File(cacheDir, normalizeTrackIdent);
    }

    //==================================================================================================
    private File getCachedFileByCacheDirWhenSaveNewFile(
                                                         IAppLogger appLogger,
                                                         File configGetFileCacheFolder,
                                                         String trackIdent,
                                                         CacheUtilsFileType cacheUtilsFileType,
                                                         String shortM3u8FileName,
                                                         String shortTsFileName,
                                                         String shortMp4FileName
    ) {

        File result = null;

        File trackFolderFull = getCachedTrackFolder(configGetFileCacheFolder, trackIdent);

        // Creates the whole chain, store/audio/<ident>, as needed; the result is not checked, so a
        // failure only shows up when the returned file is written.
        trackFolderFull.mkdirs();

        // mark the track folder with a .nomedia file
        createNoMediaFileNameIfNoExistsAsSafe(appLogger, trackFolderFull);

        String correctedShortName;

        // An m3u8 name is rewritten to ident + "___" + its last 30 characters, while TS and mp4
        // names are used exactly as passed.
        if (cacheUtilsFileType == CacheUtilsFileType.M3U8_FILE) {

            correctedShortName = correctM3u8ShortFileName(trackIdent, shortM3u8FileName);
            result = new File(trackFolderFull, correctedShortName);

        } else if (cacheUtilsFileType == CacheUtilsFileType.TS_FILE) {

            correctedShortName = shortTsFileName;
            result = new File(trackFolderFull, correctedShortName);

        } else if (cacheUtilsFileType == CacheUtilsFileType.MP4_FILE) {

            result = new File(trackFolderFull, shortMp4FileName);
        }

        // Null for any other file type, and also when the chosen name slot was left null.
        return result;
    }

    //==================================================================================================
    public String correctTsShortFileName(String trackIdent, String shortFileNameOrig) {
        // trackIdent + divider + original short file name
        // For example, ident "T1" and "seg1.ts" give "T1___seg1.ts".
        return trackIdent + TRACK_IDENT_DIVIDER + shortFileNameOrig;
    }

    //==================================================================================================
    public String correctM3u8ShortFileName(String trackIdent, String shortFileNameOrig) {
        // trackIdent + divider + last symbols of the original short file name

        int lastSymbsCount = 30;

        String fileNamePart;

        // Empty input leaves only the prefix; for ident "T1" the result is "T1___".
        if (StringUtils.isEmpty(shortFileNameOrig)) {

            fileNamePart = "";

        } else if (shortFileNameOrig.length() <= lastSymbsCount) {

            // Names of up to 30 characters are kept whole, so "T1" and "playlist.m3u8" give
            // "T1___playlist.m3u8".
            fileNamePart = shortFileNameOrig;

        } else {

            // Longer names keep their tail, which still ends in the extension; a 35-character name
            // loses its first 5 characters.
            fileNamePart = shortFileNameOrig.substring(shortFileNameOrig.length() - lastSymbsCount);
        }

        return trackIdent + TRACK_IDENT_DIVIDER + fileNamePart;
    }

    //==================================================================================================
    public String cutTrackIdentFromShortFileName(String shortTsNameFtTrackName) throws Throwable {
        // returns the part after the track ident divider
        String result = "";

        // Empty input returns "" without splitting.
        if (!StringUtils.isEmpty(shortTsNameFtTrackName)) {

            // The divider has no regex metacharacters, so split matches it literally.
            String[] parts = shortTsNameFtTrackName.split(TRACK_IDENT_DIVIDER);

            // For "T1___seg1.ts" the parts are "T1" and "seg1.ts", and the second is returned;
            // input without the divider has only one part, so this index throws, and anything
            // after a second divider is dropped.
            result = parts[1];
        }

        return result;
    }

    //==================================================================================================
    public String getTrackIdentByUri(String uri) {

        // track ident is between the last slash and the divider
        String result = "";

        if (!StringUtils.isEmpty(uri)) {

            // For "/a/b/T1___seg1.ts" the last slash is at index 4 and the divider at 7, so the
            // result is "T1". The first divider in the whole URI must come after the last slash,
            // or substring throws.
            int lastIndexOfSlash = uri.lastIndexOf("/");
            int fistIndexOfDivider = uri.indexOf(TRACK_IDENT_DIVIDER);
            result = uri.substring(lastIndexOfSlash + 1, fistIndexOfDivider);
        }

        return result;
    }

    //==================================================================================================
    private File getCachedFileByCacheDirReadOnly(
                                                  IAppLogger appLogger,
                                                  File configGetFileCacheFolder,
                                                  String trackIdent,
                                                  CacheUtilsFileType cacheUtilsFileType,
                                                  String shortTsFileName
    ) {

        File result = null;

        // Nothing is created here; the returned file may not exist.
        File trackFolderFull = getCachedTrackFolder(configGetFileCacheFolder, trackIdent);

        if (cacheUtilsFileType == CacheUtilsFileType.M3U8_FILE) {

            // Exactly one .m3u8 must be in the folder; otherwise the placeholder
            // NO_FOUND_FILE.m3u8 is returned and an error is logged.
            result = tryFindFileByExt(appLogger, trackFolderFull, ".m3u8", true);

        } else if (cacheUtilsFileType == CacheUtilsFileType.TS_FILE) {

            // Segments are addressed by their exact short name, with no scan.
            result = new File(trackFolderFull, shortTsFileName);

        } else if (cacheUtilsFileType == CacheUtilsFileType.MP4_FILE) {

            result = tryFindFileByExt(appLogger, trackFolderFull, ".mp4", true);
        }

        return result;
    }

    //==================================================================================================
    public File tryFindFileByExt(IAppLogger appLogger, File trackFolderFull, final String ext, boolean needToShowErrInLog) {

        File result = null;

        // A null or missing folder, or an empty extension, skips the scan and falls through to the
        // placeholder.
        if (trackFolderFull != null && trackFolderFull.exists() && !StringUtils.isEmpty(ext)) {

            File[] files = trackFolderFull.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean accept = false;
                    // Only the file name is lowercased, so ext must be given in lowercase to match
                    // names of any case; "SEG.TS" matches ".ts" but nothing matches ".TS".
                    if (name.toLowerCase().endsWith(ext)) {
                        accept = true;
                    }
                    return accept;
                }
            });

            // Zero matches, several matches, or a failed listing (null) all count as not found;
            // two .mp4 files log a count of 2.
            if (files == null || files.length != 1) {

                int filesCount = 0;

                if (files != null) {

                    filesCount = files.length;
                }

                String message = String.format("Something wrong: The files count [%s] with ext = %s was found!", filesCount, ext);

                // The stack trace comes from a new exception, so it shows this call site.
                if (needToShowErrInLog) appLogger.logError(TAG, message, new Exception("Something wrong!"));

            } else {
                result = files[0];
            }
        }

        if (result == null) {
            // Callers always get a non-null File; for example, a folder with no .mp4 gives
            // <folder>/NO_FOUND_FILE.mp4, which normally does not exist.
            result = new File(trackFolderFull, FILE_NAME_WHEN_NOT_FOUND + ext);
        }

        return result;
    }

    //==================================================================================================
    public int getFilesCountByExt(IAppLogger appLogger, File trackFolderFull, final String ext) {

        int count = 0;

        // Same filter as tryFindFileByExt, but every match is counted; a null or missing folder,
        // an empty ext or a failed listing gives 0.
        if (trackFolderFull != null && trackFolderFull.exists() && !StringUtils.isEmpty(ext)) {

            File[] files = trackFolderFull.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean accept = false;
                    if (name.toLowerCase().endsWith(ext)) {
                        accept = true;
                    }
                    return accept;
                }
            });

            if (files != null) {
                count = files.length;
            }
        }

        return count;
    }

    //==================================================================================================
    private void createNoMediaFileNameIfNoExistsAsSafe(IAppLogger appLogger, File trackFolderFull) {

        // On Android a .nomedia file keeps the media scanner from indexing the folder's audio.
        File noMedia = new File(trackFolderFull, NO_MEDIA_FILE_NAME_SHORT);

        // Created only once per folder; later saves find it and skip the create call.
        if (!noMedia.exists()) {

            try {
                noMedia.createNewFile();
            } catch (Throwable e) {
                // Failure is only logged, so saving the media file proceeds without the marker.
                appLogger.logError(TAG, "can't create .nomedia file", e);
            }
        }
    }

    //==================================================================================================
    public File getCachedImagesFile(File configGetFileCacheFolder, String playlistId, String coverExtension) {

        return new File(getCachedImagesFilePath(configGetFileCacheFolder, playlistId, coverExtension));
    }

    //==================================================================================================
    public String getCachedImagesFilePath(File configGetFileCacheFolder, String playlistId, String coverExtension) {

        File cacheDir = getCacheImagesFolder(configGetFileCacheFolder);
        // For id "p7" and extension "jpg" this gives <root>/store/images/p7.jpg; the extension is
        // supplied without its dot.
        return cacheDir.getPath() + File.separator + playlistId + "." + coverExtension;
    }

    //==================================================================================================
    public String getCachedImagesAbsoluteFilePathForCSS(File configGetFileCacheFolder, String playlistId) {

        String path = getCacheImagesFolder(configGetFileCacheFolder).getAbsolutePath();
        // The extension is not known here, so the first file named "<playlistId>.*" is used; the
        // result is null when none exists.
        path = getFirstAvailableFile(path, playlistId);

        if (path != null) {
            path = path.replace("\\", "/");
            path = "file:///" + path;
        }

        return path;
    }

    //==================================================================================================
    public String getCachedImagesFilePath(File configGetFileCacheFolder, String playlistId) {

        String path = getCacheImagesFolder(configGetFileCacheFolder).getAbsolutePath();
        // Returns an absolute path, or null when no "<playlistId>.*" file exists.
        path = getFirstAvailableFile(path, playlistId);
        return path;
    }

    //==================================================================================================
    public String getFirstAvailableFile(String directoryPath, String fileNameStartsWith) {
        File directory = new File(directoryPath);
        // Null when the directory is missing or cannot be listed, which leads to a null result.
        File[] files = directory.listFiles();

        if (files != null) {

            // The trailing dot keeps "p7" from matching "p70.png".
            String fileNameStartsWithCorrect = fileNameStartsWith + ".";

            for (File file : files) {

                // Directories are skipped; listFiles has no defined order, so with several
                // extensions present any one of them may be returned.
                if (file.isFile() && file.getName().startsWith(fileNameStartsWithCorrect)) {

                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }

    //==================================================================================================
    private String getFilenameWithoutBitrate(String filename) {

        // Sets the three-digit bitrate field to "000", so "T1.128.m3u8" becomes "T1.000.m3u8".
        return changeFilenameBitrate(filename, "000");
    }

    //==================================================================================================
    private String changeFilenameBitrate(String filename, String Bitrate) {

        String result = filename;

        if (FileUtils.isM3u8File(filename)) {

            // Only the first ".ddd.m3u8" sequence of exactly three digits is replaced; other
            // names, and names not ending in ".m3u8", come back unchanged.
            result = filename.replaceFirst("\\.\\d\\d\\d\\.m3u8", "." + Bitrate + ".m3u8"); //only m3u8
        }

        return result;
    }

    //==================================================================================================
    public boolean deleteTrackFiles(IAppLogger appLogger, File configGetFileCacheFolder, String streamIdent) {

        boolean result = false;

        try {

            File folder = getCachedTrackFolder(configGetFileCacheFolder, streamIdent);
            // Removes the whole track folder, including segments, playlist and .nomedia marker.
            FilesUtilsAll.getInstance().deleteRecursive(folder);

            // Success is judged only by the folder being absent afterwards, so a folder that was
            // already missing also gives true, as long as the delete call returns normally.
            if (!(new File(folder.getAbsolutePath())).exists()) result = true;

        } catch (Throwable e) {
            // Failures are logged and reported as false rather than thrown.
            appLogger.logError(TAG, "CleanCacheExecutor.deleteTrackFiles(String streamIdent): ", e);
        }

        return result;
    }
}
