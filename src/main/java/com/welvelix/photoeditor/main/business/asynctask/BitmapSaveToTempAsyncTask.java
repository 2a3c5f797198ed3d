/*
 * Saves a bitmap into the source temp directory in the background, caches it in memory and reports
 * the file path to a listener. onStart fires before the work, saveBitmap writes the file and
 * registers the bitmap with ImageCacheManager, and onComplete fires only for a file that exists.
 * Unlike the gallery save task, no media scan is requested.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welvelix.photoeditor.ai.remove.manager.ImageCacheManager;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class BitmapSaveToTempAsyncTask extends AsyncTask<Void, Void, File> {

    private final Bitmap mBitmap;
    private OnBitmapSaveListener mOnBitmapSaveListener;

    public void setOnBitmapSaveListener(OnBitmapSaveListener onBitmapSaveListener) {
        mOnBitmapSaveListener = onBitmapSaveListener;
    }

    public BitmapSaveToTempAsyncTask(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        if (null != mOnBitmapSaveListener) {
            mOnBitmapSaveListener.onStart();
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        return saveBitmap(mBitmap);
    }

    @Override
    protected void onPostExecute(File file) {
        // All three conditions must hold, so a null result, a missing file or an absent listener
        // ends the task without an onComplete call.
        if (null != file
                && file.exists()
                && null != mOnBitmapSaveListener) {
            mOnBitmapSaveListener.onComplete(file.getAbsolutePath());
        }
    }

    private File saveBitmap(Bitmap bitmap) {
        // Target directory comes from PathHelper's temp location rather than from the caller.
        String path = PathHelper.getSourceTempDir().getAbsolutePath();
        File saveFile = SavePhotoUtils.saveBitmapToDisk(bitmap, path);

        // The bitmap is cached under the same absolute path the listener later receives. That path
        // is the key for a later lookup of the bitmap in ImageCacheManager.
        if (null != saveFile) {
            ImageCacheManager.getInstance().cache(saveFile.getAbsolutePath(), bitmap);
        }
        return saveFile;
    }

    public interface OnBitmapSaveListener {

        void onStart();

        void onComplete(String filePath);
    }
}
