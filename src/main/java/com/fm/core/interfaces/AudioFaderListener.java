/*
 * Callback interface whose single method receives the BaseAudioFader instance that has finished.
 */
package com.fm.core.interfaces;

import com.fm.providers.BaseAudioFader;

public interface AudioFaderListener {
    public void onFinished(BaseAudioFader player);
}
