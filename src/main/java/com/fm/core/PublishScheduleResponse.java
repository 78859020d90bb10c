/*
 * A response for publishing a schedule, created already marked successful, with empty data and
 * params objects.
 */
package com.fm.core;

public class PublishScheduleResponse extends BaseResponse
{
    public DataObject data;

    public ParamsObject params;

    public static class DataObject
    {

    }

    public static class ParamsObject
    {

    }

    public PublishScheduleResponse()
    {
        success = 1;

        data = new DataObject();

        params = new ParamsObject();
    }
}
