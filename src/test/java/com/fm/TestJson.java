/*
 * Builds the tests' ObjectMapper. It reads and writes fields of any visibility but no getters,
 * setters or creators, and it does not fail on JSON properties the target class lacks.
 */
package com.fm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The caller's Jackson mapper as the README sets it up: fields, not getters, and unknown
 * properties ignored.
 */
public class TestJson {

    public static ObjectMapper mapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Setting ALL to NONE first switches every accessor off, so the FIELD line that follows
        // leaves fields as the only kind in use.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}
