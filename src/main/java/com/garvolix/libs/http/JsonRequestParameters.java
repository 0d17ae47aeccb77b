/*
 * Ordered key-value holder for a JSON request body. The LinkedHashMap keeps insertion order, and a
 * repeated key replaces its value but keeps its first position.
 */
package com.garvolix.libs.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request that is sent as one JSON object: values keep their own type (strings,
 * numbers, lists of models), so a list is sent as a JSON array rather than as text.
 */
public class JsonRequestParameters {

    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Returns the live map, so changes made through it alter these parameters.
     */
    public Map<String, Object> getParamsMap() {
        return params;
    }
}
