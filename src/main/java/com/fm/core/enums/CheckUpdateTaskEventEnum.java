/*
 * Lists update check events, each with an id and a gravity order read through separate getters.
 */
package com.fm.core.enums;

public enum CheckUpdateTaskEventEnum {

    CHECK_UPDATE_WITH_STRONG_UPD_SCHEDULES(0, 0),
    CHECK_UPDATE_URGENT(1, 1),
    PLAYER_UPDATE(2, 2),
    CHECK_UPDATE(3, 3),
    REQUEST_TO_CHANGE_CONTENT_QUALITY(4, 4);

    private int id;
    /**
     * Equal to id for every constant declared here; e.g. PLAYER_UPDATE has 2 for both, yet each
     * number is read through its own getter.
     */
    private int gravityOrder;

    private CheckUpdateTaskEventEnum(int id, int gravityOrder) {
        this.id = id;
        this.gravityOrder = gravityOrder;
    }

    public int getId() {
        return id;
    }

    public int getGravityOrder() {
        return gravityOrder;
    }

}
