/*
 * Numbers content quality levels from -1 for UNDEFINED to 3, converts ids back to constants and
 * can pick one at random.
 */
package com.fm.core.enums;

import java.util.Random;

public enum ContentQualityEnum {

    UNDEFINED(-1),
    ORIG_LOW(0),
    ORIG_HIGH(1),
    NORM_LOW(2),
    NORM_HIGH(3);

    private int id;

    ContentQualityEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Unlike most lookups here, a null or unknown id yields UNDEFINED rather than null, so callers
     * always get a constant.
     */
    public static ContentQualityEnum createById(Integer id) {
        ContentQualityEnum result = UNDEFINED;
        if (id != null)
        {
            for (ContentQualityEnum elem : ContentQualityEnum.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Picks uniformly among all five constants, UNDEFINED included, using a new Random on each
     * call.
     */
    public static ContentQualityEnum getRandomValue() {
        ContentQualityEnum[] values = ContentQualityEnum.values();
        return values[new Random().nextInt(values.length)];
    }


}
