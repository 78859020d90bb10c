/*
 * Maps the two content quality levels to lowercase string names and looks a level up by that name.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.ObjectUtils;

public enum QualityOnlyEnum {
    LOW_QUALITY("low"), HIGH_QUALITY("high");

    private String name;

    QualityOnlyEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in declaration order and matches the name exactly, so "high" gives
     * HIGH_QUALITY, while "High" or unknown text gives null.
     */
    public static QualityOnlyEnum createByName(String name) {
        QualityOnlyEnum qualityOnlyEnum = null;
        for (QualityOnlyEnum elem : QualityOnlyEnum.values()) {
            if (ObjectUtils.nullSafeEquals(elem.getName(), name)) {
                qualityOnlyEnum = elem;
                break;
            }
        }
        return qualityOnlyEnum;
    }
}
