/*
 * Records log calls for assertions. Every message from logError and info goes in order into
 * messages, and a non-null throwable from logError goes into errors. Copy-on-write lists let a
 * background thread log while the test reads them.
 */
package com.fm;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The caller's logger in tests: keeps what it is given.
 */
public class TestLogger implements IAppLogger {

    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();

    @Override
    public void logError(String tag, String message, Throwable ex) {
        messages.add(message);
        if (ex != null) {
            errors.add(ex);
        }
    }

    @Override
    public void info(String tag, String message) {
        messages.add(message);
    }
}
