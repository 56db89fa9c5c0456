// Part of the stand-in for the Firebase Realtime Database library: converts between app objects and the
// stored tree, the way Firebase maps them (bean getters/setters and public fields; property name = method
// name without get/set/is, leading capitals lower-cased; integers stored as Long; lists as "0","1",... children).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private ClassMapper() {
    }

    /** App value -> stored form (null, leaf or non-empty node). */
    @SuppressWarnings("unchecked")
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0E18 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        TreeMap<String, Object> node = FirebaseDatabase.newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putIfNotNull(node, String.valueOf(e.getKey()), toStored(e.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<Object>) value) {
                putIfNotNull(node, String.valueOf(i++), toStored(item));
            }
        } else {
            try {
                for (Method m : value.getClass().getMethods()) {
                    String name = getterProperty(m);
                    if (name != null) putIfNotNull(node, name, toStored(m.invoke(value)));
                }
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        putIfNotNull(node, f.getName(), toStored(f.get(value)));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putIfNotNull(Map<String, Object> node, String key, Object value) {
        if (value != null) node.put(key, value);
    }

    private static String getterProperty(Method m) {
        String n = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getReturnType() == void.class || m.getDeclaringClass() == Object.class) return null;
        if (n.startsWith("get") && n.length() > 3) return property(n.substring(3));
        if (n.startsWith("is") && n.length() > 2) return property(n.substring(2));
        return null;
    }

    private static String property(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
            c[i] = Character.toLowerCase(c[i]);
        }
        return new String(c);
    }

    /** Stored node -> keys "0".."n" with no big gaps? (Firebase then returns it as a List.) */
    private static boolean isListLike(Map<String, Object> node) {
        int max = -1;
        for (String k : node.keySet()) {
            Integer i = FirebaseDatabase.asInt(k);
            if (i == null || i < 0) return false;
            max = Math.max(max, i);
        }
        return max < 2 * node.size();
    }

    /** Stored form -> String/Long/Double/Boolean, Map (key order) or List. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> node = (Map<String, Object>) value;
        if (isListLike(node)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                int i = Integer.parseInt(e.getKey());
                while (list.size() < i) list.add(null);
                list.add(toPlain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) {
            map.put(e.getKey(), toPlain(e.getValue()));
        }
        return map;
    }

    /** Stored form -> an object of the given type (a POJO through its no-arg constructor and setters). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Type type) {
        if (value == null) return null;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw == Object.class) return toPlain(value);
        if (raw == String.class) return String.valueOf(toPlain(value));
        if (raw == Boolean.class || raw == boolean.class) return (Boolean) value;
        if (raw == Long.class || raw == long.class) return ((Number) value).longValue();
        if (raw == Integer.class || raw == int.class) return ((Number) value).intValue();
        if (raw == Double.class || raw == double.class) return ((Number) value).doubleValue();
        if (raw == Float.class || raw == float.class) return ((Number) value).floatValue();
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, (String) value);
        Map<String, Object> node = (Map<String, Object>) value;
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                map.put(e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> list = new ArrayList<>();
            for (Object item : node.values()) {
                list.add(convert(item, args != null ? args[0] : Object.class));
            }
            return list;
        }
        try {
            Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object pojo = ctor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                setProperty(pojo, e.getKey(), e.getValue());
            }
            return pojo;
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize " + raw.getName(), e);
        }
    }

    private static void setProperty(Object pojo, String name, Object value) throws Exception {
        for (Method m : pojo.getClass().getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && property(n.substring(3)).equals(name)) {
                Object v = convert(value, m.getGenericParameterTypes()[0]);
                if (v != null || !m.getParameterTypes()[0].isPrimitive()) m.invoke(pojo, v);
                return;
            }
        }
        for (Field f : pojo.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getName().equals(name)) {
                f.set(pojo, convert(value, f.getGenericType()));
                return;
            }
        }
    }
}
