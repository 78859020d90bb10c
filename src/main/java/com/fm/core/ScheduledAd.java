/*
 * Represents one scheduled ad as the player uses it, built from a ScheduledAdByServer record or
 * set up through setters. The server constructor picks the content id, maps the server play type
 * under a silence rule, and parses the play time. The string setter stores a yyyy-MM-dd HH:mm:ss
 * text together with a millisecond timestamp. equals covers all six fields, while
 * isEqualsWOAnnounceState ignores announceState so that findScheduleAdInList can match an ad
 * whatever its announce state. isSchedulesTheSame compares two lists position by position using
 * full equality.
 */
package com.fm.core;

import com.fm.core.enums.AnnounceState;
import com.fm.core.enums.ScheduledAdPlayType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.StringUtils;
import com.fm.utils.TrackUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ScheduledAd implements Serializable {

    private static final String
        TAG = ConvertUtils.class.getName(),
        DATE_PATTERN_FOR_PLAY_DATE_TIME = "yyyy-MM-dd HH:mm",
        DATE_PATTERN_FOR_PLAY_DATE_FULLTIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null until set; the server constructor sets it to the content id, the audio id or an empty
     * string.
     */
    private String contentIdOrAudionId = null;
    private ScheduledAdPlayType playType;
    private String playDateTime;
    /**
     * Milliseconds from Date.getTime; 0 means no play time has been parsed.
     */
    private long timestamp = 0;
    private boolean notPlayingInSilence = false;
    /**
     * New ads start as enabled to play; this field is left out of isEqualsWOAnnounceState.
     */
    private AnnounceState announceState = AnnounceState.ENABLE_TO_PLAY;


    /**
     * Uses fixed sample values; 56564 is taken as milliseconds since the epoch, so playDateTime
     * becomes that instant formatted without seconds.
     */
    public static ScheduledAd createInstanceForTest() {
        ScheduledAd scheduledAdLoc = new ScheduledAd();
        scheduledAdLoc.setContentIdOrAudionId("setContentIdOrAudionId1");
        scheduledAdLoc.setPlayType(ScheduledAdPlayType.PLAY_TYPE_BREAK);
        scheduledAdLoc.setPlayDateTime(56564);
        scheduledAdLoc.setNotPlayingInSilence(true);
        return scheduledAdLoc;
    }


    public ScheduledAd() {
    }

    /**
     * Builds from a server record in this order: content id, play type, play time, then the
     * silence flag. If the play time fails to parse, playDateTime is left null and timestamp 0,
     * and no exception is thrown.
     */
    public ScheduledAd(ScheduledAdByServer scheduledAdByServer, IAppLogger logger) {
        super();
        setContentIdOrAudionId(scheduledAdByServer.determineContentId());

        // The mapped type may be replaced just below, depending on the silence flag and the
        // content type.
        ScheduledAdPlayType scheduledAdPlayTypeLoc = ScheduledAdPlayType.createById(scheduledAdByServer.playType);

        // Non-audio content scheduled in silence mode is muted; mute is never kept otherwise
        if (scheduledAdByServer.isSilence && !Objects.equals(scheduledAdByServer.contentType, ScheduledAdByServer.CONTENT_TYPE_AUDIO)) {
          // Reached when isSilence is set and the content type is anything other than "audio",
          // including null, because Objects.equals(null, "audio") is false; for example, a silent
          // "video" ad always plays as mute.
          scheduledAdPlayTypeLoc = ScheduledAdPlayType.PLAY_TYPE_MUTE;
        } else if (scheduledAdPlayTypeLoc == ScheduledAdPlayType.PLAY_TYPE_MUTE) {
          // A mute request from the server is turned into a break when the silence rule above does
          // not apply, so an audio ad asked to be mute in silence mode still plays as a break.
          scheduledAdPlayTypeLoc = ScheduledAdPlayType.PLAY_TYPE_BREAK;
        }

        setPlayType(scheduledAdPlayTypeLoc);

        // The full-time string wins whenever it is non-empty; otherwise the shorter playDateTime
        // field is parsed, and that field may itself be null.
        if (!StringUtils.isEmpty(scheduledAdByServer.playDateFulltime)) {
          setPlayDateTime(scheduledAdByServer.playDateFulltime, logger);
        } else {
          setPlayDateTime(scheduledAdByServer.playDateTime, logger);
        }

        setNotPlayingInSilence(scheduledAdByServer.isNotPlayingInSilence);
    }

    /**
     * Passes the content id to TrackUtils.normalizeTrackIdent.
     */
    public String getTrackIdent() {
        return TrackUtils.normalizeTrackIdent(this.getContentIdOrAudionId());
    }


    public String getContentIdOrAudionId() {
        return contentIdOrAudionId;
    }

    public void setContentIdOrAudionId(String contentIdOrAudionId) {
        this.contentIdOrAudionId = contentIdOrAudionId;
    }

    public ScheduledAdPlayType getPlayType() {
        return playType;
    }

    public void setPlayType(ScheduledAdPlayType playType) {
        this.playType = playType;
    }

    public boolean isNotPlayingInSilence() {
        return notPlayingInSilence;
    }

    public void setNotPlayingInSilence(boolean notPlayingInSilence) {
        this.notPlayingInSilence = notPlayingInSilence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPlayDateTime() {
        return playDateTime;
    }

    /**
     * Parses the play time with the full pattern (yyyy-MM-dd HH:mm:ss), falling back to yyyy-MM-dd HH:mm.
     * On failure the play time and timestamp are cleared.
     */
    public void setPlayDateTime(String playDateTime, IAppLogger logger) {
        // The raw input is stored first and the timestamp reset, so no value from an earlier call
        // survives.
        this.playDateTime = playDateTime;
        timestamp = 0;

        final String fullPattern = DATE_PATTERN_FOR_PLAY_DATE_FULLTIME;
        final String partialPattern = DATE_PATTERN_FOR_PLAY_DATE_TIME;

        // Tries the seconds pattern first, so a value that carries seconds keeps them.
        Date dateScheduledAdTime = ConvertUtils.getInstance().convertStrToDateAsSafe(playDateTime, fullPattern, logger);
        if (dateScheduledAdTime == null) {
            // Partial pattern
            dateScheduledAdTime = ConvertUtils.getInstance().convertStrToDateAsSafe(playDateTime, partialPattern, logger);
            if (dateScheduledAdTime == null) {
                this.playDateTime = null;
                timestamp = 0;
                logger.logError(TAG, "Failed to parse playDateTime: " + playDateTime, null);
                return;
            }

            // Rewrites a minutes-only value in the full pattern, so a time of 12:30 is stored as
            // 12:30:00 and both input forms end up as one text form.
            this.playDateTime = ConvertUtils.getInstance().convertDateToStr(dateScheduledAdTime, fullPattern);
        } else {
            // Full-time pattern
            // (HH:mm:ss)
            this.playDateTime = playDateTime;
        }

        // Reached only after one of the two parses succeeded, so the date is non-null here.
        timestamp = dateScheduledAdTime.getTime();
    }

    /**
     * Sets the play time from milliseconds, formatted with the yyyy-MM-dd HH:mm pattern.
     *
     * @param timestamp time in milliseconds
     */
    public void setPlayDateTime(long timestamp) {
        // Formats the text without seconds, unlike the string setter, so the same instant set
        // through the two setters leaves different playDateTime strings and the two ads are not
        // equal.
        Date date = new Date(timestamp);
        playDateTime = getConvertUtils().convertDateToStr(date, DATE_PATTERN_FOR_PLAY_DATE_TIME);
        this.timestamp = date.getTime();
    }

    /**
     * Protected, so a subclass can supply a different ConvertUtils instance for formatting.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public AnnounceState getAnnounceState() {
        return announceState;
    }

    public void setAnnounceState(AnnounceState announceState) {
        this.announceState = announceState;
    }


    /**
     * Requires exactly the same class, so an instance of a subclass never equals a ScheduledAd;
     * announceState counts here.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        ScheduledAd thatInstance = (ScheduledAd) that;
        return (playType == thatInstance.playType &&
            timestamp == thatInstance.timestamp &&
            notPlayingInSilence == thatInstance.notPlayingInSilence &&
            Objects.equals(contentIdOrAudionId, thatInstance.contentIdOrAudionId) &&
            Objects.equals(playDateTime, thatInstance.playDateTime) &&
            announceState == thatInstance.announceState);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(contentIdOrAudionId, playType, playDateTime, timestamp, notPlayingInSilence, announceState);
    }

    /**
     * Runs the same checks as equals without announceState, so an ad whose announce state has
     * changed still matches an otherwise identical copy.
     */
    public boolean isEqualsWOAnnounceState(ScheduledAd that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        ScheduledAd thatInstance = that;
        return (playType == thatInstance.playType &&
            timestamp == thatInstance.timestamp &&
            notPlayingInSilence == thatInstance.notPlayingInSilence &&
            Objects.equals(contentIdOrAudionId, thatInstance.contentIdOrAudionId) &&
            Objects.equals(playDateTime, thatInstance.playDateTime));
    }

    /**
     * Returns the first list element that matches the target under isEqualsWOAnnounceState.
     * Returns null for a null or empty list, a null target or no match. List elements must be
     * non-null.
     */
    public static ScheduledAd findScheduleAdInList(List<ScheduledAd> scheduleForCurrentDay, ScheduledAd scheduledAdToFind) {
        if (CollectionUtilsFm.isEmpty(scheduleForCurrentDay) || scheduledAdToFind == null) {
            return null;
        }
        ScheduledAd result = null;
        Iterator<ScheduledAd> iterator = scheduleForCurrentDay.iterator();
        while (iterator.hasNext()) {
            ScheduledAd scheduledAd = iterator.next();
            if (scheduledAd.isEqualsWOAnnounceState(scheduledAdToFind)) {
                result = scheduledAd;
                break;
            }
        }
        return result;
    }

    /**
     * Order-sensitive: lists [a, b] and [b, a] give false, as does any null list, while two empty
     * lists give true. Elements are compared with full equals, so a change in announceState alone
     * makes the schedules differ.
     */
    public static boolean isSchedulesTheSame(List<ScheduledAd> schedule1, List<ScheduledAd> schedule2) {
        if (schedule1 == null || schedule2 == null || schedule1.size() != schedule2.size()) {
            return false;
        }
        boolean isSchedulesTheSame = true;
        for (int i = 0; i < schedule1.size(); i++) {
            if (!schedule1.get(i).equals(schedule2.get(i))) {
                isSchedulesTheSame = false;
                break;
            }
        }
        return isSchedulesTheSame;
    }
}
