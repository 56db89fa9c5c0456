// Part of the stand-in for the Firebase Realtime Database library: converts between app objects and the
// stored tree, the way Firebase maps them (a bean's getters and setters; property name = method name without
// get/set, leading capitals lower-cased).
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private ClassMapper() {
    }

    /** App value -> stored form: a leaf (String, Boolean, Number), a node of a map's entries or a bean's properties, or null when empty. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) return value;
        Map<?, ?> entries = value instanceof Map ? (Map<?, ?>) value : properties(value);
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : entries.entrySet()) {
            Object stored = toStored(e.getValue());
            if (stored != null) node.put(String.valueOf(e.getKey()), stored);
        }
        return node.isEmpty() ? null : node;
    }

    private static Map<String, Object> properties(Object bean) {
        Map<String, Object> properties = new HashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (m.getName().startsWith("get") && m.getName().length() > 3 && m.getParameterTypes().length == 0
                        && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                    properties.put(property(m.getName().substring(3)), m.invoke(bean));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not serialize " + bean.getClass().getName(), e);
        }
        return properties;
    }

    private static String property(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
            c[i] = Character.toLowerCase(c[i]);
        }
        return new String(c);
    }

    /** Stored form -> the leaf, or a Map in key order. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            map.put(e.getKey(), toPlain(e.getValue()));
        }
        return map;
    }

    /** Stored form -> a String, or a bean built through its no-arg constructor and setters. */
    @SuppressWarnings("unchecked")
    static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == String.class) return String.valueOf(toPlain(value));
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Method m : type.getMethods()) {
                Object stored = m.getName().startsWith("set") && m.getParameterTypes().length == 1
                        ? ((Map<String, Object>) value).get(property(m.getName().substring(3))) : null;
                if (stored != null) m.invoke(bean, convert(stored, m.getParameterTypes()[0]));
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize " + type.getName(), e);
        }
    }
}
