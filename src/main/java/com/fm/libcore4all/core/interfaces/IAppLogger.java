/*
 * Two logging calls, each taking a tag, which the classes shown set to their class name. The error
 * call also carries an optional throwable.
 */
package com.fm.libcore4all.core.interfaces;

/**
 * The application's logger; the platform app hands in its implementation.
 */
public interface IAppLogger {

    /**
     * Logs an error; ex may be null, and the method is also used for plain messages.
     */
    void logError(String tag, String message, Throwable ex);

    void info(String tag, String message);
}
