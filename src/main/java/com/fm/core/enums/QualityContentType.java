/*
 * Splits content by audio or video and by announce or not, with ids 0 to 3. Helpers list all
 * values and resolve a constant from an id.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.ConvertUtils;

import java.util.List;

public enum QualityContentType {
    AUDIO_NOT_ANNOUNCES(0),
    VIDEO_NOT_ANNOUNCES(1),
    AUDIO_ANNOUNCES(2),
    VIDEO_ANNOUNCES(3);

    private int id;

    QualityContentType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Protected static hook returning the ConvertUtils instance that getAllValuesAsList uses to
     * turn values() into a list.
     */
    protected static ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    public static List<QualityContentType> getAllValuesAsList() {
        return getConvertUtils().convertArrayToList(QualityContentType.values());
    }

    /**
     * Returns null for a null id or for any id outside 0..3. The null check comes first because id
     * is unboxed in the comparison.
     */
    public static QualityContentType createById(Integer id) {
        QualityContentType result = null;
        if(id != null) {
            for(QualityContentType elem : QualityContentType.values()) {
                if (elem.getId() == id) {
                    result = elem;
                    break;
                }
            }
        }
        return result;
    }
}
