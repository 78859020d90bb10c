/*
 * Pairs a player process state with a millisecond time recorded for its last answer; both fields
 * are mutable and stay null and 0 until set.
 */
package com.fm.core;

public class PlayerProcessStateDescrFtLastUpdTime
{
    private PlayerProcessStateDescr playerProcessStateDescr = null;

    private long lastAnswerTimeMs = 0L;

    public PlayerProcessStateDescr getPlayerProcessStateDescr() {
        return playerProcessStateDescr;
    }

    public void setPlayerProcessStateDescr(PlayerProcessStateDescr playerProcessStateDescr) {
        this.playerProcessStateDescr = playerProcessStateDescr;
    }

    public long getLastAnswerTimeMs() {
        return lastAnswerTimeMs;
    }

    public void setLastAnswerTimeMs(long lastAnswerTimeMs) {
        this.lastAnswerTimeMs = lastAnswerTimeMs;
    }
}
