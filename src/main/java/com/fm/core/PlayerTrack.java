package com.fm.core;

import com.fm.core.enums.AbstractPlaylistTypeStrEnum;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.PlayerTrackSource;
import com.fm.core.enums.SoundVolTrackType;
import com.fm.libcore4all.utils.ObjectUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * трек плеера вместе с дополнительными данными о том, откуда он и как его играть
 */
public class PlayerTrack implements Serializable{

    private static final String TAG = PlayerTrack.class.getName();

    /**
     * Fade length removed from the track length in getPureDurationSec; it is divided by 1000.0
     * there, so 3000 ms removes exactly 3 seconds.
     */
    public static final long DEFAULT_FADE_DURATION_MS = 3000L;
    public static final long FADE_IN_START_BY_FADE_OUT_START_MS = 1000L;

    /**
     * getDurationSec, getContentType and getPureDurationSec dereference this without a null check,
     * so it must be set before they are called.
     */
    public PlaylistBaseTrack track = null;
    /**
     * May be null; every query that reads it checks for null first and otherwise falls back to
     * playerTrackSource.
     */
    public AnyPlaylist playlist = null;
    public PlayerTrackSource playerTrackSource = null;
    /**
     * Start position inside the track in milliseconds; getDurationSec subtracts the whole seconds
     * of it from the track length.
     */
    public long offsetMs = 0;

    // каунтер успешно переключенных подряд треков
    public long currSuccessSwitchedTracksCount = 0;

    /**
     * In the code here this is only stored, copied, compared in equals and printed in the log
     * text.
     */
    public long tryStartPlayingTimeMs = 0;


    // ScheduledAd
    public ScheduledAd scheduledAd = null;
    // ScheduledAd

    // ^ AudioOrder
    public AudioOrder audioOrder = null;
    // ^ AudioOrder

    public ApiExternalSetPlayerTrackLogger apiExtSetPlayerTrackLogger = null;


    /**
     * Fills every optional part and sets source AUDIO_ORDER, offset 1, switch count 2, start time
     * 3 and online play on, so equality and logging can be exercised against non-null values.
     */
    public static PlayerTrack createInstanceForTest() {
        PlaylistBaseTrack track = PlaylistBaseTrack.createInstanceForTest();
        AnyPlaylist playlist =  AnyPlaylist.createInstanceForTest();

        ScheduledAd scheduledAd = ScheduledAd.createInstanceForTest();
        AudioOrder audioOrder = AudioOrder.createInstanceForTest();
        ApiExternalSetPlayerTrackLogger apiExtSetPlayerTrackLogger = new ApiExternalSetPlayerTrackLogger("trackId1", "clientIP1", true, 80L);

        return new PlayerTrack(
                track, playlist,
                PlayerTrackSource.AUDIO_ORDER,
                1, 2L, 3L,
                scheduledAd,
                audioOrder, apiExtSetPlayerTrackLogger,
                true);
    }

/**
 * Field-by-field constructor; offsetMs arrives as an int and is widened to the long field, so
 * offsets above Integer.MAX_VALUE milliseconds (about 24.8 days) cannot be passed here.
 */
public PlayerTrack( @NonNull PlaylistBaseTrack track, @Nullable AnyPlaylist playlist,
                                    @NonNull PlayerTrackSource playerTrackSource,
                                    int offsetMs,
                                    long currSuccessSwitchedTracksCount,
                                    long tryStartPlayingTimeMs,
                                    ScheduledAd scheduledAd,
                                    AudioOrder audioOrder,
                                    ApiExternalSetPlayerTrackLogger apiExtSetPlayerTrackLogger,
                    boolean needToPlayOnline
                                  ){
    super();
        this.track = track;
        this.playlist = playlist;
        this.playerTrackSource = playerTrackSource;
        this.offsetMs = offsetMs;
        this.currSuccessSwitchedTracksCount = currSuccessSwitchedTracksCount;
        this.tryStartPlayingTimeMs = tryStartPlayingTimeMs;

        this.scheduledAd = scheduledAd;
        this.audioOrder = audioOrder;

        this.apiExtSetPlayerTrackLogger = apiExtSetPlayerTrackLogger;

    this.needToPlayOnline = needToPlayOnline;
}


