/*
 * Its run may throw anything, so callers must catch Throwable.
 */
package com.fm.libcore4all.core.interfaces;

/**
 * A callback with one value.
 */
@FunctionalInterface
public interface RunnableWithParam<T> {

    void run(T param) throws Throwable;
}
