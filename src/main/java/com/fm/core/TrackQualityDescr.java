/*
 * Describes one quality variant of a track: source url, bitrate, file size, quality level and an
 * integer update time. All fields are public and mutable. Emptiness depends on the url alone, and
 * clone gives a field-by-field copy.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

public class TrackQualityDescr implements Serializable, Cloneable {
    /**
     * Used as the starting value of updatingTimeAsInt.
     */
    public static final int UPDATING_TIME_AS_STR_DEFAULT = 0;

    public String url = "";

    public int bitrate = 0;

    public long fileSize = 0;

    public ContentQualityEnum contentQualityEnum = ContentQualityEnum.UNDEFINED;

    public int updatingTimeAsInt = UPDATING_TIME_AS_STR_DEFAULT;

    public static TrackQualityDescr createForTest() {
        TrackQualityDescr trackQualityDescr = new TrackQualityDescr();
        trackQualityDescr.url = "url1";
        trackQualityDescr.bitrate = 10;
        trackQualityDescr.fileSize = 20;
        trackQualityDescr.contentQualityEnum = ContentQualityEnum.NORM_HIGH;
        trackQualityDescr.updatingTimeAsInt = 100;
        return trackQualityDescr;
    }

    /**
     * Only the url decides: a descriptor with a bitrate and file size but an empty url still
     * counts as empty.
     */
    public boolean isEmpty() {
        boolean result = true;
        if (!StringUtils.isEmpty(url)) {
            result = false;
        }
        return result;
    }

    @Override
    public TrackQualityDescr clone() throws CloneNotSupportedException {
        return (TrackQualityDescr) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackQualityDescr)) return false;
        TrackQualityDescr that = (TrackQualityDescr) o;
        // Compares the same five fields that hashCode hashes, so equal objects get equal hashes.
        return bitrate == that.bitrate &&
                fileSize == that.fileSize &&
                updatingTimeAsInt == that.updatingTimeAsInt &&
                Objects.equals(url, that.url) &&
                contentQualityEnum == that.contentQualityEnum;
    }

    @Override
    public int hashCode() {

        return Objects.hash(url, bitrate, fileSize, contentQualityEnum, updatingTimeAsInt);
    }
}
