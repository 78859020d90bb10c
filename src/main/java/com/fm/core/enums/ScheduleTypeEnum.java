/*
 * Four schedule kinds with string names; the two service kinds add "_service" to the main and
 * background names.
 */
package com.fm.core.enums;

public enum ScheduleTypeEnum {
    MAIN_SCHEDULE("main"), BACKGROUND_SCHEDULE("background"), SERVICE_SCHEDULE("main_service"), SERVICE_BACKGROUND_SCHEDULE("background_service");

    private String name;

    ScheduleTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
