/*
 * Describes one playlist track: identity, display text, duration, mix points, load and error
 * flags, content type, extra string data, and two quality descriptors (the quality it must have
 * and the one actually held). The size methods prefer a known file size and otherwise estimate it
 * from bitrate and duration, taking the real descriptor over the must-be one when it is not empty.
 * Static helpers filter and look up tracks by ident, detect mp4 links and decide whether a cached
 * file must be fetched again by comparing the two descriptors. Equality comes as equals/hashCode
 * over all fields, plus explicit comparisons with or without id.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.ContentType;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.CompareUtils;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PlaylistBaseTrack implements Serializable, Cloneable {
    ///region fields
    public Long id;
    /**
     * Key for equalsId, getOneTrackFromTracksByTrackIdent and filterTracksByActualImportantTracks,
     * which match tracks by this string rather than by id.
     */
    public String ident = "";
    public String name = "";
    public String artist = "";
    public String coverUrl = "";
    public long durationSeconds = 0;
    /**
     * Both mix points are in seconds; correctMeBeforeSave replaces either one when it is below
     * 0.1.
     */
    public double mixInSeconds = 0.0;
    public double mixOutSeconds = 0.0;
    public boolean hasError = false;
    public boolean loaded = false;
    /**
     * Stored as the ContentType's int id; getContentType maps it back, and equals and hashCode use
     * that mapped value.
     */
    public int contentType = ContentType.MUSIC.getId();

    /*
    Дополнительные данные, которые приходят для контента
     */
    public HashMap<String, String> contentAdditionals = new HashMap<>();
    public int countWrongDownloadTimes = 0;
    public long wrongDownloadTime = 0L;
    /**
     * Target quality; its url is what isMp4Track inspects, and it feeds the size estimate whenever
     * the real descriptor is empty.
     */
    public TrackQualityDescr trackQualityDescrMustBe;
    /**
     * Quality of what is actually held; isNeedToReDownload compares it with the must-be
     * descriptor.
     */
    public TrackQualityDescr trackQualityDescrReal;
    public static final String CONTENT_INFO_KARAOKE_ID = "karaoke.id";
    public static final String CONTENT_INFO_AUTHORS_MUSIC = "authors.music";
    public static final String CONTENT_INFO_AUTHORS_TEXT = "authors.text";
    public static final String CONTENT_INFO_AUTHORS_OTHER = "authors.other";
    public static final String CONTENT_INFO_COPYRIGHTS = "copyrights";
    ///endregion fields

    ///region constructors
    public PlaylistBaseTrack() {
        // Both descriptors start non-null because the size methods, isMp4Track and
        // isNeedToReDownload read them without null checks.
        trackQualityDescrMustBe = new TrackQualityDescr();
        trackQualityDescrReal = new TrackQualityDescr();
    }
    ///endregion constructors


    ///region get/set
    public ContentType getContentType() {
        return ContentType.createById(this.contentType);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    ///endregion get/set

    ///region public static methods
    public static PlaylistBaseTrack createInstanceForTest() {
        // Every field gets a non-default value and the two descriptors differ in each member, so a
        // copy or comparison that skips a field will not match.
        PlaylistBaseTrack playlistBaseTrack = new PlaylistBaseTrack();
        playlistBaseTrack.id = 1L;
        playlistBaseTrack.ident = "ident_1";
        playlistBaseTrack.name = "track_name1";
        playlistBaseTrack.artist = "artists1";
        playlistBaseTrack.coverUrl = "coverUrl1";
        playlistBaseTrack.durationSeconds = 160L;
        playlistBaseTrack.mixInSeconds = 170.0;
        playlistBaseTrack.mixOutSeconds = 180.0;
        playlistBaseTrack.hasError = true;
        playlistBaseTrack.loaded = true;
        playlistBaseTrack.contentType = ContentType.VIDEO.getId();
        playlistBaseTrack.contentAdditionals = new HashMap<>();
        playlistBaseTrack.contentAdditionals.put("k1", "v1");
        playlistBaseTrack.countWrongDownloadTimes = 300;
        playlistBaseTrack.wrongDownloadTime = 310L;

        playlistBaseTrack.trackQualityDescrMustBe = new TrackQualityDescr();
        playlistBaseTrack.trackQualityDescrMustBe.url = "url11";
        playlistBaseTrack.trackQualityDescrMustBe.bitrate = 150;
        playlistBaseTrack.trackQualityDescrMustBe.fileSize = 200L;
        playlistBaseTrack.trackQualityDescrMustBe.contentQualityEnum = ContentQualityEnum.NORM_HIGH;
        playlistBaseTrack.trackQualityDescrMustBe.updatingTimeAsInt = 250;

        playlistBaseTrack.trackQualityDescrReal = new TrackQualityDescr();
        playlistBaseTrack.trackQualityDescrReal.url = "url12";
        playlistBaseTrack.trackQualityDescrReal.bitrate = 151;
        playlistBaseTrack.trackQualityDescrReal.fileSize = 201L;
        playlistBaseTrack.trackQualityDescrReal.contentQualityEnum = ContentQualityEnum.NORM_LOW;
        playlistBaseTrack.trackQualityDescrReal.updatingTimeAsInt = 251;

        return playlistBaseTrack;
    }

    public boolean equalsId(String id) {
        // Matches against ident, not the numeric id; a null argument is never a match.
        if (id != null) {
            return this.ident.equals(id);
        } else {
            return false;
        }
    }

    /**
     * сравнение ВСЕХ данных на равенство - включая поле id и все остальные
     * сравнение с одним текущим $track
     */
    public boolean equalsByAllFields(PlaylistBaseTrack track) {
        boolean result = false;
        // Ids are compared first, and if they differ the remaining fields are not examined at all.
        boolean equalsId = ObjectUtils.nullSafeEquals(track.id, this.id);
        if (equalsId) {
            result = this.equalsByAllFieldsExceptId(track);
        }
        return result;
    }

    /**
     * сравнение ВСЕХ данных на равенство - НЕ включая поле id - сравниваются все остальные
     * сравнение с одним текущим $track
     */
    public boolean equalsByAllFieldsExceptId(PlaylistBaseTrack track) {
        boolean result = false;

        boolean resultIdent = ObjectUtils.nullSafeEquals(track.ident, this.ident);
        boolean resultName = ObjectUtils.nullSafeEquals(track.name, this.name);
        boolean resultArtist = ObjectUtils.nullSafeEquals(track.artist, this.artist);
        boolean resultCoverUrl = ObjectUtils.nullSafeEquals(track.coverUrl, this.coverUrl);
        boolean resultDurationSeconds = ObjectUtils.nullSafeEquals(track.durationSeconds, this.durationSeconds);
        boolean resultMixInSeconds = ObjectUtils.nullSafeEquals(track.mixInSeconds, this.mixInSeconds);
        boolean resultMixOutSeconds = ObjectUtils.nullSafeEquals(track.mixOutSeconds, this.mixOutSeconds);
        boolean resultHasError = ObjectUtils.nullSafeEquals(track.hasError, this.hasError);
        boolean resultLoaded = ObjectUtils.nullSafeEquals(track.loaded, this.loaded);
        boolean resultContentType = ObjectUtils.nullSafeEquals(track.contentType, this.contentType);

        // contentAdditionals go through getCompareUtils, so a subclass overriding that method
        // changes only this part of the comparison.
        boolean resultContentAdditionals = getCompareUtils().isContentAdditionalsEquals(
                track.contentAdditionals,
                this.contentAdditionals);

        boolean resultCountWrongDownloadTimes = ObjectUtils.nullSafeEquals(
                track.countWrongDownloadTimes,
                this.countWrongDownloadTimes);

        boolean resultWrongDownloadTime = ObjectUtils.nullSafeEquals(
                track.wrongDownloadTime,
                this.wrongDownloadTime);

        boolean resultTrackQualityDescrMustBe = ObjectUtils.nullSafeEquals(track.trackQualityDescrMustBe, this.trackQualityDescrMustBe);
        boolean resultTrackQualityDescrReal = ObjectUtils.nullSafeEquals(track.trackQualityDescrReal, this.trackQualityDescrReal);

        // Every check above has already run, so each comparison executes even after an earlier
        // mismatch; the result is true only if all fifteen hold.
        result = resultIdent
                && resultName
                && resultArtist
                && resultCoverUrl
                && resultDurationSeconds
                && resultMixInSeconds
                && resultMixOutSeconds
                && resultHasError
                && resultLoaded
                && resultContentType
                && resultContentAdditionals
                && resultCountWrongDownloadTimes
                && resultWrongDownloadTime
                && resultTrackQualityDescrMustBe
                && resultTrackQualityDescrReal;

        return result;
    }

    /**
     * Overridable hook; the default returns the CompareUtils instance.
     */
    protected CompareUtils getCompareUtils() {
        return CompareUtils.getInstance();
    }

    public long getDataSize() {
        long dataSize = 0;

        // Starts from the must-be descriptor; a non-empty real descriptor replaces both the file
        // size and the bitrate.
        long allFileSize = this.trackQualityDescrMustBe.fileSize;
        int bitRate = this.trackQualityDescrMustBe.bitrate;

        if (!this.trackQualityDescrReal.isEmpty()) {
            allFileSize = this.trackQualityDescrReal.fileSize;
            bitRate = this.trackQualityDescrReal.bitrate;
        }

        // A positive file size wins; zero or a negative size falls back to the bitrate estimate.
        if (allFileSize > 0) {
            dataSize = allFileSize;
        } else {
            // durationSeconds is long, so the product is computed in long. Bitrate is treated as
            // kilobits per second: 128 × 160 s × 1024 / 8 gives 2 621 440 bytes.
            dataSize = bitRate * this.durationSeconds * 1024 / 8;
        }
        return dataSize;
    }

    /**
     * Same rule as getDataSize but always from the must-be descriptor, ignoring the real one.
     */
    public long getDataSizeMustBe() {
        long dataSize = 0;

        long allFileSize = this.trackQualityDescrMustBe.fileSize;
        int bitRate = this.trackQualityDescrMustBe.bitrate;

        if (allFileSize > 0) {
            dataSize = allFileSize;
        } else {
            dataSize = bitRate * this.durationSeconds * 1024 / 8;
        }
        return dataSize;
    }

    public long getDataSizeReal() {
        long dataSize = 0;

        // An empty real descriptor gives 0 here; there is no fallback to the must-be values.
        if (!this.trackQualityDescrReal.isEmpty()) {
            long allFileSize = this.trackQualityDescrReal.fileSize;
            int bitRate = this.trackQualityDescrReal.bitrate;

            if (allFileSize > 0) {
                dataSize = allFileSize;
            } else {
                dataSize = bitRate * this.durationSeconds * 1024 / 8;
            }
        }
        return dataSize;
    }

    public String getTrackIdent() {
        // Never returns null: a null ident is reported as an empty string.
        return this.ident == null ? "" : this.ident;
    }

    @Override
    public PlaylistBaseTrack clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the same contentAdditionals map and both
        // descriptor objects with the original.
        return (PlaylistBaseTrack) super.clone();
    }

    /**
     * Converts the default fade from milliseconds to seconds; mixIn and mixOut are checked
     * separately, so one can be replaced while the other stays.
     */
    public void correctMeBeforeSave(long scheduleDefaultFadeDurationMillis) {
        //Если там mixIn или mixOut 0 или что-то около - то заменяем фейдёром по умолчанию
        if (this.mixInSeconds < 0.1) {
            // Fractions of a second are kept: 2500 ms gives 2.5.
            this.mixInSeconds = scheduleDefaultFadeDurationMillis / 1000.0;
        }
        // As with mixIn, any value under 0.1 s, negatives included, is replaced.
        if (this.mixOutSeconds < 0.1) {
            this.mixOutSeconds = scheduleDefaultFadeDurationMillis / 1000.0;
        }
    }

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public static List<PlaylistBaseTrack> filterTracksByActualImportantTracks(
            List<PlaylistBaseTrack> allTracksInfoList,
            List<PlaylistBaseTrack> actualImportantTracks) {
        // The result keeps the order of allTracksInfoList; null lists are turned into empty ones
        // first, so the result is empty rather than an exception.
        List<PlaylistBaseTrack> actualImportantTrackInfos = new ArrayList<>();
        allTracksInfoList = getConvertUtils().convertNullToEmptyCollection(allTracksInfoList);
        actualImportantTracks = getConvertUtils().convertNullToEmptyCollection(actualImportantTracks);

        //region filter logic
        if (!(CollectionUtilsFm.isEmpty(allTracksInfoList)
                || CollectionUtilsFm.isEmpty(actualImportantTracks))) {
            for (PlaylistBaseTrack trackInfo : allTracksInfoList) {
                // Null entries in either list are skipped; every track is checked against every
                // important track, so the cost grows with the product of the two sizes.
                if (trackInfo != null) {
                    //ищем track, чтобы добавить трэк
                    for (PlaylistBaseTrack importantTrack : actualImportantTracks) {
                        if (importantTrack != null) {
                            boolean isEqualsIdent = ObjectUtils.nullSafeEquals(trackInfo.ident, importantTrack.ident);
                            if (isEqualsIdent) {
                                actualImportantTrackInfos.add(trackInfo);
                                // Stops at the first matching important track, so a track is added
                                // once even if several important tracks share its ident.
                                // Duplicates within allTracksInfoList are each added.
                                break;
                            }
                        }
                    }
                }
            }
        }
        //endregion filter logic

        return actualImportantTrackInfos;
    }

    public static StringBuilder getDebugInfoAboutTrack(PlaylistBaseTrack track) {
        // A null track yields an empty builder rather than null, so callers can keep appending.
        StringBuilder result = new StringBuilder();
        if (track != null) {
            result.append("trackId = " + track.getTrackIdent());
            result.append(",\n artist = " + track.artist);
            result.append(",\n name = " + track.name);
        }
        return result;
    }


    /**
     * Получить трэк из переданных trackInfos, который содержит переданный trackIdent.
     * trackInfos могут приходить с разными url-ами. Но ident-ы должны быть уникальные.
     *
     * @param trackInfos - коллекция, в которой ищем нужный трэк
     * @param trackIdent - по этому идентификатору ищем нужный трэк в коллекции
     * @return найденный нужный трэк в коллекции
     */
    public static PlaylistBaseTrack getOneTrackFromTracksByTrackIdent(List<PlaylistBaseTrack> trackInfos,
                                                                      String trackIdent) {
        PlaylistBaseTrack foundedTrackInfo = null;

        // A null or empty list, or an empty ident, returns null without searching.
        if (!CollectionUtilsFm.isEmpty(trackInfos) && !StringUtils.isEmpty(trackIdent)) {
            loopByTrackInfos:
            for (PlaylistBaseTrack trackInfo : trackInfos) {
                // Compares through getTrackIdent, so a track with a null ident reads as empty;
                // because empty idents are excluded above, such a track never matches. The first
                // match wins.
                boolean equalsTrackIdent = ObjectUtils.nullSafeEquals(trackIdent, trackInfo.getTrackIdent());
                if (equalsTrackIdent) {
                    foundedTrackInfo = trackInfo;
                    break loopByTrackInfos;
                }
            }
        }
        return foundedTrackInfo;
    }


    /*
    Если трэк - со ссылкой на .mp4 файл.
     */
    public static boolean isMp4Track(PlaylistBaseTrack playlistBaseTrack) {
        // Only the must-be url is checked, with a case-insensitive suffix test: "A.MP4" counts,
        // while a null url becomes empty and gives false.
        boolean result = false;
        if (playlistBaseTrack != null) {
            String url =
                    ConvertUtils.getInstance().convertNullToEmptyString(playlistBaseTrack.trackQualityDescrMustBe.url);
            if (url.toLowerCase().endsWith(".mp4")) {
                result = true;
            }
        }
        return result;
    }
    ///endregion public static methods


    ///region Class methods
    @Override
    public boolean equals(Object o) {
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // Content type is compared after mapping through getContentType, the same value hashCode
        // uses.
        if (this == o) return true;
        if (!(o instanceof PlaylistBaseTrack)) return false;
        PlaylistBaseTrack that = (PlaylistBaseTrack) o;
        return durationSeconds == that.durationSeconds &&
                Double.compare(that.mixInSeconds, mixInSeconds) == 0 &&
                Double.compare(that.mixOutSeconds, mixOutSeconds) == 0 &&
                hasError == that.hasError &&
                loaded == that.loaded &&
                getContentType() == that.getContentType() &&
                countWrongDownloadTimes == that.countWrongDownloadTimes &&
                wrongDownloadTime == that.wrongDownloadTime &&
                Objects.equals(id, that.id) &&
                Objects.equals(ident, that.ident) &&
                Objects.equals(name, that.name) &&
                Objects.equals(artist, that.artist) &&
                Objects.equals(coverUrl, that.coverUrl) &&
                Objects.equals(contentAdditionals, that.contentAdditionals) &&
                Objects.equals(trackQualityDescrMustBe, that.trackQualityDescrMustBe) &&
                Objects.equals(trackQualityDescrReal, that.trackQualityDescrReal);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal tracks hash alike. All fields are public
        // and mutable, so a track must not change while it is a key in a hash-based collection.
        return Objects.hash(id, ident, name, artist, coverUrl, durationSeconds, mixInSeconds, mixOutSeconds, hasError, loaded, getContentType(), contentAdditionals, countWrongDownloadTimes, wrongDownloadTime, trackQualityDescrMustBe, trackQualityDescrReal);
    }


    public static boolean isNeedToReDownload(PlaylistBaseTrack playlistBaseTrack,
                                             boolean isCached) throws Throwable {
        // The thread check runs first, before even the null check on the track.
        ThreadType.checkNoVisualThread();
        /*
        Пока стратегия такая:
        фаил трэка надо полностью перекачать - нет кеш-файла, или он скачан, но не соответствует качеству
         */
        boolean result = false;
        // A null track never needs a download.
        if (playlistBaseTrack != null) {
            // No cached file means a full download; otherwise only a mismatch between the must-be
            // and real descriptors triggers one.
            if (!isCached) {
                result = true;
            } else {
                boolean equalsQuality = ObjectUtils.nullSafeEquals(
                        playlistBaseTrack.trackQualityDescrMustBe,
                        playlistBaseTrack.trackQualityDescrReal);
                if (!equalsQuality) {
                    result = true;
                }
            }
        }

        return result;
    }
    ///endregion Class methods
}
