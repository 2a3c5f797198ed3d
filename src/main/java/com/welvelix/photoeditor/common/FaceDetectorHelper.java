/*
 * Runs face detection on a bitmap on a background thread and returns the result on the main
 * thread, tied to a LifecycleOwner. The constructor registers an observer that flags destruction.
 * processFace submits a FaceDetectorTask to the shared pool in CustomAsyncTask. Each task callback
 * posts to the UI thread, closes the task, then drops the result if the owner has been destroyed.
 * The listener therefore hears back only on the main thread and only while the owner is alive.
 */
package com.welvelix.photoeditor.common;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;

import java.util.List;

/**
 * Tool for detecting faces
 */
public class FaceDetectorHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("FaceDetectorHelper");
    /**
     * Set by the lifecycle observer on ON_DESTROY. It is volatile so that the write is visible to
     * reads made on other threads.
     */
    private volatile boolean isDestroyed = false;
    private final LifecycleOwner mLifecycleOwner;
    private final FaceDetectorProcessListener mFaceDetectorProcessListener;

    public FaceDetectorHelper(LifecycleOwner lifecycleOwner, FaceDetectorProcessListener faceDetectorProcessListener) {
        mLifecycleOwner = lifecycleOwner;
        mFaceDetectorProcessListener = faceDetectorProcessListener;

        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner1, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                gDebug.d("==> destroy state, clear state");
                isDestroyed = true;
            }
        });
    }

    /**
     * Detect faces
     *
     * @param bitmap original image
     */
    public void processFace(Bitmap bitmap) {

        // Exits early so that no task is created once the owner is destroyed; the listener then
        // gets neither callback for this call.
        if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            gDebug.d("LifecycleOwner is destroyed");
            return;
        }

        gDebug.d("==> start process face detector");
        FaceDetectorTask faceDetectorTask = new FaceDetectorTask(bitmap);
        faceDetectorTask.setListener(new FaceDetectorTask.OnFaceDetectorListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> faceBounds) {
                gDebug.d("==> face detector completed");
                // The task is closed on the UI thread before the destroyed check, so it is
                // released even when the result is dropped. A failure to close is only logged.
                ThreadUtils.runOnUiThread(() -> {
                    try {
                        faceDetectorTask.close();
                    } catch (Exception e) {
                        gDebug.e("==> close face task error:" + e.getMessage());
                    }
                    // Checked again because the owner may have been destroyed while detection was
                    // running on the pool thread.
                    if (isDestroyed || mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        gDebug.d("==> lifecycle destroyed, ignore callback");
                        return;
                    }
                    mFaceDetectorProcessListener.onFaceDetectorSuccess(faceBounds);
                });
            }

            @Override
            public void onFaceDetectorFailed(String errorMessage) {
                gDebug.d("==> face detector failed,error message:" + errorMessage);
                ThreadUtils.runOnUiThread(() -> {
                    try {
                        faceDetectorTask.close();
                    } catch (Exception e) {
                        gDebug.e("==> close face task error:" + e.getMessage());
                    }
                    if (isDestroyed || mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        gDebug.d("==> lifecycle destroyed, ignore callback");
                        return;
                    }
                    mFaceDetectorProcessListener.onFaceDetectorFailed(errorMessage);
                });
            }
        });
        // Each call creates a new task, so overlapping calls each deliver their own callback, in
        // whatever order the tasks finish.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(faceDetectorTask);
    }

    public static FaceDetectorHelper newInstance(LifecycleOwner owner, FaceDetectorProcessListener faceDetectorProcessListener) {
        return new FaceDetectorHelper(owner, faceDetectorProcessListener);
    }

    /**
     * Both methods are called on the main thread and only while the owner is not destroyed.
     */
    public interface FaceDetectorProcessListener {

        /**
         * The result of face detection was successful
         *
         * @param faceBounds Face boundary
         */
        void onFaceDetectorSuccess(List<RectF> faceBounds);

        /**
         * Face detection result failed
         *
         * @param error error message
         */
        void onFaceDetectorFailed(String error);
    }
}
