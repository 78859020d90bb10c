/*
 * Stages logged while an order is handled, from receiving the command to a successful or
 * unsuccessful play. Each stage has a long id from 0 to 9 in declaration order.
 */
package com.fm.core.enums;

public enum OrderLogStageEnum {

    ORDER_LOG_STAGE_RECEIVE_CMD(0L),
    ORDER_LOG_STAGE_GET_ORDER_TRACK_INFO(1L),
    ORDER_LOG_MAKE_DOWNLOAD_QUEUE(2L),
    ORDER_LOG_DOWNLOAD_PROCESS(3L),
    ORDER_LOG_MAKE_ORDER_QUEUE(4L),
    ORDER_LOG_MAKE_TOTAL_QUEUE(5L),
    ORDER_LOG_STAGE_BEFORE_MAKE_PARAMS(6L),
    ORDER_LOG_STAGE_AFTER_MAKE_PARAMS(7L),
    ORDER_LOG_STAGE_PLAY_SUCCESS(8L),
    ORDER_LOG_STAGE_PLAY_UN_SUCCESS(9L),
    ;

    private long id;

    OrderLogStageEnum(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns null for any id outside 0..9. The long parameter matches the long id field, so no
     * narrowing is involved.
     */
    public static OrderLogStageEnum createById(long id) {
        OrderLogStageEnum result = null;
        for (OrderLogStageEnum elem : OrderLogStageEnum.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
