/*
 * Wraps one MainViewPlayerInfo as a serializable command parameter. Equality and hash code depend
 * only on that player info, so two parameters holding equal infos, or both holding null, are
 * equal.
 */
package com.fm.core;

import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings({"ClassHasNoToStringMethod", "ClassWithTooManyMethods"})

public class UpdatePlayerInfoCmdParam implements Serializable {

    private MainViewPlayerInfo playerInfo;

    public UpdatePlayerInfoCmdParam() {
    }

    // Returns the instance ConvertUtils.getInstance provides; being protected, a subclass can
    // override it to supply another instance.
    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    public MainViewPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(MainViewPlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdatePlayerInfoCmdParam)) return false;
        UpdatePlayerInfoCmdParam that = (UpdatePlayerInfoCmdParam) o;
        // Delegates to MainViewPlayerInfo.equals through Objects.equals.
        return Objects.equals(getPlayerInfo(), that.getPlayerInfo());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPlayerInfo());
    }
}
