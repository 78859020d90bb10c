/*
 * A Serializable pair of strings, a track id and the ident of its real playlist, filled through
 * setters. Two entries are equal only when both strings match, and the hash is built from the same
 * pair.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A track of a complex playlist and the ordinary playlist it really belongs to.
 */
public class PlaylistTracks implements Serializable {

    private String trackId;
    private String realPlaylistIdent;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getRealPlaylistIdent() {
        return realPlaylistIdent;
    }

    public void setRealPlaylistIdent(String realPlaylistIdent) {
        this.realPlaylistIdent = realPlaylistIdent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance compare equal; Objects.equals makes two null ids
        // equal to each other.
        if (!(o instanceof PlaylistTracks)) return false;
        PlaylistTracks that = (PlaylistTracks) o;
        return Objects.equals(getTrackId(), that.getTrackId()) &&
                Objects.equals(getRealPlaylistIdent(), that.getRealPlaylistIdent());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries always share a hash.
        return Objects.hash(getTrackId(), getRealPlaylistIdent());
    }
}
