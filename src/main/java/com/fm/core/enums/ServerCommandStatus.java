/*
 * Server command lifecycle states, each with an integer id and a display name, plus a lookup by id
 * and a name helper that accepts null.
 */
package com.fm.core.enums;

public enum ServerCommandStatus {
    STATUS_FAILED(-1, "failed")
    , STATUS_NEW(0, "new")
    , STATUS_STARTED(1, "started")
    , STATUS_DONE(2, "done");

    private int id;
    private String name;

    ServerCommandStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The Integer is unboxed in the comparison, so the null check prevents an exception. An id of
     * -1 gives STATUS_FAILED, and an unmatched id gives null.
     */
    public static ServerCommandStatus createById(Integer id) {
        ServerCommandStatus result = null;
        if (id != null) {
            for (ServerCommandStatus elem: ServerCommandStatus.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Falls back to "unknown status" for null, such as the result of createById when it cannot
     * resolve an id.
     */
    public static String getStatusName(ServerCommandStatus serverCommandStatus) {
        String result = "unknown status";
        if (serverCommandStatus != null) {
            result = serverCommandStatus.getName();
        }
        return result;
    }
}
