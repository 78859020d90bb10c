/*
 * Thin wrappers that pass values between Jackson and org.json. An object is written to text by the
 * caller's mapper and parsed into a JSONObject, and text or a JSONObject is read back into a class
 * by the same mapper. Because the mapper is always passed in, its visibility and unknown-property
 * settings decide which fields take part.
 */
package com.fm.libcore4all.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.json.JSONObject;

/**
 * Jackson conversions to and from JSONObject and text.
 */
public class JsonUtils {

    public static final JSONObject EMPTY_JSON_OBJECT = new JSONObject();

    private static final JsonUtils INSTANCE = new JsonUtils();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public JSONObject convertToJsonObject(ObjectMapper jacksonMapper, Object object) throws Exception {
        return new JSONObject(jacksonMapper.writeValueAsString(object));
    }

    public Object createByJson(ObjectMapper jacksonMapper, String json, Class<?> cls) throws Exception {
        return jacksonMapper.readValue(json, cls);
    }

    public Object createByJson(ObjectMapper jacksonMapper, JSONObject json, Class<?> cls) throws Exception {
        return createByJson(jacksonMapper, json.toString(), cls);
    }

    public boolean isNotNullAndNotEmptyJsonObject(JSONObject json) {
        return json != null && !json.isEmpty();
    }

    /**
     * Indented JSON text for logs.
     */
    public StringBuilder convertJsonObjectToFineStr(JSONObject json) {
        // The argument 4 indents each nesting level by four spaces.
        return new StringBuilder(json.toString(4));
    }
}
