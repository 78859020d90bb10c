/*
 * Checked exception that throwing methods must declare; its message is the class name, plus a
 * colon and caller text when given.
 */
package com.fm.core.exceptions;

public class NeedToBreakThreadForDownloadOrderTrackException extends Exception{
    private static final String DESCR = "NeedToBreakThreadForDownloadOrderTrackException";

    public NeedToBreakThreadForDownloadOrderTrackException() {
        super(DESCR);
    }

    public NeedToBreakThreadForDownloadOrderTrackException(String msg_){
        super(DESCR + ": " + msg_);
    }
}
