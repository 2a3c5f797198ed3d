/*
 * Tracks whether the app is in the foreground for the ad code, both by a direct importance query
 * and by relaying process-level lifecycle events to registered listeners. A lazily created
 * singleton registers itself with ProcessLifecycleOwner in init. After that, each process resume
 * or pause is passed to every listener in registration order.
 */
package com.velvotra.core;

import android.app.ActivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.List;

public class AdsAppStateController implements DefaultLifecycleObserver {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdsAppStateController gInstance;

    private static final ThLog gDebug = ThLog.createCommonLogger("AdsAppStateController");
    private final List<AppStateChangeListener> mListeners = new ArrayList<>();

    public static AdsAppStateController getInstance() {
        if (gInstance == null) {
            synchronized (AdsAppStateController.class) {
                if (gInstance == null) {
                    gInstance = new AdsAppStateController();
                }
            }
        }
        return gInstance;
    }

    private AdsAppStateController() {
    }

    public void init() {
        // Listeners receive no events until this is called.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);

        // Visible importance counts as well as foreground, so an app that is partly covered but
        // still on screen is treated as foreground.
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public void addListener(AppStateChangeListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per event.
        mListeners.add(listener);
    }

    public void removeAdListener(AppStateChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        gDebug.d("==> onResume");
        for (AppStateChangeListener listener : mListeners) {
            listener.onAppGoForeground();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        gDebug.d("==> onPause");
        for (AppStateChangeListener listener : mListeners) {
            listener.onAppGoBackground();
        }
    }

    public interface AppStateChangeListener {
        void onAppGoForeground();

        void onAppGoBackground();
    }
}
