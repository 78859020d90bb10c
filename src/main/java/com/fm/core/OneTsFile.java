/*
 * Value object for one file entry: its url, a short file name, a duration and a hash string. It
 * has a no-argument constructor and setters for bean-style use, and its equality and hash cover
 * all four fields.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class OneTsFile
    implements Serializable
{
  private String url;
  private String shortFileName;
  private long urlDuration;

  private String md5hash;


  /**
   * The duration arrives as a boxed Long and is unboxed into the long field, so passing null
   * throws a NullPointerException.
   */
  public OneTsFile(String url, String shortFileName, Long urlDuration, String md5hash)
  {
    this.url = url;
    this.shortFileName = shortFileName;
    this.urlDuration = urlDuration;
    this.md5hash = md5hash;
  }

  public OneTsFile()
  {
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(final String urlParam)
  {
    this.url = urlParam;
  }

  public String getShortFileName()
  {
    return shortFileName;
  }

  public void setShortFileName(String shortFileName)
  {
    this.shortFileName = shortFileName;
  }

  public String getMd5hash()
  {
    return md5hash;
  }

  public void setMd5hash(String md5hash)
  {
    this.md5hash = md5hash;
  }

  public long getUrlDuration()
  {
    return urlDuration;
  }

  public void setUrlDuration(long urlDuration)
  {
    this.urlDuration = urlDuration;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof OneTsFile))
    {
      return false;
    }
    OneTsFile oneTsFile = (OneTsFile) o;
    // The duration compares as a primitive and the three strings with Objects.equals, so null
    // strings on both sides count as equal. hashCode uses the same four fields.
    return getUrlDuration() == oneTsFile.getUrlDuration() && Objects.equals(getUrl(), oneTsFile.getUrl()) && Objects.equals(getShortFileName(), oneTsFile.getShortFileName()) && Objects.equals(getMd5hash(), oneTsFile.getMd5hash());
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(getUrl(), getShortFileName(), getUrlDuration(), getMd5hash());
  }
}
