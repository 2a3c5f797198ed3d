// Stand-in for com.google.firebase:firebase-common (FirebaseApp). Holds the application context
// that the other Firebase stand-ins work with; it talks to no server.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sDefaultApp;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Builds the default app from the context alone and reads no options; the real SDK reads its
     * options from resources and returns null when none are found.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefaultApp == null) {
            Context appContext = context.getApplicationContext();
            sDefaultApp = new FirebaseApp(appContext != null ? appContext : context);
        }
        return sDefaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sDefaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return sDefaultApp;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
