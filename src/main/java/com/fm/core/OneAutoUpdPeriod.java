/*
 * Represents a daily time window in seconds since local midnight, between 0 and 86400, along with
 * helpers that build, store and test such windows. createPeriodsFromIntervalFtCorrect clamps a raw
 * from/to pair into the day and splits a window that wraps past midnight into two periods. Lists
 * of periods go to and from JSON through a Jackson ObjectMapper; failures are logged and replaced
 * by a fallback value instead of being thrown. hasPeriodTargetTime checks a Date's local time of
 * day against the list, and convertToStrForScheduledTask renders the list as text lines.
 */
package com.fm.core;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class OneAutoUpdPeriod
    implements Serializable
{

  private static final String TAG = OneAutoUpdPeriod.class.getName();

  /**
   * End of the day, 86400 seconds. It serves as an inclusive end value so a period can run up to
   * midnight.
   */
  private static final long MAX_SEC_OF_DAY = 24 * 60 * 60;
  private static final long MIN_SEC_OF_DAY = 0;

  //5 min in seconds
  private static final long MINUTES_5_IN_SEC = 5 * 60;

  /**
   * Both bounds are seconds of day. The factory methods keep them within 0..86400 with fromSec
   * below toSec, but the setters and JSON parsing accept any value.
   */
  private long fromSec;
  private long toSec;

  public long getFromSec()
  {
    return (this.fromSec);
  }

  public void setFromSec(final long fromSecParam)
  {
    this.fromSec = fromSecParam;
  }

  public long getToSec()
  {
    return (this.toSec);
  }

  public void setToSec(final long toSecParam)
  {
    this.toSec = toSecParam;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof OneAutoUpdPeriod))
    {
      return false;
    }
    OneAutoUpdPeriod that = (OneAutoUpdPeriod) o;
    return (this.getFromSec() == that.getFromSec()) &&
           (this.getToSec() == that.getToSec());
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(getFromSec(), getToSec());
  }

  /**
   * Both ends are clamped first, so -10 and 90000 become 0 and 86400 and give one full-day period.
   * Equal ends, such as 3600 and 3600, give an empty list rather than a whole day.
   */
  public static List<OneAutoUpdPeriod> createPeriodsFromIntervalFtCorrect(final long fromSecParam, final long toSecParam)
  {
    List<OneAutoUpdPeriod> result = new ArrayList<>();

    final long fromSecCorrected = getValueInRangeMinMax(fromSecParam);
    final long toSecCorrected = (getValueInRangeMinMax(toSecParam));

    if (toSecCorrected == fromSecCorrected)
    {
      return (result);
    }
    else if (toSecCorrected > fromSecCorrected)
    {
      final OneAutoUpdPeriod oneAutoUpdPeriod = new OneAutoUpdPeriod();
      oneAutoUpdPeriod.setFromSec(fromSecCorrected);
      oneAutoUpdPeriod.setToSec(toSecCorrected);

      result.add(oneAutoUpdPeriod);
    }
    else
    {
      //interval crosses midnight, it is split into two periods
      //f.e. 82800 (from 23:00) and 3600 (to 01:00)
      {
        // The evening part is added first, then the morning part.
        final OneAutoUpdPeriod oneAutoUpdPeriod = new OneAutoUpdPeriod();
        oneAutoUpdPeriod.setFromSec(fromSecCorrected);
        oneAutoUpdPeriod.setToSec(MAX_SEC_OF_DAY);

        result.add(oneAutoUpdPeriod);
      }

      {
        final OneAutoUpdPeriod oneAutoUpdPeriod = new OneAutoUpdPeriod();
        oneAutoUpdPeriod.setFromSec(MIN_SEC_OF_DAY);
        oneAutoUpdPeriod.setToSec(toSecCorrected);

        result.add(oneAutoUpdPeriod);
      }
    }

    return (result);
  }

  /**
   * Clamps into 0..86400. Both limits map onto themselves.
   */
  private static long getValueInRangeMinMax(final long fromToSec)
  {
    long result = fromToSec;

    if (fromToSec <= MIN_SEC_OF_DAY)
    {
      result = MIN_SEC_OF_DAY;
    }

    if (fromToSec >= MAX_SEC_OF_DAY)
    {
      result = MAX_SEC_OF_DAY;
    }

    return (result);
  }

  public static OneAutoUpdPeriod createDefault()
  {
    OneAutoUpdPeriod oneAutoUpdPeriod = new OneAutoUpdPeriod();
    oneAutoUpdPeriod.setFromSec(MIN_SEC_OF_DAY);
    oneAutoUpdPeriod.setToSec(MAX_SEC_OF_DAY);

    return (oneAutoUpdPeriod);
  }

  public static List<OneAutoUpdPeriod> createDefaultAsArrayList()
  {
    List<OneAutoUpdPeriod> result = new ArrayList<>();
    result.add(createDefault());

    return (result);
  }

  /**
   * format of string : such as
   * [{"fromSec":0,"toSec":86400}]
   *
   */
  public static List<OneAutoUpdPeriod> parseFromJsonObjAsSafe(final IAppLogger appLogger,
                                                              final ObjectMapper objectMapper,
                                                              final String jsonObjAsStr)
  {
    // Starts as an empty list so that a parse failure still returns a usable list. Callers cannot
    // tell that case from a valid empty array.
    List<OneAutoUpdPeriod> result = new ArrayList<>();
    try
    {
      // Jackson builds each element with the no-argument constructor and the setters, matching the
      // keys fromSec and toSec.
      result = objectMapper.readValue(jsonObjAsStr, new TypeReference<List<OneAutoUpdPeriod>>() { });
    }
    catch (Throwable ex)
    {
      appLogger.logError(TAG, "", ex);
    }

    return (result);
  }

  public static String convertPeriodsToJsonStrObjAsSafe(final IAppLogger appLogger,
                                                        final ObjectMapper objectMapper,
                                                        final List<OneAutoUpdPeriod> periods)
  {
    // When serializing fails, the result is the string of JsonUtils.EMPTY_JSON_OBJECT, not an
    // array like a successful result.
    String result = JsonUtils.EMPTY_JSON_OBJECT.toString();
    try
    {
      result = objectMapper.writeValueAsString(periods);
    }
    catch (Throwable ex)
    {
      appLogger.logError(TAG, "", ex);
    }

    return (result);
  }

  public static String createDefalutPeriodAsStr(final IAppLogger appLogger, final ObjectMapper objectMapper)
  {
    // Produces the JSON for a single full-day period, the same shape as the example in the parse
    // method's doc.
    return (convertPeriodsToJsonStrObjAsSafe(appLogger, objectMapper, Arrays.asList(createDefault())));
  }


  private static long getSecondsOfDay(final Date dateParam)
  {
    // Calendar.getInstance() uses the default time zone, so the result is local wall-clock time;
    // 13:05:09 gives 46800 + 300 + 9 = 47109.
    final Calendar cal = Calendar.getInstance();
    cal.setTime(dateParam);
    final int hours = cal.get(Calendar.HOUR_OF_DAY);
    final int minutes = cal.get(Calendar.MINUTE);
    final int seconds = cal.get(Calendar.SECOND);

    final long secondsWithinDay = (hours * 3600) + (minutes * 60) + seconds;

    return (secondsWithinDay);
  }

  /**
   * Determines if any OneAutoUpdPeriod in the given list contains the specified time.
   * The time is considered to be between 'fromSec' (inclusive) and 'toSec' minus 5 minutes (inclusive).
   *
   * @param periods List of OneAutoUpdPeriod to check.
   * @param targetTime The Date to check against the periods.
   * @return true if any period contains the targetTime, otherwise false.
   */
  public static boolean hasPeriodTargetTime(final List<OneAutoUpdPeriod> periods, final Date targetTime)
  {
    // An empty list, as judged by CollectionUtilsFm.isEmpty, gives false without the time being
    // read.
    boolean hasTargetTime = false;

    if (!CollectionUtilsFm.isEmpty(periods))
    {
      // Convert targetTime to seconds of day
      final long secondsOfDay = getSecondsOfDay(targetTime);

      // The first matching period wins. With the last 300 s cut, the default 0-86400 period
      // accepts up to 86100 (23:55:00) and rejects 86101. A period shorter than five minutes never
      // matches, and the first half of a midnight split also loses its final five minutes.
      for (OneAutoUpdPeriod period : periods)
      {
        long fromSec = period.getFromSec();

        // the last 5 minutes of the period are left out
        long toSec = period.getToSec() - MINUTES_5_IN_SEC;

        // Check if time is between fromSec and toSec
        if (secondsOfDay >= fromSec && secondsOfDay <= toSec)
        {
          hasTargetTime = true;
          break;
        }
      }
    }

    return hasTargetTime;
  }

  /**
   * Writes one line per period as from-to, joined by newlines with none at the end. Periods
   * 82800-86400 and 0-3600 give two lines, and an empty list gives an empty string.
   */
  public static String convertToStrForScheduledTask(final List<OneAutoUpdPeriod> periods)
  {
    final StringBuilder sb = new StringBuilder();

    if (!CollectionUtilsFm.isEmpty(periods))
    {
      for (OneAutoUpdPeriod period : periods)
      {
        if (sb.length() > 0)
        {
          sb.append("\n");
        }

        sb.append(period.getFromSec() + "-" + period.getToSec());
      }
    }

    return (sb.toString());
  }
}
