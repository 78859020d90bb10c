/*
 * Four track-saving operation kinds, each tied to a fixed integer id from 0 to 3 in declaration
 * order.
 */
package com.fm.core.enums;

public enum SaveTrackOperation {
    STO_LOADED(0), STO_TRACK_WITH_LOADING_ERROR(1), STO_TRACK_IS_NOT_LOADED_WO_ERRORS(2), STO_CHECK(3);

    private int id;

    SaveTrackOperation(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
