/*
 * Writes a bitmap to disk off the main thread and hands back the saved file's absolute path
 * through a listener. onPreExecute calls onStart on the UI thread, doInBackground delegates the
 * write to SavePhotoUtils.saveBitmapToDisk, and onPostExecute asks the media scanner to index the
 * new file and then calls onComplete. The listener has to be set before execute() is called, or
 * onStart never fires. A failed save produces no callback after onStart.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;

import java.io.File;

public class BitmapSaveAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Bitmap captured at construction and written as-is on the background thread.
     */
    private final Bitmap mBitmap;
    private final String mRootFilePath;
    private OnBitmapSaveListener mOnBitmapSaveListener;

    public void setOnBitmapSaveListener(OnBitmapSaveListener onBitmapSaveListener) {
        mOnBitmapSaveListener = onBitmapSaveListener;
    }

    public BitmapSaveAsyncTask(Bitmap bitmap) {
        // Without an explicit directory, the save location comes from ConfigHost for the
        // application context.
        this(bitmap, ConfigHost.getSavePicDirPath(AppContext.get()));
    }

    public BitmapSaveAsyncTask(Bitmap bitmap, String filePath) {
        this.mBitmap = bitmap;
        this.mRootFilePath = filePath;
    }

    @Override
    protected void onPreExecute() {
        if (null != mOnBitmapSaveListener) {
            mOnBitmapSaveListener.onStart();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return saveBitmap(mBitmap);
    }

    @Override
    protected void onPostExecute(String savedPath) {
        // Both the media scan and onComplete run only when a listener is set and the path is
        // non-empty, so a failed save (null path) ends silently after onStart.
        if (null != mOnBitmapSaveListener
                && !TextUtils.isEmpty(savedPath)) {
            MediaScannerConnectionUtils.refresh(AppContext.get(), savedPath);
            mOnBitmapSaveListener.onComplete(savedPath);
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        File resultFile = SavePhotoUtils.saveBitmapToDisk(bitmap, mRootFilePath);
        // Returns null unless the utility returned a file that actually exists on disk;
        // onPostExecute treats that null as failure.
        if (null != resultFile
                && resultFile.exists()) {
            return resultFile.getAbsolutePath();
        }
        return null;
    }

    public interface OnBitmapSaveListener {

        void onStart();

        void onComplete(String filePath);
    }
}
