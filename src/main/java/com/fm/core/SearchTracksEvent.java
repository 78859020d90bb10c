/*
 * Carries a search text and an optional progress callback. The no-argument and text-only
 * constructors leave the callback null, so code that reads getiFindTracksProgress must allow for
 * null; setters can replace both values later.
 */
package com.fm.core;

import com.fm.core.interfaces.IFindTracksProgress;

import java.io.Serializable;

public class SearchTracksEvent implements Serializable {

    private String textToFind;
    private IFindTracksProgress iFindTracksProgress;


    public SearchTracksEvent() {
    }

    public SearchTracksEvent(String textToFind, IFindTracksProgress iFindTracksProgress) {
        this.textToFind = textToFind;
        this.iFindTracksProgress = iFindTracksProgress;
    }

    public SearchTracksEvent(String textToFind) {
        this.textToFind = textToFind;
    }


    public String getTextToFind() {
        return textToFind;
    }

    public void setTextToFind(String textToFind) {
        this.textToFind = textToFind;
    }

    public IFindTracksProgress getiFindTracksProgress() {
        return iFindTracksProgress;
    }

    public void setiFindTracksProgress(IFindTracksProgress iFindTracksProgress) {
        this.iFindTracksProgress = iFindTracksProgress;
    }
}
