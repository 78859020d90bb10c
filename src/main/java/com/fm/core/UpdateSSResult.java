/*
 * Result of an update step: the list of file names to delete and whether files were actually
 * updated.
 */
package com.fm.core;

import java.util.List;

public class UpdateSSResult {

    /**
     * Starts as null, not an empty list, so readers must check for null before iterating.
     */
    private List<String> filesToDel = null;
    private boolean ssFilesWasUpdatedReally = false;

    public UpdateSSResult() {
    }

    public List<String> getFilesToDel() {
        return filesToDel;
    }

    public void setFilesToDel(List<String> filesToDel) {
        this.filesToDel = filesToDel;
    }

    public boolean isSsFilesWasUpdatedReally() {
        return ssFilesWasUpdatedReally;
    }

    public void setSsFilesWasUpdatedReally(boolean ssFilesWasUpdatedReally) {
        this.ssFilesWasUpdatedReally = ssFilesWasUpdatedReally;
    }
}
