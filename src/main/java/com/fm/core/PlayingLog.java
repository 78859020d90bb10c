/*
 * Holds one record of a played file: its time, file name, content type, source, real playlist
 * ident, duration, track ident and playlist ids. Two outputs read the same fields.
 * createTextForSendToServer writes a tab-separated line, and createJSONObjectToSendToServer builds
 * a JSON object; both keep only numeric playlist ids and use the USER source name when the source
 * is null. Playlist ids can be loaded from a JSON-array string. The track ident sent in JSON is
 * taken from trackIdent, or cut out of the file name when that is blank. Both outputs need
 * localDataTimeMs and contentType to be set.
 */
package com.fm.core;

import com.fm.core.enums.ContentKind;
import com.fm.core.enums.ContentType;
import com.fm.core.enums.PlayerTrackSource;
import org.json.JSONArray;
import org.json.JSONObject;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Запись лога о проигранных файлах
 */
public class PlayingLog implements Serializable{
    private static final String TAG = PlayingLog.class.getName();

    public static final long DEFAULT_AUDIO_CHUNK_DURATION_SEC = 10;

    /**
     * Separates the fields of the line built by createTextForSendToServer.
     */
    public static final String DELIMITER = "\t";

    private Long id;
    private Long localDataTimeMs;
    private ContentType contentType;
    private PlayerTrackSource playerTrackSource;

    private String realPlaylistIdent;

    private String tsFileName;
    private Long recordDurationSec;

    // идентификатор трека
    private String trackIdent;
    // список идентификаторов плейлистов
    private List<String> playlistIds = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalDataTimeMs() {
        return localDataTimeMs;
    }

