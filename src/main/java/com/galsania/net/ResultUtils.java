/*
 * Typed readers over maps built by JsonUtils. Each returns null when the map or key is missing and
 * casts the raw value unchecked, so a wrong type argument fails only where the caller uses the
 * result. getListBeanFromResult builds on getListFromResult. It maps each element map onto a new
 * bean through the bean's @SetValue fields, and convert adapts numbers and strings.
 */
package com.galsania.net;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 从 JsonUtils.jsonToMap 得到的 Map 中取值
 */
public class ResultUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getFromResult(Map<String, ?> result, String key) {
        // The cast is unchecked, so a mismatch surfaces as ClassCastException at the caller's
        // assignment.
        return result == null ? null : (T) result.get(key);
    }

    public static String getStringFromResult(Map<String, ?> result, String key) {
        Object value = getFromResult(result, key);
        // Non-strings are rendered with String.valueOf, so an Integer 5 gives "5".
        return value == null ? null : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getListFromResult(Map<String, ?> result, String key) {
        Object value = getFromResult(result, key);
        // JsonUtils already produces ArrayList, which is returned as is; any other Collection is
        // copied, and any other value throws ClassCastException.
        if (value == null || value instanceof ArrayList) {
            return (ArrayList<T>) value;
        }
        return new ArrayList<>((Collection<T>) value);
    }

    public static <K, V> Map<K, V> getMapFromResult(Map<String, ?> result, String key) {
        return getFromResult(result, key);
    }

    /**
     * 列表中每个 Map 转成一个 clazz 实例：带 @SetValue 的字段取对应键的值
     */
    public static <T> List<T> getListBeanFromResult(Map<String, ?> result, String key, Class<T> clazz) {
        List<T> beans = new ArrayList<>();
        List<Map<String, ?>> list = getListFromResult(result, key);
        if (list == null) {
            return beans;
        }
        try {
            for (Map<String, ?> item : list) {
                // Needs a no-argument constructor; otherwise the failure is rethrown as
                // IllegalArgumentException naming the class.
                T bean = clazz.getDeclaredConstructor().newInstance();
                // Only fields declared on clazz itself are filled, not inherited ones; unannotated
                // fields and missing or null keys keep their constructor defaults.
                for (Field field : clazz.getDeclaredFields()) {
                    SetValue setValue = field.getAnnotation(SetValue.class);
                    Object value = setValue == null ? null : item.get(setValue.value());
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(bean, convert(value, field.getType()));
                    }
                }
                beans.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
        return beans;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed with intValue, so 3.9 becomes 3; strings are parsed and throw
            // NumberFormatException if they aren't numeric.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        // Other field types get the raw value, and field.set throws IllegalArgumentException if it
        // doesn't fit.
        return value;
    }
}
