/*
 * Network states ONLINE, ONLY_URGENT and OFFLINE, with ids 0 to 2 in declaration order.
 */
package com.fm.core.enums;

public enum NetworkState {
    ONLINE(0),
    ONLY_URGENT(1),
    OFFLINE(2);

    private int id;

    NetworkState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
