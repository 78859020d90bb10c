/*
 * Holds the settings for preparing playback of one track: media segments, a URL, mute, start
 * position, fade-in and fade-out timings, a sound volume track type, an online flag and the
 * current queue track. The static helpers take a possibly null instance and walk the chain down to
 * the track, so missing links give an empty string, a fixed message or false instead of an
 * exception. equals and hashCode cover all eleven fields.
 */
package com.fm.core;

import com.fm.core.enums.PrivacyQueueEnum;
import com.fm.core.enums.SoundVolTrackType;
import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PrepareParams implements Serializable
{
    /**
     * Has no initializer, so it is null until assigned; getSegmentsDuration treats null the same
     * as an empty list.
     */
    public List<MediaSegment> mediaSegments;
    public String url = "";
    public boolean mute = false;
    public long positionMsec = 0;
    public long fadeInDelay = 0;
    public long fadeInDuration = 0;
    public long fadeOutDelay = 0;
    public long fadeOutDuration = 0;
    public SoundVolTrackType soundVolTrackType = null;
    public boolean needToPlayOnline = false;

    /**
     * May be null; the static helpers below check it before reading the player track or queue id.
     */
    public TotalMainQTrack currentTrack;

    /**
     * Sets every field to a distinct non-default value (fade delays and durations run 11 to 14),
     * so a field that is dropped or swapped in a copy changes equality.
     */
    public static PrepareParams createInstanceForTest()
    {
        PrepareParams result = new PrepareParams();
        result.mediaSegments = new ArrayList<>();
        result.mediaSegments.add(MediaSegment.createInstanceForTest());
        result.url = "prepare Params url1";
        result.mute = true;
        result.positionMsec = 10;
        result.fadeInDelay = 11;
        result.fadeInDuration = 12;
        result.fadeOutDelay = 13;
        result.fadeOutDuration = 14;
        result.soundVolTrackType = SoundVolTrackType.SV_ANNOUNCES;
        result.needToPlayOnline = true;
        result.currentTrack = TotalMainQTrack.createInstanceForTest();

        return result;
    }

    public long getSegmentsDuration()
    {
        long result = 0;

        // A null or empty list gives 0. For segments of 1500 and 2500, the result is 4000. The sum
        // is not guarded against overflow.
        if (!CollectionUtilsFm.isEmpty(mediaSegments))
        {
            for (MediaSegment segment : mediaSegments)
            {
                result += segment.durationMsec;
            }
        }

        return result;
    }

    public static String getCurrTrackNameFtArtistForDebug(PrepareParams prepareParams)
    {
        String trackName = "";

        // Checks each level of the chain, so a missing params, track, player track or base track
        // returns "" instead of throwing.
        if ((prepareParams != null) &&
             prepareParams.currentTrack != null &&
             prepareParams.currentTrack.getPlayerTrack() != null &&
             prepareParams.currentTrack.getPlayerTrack().getTrack() != null)
        {
            PlaylistBaseTrack playlistBaseTrack = prepareParams.currentTrack.getPlayerTrack().getTrack();
            // Builds "name - artist"; string concatenation prints a null name or artist as "null".
            trackName = playlistBaseTrack.name + " - " + playlistBaseTrack.artist;
        }

        return trackName;
    }

    public static boolean isParamsContainsSilenceTrack(PrepareParams params)
    {
        boolean silence = false;
        // True only when the current track's queue id is the SILENCE_QUEUE constant. Null params
        // or a null track give false.
        if (params != null && params.currentTrack != null && params.currentTrack.getQueueId() == PrivacyQueueEnum.SILENCE_QUEUE)
        {
            silence = true;
        }
        return silence;
    }

    public static String getTrackDescriptionToDebug(PrepareParams prepareParams)
    {
        StringBuilder result = new StringBuilder("");


        if (prepareParams != null)
        {
            TotalMainQTrack totalMainQTrack = prepareParams.currentTrack;
            if (totalMainQTrack == null)
            {
                result.append("totalMainQTrack is NULL");
            }
            else
            {
                result.append(PlayerTrack.getPlayerTrackInfoToLog(totalMainQTrack.getPlayerTrack()));
            }
        }
        else
        {
            // Null params replace the builder with a fixed message. A null track appends its own
            // message. Otherwise the text comes from PlayerTrack.getPlayerTrackInfoToLog.
            result = new StringBuilder("prepareParams is NULL");
        }

        return result.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof PrepareParams)) return false;
        PrepareParams that = (PrepareParams) o;
        // Primitives are compared first. The list, URL and track are compared with Objects.equals,
        // which allows null on either side. The volume track type is compared by identity.
        return mute == that.mute &&
               positionMsec == that.positionMsec &&
               fadeInDelay == that.fadeInDelay &&
               fadeInDuration == that.fadeInDuration &&
               fadeOutDelay == that.fadeOutDelay &&
               fadeOutDuration == that.fadeOutDuration &&
               needToPlayOnline == that.needToPlayOnline &&
               Objects.equals(mediaSegments, that.mediaSegments) &&
               Objects.equals(url, that.url) &&
               soundVolTrackType == that.soundVolTrackType &&
               Objects.equals(currentTrack, that.currentTrack);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eleven fields that equals compares, so equal instances get equal hashes.
        return Objects.hash(mediaSegments,
                            url,
                            mute,
                            positionMsec,
                            fadeInDelay,
                            fadeInDuration,
                            fadeOutDelay,
                            fadeOutDuration,
                            soundVolTrackType,
                            needToPlayOnline,
                            currentTrack);
    }
}
