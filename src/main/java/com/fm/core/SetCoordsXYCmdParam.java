/*
 * Parameter holding a point of two coordinates, starting at (0.0, 0.0), compared and hashed by
 * that point alone.
 */
package com.fm.core;

import com.fm.libcore4all.core.PointFM;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class SetCoordsXYCmdParam implements Serializable {


    /**
     * setPointFM accepts null, and equals and hashCode then compare and hash null.
     */
    private PointFM pointFM = new PointFM(0.0, 0.0);

    /**
     * Overridable accessor for the shared ConvertUtils instance.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public PointFM getPointFM() {
        return pointFM;
    }

    public void setPointFM(PointFM pointFM) {
        this.pointFM = pointFM;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetCoordsXYCmdParam)) {
            return false;
        }
        SetCoordsXYCmdParam that = (SetCoordsXYCmdParam) o;
        return Objects.equals(getPointFM(), that.getPointFM());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPointFM());
    }
}
