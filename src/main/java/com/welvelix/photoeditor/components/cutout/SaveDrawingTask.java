/*
 * Saves the listener's current bitmap into the temp source directory on a background thread and
 * refreshes the media scanner for the new file. It then reports a file Uri or an error back on the
 * main thread. The listener is called only from onPreExecute and onPostExecute, so it is touched
 * on the UI thread.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class SaveDrawingTask extends AsyncTask<Void, Void, Pair<File, Exception>> {

    private final OnSaveDrawingTaskListener mListener;
    private Bitmap mCurrentCacheBitmap;

    public SaveDrawingTask(OnSaveDrawingTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.onStart();
        // The bitmap is read here, before doInBackground starts, so the listener is not called
        // from the worker thread.
        mCurrentCacheBitmap = mListener.getCurrentCacheBitmap();
    }

    @Override
    protected Pair<File, Exception> doInBackground(Void... voids) {
        if (mCurrentCacheBitmap == null) {
            return new Pair<>(null, new IllegalArgumentException("Current Cache Bitmap is null!"));
        }

        File result = SavePhotoUtils.saveBitmapToDisk(mCurrentCacheBitmap, PathHelper.getSourceTempDir().getAbsolutePath());
        if (result != null) {
            MediaScannerConnectionUtils.refresh(AppContext.get(), result);
            return new Pair<>(result, null);
        }
        // The save returned no file, so both fields are null and onError receives a null
        // exception.
        return new Pair<>(null, null);
    }

    @Override
    protected void onPostExecute(Pair<File, Exception> result) {
        // Any result without a file goes to onError, whether or not it carries an exception.
        if (result.first != null) {
            Uri uri = Uri.fromFile(result.first);
            mListener.onComplete(uri);
        } else {
            mListener.onError(result.second);
        }
    }

    public interface OnSaveDrawingTaskListener {

        void onStart();

        Bitmap getCurrentCacheBitmap();

        void onComplete(Uri uri);

        void onError(Exception e);
    }

}
