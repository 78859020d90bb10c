/*
 * Holds a TrackList together with a list of PlaylistTracks. The constructor and setters pass both
 * through null-conversion helpers, and a null TrackList becomes a new empty one. Equality and
 * hashing use both lists. The static helpers turn a null holder into an empty one and build a copy
 * in which each list is cloned through the serialization helper.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.SerializationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrackListFtPlaylistTracks implements Serializable {
    private TrackList trackList = new TrackList();
    private List<PlaylistTracks> playlistTracks = new ArrayList<PlaylistTracks>();

    /**
     * Instantiates a new empty track list ft playlist tracks.
     */
    public TrackListFtPlaylistTracks() {

    }

    /**
     * Instantiates a new track list ft playlist tracks.
     *
     * @param trackList      the track list
     * @param playlistTracks the playlist tracks
     */
    public TrackListFtPlaylistTracks(TrackList trackList, List<PlaylistTracks> playlistTracks) {
        // A null trackList becomes a new empty TrackList. A non-null one is kept by reference, so
        // later changes made through the caller's list show up here.
        this.trackList = TrackList.convertNullToTracksLict(trackList);
        this.playlistTracks = getConvertUtils().convertNullToEmptyCollection(playlistTracks);
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    /**
     * @return the trackList
     */
    public TrackList getTrackList() {
        return trackList;
    }

    /**
     * @param trackList the trackList to set
     */
    public void setTrackList(TrackList trackList) {
        // Goes through the same null-to-empty conversion as the constructor, so getTrackList does
        // not return null after this call.
        this.trackList = TrackList.convertNullToTracksLict(trackList);
    }

    /**
     * @return the playlistTracks
     */
    public List<PlaylistTracks> getPlaylistTracks() {
        return playlistTracks;
    }

    /**
     * @param playlistTracks the playlistTracks to set
     */
    public void setPlaylistTracks(List<PlaylistTracks> playlistTracks) {
        this.playlistTracks = getConvertUtils().convertNullToEmptyCollection(playlistTracks);
    }

    /**
     * Convert null to TrackListFtPlaylistTracks object.
     *
     * @param objSrc the objSrc
     * @return the track list ft playlist tracks
     */
    public static TrackListFtPlaylistTracks convertNullToTracksLict(TrackListFtPlaylistTracks objSrc) {
        if (objSrc == null) {
            objSrc = new TrackListFtPlaylistTracks();
        }
        return objSrc;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can equal this one, unlike
        // TrackFtFlagCurrPlaying, which demands the exact class. The TrackList parts are compared
        // in order, element by element, as ArrayList does it.
        if (!(o instanceof TrackListFtPlaylistTracks)) return false;
        TrackListFtPlaylistTracks that = (TrackListFtPlaylistTracks) o;
        return Objects.equals(getTrackList(), that.getTrackList()) &&
                Objects.equals(getPlaylistTracks(), that.getPlaylistTracks());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // Both lists are mutable, so changing either one changes the hash of a holder already
        // stored in a hash-based collection.
        return Objects.hash(getTrackList(), getPlaylistTracks());
    }

    protected static SerializationUtils getSerializationUtils() {
        return SerializationUtils.getInstance();
    }

    /**
     * A null source gives an empty holder. Otherwise each list is cloned through
     * cloneCollectionAsSafe. The cloned tracks go into a new TrackList through addAll, which needs
     * a non-null collection. The cloned playlist list goes through setPlaylistTracks and its null
     * conversion.
     */
    public static TrackListFtPlaylistTracks cloneMeAsSafe(IAppLogger iLoggerFM, TrackListFtPlaylistTracks srcTrackListFtPt) {
        TrackListFtPlaylistTracks objRet = new TrackListFtPlaylistTracks();
        if (srcTrackListFtPt != null) {
            TrackList tracksCloned = new TrackList();
            List<PlaylistBaseTrack> trackListCloned =
                    getSerializationUtils().cloneCollectionAsSafe(iLoggerFM, srcTrackListFtPt.getTrackList(), false);
            tracksCloned.addAll(trackListCloned);
            objRet.setTrackList(tracksCloned);

            objRet.setPlaylistTracks
                    (getSerializationUtils().cloneCollectionAsSafe(iLoggerFM, srcTrackListFtPt.getPlaylistTracks(), false));
        }
        return objRet;
    }

}
