/*
 * Categories of playlist kept in memory: order, announces, main schedule or other, with ids 0 to
 * 3.
 */
package com.fm.core.enums;

public enum PlaylistInMemManageType {
    ORDER(0),
    ANNOUNCES(1),
    MAIN_SCHEDULE(2),
    OTHER(3)
    ;

    private int id;

    PlaylistInMemManageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
