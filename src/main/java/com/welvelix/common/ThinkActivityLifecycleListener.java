/*
 * Application lifecycle listener that forwards activity events to one optional
 * ThActivityLifecycleCallback and also reports resume and pause to ActiveActivityManager. Setting
 * a new callback replaces the old one, and null stops forwarding, while the manager reports go on
 * regardless. Save-instance-state events are neither forwarded nor reported, because the callback
 * interface has no such method.
 */
package com.welvelix.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welvelix.common.activity.ActiveActivityManager;

public class ThinkActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * No-op implementation of every callback method, so a user can extend it and override only the
     * events it needs.
     */
    public static class ThActivityLifecycleCallbackAdapter implements ThActivityLifecycleCallback {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    public interface ThActivityLifecycleCallback {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * Fetched once when the listener is created; every resume and pause is reported to that same
     * instance.
     */
    private final ActiveActivityManager mActivityManager = ActiveActivityManager.getInstance();
    private ThActivityLifecycleCallback mThActivityLifecycleCallback;

    public void setActivityLifecycleCallback(ThActivityLifecycleCallback l) {
        this.mThActivityLifecycleCallback = l;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The manager is told before the user callback runs, and even when no callback is set;
        // onActivityPaused follows the same order.
        mActivityManager.reportOnResume(activity);
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivityManager.reportOnPause(activity);
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mThActivityLifecycleCallback != null) {
            mThActivityLifecycleCallback.onActivityDestroyed(activity);
        }
    }
}
