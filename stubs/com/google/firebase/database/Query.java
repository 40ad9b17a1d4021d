/*
 * Stand-in for the Firebase Realtime Database client (not served here): a node of the
 * in-process tree, read in the order of one child value.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String path) {
        // A path like a/b is read as one key here, where the real client follows it down. A second
        // orderBy is not rejected either.
        return new Query(database, this.path, path);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    /**
     * The children ordered as the real database does: by the value of the orderBy child, where
     * missing comes first, then false, true, numbers, text and objects; ties by key.
     */
    List<Map.Entry<String, Object>> sorted(Map<String, Object> children) {
        List<Map.Entry<String, Object>> list = new ArrayList<>(children.entrySet());
        list.sort((a, b) -> {
            int order = compare(value(a), value(b));
            // Ties use plain string order, whereas the real database sorts integer keys first, in
            // numeric order.
            return order != 0 ? order : a.getKey().compareTo(b.getKey());
        });
        return list;
    }

    private Object value(Map.Entry<String, Object> child) {
        return orderBy != null && child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
    }

    private static int compare(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        return value instanceof String ? 3 : 4;
    }
}
