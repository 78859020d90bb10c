/*
 * Serializable auto-update settings: an enabled flag, a list of periods, a value type marking
 * DEFAULT or MODIFIED, and a modify time. createDefault builds a disabled group with one default
 * period, the DEFAULT type and a null modify time. The plain constructor instead gives an empty
 * period list and the current time, so the two ways of building an instance differ. equals and
 * hashCode cover all four fields.
 */
package com.fm.core;

import com.fm.core.enums.AutoUpdateGroupValueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AutoUpdateGroup implements Serializable {
    public static final String PLAYER_AUTO_UPDATE_PERIOD_NAME = "player_auto_update_period";

    public static final boolean ENABLE_AUTO_UPDATE_BY_SERV_DEFAULT = false;
    /**
     * JSON array of periods in seconds; 0 to 86400 spans one whole day.
     */
    public static final String AUTO_UPDATE_PERIODS_BY_SERV_DEFAULT = "[{\"fromSec\":0,\"toSec\":86400}]";
    /**
     * createDefault stores this null, so a default group has no modify time.
     */
    public static final Date MODIFY_TIME_DEFAULT = null;

    public static final boolean ENABLE_AUTO_UPDATE_BY_SS_DEFAULT = false;
    public static final String AUTO_UPDATE_PERIODS_BY_SS_DEFAULT = "[{\"fromSec\":0,\"toSec\":86400}]";

    private boolean enableAutoUpdate = false;
    private List<OneAutoUpdPeriod> autoUpdPeriods = new ArrayList<>();
    private AutoUpdateGroupValueType autoUpdateGroupValueType = AutoUpdateGroupValueType.DEFAULT;
    /**
     * Overwritten with null by createDefault; only the plain constructor keeps the current time.
     */
    private Date modifyTime = new Date();

    public static AutoUpdateGroup createDefault() {
        AutoUpdateGroup result = new AutoUpdateGroup();
        result.setEnableAutoUpdate(false);
        List<OneAutoUpdPeriod> autoUpdPeriods = new ArrayList<>();
        autoUpdPeriods.add(OneAutoUpdPeriod.createDefault());
        result.setAutoUpdPeriods(autoUpdPeriods);
        result.setAutoUpdateGroupValueType(AutoUpdateGroupValueType.DEFAULT);
        result.setModifyTime(MODIFY_TIME_DEFAULT);
        return result;
    }

    /*
    --------------------------
    getters, setters
    --------------------------
     */
    public boolean isEnableAutoUpdate() {
        return enableAutoUpdate;
    }

    public void setEnableAutoUpdate(boolean enableAutoUpdate) {
        this.enableAutoUpdate = enableAutoUpdate;
    }

    public List<OneAutoUpdPeriod> getAutoUpdPeriods() {
        return autoUpdPeriods;
    }

    /**
     * The list is stored as passed, so later changes to the caller's list show up here.
     */
    public void setAutoUpdPeriods(List<OneAutoUpdPeriod> autoUpdPeriods) {
        this.autoUpdPeriods = autoUpdPeriods;
    }

    public AutoUpdateGroupValueType getAutoUpdateGroupValueType() {
        return autoUpdateGroupValueType;
    }

    public void setAutoUpdateGroupValueType(AutoUpdateGroupValueType autoUpdateGroupValueType) {
        this.autoUpdateGroupValueType = autoUpdateGroupValueType;
    }

    /*
    ---------------------
    java
    ---------------------
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoUpdateGroup)) return false;
        AutoUpdateGroup that = (AutoUpdateGroup) o;
        return isEnableAutoUpdate() == that.isEnableAutoUpdate() &&
                Objects.equals(getAutoUpdPeriods(), that.getAutoUpdPeriods()) &&
                getAutoUpdateGroupValueType() == that.getAutoUpdateGroupValueType() &&
                Objects.equals(getModifyTime(), that.getModifyTime());
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals.
        return Objects.hash(isEnableAutoUpdate(), getAutoUpdPeriods(), getAutoUpdateGroupValueType(), getModifyTime());
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
