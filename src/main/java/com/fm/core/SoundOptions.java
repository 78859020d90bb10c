/*
 * Holds four percentage volumes (general plus orders, announces and main sound) with an optional
 * id, and turns them into playback levels. getVolumeBySoundVolTrackType picks the track volume and
 * scales it by the general volume, keeping the 0 to 100 scale;
 * convertSoundCacheProvValueToJfxVolume then maps such a value to 0 to 1. correctValuesIfNeed
 * clamps stored values into the default range in place, and cloneAsSafe gives a copy that can be
 * changed without affecting the source.
 */
package com.fm.core;

import com.fm.core.enums.SoundVolTrackType;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;
import java.util.Objects;

public class SoundOptions implements Serializable, Cloneable {
    private static final String TAG = SoundOptions.class.getName();

    /**
     * Bounds used by correctOneValueIfNeed; they are floats, so the Integer volumes are widened
     * before comparison and cast back when clamped.
     */
    public static final float DEFAULT_VOLUME_RANGE_MIN = 0.0f;
    public static final float DEFAULT_VOLUME_RANGE_MAX = 100.0f;

    private Long id;

    private Integer volumeGeneral;

    private Integer volumeOrders;

    private Integer volumeAnnounces;

    private Integer volumeMainSound;

    /**
     * All four volumes at the range maximum of 100; the id stays null.
     */
    public static SoundOptions createDefaultInstance() {
        SoundOptions soundOptionsDefault = new SoundOptions();
        soundOptionsDefault.setVolumeGeneral(100);
        soundOptionsDefault.setVolumeOrders(100);
        soundOptionsDefault.setVolumeAnnounces(100);
        soundOptionsDefault.setVolumeMainSound(100);

        return soundOptionsDefault;
    }


    public SoundOptions() {
    }

    /**
     * Constructors store values as given with no clamping; call correctValuesIfNeed to bring them
     * into range.
     */
    public SoundOptions(Integer volumeGeneral, Integer volumeOrders, Integer volumeAnnounces, Integer volumeMainSound) {
        this.volumeGeneral = volumeGeneral;
        this.volumeOrders = volumeOrders;
        this.volumeAnnounces = volumeAnnounces;
        this.volumeMainSound = volumeMainSound;
    }

