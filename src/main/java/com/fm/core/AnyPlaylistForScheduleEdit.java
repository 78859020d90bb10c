/*
 * A reduced copy of an AnyPlaylist, used as a row in the schedule-editing playlist list.
 * createFromAnyPlaylist copies the id, cover, track count, total duration and shuffle flag, and
 * swaps the name for a fixed label when the playlist type is ad, search or user. All seven fields
 * take part in equality and hashing.
 */
package com.fm.core;

import com.fm.core.enums.AbstractPlaylistTypeStrEnum;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Низкоуровневое представление плейлиста для списка плейлистов, для редактирования в {@link FragmentScheduleEdit}
 * Содержит основные поля из плейлиста
 *
 */
public class AnyPlaylistForScheduleEdit implements Serializable {
    public String id;
    public String name;
    public Cover cover;
    public String cover_extension;
    /**
     * Filled from AnyPlaylist.totalCount.
     */
    public long count_content;
    /**
     * Filled from AnyPlaylist.getTotalDuration, in whatever unit that method uses.
     */
    public long duration;
    public boolean shuffled = false;
    
    /**
     * Возвращает количество треков в плейлисте
     * @return количество треков, тип long
     */
    public long getCount_content() {
        return this.count_content;
    }
    
    /**
     * Возвращает длительность звучания плейлиста
     * @return длительность плейлиста
     */
    public long getDuration() {
        return this.duration;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
    
    /**
     * A null playlist gives an empty string. Otherwise the name is made non-null and then replaced
     * for the three special types. For example, a USER_TYPE playlist named "Morning" is listed as
     * "Пользовательский плейлист", while an ordinary one keeps "Morning".
     */
    protected static String correctPlaylistNameByType(AnyPlaylist anyPlaylist){
        String result = "";
        if (anyPlaylist != null){
            result = ConvertUtils.getInstance().convertNullToEmptyString(anyPlaylist.name);
            AbstractPlaylistTypeStrEnum typeAsEnum = anyPlaylist.getTypeAsEnum();
            if (AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.equals(typeAsEnum)){
                result = "Объявления";
            } else if (AbstractPlaylistTypeStrEnum.SEARCH_PLAYLIST_ID.equals(typeAsEnum)){
                result = "Плейлист: результаты поиска";
            } else if (AbstractPlaylistTypeStrEnum.USER_TYPE.equals(typeAsEnum)){
                result = "Пользовательский плейлист";
            }
        }
        return result;
    }
    
    /**
     * Преобразует элемент плейлиста в укороченный плейлист для использования в {@link FragmentScheduleEdit}
     */
    public static AnyPlaylistForScheduleEdit createFromAnyPlaylist(AnyPlaylist anyPlaylist){
        // A null input gives a null result, not an empty object.
        AnyPlaylistForScheduleEdit result = null;
        if (anyPlaylist != null){
            result = new AnyPlaylistForScheduleEdit();
            result.id = anyPlaylist.id;
            result.name = anyPlaylist.name;
            result.name = correctPlaylistNameByType(anyPlaylist);
            result.cover = anyPlaylist.cover;
            result.cover_extension = anyPlaylist.cover_extension;
            result.count_content = anyPlaylist.totalCount;
            result.duration = anyPlaylist.getTotalDuration();
            result.shuffled = anyPlaylist.shuffled;
        }
        return result;
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnyPlaylistForScheduleEdit that = (AnyPlaylistForScheduleEdit) o;
        return count_content == that.count_content && duration == that.duration && shuffled == that.shuffled && Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(cover, that.cover) && Objects.equals(cover_extension, that.cover_extension);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, cover, cover_extension, count_content, duration, shuffled);
    }
}
