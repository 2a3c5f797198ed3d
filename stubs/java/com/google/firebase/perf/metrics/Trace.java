// Stand-in for com.google.firebase:firebase-perf (Trace): times the span between start and stop
// and logs it instead of uploading it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String mName;
    private long mStartTime = -1;

    public Trace(String name) {
        mName = name;
    }

    public void start() {
        if (mStartTime >= 0) {
            Log.w(TAG, "Trace '" + mName + "' has already started, should not start again!");
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (mStartTime < 0) {
            Log.w(TAG, "Trace '" + mName + "' has not been started so unable to stop!");
            return;
        }
        Log.d(TAG, "Trace '" + mName + "' took " + (SystemClock.elapsedRealtime() - mStartTime) + " ms");
    }
}
