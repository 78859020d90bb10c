/*
 * Checks the SoundOptions defaults, the clamping of volumes into 0..100, the scaling of track
 * volumes by the general level, and the conversion of a 0..100 value to a 0..1 volume.
 */
package com.fm.core;

import com.fm.core.enums.SoundVolTrackType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SoundOptionsTest {

    @Test
    void clampsScalesByGeneralVolumeAndConverts() {
        assertEquals(new SoundOptions(null, 100, 100, 100, 100), SoundOptions.createDefaultInstance());

        // The first value is the general volume; -5 is raised to 0 and 130 is cut to 100.
        SoundOptions options = SoundOptions.correctValuesIfNeed(new SoundOptions(33, 75, -5, 130));
        assertEquals(new SoundOptions(33, 75, 0, 100), options);

        // Orders at 75 are scaled by the general 33 percent, 75 × 0.33 = 24.75, and the clamped 0
        // stays 0.
        assertEquals(24.75f, options.getVolumeBySoundVolTrackType(SoundVolTrackType.SV_ORDERS));
        assertEquals(0f, options.getVolumeBySoundVolTrackType(SoundVolTrackType.SV_ANNOUNCES));
        assertEquals(33f, options.getVolumeBySoundVolTrackType(SoundVolTrackType.SV_MAIN_SOUND));

        // The value is divided by 100, so 75 gives 0.75.
        assertEquals(0.75f, SoundOptions.convertSoundCacheProvValueToJfxVolume(75f));
    }
}
