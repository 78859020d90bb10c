/*
 * Maps fixed string ids of playlists and playlist types to enum constants, and offers static
 * helpers built on those ids. createById turns a stored id back into a constant, while
 * getIdsForTypeSchedules and getIdsByTypes turn constants into lists of ids. The isSilence methods
 * detect the silence id on a track ident, a track, a queue entry or a playlist. Every helper is
 * static and stateless, and each list-building helper returns a new list.
 */
package com.fm.core.enums;

import com.fm.core.AnyPlaylist;
import com.fm.core.PlaylistBaseTrack;
import com.fm.core.TotalMainQTrack;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public enum AbstractPlaylistTypeStrEnum {

    MAIN_SCHEDULE("0"),
    BACK_SCHEDULE("2"),
    ORDER_PLAYLIST_ID("order_tracks_cache"),
    AD_PLAYLIST_TYPE_AND_ID("advert"),
    SEARCH_PLAYLIST_ID("search_results_playlist"),
    USER_TYPE("user_playlist"),
    SILENCE_PLAYLIST_ID("silence");

    private String id;

    private AbstractPlaylistTypeStrEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns null for a null or empty id, and also for an id that no constant carries; matching
     * is exact, so "Silence" does not find SILENCE_PLAYLIST_ID.
     */
    public static AbstractPlaylistTypeStrEnum createById(String id) {
        AbstractPlaylistTypeStrEnum result = null;
        if (!StringUtils.isEmpty(id)) {
            for(AbstractPlaylistTypeStrEnum elem : AbstractPlaylistTypeStrEnum.values()) {
                if (ObjectUtils.nullSafeEquals(elem.id, id)) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list with four ids in this order: ORDER_PLAYLIST_ID, AD_PLAYLIST_TYPE_AND_ID,
     * SEARCH_PLAYLIST_ID and USER_TYPE; MAIN_SCHEDULE, BACK_SCHEDULE and SILENCE_PLAYLIST_ID are
     * left out.
     */
    public static List<String> getIdsForTypeSchedules() {
        List<String> result = new ArrayList<>();
        result.add(AbstractPlaylistTypeStrEnum.ORDER_PLAYLIST_ID.getId());
        result.add(AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId());
        result.add(AbstractPlaylistTypeStrEnum.SEARCH_PLAYLIST_ID.getId());
        result.add(AbstractPlaylistTypeStrEnum.USER_TYPE.getId());
        return result;
    }

    /**
     * Keeps the input order and any duplicates; a null or empty list gives an empty list, never
     * null.
     */
    public static List<String> getIdsByTypes(List<AbstractPlaylistTypeStrEnum> types) {
        List<String> result = new ArrayList<>();
        if (!CollectionUtilsFm.isEmpty(types)) {
            for(AbstractPlaylistTypeStrEnum type : types) {
                result.add(type.getId());
            }
        }
        return result;
    }

    public static boolean isContainsInList(AbstractPlaylistTypeStrEnum elem, List<AbstractPlaylistTypeStrEnum> list) {
        boolean contains = false;
        if ((elem != null) && (!CollectionUtilsFm.isEmpty(list))) {
            for(AbstractPlaylistTypeStrEnum value : list) {
                if (value == elem) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * This is a prefix test, so any ident beginning with "silence", such as "silence_5", counts;
     * trackIdent must not be null, because startsWith is called on it directly.
     */
    public static boolean isSilenceTrack(String trackIdent) {
        return trackIdent.startsWith(SILENCE_PLAYLIST_ID.getId());
    }

    public static boolean isSilenceTrack(PlaylistBaseTrack track) {
        boolean result = false;
        if (track != null) {
            result = isSilenceTrack(track.ident);
        }
        return result;
    }

    public static boolean isSilenceTrack(TotalMainQTrack totalMainQTrack) {
        boolean result = false;
        if (totalMainQTrack != null) {
            // Walks from the queue entry to its player track and then to the track, returning
            // false as soon as any link is null.
            if (totalMainQTrack.getPlayerTrack() != null) {
                PlaylistBaseTrack track = totalMainQTrack.getPlayerTrack().getTrack();
                if (track != null) {
                    result = isSilenceTrack(track.ident);
                }
            }
        }
        return result;
    }

    public static boolean isSilencePlayList(AnyPlaylist playlist) {
        boolean result = false;
        if (playlist != null) {
            // Unlike the track checks, this needs an exact id match, and calling equals on the
            // constant's id keeps a null playlist id from throwing.
            result = SILENCE_PLAYLIST_ID.getId().equals(playlist.getId());
        }
        return result;
    }

}
