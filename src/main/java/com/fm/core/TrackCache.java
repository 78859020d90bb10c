/*
 * Lookup of playlist tracks by their identifier, shared between threads; every operation locks the
 * map instance, and since that reference is never reassigned here the lock stays the same.
 */
package com.fm.core;

import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackCache implements Serializable {
    private volatile HashMap<String, PlaylistBaseTrack> map = new HashMap<>();

    public TrackCache() {

    }

    /**
     * An empty identifier gives null without locking; otherwise null means the track is not
     * cached.
     */
    public PlaylistBaseTrack getTrack(String trackIdent) {
        PlaylistBaseTrack result = null;
        if (! StringUtils.isEmpty(trackIdent)) {
            synchronized (map) {
                result = map.get(trackIdent);
            }
        }
        return result;
    }

    public void clear() {
        synchronized (map) {
            map.clear();
        }

    }

    /**
     * Adds the whole list under one lock, so readers see none or all of it; a later track with the
     * same identifier replaces an earlier one.
     */
    public void add(List<PlaylistBaseTrack> tracks) {
        synchronized (map) {
            for (PlaylistBaseTrack track : tracks) {
                map.put(track.getTrackIdent(), track);
            }
        }

    }

    /**
     * Returns a copy of the values, so iterating it needs no lock and later cache changes do not
     * affect it.
     */
    public List<PlaylistBaseTrack> getTracks() {
        List<PlaylistBaseTrack> result = null;
        synchronized (map) {
            result = new ArrayList<>(map.values());
        }

        return result;
    }


    public void add(PlaylistBaseTrack track) {
        synchronized (map) {
            map.put(track.getTrackIdent(),track);
        }
    }


    public void remove(String trackIdent) {
        synchronized (map) {
            map.remove(trackIdent);
        }
    }

    public int size() {
        int result = 0;

        synchronized (map) {
            result = map.size();
        }

        return result;
    }
}
