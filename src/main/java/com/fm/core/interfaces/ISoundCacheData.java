/*
 * Access to SoundOptions records: list all, look one up by Long id, insert and update, each
 * single-record method returning SoundOptions. Only update declares throws Throwable.
 */
package com.fm.core.interfaces;

import com.fm.core.SoundOptions;

import java.util.List;

public interface ISoundCacheData {
    List<SoundOptions> getAllSoundOptions();

    SoundOptions getSoundOptionsById(Long id);

    SoundOptions insertSoundOptions(SoundOptions soundOptions);

    SoundOptions updateSoundOptions(SoundOptions soundOptions) throws Throwable;
}
