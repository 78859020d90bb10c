/*
 * Carries the settings for playing the next URL: prepare parameters, a volume, a streaming flag
 * and stream options. Equality and hash use all four fields, so two instances built with the same
 * values compare equal and can serve as equal map keys.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class PlayNextUrlCmdParam implements Serializable {

    private PrepareParams prepareParams;

    /**
     * The name gives a 0 to 1 range, but the setter stores any float unchecked.
     */
    private float volumeFrom0To1;

    private boolean streamingMode;
    private String streamOptions;

    public PrepareParams getPrepareParams() {
        return prepareParams;
    }

    public void setPrepareParams(final PrepareParams prepareParams) {
        this.prepareParams = prepareParams;
    }

    public boolean isStreamingMode() {
        return streamingMode;
    }

    public void setStreamingMode(final boolean streamingMode) {
        this.streamingMode = streamingMode;
    }

    public String getStreamOptions() {
        return streamOptions;
    }

    public void setStreamOptions(final String streamOptions) {
        this.streamOptions = streamOptions;
    }

    public float getVolumeFrom0To1() {
        return volumeFrom0To1;
    }

    public void setVolumeFrom0To1(final float volumeFrom0To1) {
        this.volumeFrom0To1 = volumeFrom0To1;
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayNextUrlCmdParam)) return false;
        PlayNextUrlCmdParam that = (PlayNextUrlCmdParam) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(that.getVolumeFrom0To1(), getVolumeFrom0To1()) == 0 &&
                isStreamingMode() == that.isStreamingMode() &&
                Objects.equals(getPrepareParams(), that.getPrepareParams()) &&
                Objects.equals(getStreamOptions(), that.getStreamOptions());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances hash alike.
        return Objects.hash(getPrepareParams(), getVolumeFrom0To1(), isStreamingMode(), getStreamOptions());
    }

}
