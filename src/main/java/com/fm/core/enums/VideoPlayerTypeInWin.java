/*
 * Video player choices for Windows; it matches the Linux set at ids 0 and 1 and adds
 * VLC_VIDEO_PLAYER_IN_SERVER_PROCESS at id 2.
 */
package com.fm.core.enums;

public enum VideoPlayerTypeInWin {
    VLC_VIDEO_PLAYER_SEPAR_THREADS(0), JFX_VIDEO_PLAYER(1), VLC_VIDEO_PLAYER_IN_SERVER_PROCESS(2);
    private int id;

    VideoPlayerTypeInWin(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Works like VideoPlayerTypeInLinux.createById; null or an id outside 0 to 2 returns null.
     */
    public static VideoPlayerTypeInWin createById(Integer id) {
        VideoPlayerTypeInWin result = null;
        if (id != null) {
            for (VideoPlayerTypeInWin elem: VideoPlayerTypeInWin.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

}
