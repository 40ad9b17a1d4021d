/*
 * Stand-in for the Firebase Realtime Database client (not served here): one child's key and its
 * stored value, read back into a class through its no-argument constructor and setters.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        // A failed conversion here throws Jackson's IllegalArgumentException, not the real
        // DatabaseException.
        return FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }
}
