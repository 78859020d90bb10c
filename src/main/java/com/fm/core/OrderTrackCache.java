/*
 * Keeps tracks in a HashMap keyed by each track's identifier, and every read and write locks on
 * that map so threads sharing one cache see consistent contents. Adding a track whose identifier
 * is already present replaces the earlier entry, so the cache holds at most one track per
 * identifier.
 */
package com.fm.core;

import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderTrackCache implements Serializable {

    private HashMap<String, PlaylistBaseTrack> map = new HashMap<>();

    public PlaylistBaseTrack getTrack(final String trackIdent) {
        PlaylistBaseTrack track = null;
        // A null or empty identifier returns null without taking the lock.
        if (!StringUtils.isEmpty(trackIdent)) {
            synchronized (map) {
                track = map.get(trackIdent);
            }
        }
        return track;
    }

    public void clear() {
        synchronized (map) {
            map.clear();
        }
    }

    public void add(final List<PlaylistBaseTrack> tracks) {
        synchronized (map) {
            for (PlaylistBaseTrack pbt : tracks) {
                map.put(pbt.getTrackIdent(), pbt);
            }
        }
    }

    public List<PlaylistBaseTrack> getTracks() {
        List<PlaylistBaseTrack> tracks = null;
        synchronized (map) {
            // Copies the values under the lock, so the caller gets a list it can iterate while
            // other threads keep changing the map.
            tracks = new ArrayList<>(map.values());
        }
        return tracks;
    }

    public void add(final PlaylistBaseTrack pbt) {
        synchronized (map) {
            map.put(pbt.getTrackIdent(), pbt);
        }
    }

    public void remove(final String trackIdent) {
        synchronized (map) {
            map.remove(trackIdent);
        }
    }

    public int size() {
        int size = 0;
        synchronized (map) {
            size = map.size();
        }
        return size;
    }

}
