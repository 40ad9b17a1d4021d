/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here.
 * It keeps one tree in this process, shared by every getInstance(): each node is a map of child
 * keys, and every write replaces the maps along its path instead of changing them, so the
 * children that a listener watches can be compared before and after the write.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Turns beans into maps through their getters, and maps back into beans through setters. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    /**
     * This is one instance with no FirebaseApp check. The real getInstance throws when the default
     * app was never initialized.
     */
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<ChildEventListener, Query> listeners = new LinkedHashMap<>();
    private Object root;
    private long pushes;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Collections.<String>emptyList()).child(path);
    }

    /** A key that no other push of this tree has, and that sorts after the earlier ones. */
    synchronized String pushKey() {
        // The keys come from a hex counter, for example -0000000000000001 and then
        // -0000000000000002. Real push IDs combine a timestamp with random characters.
        return String.format(Locale.ROOT, "-%016x", ++pushes);
    }

    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = put(root, path, 0, value == null ? null : MAPPER.convertValue(value, Object.class));
        for (Map.Entry<ChildEventListener, Query> listener : listeners.entrySet()) {
            List<String> watched = listener.getValue().path;
            tell(listener.getKey(), listener.getValue(), children(before, watched), children(root, watched));
        }
    }

    /** Registers the listener and hands it every existing child, in the query's order. */
    synchronized void listen(Query query, ChildEventListener listener) {
        listeners.put(listener, query);
        tell(listener, query, Collections.emptyMap(), children(root, query.path));
    }

    synchronized void unlisten(ChildEventListener listener) {
        listeners.remove(listener);
    }

    /** Posts to the main thread, as the real client does, each child that differs between old and now. */
    private void tell(ChildEventListener listener, Query query, Map<String, Object> old, Map<String, Object> now) {
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                DataSnapshot removed = new DataSnapshot(child.getKey(), child.getValue());
                mainThread.post(() -> listener.onChildRemoved(removed));
            }
        }
        String previous = null;
        // onChildMoved is never called, unlike in the real client. A change that moves a child in
        // the order arrives only as onChildChanged.
        for (Map.Entry<String, Object> child : query.sorted(now)) {
            Object was = old.get(child.getKey());
            if (!child.getValue().equals(was)) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                String after = previous;
                mainThread.post(() -> {
                    if (was == null) listener.onChildAdded(snapshot, after);
                    else listener.onChildChanged(snapshot, after);
                });
            }
            previous = child.getKey();
        }
    }

    /** A copy of node with value at path; a node left with no children is removed. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        Map<String, Object> copy = new TreeMap<>(node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap());
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }
}
