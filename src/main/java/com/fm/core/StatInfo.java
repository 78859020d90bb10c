/*
 * Counts of total and cached items; notCached is derived once at construction, e.g. total 10 and
 * cached 4 give 6.
 */
package com.fm.core;

import java.io.Serializable;

public class StatInfo implements Serializable {
    public long total = 0;
    public long cached = 0;
    public long notCached = 0;

    public StatInfo(long total, long cached) {
        this.total = total;
        this.cached = cached;
        this.notCached = this.total - this.cached;
    }

    public StatInfo() {
    }
}
