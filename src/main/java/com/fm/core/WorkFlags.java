/*
 * Serializable record of the last successful work: when data was last sent, the last main and
 * background publication ids, and the last announce update time, plus an id. Values are boxed
 * Longs and Strings that equals compares by value through Objects.equals, with hashCode over the
 * same five fields.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings("ALL")

public class WorkFlags implements Serializable {

    /**
     * Left null by the constructor, so a new instance has no id until setId runs.
     */
    private Long id;

    private Long lastSuccessSendingLocalTimeMs;

    private String lastSuccessMainPublicationId;
    private String lastSuccessBackgroundPublicationId;

    private Long lastSuccessLastAnnounceUpdateTimeMs;



    /**
     * Starts both times at 0 and both publication ids as empty strings, so a fresh instance has no
     * null among these four fields. The setters still accept null, so readers cannot assume
     * non-null values after a set.
     */
    public WorkFlags() {
        this.lastSuccessSendingLocalTimeMs = 0L;
        this.lastSuccessMainPublicationId = "";
        this.lastSuccessBackgroundPublicationId = "";
        this.lastSuccessLastAnnounceUpdateTimeMs = 0L;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLastSuccessSendingLocalTimeMs() {
        return lastSuccessSendingLocalTimeMs;
    }

    public void setLastSuccessSendingLocalTimeMs(Long lastSuccessSendingLocalTimeMs) {
        this.lastSuccessSendingLocalTimeMs = lastSuccessSendingLocalTimeMs;
    }

    public Long getLastSuccessLastAnnounceUpdateTimeMs() {
        return lastSuccessLastAnnounceUpdateTimeMs;
    }

    public void setLastSuccessLastAnnounceUpdateTimeMs(Long lastSuccessLastAnnounceUpdateTimeMs) {
        this.lastSuccessLastAnnounceUpdateTimeMs = lastSuccessLastAnnounceUpdateTimeMs;
    }

    public String getLastSuccessMainPublicationId() {
        return lastSuccessMainPublicationId;
    }

    public void setLastSuccessMainPublicationId(String lastSuccessMainPublicationId) {
        this.lastSuccessMainPublicationId = lastSuccessMainPublicationId;
    }

    public String getLastSuccessBackgroundPublicationId() {
        return lastSuccessBackgroundPublicationId;
    }

    public void setLastSuccessBackgroundPublicationId(String lastSuccessBackgroundPublicationId) {
        this.lastSuccessBackgroundPublicationId = lastSuccessBackgroundPublicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // WorkFlags even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        WorkFlags workFlags = (WorkFlags) o;
        // Compares the boxed Longs by value, so two separately boxed equal times still match.
        return Objects.equals(id, workFlags.id) &&
                Objects.equals(lastSuccessSendingLocalTimeMs, workFlags.lastSuccessSendingLocalTimeMs) &&
                Objects.equals(lastSuccessLastAnnounceUpdateTimeMs, workFlags.lastSuccessLastAnnounceUpdateTimeMs) &&
                Objects.equals(lastSuccessMainPublicationId, workFlags.lastSuccessMainPublicationId) &&
                Objects.equals(lastSuccessBackgroundPublicationId, workFlags.lastSuccessBackgroundPublicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, lastSuccessSendingLocalTimeMs, lastSuccessLastAnnounceUpdateTimeMs, lastSuccessMainPublicationId, lastSuccessBackgroundPublicationId);
    }
}