    public void setLocalDataTimeMs(Long localDataTimeMs) {
        this.localDataTimeMs = localDataTimeMs;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public PlayerTrackSource getPlayerTrackSource() {
        return playerTrackSource;
    }

    public void setPlayerTrackSource(PlayerTrackSource playerTrackSource) {
        this.playerTrackSource = playerTrackSource;
    }

    public String getRealPlaylistIdentAsNotNullStr() {
        // A null ident comes back as an empty string through ConvertUtils.
        return getConvertUtils().convertNullToEmptyString(realPlaylistIdent);
    }

    public String getPlaylistIdsAsNotNullStr() {
        // Example: ["12", "abc", "7"] gives "12,7". A comma is added only before an accepted id
        // that follows another, so rejected ids leave no empty slots; a null or empty list gives
        // "".
        List<String> playlistIdsLoc = getConvertUtils().convertNullToEmptyCollection(this.getPlaylistIds());

        StringBuilder sb = new StringBuilder();
        Long playlistIdAsLong;
        // фильтруем: если playlistId не число, то не включим его
        for(String playlistId : playlistIdsLoc) {
            playlistIdAsLong = getConvertUtils().convertStrToLongAsSafe(null,  playlistId);
            if(playlistIdAsLong != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(playlistId);
            }
        }

        return sb.toString().trim();
    }

    public String getRealPlaylistIdent() {
        return realPlaylistIdent;
    }

    public void setRealPlaylistIdent(String realPlaylistIdent) {
        this.realPlaylistIdent = realPlaylistIdent;
    }

    public String getTsFileName() {
        return tsFileName;
    }

    public void setTsFileName(String tsFileName) {
        this.tsFileName = tsFileName;
    }

    public Long getRecordDurationSec() {
        return recordDurationSec;
    }

    public void setRecordDurationSec(Long recordDurationSec) {
        this.recordDurationSec = recordDurationSec;
    }

    public String getTrackIdent() {
        return trackIdent;
    }

    public void setTrackIdent(String trackIdent) {
        this.trackIdent = trackIdent;
    }

    public List<String> getPlaylistIds() {
        return playlistIds;
    }

    /**
     * список playlistIds как JSON-массив
     * @return
     */
    public JSONArray getPlaylistIdsAsJSONArray(){
        // Unlike getPlaylistIdsAsNotNullStr, ids are copied without filtering. A null or empty
        // list gives an empty array, which getPlaylistIdsAsBytes encodes as the UTF-8 text "[]".
        JSONArray jsonArray = new JSONArray();

        if(!CollectionUtilsFm.isEmpty(getPlaylistIds())){
            for (String playlistId: getPlaylistIds()){
                jsonArray.put(playlistId);
            }
        }

        return jsonArray;
    }

    public byte[] getPlaylistIdsAsBytes(){
        return this.getPlaylistIdsAsJSONArray().toString().getBytes(StandardCharsets.UTF_8);
    }

    public void setPlaylistIds(List<String> playlistIds) {
        this.playlistIds = playlistIds;
    }

    /**
     * заполнить список идентификаторов плейлистов из строки с JSON-массивом
     * пустые идентификаторы пропускаются
     */
    public void setPlaylistIdsByJsonArrayAsStrAsSafe(IAppLogger appLogger, String jsonArrayAsStr) {

        try {
            // Null or empty input leaves the current list untouched. Example: ["5", "", "9"]
            // becomes ["5", "9"]. The new list is assigned only after the whole array has been
            // read, so an error partway through keeps the old list.
            if(!StringUtils.isEmpty(jsonArrayAsStr)) {
                JSONArray jsonArray = new JSONArray(jsonArrayAsStr);

                List<String> ids = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String playlistId = jsonArray.getString(i);
                    if (!StringUtils.isEmpty(playlistId)) {
                        ids.add(playlistId);
                    }
                }

                this.setPlaylistIds(ids);
            }
        }
        catch (Throwable ex){
            // Any failure is logged through appLogger and swallowed, so callers get no exception.
            appLogger.logError(TAG, "", ex);
        }
        // при ошибке список не изменится
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayingLog)) return false;
        PlayingLog that = (PlayingLog) o;
        // All nine fields are compared, playlistIds by list content and order; hashCode uses the
        // same fields.
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getLocalDataTimeMs(), that.getLocalDataTimeMs()) &&
                getContentType() == that.getContentType() &&
                getPlayerTrackSource() == that.getPlayerTrackSource() &&
                Objects.equals(getRealPlaylistIdent(), that.getRealPlaylistIdent()) &&
                Objects.equals(getTsFileName(), that.getTsFileName()) &&
                Objects.equals(getRecordDurationSec(), that.getRecordDurationSec())
                && Objects.equals(getTrackIdent(), that.getTrackIdent())
                && Objects.equals(getPlaylistIds(), that.getPlaylistIds());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getLocalDataTimeMs(), getContentType(), getPlayerTrackSource(), getRealPlaylistIdent(), getTsFileName(), getRecordDurationSec(), getTrackIdent(), getPlaylistIds());
    }


    /**
     * Every conversion in the class goes through this method, and because it is protected a
     * subclass can supply another ConvertUtils.
     */
    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    /**
     * получить идентификатор трека
     * если trackIdentLoc не пуст - берется он, иначе идентификатор получается из имени файла
     * @param appLogger
     * @return
     */
    protected String parseTrackIdentFromPlayingFileAsSafe(IAppLogger appLogger, ContentKind contentKind, String trackIdentLoc, String videoOrAudioFileName) {
        String result = "";

        try {
            // A null ident becomes "" and surrounding spaces are trimmed, so an ident made only of
            // spaces falls through to the file name.
            trackIdentLoc = getConvertUtils().convertNullToEmptyString(trackIdentLoc).trim();
            if (!StringUtils.isEmpty(trackIdentLoc)) {
                result = trackIdentLoc;
            } else {
                if (contentKind == ContentKind.AUDIO) {
                    // аудио: часть имени файла до первой точки
                    String[] array = videoOrAudioFileName.split(Pattern.quote("."));
                    result = array[0];

                } else if (contentKind == ContentKind.VIDEO) {
                    // видео: имя папки, в которой лежит файл
                    String[] array = videoOrAudioFileName.split(Pattern.quote("/") + "|" + Pattern.quote("\\"));
                    // Example: "/media/777/index.m3u8" splits into ["", "media", "777",
                    // "index.m3u8"] and gives "777". A name without a separator makes the index
                    // -1, which throws; the catch logs it and "" is returned. The same "" results
                    // for a null file name or for any other ContentKind.
                    result = array[array.length - 2];
                }
            }
        }
        catch (Throwable ex){
            appLogger.logError(TAG, "", ex);
        }

        return  result;
    }

    /**
     * получить текстовый формат записи о проигрывании (поля через DELIMITER)
     * @return
     */
    public String createTextForSendToServer(){
        StringBuilder sb = new StringBuilder("");

        // Unboxing a null localDataTimeMs throws here, as does a null contentType below; this
        // method has no fallback for either.
        Date date = new Date(this.getLocalDataTimeMs());
        String dateAsStr = getConvertUtils().convertDateToStr(date, "yyyy-MM-dd'T'HH:mm:ss");
        sb.append(dateAsStr);

        // Field order is time, file name, content type, source and playlist ids; a null file name
        // is appended as the text "null".
        sb.append(DELIMITER).append(this.getTsFileName());
        sb.append(DELIMITER).append(this.getContentType().getName().toLowerCase());

        // если источник не задан - считаем его USER
        String playerTrackSourceName = PlayerTrackSource.USER.getName().toLowerCase();
        if(this.getPlayerTrackSource() != null){
            playerTrackSourceName = this.getPlayerTrackSource().getName().toLowerCase();
        }
        sb.append(DELIMITER).append(playerTrackSourceName);

        sb.append(DELIMITER).append(this.getPlaylistIdsAsNotNullStr());
        return  sb.toString();
    }

    /**
     * создать объект JSONObject чтобы отправлять в джейсоновском формате на сервер
     * @param appLogger
     * @return
     */
    public JSONObject createJSONObjectToSendToServer(IAppLogger appLogger, ContentKind contentKind){

        JSONObject jsonObject = new JSONObject();

        // поля: id, name, time, type, source, playlists
        String trackIdent = this.parseTrackIdentFromPlayingFileAsSafe(appLogger, contentKind, this.getTrackIdent(), this.getTsFileName());
        // "id" comes from parseTrackIdentFromPlayingFileAsSafe and is "" when it cannot be worked
        // out; "name" is the raw file name.
        jsonObject.put("id", trackIdent);
        jsonObject.put("name", this.getTsFileName());

        // convert data
        Date date = new Date(this.getLocalDataTimeMs());
        String dateAsStr = getConvertUtils().convertDateToStr(date, "yyyy-MM-dd'T'HH:mm:ss");
        jsonObject.put("time", dateAsStr);

        jsonObject.put("type", this.getContentType().getName().toLowerCase());

        String playerTrackSourceName = PlayerTrackSource.USER.getName().toLowerCase();
        if(this.getPlayerTrackSource() != null){
            playerTrackSourceName = this.getPlayerTrackSource().getName().toLowerCase();
        }

        jsonObject.put("source", playerTrackSourceName);


        // Same numeric filter as getPlaylistIdsAsNotNullStr, but the accepted ids stay as separate
        // strings in a JSON array instead of being joined with commas.
        List<String> playlistIdsLoc = getConvertUtils().convertNullToEmptyCollection(this.getPlaylistIds());

        JSONArray playlistIds = new JSONArray();
        // фильтруем: если playlistId не число, то не добавим его
        Long playlistIdAsLong;
        for(String playlistId : playlistIdsLoc) {
            playlistIdAsLong = getConvertUtils().convertStrToLongAsSafe(null,  playlistId);
            if(playlistIdAsLong != null) {
                playlistIds.put(playlistId);
            }
        }

        jsonObject.put("playlists", playlistIds);

        return  jsonObject;
    }


}
