/*
 * Loaded track count and total size for one playlist identifier, compared by value.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class TotalLoadedInfo implements Serializable {
    public static final String NOT_USED_TRACKS_IDENT = "NOT_USED_TRACKS";

    public String playlistIdent;
    public int count = 0;
    public long size = 0;

    public TotalLoadedInfo(String playlistIdent, int count, long size) {
        this.playlistIdent = playlistIdent;
        this.count = count;
        this.size = size;
    }

    /**
     * Uses an exact class check, so subclass instances never equal this type; since the fields are
     * public and mutable and feed hashCode, changing them after putting an instance in a hash
     * collection makes it unfindable.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TotalLoadedInfo that = (TotalLoadedInfo) o;
        return count == that.count &&
                size == that.size &&
                Objects.equals(playlistIdent, that.playlistIdent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(playlistIdent, count, size);
    }
}
