/*
 * Holds the quality settings for one media category: a map from each quality level to a string
 * value, plus three chosen levels (a default, one stored through currValueBySS and one set by the
 * server). getActualQuality picks the level in effect: the server value first, then currValueBySS,
 * then the default, with UNDEFINED counting as not set. getMappedActualQuality makes the same
 * choice and pairs the level with its mapped string. clone is shallow, so a copy and its source
 * share one map.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

/**
 * Class for manipulating the quality parameters of any media category.
 */
public class QualityOptionsForOneCategory implements Serializable, Cloneable {


    /**
     * The getter returns this map itself and the setter stores the given reference, so changes
     * made through either are seen by this object.
     */
    private HashMap<ContentQualityEnum, String> qualitiesMapper = new HashMap<>();
    private ContentQualityEnum defaultValue = ContentQualityEnum.UNDEFINED;
    private ContentQualityEnum currValueBySS = ContentQualityEnum.UNDEFINED;
    /**
     * When not UNDEFINED, this value overrides both currValueBySS and defaultValue.
     */
    private ContentQualityEnum currValueByServ = ContentQualityEnum.UNDEFINED; //set by server


    public HashMap<ContentQualityEnum, String> getQualitiesMapper() {
        return qualitiesMapper;
    }

    public void setQualitiesMapper(HashMap<ContentQualityEnum, String> qualitiesMapper) {
        this.qualitiesMapper = qualitiesMapper;
    }


    public ContentQualityEnum getDefaultValue() {
        return defaultValue;
    }


    /**
     * If the server value is UNDEFINED and currValueBySS holds a level, that level is returned; if
     * both are UNDEFINED, defaultValue is returned, and it is itself UNDEFINED until
     * setDefaultValue is called.
     */
    public ContentQualityEnum getActualQuality() {
        ContentQualityEnum result = defaultValue;

        if (currValueByServ != ContentQualityEnum.UNDEFINED) {
            result = currValueByServ;
        }
        else if (currValueBySS != ContentQualityEnum.UNDEFINED) {
            result = currValueBySS;
        }

        return result;
    }


    /**
     * Repeats the choice made in getActualQuality instead of calling it, so any change to the
     * priority order has to be made in both methods.
     */
    public QualityFtMappedVal getMappedActualQuality() throws Throwable {
        ContentQualityEnum resultAsEnum = defaultValue;

        if (currValueByServ != ContentQualityEnum.UNDEFINED) {
            resultAsEnum = currValueByServ;
        }
        else if (currValueBySS != ContentQualityEnum.UNDEFINED) {
            resultAsEnum = currValueBySS;
        }

        return getMappedQualityValueByQuality(resultAsEnum);
    }






    public QualityFtMappedVal getMappedQualityValueByQuality(ContentQualityEnum contentQualityEnum) throws Throwable {
        // HashMap.get gives null for a level with no entry, and that null is passed into the
        // result unchanged.
        String mappedVal = qualitiesMapper.get(contentQualityEnum);
        return new QualityFtMappedVal(contentQualityEnum, mappedVal);
    }



    public void setDefaultValue(ContentQualityEnum defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ContentQualityEnum getCurrValueBySS() {
        return currValueBySS;
    }

    public void setCurrValueBySS(ContentQualityEnum currValueBySS) {
        this.currValueBySS = currValueBySS;
    }

    public ContentQualityEnum getCurrValueByServ() {
        return currValueByServ;
    }

    public void setCurrValueByServ(ContentQualityEnum currValueByServ) {
        this.currValueByServ = currValueByServ;
    }


    /**
     * Shallow copy: the qualities map is shared with the source.
     */
    @Override
    public QualityOptionsForOneCategory clone() throws CloneNotSupportedException {
        return (QualityOptionsForOneCategory) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QualityOptionsForOneCategory)) return false;
        QualityOptionsForOneCategory that = (QualityOptionsForOneCategory) o;
        // Enums are compared with ==, and the map is compared by content, so two objects with
        // equal maps and the same three levels are equal.
        return Objects.equals(getQualitiesMapper(), that.getQualitiesMapper()) && getDefaultValue() == that.getDefaultValue() && getCurrValueBySS() == that.getCurrValueBySS() && getCurrValueByServ() == that.getCurrValueByServ();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getQualitiesMapper(), getDefaultValue(), getCurrValueBySS(), getCurrValueByServ());
    }
}
