package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A time range inside the full file at url, with start and length in milliseconds.
 */
public class MediaSegment
    implements Serializable
{

  /**
   * this field is url of full file -> not url of its segment
   */
  public String url;
  public long startPositionMsec;
  public long durationMsec;

  /**
   * Fixed values for tests. url11, 15 and 22 carry no meaning beyond that.
   */
  public static MediaSegment createInstanceForTest()
  {
    final MediaSegment result = new MediaSegment();
    result.url = "url11";
    result.startPositionMsec = 15L;
    result.durationMsec = 22L;

    return (result);
  }

  public MediaSegment()
  {
  }

  public MediaSegment(final String urlParam, final long startPositionMsecParam, final long durationMsecParam)
  {
    this.url = urlParam;
    this.startPositionMsec = startPositionMsecParam;
    this.durationMsec = durationMsecParam;
  }

  /**
   * @param timeJustInMilliSecondParam time in milliSecond
   *
   * @return true -> contains time
   * false -> does not contain time
   */
  public boolean containsTime(final long timeJustInMilliSecondParam)
  {
    boolean result = false;

    // The start is included and the end excluded, so back-to-back segments never share a time.
    // With start 15 and duration 22, 14 is false, 15 to 36 are true and 37 is false.
    if ((timeJustInMilliSecondParam >= this.startPositionMsec) &&
        (timeJustInMilliSecondParam < (this.startPositionMsec + this.durationMsec)))
    {
      result = true;
    }

    return (result);
  }

  @Override
  public boolean equals(Object o)
  {
    // null check
    if (o == null)
    {
      return false;
    }

    // check if objects are same
    if (o == this)
    {
      return (true);
    }

    //check that both objects are of same type
    if (!(o instanceof MediaSegment))
    {
      return (false);
    }

    boolean result = false;
    final MediaSegment mediaSegmentOther = (MediaSegment) o;

    // durationMsec is ignored. Segments with the same url and start are equal whatever their
    // length, and hashCode matches this.
    if (Objects.equals(this.url, mediaSegmentOther.url) && (this.startPositionMsec == mediaSegmentOther.startPositionMsec))
    {
      result = true;
    }

    return (result);
  }

  @Override
  public int hashCode()
  {
    return (Objects.hash(this.url, this.startPositionMsec));
  }

  /**
   * Only start and duration are printed; the url is left out.
   */
  public static StringBuilder makeInfoForDebug(final MediaSegment mediaSegment)
  {
    final StringBuilder sb = new StringBuilder();

    if (mediaSegment == null)
    {
      sb.append("mediaSegment is NULL");
    }
    else
    {
      sb.append("\n").append("mediaSegment.startPositionMsec = " + mediaSegment.startPositionMsec);
      sb.append("\n").append("mediaSegment.durationMsec = " + mediaSegment.durationMsec);
    }

    return (sb);
  }
}
