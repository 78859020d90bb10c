package com.fm.core.enums;

/**
 * Тип сообщений, которые могут показываться пользователю через соответствующий UI-механизм.
 * */
public enum ApplicationAlertsType {

    /**
     * Ids match the ordinals here, but callers get the value through getId.
     */
    TYPE_WARNING(0),
    TYPE_ERROR(1),
    TYPE_INFO(2);

    private int id;

    ApplicationAlertsType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
