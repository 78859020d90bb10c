/*
 * Names the player's queues, OVER_IMPORTANT_QUEUE through PREV_QUEUE, with int ids 0 to 12 in
 * declaration order. No lookup by id exists here.
 */
package com.fm.core.enums;

public enum  PrivacyQueueEnum {

    OVER_IMPORTANT_QUEUE(0),
    ORDERS_QUEUE(1),
    ADVERTS_QUEUE_INTERRUPTED(2),
    ADVERTS_QUEUE_NO_INTERRUPTED(3),
    ONE_USER_CLICK_QUEUE(4),
    ONE_RECOVER_QUEUE_MAIN(5),
    USER_QUEUE(6),
    SCHEDULED_QUEUE(7),
    SILENCE_QUEUE(8),
    ONE_RECOVER_QUEUE_BACK_VIDEO(9),
    ADVERT_BACK_VIDEO_WO_SOUND_QUEUE(10),
    BACK_VIDEO_QUEUE(11),
    PREV_QUEUE(12)
    ;


    private int id;

    PrivacyQueueEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