    // c-tor copy
    public PlayerTrack( @NonNull PlayerTrack playerTrack) {
        super();

        // Shallow copy: the track, playlist, ad, order and logger references are shared with the
        // source object, so changing those objects through either instance affects both.
        this.track = playerTrack.track;
        this.playlist = playerTrack.playlist;
        this.playerTrackSource = playerTrack.playerTrackSource;
        this.offsetMs = playerTrack.offsetMs;
        this.currSuccessSwitchedTracksCount = playerTrack.currSuccessSwitchedTracksCount;
        this.tryStartPlayingTimeMs = playerTrack.tryStartPlayingTimeMs;
        this.scheduledAd = playerTrack.scheduledAd;
        this.audioOrder = playerTrack.audioOrder;
        this.apiExtSetPlayerTrackLogger = playerTrack.apiExtSetPlayerTrackLogger;

        this.needToPlayOnline = playerTrack.needToPlayOnline;

    }

    public PlayerTrack( ){
        // Leaves every field at its declared default: null references, zero numbers and
        // needToPlayOnline false.
        super();
    }

    /*
     * createSettingsForUserTracks - уставливает все необходимые опции для треков пользователя
     * offsetMs, track, playlist и счетчики не меняются
     */
    public void createSettingsForUserTracks() {

        // этот трек - трек пользователя
        this.playerTrackSource = PlayerTrackSource.USER;

        // Clearing the ad, order and API logger context keeps a user track from carrying the data
        // of those kinds; offset, track, playlist and counters stay as they were.
        this.scheduledAd = null;
        this.audioOrder = null;
        this.apiExtSetPlayerTrackLogger = null;

            this.needToPlayOnline = false;

    }


    /**
     * длительность трека в секундах за вычетом смещения offsetMs
     */
    public int getDurationSec(){
        // offsetMs/1000 is integer division, so partial seconds of the offset are dropped:
        // durationSeconds 200 with offsetMs 4500 gives 200 - 4 = 196. The result is not clamped,
        // so an offset past the end gives a negative value.
        return (int)(this.track.durationSeconds - (this.offsetMs/1000));
    }

    /**
     * тип контента трека; для трека тишины возвращается SILENCE
     */
    public ContentType getContentType(){
        ContentType result = null;

        // Silence is detected from the track itself through AbstractPlaylistTypeStrEnum. Any other
        // track reports its own content type, which may be null.
        if(AbstractPlaylistTypeStrEnum.isSilenceTrack(this.track)){
            result = ContentType.SILENCE;
        }
        else {
            result = this.track.getContentType();
        }

        return result;
    }

    /*
     * Возвращает признак, что фейд для трека отключен
     */
    public boolean getFadeDisabled(){
        boolean result = false;

        // Fade is off for announcements and for tracks set through the external API;
        // getPureDurationSec uses this flag to decide whether to subtract the fade length.
        if( isAnnounceTrack() || isApiExternalTrackPlaying() ){
            result = true;
        }

        return  result;
    }

    /**
     * данный трек является тишиной
     */
    public boolean isSilence(){
        boolean result = false;

        // A track counts as silence either by belonging to the silence playlist, matched by id, or
        // by having source SILENCE. Either condition alone is enough.
        if (this.playlist != null
                && this.playlist.getId().equals(AbstractPlaylistTypeStrEnum.SILENCE_PLAYLIST_ID.getId())) {
            result = true;
        }
        else if (this.playerTrackSource == PlayerTrackSource.SILENCE){
            result = true;
        }

        return result;
    }

/**
     * данный трек является рекламным объявлением
     */
    public boolean isAnnounceTrack(){
        boolean result = false;

        // Same two-way test as isSilence: the track is in the ad playlist by id, or its source is
        // ADVERTS.
        if (this.playlist != null
                && this.playlist.getId().equals(AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId())) {
            result = true;
        }
        else if (this.playerTrackSource == PlayerTrackSource.ADVERTS){
            result = true;
        }

        return result;
    }

    /**
     * данный трек является трек по приказу
     */
    public boolean isAudioOrderTrack(){
        return this.playerTrackSource == PlayerTrackSource.AUDIO_ORDER;
    }

    /**
     * трек, назначенный через внешний API
     */
    public boolean isApiExternalTrackPlaying(){
        boolean result = false;

        if (this.playerTrackSource == PlayerTrackSource.API_EXTERNAL_TRACK) {
            result = true;
        }

        return result;
    }

    public PlaylistBaseTrack getTrack() {
        return track;
    }

    public PlayerTrackSource getPlayerTrackSource() {
        return playerTrackSource;
    }

