/*
 * Sound updater event type with a numeric id; its single constant has id 0.
 */
package com.fm.core.enums;

public enum SoundUpdaterEventType {
    SoundCacheProvider_applyNewSoundOptionsCore(0)
    ;

    int id;

    SoundUpdaterEventType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
