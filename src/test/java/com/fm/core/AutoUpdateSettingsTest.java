/*
 * Checks how an auto-update window given as "from:to" in seconds of the day becomes periods, an
 * AutoUpdateGroup, schedule text and JSON, and which group AutoUpdateSettings returns as its
 * result. createByValueOnly builds the info, and convertToAutoUpdateGroup turns it into a group.
 * The group's periods then feed hasPeriodTargetTime and convertToStrForScheduledTask. JSON round
 * trips use TestJson's mapper and a TestLogger, whose errors list must stay empty.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.AutoUpdateGroupValueType;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AutoUpdateSettingsTest {

    /**
     * Builds an expected period, with both bounds in seconds since midnight.
     */
    private static OneAutoUpdPeriod period(long from, long to) {
        OneAutoUpdPeriod period = new OneAutoUpdPeriod();
        period.setFromSec(from);
        period.setToSec(to);
        return period;
    }

    /**
     * Today's date at the given hour and minute with seconds zeroed; milliseconds keep whatever
     * the clock held.
     */
    private static Date at(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    @Test
    void windowAcrossMidnightFromServerValue() {
        // 82800 is 23 × 3600, so this window runs from 23:00 to 01:00. Because from is greater
        // than to, it crosses midnight and is split into 82800–86400 and 0–3600, in that order.
        AutoUpdateInfoByServOrSS info = AutoUpdateInfoByServOrSS.createByValueOnly("82800:3600");
        assertTrue(info.enableAutoUpdate);
        assertEquals(Arrays.asList(period(82800, 86400), period(0, 3600)), info.periods);

        AutoUpdateGroup group = AutoUpdateInfoByServOrSS.convertToAutoUpdateGroup(info);
        assertEquals(AutoUpdateGroupValueType.MODIFIED, group.getAutoUpdateGroupValueType());
        // Schedule text has one "from-to" pair per period, in list order, joined by a newline.
        assertEquals("82800-86400\n0-3600", OneAutoUpdPeriod.convertToStrForScheduledTask(group.getAutoUpdPeriods()));
        assertTrue(OneAutoUpdPeriod.hasPeriodTargetTime(group.getAutoUpdPeriods(), at(23, 30)));
        assertTrue(OneAutoUpdPeriod.hasPeriodTargetTime(group.getAutoUpdPeriods(), at(0, 55)));
        // The assertions pin the edge: 00:55 counts as inside and 00:56 as outside, even though
        // the period runs to 3600 s (01:00). The check therefore ends short of a period's stated
        // end.
        assertFalse(OneAutoUpdPeriod.hasPeriodTargetTime(group.getAutoUpdPeriods(), at(0, 56)));
        assertFalse(OneAutoUpdPeriod.hasPeriodTargetTime(group.getAutoUpdPeriods(), at(12, 0)));

        TestLogger logger = new TestLogger();
        ObjectMapper mapper = TestJson.mapper();
        String json = info.getPeriodsAsJsonArray(logger, mapper);
        assertEquals(info.periods, OneAutoUpdPeriod.parseFromJsonObjAsSafe(logger, mapper, json));
        // Both default texts, for server and for SS, must parse to one whole-day period 0–86400,
        // so noon is always inside.
        for (String text : Arrays.asList(AutoUpdateGroup.AUTO_UPDATE_PERIODS_BY_SERV_DEFAULT, AutoUpdateGroup.AUTO_UPDATE_PERIODS_BY_SS_DEFAULT)) {
            List<OneAutoUpdPeriod> defaults = OneAutoUpdPeriod.parseFromJsonObjAsSafe(logger, mapper, text);
            assertEquals(Collections.singletonList(period(0, 86400)), defaults);
            assertTrue(OneAutoUpdPeriod.hasPeriodTargetTime(defaults, at(12, 0)));
        }
        assertTrue(logger.errors.isEmpty());
    }

    @Test
    void intervalEdges() {
        // Equal bounds give no period at all, while bounds outside the day (-5 and 90000) are
        // clamped to the single whole-day period.
        assertEquals(Collections.emptyList(), OneAutoUpdPeriod.createPeriodsFromIntervalFtCorrect(100, 100));
        assertEquals(Collections.singletonList(period(0, 86400)), OneAutoUpdPeriod.createPeriodsFromIntervalFtCorrect(-5, 90000));
        // A missing "to" part and an empty window both make createByValueOnly return null rather
        // than an info object.
        assertNull(AutoUpdateInfoByServOrSS.createByValueOnly("10:"));
        assertNull(AutoUpdateInfoByServOrSS.createByValueOnly("100:100"));
    }

    @Test
    void resultGroupModifiedServerThenModifiedSs() {
        AutoUpdateSettings settings = new AutoUpdateSettings();
        // A fresh settings object answers with the server group itself (same reference) as its
        // result.
        assertSame(settings.getAutoUpdateGroupByServ(), settings.getAutoUpdateGroupResult());
        AutoUpdateGroup bySs = AutoUpdateInfoByServOrSS.convertToAutoUpdateGroup(AutoUpdateInfoByServOrSS.createByValueOnly("0:3600"));
        settings.setAutoUpdateGroupBySS(bySs);
        // A modified SS group takes over the result from the unmodified default server group.
        assertSame(bySs, settings.getAutoUpdateGroupResult());
        AutoUpdateGroup byServ = AutoUpdateInfoByServOrSS.convertToAutoUpdateGroup(AutoUpdateInfoByServOrSS.createByValueOnly("3600:7200"));
        settings.setAutoUpdateGroupByServ(byServ);
        // Once the server group is modified as well, the result is the server group again.
        assertSame(byServ, settings.getAutoUpdateGroupResult());
    }

    @Test
    void settingsToJsonAndBack() {
        AutoUpdateSettings settings = new AutoUpdateSettings();
        settings.setAutoUpdateGroupBySS(AutoUpdateInfoByServOrSS.convertToAutoUpdateGroup(AutoUpdateInfoByServOrSS.createByValueOnly("82800:3600")));
        TestLogger logger = new TestLogger();
        ObjectMapper mapper = TestJson.mapper();
        String json = AutoUpdateSettings.convertInfoToJsonStrObjAsSafe(logger, mapper, settings);
        // Equality covers the whole settings object, so the nested SS group's periods must survive
        // the JSON text unchanged.
        assertEquals(settings, AutoUpdateSettings.parseFromJsonObjAsSafe(logger, mapper, json));
        assertTrue(logger.errors.isEmpty());
    }
}
