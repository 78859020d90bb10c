/*
 * Base shape of a server response: an int success flag, error message and code that default to
 * empty strings, and settings that default to a new BaseResponseSettings. getAsJson serializes the
 * whole object, including subclass fields, and on failure logs the error and returns a fixed
 * plain-text message that is not JSON.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private static final String TAG = BaseResponse.class.getName();

    public int success;
    public String errmess;
    public String errcode;
    public BaseResponseSettings settings;

    public BaseResponse() {
        errmess = "";
        errcode = "";
        settings = new BaseResponseSettings();
    }

    public String getAsJson(ObjectMapper jacksonMapper, IAppLogger iAppLogger) {
        String result = "";
        try {
            result = jacksonMapper.writeValueAsString(this);
        } catch (Throwable ex) {
            iAppLogger.logError(TAG, "", ex);
            result = "response saved to json failed";
        }
        return result;
    }
}
