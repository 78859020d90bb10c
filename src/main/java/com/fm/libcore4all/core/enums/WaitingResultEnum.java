package com.fm.libcore4all.core.enums;

/**
 * How a bounded wait ended.
 */
public enum WaitingResultEnum {
    /**
     * What was waited for happened before the time was up.
     */
    FINISHED_BEFORE_MAX_TIME,
    /**
     * The whole time passed.
     */
    MAX_TIME_FINISHED
}