    /**
     * Private and without a setter; it changes only through the constructors and
     * createSettingsForUserTracks, and it takes part in equals and hashCode.
     */
    private boolean needToPlayOnline = false;
    public boolean isNeedToPlayOnline() {
        return needToPlayOnline;
    }
/*
  * PureDurationSec - длительность трека без учета фейда
  * если фейд для трека отключен, то это полная длительность
 */
    public int getPureDurationSec(){
        // Example: a 200-second track with fade enabled gives (int)(200 - 3.0) = 197, while an
        // announcement keeps 200. Unlike getDurationSec, offsetMs is not subtracted here.
        int pureDurationSec = (int)this.track.durationSeconds;
        if( !this.getFadeDisabled() ){
            pureDurationSec = (int)(this.track.durationSeconds - DEFAULT_FADE_DURATION_MS/1000.0);
        }

        return pureDurationSec;
    }


/**
     * имя плейлиста или, если его нет, имя источника трека
     */
    public String getPlaylistOrSourceName() {

        String result = "";

        // The source name is read before the playlist is checked, so playerTrackSource must be
        // non-null even when a playlist is present; a playlist name then replaces it.
        result = this.playerTrackSource.name();
        if(this.playlist != null){
            result = this.playlist.getName();
        }

        return result;
    }

/**
     * имя плейлиста или пустая строка, если плейлиста нет
     */
    public String getPlaylistName() {

        String result = "";

        if(this.playlist != null){
            result = this.playlist.getName();
        }

        return result;
    }

