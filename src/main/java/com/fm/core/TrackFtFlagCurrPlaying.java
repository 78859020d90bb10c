/*
 * Pairs a TotalMainQTrack with a flag that says whether that track is the one now playing. Both
 * fields can be changed through setters, and the object can be serialized.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class TrackFtFlagCurrPlaying implements Serializable {
    private TotalMainQTrack totalMainQTrack;
    private boolean currPlaying = false;

    public TrackFtFlagCurrPlaying() {

    }

    public TrackFtFlagCurrPlaying(TotalMainQTrack totalMainQTrack, boolean currPlaying) {
        this.totalMainQTrack = totalMainQTrack;
        this.currPlaying = currPlaying;
    }


    public TotalMainQTrack getTotalMainQTrack() {
        return totalMainQTrack;
    }

    public void setTotalMainQTrack(TotalMainQTrack totalMainQTrack) {
        this.totalMainQTrack = totalMainQTrack;
    }

    public boolean isCurrPlaying() {
        return currPlaying;
    }

    public void setCurrPlaying(boolean currPlaying) {
        this.currPlaying = currPlaying;
    }


    /**
     * Two wrappers are equal only when they are of the exact same class, their flags match and
     * their tracks are equal by Objects.equals. A null track therefore equals only another null
     * track.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackFtFlagCurrPlaying that = (TrackFtFlagCurrPlaying) o;
        return currPlaying == that.currPlaying &&
                Objects.equals(totalMainQTrack, that.totalMainQTrack);
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares. Changing either field while the object
        // is a hash key or set member leaves it in the wrong bucket.
        return Objects.hash(totalMainQTrack, currPlaying);
    }

}
