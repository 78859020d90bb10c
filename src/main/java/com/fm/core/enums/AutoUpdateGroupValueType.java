/*
 * Marks an auto-update group value as default or modified, with the ids 0 and 1.
 */
package com.fm.core.enums;

public enum AutoUpdateGroupValueType {

    DEFAULT(0),
    MODIFIED(1);

    private int id;

    private AutoUpdateGroupValueType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Takes a Long and compares its intValue, so null gives null and a value past int range is
     * truncated first; e.g. 4294967297 becomes 1 and yields MODIFIED.
     */
    public static AutoUpdateGroupValueType createById(Long id) {
        AutoUpdateGroupValueType result = null;
        if (id != null) {
            for(AutoUpdateGroupValueType elem : AutoUpdateGroupValueType.values()) {
                if (elem.getId() == id.intValue()) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }
}
