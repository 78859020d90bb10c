/*
 * Four parameterless refresh calls, for the main queue, playlists, announces and track history,
 * each declared to throw Throwable.
 */
package com.fm.core.interfaces;

public interface IMainViewPresenter {

	void updateTotalMainQueueInFormsInBackThread() throws Throwable;

	void updatePlaylistsInBackThread() throws Throwable;

	void updateAnnouncesInBackThread() throws Throwable;

	void updateTracksHistoryInBackThread() throws Throwable;

}
