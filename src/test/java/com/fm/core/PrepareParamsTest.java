/*
 * Checks that the debug label of the current track reads "name - artists" from the test instance,
 * and that it falls back to an empty string instead of throwing when the params, the player track
 * or that player track's inner track is missing.
 */
package com.fm.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PrepareParamsTest {

    @Test
    void trackNameForDebugIsEmptyForAnyMissingLinkOfTheChain() {
        PrepareParams params = PrepareParams.createInstanceForTest();
        assertEquals("track_name1 - artists1", PrepareParams.getCurrTrackNameFtArtistForDebug(params));

        params.currentTrack.setPlayerTrack(new PlayerTrack()); // a player track without its track yet
        assertEquals("", PrepareParams.getCurrTrackNameFtArtistForDebug(params));
        params.currentTrack.setPlayerTrack(null);
        assertEquals("", PrepareParams.getCurrTrackNameFtArtistForDebug(params));
        assertEquals("", PrepareParams.getCurrTrackNameFtArtistForDebug(null));
    }
}
