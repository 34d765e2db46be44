/*
 * Null-safe emptiness checks for maps, collections and lists, plus a reflective test of whether
 * every field declared on an object's own class holds null.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EmptyUtils {
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Only fields declared on the runtime class are read, not inherited ones. A null object counts
     * as all-null. Primitive fields come back boxed and so are never null, which means any
     * primitive field makes the result false. A field that cannot be read is logged and treated as
     * null.
     */
    public static boolean areAllFieldsNull(Object obj) {
        if (obj == null) {
            return true;
        }
        Class<?> cls = obj.getClass();
        boolean z = true;
        for (Field field : cls.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                if (field.get(obj) != null) {
                    z = false;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    public static boolean isListEmpty(List<Object> list) {
        return list == null || list.size() == 0;
    }
}
