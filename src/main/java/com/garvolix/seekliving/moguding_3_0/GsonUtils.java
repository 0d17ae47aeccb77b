/*
 * Thin static aliases over the inherited fromJson and toJson, plus a list parser that reads a JSON
 * array element by element.
 */
package com.garvolix.seekliving.moguding_3_0;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Gson helpers ({@link com.garvolix.seekliving.util.gosn.GsonUtils}, whose toJson this
 * inherits) plus the bean/list parsers the newer screens call.
 */
public class GsonUtils extends com.garvolix.seekliving.util.gosn.GsonUtils {

    /** One object from JSON text; null for empty or unreadable text. */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** One object from a JSON object text; null for empty or unreadable text. */
    public static <T> T parserJsonToArrayBean(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** A list of objects from a JSON array text; empty for empty or unreadable text. */
    public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Null or whitespace-only text returns the empty list without parsing.
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            // Text whose top level is not an array throws here; once caught, that yields the empty
            // list.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            // Elements are mapped with a new default Gson, not through the inherited fromJson.
            Gson gson = new Gson();
            for (JsonElement element : array) {
                // If one element fails, the elements already mapped stay in the returned list.
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String toJsonString(Object obj) {
        return toJson(obj);
    }

    /**
     * Gives the same result as toJsonString; both just call the inherited toJson.
     */
    public static String bean2json(Object obj) {
        return toJson(obj);
    }
}
