/*
 * Groups four player and network flags recorded alongside several order-log stages: network
 * presence, pause, block and stop. Each flag is a nullable Boolean, so a snapshot can leave any of
 * them unknown. Equality and hashing compare all four values, so two snapshots match only when
 * every flag lines up, nulls included.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

public class OrderLogPlayerStates implements Serializable {
    private Boolean inetPresent = null;
    private Boolean playerPause = null;
    private Boolean playerBlocked = null;
    private Boolean playerStopped = null;

    public Boolean getInetPresent() {
        return inetPresent;
    }

    public void setInetPresent(Boolean inetPresent) {
        this.inetPresent = inetPresent;
    }

    public Boolean getPlayerPause() {
        return playerPause;
    }

    public void setPlayerPause(Boolean playerPause) {
        this.playerPause = playerPause;
    }

    public Boolean getPlayerBlocked() {
        return playerBlocked;
    }

    public void setPlayerBlocked(Boolean playerBlocked) {
        this.playerBlocked = playerBlocked;
    }

    public Boolean getPlayerStopped() {
        return playerStopped;
    }

    public void setPlayerStopped(Boolean playerStopped) {
        this.playerStopped = playerStopped;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderLogPlayerStates)) return false;
        OrderLogPlayerStates that = (OrderLogPlayerStates) o;
        // Objects.equals treats two nulls as equal but null and false as different, so an unset
        // flag never matches a false one.
        return Objects.equals(getInetPresent(), that.getInetPresent()) &&
                Objects.equals(getPlayerPause(), that.getPlayerPause()) &&
                Objects.equals(getPlayerBlocked(), that.getPlayerBlocked()) &&
                Objects.equals(getPlayerStopped(), that.getPlayerStopped());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getInetPresent(), getPlayerPause(), getPlayerBlocked(), getPlayerStopped());
    }

}