    public SoundVolTrackType getSoundVolTrackType(){
        // Main volume is the default when neither check below matches.
        SoundVolTrackType result = SoundVolTrackType.SV_MAIN_SOUND;

        // An audio-order source takes precedence over ad-playlist membership. Ad detection here
        // looks only at the playlist id, compared null-safely, and not at the ADVERTS source that
        // isAnnounceTrack also accepts.
        if(this.playerTrackSource == PlayerTrackSource.AUDIO_ORDER){
            result = SoundVolTrackType.SV_ORDERS;
        }
        else if(   this.playlist != null
                && ObjectUtils.nullSafeEquals(AbstractPlaylistTypeStrEnum.AD_PLAYLIST_TYPE_AND_ID.getId(), this.playlist.getId()) ){
            result = SoundVolTrackType.SV_ANNOUNCES;
        }

        return result;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerTrack)) return false;
        PlayerTrack that = (PlayerTrack) o;
        // Compares all ten state fields, including the private needToPlayOnline; hashCode hashes
        // the same set, so equal instances get equal hashes.
        return offsetMs == that.offsetMs &&
                currSuccessSwitchedTracksCount == that.currSuccessSwitchedTracksCount &&
                tryStartPlayingTimeMs == that.tryStartPlayingTimeMs &&
                isNeedToPlayOnline() == that.isNeedToPlayOnline() &&
                Objects.equals(getTrack(), that.getTrack()) &&
                Objects.equals(playlist, that.playlist) &&
                getPlayerTrackSource() == that.getPlayerTrackSource() &&
                Objects.equals(scheduledAd, that.scheduledAd) &&
                Objects.equals(audioOrder, that.audioOrder) &&
                Objects.equals(apiExtSetPlayerTrackLogger, that.apiExtSetPlayerTrackLogger);
    }

    @Override
    public int hashCode() {

        return Objects.hash(getTrack(), playlist, getPlayerTrackSource(), offsetMs, currSuccessSwitchedTracksCount, tryStartPlayingTimeMs, scheduledAd, audioOrder, apiExtSetPlayerTrackLogger, isNeedToPlayOnline());
    }


    public static String getDebugPlayerTrackInfo(PlayerTrack playerTrack) {
        String result = "";
        // Both the wrapper and its track are checked before the URL is read from
        // trackQualityDescrMustBe.
        if(    (playerTrack == null)
            || (playerTrack.getTrack() == null)){
            result = "getDebugPlayerTrackInfo: playerTrack is NULL";
        }else {
            result = String.format(
                    "getDebugPlayerTrackInfo: track url = %s,",
                    playerTrack.getTrack().trackQualityDescrMustBe.url);
        }

        return result;
    }

    /**
     * текстовое описание всех полей playerTrack для лога
     * @param playerTrack
     * @return
     */
    public static String getPlayerTrackInfoToLog(PlayerTrack playerTrack) {
        String funcName = "getPlayerTrackInfoToLog: ";
        StringBuilder sb = new StringBuilder();
        // The header and the footer are written in every case. Between them each part is
        // null-checked on its own, so a partly filled instance still produces a full report.
        sb.append(funcName + " BEGIN");

        String strOffset = "\n   ";
        if(playerTrack == null){
            sb.append(strOffset + "playerTrack is NULL");
        }else {

            if (playerTrack.track == null) {
                sb.append(strOffset + "playerTrack.track is NULL");
            } else {

                ContentType contentType;

                StringBuilder trackDescr = PlaylistBaseTrack.getDebugInfoAboutTrack(playerTrack.track);
                sb.append(strOffset + "playerTrack.track (descr) = " + trackDescr);
                // The content type is taken straight from the track, so the silence override in
                // getContentType does not apply to what is printed here.
                contentType = playerTrack.track.getContentType();
                if (contentType == null) {
                    sb.append(strOffset + "playerTrack.track.getContentType() is NULL ");
                }else {
                    sb.append(strOffset + "playerTrack.track.getContentType() = " + contentType);
                    sb.append(strOffset + "playerTrack.getContentType().isMainContent() = " + contentType.isMainContent());
                    sb.append(strOffset + "playerTrack.getContentType().isVideo() = " + contentType.isVideo());
                }

            }

            sb.append("\n");

            if (playerTrack.playlist == null) {
                sb.append(strOffset + "playerTrack.playlist is NULL");
            } else {
                sb.append(strOffset + "playerTrack.playlist.getId() = " + playerTrack.playlist.getId());
                sb.append(strOffset + "playerTrack.playlist.getName() = " + playerTrack.playlist.getName());

                String playlistType = playerTrack.playlist.getType();
                sb.append(strOffset + "playerTrack.playlist.getType() = " + playlistType);

                // The raw type string is also shown as resolved by
                // AbstractPlaylistTypeStrEnum.createById, so a log reader can compare the two.
                AbstractPlaylistTypeStrEnum abstractPlaylistTypeStrEnum = AbstractPlaylistTypeStrEnum.createById(playlistType);
                sb.append(strOffset + "playerTrack.playlist.getType() as AbstractPlaylistTypeStrEnum = " + abstractPlaylistTypeStrEnum);

            }

            sb.append("\n");

            if (playerTrack.playerTrackSource == null) {
                sb.append(strOffset + "playerTrack.playerTrackSource is NULL");
            } else {
                sb.append(strOffset + "playerTrack.playerTrackSource.getId() = " + playerTrack.playerTrackSource.getId());
                sb.append(strOffset + "playerTrack.playerTrackSource.getName() = " + playerTrack.playerTrackSource.getName());

            }

            sb.append("\n");
            sb.append(strOffset + "playerTrack.offset = " + playerTrack.offsetMs);

            sb.append("\n");
            sb.append(strOffset + "playerTrack.currSuccessSwitchedTracksCount = " + playerTrack.currSuccessSwitchedTracksCount);

            sb.append("\n");
            sb.append(strOffset + "playerTrack.tryStartPlayingTimeMs = " + playerTrack.tryStartPlayingTimeMs);


            sb.append("\n");
            if (playerTrack.scheduledAd == null) {
                sb.append(strOffset + "playerTrack.scheduledAd is NULL");
            } else {
                sb.append(strOffset + "playerTrack.scheduledAd.getPlayTypeAsScheduledAdPlayType = " + playerTrack.scheduledAd.getPlayType());
                sb.append(strOffset + "playerTrack.scheduledAd.playDateTime = " + playerTrack.scheduledAd.getPlayDateTime());
                sb.append(strOffset + "playerTrack.scheduledAd.isNotPlayingInSilence = " + playerTrack.scheduledAd.isNotPlayingInSilence());

            }

            sb.append("\n");
            if (playerTrack.audioOrder == null) {
                sb.append(strOffset + "playerTrack.audioOrder is NULL");
            } else {
                sb.append(strOffset + "playerTrack.audioOrder.getId() = " + playerTrack.audioOrder.getId());
                sb.append(strOffset + "playerTrack.audioOrder.getServerId() = " + playerTrack.audioOrder.getServerId());
                sb.append(strOffset + "playerTrack.audioOrder.getTrackIdent() = " + playerTrack.audioOrder.getTrackIdentAsNotNull());
                sb.append(strOffset + "playerTrack.audioOrder.getCommandState() = " + playerTrack.audioOrder.getCommandState());
            }

            sb.append("\n");
            if (playerTrack.apiExtSetPlayerTrackLogger == null) {
                sb.append(strOffset + "playerTrack.apiExtSetPlayerTrackLogger is NULL");
            } else {
                sb.append(strOffset + "playerTrack.apiExtSetPlayerTrackLogger.canBreakMe = " + playerTrack.apiExtSetPlayerTrackLogger.isCanBreakMe());
            }

            sb.append("\n");
            // Reports the computed volume channel, which follows the audio-order and ad-playlist
            // rules of getSoundVolTrackType.
            sb.append(strOffset + "getSoundVolTrackType() = " + playerTrack.getSoundVolTrackType() );


            sb.append("\n");
            sb.append(strOffset + "needToPlayOnline = " + playerTrack.needToPlayOnline);


        }

        // подвал выводим всегда
        sb.append("\n" + funcName + " END");

        return sb.toString();
    }


}
