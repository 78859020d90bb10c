/*
 * A width and a height, both doubles that start at 0 and are set one by one. Instances with equal
 * values are equal and share a hash.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Parameters of a player-process command; equality and hash use all its values.
 */
public class SetSizesCmdParam implements Serializable {

    private double width;
    private double height;

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSizesCmdParam)) {
            return false;
        }
        SetSizesCmdParam that = (SetSizesCmdParam) o;
        // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which agrees
        // with the Double hash codes used in hashCode.
        return Double.compare(getWidth(), that.getWidth()) == 0
                && Double.compare(getHeight(), that.getHeight()) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getWidth(), getHeight());
    }
}
