/*
 * Builds a serializable snapshot of what the main view shows about the player's current track: its
 * id, title, artist, playlist name, playing flag, position and duration. The player and track
 * constructors both pass their values to initByTotalMainQTrack. When there is a track, that method
 * fills the fields from the track's player track. When there is none, it resets the fields to
 * empty values and a fresh TotalMainQTrack. createTextForArtistFtPlaylistLabel then reads a
 * finished snapshot to build the localized artist-and-playlist label. Equality includes position,
 * so two snapshots of the same track taken at different moments compare unequal.
 */
package com.fm.core;

import com.fm.core.enums.AbstractPlaylistTypeStrEnum;
import com.fm.core.enums.PrivacyQueueEnum;
import com.fm.core.enums.StringKeyFm;
import com.fm.core.interfaces.ICustomPlayer;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

public class MainViewPlayerInfo
    implements Serializable
{

  /**
   * LocalMedia id for current track
   */
  public String trackId = "";
  /**
   * for now it is title of current track
   */
  public String trackTitle = "";
  /**
   * artist name of current track
   */
  public String artist = "";
  /**
   * playlist name current track belongs if it has playlist.
   * if it has no playlist, -> it is emtpy String
   */
  public String playlistTitle = "";

  /**
   * bool value of is current track playing via player
   */
  public boolean isPlaying = false;

  /**
   * current playing time
   */
  public long position = 0;
  /**
   * duration of current track
   */
  public long duration = 0;

  /**
   * an clone of {@link TotalMainQTrack} current track
   */
  public TotalMainQTrack currTotalMainQTrack;

  public MainViewPlayerInfo()
  {
  }

  /**
   * Sets only the two times. The track fields stay empty and currTotalMainQTrack stays null. This
   * differs from the no-track case of initByTotalMainQTrack, which stores a new TotalMainQTrack.
   */
  public MainViewPlayerInfo(final long positionParam, final long durationParam) throws Throwable
  {
    this.duration = durationParam;
    this.position = positionParam;
  }

  public MainViewPlayerInfo(final TotalMainQTrack playerCurrenTotalMmainQtrack) throws Throwable
  {
    // A null duration makes initByTotalMainQTrack fall back to the track's own durationSeconds,
    // and the snapshot starts paused at position 0.
    boolean isPlaying = false;
    Long pureDuration = null;
    long currPosition = 0;
    this.initByTotalMainQTrack(playerCurrenTotalMmainQtrack, isPlaying, pureDuration, currPosition);
  }

  public MainViewPlayerInfo(final ICustomPlayer player) throws Throwable
  {
    TotalMainQTrack playerCurrenTotalMmainQtrack = null;
    boolean isPlaying = false;
    Long pureDuration = null;
    long currPosition = 0;
    // A null player leaves the track null, so the snapshot takes the empty branch of
    // initByTotalMainQTrack.
    if (player != null)
    {
      playerCurrenTotalMmainQtrack = player.getCurrentTrackAsClone();
      isPlaying = player.isPlaying();
      pureDuration = player.getPureDuration();
      currPosition = player.getCurrentTimeMsec();
    }

    this.initByTotalMainQTrack(playerCurrenTotalMmainQtrack, isPlaying, pureDuration, currPosition);

  }

  protected void initByTotalMainQTrack(final TotalMainQTrack totalMainQTrackCloned,
                                       final boolean isPlaying,
                                       Long pureDuration,
                                       final long currPosition) throws Throwable
  {
    PlaylistBaseTrack currentTrack = null;
    // Both the clone and its player track are checked here. That is why the playlist lookup
    // further down can call getPlayerTrack() again without a null check.
    if ((totalMainQTrackCloned != null) && (totalMainQTrackCloned.getPlayerTrack() != null))
    {
      currentTrack = totalMainQTrackCloned.getPlayerTrack().getTrack();
    }

    if (currentTrack != null)
    {
      this.currTotalMainQTrack = totalMainQTrackCloned;

      this.trackId = currentTrack.ident;
      this.trackTitle = currentTrack.name;
      this.isPlaying = isPlaying;
      // The player's measured duration wins. Without it, the track's whole seconds are scaled to
      // milliseconds, so 215 s gives 215000.
      if (pureDuration == null)
      {
        pureDuration = currentTrack.durationSeconds * 1000L;
      }
      this.duration = pureDuration;

      this.position = currPosition;

      // Silence tracks show no artist and no playlist even though a track is present.
      if (AbstractPlaylistTypeStrEnum.isSilenceTrack(currentTrack))
      {
        this.artist = "";
        this.playlistTitle = "";
      }
      else
      {
        this.artist = currentTrack.artist;
        final AnyPlaylist playlist = totalMainQTrackCloned.getPlayerTrack().playlist;
        if (playlist != null)
        {
          this.playlistTitle = playlist.getName();
        }
        else
        {
          this.playlistTitle = "";
        }
      }
    }
    else
    {
      // No track: the fields get empty values, and currTotalMainQTrack gets a new instance rather
      // than null, so readers find a track object in this case.
      this.trackId = "";
      this.trackTitle = "";
      this.artist = "";
      this.playlistTitle = "";

      this.isPlaying = false;

      this.duration = 0;
      this.position = 0;
      this.currTotalMainQTrack = new TotalMainQTrack();
    }
  }

  protected static ConvertUtils getConvertUtils()
  {
    return (ConvertUtils.getInstance());
  }

  /**
   * Returns an empty string for a null snapshot, a missing queue id or the silence queue.
   * Otherwise it returns the playlist prefix text plus the playlist name, or the localized
   * user-track text when that name is empty. When the artist is non-empty, the text is preceded by
   * the artist, a space, TotalMainQTrack.POINT_CHAR and a space.
   */
  public static String createTextForArtistFtPlaylistLabel(final ILocalization iLocalizationParam,
                                                          final MainViewPlayerInfo mainViewPlayerInfo) throws Throwable
  {
    // The ThreadType check runs before any localization lookup.
    ThreadType.checkNoVisualThread();

    final String playlistText = iLocalizationParam.getStringByKey(StringKeyFm.playlist_ft_colon);
    String totalText = "";

    if (mainViewPlayerInfo != null)
    {
      final String artist = getConvertUtils().convertNullToEmptyString(mainViewPlayerInfo.artist);
      final String artistStrPart = artist + " " + TotalMainQTrack.POINT_CHAR + " ";

      //check is it silence track
      final TotalMainQTrack currTrack = mainViewPlayerInfo.currTotalMainQTrack;
      // Silence is judged here by the queue id of the stored track, not by the isSilenceTrack test
      // used when the snapshot was built.
      if ((currTrack != null) &&
          (currTrack.getQueueId() != null) && (currTrack.getQueueId() != PrivacyQueueEnum.SILENCE_QUEUE))
      {
        String playlistName = getConvertUtils().convertNullToEmptyString(mainViewPlayerInfo.playlistTitle);
        if (StringUtils.isEmpty(playlistName))
        {
          playlistName = iLocalizationParam.getStringByKey(StringKeyFm.user_track_text);
        }

        if (StringUtils.isEmpty(artist))
        {
          totalText = playlistText + playlistName;
        }
        else
        {
          totalText = artistStrPart + playlistText + playlistName;
        }
      }
    }

    return (totalText);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof MainViewPlayerInfo))
    {
      return false;
    }
    MainViewPlayerInfo that = (MainViewPlayerInfo) o;
    // Millisecond positions take part, so snapshots are equal only if taken at the same playback
    // time. hashCode uses the same eight fields.
    return isPlaying == that.isPlaying &&
           position == that.position &&
           duration == that.duration &&
           Objects.equals(trackId, that.trackId) &&
           Objects.equals(trackTitle, that.trackTitle) &&
           Objects.equals(artist, that.artist) &&
           Objects.equals(playlistTitle, that.playlistTitle) &&
           Objects.equals(currTotalMainQTrack, that.currTotalMainQTrack);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(trackId, trackTitle, artist, playlistTitle, isPlaying, position, duration, currTotalMainQTrack);
  }
}
