/*
 * Holds a playlist as it comes from the server API and turns it into an AnyPlaylist that the
 * player can use. Track entries arrive as Audio lists in either audios or list_content_meta.
 * getTracks converts whichever list is non-empty into a TrackList, picking each track's quality
 * through the runtime cache, and keeps the result in tracks. convertByAnyPlaylistByServer copies
 * the identifying fields into a new AnyPlaylist and attaches those tracks, and the list variant
 * applies it to each element. Both getTracks and the converter call ThreadType.checkNoVisualThread
 * first and refuse playlists whose type equals the ad playlist id.
 */
package com.fm.core;

import com.fm.core.enums.AbstractPlaylistTypeStrEnum;
import com.fm.core.enums.PlaylistTypeEnum;
import com.fm.core.enums.QualityContentType;
import com.fm.core.interfaces.IRuntimeCache;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Универсальная обертка для представления плейлиста, полученного с API, <br>
 * хранит треки в типе TrackList <br>
 * Для одного объекта используется <br> или только audios, или только list_content_meta
 */
public class AnyPlaylistByServer implements Serializable, Cloneable {
    public String id;
    public String name;
    public Cover cover;
    public String cover_extension;
    
    //todo перевести хранение на класс AbstractEnum
    public String type = "";
    //из этих двух взять можно только 1 список
    protected List<Audio> audios;
    /**
     * Second source of Audio entries; getTracks reads it only when audios is empty.
     */
    protected List<Audio> list_content_meta;
    /**
     * Cache filled by getTracks. While it is null or empty, every getTracks call rebuilds it, so a
     * playlist whose two source lists are both empty is rebuilt on each call.
     */
    protected TrackList tracks = null;
    public boolean shuffled = false;

    /**
     * Defaults to ORDINARY and is carried over unchanged by convertByAnyPlaylistByServer.
     */
    private PlaylistTypeEnum playlistType = PlaylistTypeEnum.ORDINARY;
    
    public String getName() {
       return name;
    }



    /**
     * Возвращает треки плейлиста; если коллекция треков пуста, заполняет её из audios
     * или, если audios пуст, из list_content_meta
     * @return плейлист
     */
    public TrackList getTracks(IAppLogger appLogger, IRuntimeCache iRuntimeCache, List<RequestsToChangeContentQuality> lastRequestsToChangeContentQuality) throws Throwable {
        ThreadType.checkNoVisualThread();
        
        // Ad playlists are rejected here through throwIfTrue, before any tracks are built.
        AnyValueCheckers.throwIfTrue(
                ObjectUtils.nullSafeEquals(this.type, AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId())
        );
        
        // A non-empty cache is returned as is, so later changes to audios or list_content_meta are
        // not seen until setTracks clears or replaces it.
        if (CollectionUtilsFm.isEmpty(this.tracks)){
            TrackList data = new TrackList();
            
            //obtain quality 
            QualityFtMappedVal audioNotAnnounceQuality = iRuntimeCache.determineContentQuality(QualityContentType.AUDIO_NOT_ANNOUNCES, lastRequestsToChangeContentQuality);
            QualityFtMappedVal videoNotAnnounceQuality = iRuntimeCache.determineContentQuality(QualityContentType.VIDEO_NOT_ANNOUNCES, lastRequestsToChangeContentQuality);
            
            // audios wins whenever it has entries, which keeps the rule that only one of the two
            // lists feeds a playlist.
            if (!CollectionUtilsFm.isEmpty(this.audios)){
                for (Audio audio : this.audios) {
                    QualityFtMappedVal qualityValue = Audio.determineQualityByAudio(audio, audioNotAnnounceQuality, videoNotAnnounceQuality);
                    PlaylistBaseTrack track = audio.asStream(appLogger, qualityValue);
                    // Entries for which asStream returns null are dropped. For example, with 3
                    // audios of which one yields null, the TrackList holds 2 tracks and the later
                    // indexes shift down.
                    if (track != null){
                        data.add(track);
                    }
                }
            } else if (!CollectionUtilsFm.isEmpty(this.list_content_meta)){
                for (Audio audio : this.list_content_meta) {
                    QualityFtMappedVal qualityValue = Audio.determineQualityByAudio(audio, audioNotAnnounceQuality, videoNotAnnounceQuality);
                    PlaylistBaseTrack track = audio.asStream(appLogger, qualityValue);
                    if (track != null){
                        data.add(track);
                    }
                }
            }
            
            this.tracks = data;
        }
        
        return this.tracks;
    }

    
    public void setTracks(TrackList tracks) {
        this.tracks = tracks;
    }


