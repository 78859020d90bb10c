/*
 * One entry of the playback queue built from a schedule. It ties a PlayerTrack to the id of its
 * source playlist, its index in that playlist's TrackList and whether that list is shuffled.
 * createInstance builds an entry from a TrackList position. The static helpers work on a whole
 * queue list: they read its first track, collect all its PlayerTracks, test whether an index is
 * already queued, or test whether a candidate repeats the last queued track ident.
 */
package com.fm.core;

import com.fm.core.enums.PlayerTrackSource;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Данный класс предназначен для представления распределения треков по плейлистам в расписании и ведения очереди треков при воспроизведении из расписания
 * Дополнительно конкретный объект этого класса содержит {@link PlayerTrack}
 *
 */
public class AnyScheduleQueueTrack implements Serializable {
    /**
     * Every field may be null after the no-argument constructor, so callers of the getters must
     * allow for that.
     */
    private Integer indexInPlaylist = null;
    private String playlistId = null;
    private boolean shuffledList = false;
    private PlayerTrack playerTrack = null;

    public AnyScheduleQueueTrack() {
    }


    /**
     * Фабричный метод создания экземпляра
     */
    public static AnyScheduleQueueTrack createInstance(TrackList trackList, int indexInPlaylist, AnyPlaylist playlist, boolean needToShufle) throws Throwable {
        // The stored index is the same one used to pick the track, so it stays a valid position in
        // this TrackList only while that list is unchanged.
        PlaylistBaseTrack playlistBaseTrack = trackList.get(indexInPlaylist);
        // The track is tagged with the SCHEDULE source. The remaining arguments are passed as
        // zeros, nulls and false.
        PlayerTrack playerTrack = new PlayerTrack(
                playlistBaseTrack,
                playlist,
                PlayerTrackSource.SCHEDULE,
                0,
                0,
                0,
                null,
                null,
                null,
                false
        );
        // playlist.id is dereferenced, so playlist must not be null.
        return new AnyScheduleQueueTrack(
                indexInPlaylist,
                playlist.id,
                needToShufle,
                playerTrack
        );
    }

    public AnyScheduleQueueTrack(Integer indexInPlaylist, String playlistId, boolean shuffledList, PlayerTrack playerTrack) {
        this.indexInPlaylist = indexInPlaylist;
        this.playlistId = playlistId;
        this.shuffledList = shuffledList;
        this.playerTrack = playerTrack;
    }



    /**
     * Индекс этого трека в плейлисте
     */
    public Integer getIndexInPlaylist() {
        return indexInPlaylist;
    }

    public void setIndexInPlaylist(Integer indexInPlaylist) {
        this.indexInPlaylist = indexInPlaylist;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public boolean isShuffledList() {
        return shuffledList;
    }

    public void setShuffledList(boolean shuffledList) {
        this.shuffledList = shuffledList;
    }

    public PlayerTrack getPlayerTrack() {
        return playerTrack;
    }

    public void setPlayerTrack(PlayerTrack playerTrack) {
        this.playerTrack = playerTrack;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
            AnyScheduleQueueTrack that = (AnyScheduleQueueTrack) o;
        return shuffledList == that.shuffledList && Objects.equals(indexInPlaylist, that.indexInPlaylist) && Objects.equals(playlistId, that.playlistId) && Objects.equals(playerTrack, that.playerTrack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(indexInPlaylist, playlistId, shuffledList, playerTrack);
    }



    /**
     * Returns null for a null or empty list, and also when the first element is null; later
     * elements are not searched.
     */
    public static PlayerTrack getFirst(List<AnyScheduleQueueTrack> items){
        PlayerTrack result = null;
        if (!CollectionUtilsFm.isEmpty(items)){
            AnyScheduleQueueTrack anyScheduleQueueTrack = items.get(0);
            if (anyScheduleQueueTrack != null){
                result = anyScheduleQueueTrack.getPlayerTrack();
            }
        }
        return result;
    }

    /**
     * Null queue entries are skipped, but a non-null entry with a null PlayerTrack still adds a
     * null to the result.
     */
    public static List<PlayerTrack> getAllItemsAsPlayerTracks(List<AnyScheduleQueueTrack> items){
        List<PlayerTrack> scheduledTracks = new ArrayList<PlayerTrack>();
        if (!CollectionUtilsFm.isEmpty(items)){
            for (AnyScheduleQueueTrack anyScheduleQueueTrack: items    ) {
                if (anyScheduleQueueTrack != null){
                    scheduledTracks.add(anyScheduleQueueTrack.getPlayerTrack());
                }
            }
        }
        return scheduledTracks;
    }

    /**
     * Метод проверяет, есть ли в коллекции уже значение с таким же indexInPlaylist
     * @param resultList коллекция - текущий плейлист
     * @return true - если содержит
     */
    public static boolean isContainsIndexInPlaylistAtCollection(List<AnyScheduleQueueTrack> resultList, AnyScheduleQueueTrack anyScheduleQueueTrack){
        // Only indexInPlaylist is compared and the playlist id is ignored. For example, index 0
        // queued from playlist A makes index 0 from playlist B count as present. The result is
        // false for an empty list or a null candidate.
        boolean result = false;
        if (CollectionUtilsFm.isEmpty(resultList) || anyScheduleQueueTrack == null){
            return result;
        }
        else {
            for (AnyScheduleQueueTrack oneTrack : resultList) {
                if (oneTrack != null) {
                    boolean equals = ObjectUtils.nullSafeEquals(
                            oneTrack.getIndexInPlaylist(),
                            anyScheduleQueueTrack.getIndexInPlaylist()
                    );
                    if (equals) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static boolean isTrackIdentEqualsToLastTrackIdentOfCollection(List<AnyScheduleQueueTrack> resultList, AnyScheduleQueueTrack anyScheduleQueueTrack){
        boolean result = false;
        if (CollectionUtilsFm.isEmpty(resultList) || anyScheduleQueueTrack == null){
            return result;
        }
        else {
                // Only the last element is checked. It, its PlayerTrack and its track must be
                // non-null, and so must the candidate's, because the chain is dereferenced without
                // checks.
                AnyScheduleQueueTrack lastAnyScheduleQueueTrack = resultList.get(resultList.size() - 1);
                boolean equals = ObjectUtils.nullSafeEquals(
                        lastAnyScheduleQueueTrack.getPlayerTrack().getTrack().getTrackIdent(),
                        anyScheduleQueueTrack.getPlayerTrack().getTrack().getTrackIdent()
                );
                if (equals) {
                    result = true;
                }
        }
        return result;
    }
}
