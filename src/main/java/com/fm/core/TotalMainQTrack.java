/*
 * Wraps a player track with the privacy queue it came from and its position, and offers helpers
 * around that pair. clone makes a serialization copy and empties the copied playlist's track
 * lists, and cloneCollection applies it to every element; createTextForArtistFtPlaylistLabel
 * builds a display label from the queue, artist and playlist name through the localization
 * service. Two helpers check they are not on the visual thread, and getCacheUtilsFileType and the
 * label builder assume playerTrack and its track are set.
 */
package com.fm.core;

import com.fm.core.enums.CacheUtilsFileType;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.PlayerTrackSource;
import com.fm.core.enums.PrivacyQueueEnum;
import com.fm.core.enums.StringKeyFm;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.SerializationUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TotalMainQTrack implements Serializable {
    private static final String TAG = TotalMainQTrack.class.getName();



    /**
     * Middle dot placed between the artist and the playlist part of the label text.
     */
    public static final Character POINT_CHAR = '\u00B7';


    private PrivacyQueueEnum queueId = null;

    private PlayerTrack playerTrack = null;

    /**
     * Defaults to 0 and takes part in equals and hashCode, so the same track at two positions
     * gives two unequal entries.
     */
    private int index;

    /**
     * Fixed sample: position 1 in the back video queue with a test player track.
     */
    public static TotalMainQTrack createInstanceForTest() {
        TotalMainQTrack result = new TotalMainQTrack();
        result.setIndex(1);

        result.setPlayerTrack(PlayerTrack.createInstanceForTest());
        result.setQueueId(PrivacyQueueEnum.BACK_VIDEO_QUEUE);

        return result;
    }

    public TotalMainQTrack(PrivacyQueueEnum queueId, PlayerTrack playerTrack) {
        this.queueId = queueId;
        this.playerTrack = playerTrack;
    }

    public TotalMainQTrack() {
    }

    public PlayerTrack getPlayerTrack() {
        return playerTrack;
    }

    public void setPlayerTrack(PlayerTrack playerTrack) {
        this.playerTrack = playerTrack;
    }

    public PrivacyQueueEnum getQueueId() {
        return queueId;
    }

    public void setQueueId(PrivacyQueueEnum queueId) {
        this.queueId = queueId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Defaults to M3U8_FILE and switches to MP4_FILE only for video content; playerTrack, its
     * track and the content type must be non-null or this throws a NullPointerException.
     */
    public CacheUtilsFileType getCacheUtilsFileType() {
        CacheUtilsFileType result = CacheUtilsFileType.M3U8_FILE;

        ContentType contentType = this.getPlayerTrack().getTrack().getContentType();
        if (contentType.isVideo()) {
            result = CacheUtilsFileType.MP4_FILE;
        }

        return result;

    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TotalMainQTrack)) return false;
        TotalMainQTrack that = (TotalMainQTrack) o;
        return getIndex() == that.getIndex() &&
                getQueueId() == that.getQueueId() &&
                Objects.equals(getPlayerTrack(), that.getPlayerTrack());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getQueueId(), getPlayerTrack(), getIndex());
    }



    /**
     * Null input gives false; only USER_QUEUE and SCHEDULED_QUEUE give true.
     */
    public static boolean isUserOrScheduledQueue(TotalMainQTrack totalMainQTrack) {
        boolean userOrSchedule = false;

        if (totalMainQTrack != null) {
            if (totalMainQTrack.getQueueId() == PrivacyQueueEnum.USER_QUEUE || totalMainQTrack.getQueueId() == PrivacyQueueEnum.SCHEDULED_QUEUE) {
                userOrSchedule = true;
            }
        }

        return userOrSchedule;
    }



    private static SerializationUtils getSerializationUtils() {
        return SerializationUtils.getInstance();
    }

    private static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }




    /**
     * The copy is made by serialization, so the player track and its playlist are separate
     * objects; clearing both track lists afterwards keeps the copy from carrying the playlist's
     * full contents, while the source is left unchanged.
     */
    public static TotalMainQTrack clone(TotalMainQTrack totalMainQTrackSource) throws Throwable {

        TotalMainQTrack totalMainQTrack = (TotalMainQTrack) getSerializationUtils().clone(totalMainQTrackSource, false);

        // the clone gets empty playlist track lists
        if (totalMainQTrack != null) {
            if (totalMainQTrack.getPlayerTrack() != null) {
                if (totalMainQTrack.getPlayerTrack().playlist != null) {
                    totalMainQTrack.getPlayerTrack().playlist.setTracks(new TrackListFtPlaylistTracks());
                    totalMainQTrack.getPlayerTrack().playlist.setShuffledTracks(new TrackListFtPlaylistTracks());
                }
            }
        }

        return totalMainQTrack;
    }

    /**
     * A null list is treated as empty, and each element is cloned in order into a new list; the
     * first failure aborts with its exception.
     */
    public static List<TotalMainQTrack> cloneCollection(List<TotalMainQTrack> tracks) throws Throwable {
        tracks = getConvertUtils().convertNullToEmptyCollection(tracks);

        Model<List<TotalMainQTrack>> model = new Model<>(tracks);

        List<TotalMainQTrack> result = new ArrayList<>();
        synchronized (model) {
            List<TotalMainQTrack> listOnHold = model.getObject();

            for (TotalMainQTrack track : listOnHold) {
                result.add(clone(track));
            }
        }

        return result;
    }

    /**
     * Returns null after logging when any clone fails, rather than a partial list.
     */
    public static List<TotalMainQTrack> cloneCollectionAsSafe(IAppLogger appLogger, List<TotalMainQTrack> tracks) {
        List<TotalMainQTrack> result = null;
        try {
            Objects.requireNonNull(appLogger);
            result = cloneCollection(tracks);
        }
        catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }

    /**
     * Returns an empty string for a null track, a null queue or SILENCE_QUEUE. Otherwise a missing
     * playlist name falls back to the localized user-track text, and a non-empty artist is put in
     * front with the middle dot: with artist A, playlist name R and playlist text P the result is
     * "A · P R", and with no artist it is "P R".
     */
    public static String createTextForArtistFtPlaylistLabel(ILocalization iLocalization, TotalMainQTrack totalMainQTrack) throws Throwable {
        // Checked first, before any localization lookup.
        ThreadType.checkNoVisualThread();

        String playlistText = iLocalization.getStringByKey(StringKeyFm.playlist_ft_colon);

        String totalText = "";


        if (totalMainQTrack != null) {
            if (totalMainQTrack.getQueueId() != null) {
                if (totalMainQTrack.getQueueId() != PrivacyQueueEnum.SILENCE_QUEUE) {
                    String playlistName = getConvertUtils().convertNullToEmptyString(totalMainQTrack.getPlayerTrack().getPlaylistName());

                    if (StringUtils.isEmpty(playlistName)) {
                        playlistName = iLocalization.getStringByKey(StringKeyFm.user_track_text);
                    }

                    String artist = getConvertUtils().convertNullToEmptyString(totalMainQTrack.getPlayerTrack().getTrack().artist);
                    String artistStrPart = artist + " " + TotalMainQTrack.POINT_CHAR + " ";

                    if (StringUtils.isEmpty(artist)) {
                        totalText = playlistText + " " + playlistName;
                    }
                    else {
                        totalText = artistStrPart + playlistText + " " + playlistName;
                    }
                }
            }
        }
        return totalText;


    }

    /**
     * Collects the wrapped tracks as they are, not copies, skipping null entries and entries
     * without a track; an empty source gives an empty list.
     */
    public static List<TotalMainQTrack> convertFromTrackFtFlagCurrPlayingList(List<TrackFtFlagCurrPlaying> tracksSource) throws Throwable {
        ThreadType.checkNoVisualThread();



        List<TotalMainQTrack> result = new ArrayList<>();
        if (! CollectionUtilsFm.isEmpty(tracksSource)) {
            for (TrackFtFlagCurrPlaying trackFtFlagCurrPlaying : tracksSource) {
                if (trackFtFlagCurrPlaying != null) {
                    TotalMainQTrack totalMainQTrack = trackFtFlagCurrPlaying.getTotalMainQTrack();
                    if (totalMainQTrack != null) {
                        result.add(totalMainQTrack);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds a music-type track in a new playlist from a user source with zero values; the queue
     * is left null and the index 0, so the label method returns an empty string for it.
     */
    public static TotalMainQTrack createSintethicAudioTrack() {
        TotalMainQTrack totalMainQTrack = new TotalMainQTrack();

        PlaylistBaseTrack playlistBaseTrack = new PlaylistBaseTrack();
        playlistBaseTrack.setContentType(ContentType.MUSIC.getId());


        PlayerTrack playerTrack = new PlayerTrack(playlistBaseTrack, AnyPlaylist.createPlaylist(), PlayerTrackSource.USER, 0, 0L, 0L,
                null, null, null,false);
        totalMainQTrack.setPlayerTrack(playerTrack);

        return totalMainQTrack;
    }

}
