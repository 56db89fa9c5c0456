// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database).
// An in-memory tree shared by the whole process; listener deliveries are posted to the main Looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private static final Object LOCK = new Object();
    /** The whole database: null (empty) or a node. Nodes are TreeMaps; leaves are String, Number or Boolean. */
    private static Object root = null;
    private static final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        // Path characters are not checked in this stub; the library's getReference throws a
        // DatabaseException for a path that contains '.', '#', '$', '[' or ']'.
        return new DatabaseReference(join("", path));
    }

    // ---- shared tree ----

    static final class Registration {
        final String path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    /** Joins a path and a relative path (slashes allowed), dropping empty segments. */
    static String join(String base, String rel) {
        StringBuilder sb = new StringBuilder(base);
        for (String seg : rel.split("/")) {
            if (seg.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return sb.toString();
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** True when one path is at, under or above the other. */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    static Object childOf(Object node, String path) {
        Object cur = node;
        for (String seg : segments(path)) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(seg);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> out = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** Puts an already-converted value (null removes) at the path; empty nodes are pruned. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(segs[i]), segs, i + 1, value);
        if (child == null) {
            map.remove(segs[i]);
        } else {
            map.put(segs[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Applies path -> value writes as one change and notifies the listeners whose data changed. */
    static void write(Map<String, Object> updates) {
        synchronized (LOCK) {
            List<Registration> hit = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (Registration r : registrations) {
                for (String p : updates.keySet()) {
                    if (related(r.path, p)) {
                        hit.add(r);
                        before.add(copy(childOf(root, r.path)));
                        break;
                    }
                }
            }
            // Overlapping paths in one update are applied one after another in map order here,
            // while the library's updateChildren rejects an update where one path is an ancestor
            // of another with a DatabaseException.
            for (Map.Entry<String, Object> e : updates.entrySet()) {
                root = put(root, segments(e.getKey()), 0, copy(e.getValue()));
            }
            for (int i = 0; i < hit.size(); i++) {
                Object after = copy(childOf(root, hit.get(i).path));
                Object old = before.get(i);
                if (old == null ? after != null : !old.equals(after)) {
                    deliver(hit.get(i), after);
                }
            }
        }
    }

    static void addListener(String path, ValueEventListener listener, boolean keep) {
        Registration r = new Registration(path, listener);
        synchronized (LOCK) {
            if (keep) registrations.add(r);
            deliver(r, copy(childOf(root, path)));
        }
    }

    static void removeListener(String path, ValueEventListener listener) {
        synchronized (LOCK) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.path.equals(path)) {
                    r.active = false;
                    registrations.remove(i);
                }
            }
        }
    }

    private static void deliver(final Registration r, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onDataChange is ever called in this stub; the library also calls
                // onCancelled, for example when security rules deny the read.
                if (r.active) r.listener.onDataChange(new DataSnapshot(r.path, value));
            }
        });
    }
}
