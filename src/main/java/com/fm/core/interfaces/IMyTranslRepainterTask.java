/*
 * Adds a MyTranslRepainterEvent to a list, at the start of the list when isToBeginOfList is true.
 */
package com.fm.core.interfaces;

import com.fm.core.MyTranslRepainterEvent;

public interface IMyTranslRepainterTask {
    void addEvent(MyTranslRepainterEvent event, boolean isToBeginOfList);
}
