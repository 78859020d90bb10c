/*
 * Lists the commands exchanged between processes, each pairing an int id with the class of its
 * parameter object, or with null when the command takes no parameters. An incoming id can be
 * resolved with createById, and getParamsClass then tells which parameter class goes with that
 * command.
 */
package com.fm.core.enums;

import com.fm.core.FadeInCmdParam;
import com.fm.core.FadeInOpacityCmdParam;
import com.fm.core.FadeOutCmdParam;
import com.fm.core.FadeOutOpacityCmdParam;
import com.fm.core.PlayCmdParam;
import com.fm.core.PlayNextUrlCmdParam;
import com.fm.core.SeekMsCmdParam;
import com.fm.core.SetCoordsXYCmdParam;
import com.fm.core.SetIconifiedCmdParam;
import com.fm.core.SetSizesCmdParam;
import com.fm.core.SetSoundCacheProviderOptsCmdParam;
import com.fm.core.SetSoundMuteCmdParam;
import com.fm.core.SetSoundVolumeCmdParam;
import com.fm.core.SetTrackPositionForServerCmdParam;
import com.fm.core.SetVisibilityCmdParam;
import com.fm.core.UpdateNextTrackCmdParam;
import com.fm.core.UpdatePlayerInfoCmdParam;
import com.fm.core.UpdatePlayerPositionCmdParam;

public enum InterProcessCommandType {
    /**
     * A null params class marks a command that needs no parameter object, as here and for PAUSE,
     * STOP and the other null entries.
     */
    LETS_DIE(0, null),

    PREPARE_NEXT_TRACK_FT_PAUSE(1, PlayNextUrlCmdParam.class),

    PLAY(2, PlayCmdParam.class),
    PAUSE(3, null),
    STOP(4, null),
    SET_SOUND_VOLUME(5, SetSoundVolumeCmdParam.class),
    SEEK_MS(6, SeekMsCmdParam.class),
    FADE_OUT(7, FadeOutCmdParam.class),
    FADE_IN(8, FadeInCmdParam.class),
    SET_MUTE(9, SetSoundMuteCmdParam.class),

    /**
     * Two commands share SetSoundCacheProviderOptsCmdParam, so the params class alone does not
     * identify a command; the id does.
     */
    SET_SOUND_CACHE_PROVIDER_OPTS(10, SetSoundCacheProviderOptsCmdParam.class),
    SET_SOUND_CACHE_PROVIDER_OPTS_WO_SOUND_UPDATING(11, SetSoundCacheProviderOptsCmdParam.class),

    CANCEL_FADE_ANIMATORS(12, null),

    GET_CURRENT_STATE(13, null),

    UPDATE_PLAYER_POSITION(14, UpdatePlayerPositionCmdParam.class),
    UPDATE_PLAYER_INFO(15, UpdatePlayerInfoCmdParam.class),
    UPDATE_NEXT_TRACK(16, UpdateNextTrackCmdParam.class),

    TO_FRONT(17, null),
    TO_BACK(18, null),
    SET_ICONIFIED(19, SetIconifiedCmdParam.class),
    /**
     * Id 20 is not assigned, so from here on ids no longer equal ordinal(). For example, SET_SIZES
     * has ordinal 20 but id 21.
     */
    SET_SIZES(21, SetSizesCmdParam.class),
    SET_COORDS_XY(22, SetCoordsXYCmdParam.class),
    OPEN_MANAGE_EXPANDED_PANE(23, null),
    OPEN_LIMITED_FUNC_STAGE(24, null),
    COLLAPSE_TO_TRAY(25, null),

    PREV_TRACK_FOR_SERVER(26, null),
    PLAY_OR_PAUSE_FOR_SERVER(27, null),
    NEXT_TRACK_FOR_SERVER(28, null),
    SET_TRACK_POSITION_FOR_SERVER(29, SetTrackPositionForServerCmdParam.class),
    FADE_OUT_OPACITY(30, FadeOutOpacityCmdParam.class),
    FADE_IN_OPACITY(31, FadeInOpacityCmdParam.class),
    SHOW_VIDEO_PLAYER_FT_HIDE_BG_IMAGE(32, null),
    HIDE_VIDEO_PLAYER_FT_SHOW_BG_IMAGE(33, null),
    SET_VISIBILITY_FOR_MAIN_STAGE(34, SetVisibilityCmdParam.class)
    ;

    private int id;
    /**
     * Raw Class reference that is null for parameterless commands, so callers must handle null
     * before using it.
     */
    private Class paramsClass;

    InterProcessCommandType(int id, Class paramsClass) {
        this.id = id;
        this.paramsClass = paramsClass;
    }

    public int getId() {
        return id;
    }

    public Class getParamsClass() {
        return paramsClass;
    }



    /**
     * Linear scan over values() that returns null for unassigned ids such as 20 or anything above
     * 34, so callers must null-check the result.
     */
    public static InterProcessCommandType createById(int id) {
        InterProcessCommandType result = null;
        for (InterProcessCommandType elem : InterProcessCommandType.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
