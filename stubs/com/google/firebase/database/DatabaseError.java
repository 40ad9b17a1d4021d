/*
 * Stand-in for the Firebase Realtime Database client (not served here). The in-process database
 * never cancels a listener, so no error is ever raised.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
