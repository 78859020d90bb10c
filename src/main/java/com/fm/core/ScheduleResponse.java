/*
 * Response payload carrying a list of Schedule objects and a start and end date, both longs that
 * stay -1 until assigned.
 */
package com.fm.core;

import java.util.ArrayList;

public class ScheduleResponse extends BaseResponse {

  public ArrayList<Schedule> list;
  public long date_start = -1;
  public long date_end = -1;
}
