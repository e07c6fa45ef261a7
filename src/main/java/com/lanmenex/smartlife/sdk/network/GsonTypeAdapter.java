/*
 * Reads arbitrary JSON into plain Java values, lists and insertion-ordered maps, recursing into
 * arrays and objects. Whole numbers stay integers rather than becoming doubles. Writing is handed
 * to Gson's default Object adapter unchanged.
 */
package com.lanmenex.smartlife.sdk.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map<String, Object> 解析：整数保持为 int/long，不转成 double
 */
public class GsonTypeAdapter extends TypeAdapter<Object> {

    private final TypeAdapter<Object> delegate = new Gson().getAdapter(Object.class);

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // Recursion handles nested values, and a key repeated within one object keeps
                    // the later value.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Every number is read as a double first and then narrowed. For example, 3.5 stays
                // a Double, 7 becomes Integer 7, and 3000000000 equals its long but not its int,
                // so it returns as a Long.
                double number = in.nextDouble();
                long longValue = (long) number;
                if (number != longValue) {
                    return number;
                }
                if (longValue == (int) longValue) {
                    return (int) longValue;
                }
                return longValue;
            case BOOLEAN:
                return in.nextBoolean();
            default:
                // Reached for a JSON null value, which nextNull consumes so the result is null.
                in.nextNull();
                return null;
        }
    }
}
