/*
 * Lifecycle contract for a provider of player processes. It covers init and inited checks split
 * into audio and video, starting a new player when needed, forcing all processes closed,
 * collecting logs into a file path, and executing lists of inter-process commands.
 * startNewPlayerIfNeed takes a ThreadSleepBreaker and returns a boolean. The close method and the
 * isInited and isEnable queries declare no exception.
 */
package com.fm.core.interfaces;

import com.fm.core.InterProcessCmdFtResults;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;

import java.util.List;

public interface ISPPlayerProvider {
    void init() throws Throwable;

    boolean isInited();

    boolean isInitedAudio();

    boolean isInitedVideo();

    boolean startNewPlayerIfNeed(ThreadSleepBreaker threadSleepBreaker) throws Throwable;

    void closeAllPlayerProcessesForceAsSafe();

    void collectLogsBySPPlayers(String mediaLogFilePath) throws Throwable;

    void writeDebugInfoAboutPlayersToLog(IAppLogger logger) throws Throwable;

    void execCmdsByPlayerProcessAsSafe(List<InterProcessCmdFtResults> interProcessCmdFtResultsList) throws Throwable;

    boolean isEnableToInitAudioPlayers();

    boolean isEnableToInitVideoPlayers();
}
