/*
 * Carries one mute flag, false until set, with value equality on that flag alone.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Parameters of a player-process command; equality and hash use all its values.
 */
public class SetSoundMuteCmdParam implements Serializable {

    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSoundMuteCmdParam)) {
            return false;
        }
        SetSoundMuteCmdParam that = (SetSoundMuteCmdParam) o;
        return isMute() == that.isMute();
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the flag, so the hash takes only two values, one for true and one for
        // false.
        return Objects.hash(isMute());
    }
}
