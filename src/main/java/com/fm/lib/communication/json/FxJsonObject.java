/*
 * Bridges org.json and Jackson. Jackson first reads the JSON into a Map and passes it to the
 * delegating constructor. On writing, @JsonValue makes Jackson write the toMap result instead of
 * the bean.
 */
package com.fm.lib.communication.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * A JSONObject that can be a field of a Serializable class. Through Jackson it is read from and
 * written as a plain JSON object (its keys and values), as a server command's values arrive.
 */
public class FxJsonObject extends JSONObject implements Serializable {

    public FxJsonObject() {
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public FxJsonObject(Map<String, Object> map) {
        super(map);
    }

    @JsonValue
    @Override
    public Map<String, Object> toMap() {
        // The map returned here is what Jackson writes in place of this object.
        return super.toMap();
    }
}
