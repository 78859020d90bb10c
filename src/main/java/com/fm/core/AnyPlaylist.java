/*
 * Models a playlist: its metadata, an ordered track list, a separate shuffled track list and
 * totals for count, size and duration. Static helpers build "complex" playlists that merge the
 * ordinary playlists of a schedule block. A complex id is the block's integer ids sorted
 * numerically and joined with "_", and its name is the matching playlist names joined with ", ".
 * Each merged track is mapped to the ordinary playlist that owns it through PlaylistTracks
 * entries, which getRealPlaylistIdentByTrackId later searches. The totals are plain fields:
 * addTrack and setTracks leave them unchanged, and only updateTotalInfo recomputes them. Factory
 * methods also build special announce, search, order and silence playlists, each using one enum
 * value as both id and type.
 */
package com.fm.core;

import com.fm.core.enums.AbstractPlaylistTypeStrEnum;
import com.fm.core.enums.PlaylistTypeEnum;
import com.fm.core.enums.StringKeyFm;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AnyPlaylist implements Serializable, Cloneable {
    private static final String DELIMITER_FOR_COMPLEX_ID = "_";
    private static final String DELIMITER_FOR_COMPLEX_NAME = ", ";
    /**
     * Orders ids numerically in ascending order; it is used by both complex id and complex name
     * building, so the id and the name list their parts in the same order.
     */
    private static final Comparator<Integer> COMPLEX_ID_COMPARATOR_FOR_INTEGER = createComplexIdComparatorForInt();
    /**
     * Puts complex playlists first, then ordinary ones sorted by numeric id.
     */
    public static final Comparator<AnyPlaylist> COMPLEX_PLAYLIST_COMPARATOR_BY_ID_ASC = createComplexPlaylistComparatorByIdAsc();

    /**
     * Sets every metadata field to a fixed value and marks the playlist COMPLEX and shuffled; both
     * track lists stay as the constructor made them, and the id "ident_1" is not numeric.
     */
    public static AnyPlaylist createInstanceForTest() {
        AnyPlaylist anyPlaylist = new AnyPlaylist();
        anyPlaylist.id = "ident_1";
        anyPlaylist.name = "name1";
        anyPlaylist.cover = new Cover();
        anyPlaylist.cover_extension = "ext1";
        anyPlaylist.type = "type1";
        anyPlaylist.totalCount = 10;
        anyPlaylist.totalSize = 11l;
        anyPlaylist.durationAudio = 12l;
        anyPlaylist.shuffled = true;
        anyPlaylist.playlistType = PlaylistTypeEnum.COMPLEX;
        anyPlaylist.lastReShufflingTimeMs = 1874l;

        return anyPlaylist;
    }

    public String id;
    public String name;
    public Cover cover;
    public String cover_extension;
    /**
     * Starts as an empty string rather than null, so getTypeAsEnum and equals receive a non-null
     * value on fresh instances.
     */
    public String type = "";
    /**
     * These three totals are only recomputed by updateTotalInfo; durationAudio is the sum of the
     * tracks' durationSeconds.
     */
    public int totalCount;
    public long totalSize;
    public long durationAudio;

    /**
     * The constructor creates both lists, and both setters pass their input through
     * convertNullToTracksLict.
     */
    private TrackListFtPlaylistTracks tracks;
    private TrackListFtPlaylistTracks shuffledTracks;

    public boolean shuffled = false;

    private PlaylistTypeEnum playlistType = PlaylistTypeEnum.ORDINARY;
    /**
     * Part of equals and hashCode, so two playlists that differ only in this value are not equal.
     */
    private long lastReShufflingTimeMs = 0;

    public AnyPlaylist() {
        super();

        tracks = new TrackListFtPlaylistTracks();
        shuffledTracks = new TrackListFtPlaylistTracks();
    }

    public String getName() {
        return name;
    }

    public TrackListFtPlaylistTracks getTracks() {
        return tracks;
    }

    public void setTracks(TrackListFtPlaylistTracks tracksIn) {
        this.tracks = TrackListFtPlaylistTracks.convertNullToTracksLict(tracksIn);
    }

    public TrackListFtPlaylistTracks getShuffledTracks() {
        return shuffledTracks;
    }

    public void setShuffledTracks(TrackListFtPlaylistTracks trackListFtPlaylistTracksIn) {
        this.shuffledTracks = TrackListFtPlaylistTracks.convertNullToTracksLict(trackListFtPlaylistTracksIn);
    }

    /**
     * Null tracks are ignored; the track is appended to tracks only, so shuffledTracks and the
     * totals stay unchanged until they are updated separately.
     */
    public void addTrack(PlaylistBaseTrack playlistBaseTrack) {
        if (playlistBaseTrack == null) {
            return;
        }

        getTracks().getTrackList().add(playlistBaseTrack);
    }

    /**
     * Inserts at the given position under the List contract, which throws
     * IndexOutOfBoundsException for an index below 0 or above the current size.
     */
    public void addTrack(int index, PlaylistBaseTrack playlistBaseTrack) {
        if (playlistBaseTrack == null) {
            return;
        }
        getTracks().getTrackList().add(index, playlistBaseTrack);
    }

    /**
     * Returns null when there is no cover or the cover has no files.
     */
    public String getCoverUrl() {
        if (null != cover
                && null != cover.getFiles()) {
            return cover.getFiles().getSrc();
        } else {
            return null;
        }
    }

    public String getCoverExtension() {
        return cover_extension;
    }

    /**
     * Returns the start of the month that contains the given time, at 00:00:00.000 in the default
     * time zone; for example, any moment on the 17th at 15:30 maps to the 1st of that month at
     * midnight.
     */
    public static long getRotationStartAudio(final long currentTimeMillis) {

        Calendar monthStart = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        monthStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        // The six-argument Calendar.set leaves MILLISECOND at the value getInstance took from the
        // clock, so without this line the result would carry a random sub-second offset.
        monthStart.set(Calendar.MILLISECOND, 0);

        return monthStart.getTimeInMillis();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getDataSize() {
        return totalSize;
    }

    public long getTotalDuration() {
        return durationAudio;
    }

    /**
     * Synchronized on this playlist. totalCount counts every entry, duplicates included. totalSize
     * adds each distinct trackQualityDescrMustBe.url only once, and the duration adds every entry.
     * Example: tracks A (size 5, 60 s), A again (size 5, 60 s) and B (size 3, 60 s) give a count
     * of 3, a size of 8 and a duration of 180.
     */
    public synchronized void updateTotalInfo() {
        List<PlaylistBaseTrack> trackList = getTracks().getTrackList();
        totalCount = trackList.size();
        totalSize = 0;
        durationAudio = 0;

        final HashSet<String> urlSet = new HashSet<>();
        for (PlaylistBaseTrack track : trackList) {
            if (!urlSet.contains(track.trackQualityDescrMustBe.url)) {
                urlSet.add(track.trackQualityDescrMustBe.url);
                totalSize += track.getDataSize();
            }
            durationAudio += track.durationSeconds;
        }
    }

    public PlaylistTypeEnum getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(final PlaylistTypeEnum playlistType) {
        this.playlistType = playlistType;
    }

    /**
     * An ORDINARY playlist returns its own ident. A COMPLEX one returns the real ident from the
     * first mapping entry whose trackId matches. Any other type, an empty trackId, an empty
     * mapping or no match leaves the result null, and requireNonNull then throws
     * NullPointerException.
     */
    public static String getRealPlaylistIdentByTrackId(final String trackId,
                                                       final String playlistIdent,
                                                       final PlaylistTypeEnum playlistType,
                                                       final List<PlaylistTracks> playlistTracksAtBlock) {
        String result = null;

        if (playlistType == PlaylistTypeEnum.ORDINARY) {
            result = playlistIdent;
        } else if (playlistType == PlaylistTypeEnum.COMPLEX) {

            if (!StringUtils.isEmpty(trackId)
                    && !CollectionUtilsFm.isEmpty(playlistTracksAtBlock)) {

                playlistTracksAtBlockFor:
                for (PlaylistTracks tmp : playlistTracksAtBlock) {

                    if (ObjectUtils.nullSafeEquals(tmp.getTrackId(), trackId)) {
                        result = tmp.getRealPlaylistIdent();
                        break playlistTracksAtBlockFor;
                    }
                }

            }
        }

        return Objects.requireNonNull(result);
    }

    /**
     * Sorts the caller's list in place, then joins the ids with "_"; for example, [12, 3, 7]
     * becomes "3_7_12" because the sort is numeric, not textual. An empty list throws Exception.
     */
    public static String createIdForComplexPlaylist(final List<Integer> complexPlaylistIds) throws Exception {

        checkIdsNoEmpty(complexPlaylistIds);

        Collections.sort(complexPlaylistIds, COMPLEX_ID_COMPARATOR_FOR_INTEGER);

        final StringBuilder result = new StringBuilder("");
        for (Integer tmp : complexPlaylistIds) {
            if (result.length() > 0) {
                result.append(DELIMITER_FOR_COMPLEX_ID);
            }

            result.append(tmp);
        }

        return result.toString();
    }

    /**
     * Reverses createIdForComplexPlaylist by splitting the id on "_", so "3_7_12" gives ["3", "7",
     * "12"]. It calls ThreadType.checkNoVisualThread first and throws when the playlist is null or
     * not COMPLEX.
     */
    public static List<String> getOrdinaryPlaylistIdsByComplexPlaylist(final AnyPlaylist complexPlaylist) throws Throwable {
        ThreadType.checkNoVisualThread();

        Objects.requireNonNull(complexPlaylist);
        AnyValueCheckers.throwIfFalse(complexPlaylist.getPlaylistType() == PlaylistTypeEnum.COMPLEX);

        final String playlistId = complexPlaylist.getId();
        String[] idsAr = playlistId.split(DELIMITER_FOR_COMPLEX_ID);

        List<String> result = ConvertUtils.getInstance().convertArrayToList(idsAr);
        AnyValueCheckers.throwIfTrue(CollectionUtilsFm.isEmpty(result));

        return result;
    }

    /**
     * The requested id is trimmed before matching, so " 7 " finds a playlist with id "7", but the
     * stored ids are compared untrimmed. Returns the first match, or null when nothing matches or
     * the list is empty.
     */
    public static <T extends AnyPlaylist> T getPlaylistById(final List<T> playlists,
                                                  final String playlistId) {
        T result = null;
        final String playlistIdClean = ConvertUtils.getInstance().convertNullToEmptyString(playlistId).trim();

        if (!CollectionUtilsFm.isEmpty(playlists)) {
            forTag:
            for (T tmp : playlists) {
                if (ObjectUtils.nullSafeEquals(tmp.getId(), playlistIdClean)) {
                    result = tmp;
                    break forTag;
                }
            }
        }

        return result;
    }

    /**
     * Sorts complexPlaylistIds in place, like createIdForComplexPlaylist, so the names come out in
     * id order. Example: ids [7, 3], where 3 is "Jazz" and 7 is "Rock", give "Jazz, Rock". Each id
     * must match a playlist in playlistsAtBlock, because an unmatched id makes the lookup return
     * null and reading its name throws NullPointerException.
     */
    public static <T extends AnyPlaylist> String createNameForComplexPlaylist(final List<T> playlistsAtBlock,
                                                                final List<Integer> complexPlaylistIds) throws Exception {
        checkIdsNoEmpty(complexPlaylistIds);

        Collections.sort(complexPlaylistIds, COMPLEX_ID_COMPARATOR_FOR_INTEGER);

        final StringBuilder result = new StringBuilder("");
        for (Integer tmp : complexPlaylistIds) {
            if (result.length() > 0) {
                result.append(DELIMITER_FOR_COMPLEX_NAME);
            }

            final T playlistTmp = getPlaylistById(playlistsAtBlock, String.valueOf(tmp));
            result.append(playlistTmp.name);
        }

        return result.toString();
    }

    private static void checkIdsNoEmpty(final List<?> idsList) throws Exception {
        if (CollectionUtilsFm.isEmpty(idsList)) {
            throw new Exception("List of playlist ids must be no empty !!!Something wrong!");
        }
    }

    /**
     * Uses Long.compare on the widened values rather than subtraction, so large ids cannot
     * overflow the result; a null on either side compares as 0.
     */
    private static Comparator<Integer> createComplexIdComparatorForInt() {
        final Comparator<Integer> result = new Comparator<Integer>() {
            @Override
            public int compare(final Integer p1,
                               final Integer p2) {
                int result = 0;

                if (p1 == null || p2 == null) {
                    // nulls are treated as equal
                } else {
                    result = Long.compare(p1, p2);
                }

                return result;
            }
        };

        return result;
    }

    /*
    Complex playlists come before ordinary playlists. Ascending.
     */
    private static <T extends AnyPlaylist> Comparator<T> createComplexPlaylistComparatorByIdAsc() {
        final Comparator<T> result = new Comparator<T>() {
            @Override
            public int compare(final T p1,
                               final T p2) {
                // A playlist whose type is neither ORDINARY nor COMPLEX falls through every branch
                // and compares as 0. Complex ids compare as text, so "12_3" sorts before "3_5"
                // because '1' comes before '3'.
                int result = 0;

                if (p1 == null || p2 == null) {
                    // treat as equals

                } else if (p1.getPlaylistType() == PlaylistTypeEnum.ORDINARY
                        && p2.getPlaylistType() == PlaylistTypeEnum.ORDINARY) {

                    // Ordinary ids must parse as integers, or Integer.valueOf throws
                    // NumberFormatException; parsing makes "10" sort after "9".
                    Integer p1Id = Integer.valueOf(p1.id);
                    Integer p2Id = Integer.valueOf(p2.id);
                    result = Long.compare(p1Id, p2Id);

                } else if (p1.getPlaylistType() == PlaylistTypeEnum.COMPLEX
                        && p2.getPlaylistType() == PlaylistTypeEnum.COMPLEX) {

                    // plain string comparison of ids
                    result = p1.id.compareTo(p2.id);

                } else if (p1.getPlaylistType() == PlaylistTypeEnum.ORDINARY
                        && p2.getPlaylistType() == PlaylistTypeEnum.COMPLEX) {

                    // For example, sorting an ordinary "1" against a complex "1_2" places the
                    // complex playlist first.
                    result = 1;
                } else if (p1.getPlaylistType() == PlaylistTypeEnum.COMPLEX
                        && p2.getPlaylistType() == PlaylistTypeEnum.ORDINARY) {

                    result = -1;
                }

                return result;
            }
        };

        return result;
    }

    /**
     * Both lists empty counts as equal, one empty as unequal, and different sizes as unequal.
     * Otherwise each playlist in the first list is found in the second by id, and their tracks
     * lists are compared with TrackList.isTrackListEquals. Metadata and shuffledTracks are not
     * compared.
     */
    public static boolean isPlaylistsFtTracksEquals(final List<AnyPlaylist> playlistsFtTracks1,
                                                    final List<AnyPlaylist> playlistsFtTracks2) {
        boolean result = false;

        if (CollectionUtilsFm.isEmpty(playlistsFtTracks1)
                && CollectionUtilsFm.isEmpty(playlistsFtTracks2)) {

            result = true;
        } else if (CollectionUtilsFm.isEmpty(playlistsFtTracks1)
                || CollectionUtilsFm.isEmpty(playlistsFtTracks2)) {

            result = false;
        } else {
            boolean isEquals = true;
            // basic check
            final int lengthPlaylistsFtTracks1 = playlistsFtTracks1.size();
            final int lengthPlaylistsFtTracks2 = playlistsFtTracks2.size();
            if (lengthPlaylistsFtTracks1 != lengthPlaylistsFtTracks2) {
                isEquals = false;
            }

            if (isEquals) {
                // check all tracks for equals
                result = true;

                for (AnyPlaylist playlist1 : playlistsFtTracks1) {
                    // Matching by id means the order of the playlists in the two lists does not
                    // matter.
                    AnyPlaylist playlist2 = getPlaylistFromListByIdent(playlistsFtTracks2, playlist1);

                    if (playlist2 == null) {
                        result = false;
                        break;
                    }

                    boolean isTrackListEquals = TrackList.isTrackListEquals(playlist1.getTracks().getTrackList(), playlist2.getTracks().getTrackList());
                    if (!isTrackListEquals) {
                        result = false;
                        break;
                    }
                }
            } else {
                result = false;
            }
        }

        return result;

    }

    /**
     * Skips null entries and returns the first playlist whose id matches, or null when either
     * argument is empty or null.
     */
    public static AnyPlaylist getPlaylistFromListByIdent(final List<AnyPlaylist> playlists,
                                                         final AnyPlaylist playlistToCheck) {
        AnyPlaylist result = null;

        if (!CollectionUtilsFm.isEmpty(playlists)
                && playlistToCheck != null) {

            forTag:
            for (final AnyPlaylist tmpPlaylist : playlists) {
                if (tmpPlaylist == null) {
                    continue;
                }

                if (ObjectUtils.nullSafeEquals(tmpPlaylist.id, playlistToCheck.id)) {
                    result = tmpPlaylist;
                    break forTag;
                }
            }
        }

        return result;
    }

    /**
     * Uses the same id matching as getPlaylistFromListByIdent but reports only whether a match
     * exists.
     */
    public static boolean isContainsPlaylistById(final List<AnyPlaylist> playlists,
                                                 final AnyPlaylist playlistToCheck) {
        boolean result = false;

        if (!CollectionUtilsFm.isEmpty(playlists)
                && playlistToCheck != null) {

            forTag:
            for (final AnyPlaylist tmpPlaylist : playlists) {
                if (tmpPlaylist == null) {
                    continue;
                }

                if (ObjectUtils.nullSafeEquals(tmpPlaylist.id, playlistToCheck.id)) {
                    result = true;
                    break forTag;
                }
            }
        }

        return result;
    }

    /**
     * Appends to playlistsInOut in place and returns it. When playlistsInOut is null, the
     * collection from convertNullToEmptyCollection is used instead, so callers must use the return
     * value. Each check runs against the growing list: output [1, 2] with input [2, 3, null, 3]
     * ends as [1, 2, 3].
     */
    public static List<AnyPlaylist> addPlaylistsWODoubles(final List<AnyPlaylist> playlistsIn,
                                                          List<AnyPlaylist> playlistsInOut) {
        playlistsInOut = ConvertUtils.getInstance().convertNullToEmptyCollection(playlistsInOut);

        // add playlists which are absent in result list
        if (!CollectionUtilsFm.isEmpty(playlistsIn)) {
            for (AnyPlaylist tmp : playlistsIn) {
                if (tmp == null) {
                    continue;
                }

                final boolean isContains = isContainsPlaylistById(playlistsInOut, tmp);
                if (!isContains) {
                    playlistsInOut.add(tmp);
                }
            }
        }

        return playlistsInOut;
    }

    /**
     * Quotes each id and separates them with ", ": ids 1 and 2 give "'1', '2'", and an empty list
     * gives "".
     */
    public static String convertPlaylistsToStrOfIdent(List<? extends AnyPlaylist> playlists) {
        final StringBuilder result = new StringBuilder();

        if (!CollectionUtilsFm.isEmpty(playlists)) {
            for (AnyPlaylist tmp : playlists) {
                if (result.length() > 0) {
                    result.append(", ");
                }

                result.append("'" + tmp.id + "'");
            }
        }

        return result.toString();
    }

    public AbstractPlaylistTypeStrEnum getTypeAsEnum() {
        return AbstractPlaylistTypeStrEnum.createById(this.type);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLastReShufflingTimeMs() {
        return lastReShufflingTimeMs;
    }

    public void setLastReShufflingTimeMs(final long lastReShufflingTimeMs) {
        this.lastReShufflingTimeMs = lastReShufflingTimeMs;
    }

    /**
     * Compares the same thirteen fields that hashCode hashes, both track lists included; a field
     * added to one method must be added to the other. Because instanceof is used, subclasses can
     * be equal to a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof AnyPlaylist)) return false;

        AnyPlaylist that = (AnyPlaylist) o;

        return getTotalCount() == that.getTotalCount()
                && totalSize == that.totalSize
                && durationAudio == that.durationAudio
                && shuffled == that.shuffled
                && getLastReShufflingTimeMs() == that.getLastReShufflingTimeMs()
                && Objects.equals(getId(), that.getId())
                && Objects.equals(getName(), that.getName())
                && Objects.equals(cover, that.cover)
                && Objects.equals(cover_extension, that.cover_extension)
                && Objects.equals(getType(), that.getType())
                && Objects.equals(getTracks(), that.getTracks())
                && Objects.equals(getShuffledTracks(), that.getShuffledTracks())
                && getPlaylistType() == that.getPlaylistType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(),
                getName(),
                cover,
                cover_extension,
                getType(),
                getTotalCount(),
                totalSize,
                durationAudio,
                getTracks(),
                getShuffledTracks(),
                shuffled,
                getPlaylistType(),
                getLastReShufflingTimeMs());
    }

    /**
     * Throws a checked Exception so that the complex-playlist builders stop before indexing into
     * or iterating an empty list.
     */
    public static void checkPlaylistAtBlockCount(final List<AnyPlaylist> playlistsAtBlock) throws Exception {
        if (CollectionUtilsFm.isEmpty(playlistsAtBlock)) {
            throw new Exception("playlistsAtBlock is empty!! something wrong!!");
        }
    }

    /**
     * Scans the playlists in list order, and the first one whose track list holds a track with
     * this ident wins; a track shared by several ordinary playlists therefore belongs to the
     * earliest one in the sorted list. An empty trackId or no match throws NullPointerException.
     */
    protected static String defineRealPlaylistIdByTrackId(final List<AnyPlaylist> sortedOrdinaryPlaylistsAtBlock,
                                                          final String trackId) throws Exception {
        checkPlaylistAtBlockCount(sortedOrdinaryPlaylistsAtBlock);

        String realPlaylistIdent = null;
        if (!StringUtils.isEmpty(trackId)) {
            final Iterator<AnyPlaylist> it = sortedOrdinaryPlaylistsAtBlock.iterator();

            while (it.hasNext()) {
                final AnyPlaylist playlistIt = it.next();

                if (!CollectionUtilsFm.isEmpty(playlistIt.getTracks().getTrackList())) {
                    final Iterator<PlaylistBaseTrack> itTracks = playlistIt.getTracks().getTrackList().iterator();
                    while (itTracks.hasNext()) {
                        final PlaylistBaseTrack trackIt = itTracks.next();

                        if (ObjectUtils.nullSafeEquals(trackIt.ident, trackId)) {
                            realPlaylistIdent = playlistIt.getId();
                            break;
                        }
                    }
                }

                // The inner break leaves only the track loop, and this check stops the playlist
                // loop; a matching playlist whose id is empty does not stop the search.
                if (!StringUtils.isEmpty(realPlaylistIdent)) {
                    break;
                }
            }
        }

        return Objects.requireNonNull(realPlaylistIdent);
    }

    /**
     * Builds one PlaylistTracks entry per merged track, in the same order as tracksSummary. Each
     * entry scans the whole block again, so the cost grows with merged tracks times block tracks.
     * One unresolved track aborts the whole build.
     */
    public static List<PlaylistTracks> createPlaylistTracksForComplexPlaylist(final List<AnyPlaylist> sortedOrdinaryPlaylistsAtBlock,
                                                                              final TrackList tracksSummary) throws Exception {
        checkPlaylistAtBlockCount(sortedOrdinaryPlaylistsAtBlock);

        final List<PlaylistTracks> playlistTracks = new ArrayList<>();

        for (PlaylistBaseTrack tmpTrack : tracksSummary) {
            final PlaylistTracks tmpPlTracks = new PlaylistTracks();
            tmpPlTracks.setTrackId(tmpTrack.ident);

            // fill possible realPlaylistIdent
            final String realPlaylistIdent = defineRealPlaylistIdByTrackId(sortedOrdinaryPlaylistsAtBlock, tmpTrack.ident);
            tmpPlTracks.setRealPlaylistIdent(realPlaylistIdent);

            playlistTracks.add(tmpPlTracks);
        }

        return playlistTracks;
    }

    /**
     * The id is taken directly from scheduleBlock.id, while building the name sorts
     * scheduleBlock.playlistIds in place. shuffledTracks stays as the constructor made it, and the
     * totals stay 0 until updateTotalInfo runs.
     */
    public static AnyPlaylist createComplexPlaylist(final List<AnyPlaylist> sortedOrdinaryPlaylistsAtBlock,
                                                    final ScheduleBlock scheduleBlock) throws Exception {
        Objects.requireNonNull(scheduleBlock);
        checkPlaylistAtBlockCount(sortedOrdinaryPlaylistsAtBlock);

        final AnyPlaylist result = new AnyPlaylist();
        result.id = scheduleBlock.id;
        result.setPlaylistType(PlaylistTypeEnum.COMPLEX);
        result.name = createNameForComplexPlaylist(sortedOrdinaryPlaylistsAtBlock, scheduleBlock.playlistIds);
        // The type is copied from the first playlist in the sorted list only.
        result.setType(sortedOrdinaryPlaylistsAtBlock.get(0).getType());

        result.shuffled = true;

        // tracks
        final TrackList tracksSummary = TrackList.createTracksListForComplexPlaylist(sortedOrdinaryPlaylistsAtBlock);
        // The mapping is built from the same merged list that becomes the track list, so its
        // entries line up one-to-one with the tracks.
        final List<PlaylistTracks> playlistTracks = createPlaylistTracksForComplexPlaylist(sortedOrdinaryPlaylistsAtBlock, tracksSummary);
        result.setTracks(new TrackListFtPlaylistTracks(tracksSummary, playlistTracks));


        return result;
    }

    public static AnyPlaylist createPlaylist() {
        return new AnyPlaylist();
    }

    /**
     * Id and type share the enum's id, so getTypeAsEnum maps back to that enum value; the name
     * comes from the localization. setTracks replaces the list made by the constructor with
     * another new one.
     */
    public static AnyPlaylist createAnnouncePlaylist(final ILocalization localization) {
        AnyPlaylist result = new AnyPlaylist();
        result.id = AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId();
        result.type = AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId();
        result.name = localization.getStringByKey(StringKeyFm.ads);

        result.setTracks(new TrackListFtPlaylistTracks());

        return result;
    }

    /**
     * The name is fixed English text, not localized; the tracks are whatever the constructor
     * created.
     */
    public static AnyPlaylist createSearchResultPlaylist() {
        AnyPlaylist result = new AnyPlaylist();
        result.id = AbstractPlaylistTypeStrEnum.SEARCH_PLAYLIST_ID.getId();
        result.type = AbstractPlaylistTypeStrEnum.SEARCH_PLAYLIST_ID.getId();
        result.name = "Search results";
        return result;
    }

    /**
     * Built like the search playlist, with its own enum id and the fixed name "Orders".
     */
    public static AnyPlaylist createOrderPlaylist() {
        AnyPlaylist result = new AnyPlaylist();
        result.id = AbstractPlaylistTypeStrEnum.ORDER_PLAYLIST_ID.getId();
        result.type = AbstractPlaylistTypeStrEnum.ORDER_PLAYLIST_ID.getId();
        result.name = "Orders";
        return result;
    }

    /**
     * Holds a single track that lasts durationSec seconds and whose name and artist are the
     * localized silence label. The totals are not computed here.
     */
    public static AnyPlaylist createSilencePlaylist(final ILocalization localization,
                                                    final int durationSec) {
        AnyPlaylist result = new AnyPlaylist();
        result.id = AbstractPlaylistTypeStrEnum.SILENCE_PLAYLIST_ID.getId();
        result.type = AbstractPlaylistTypeStrEnum.SILENCE_PLAYLIST_ID.getId();
        result.name = localization.getStringByKey(StringKeyFm.silence);

        TrackListFtPlaylistTracks trackListFtPlaylistTracks = new TrackListFtPlaylistTracks();
        TrackList trackList = trackListFtPlaylistTracks.getTrackList();

        PlaylistBaseTrack silenceTrack = new PlaylistBaseTrack();
        // Appending the current time gives each silence track made in a different millisecond its
        // own ident.
        silenceTrack.ident = AbstractPlaylistTypeStrEnum.SILENCE_PLAYLIST_ID.getId() + "_" + System.currentTimeMillis();
        silenceTrack.durationSeconds = durationSec;
        silenceTrack.artist = result.name;
        silenceTrack.name = result.name;
        silenceTrack.trackQualityDescrMustBe.url = "";

        trackList.add(silenceTrack);

        result.setTracks(trackListFtPlaylistTracks);

        return result;
    }
}
