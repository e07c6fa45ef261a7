/*
 * Recursively turns an org.json tree into plain Java collections. toMap walks an object's keys and
 * toValue descends into nested objects and arrays, so any depth ends up as HashMap and ArrayList
 * around org.json's own scalars. mapToJsonStr goes the other way through JSONObject.
 */
package com.galsania.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 与 Map 互转：对象转 HashMap，数组转 ArrayList，数字保持 Integer/Long/Double
 */
public class JsonUtils {

    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        // Throws JSONException unless the text is a JSON object, for example a top-level array.
        return toMap(new JSONObject(json));
    }

    public static String mapToJsonStr(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so such a key is present in the map with a null value.
        return value == JSONObject.NULL ? null : value;
    }
}
