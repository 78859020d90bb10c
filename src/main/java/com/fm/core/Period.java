/*
 * Holds one scheduled span with a start, an end, a shuffle flag and its playlist entries, plus
 * helpers that sort spans by start and make a deep copy. The copy goes through the setters, so an
 * end of 0 in the source becomes Schedule.DAY_END_TIME in the copy. Each playlist entry is copied
 * with PlaylistInScheduleEdit.cloneAsSafe.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Period implements Serializable, Cloneable {

    private final static String TAG = Period.class.getName();

    private long from;
    private long to;

    private boolean shuffle = false;

    /**
     * Left null by the no-argument constructor until setPlaylists is called.
     */
    private List<PlaylistInScheduleEdit> playlists;

    public Period() { }

    public Period(final long from, final long to, final List<PlaylistInScheduleEdit> playlists) {
        this.from = from;
        this.to = to;
        this.playlists = playlists;
    }

    public Period(final long from,
                  final long to,
                  final boolean shuffle,
                  final List<PlaylistInScheduleEdit> playlists) {
        this.from = from;
        this.to = to;
        this.shuffle = shuffle;
        this.playlists = playlists;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(final long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        // A to of 0 is stored as 86400 (Schedule.DAY_END_TIME). The constructors bypass this
        // setter, so a 0 passed there stays 0.
        if (to == 0) to = Schedule.DAY_END_TIME;
        this.to = to;
    }

    public List<PlaylistInScheduleEdit> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(final List<PlaylistInScheduleEdit> playlists) {
        this.playlists = playlists;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(final boolean shuffle) {
        this.shuffle = shuffle;
    }

    /**
     * Sorts the given list in place by ascending start and returns that same list, not a new one.
     */
    public static ArrayList<Period> sortByFrom(final ArrayList<Period> periods) {
        Collections.sort(periods, new Comparator<Period>() {
            public int compare(final Period o1, final Period o2) {
                return (int)(o1.getFrom() - o2.getFrom());
            }
        });
        return periods;
    }

    public Period cloneAsSafe(final IAppLogger appLogger) {
        final Period period = new Period();
        try {
            // Going through setTo here means a source end of 0 is stored as Schedule.DAY_END_TIME
            // in the copy.
            period.setFrom(this.getFrom());
            period.setTo(this.getTo());
            period.setShuffle(this.isShuffle());
            final List<PlaylistInScheduleEdit> listCloned = new ArrayList<>();
            // If playlists is null, size() throws, and the catch below leaves the copy with its
            // start, end and shuffle set but its playlists still null.
            for (int i = 0; i < this.getPlaylists().size(); i++) {
                listCloned.add(PlaylistInScheduleEdit.cloneAsSafe(
                        appLogger,
                        this.getPlaylists().get(i)
                ));
            }
            period.setPlaylists(listCloned);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return period;
    }

}
