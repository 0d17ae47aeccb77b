/*
 * Holds string key-value pairs in a HashMap.
 */
package com.garvolix.libs.http;

import java.util.HashMap;
import java.util.Map;

public class MapStringResult {
    Map<String, String> mMap;

    public MapStringResult() {
        mMap = new HashMap<String, String>();
    }

    /**
     * Returns null when the key was never set.
     */
    public String getValue(String key) {
        return mMap.get(key);
    }

    /**
     * Setting an existing key replaces its earlier value.
     */
    public void setValue(String key, String value) {
        mMap.put(key, value);
    }
}
