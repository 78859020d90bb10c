/*
 * Ordinary or complex playlist type with a boxed Integer id, resolved from an Integer by
 * createById.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.ObjectUtils;

public enum PlaylistTypeEnum {
    ORDINARY(0),
    COMPLEX(1),
    ;

    private Integer id;

    PlaylistTypeEnum(Integer id){
        this.id = id;
    }

    public Integer getId(){
        return id;
    }

    public static PlaylistTypeEnum createById(Integer id) {
        PlaylistTypeEnum result = null;
        if (id != null) {
            for (PlaylistTypeEnum elem : PlaylistTypeEnum.values()) {
                // Uses nullSafeEquals rather than == because both sides are Integer objects, and
                // == would compare references. A null input has already returned null before the
                // loop.
                if (ObjectUtils.nullSafeEquals(id, elem.getId())) {
                    result = elem;
                    break;
                }
            }
        }

        return result;
    }
}
