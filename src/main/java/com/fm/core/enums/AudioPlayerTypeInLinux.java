/*
 * Names the audio player implementations selectable on Linux by the integer ids 0 to 2, and maps
 * an id back to its constant.
 */
package com.fm.core.enums;

public enum AudioPlayerTypeInLinux {

    VLC_PLAYER_SEPAR_THREADS(0),
    VLC_FADELESS_AUDIO_PLAYER(1),
    JFX_AUDIO_PLAYER(2);

    private int id;

    private AudioPlayerTypeInLinux(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * A null id, or an id outside 0 to 2, returns null, leaving the choice of a fallback player to
     * the caller.
     */
    public static AudioPlayerTypeInLinux createById(Integer id) {
        AudioPlayerTypeInLinux result = null;
        if (id != null) {
            for(AudioPlayerTypeInLinux elem : AudioPlayerTypeInLinux.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

}
