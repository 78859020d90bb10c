/*
 * Two doubles that start at 0 unless given to the constructor. They have no setters after
 * construction, and equal coordinates make equal points.
 */
package com.fm.libcore4all.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A point or a size: x and y.
 */
public class PointFM implements Serializable {

    private double x;
    private double y;

    public PointFM() {
    }

    public PointFM(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointFM)) return false;
        PointFM that = (PointFM) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, in line
        // with the Double hashes that Objects.hash uses.
        return Double.compare(getX(), that.getX()) == 0 && Double.compare(getY(), that.getY()) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getX(), getY());
    }
}
