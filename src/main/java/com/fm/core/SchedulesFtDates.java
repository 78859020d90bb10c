/*
 * Holds a list of schedules together with the start and end of the period they apply to, both in
 * seconds and -1 until set. Equality and hash cover the list and both bounds.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SchedulesFtDates implements Serializable, Cloneable {

  /**
   * Null until set; equals treats two null lists as equal.
   */
  private List<Schedule> schedulesForWeek = null;
  private long
      dateStartSec = -1, // Start of the schedule period, in seconds
      dateEndSec = -1;


  public List<Schedule> getSchedulesForWeek() {
    return schedulesForWeek;
  }

  public void setSchedulesForWeek(List<Schedule> schedulesForWeek) {
    this.schedulesForWeek = schedulesForWeek;
  }

  public long getDateStartSec() {
    return dateStartSec;
  }

  public void setDateStartSec(long dateStartSec) {
    this.dateStartSec = dateStartSec;
  }

  public long getDateEndSec() {
    return dateEndSec;
  }

  public void setDateEndSec(long dateEndSec) {
    this.dateEndSec = dateEndSec;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SchedulesFtDates)) {
      return false;
    }
    SchedulesFtDates that = (SchedulesFtDates) o;
    // List equality runs element by element in order, so it depends on Schedule.equals for each
    // entry.
    return getDateStartSec() == that.getDateStartSec() &&
        getDateEndSec() == that.getDateEndSec() &&
        Objects.equals(getSchedulesForWeek(), that.getSchedulesForWeek());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getSchedulesForWeek(), getDateStartSec(), getDateEndSec());
  }
}
