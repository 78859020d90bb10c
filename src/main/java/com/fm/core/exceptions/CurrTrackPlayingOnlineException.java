/*
 * Checked exception whose message is the class name, plus a colon and the caller's text when
 * given.
 */
package com.fm.core.exceptions;

public class CurrTrackPlayingOnlineException extends Exception{
    private static final String DESCR = "CurrTrackPlayingOnlineException";

    public CurrTrackPlayingOnlineException() {
        super(DESCR);
    }

    public CurrTrackPlayingOnlineException(String msg_){
        super(DESCR + ": " + msg_);
    }
}
