/*
 * Wraps a RunnableWithParam<Boolean> so that calling run passes the boolean on and stops any
 * Throwable from leaving the call. A caught Throwable goes to the logger when one was given, and
 * otherwise is converted to text and printed to standard output.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.RunnableWithParam;
import com.fm.libcore4all.utils.ConvertUtils;

public class RunnableAsSafeBool {

    private static final String TAG = RunnableAsSafeBool.class.getName();

    private IAppLogger appLogger;


    private RunnableWithParam<Boolean> runnable;

    public RunnableAsSafeBool(IAppLogger appLogger, RunnableWithParam<Boolean> runnable) {
        this.appLogger = appLogger;
        this.runnable = runnable;
    }


    /**
     * A null runnable makes this do nothing.
     */
    public void run(boolean result) {
        try {
            if (runnable != null) {
                runnable.run(result);
            }
        }
        catch (Throwable ex) {
            if (appLogger != null) {
                appLogger.logError(TAG, "", ex);
            }
            else {
                System.out.println(this.getConvertUtils().convertThrowableToString(ex));
            }
        }
    }


    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }



}
