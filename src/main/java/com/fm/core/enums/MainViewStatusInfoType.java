/*
 * Kinds of status information shown in the main view, as plain constants with no id or name field.
 */
package com.fm.core.enums;

public enum MainViewStatusInfoType {
    STATUS_DATE,
    STATUS_IP,
    STATUS_DISK,
    STATUS_NETWORK,
    STATUS_UPDATE,
    STATUS_PLAYER_STAT,
    STATUS_UP_TIME
}
