/*
 * Holds a playlist and the start and end dates it spans, with equality and hash built from all
 * three fields. addDebugInfo writes those values through the given logger as one error-level entry
 * tagged with the class name.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SchedulePlaylistRange implements Serializable, Cloneable {
  private static final String
      TAG = SchedulePlaylistRange.class.getName();

  public final AnyPlaylist playlist;
  public final Date start;
  public final Date end;


  public SchedulePlaylistRange(IAppLogger logger, AnyPlaylist playlist, Date start, Date end) {
    this.playlist = playlist;
    this.start = start;
    this.end = end;
  }

  /**
   * Reads playlist.id, so a null playlist makes this throw NullPointerException; the dates go
   * through %s, and a null date prints as "null".
   */
  protected void addDebugInfo(IAppLogger logger) {
    String msgErr = "SchedulePlaylistRange: " +
        String.format("playlist.id = %s, start = %s, end = %s", this.playlist.id,
            this.start, this.end);
    logger.logError(TAG, msgErr, null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SchedulePlaylistRange)) {
      return false;
    }
    SchedulePlaylistRange that = (SchedulePlaylistRange) o;
    // Compares each field with null tolerance, matching the Objects.hash over the same three
    // fields below.
    return Objects.equals(playlist, that.playlist) &&
        Objects.equals(start, that.start) &&
        Objects.equals(end, that.end);
  }

  @Override
  public int hashCode() {
    return Objects.hash(playlist, start, end);
  }
}
