/*
 * Groups the player contract: int content-type constants, a SourceBuilder that is given a Player,
 * the Player itself, the PlayerStatePI enum and the PlayerListener callbacks. A Player receives
 * its listener through setListener. The listener interface carries callbacks for loading,
 * completion, state changes with a MediaSegment, errors and release. Most Player methods declare
 * throws Throwable, so callers must handle arbitrary failures.
 */
package com.fm.core.interfaces;

import com.fm.core.MediaSegment;
import com.fm.core.PrepareParams;
import com.fm.core.ViewContainer;
import com.fm.libcore4all.core.interfaces.RunnableWithParam;

public interface PlayerInterfaces {
    /**
     * Constants of the same kind as Player.getContentType returns: -1 marks unknown and the others
     * run from 0 to 2.
     */
    int CONTENT_TYPE_UNKNOWN = -1;
    int CONTENT_TYPE_AUDIO = 0;
    int CONTENT_TYPE_VIDEO = 1;
    int CONTENT_TYPE_KARAOKE = 2;

    public interface SourceBuilder {
        void buildSources(Player player);

        void cancel();
    }

    public interface Player {
        void setListener(PlayerListener thePlayerListener);

        void play() throws Throwable;

        void pause() throws Throwable;

        void seek(long currentPosition) throws Throwable;

        void setAutoPlay(boolean value);

        /**
         * Preparation hands its outcome to a RunnableWithParam of Boolean instead of returning it,
         * so callers receive the result through the handler.
         */
        void prepareWithParams(PrepareParams params, RunnableWithParam<Boolean> completionCallbackHandler) throws Throwable;

        void release() throws Throwable;

        int getContentType();

        PlayerInterfaces.PlayerStatePI getPlayerState() throws Throwable;

        boolean isReady();

        boolean isPlaying() throws Throwable;

        boolean isCrossFadeSupported();

        /**
         * Both arguments are in milliseconds, and isCrossFadeSupported above lets callers ask
         * first.
         */
        void fadeOut(long startTimeMsec, long fadeDurationMsec) throws Throwable;

        long getPositionMsec() throws Throwable;

        long getDurationMsec() throws Throwable;

        void setMute(boolean value) throws Throwable;

        void setVolume(float volume);

        void setLayout(ViewContainer.ViewGroup view);

        ViewContainer.View getView();

        MediaSegment getCurrentSegment() throws Throwable;

        void applyNewSoundOptionsToAllActivePlayers() throws Throwable;

        void sendFlagToReCreateSepProcPlayerAsSafe(boolean value);

        boolean isPlayerAliveForSP() throws Throwable;

        void setNullForInnerParams() throws Throwable;
    }

    /**
     * Each constant carries its own int id, including the negative codes -100 and -1 besides 0 to
     * 3. getId returns that id rather than ordinal(), so STATE_MINUS_1 gives -1 although its
     * ordinal is 5.
     */
    enum PlayerStatePI {
        STATE_UNLOADED(0), STATE_PLAYING(1), STATE_PAUSED(2), STATE_PLAYING_FINISHED(3), STATE_MINUS_100(-100), STATE_MINUS_1(-1);

        private int id;

        PlayerStatePI(int playerState) {
            id = playerState;
        }

        public int getId() {
            return id;
        }

    }

    public interface PlayerListener {
        void onLoaded(boolean autoPlay);

        void onCompleted();

        /**
         * State changes also pass the duration and the current MediaSegment, and this callback,
         * like onRelease, may throw.
         */
        void onPlayerChangeState(PlayerInterfaces.PlayerStatePI state, long toDurationMsec, MediaSegment segment) throws Throwable;

        /**
         * Receives the PrepareParams that were in use, the error, and a flag about adding a fatal
         * error event.
         */
        void onError(PrepareParams params, Throwable e, boolean addFatalErrorEvent);

        void onRelease(Player thePlayer) throws Throwable;
    }
}
