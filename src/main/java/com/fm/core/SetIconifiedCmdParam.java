/*
 * Parameter carrying one iconified flag, false by default, with equality and hash based only on
 * that flag.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class SetIconifiedCmdParam  implements Serializable {

    private boolean iconified = false;

    /**
     * Overridable accessor that returns the shared ConvertUtils instance.
     */
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public boolean isIconified() {
        return iconified;
    }

    public void setIconified(boolean iconified) {
        this.iconified = iconified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetIconifiedCmdParam)) {
            return false;
        }
        SetIconifiedCmdParam that = (SetIconifiedCmdParam) o;
        return isIconified() == that.isIconified();
    }

    @Override
    public int hashCode() {
        return Objects.hash(isIconified());
    }
}
