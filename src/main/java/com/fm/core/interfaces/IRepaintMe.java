/*
 * Two parameterless hooks, startResize and repaintMe, each of which may throw any Throwable.
 */
package com.fm.core.interfaces;

public interface IRepaintMe {
    void startResize() throws Throwable;
    void repaintMe() throws Throwable;
}
