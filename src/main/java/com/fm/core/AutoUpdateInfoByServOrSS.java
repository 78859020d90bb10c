/*
 * Value object for an auto-update setting received as text: an enabled flag plus periods.
 * createByValueOnly parses a "from:to" string into two second counts and hands them to
 * createForOnePeriod. createForOnePeriod asks OneAutoUpdPeriod for periods and returns null when
 * none come back. convertToAutoUpdateGroup turns a result into an AutoUpdateGroup marked MODIFIED
 * and stamped with the current time. At each step a null return marks input that gave no usable
 * setting.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.AutoUpdateGroupValueType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * value obj
 */
public class AutoUpdateInfoByServOrSS {
    public boolean enableAutoUpdate = false;

    /**
     * Empty by default; createForOnePeriod replaces it only with a non-empty list.
     */
    public List<OneAutoUpdPeriod> periods = new ArrayList<>(); // default

    /*
    ----------------------------------
    java
    ----------------------------------
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoUpdateInfoByServOrSS)) return false;
        AutoUpdateInfoByServOrSS that = (AutoUpdateInfoByServOrSS) o;
        return enableAutoUpdate == that.enableAutoUpdate &&
                Objects.equals(periods, that.periods);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enableAutoUpdate, periods);
    }

    /**
     * " 3600 : 7200s" is cleaned to "3600:7200" and gives 3600 and 7200. A minus sign is stripped,
     * so "-5:10" becomes 5 and 10. "1:2:3" has three parts and gives null. "10:" loses its
     * trailing empty part in split and also gives null.
     */
    public static AutoUpdateInfoByServOrSS createByValueOnly(String periodFromServer) {
        AutoUpdateInfoByServOrSS result = null;

        if (!StringUtils.isEmpty(periodFromServer)) {
            // ожидается формат вида "from:to"
            periodFromServer = periodFromServer.replace(" ", "");
            periodFromServer = periodFromServer.replaceAll("[^0-9:]",""); // все символы, кроме цифр и ':', будут удалены
            String[] parts = periodFromServer.split(":");
            if (parts.length == 2) {
                Long fromSec = getConvertUtils().convertStrToLongAsSafe(null, parts[0]);
                Long toSec = getConvertUtils().convertStrToLongAsSafe(null, parts[1]);
                if (fromSec != null && toSec != null) {
                    result = createForOnePeriod(fromSec, toSec);
                }
            }
        }
        return result;
    }

    /**
     * enableAutoUpdate is set true only here, and only when the derived period list is non-empty.
     */
    public static AutoUpdateInfoByServOrSS createForOnePeriod(long fromSec, long toSec) {
        AutoUpdateInfoByServOrSS result = null;

        List<OneAutoUpdPeriod> periods = OneAutoUpdPeriod.createPeriodsFromIntervalFtCorrect(fromSec, toSec);
        if (!CollectionUtilsFm.isEmpty(periods)) {
            result = new AutoUpdateInfoByServOrSS();
            result.enableAutoUpdate = true;
            result.periods = periods;
        }
        return result;
    }

    /**
     * A null input gives null. The group starts from createDefault, and its flag and periods are
     * then overwritten, with the period list shared by reference.
     */
    public static AutoUpdateGroup convertToAutoUpdateGroup(AutoUpdateInfoByServOrSS autoUpdateInfoByServOrSS) {
        AutoUpdateGroup autoUpdateGroup = null;
        if (autoUpdateInfoByServOrSS != null) {
            autoUpdateGroup = AutoUpdateGroup.createDefault();
            autoUpdateGroup.setEnableAutoUpdate(autoUpdateInfoByServOrSS.enableAutoUpdate);
            autoUpdateGroup.setAutoUpdPeriods(autoUpdateInfoByServOrSS.periods);
            autoUpdateGroup.setModifyTime(new Date());
            autoUpdateGroup.setAutoUpdateGroupValueType(AutoUpdateGroupValueType.MODIFIED);
        }
        return autoUpdateGroup;
    }

    /*
    ---------------------------------
    non java
    ---------------------------------
     */

    public String getPeriodsAsJsonArray(IAppLogger appLogger, ObjectMapper objectMapper) {
        // Serialization is delegated to OneAutoUpdPeriod's conversion helper.
        return OneAutoUpdPeriod.convertPeriodsToJsonStrObjAsSafe(appLogger, objectMapper, this.periods);
    }

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }
}
