/*
 * Carries one visibility flag, false until set; two instances are equal exactly when their flags
 * match.
 */
package com.fm.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Parameters of a player-process command; equality and hash use all its values.
 */
public class SetVisibilityCmdParam implements Serializable {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetVisibilityCmdParam)) {
            return false;
        }
        SetVisibilityCmdParam that = (SetVisibilityCmdParam) o;
        // The flag is the only state, so equality and the boxed-flag hash below always agree.
        return isVisible() == that.isVisible();
    }

    @Override
    public int hashCode() {
        return Objects.hash(isVisible());
    }
}