    public SoundOptions(Long id, Integer volumeGeneral, Integer volumeOrders, Integer volumeAnnounces, Integer volumeMainSound) {
        this.id = id;
        this.volumeGeneral = volumeGeneral;
        this.volumeOrders = volumeOrders;
        this.volumeAnnounces = volumeAnnounces;
        this.volumeMainSound = volumeMainSound;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVolumeGeneral() {
        return volumeGeneral;
    }

    public void setVolumeGeneral(Integer volumeGeneral) {
        this.volumeGeneral = volumeGeneral;
    }

    public Integer getVolumeOrders() {
        return volumeOrders;
    }

    public void setVolumeOrders(Integer volumeOrders) {
        this.volumeOrders = volumeOrders;
    }

    public Integer getVolumeAnnounces() {
        return volumeAnnounces;
    }

    public void setVolumeAnnounces(Integer volumeAnnounces) {
        this.volumeAnnounces = volumeAnnounces;
    }

    public Integer getVolumeMainSound() {
        return volumeMainSound;
    }

    public void setVolumeMainSound(Integer volumeMainSound) {
        this.volumeMainSound = volumeMainSound;
    }

    /**
     * Matches on the type's id rather than the enum constant; a null type, or one other than the
     * three listed, leaves the track volume null and so the result null. For example, orders 80
     * with general 50 gives 80 * 50 / 100 = 40.0f.
     */
    public Float getVolumeBySoundVolTrackType(SoundVolTrackType soundVolTrackType) {
        Integer volumeResult = null;
        if (soundVolTrackType != null) {
            if (soundVolTrackType.getId() == SoundVolTrackType.SV_ORDERS.getId()) {
                volumeResult = getVolumeOrders();
            } else  if (soundVolTrackType.getId() == SoundVolTrackType.SV_ANNOUNCES.getId()) {
                volumeResult = getVolumeAnnounces();
            } else  if (soundVolTrackType.getId() == SoundVolTrackType.SV_MAIN_SOUND.getId()) {
                volumeResult = getVolumeMainSound();
            }
        }

        Float volumeResultAsFloat = null;

        if (volumeResult != null) {
            // track volume scaled by the general volume (both in percent)
            volumeResultAsFloat = (float) volumeResult * getVolumeGeneral() / 100.0f;
        }

        return volumeResultAsFloat;
    }

    /**
     * Field-by-field copy; every field is an immutable boxed value, so the copy shares no mutable
     * state with the source.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null source fails requireNonNull inside the try, so it is logged and null is returned
     * instead of throwing.
     */
    public static SoundOptions cloneAsSafe(IAppLogger appLogger, SoundOptions soundOptions) {
        SoundOptions result = null;
        try {
            Objects.requireNonNull(soundOptions);
            result = (SoundOptions) soundOptions.clone();
        }
        catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    /**
     * Builds one line per field, or a single null notice, hands the text to the logger's error
     * channel when a logger is given, and returns the same text.
     */
    public static String getDebugInfo(SoundOptions soundOptions, IAppLogger appLogger) {
        StringBuilder sb = new StringBuilder();
        if (soundOptions == null) {
            sb.append("soundOptions is NULL");
        }
        else {
            sb.append("soundOptions.getId = " + soundOptions.getId());
            sb.append("\nsoundOptions.getVolumeGeneral = " + soundOptions.getVolumeGeneral());
            sb.append("\nsoundOptions.getVolumeOrders = " + soundOptions.getVolumeOrders());
            sb.append("\nsoundOptions.getVolumeAnnounces = " + soundOptions.getVolumeAnnounces());
            sb.append("\nsoundOptions.getVolumeMainSound = " + soundOptions.getVolumeMainSound());
        }

        if (appLogger != null) {
            appLogger.logError(TAG, sb.toString(), null);
        }

        return sb.toString();
    }

    /**
     * Clamps each volume in place and returns the same instance, so callers may use either the
     * result or the argument; null passes through.
     */
    public static SoundOptions correctValuesIfNeed(SoundOptions soundOptions) {
        if (soundOptions != null) {
            Integer val;
            val = correctOneValueIfNeed(soundOptions.getVolumeGeneral());
            soundOptions.setVolumeGeneral(val);

            val = correctOneValueIfNeed(soundOptions.getVolumeOrders());
            soundOptions.setVolumeOrders(val);

            val = correctOneValueIfNeed(soundOptions.getVolumeAnnounces());
            soundOptions.setVolumeAnnounces(val);

            val = correctOneValueIfNeed(soundOptions.getVolumeMainSound());
            soundOptions.setVolumeMainSound(val);
        }

        return soundOptions;
    }

    /**
     * Null stays null; otherwise values are limited to 0 to 100, so -5 becomes 0, 150 becomes 100
     * and 70 is kept.
     */
    public static Integer correctOneValueIfNeed(Integer volume) {

        if (volume != null) {
            if (volume < DEFAULT_VOLUME_RANGE_MIN) {
                volume = (int)DEFAULT_VOLUME_RANGE_MIN;
            }

            if (volume > DEFAULT_VOLUME_RANGE_MAX) {
                volume = (int)DEFAULT_VOLUME_RANGE_MAX;
            }
        }

        return volume;
    }



    /**
     * Divides a 0 to 100 level by 100, so 40.0f from getVolumeBySoundVolTrackType becomes 0.4f; no
     * clamping is done here.
     */
    public static float convertSoundCacheProvValueToJfxVolume(float soundCacheProviderVolume) {
        return soundCacheProviderVolume / 100.0f;
    }

    /**
     * The id takes part in equality, so two options with equal volumes but different ids are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SoundOptions)) return false;
        SoundOptions that = (SoundOptions) o;
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getVolumeGeneral(), that.getVolumeGeneral()) &&
                Objects.equals(getVolumeOrders(), that.getVolumeOrders()) &&
                Objects.equals(getVolumeAnnounces(), that.getVolumeAnnounces()) &&
                Objects.equals(getVolumeMainSound(), that.getVolumeMainSound());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getVolumeGeneral(), getVolumeOrders(), getVolumeAnnounces(), getVolumeMainSound());
    }

}
