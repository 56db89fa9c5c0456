// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database library).
// Holds a private copy of the data at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(FirebaseDatabase.join(path, e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        if (path.isEmpty()) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DataSnapshot child(String pathString) {
        return new DataSnapshot(FirebaseDatabase.join(path, pathString), FirebaseDatabase.childOf(value, FirebaseDatabase.join("", pathString)));
    }

    public Object getValue() {
        return ClassMapper.toPlain(value);
    }

    /**
     * Only String and beans convert here. Any stored value becomes its text for String, while the
     * real Firebase throws for non-string values.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(ClassMapper.convert(value, valueType));
    }
}
