/*
 * Unchecked exception with one fixed message; callers need not declare it.
 */
package com.fm.core.exceptions;

public class PrivateSessionNotInitializedException extends RuntimeException {
    public PrivateSessionNotInitializedException() {
        super("PrivateSession not initialized");
    }
}
