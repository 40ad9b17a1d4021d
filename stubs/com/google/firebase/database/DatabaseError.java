/*
 * Stand-in for the Firebase Realtime Database client (not served here). The in-process database
 * never cancels a listener, so no error is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    public Exception toException() {
        return new Exception("The listener was cancelled.");
    }
}
