/*
 * Parameter wrapping a SoundOptions object, null until set, with equality and hash delegated to
 * it.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class SetSoundCacheProviderOptsCmdParam  implements Serializable {

    private SoundOptions soundOptions;

    public SoundOptions getSoundOptions() {
        return soundOptions;
    }

    public void setSoundOptions(SoundOptions soundOptions) {
        this.soundOptions = soundOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSoundCacheProviderOptsCmdParam)) {
            return false;
        }
        SetSoundCacheProviderOptsCmdParam that = (SetSoundCacheProviderOptsCmdParam) o;
        // Objects.equals makes two unset parameters equal; otherwise the result depends on
        // SoundOptions.equals.
        return Objects.equals(getSoundOptions(), that.getSoundOptions());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSoundOptions());
    }
}
