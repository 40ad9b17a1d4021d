/*
 * Stand-in for the Firebase client's FirebaseApp, which no registry here serves. The database
 * stand-in beside it keeps its data in this process, so there is no project to configure.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        // The context is ignored. The real method reads the project's options from resources.
        return DEFAULT;
    }
}