    /**
     * Возвращает абсолютный путь к изображению обложки - если всё заполнено
     * @return строка с URI
     */
    public String getCoverUrl() {
        // Returns null when there is no cover or the cover has no files, so callers must handle a
        // missing URL.
        if (null != this.cover && null != this.cover.getFiles()) {
            return this.cover.getFiles().getSrc();
        } else {
            //Нет обложки
            return null;
        }
    }

    public String getCoverExtension() {
        return this.cover_extension;
    }

    public PlaylistTypeEnum getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(PlaylistTypeEnum playlistType) {
        this.playlistType = playlistType;
    }


    /**
     * Maps the raw type string to the enum through createById.
     */
    public AbstractPlaylistTypeStrEnum getTypeAsEnum(){
        return AbstractPlaylistTypeStrEnum.createById(this.type);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnyPlaylistByServer)) return false;
        AnyPlaylistByServer that = (AnyPlaylistByServer) o;
        // The comparison includes the tracks cache, so the same server playlist can compare
        // unequal, and hash differently, before and after getTracks fills it.
        return shuffled == that.shuffled &&
                Objects.equals(getId(), that.getId()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(cover, that.cover) &&
                Objects.equals(cover_extension, that.cover_extension) &&
                Objects.equals(getType(), that.getType()) &&
                Objects.equals(audios, that.audios) &&
                Objects.equals(list_content_meta, that.list_content_meta) &&
                Objects.equals(tracks, that.tracks) &&

                getPlaylistType() == that.getPlaylistType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), cover, cover_extension, getType(), audios, list_content_meta, tracks, shuffled, getPlaylistType());
    }
    
    
    
    /**
     * Конвертирует оболочку типа {@link AnyPlaylistByServer} в оболочку {@link AnyPlaylist  } для обеспечения возможности
     * использования проигрывателем
     * @param appLogger логгер для ведения логов
     * @param iRuntimeCache кэш для определения качества контента
     * @param lastRequestsToChangeContentQuality последние запросы на смену качества контента
     * @param srvPlaylist исходная оболочка плейлиста с сервера
     * @return возвращает оболочку плейлиста для клиента
     */
    public static AnyPlaylist convertByAnyPlaylistByServer(IAppLogger appLogger, IRuntimeCache iRuntimeCache, List<RequestsToChangeContentQuality> lastRequestsToChangeContentQuality, AnyPlaylistByServer srvPlaylist) throws Throwable {
        ThreadType.checkNoVisualThread();
        
        // A null element throws NullPointerException here, before the ad-type check runs.
        Objects.requireNonNull(srvPlaylist);
        
        AnyValueCheckers.throwIfTrue(
                ObjectUtils.nullSafeEquals(srvPlaylist.type, AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId())
        );
        
        AnyPlaylist anyPlaylist = new AnyPlaylist();
        anyPlaylist.id = srvPlaylist.id;
        anyPlaylist.name = srvPlaylist.name;
        anyPlaylist.cover = srvPlaylist.cover;
        anyPlaylist.cover_extension = srvPlaylist.cover_extension;
        anyPlaylist.type = srvPlaylist.type;

        TrackListFtPlaylistTracks trackListFtPlaylistTracks = new TrackListFtPlaylistTracks();
        // Calling getTracks also fills srvPlaylist's own cache. The TrackList it returns is handed
        // to the wrapper directly.
        trackListFtPlaylistTracks.setTrackList(srvPlaylist.getTracks(appLogger, iRuntimeCache, lastRequestsToChangeContentQuality));
        
        anyPlaylist.setTracks(trackListFtPlaylistTracks);
        anyPlaylist.shuffled = srvPlaylist.shuffled;
        anyPlaylist.setPlaylistType(srvPlaylist.playlistType);
        
        return anyPlaylist;
    }
    
    /**
     * A null or empty input gives an empty list. Any exception from one element's conversion stops
     * the loop and nothing is returned.
     */
    public static List<AnyPlaylist> convertByAnyPlaylistByServerList(IAppLogger appLogger, IRuntimeCache iRuntimeCache, List<RequestsToChangeContentQuality> lastRequestsToChangeContentQuality, List<AnyPlaylistByServer> serverPlaylists) throws Throwable {
        List<AnyPlaylist> result = new ArrayList<AnyPlaylist>();
        if (!CollectionUtilsFm.isEmpty(serverPlaylists)){
            for (AnyPlaylistByServer srvPlaylist : serverPlaylists) {
                result.add(convertByAnyPlaylistByServer(appLogger, iRuntimeCache, lastRequestsToChangeContentQuality, srvPlaylist));
            }
        }
        return result;
    }
    
    
}
