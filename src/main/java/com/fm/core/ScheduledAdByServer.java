/*
 * Raw ad schedule entry as received from the server, with public fields that ScheduledAd's
 * constructor reads. determineContentId picks contentId, then audioId, then an empty string, so it
 * never returns null.
 */
package com.fm.core;

import java.io.Serializable;

public class ScheduledAdByServer implements Serializable {

  public static final String
      CONTENT_TYPE_VIDEO = "video",
      CONTENT_TYPE_AUDIO = "audio";

  public String
      name = "",
      contentId = null,
      contentType = null,
      audioId = null,
      playDateTime,
      playDateFulltime;

  public int playType;
  public boolean
      isSilence = false,
      isNotPlayingInSilence = false;


  public ScheduledAdByServer() {
    super();
  }


  public String determineContentId() {
    return contentId != null ? contentId :
        audioId != null ? audioId :
            "";
  }
}
