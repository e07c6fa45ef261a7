/*
 * Parses JSON through the project's GsonTypeAdapter and copies a top-level object into a new
 * mutable HashMap.
 */
package com.lanmenex.smartlife.common.utils;

import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * JSON 对象转 Map（数字按 GsonTypeAdapter 的规则保留整数）；不是对象或解析失败时为 null
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> jsonToMap(String json) {
        try {
            Object value = new GsonTypeAdapter().fromJson(json);
            // A top-level array, string, number or JSON null gives null.
            return value instanceof Map ? new HashMap<>((Map<String, Object>) value) : null;
        } catch (IOException | RuntimeException e) {
            // Read errors and runtime parse errors both end here as null.
            return null;
        }
    }
}
