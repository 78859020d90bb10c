/*
 * A single call that applies new sound options to all players.
 */
package com.fm.core.interfaces;

public interface ISoundApplier {

	void applyNewSoundOptionsToAllPlayers();

}
