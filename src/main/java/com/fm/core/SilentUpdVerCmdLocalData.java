/*
 * Holds the installed version recorded before a silent update and the version being installed, and
 * moves that pair to and from JSON text through a caller-supplied Jackson ObjectMapper. The static
 * converters never throw: failures are passed to the logger and the result is null. Callers must
 * check for null, and may then test the result with isEmpty, which treats a pair as usable only
 * when both versions are non-empty.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.json.JSONObject;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

public class SilentUpdVerCmdLocalData implements Serializable {

    private static final String TAG = SilentUpdVerCmdLocalData.class.getName();

    private String installedVersionBeforeUpdate;

    private String newVersion;

    public SilentUpdVerCmdLocalData() {
    }

    public String getInstalledVersionBeforeUpdate() {
        return installedVersionBeforeUpdate;
    }

    public void setInstalledVersionBeforeUpdate(String installedVersionBeforeUpdate) {
        this.installedVersionBeforeUpdate = installedVersionBeforeUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SilentUpdVerCmdLocalData)) return false;
        SilentUpdVerCmdLocalData that = (SilentUpdVerCmdLocalData) o;
        return Objects.equals(getInstalledVersionBeforeUpdate(), that.getInstalledVersionBeforeUpdate()) &&
                Objects.equals(getNewVersion(), that.getNewVersion());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getInstalledVersionBeforeUpdate(), getNewVersion());
    }

    /**
     * Returns false only when both versions are non-empty. Null data, or a pair with either
     * version missing, counts as empty: for example, newVersion set but
     * installedVersionBeforeUpdate empty still gives true.
     */
    public static boolean isEmpty(SilentUpdVerCmdLocalData localData) {
        boolean empty = true;

        if (localData != null) {
            if (! StringUtils.isEmpty(localData.getNewVersion()) && ! StringUtils.isEmpty(localData.getInstalledVersionBeforeUpdate())) {
                empty = false;
            }
        }

        return empty;
    }

    /**
     * Null data gives null without touching the mapper, and a Jackson failure is logged and also
     * gives null, so a null result cannot tell the two cases apart.
     */
    public static String convertToJsonAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, SilentUpdVerCmdLocalData localData) {
        String result = null;
        try {
            if (localData != null) {
                result = objectMapper.writeValueAsString(localData);
            }
        }
        catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    /**
     * Null or empty text gives null without calling the mapper.
     */
    public static SilentUpdVerCmdLocalData convertFromJsonAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, String jsonAsStr) {
        SilentUpdVerCmdLocalData result = null;
        try {
            if (! StringUtils.isEmpty(jsonAsStr)) {
                result = objectMapper.readValue(jsonAsStr, SilentUpdVerCmdLocalData.class);
            }
        }
        catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    /**
     * Goes through the JSONObject's text form and the string converter, which does its own
     * catching; the outer catch covers failures in toString itself.
     */
    public static SilentUpdVerCmdLocalData convertFromJSONObjectAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, JSONObject jsonObject) {
        SilentUpdVerCmdLocalData result = null;
        try {
            if (jsonObject != null) {
                result = convertFromJsonAsSafe(appLogger, objectMapper, jsonObject.toString());
            }
        }
        catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }
}
