/*
 * A Serializable value object pairing a ContentQualityEnum with a mapped quality string. It is
 * built either empty and then filled through the setters, or whole through the two-argument
 * constructor. Equality and hash both use the pair, so it can serve as a key in maps and sets.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;

import java.io.Serializable;
import java.util.Objects;

/**
 * Качество трека плейера: перечисление и сопоставленное значение
 *
 */
public class QualityFtMappedVal implements Serializable, Cloneable {
    
    /**
     * Both the enum and the mapped string take part in equality, so equal enums with different
     * mapped strings are not equal.
     */
    private ContentQualityEnum contentQualityEnum;
    private String mappedQuality;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public QualityFtMappedVal() {
    }

    /**
     * Stores both values as given; either may be null.
     */
    public QualityFtMappedVal(ContentQualityEnum contentQualityEnum, String mappedQuality) {
        this.contentQualityEnum = contentQualityEnum;
        this.mappedQuality = mappedQuality;
    }

    /**
     * Возвращает качество, как перечисление
     * @return {@link com.fm.core.enums.ContentQualityEnum }
     */
    public ContentQualityEnum getContentQualityEnum() {
        return contentQualityEnum;
    }

    public void setContentQualityEnum(ContentQualityEnum contentQualityEnum) {
        this.contentQualityEnum = contentQualityEnum;
    }

    /**
     * Возвращает значение mapped quality
     * @return строка с сопоставленным значением качества
     */
    public String getMappedValue() {
        return mappedQuality;
    }

    public void setMappedQuality(String mappedQuality) {
        this.mappedQuality = mappedQuality;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QualityFtMappedVal)) return false;
        QualityFtMappedVal that = (QualityFtMappedVal) o;
        // Enum values are compared by identity; a null enum equals only another null.
        return getContentQualityEnum() == that.getContentQualityEnum() &&
                Objects.equals(getMappedValue(), that.getMappedValue());
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses; a null field adds 0 to the hash, so an
        // empty instance always hashes to the same value.
        return Objects.hash(getContentQualityEnum(), getMappedValue());
    }
}
