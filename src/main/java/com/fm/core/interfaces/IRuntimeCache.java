/*
 * Central access to cached runtime state: content-quality lookups per QualityContentType, playlist
 * and schedule retrieval, config settings, and reload or clear operations. Only the three quality
 * methods declare throws Throwable. The others, including those ending in AsSafe, report through
 * return values or not at all.
 */
package com.fm.core.interfaces;

import com.fm.core.AnyPlaylist;
import com.fm.core.ConfigSetting;
import com.fm.core.QualityFtMappedVal;
import com.fm.core.RequestsToChangeContentQuality;
import com.fm.core.Schedule;
import com.fm.core.TrackCache;
import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.QualityContentType;

import java.util.List;

import org.joda.time.DateTime;

public interface IRuntimeCache {

    /**
     * Returns the plain enum quality, whereas the next method returns the mapped
     * QualityFtMappedVal for the same content type.
     */
    ContentQualityEnum getActualQualityValueByContent(QualityContentType contentType) throws Throwable;

    QualityFtMappedVal getMappedActualQualityValueByContent(QualityContentType contentType) throws Throwable;

    boolean isVideoEnabled();

    boolean isWeekScheduleBackVideoEmpty();

    AnyPlaylist getPlaylistCloneById(String playlistId);

    List<Schedule> getWeekSchedule();

    List<Schedule> getWeekBackgroundSchedule();

    TrackCache getAnnounceTrackCache();

    boolean isNeedToShuffleByPlaylistAsSafe(AnyPlaylist actualPlaylist, DateTime nowDT);

    List<AnyPlaylist> getAllPlaylistsClone();

    void reLoadAllPlaylistsToCache();

    void reLoadAdvertsTracksToCacheAsSafe();

    void clearUserPlaylists();

    boolean loadFromFileCache();

    boolean isEnableAudioPlaylists();

    /**
     * Unlike the two quality getters above, this one also takes a list of
     * RequestsToChangeContentQuality as input when producing the mapped value.
     */
    QualityFtMappedVal determineContentQuality(QualityContentType contentType, List<RequestsToChangeContentQuality> requestsToChangeFtList) throws Throwable;

    /**
     * value is typed Object, so any type can be passed for paramName, and the outcome comes back
     * as a boolean rather than as an exception.
     */
    boolean updateParameterInConfigSettingsAsSafeWrapper(String paramName, Object value, boolean isAddToChangedVarsHash);

    ConfigSetting getConfigSetting();


}
