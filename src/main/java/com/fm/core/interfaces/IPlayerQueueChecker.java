/*
 * Checks two kinds of track list, AnyScheduleQueueTrack and PlayerTrack. Each list method returns
 * a list of the same element type it receives, and a separate method tests whether one PlayerTrack
 * is available.
 */
package com.fm.core.interfaces;

import com.fm.core.AnyScheduleQueueTrack;
import com.fm.core.PlayerTrack;

import java.util.List;

public interface IPlayerQueueChecker {
    List<AnyScheduleQueueTrack> checkAnyScheduleQueueTracks(List<AnyScheduleQueueTrack> anyScheduleQueueTracks);

    List<PlayerTrack> checkPlayerTracks(List<PlayerTrack> playerTracks);

    boolean isTrackAvailable(PlayerTrack playerTrack);
}
