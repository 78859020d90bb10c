/*
 * Bundles a playlist map with a cover updater into one serializable event object, built either by
 * the two-argument constructor or by the no-argument one followed by the setters.
 */
package com.fm.core;

import com.fm.core.interfaces.ICoverUpdater;

import java.io.Serializable;
import java.util.HashMap;

public class ImageDownloaderEvent implements Serializable {

    private HashMap<String, AnyPlaylistForScheduleEdit> playlists; // hashmap key= ident

    private ICoverUpdater iCoverUpdater;

    /**
     * Leaves both fields null until the setters are called.
     */
    public ImageDownloaderEvent() {
    }

    public ImageDownloaderEvent(HashMap<String, AnyPlaylistForScheduleEdit> playlists, ICoverUpdater iCoverUpdater) {
        // The caller's map reference is kept as is, so later changes to that map show through
        // getPlaylists.
        this.playlists = playlists;
        this.iCoverUpdater = iCoverUpdater;
    }

    public HashMap<String, AnyPlaylistForScheduleEdit> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(HashMap<String, AnyPlaylistForScheduleEdit> playlists) {
        this.playlists = playlists;
    }

    public ICoverUpdater getiCoverUpdater() {
        return iCoverUpdater;
    }

    public void setiCoverUpdater(ICoverUpdater iCoverUpdater) {
        this.iCoverUpdater = iCoverUpdater;
    }
}
