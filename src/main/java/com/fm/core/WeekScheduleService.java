/*
 * Keeps two week schedules, a main one and a background one, each a SchedulesFtDates together with
 * its start and end seconds. The constructor creates both once; the fields are final, so the
 * setters fill the same objects in place and never replace them. The getters return those live
 * objects, so changes made through them alter this instance and its equality.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("ALL")

public class WeekScheduleService implements Serializable, Cloneable {
    /**
     * Created in the constructor and never null, which equals and hashCode rely on for their
     * results.
     */
    private final SchedulesFtDates weekServiceSchedule;
    private final SchedulesFtDates weekServiceBackgroundSchedule;

    public WeekScheduleService() {
        weekServiceSchedule = new SchedulesFtDates();
        weekServiceBackgroundSchedule = new SchedulesFtDates();
    }

    /**
     * Writes the week list and both bounds into the existing main schedule; the argument list is
     * passed to setSchedulesForWeek as it is.
     */
    public void setWeekServiceScheduleByParams(
            List<Schedule> weekScheduleLoc,
            long sec_since_epoch_start,
            long sec_since_epoch_end) {
        weekServiceSchedule.setSchedulesForWeek(weekScheduleLoc);
        weekServiceSchedule.setDateStartSec(sec_since_epoch_start);
        weekServiceSchedule.setDateEndSec(sec_since_epoch_end);
    }

    /**
     * Does the same for the background schedule, leaving the main schedule untouched.
     */
    public void setWeekServiceBackgroundScheduleByParams(
            List<Schedule> weekScheduleLoc,
            long sec_since_epoch_start,
            long sec_since_epoch_end) {
        weekServiceBackgroundSchedule.setSchedulesForWeek(weekScheduleLoc);
        weekServiceBackgroundSchedule.setDateStartSec(sec_since_epoch_start);
        weekServiceBackgroundSchedule.setDateEndSec(sec_since_epoch_end);
    }

    public SchedulesFtDates getWeekServiceSchedule() {
        return weekServiceSchedule;
    }

    public SchedulesFtDates getWeekServiceBackgroundSchedule() {
        return weekServiceBackgroundSchedule;
    }

    /**
     * Two services are equal only when both their schedules are equal by SchedulesFtDates.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeekScheduleService)) return false;
        WeekScheduleService that = (WeekScheduleService) o;
        return Objects.equals(getWeekServiceSchedule(), that.getWeekServiceSchedule()) &&
                Objects.equals(getWeekServiceBackgroundSchedule(), that.getWeekServiceBackgroundSchedule());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getWeekServiceSchedule(), getWeekServiceBackgroundSchedule());
    }
}
