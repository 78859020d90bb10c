/*
 * Holds what is known about one application update package: its download url, the absolute path of
 * the local file, a numeric Android version code, the version text to show and whether the file is
 * downloaded. createDefault fills an instance from the *_DEFAULT constants. createForWin and
 * createForAndr start from that default and, when given a VersionObject from the server, copy its
 * url and version plus the path of the given file. Instances are mutable serializable beans that
 * are compared and hashed on all five fields.
 */
package com.fm.core;

import com.fm.libcore4all.core.ThreadType;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings("ALL")

public class UpdateAppFileInfo implements Serializable {
    /**
     * Taken together, the defaults describe an instance with no url, no local path, version code
     * 0, no display version and not downloaded.
     */
    public final static String URL_TO_UPDATE_APP_DEFAULT = null;
    public final static String UPDATE_APP_FILE_LOCAL_PATH_DEFAULT = null;
    /**
     * Declared as Integer but unboxed to int when passed to setShortCodeVersionAndr; being final
     * and 0, that unboxing cannot meet a null.
     */
    public final static Integer SHORT_CODE_VERSION_ANDR_DEFAULT = 0;
    public final static String DISPLAY_VERSION_DEFAULT = null;
    public final static boolean UPDATE_APP_FILE_DOWNLOADED_DEFAULT = false;

    private String urlToUpdateApp;
    private String updateAppFileLocalFull;
    private int shortCodeVersionAndr;
    private String displayVersion;
    private boolean updateAppFileDownloaded;

    /**
     * Only the downloaded flag is set here; the other fields keep Java defaults (null and 0) until
     * createDefault or a setter runs.
     */
    public UpdateAppFileInfo() {
        this.updateAppFileDownloaded = false;
    }

    public static UpdateAppFileInfo createDefault() {
        UpdateAppFileInfo result = new UpdateAppFileInfo();
        result.setUrlToUpdateApp(URL_TO_UPDATE_APP_DEFAULT);
        result.setUpdateAppFileLocalFull(UPDATE_APP_FILE_LOCAL_PATH_DEFAULT);
        result.setShortCodeVersionAndr(SHORT_CODE_VERSION_ANDR_DEFAULT);
        result.setDisplayVersion(DISPLAY_VERSION_DEFAULT);
        result.setUpdateAppFileDownloaded(UPDATE_APP_FILE_DOWNLOADED_DEFAULT);
        return result;
    }

    /**
     * ThreadType.checkNoVisualThread runs first, before any field is touched. With a null
     * versionObject the defaults come back and msiFile is not read, so it may then be null.
     * Otherwise requireNonNull throws NullPointerException for a null msiFile, url and version
     * come from versionObject, the path is msiFile's absolute path, and the version code is
     * written as the default 0.
     */
    public static UpdateAppFileInfo createForWin(UpdateResponse.VersionObject versionObject, File msiFile, boolean updateAppFileDownloaded) throws Throwable {
        ThreadType.checkNoVisualThread();
        UpdateAppFileInfo result = createDefault();
        if (versionObject != null) {
            Objects.requireNonNull(msiFile);
            result.setUrlToUpdateApp(versionObject.url);
            result.setUpdateAppFileLocalFull(msiFile.getAbsolutePath());
            result.setShortCodeVersionAndr(SHORT_CODE_VERSION_ANDR_DEFAULT);
            result.setDisplayVersion(versionObject.version);
            result.setUpdateAppFileDownloaded(updateAppFileDownloaded);
        }
        return result;
    }

    /**
     * Runs the same steps as createForWin with apkFile in place of msiFile, so a null
     * versionObject gives the defaults. Here too the version code is written as the default 0 and
     * is not taken from versionObject.
     */
    public static UpdateAppFileInfo createForAndr(UpdateResponse.VersionObject versionObject, File apkFile, boolean updateAppFileDownloaded) throws Throwable {
        ThreadType.checkNoVisualThread();

        UpdateAppFileInfo result = createDefault();
        if (versionObject != null) {
            Objects.requireNonNull(apkFile);
            result.setUrlToUpdateApp(versionObject.url);
            result.setUpdateAppFileLocalFull(apkFile.getAbsolutePath());
            result.setShortCodeVersionAndr(SHORT_CODE_VERSION_ANDR_DEFAULT);
            result.setDisplayVersion(versionObject.version);
            result.setUpdateAppFileDownloaded(updateAppFileDownloaded);
        }
        return result;
    }

    public String getUrlToUpdateApp() {
        return urlToUpdateApp;
    }

    public void setUrlToUpdateApp(String urlToUpdateApp) {
        this.urlToUpdateApp = urlToUpdateApp;
    }

    public String getUpdateAppFileLocalFull() {
        return updateAppFileLocalFull;
    }

    public void setUpdateAppFileLocalFull(String updateAppFileLocalFull) {
        this.updateAppFileLocalFull = updateAppFileLocalFull;
    }

    public int getShortCodeVersionAndr() {
        return shortCodeVersionAndr;
    }

    public void setShortCodeVersionAndr(int shortCodeVersionAndr) {
        this.shortCodeVersionAndr = shortCodeVersionAndr;
    }

    public String getDisplayVersion() {
        return displayVersion;
    }

    public void setDisplayVersion(String displayVersion) {
        this.displayVersion = displayVersion;
    }

    public boolean isUpdateAppFileDownloaded() {
        return updateAppFileDownloaded;
    }

    public void setUpdateAppFileDownloaded(boolean updateAppFileDownloaded) {
        this.updateAppFileDownloaded = updateAppFileDownloaded;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a plain UpdateAppFileInfo; Objects.equals
     * lets null strings match null strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateAppFileInfo)) return false;
        UpdateAppFileInfo that = (UpdateAppFileInfo) o;
        return getShortCodeVersionAndr() == that.getShortCodeVersionAndr() &&
                isUpdateAppFileDownloaded() == that.isUpdateAppFileDownloaded() &&
                Objects.equals(getUrlToUpdateApp(), that.getUrlToUpdateApp()) &&
                Objects.equals(getUpdateAppFileLocalFull(), that.getUpdateAppFileLocalFull()) &&
                Objects.equals(getDisplayVersion(), that.getDisplayVersion());
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(getUrlToUpdateApp(), getUpdateAppFileLocalFull(), getShortCodeVersionAndr(), getDisplayVersion(), isUpdateAppFileDownloaded());
    }

    @Override
    public String toString() {
        return "UpdateAppFileInfo{" +
                "urlToUpdateApp='" + urlToUpdateApp + '\'' +
                ", updateAppFileLocalFull='" + updateAppFileLocalFull + '\'' +
                ", shortCodeVersionAndr=" + shortCodeVersionAndr +
                ", displayVersion='" + displayVersion + '\'' +
                ", updateAppFileDownloaded=" + updateAppFileDownloaded +
                '}';
    }


}
