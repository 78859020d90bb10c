/*
 * Carries blocking_type as a name string, set to SOFT's name by default. cloneMeAsSafe returns a
 * shallow copy that shares the same string. If cloning throws, it logs the error and returns null,
 * so callers must check the result.
 */
package com.fm.core;

import com.fm.core.enums.BlockingType;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;

public class BaseResponseSettings implements Cloneable, Serializable {

    private static final String TAG = BaseResponseSettings.class.getName();

    public String blocking_type;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone(); // shallow copy
    }

    public BaseResponseSettings() {
        blocking_type = BlockingType.SOFT.getName();
    }

    public BaseResponseSettings cloneMeAsSafe(IAppLogger appLogger) {
        BaseResponseSettings result = null;
        try {
            result = (BaseResponseSettings) this.clone();
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }
}
