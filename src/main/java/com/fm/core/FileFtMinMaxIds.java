/*
 * Serializable bundle of a log file with a min id, a max id, a count of records to send and a list
 * of playing-log ids. isEmpty reports whether the bundle is complete.
 */
package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileFtMinMaxIds implements Serializable {

    private File logFile = null;
    private Long minId = null;
    private Long maxId = null;
    private Integer countRecsToSend = null;
    /**
     * Starts as an empty list; the getter hands out this same list, and the setter can replace it,
     * even with null.
     */
    private List<Long> playingLogIds = new ArrayList<Long>();

    public Integer getCountRecsToSend() {
        return countRecsToSend;
    }
    public void setCountRecsToSend(Integer countRecsToSend) {
        this.countRecsToSend = countRecsToSend;
    }
    public List<Long> getPlayingLogIds() {
        return playingLogIds;
    }
    public void setPlayingLogIds(List<Long> playingLogIds) {
        this.playingLogIds = playingLogIds;
    }
    public File getLogFile() {
        return logFile;
    }
    public void setLogFile(File logFile) {
        this.logFile = logFile;
    }
    public Long getMinId() {
        return minId;
    }
    public void setMinId(Long minId) {
        this.minId = minId;
    }
    public Long getMaxId() {
        return maxId;
    }
    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }
    /**
     * True unless all four fields are non-null and the id list is non-empty; for example, a file
     * with ids 1 and 10 and a count of 10 but an empty list still counts as empty.
     */
    public boolean isEmpty(){
        boolean empty = true;
        if(this.logFile!=null && minId!=null && maxId!=null && countRecsToSend!=null && !CollectionUtilsFm.isEmpty(playingLogIds)) {
            empty = false;
        }
        return empty;
    }
}
