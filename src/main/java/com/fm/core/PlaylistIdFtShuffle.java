/*
 * Plain mutable holder pairing a playlist id with a shuffle flag; the id starts as null and the
 * flag as false until set.
 */
package com.fm.core;

public class PlaylistIdFtShuffle {
    ///region fields
    private String playlistId;
    private boolean shuffle;
    ///endregion fields


    ///region get/set
    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }
    ///endregion get/set

}
