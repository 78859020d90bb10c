/*
 * An ArrayList of PlaylistBaseTrack, plus helpers that treat two tracks as the same when their
 * ident strings match. Instance methods search by ident and step to the next index with
 * wraparound. Static helpers compare lists, merge lists without repeated idents, filter out
 * excluded tracks, sum durations, build debug text, and make shallow or serialization-based
 * copies. Most static helpers accept null or empty input and return an empty or false result.
 * isContainsTrack is the shared membership test that the comparison, merge and filter helpers rely
 * on.
 */
package com.fm.core;

import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.SerializationUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrackList extends ArrayList<PlaylistBaseTrack> implements Serializable {

    private static final String TAG = TrackList.class.getName();

    /**
     * Only the ident is used for matching. The track argument itself must be non-null.
     */
    public int findTrack(PlaylistBaseTrack track) {
        return findTrack(track.ident);
    }

    /**
     * Collects every matching index, so a track listed twice gives two indexes. An empty ident
     * gives an empty result. Each element needs a non-null ident, because equals is called on it.
     */
    public ArrayList<Integer> findTrackIndexes(PlaylistBaseTrack track) {
        String trackId = track.ident;
        ArrayList<Integer> trackIndexes = new ArrayList<Integer>();
        if (!StringUtils.isEmpty(trackId)) {
            for (int i = 0; i < size(); i++)
                if (get(i).ident.equals(trackId))
                    trackIndexes.add(i);
        }
        return trackIndexes;
    }

    /**
     * Returns the first matching index, or -1 when there is no match or trackId is null or empty.
     * Like findTrackIndexes, it calls equals on each element's ident.
     */
    public int findTrack(String trackId) {
        if (StringUtils.isEmpty(trackId))
            return -1;

        for (int i = 0; i < size(); i++)
            if (get(i).ident.equals(trackId))
                return i;

        return -1;
    }

    /**
     * Wraps past the end: with size 3, passing 2 gives 0. A result below zero is also reset to 0,
     * so -5 gives 0. An empty list always gives 0, which is not a valid index there.
     */
    public int getNext(int currentTrackNumber) {
        int next = currentTrackNumber + 1;
        if (next < 0)
            next = 0;
        if (next >= size())
            next = 0;

        return next;
    }

    /**
     * The visual-thread check runs before any work. Durations are summed as long milliseconds:
     * tracks of 180 and 200 seconds give 380000. A null or empty list gives 0.
     */
    public static long determineTotalDurationMs(TrackList trackList) throws Throwable {
        ThreadType.checkNoVisualThread();

        long totalDurationMs = 0;
        if (!CollectionUtilsFm.isEmpty(trackList)) {
            for (PlaylistBaseTrack track : trackList) {
                totalDurationMs += track.durationSeconds * 1000L;
            }
        }
        return totalDurationMs;
    }

    /**
     * Convert null to TrackList.
     *
     * @param trackList the track list
     */
    public static TrackList convertNullToTracksLict(TrackList trackList) {
        // Never returns null. A non-null argument is returned as is, not copied.
        if (trackList == null) {
            trackList = new TrackList();
        }
        return trackList;
    }

    /**
     * Checks if is tracks list equals.
     *
     * @param set1 the set1
     * @param set2 the set2
     * @return true, if is tracks list equals
     */
    public static boolean isTrackListEquals(TrackList set1, TrackList set2) {

        // Null and empty count as the same. Otherwise the sizes must match and every ident in set1
        // must appear somewhere in set2. Order is ignored and repeats are not counted, so [a, a,
        // b] and [a, b, b] compare equal.
        boolean result = false;

        // Handle nulls and empty lists.
        if (CollectionUtilsFm.isEmpty(set1) && CollectionUtilsFm.isEmpty(set2)) {
            result = true;
        } else if (CollectionUtilsFm.isEmpty(set1) || CollectionUtilsFm.isEmpty(set2)) {
            result = false;
        } else {

            int size1 = set1.size();
            int size2 = set2.size();

            if (size1 != size2) {
                result = false;
            } else {

                result = true;

                for (PlaylistBaseTrack trackItem : set1) {
                    boolean isPresent = isContainsTrack(set2, trackItem);
                    if (!isPresent) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks if is contains track.
     *
     * @param trackList        the track list
     * @param trackToCheckAtIt the track to check at it
     * @return true, if is contains track
     */
    public static boolean isContainsTrack(Collection<PlaylistBaseTrack> trackList, PlaylistBaseTrack trackToCheckAtIt) {
        // Skips null entries and compares idents with nullSafeEquals. A null track to check, or a
        // null or empty collection, gives false.
        boolean result = false;
        if (!(CollectionUtilsFm.isEmpty(trackList))) {
            if (trackToCheckAtIt != null) {
                for (PlaylistBaseTrack trackListItem : trackList) {
                    if (trackListItem != null) {
                        boolean isPresent = ObjectUtils.nullSafeEquals(trackListItem.ident, trackToCheckAtIt.ident);
                        if (isPresent) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Is contains track ident.
     *
     * @param trackList             the track list
     * @param identTrackToCheckAtIt the ident track to check at it
     * @return true, if is contains track ident
     */
    public static boolean isContainsTrackIdent(Collection<PlaylistBaseTrack> trackList, String identTrackToCheckAtIt) {
        // Works the same way as isContainsTrack but takes the ident directly. A null or empty
        // ident always gives false.
        boolean result = false;
        if (!(CollectionUtilsFm.isEmpty(trackList))) {
            if (!StringUtils.isEmpty(identTrackToCheckAtIt)) {
                for (PlaylistBaseTrack trackListItem : trackList) {
                    if (trackListItem != null) {
                        boolean isPresent = ObjectUtils.nullSafeEquals(trackListItem.ident, identTrackToCheckAtIt);
                        if (isPresent) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Changes targetList in place and returns it, or returns a fresh list if it was null. Each
     * non-null track is appended only if its ident is not there yet. Because the check also sees
     * tracks added earlier in this loop, repeats inside addedTracks are dropped too. Each add
     * scans the whole target, so the cost grows with the product of the two sizes.
     */
    public static TrackList addTracksWODoubles(TrackList addedTracks, TrackList targetList) {
        targetList = TrackList.convertNullToTracksLict(targetList);

        if (!CollectionUtilsFm.isEmpty(addedTracks)) {
            for (PlaylistBaseTrack trackToAdd : addedTracks) {
                if (trackToAdd != null) {
                    boolean alreadyAdded = isContainsTrack(targetList, trackToAdd);
                    if (!alreadyAdded) {
                        targetList.add(trackToAdd);
                    }
                }
            }
        }
        return targetList;
    }

    /**
     * Performs the same merge as addTracksWODoubles on plain lists. adjustedTracks must accept
     * add, so a fixed-size or unmodifiable list cannot be passed.
     */
    public static List<PlaylistBaseTrack> addTracksWODoublesAsList(List<PlaylistBaseTrack> addedTracks, List<PlaylistBaseTrack> adjustedTracks) {
        adjustedTracks = ConvertUtils.getInstance().convertNullToEmptyCollection(adjustedTracks);

        if (!CollectionUtilsFm.isEmpty(addedTracks)) {
            for (PlaylistBaseTrack trackToAdd : addedTracks) {
                if (trackToAdd != null) {
                    boolean alreadyAdded = isContainsTrack(adjustedTracks, trackToAdd);
                    if (!alreadyAdded) {
                        adjustedTracks.add(trackToAdd);
                    }
                }
            }
        }
        return adjustedTracks;
    }

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();

    }

    /**
     * Returns a new list and leaves both inputs unchanged, keeping the input order. A null element
     * in tracksToAnalize is kept, because isContainsTrack returns false for a null track.
     */
    public static List<PlaylistBaseTrack> createListWOExcludes(List<PlaylistBaseTrack> tracksToAnalize, List<PlaylistBaseTrack> tracksToExclude) {
        List<PlaylistBaseTrack> outTracksWOExcludes = new ArrayList<PlaylistBaseTrack>();
        tracksToAnalize = getConvertUtils().convertNullToEmptyCollection(tracksToAnalize);
        tracksToExclude = getConvertUtils().convertNullToEmptyCollection(tracksToExclude);
        for (PlaylistBaseTrack trackPossibleToAddToTargetString : tracksToAnalize) {
            boolean isPresent = isContainsTrack(tracksToExclude, trackPossibleToAddToTargetString);
            if (!isPresent) {
                outTracksWOExcludes.add(trackPossibleToAddToTargetString);
            }
        }
        return outTracksWOExcludes;
    }

    /**
     * Each track adds a new line with its id and ident. A null or empty list gives the text
     * "tracks: EMPTY".
     */
    public static StringBuilder collectTracksDebugInfo(TrackList tracks) {
        StringBuilder playlistDescription = new StringBuilder("tracks: ");
        if (!CollectionUtilsFm.isEmpty(tracks)) {
            for (PlaylistBaseTrack trackItem : tracks) {
                String trackInfo = String.format(" track.id = %s,  track.ident = %s", trackItem.id, trackItem.ident);
                playlistDescription.append("\n").append(trackInfo);
            }
        } else {
            playlistDescription.append("EMPTY");
        }
        return playlistDescription;
    }

    /**
     * Uses ArrayList's ordered, element-by-element equality, which differs from isTrackListEquals:
     * order matters and idents alone are not enough.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    protected static SerializationUtils getSerializationUtils() {
        return SerializationUtils.getInstance();
    }

    /**
     * Makes a shallow copy, so the new list holds the same track objects as the source.
     */
    public static TrackList doCopyWOClone(TrackList sourceList) {
        TrackList result = new TrackList();
        if (!CollectionUtilsFm.isEmpty(sourceList)) {
            result.addAll(sourceList);
        }
        return result;
    }

    /**
     * Copies through the serialization helper. If that yields null or empty, the result is an
     * empty TrackList, so this never returns null.
     */
    public static TrackList cloneMeAsSafe(IAppLogger iLoggerFM, TrackList srcTrackList) {
        TrackList tracksCloned = new TrackList();
        List<PlaylistBaseTrack> trackListCloned =
                getSerializationUtils().cloneCollectionAsSafe(iLoggerFM, srcTrackList, false);
        if (!CollectionUtilsFm.isEmpty(trackListCloned)) {
            tracksCloned.addAll(trackListCloned);
        }
        return tracksCloned;
    }

    /**
     * Merges the tracks of all playlists into one list in playlist order, keeping the first track
     * seen for each ident. Each playlist's getTracks() must return non-null.
     */
    public static TrackList createTracksListForComplexPlaylist(List<AnyPlaylist> complexListFromServerRaw) {
        TrackList tracksListForComplexPlaylist = new TrackList();

        if (!CollectionUtilsFm.isEmpty(complexListFromServerRaw)) {
            for (AnyPlaylist anyPlaylistItem : complexListFromServerRaw) {
                if (!CollectionUtilsFm.isEmpty(anyPlaylistItem.getTracks().getTrackList())) {
                    tracksListForComplexPlaylist = addTracksWODoubles(anyPlaylistItem.getTracks().getTrackList(), tracksListForComplexPlaylist);
                }
            }
        }
        return tracksListForComplexPlaylist;
    }

}
