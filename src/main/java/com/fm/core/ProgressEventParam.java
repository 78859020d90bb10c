/*
 * Carries a progress event: a type, free text, a percent value and a downloaded byte count, plus a
 * megabyte view of that count. Two static converters move it to and from JSON with a Jackson
 * ObjectMapper. Either converter logs any failure and returns null. The no-argument constructor
 * and setters give Jackson a way to build instances when reading.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.ProgressEventType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;

public class ProgressEventParam implements Serializable
{
    private static final String TAG = ProgressEventParam.class.getName();

    /**
     * Binary megabyte: 1,048,576 bytes.
     */
    private static final long ONE_MB = 1024 * 1024;

    private ProgressEventType progressEventType;
    private String anyText = "";
    private int progressInPercents = 0;

    /**
     * Downloaded bytes counter; see getDownloadedBytesInMb for the value in MB
     */
    private long downloadedBytes = 0;

    // region constructors

    public ProgressEventParam(ProgressEventType progressEventType, String anyText, int progressInPercents, long downloadedBytes)
    {
        this.progressEventType = progressEventType;
        this.anyText = anyText;
        this.progressInPercents = progressInPercents;
        this.downloadedBytes = downloadedBytes;
    }

    public ProgressEventParam()
    {

    }

    // endregion constructors

    // region getters/setters

    public ProgressEventType getProgressEventType()
    {
        return progressEventType;
    }

    public void setProgressEventType(ProgressEventType progressEventType)
    {
        this.progressEventType = progressEventType;
    }

    public String getAnyText()
    {
        return anyText;
    }

    public void setAnyText(String anyText)
    {
        this.anyText = anyText;
    }

    public int getProgressInPercents()
    {
        return progressInPercents;
    }

    public void setProgressInPercents(int progressInPercents)
    {
        this.progressInPercents = progressInPercents;
    }


    public long getDownloadedBytes()
    {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes)
    {
        this.downloadedBytes = downloadedBytes;
    }

    // endregion getters/setters

    public float getDownloadedBytesInMb()
    {
        // Dividing by a double avoids integer division. For example, 1,572,864 bytes gives 1.5.
        // The result is then narrowed to float.
        double resultAsDouble = downloadedBytes / (double) ONE_MB;

        return (float) resultAsDouble;
    }

    /**
     * Returns null when the event is null or writing fails. The failure is logged, not rethrown.
     */
    public static String convertToJsonAsSafe(IAppLogger appLogger, ObjectMapper jacksonMapper, ProgressEventParam progressEventParam)
    {
        String result = null;

        try
        {
            if (progressEventParam != null)
            {
                result = jacksonMapper.writeValueAsString(progressEventParam);
            }
        }
        catch(Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    public static ProgressEventParam convertFromJsonAsSafe(IAppLogger appLogger, ObjectMapper jacksonMapper, String jsonAsStr)
    {
        ProgressEventParam progressEventParam = null;

        try
        {
            // A null or empty string skips parsing and returns null. Malformed JSON is logged and
            // also yields null.
            if (!StringUtils.isEmpty(jsonAsStr))
            {
                progressEventParam = jacksonMapper.readValue(jsonAsStr, ProgressEventParam.class);
            }
        }
        catch(Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }

        return progressEventParam;
    }
}
