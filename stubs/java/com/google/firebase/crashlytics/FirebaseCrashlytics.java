// Stand-in for com.google.firebase:firebase-crashlytics. Recorded exceptions go to the log while
// collection is enabled; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    private volatile boolean mCollectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        if (mCollectionEnabled) {
            Log.w(TAG, "Non-fatal exception recorded", throwable);
        }
    }

    /** No crash report survives a run in this stand-in, so the previous run never crashed. */
    public boolean didCrashOnPreviousExecution() {
        return false;
    }
}
