/*
 * Log-sending reasons, each with an id and a separate priority that orders them differently: USER
 * has priority 0, REQUEST 1 and CRASH 2.
 */
package com.fm.core.enums;

public enum SendLogsType {
    REQUEST(0, 1), USER(1, 0), CRASH(2, 2)
    ;

    private int id;
    private int priority;

    SendLogsType(int id, int priority) {
        this.id = id;
        this.priority = priority;
    }

    public int getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Matches the constant name without regard to case, so "crash" gives CRASH; null or unknown
     * text returns null.
     */
    public static SendLogsType createByName(String s) {
        SendLogsType result = null;
        if (s != null) {
            for (SendLogsType elem: SendLogsType.values()) {
                if (elem.toString().equalsIgnoreCase(s)) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }
}
