/*
 * A response that starts as successful (success = 1), with empty placeholder data and params
 * objects and the empty error fields from BaseResponse.
 */
package com.fm.core;

public class ChangeScheduleResponse extends BaseResponse {

    public DataObject data;
    public ParamsObject params;

    public ChangeScheduleResponse() {
        super();
        this.success = 1;
        this.data = new DataObject();
        this.params = new ParamsObject();
    }

    public static class DataObject {

    }

    public static class ParamsObject {

    }

}
