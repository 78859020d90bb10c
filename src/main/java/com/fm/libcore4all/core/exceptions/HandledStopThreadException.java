/*
 * A checked exception carrying only a message, so callers must declare or catch it.
 */
package com.fm.libcore4all.core.exceptions;

/**
 * Thrown inside a worker loop when its worker was asked to stop.
 */
public class HandledStopThreadException extends Exception {

    public HandledStopThreadException(String message) {
        super(message);
    }
}
