package com.welvelix.common.business;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * An AsyncTask that TaskManager knows by its id from start until it ends or is cancelled.
 * Subclasses write runInBackground and, where they need them, onPreRun and onPostRun.
 */
public abstract class ManagedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final String mTaskId = UUID.randomUUID().toString();

    public String getTaskId() {
        return mTaskId;
    }

    @Override
    protected final void onPreExecute() {
        TaskManager.getInstance().addTask(mTaskId);
        onPreRun();
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        TaskManager.getInstance().removeTask(mTaskId);
        onPostRun(result);
    }

    @Override
    protected void onCancelled() {
        TaskManager.getInstance().removeTask(mTaskId);
    }

    protected void onPreRun() {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result runInBackground(Params... params);

    protected void onPostRun(Result result) {
    }
}
