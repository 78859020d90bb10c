/*
 * Contract for locating storage folders (root, application folder, a selected cache directory, and
 * external and internal lists as FileList), mounting a cache directory, and copying or probing
 * asset files. copyFilesFromAssets may throw any Throwable, while isPresentFileInAssetsAsSafe
 * reports through its boolean result and declares nothing. Both asset methods take the logger from
 * the caller.
 */
package com.fm.core.interfaces;

import com.fm.core.FileList;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.File;

public interface IFileStorage {
    public File getRootDirectory();

    public File getApplicationFolder();

    public File selectCacheDirectory();

    public FileList getExternalDirs();

    public FileList getInternalDirs();

    public boolean mountStorage(File mCacheDir, boolean isTestSD);

    void copyFilesFromAssets(IAppLogger logger, String assetsName, File folder) throws Throwable;

    public boolean isPresentFileInAssetsAsSafe(IAppLogger logger, String fileNameInAssets);
}
