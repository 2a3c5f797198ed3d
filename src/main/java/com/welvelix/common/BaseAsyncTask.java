package com.welvelix.common;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that belongs to an activity and is known there by its tag. When the activity is
 * recreated, the task is handed to the new instance through changeActivity.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final String mTag;
    private WeakReference<Activity> mActivityRef;

    protected BaseAsyncTask(String tag, Activity activity) {
        mTag = tag;
        mActivityRef = new WeakReference<>(activity);
    }

    public String getTag() {
        return mTag;
    }

    public void changeActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        return mActivityRef.get();
    }
}
