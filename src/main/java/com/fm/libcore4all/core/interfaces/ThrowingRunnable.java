/*
 * The only method is run, which may throw anything, including Errors.
 */
package com.fm.libcore4all.core.interfaces;

/**
 * An action that may throw anything; RunnableAsSafe and AsyncRXTask catch what it throws.
 */
@FunctionalInterface
public interface ThrowingRunnable {

    void run() throws Throwable;
}
