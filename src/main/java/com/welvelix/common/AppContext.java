package com.welvelix.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application Context for code that has no Context of its own. The Application sets it
 * once at start, before anything else reads it.
 */
public final class AppContext {
    private static Application sApplication;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static void set(Application application) {
        sApplication = application;
    }

    public static Context get() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnMainUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnMainUiThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }
}
