/*
 * Kinds of repaint request, for the main queue, playlists, announces and track history, each
 * carrying an int id that is read through getId.
 */
package com.fm.core.enums;

public enum MyTranslRepainterEventType {
    REPAINT_TOTAL_MAIN_QUEUE(0),
    REPAINT_PLAYLISTS(1),
    REPAINT_ANNOUNCES(2),
    REPAINT_HISTORY_TRACKS(2),
    ;



    private int id;

    MyTranslRepainterEventType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
