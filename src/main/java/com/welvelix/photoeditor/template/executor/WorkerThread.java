/*
 * Wraps an Android HandlerThread that starts as soon as it is built, exposes its Looper, and on
 * quit stops after messages already due are handled.
 */
package com.welvelix.photoeditor.template.executor;

import android.os.HandlerThread;
import android.os.Looper;

public final class WorkerThread {

    private final HandlerThread mThread;

    public WorkerThread(String name, int priority) {
        mThread = new HandlerThread(name, priority);
        mThread.start();
    }

    public Looper getLooper() {
        return mThread.getLooper();
    }

    public void quit() {
        mThread.quitSafely();
    }
}
