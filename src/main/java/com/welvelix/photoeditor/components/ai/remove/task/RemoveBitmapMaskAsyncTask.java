/*
 * Runs CutUtils.getDetectMask on a worker thread for the bitmap given at construction, with
 * onStart and onFinish callbacks on the main thread around it. The listener must be set before
 * execute to receive either call.
 */
package com.welvelix.photoeditor.components.ai.remove.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welvelix.photoeditor.components.cutout.CutUtils;

public class RemoveBitmapMaskAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    private OnBitmapMaskListener onBitmapMaskListener;
    private final Bitmap mBitmap;

    public RemoveBitmapMaskAsyncTask(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    @Override
    protected void onPreExecute() {
        if (onBitmapMaskListener != null) {
            onBitmapMaskListener.onStart();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (onBitmapMaskListener != null) {
            onBitmapMaskListener.onFinish(bitmap);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Whatever getDetectMask returns, null included, is handed unchanged to onFinish.
        return CutUtils.getDetectMask(mBitmap);
    }

    public void setOnBitmapMaskListener(OnBitmapMaskListener onBitmapMaskListener) {
        this.onBitmapMaskListener = onBitmapMaskListener;
    }

    public interface OnBitmapMaskListener {
        void onStart();

        void onFinish(Bitmap bitmap);
    }
}
