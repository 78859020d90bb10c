/*
 * Mirrors the libvlc player states numbered 0 to 7. It converts an int state back to a constant
 * and checks by id whether a state is present in a list.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.util.Iterator;
import java.util.List;

public enum LibVlcState {
    libvlc_NothingSpecial(0), // = 0
    libvlc_Opening(1),        // = 1
    libvlc_Buffering(2),      // = 2
    libvlc_Playing(3),        // = 3
    libvlc_Paused(4),         // = 4
    libvlc_Stopped(5),        // = 5
    libvlc_Ended(6),          // = 6
    libvlc_Error(7);           // = 7

    private int id;

    LibVlcState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null, not a default, for any id outside 0..7.
     */
    public static LibVlcState createById(int id) {
        LibVlcState result = null;
        for (LibVlcState elem : LibVlcState.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }

    /**
     * Returns false when the list is null or empty or when the state to check is null, so callers
     * need not guard either argument. Otherwise it compares ids and stops at the first match.
     */
    public static boolean isPresentStateInList(List<LibVlcState> stateList, LibVlcState stateToCheck) {
        boolean result = false;
        if (CollectionUtilsFm.isEmpty(stateList) || (stateToCheck == null)) {
            return result;
        }

        // Elements are dereferenced without a null check, so the list must not contain null.
        for (LibVlcState elem: stateList) {
            if (elem.getId() == stateToCheck.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
