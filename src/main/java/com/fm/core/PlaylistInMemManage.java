/*
 * Describes one playlist for memory management: its type, display name, cached and total byte
 * counts, and the set of track idents it holds. getPlaylistWeightDescr picks kilobytes or
 * megabytes from the cached size and builds a "cached / total" text, or the cached size alone for
 * the OTHER type. Static helpers find the first playlist of a type, choose a localized name per
 * type and build one sample entry per type. Equality extends BaseEntity's with every field here.
 */
package com.fm.core;

import com.fm.core.enums.PlaylistInMemManageType;
import com.fm.core.enums.StringKeyFm;
import com.fm.libcore4all.core.BaseEntity;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Описание плейлиста для управления памятью: тип, имя, кешированный и общий размер.
 */
public class PlaylistInMemManage extends BaseEntity {
    ///region fields
    private PlaylistInMemManageType playlistType;
    private String name;
    private long cachedBytes;
    private long totalBytes;
    /**
     * A set, so each ident is held at most once.
     */
    private HashSet<String> uniqueTracksIdents;
    ///endregion fields

    ///region constructor
    public PlaylistInMemManage() {
        this.name = "";
        this.cachedBytes = 0;
        this.totalBytes = 0;
        // The type is left null here; findPlaylistByType and the weight text treat a null type
        // like any type other than OTHER.
        this.uniqueTracksIdents = new HashSet<>();
    }
    ///endregion constructor


    ///region get/set
    public PlaylistInMemManageType getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(PlaylistInMemManageType playlistType) {
        this.playlistType = playlistType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCachedBytes() {
        return cachedBytes;
    }

    public void setCachedBytes(long cachedBytes) {
        this.cachedBytes = cachedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public HashSet<String> getUniqueTracksIdents() {
        return uniqueTracksIdents;
    }

    public void setUniqueTracksIdents(HashSet<String> uniqueTracksIdents) {
        // Stores the caller's set itself; later changes to that set show up in this playlist and
        // in its equals and hashCode.
        this.uniqueTracksIdents = uniqueTracksIdents;
    }
    ///endregion get/set


    ///region public methods

    /**
     * Получить описание о размере плейлиста и кешированном размере
     */
    protected String getPlaylistWeightDescrUseKbOrMb(long oneKbOrMb, String anyKbOrMbName) {
        String result = "";
        // Casting to long truncates: 1536 bytes with a 1024 unit gives 1.
        long cachedKbOrMb = (long) (this.cachedBytes / (double) oneKbOrMb);
        // OTHER shows only the cached amount ("3 MB"); every other type, including null, shows "3
        // MB / 10 MB".
        if (this.playlistType == PlaylistInMemManageType.OTHER) {
            result = cachedKbOrMb + " " + anyKbOrMbName;
        } else {
            long totalKbOrMb = (long) (this.totalBytes / (double) oneKbOrMb);
            result = cachedKbOrMb + " " + anyKbOrMbName + " / " + totalKbOrMb + " " + anyKbOrMbName;
        }
        return result;
    }

    /**
     * Получить описание о размере плейлиста и кешированном размере
     */
    public String getPlaylistWeightDescr(ILocalization localization) {
        String result = "";
        long cachedMb = (long) (this.cachedBytes / (double) (1024 * 1024));
        long cachedKb = (long) (this.cachedBytes / (double) 1024);
        //Если совсем мало места занято (меньше мегабайта) - то показывать это как КБ
        if (cachedMb <= 0 && cachedKb > 0) {
            String anyKbName = localization.getStringByKey(StringKeyFm.any_kb);
            result = this.getPlaylistWeightDescrUseKbOrMb(1024, anyKbName);
        } else {
            String anyMbName = localization.getStringByKey(StringKeyFm.any_mb);
            result = this.getPlaylistWeightDescrUseKbOrMb(1024 * 1024, anyMbName);
        }
        return result;
    }

    ///endregion public methods

    ///region Class methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaylistInMemManage)) return false;
        // BaseEntity's equality must hold as well, and hashCode likewise mixes in
        // super.hashCode().
        if (!super.equals(o)) return false;
        PlaylistInMemManage playlist = (PlaylistInMemManage) o;
        return getCachedBytes() == playlist.getCachedBytes() &&
                getTotalBytes() == playlist.getTotalBytes() &&
                getPlaylistType() == playlist.getPlaylistType() &&
                Objects.equals(getName(), playlist.getName()) &&
                Objects.equals(uniqueTracksIdents, playlist.uniqueTracksIdents);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getPlaylistType(), getName(), getCachedBytes(), getTotalBytes(), uniqueTracksIdents);
    }
    ///endregion Class methods


    ///region public static methods

    public static PlaylistInMemManage findPlaylistByType(
            List<PlaylistInMemManage> memPlaylistsResult,
            PlaylistInMemManageType playlistType) throws Throwable {
        ThreadType.checkNoVisualThread();

        PlaylistInMemManage result = null;

        // A null or empty list, or a null type, returns null; otherwise the first playlist of that
        // type is returned.
        if (!CollectionUtilsFm.isEmpty(memPlaylistsResult) && playlistType != null) {
            loopByPlaylists:
            for (PlaylistInMemManage playlistInMem : memPlaylistsResult) {
                if (playlistInMem.getPlaylistType() == playlistType) {
                    result = playlistInMem;
                    break loopByPlaylists;
                }
            }
        }

        return result;
    }

    /**
     * Получить имя плейлиста лучшее по типу плейлиста
     */
    public static String createPlaylistNameByType(ILocalization localization, PlaylistInMemManageType playlistType) {
        // The "other" name is the default for OTHER, for any type not named below, and for null.
        String result = localization.getStringByKey(StringKeyFm.other_playlist_name);

        if (playlistType == PlaylistInMemManageType.ORDER) {
            result = localization.getStringByKey(StringKeyFm.orders_text);
        } else if (playlistType == PlaylistInMemManageType.ANNOUNCES) {
            result = localization.getStringByKey(StringKeyFm.ads);
        } else if (playlistType == PlaylistInMemManageType.MAIN_SCHEDULE) {
            result = localization.getStringByKey(StringKeyFm.main_schedule_text);
        }

        return result;
    }

    public static List<PlaylistInMemManage> createDataToTest(
            ILocalization localization) throws Throwable {
        ThreadType.checkNoVisualThread();
        List<PlaylistInMemManage> result = new ArrayList<>();

        // Starting at -1 makes the first id 0. Ids follow the enum's declaration order, so the
        // third type gets id 2, 532 cached bytes and 1282 total bytes.
        long index = -1;

        for (PlaylistInMemManageType playlistType : PlaylistInMemManageType.values()) {

            PlaylistInMemManage playlistInMem = new PlaylistInMemManage();
            index++;
            playlistInMem.setId(index);
            playlistInMem.setPlaylistType(playlistType);

            String playlistName = createPlaylistNameByType(localization, playlistType);
            playlistInMem.setName(playlistName);
            playlistInMem.setCachedBytes(index + 530);
            playlistInMem.setTotalBytes(index + 1280);

            result.add(playlistInMem);
        }

        return result;
    }
    ///endregion public static methods
}
