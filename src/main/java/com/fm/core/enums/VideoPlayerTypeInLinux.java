/*
 * Video player choices for Linux with ids 0 and 1, resolved from a stored id by createById.
 */
package com.fm.core.enums;

public enum VideoPlayerTypeInLinux {
    VLC_VIDEO_PLAYER_SEPAR_THREADS(0), JFX_VIDEO_PLAYER(1);
    private int id;

    VideoPlayerTypeInLinux(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
    
    /**
     * A null id, or any id other than 0 or 1, returns null, so callers must handle a missing
     * player type.
     */
    public static VideoPlayerTypeInLinux createById(Integer id) {
        VideoPlayerTypeInLinux result = null;
        if (id != null) {
            for (VideoPlayerTypeInLinux elem: VideoPlayerTypeInLinux.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }
}
