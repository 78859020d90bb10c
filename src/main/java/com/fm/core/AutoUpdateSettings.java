/*
 * Holds two auto-update groups, one "by serv" and one "by SS", and both start from
 * AutoUpdateGroup.createDefault(). getAutoUpdateGroupResult picks the group in effect by checking
 * whether each is marked MODIFIED. Two static helpers convert the settings to a Jackson JSON
 * string and back. Each helper catches any Throwable from the mapper, logs it under TAG, and
 * returns a fallback: empty JSON object text when writing, or fresh default settings when reading.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.AutoUpdateGroupValueType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.JsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class AutoUpdateSettings implements Serializable {

    private static final String TAG = AutoUpdateSettings.class.getName();
    public static final String AUTO_UPDATE_GROUP_BY_SERV_NAME = "AUTO_UPDATE_GROUP_BY_SERV";
    public static final String AUTO_UPDATE_GROUP_BY_SS_NAME = "AUTO_UPDATE_GROUP_BY_SS";

    private AutoUpdateGroup autoUpdateGroupByServ;
    private AutoUpdateGroup autoUpdateGroupBySS;

    public AutoUpdateSettings() {
        autoUpdateGroupByServ = AutoUpdateGroup.createDefault();
        autoUpdateGroupBySS = AutoUpdateGroup.createDefault();
    }

    public AutoUpdateGroup getAutoUpdateGroupByServ() {
        return autoUpdateGroupByServ;
    }

    public AutoUpdateGroup getAutoUpdateGroupBySS() {
        return autoUpdateGroupBySS;
    }

    public void setAutoUpdateGroupByServ(AutoUpdateGroup autoUpdateGroupByServ) {
        this.autoUpdateGroupByServ = autoUpdateGroupByServ;
    }

    public void setAutoUpdateGroupBySS(AutoUpdateGroup autoUpdateGroupBySS) {
        this.autoUpdateGroupBySS = autoUpdateGroupBySS;
    }

    public AutoUpdateGroup getAutoUpdateGroupResult() {
        // Starting from the serv group means that group is returned when neither is MODIFIED. For
        // example, serv not modified and SS MODIFIED returns SS, and both MODIFIED returns serv.
        // Both groups must be non-null here because each one's value type is read; the setters
        // accept any value.
        AutoUpdateGroup result = autoUpdateGroupByServ;
        if (autoUpdateGroupByServ.getAutoUpdateGroupValueType() == AutoUpdateGroupValueType.MODIFIED) {// autoUpdateGroupByServ имеет более высокий приоритет, чем autoUpdateGroupBySS
            result = autoUpdateGroupByServ;
        } else if (autoUpdateGroupBySS.getAutoUpdateGroupValueType() == AutoUpdateGroupValueType.MODIFIED) {
            result = autoUpdateGroupBySS;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoUpdateSettings)) return false;
        AutoUpdateSettings that = (AutoUpdateSettings) o;
        // Equality compares the two groups with their own equals, and hashCode hashes the same two
        // fields, so a new field must be added to both.
        return
                Objects.equals(this.getAutoUpdateGroupByServ(), that.getAutoUpdateGroupByServ())
                        && Objects.equals(this.getAutoUpdateGroupBySS(), that.getAutoUpdateGroupBySS());
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.getAutoUpdateGroupByServ(),
                this.getAutoUpdateGroupBySS());
    }

    public static String convertInfoToJsonStrObjAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, AutoUpdateSettings autoUpdateSettings) {
        // This empty-object text is what callers get back if writeValueAsString throws, so they
        // always receive some JSON object string rather than null.
        String result = JsonUtils.EMPTY_JSON_OBJECT.toString();
        try {
            result = objectMapper.writeValueAsString(autoUpdateSettings);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }

    /**
     * Reads back what convertInfoToJsonStrObjAsSafe wrote. Never throws. On any failure it logs and
     * returns default settings.
     */
    public static AutoUpdateSettings parseFromJsonObjAsSafe(IAppLogger appLogger, ObjectMapper objectMapper, String jsonObjAsStr) {
        AutoUpdateSettings result = new AutoUpdateSettings();
        try {
            result = objectMapper.readValue(jsonObjAsStr, AutoUpdateSettings.class);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }
}
