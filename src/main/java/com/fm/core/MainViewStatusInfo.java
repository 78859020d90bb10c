/*
 * Immutable holder for one status message on the main view: a type id, a title, a text and a
 * warning flag, each set once by the constructor.
 */
package com.fm.core;

import com.fm.core.enums.MainViewStatusInfoType;

public class MainViewStatusInfo
{

  public final MainViewStatusInfoType id;
  public final String title;
  public final String text;
  public final boolean isWarning;

  public MainViewStatusInfo(final MainViewStatusInfoType id,
                            final String title,
                            final String text,
                            final boolean isWarning)
  {
    this.id = id;
    this.title = title;
    this.text = text;
    this.isWarning = isWarning;
  }


}
