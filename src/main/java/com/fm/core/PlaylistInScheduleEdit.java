package com.fm.core;

import com.fm.core.enums.StringKeyFm;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * A playlist placed into a schedule being edited;
 * Note! a playlist can be local or global (server);
 * For local playlists the image bytes can be stored as well. See playlistImageAsBytes
 */
public class PlaylistInScheduleEdit implements Serializable, Cloneable
{
    private static final String TAG = PlaylistInScheduleEdit.class.getName();

    /**
     * 24 * 3600 = 86400 seconds.
     */
    private static final long ONE_DAY_LENGTH_IN_SECONDS = 24 * 3_600;

    /**
     * order number in dragged list
     */
    private int index = 0;

    private AnyPlaylistForScheduleEdit playlist = null;

    private boolean localPlaylist = true;

    /**
     * NEED FOR LOCAL playlist images;
     * Save only for local playlists when create schedule;
     * for global playlists it will be null
     */
    private byte[] playlistImageAsBytes = null;

    private int likeCount = 0;

    // region constructor

    public PlaylistInScheduleEdit()
    {

    }

    /**
     * Image bytes stay null here; use the other constructor or the setter for local playlists.
     */
    public PlaylistInScheduleEdit(AnyPlaylistForScheduleEdit playlist)
    {
        this.playlist = playlist;
    }

    /**
     * NEED FOR LOCAL playlist images;
     * Save only for local playlists when create schedule;
     * However do not check - checking will provide externally
     */
    public PlaylistInScheduleEdit(AnyPlaylistForScheduleEdit playlist, byte[] playlistImageAsBytes)
    {
        this.playlistImageAsBytes = playlistImageAsBytes;
        this.playlist = playlist;
    }

    // endregion constructor

    // region getters/setters

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public AnyPlaylistForScheduleEdit getPlaylist()
    {
        return playlist;
    }

    public String getPlaylistName()
    {
        String result = "";

        if (playlist != null)
        {
            result = ConvertUtils.getInstance().convertNullToEmptyString(playlist.getName());
        }

        return result;
    }

    public String getPlaylistId()
    {
        String result = "";

        if (playlist != null)
        {
            result = ConvertUtils.getInstance().convertNullToEmptyString(playlist.getId());
        }

        return result;
    }

    public String getPlaylistDurationAsText(ILocalization localization)
    {
        String result = "";

        if (playlist != null)
        {
            long totalDurationSec = playlist.getDuration();

            // Durations of a day or more wrap around, so 90000 s (25 h) shows as 01 h 00 min.
            // Seconds are dropped: 3725 s gives hours 1 and minutes 62 - 60 = 2, i.e. "01 h 02
            // min" with the localized units. localization must be non-null whenever playlist is
            // set.
            totalDurationSec %= ONE_DAY_LENGTH_IN_SECONDS;

            result = String.format("%02d %s %02d %s",
                    TimeUnit.SECONDS.toHours(totalDurationSec),
                    localization.getStringByKey(StringKeyFm.hours_short),
                    TimeUnit.SECONDS.toMinutes(totalDurationSec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalDurationSec)),
                    localization.getStringByKey(StringKeyFm.minutes_short));
        }

        return result;
    }

    public void setPlaylist(AnyPlaylistForScheduleEdit playlist)
    {
        this.playlist = playlist;
    }

    public int getLikeCount()
    {
        return likeCount;
    }

    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
    }

    public boolean isLocalPlaylist()
    {
        return localPlaylist;
    }

    public void setLocalPlaylist(boolean localPlaylist)
    {
        this.localPlaylist = localPlaylist;
    }

    public byte[] getPlaylistImageAsBytes()
    {
        return playlistImageAsBytes;
    }

    public void setPlaylistImageAsBytes(byte[] playlistImageAsBytes)
    {
        this.playlistImageAsBytes = playlistImageAsBytes;
    }


    // endregion getters/setters

    // region clone

    @Override
    protected PlaylistInScheduleEdit clone() throws CloneNotSupportedException
    {
        // super.clone() is a shallow copy: the clone shares the same playlist object and the same
        // image byte array as the source.
        return (PlaylistInScheduleEdit) super.clone();
    }

    /**
     * Returns null both for a null source and when cloning fails; a failure is only logged, so
     * callers must treat null as "no copy".
     */
    public static PlaylistInScheduleEdit cloneAsSafe(IAppLogger appLogger, PlaylistInScheduleEdit playlistInScheduleEdit)
    {
        PlaylistInScheduleEdit result = null;

        try
        {
            if (playlistInScheduleEdit != null)
            {
                result = playlistInScheduleEdit.clone();
            }
        }
        catch(Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    // endregion clone

    // region business logic

    /**
     * Returns the greatest like count among the given playlists (0 for an empty list);
     * must not be called from the visual thread
     * @param playlists playlists to check
     * @return max like count
     * @throws Throwable if called from the visual thread
     */
    public static int determineMaxLikesCount(List<PlaylistInScheduleEdit> playlists) throws Throwable
    {
        ThreadType.checkNoVisualThread();

        // Starting at 0 means a list whose counts are all negative also yields 0.
        int result = 0;

        if (!CollectionUtilsFm.isEmpty(playlists))
        {
            for (PlaylistInScheduleEdit playlist : playlists)
            {
                if (result < playlist.getLikeCount())
                {
                    result = playlist.getLikeCount();
                }
            }
        }

        return result;
    }

    // endregion business logic

    // region equals, hashCode, toString, other

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof PlaylistInScheduleEdit)) return false;
        PlaylistInScheduleEdit that = (PlaylistInScheduleEdit) o;
        // The image bytes are compared by content, not by reference, and index takes part too, so
        // the same playlist at another position is not equal.
        return getIndex() == that.getIndex() &&
               isLocalPlaylist() == that.isLocalPlaylist() &&
               getLikeCount() == that.getLikeCount() &&
               Objects.equals(getPlaylist(), that.getPlaylist()) &&
               Arrays.equals(getPlaylistImageAsBytes(), that.getPlaylistImageAsBytes());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields as equals, with the array hashed by content to stay consistent
        // with Arrays.equals. Changing index or likeCount changes the hash, so do not mutate an
        // instance while it sits in a hash-based collection.
        int result = Objects.hash(getIndex(), getPlaylist(), isLocalPlaylist(), getLikeCount());
        result = 31 * result + Arrays.hashCode(getPlaylistImageAsBytes());
        return result;
    }

    @Override
    public String toString()
    {
        return "PlaylistInScheduleEdit{" +
               "index=" + index +
               ", playlist=" + playlist +
               ", localPlaylist=" + localPlaylist +
               ", playlistImageAsBytes.length=" + (playlistImageAsBytes == null ? "0" : playlistImageAsBytes.length) +
               ", likeCount=" + likeCount +
               ", shuffled=" + (playlist == null ? "null" : playlist.shuffled) +
               '}';
    }

    // endregion equals, hashCode, toString, other
}
