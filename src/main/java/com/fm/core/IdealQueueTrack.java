package com.fm.core;

import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The class for store the track by index in playlists as candidate(possible) to play on speaker
 */
public class IdealQueueTrack implements Serializable {

    /**
     * Tag passed to the logger by addInfoToLogForDebug, so every debug line from this class
     * carries the full class name.
     */
    private static final String TAG = IdealQueueTrack.class.getName();

    /**
     * unique id for the whole ideal queue tracks
     */
    private Long id;
    /**
     * queue index for this track
     */
    private Integer indexInPlaylist;

    private PlaylistBaseTrack playlistBaseTrack;
    /**
     * The start time for this track
     */
    private Date startPlayingTime;
    /**
     * The id of the playlist (strongly has rules differences from realPlaylistId).
     */
    private String playlistId;

    /**
     * The id of the real playlist.
     */
    private String realPlaylistId;

    private boolean shuffledList = false;

    /**
     * The factory method
     *
     * @param indexInPlaylist
     * @param playlistBaseTrack
     * @param playlistId
     * @param trackStartTime
     * @param realPlaylistIdent
     * @param shuffledList
     * @return
     */

    public static IdealQueueTrack createInstance(Integer indexInPlaylist, PlaylistBaseTrack playlistBaseTrack, String playlistId,
                                                 Date trackStartTime, String realPlaylistIdent, boolean shuffledList) {
        // The id is not set here and stays null until setGlobalIds or setId assigns it.
        IdealQueueTrack iqt = new IdealQueueTrack();
        iqt.setIndexInPlaylist(indexInPlaylist);
        iqt.setPlaylistBaseTrack(playlistBaseTrack);
        iqt.setStartPlayingTime(trackStartTime);
        iqt.setPlaylistId(playlistId);
        iqt.setRealPlaylistId(realPlaylistIdent);
        iqt.setShuffledList(shuffledList);
        return iqt;
    }

    //region Getters&Setters
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIndexInPlaylist() {
        return indexInPlaylist;
    }

    public void setIndexInPlaylist(Integer indexInPlaylist) {
        this.indexInPlaylist = indexInPlaylist;
    }

    public PlaylistBaseTrack getPlaylistBaseTrack() {
        return playlistBaseTrack;
    }

    public void setPlaylistBaseTrack(PlaylistBaseTrack playlistBaseTrack) {
        this.playlistBaseTrack = playlistBaseTrack;
    }

    public Date getStartPlayingTime() {
        return startPlayingTime;
    }

    public void setStartPlayingTime(Date startPlayingTime) {
        this.startPlayingTime = startPlayingTime;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getRealPlaylistId() {
        return realPlaylistId;
    }

    public void setRealPlaylistId(String realPlaylistId) {
        this.realPlaylistId = realPlaylistId;
    }

    public boolean isShuffledList() {
        return shuffledList;
    }

    public void setShuffledList(boolean shuffledList) {
        this.shuffledList = shuffledList;
    }
//endregion //region Getters&Setters



    /**
     * Returns boolean value for cached or not IdealQueueTrack
     *
     * @return boolean
     */
    public boolean isCached() {
        // A track with no PlaylistBaseTrack counts as not cached, so such entries land in the
        // no-cached lists.
        return playlistBaseTrack != null && playlistBaseTrack.loaded;
    }


    /**
     * Compares every field, id and start time included, so the same track at the same index with
     * different ids is unequal. The fields are mutable, so changing an entry held in a hash set or
     * map breaks its lookup.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdealQueueTrack)) return false;
        IdealQueueTrack that = (IdealQueueTrack) o;
        return isShuffledList() == that.isShuffledList() && Objects.equals(getId(), that.getId()) && Objects.equals(getIndexInPlaylist(), that.getIndexInPlaylist()) && Objects.equals(getPlaylistBaseTrack(), that.getPlaylistBaseTrack()) && Objects.equals(getStartPlayingTime(), that.getStartPlayingTime()) && Objects.equals(getPlaylistId(), that.getPlaylistId()) && Objects
                .equals(getRealPlaylistId(), that.getRealPlaylistId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getIndexInPlaylist(), getPlaylistBaseTrack(), getStartPlayingTime(), getPlaylistId(), getRealPlaylistId(),
                isShuffledList());
    }


    /**
     * Returns list of IdealQueueTrack with set fake global ids
     *
     * @param idealQueueTracks list of tracks to be setup ids
     * @return List<IdealQueueTrack>
     */
    public static List<IdealQueueTrack> setGlobalIds(List<IdealQueueTrack> idealQueueTracks) {
        // Ids follow list position from 0: for [a, b, c] they become 0, 1, 2. The list is changed
        // in place and the same reference is returned; a null or empty list comes back untouched.
        // Elements must be non-null.
        if (!CollectionUtilsFm.isEmpty(idealQueueTracks)) {
            // Starts one below zero because the loop increments before assigning, so the first id
            // is 0.
            long i = -1;
            for (IdealQueueTrack idealQueueTrack : idealQueueTracks) {
                i++;
                idealQueueTrack.setId(i);
            }
        }
        return idealQueueTracks;
    }

    /**
     * Returns list of IdealQueueTrack without cached tracks
     *
     * @param idealQueueTracks list of tracks to be checked
     * @return no cached list
     */
    public static List<IdealQueueTrack> getNoCachedTracksByList(List<IdealQueueTrack> idealQueueTracks) {
        // Always a new list, never null, keeping input order; null entries are skipped.
        List<IdealQueueTrack> idealQueueTracksNoCached = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(idealQueueTracks)) {
            for (IdealQueueTrack iqt : idealQueueTracks) {
                if (iqt != null) {
                    boolean isCached = iqt.isCached();
                    if (!isCached) {
                        idealQueueTracksNoCached.add(iqt);
                    }
                }
            }
        }
        return idealQueueTracksNoCached;
    }

