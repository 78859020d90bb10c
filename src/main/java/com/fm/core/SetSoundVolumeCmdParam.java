/*
 * Parameter carrying a float sound volume; equality uses Float.compare, and the hash boxes the
 * same float.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class SetSoundVolumeCmdParam implements Serializable {

    private float soundVolumeFrom0to1;

    public float getSoundVolumeFrom0to1() {
        return soundVolumeFrom0to1;
    }

    public void setSoundVolumeFrom0to1(float soundVolumeFrom0to1) {
        this.soundVolumeFrom0to1 = soundVolumeFrom0to1;
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSoundVolumeCmdParam)) {
            return false;
        }
        SetSoundVolumeCmdParam that = (SetSoundVolumeCmdParam) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the hash of the boxed Float.
        return Float.compare(that.getSoundVolumeFrom0to1(), getSoundVolumeFrom0to1()) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSoundVolumeFrom0to1());
    }
}
