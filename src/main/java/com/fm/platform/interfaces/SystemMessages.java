/*
 * Shows a message with a title, a body, a MessageType and a Runnable callback. MessageType has
 * four values, NONE, INFORMATION, WARNING and ERROR.
 */
package com.fm.platform.interfaces;

public interface SystemMessages {

    void showSystemMessage(String titleTxt, String mainTxt, MessageType messageType, Runnable callbackCode);

    public static enum MessageType {
        NONE, INFORMATION, WARNING, ERROR
    }

}