    /**
     * Returns list of IdealQueueTrack with no cached tracks OR various quality
     *
     * @param idealQueueTracks list of tracks for check
     * @return list with IdealQueueTracks
     * @throws Throwable
     */
    public static List<IdealQueueTrack> getNoCachedOrChangedQualityTracksByList(List<IdealQueueTrack> idealQueueTracks) throws Throwable {
        // Only for non-visual threads; the check runs before any track is looked at.
        ThreadType.checkNoVisualThread();
        List<IdealQueueTrack> idealQueueTracksNoCached = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(idealQueueTracks)) {
            for (IdealQueueTrack iqt : idealQueueTracks) {
                if (iqt != null) {
                    boolean isCached = iqt.isCached();

                    // Whether to re-download is left to PlaylistBaseTrack, given the track and its
                    // cached flag, so a cached track can still be returned here.
                    boolean isNeedToReDownload = PlaylistBaseTrack.isNeedToReDownload(iqt.getPlaylistBaseTrack(), isCached);
                    if (isNeedToReDownload) {
                        idealQueueTracksNoCached.add(iqt);
                    }
                }
            }
        }
        return idealQueueTracksNoCached;
    }




    // begin debug :

    protected static BuildConfigHelper getBuildConfigHelper() {
        return BuildConfigHelper.getInstance();
    }

    /**
     * Create the info for IdealQueueTrack for its log into console
     *
     * @param idealQueueTrack
     * @return
     */
    public static StringBuilder makeInfoByIdealQueueTrack(IdealQueueTrack idealQueueTrack) {
        // For a null track the builder stays empty rather than holding "null".
        StringBuilder info = new StringBuilder();
        if (idealQueueTrack != null) {
            info.append("IdealQueueTrack{" +
                    "\n id= " + idealQueueTrack.getId() +
                    "\n , indexInPlaylist= " + idealQueueTrack.getIndexInPlaylist() +
                    "\n , playlistBaseTrack= " + PlaylistBaseTrack.getDebugInfoAboutTrack(idealQueueTrack.getPlaylistBaseTrack()) +
                    "\n , startPlayingTime= " + idealQueueTrack.getStartPlayingTime() +
                    "\n , playlistId= " + idealQueueTrack.getPlaylistId() +
                    "\n , realPlaylistId= " + idealQueueTrack.getRealPlaylistId() +
                    "\n , shuffledList= " + idealQueueTrack.isShuffledList() +
                    "\n , isCached()= " + idealQueueTrack.isCached() +
                    "\n }");
        }
        return info;
    }

    /**
     * Add the info about IdealQueueTracks to log for debug
     *
     * @param appLogger
     * @param idealQueueTracks
     * @throws Throwable
     */
    public static void addInfoToLogForDebug(IAppLogger appLogger, List<IdealQueueTrack> idealQueueTracks) throws Throwable {
        ThreadType.checkNoVisualThread();
        // Fails even when the list is empty, so a missing logger is caught on every call.
        Objects.requireNonNull(appLogger);
        if (!CollectionUtilsFm.isEmpty(idealQueueTracks)) {
            // Begin and end markers bracket the per-track entries so one dump can be told apart
            // from the next; nothing at all is logged for a null or empty list.
            appLogger.logError(TAG, "addInfoToLogForDebug: begin", null);
            appLogger.logError(TAG, "idealQueueTracks.size() = " + idealQueueTracks.size(), null);
            for (IdealQueueTrack idealQueueTrack : idealQueueTracks) {
                StringBuilder info = makeInfoByIdealQueueTrack(idealQueueTrack);
                appLogger.logError(TAG, info.toString(), null);
            }
            appLogger.logError(TAG, "addInfoToLogForDebug: end", null);
        }
    }


    //region sharedFunction

    /**
     * Returns unique tracks ids (trackIdent) by Ideal Queue (List<IdealQueueTrack>)
     *
     * @param idealQueueTracks the ideal queue where may be repeats by trackIdent, but there we'll just collect the ides
     *
     * !!!!!!ONLY NO VISUAL THREAD!!!!!!!!!!!
     * @return set of strings, where each string is id = trackIdent of a particular part
     */
    public static HashSet<String> getUniqueTrackIdsByIdealQueue(List<IdealQueueTrack> idealQueueTracks) throws Throwable {
        ThreadType.checkNoVisualThread();
        HashSet<String> uniqueTrackIds = new HashSet<>();
        if (!CollectionUtilsFm.isEmpty(idealQueueTracks)) {
            for (IdealQueueTrack iqt : idealQueueTracks) {
                if (iqt != null) {
                    // Each non-null entry must have a PlaylistBaseTrack. Repeated trackIdents
                    // collapse into one set element, so the set can be smaller than the queue.
                    uniqueTrackIds.add(iqt.getPlaylistBaseTrack().getTrackIdent());
                }
            }
        }
        return uniqueTrackIds;
    }


//endregion sharedFunction

}
