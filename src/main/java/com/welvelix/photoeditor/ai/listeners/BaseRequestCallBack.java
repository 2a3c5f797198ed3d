package com.welvelix.photoeditor.ai.listeners;

/**
 * The request callback classes are extended for interaction with UI.
 */
public abstract class BaseRequestCallBack {

    /**
     * Volatile so that a cancel flag set on one thread is seen when another thread reads it.
     */
    public volatile boolean mHasCanceled = false;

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

    /**
     * The callback function when request is cancelled.
     */
    public abstract void onCancel();

}
