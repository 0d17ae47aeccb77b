// Stand-in for blankj utilcode's GsonUtils: JSON to and from objects with Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
