package com.welvelix.photoeditor.ai.listeners;

import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.ai.ResultInfo;

/**
 * The request callback class is extended for interaction with UI.
 */
public abstract class RequestProcessCallback {

    /**
     * Volatile so that a cancel flag set on one thread is seen when another thread reads it, for
     * example a UI cancel read by the request callback.
     */
    private volatile boolean mHasCanceled = false;

    /**
     * Whether the request has been cancelled.
     */
    public boolean hasCanceled() {
        return mHasCanceled;
    }

    /**
     * set the cancel status.
     *
     * @param canceled request cancel status
     */
    public void setCanceledState(boolean canceled) {
        mHasCanceled = canceled;
    }

    public abstract void onSuccess(ResultInfo result);

    public abstract void onFailed(OkHttpException exception);

    /**
     * Empty by default, so subclasses that ignore progress need not override it.
     */
    public void onProgress(int progress) {
    }

    public abstract void onCancel();
}
