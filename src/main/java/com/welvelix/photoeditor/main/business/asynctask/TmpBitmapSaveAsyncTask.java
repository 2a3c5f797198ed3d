/*
 * Writes a bitmap as a PNG into the source temp directory on a background thread and reports the
 * file's absolute path. The listener gets onStart on the UI thread before the write. It gets
 * onComplete afterwards with the path, or with null when the write throws IOException. Set the
 * listener before execute, since onPreExecute reads it.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TmpBitmapSaveAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "TmpBitmapSaveAsyncTask";

    private final Bitmap mBitmap;
    private OnBitmapSaveListener mOnBitmapSaveListener;

    public TmpBitmapSaveAsyncTask(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        if (mOnBitmapSaveListener != null) {
            mOnBitmapSaveListener.onStart();
        }
    }


    @Override
    protected String doInBackground(Void... params) {
        return saveBitmap(mBitmap);
    }

    @Override
    protected void onPostExecute(String savedPath) {
        if (mOnBitmapSaveListener != null) {
            mOnBitmapSaveListener.onComplete(savedPath);
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        Context context = AppContext.get();

        String srcTmpFileRootPath = PathHelper.getSourceTempDir().getAbsolutePath();
        File srcDFile = new File(srcTmpFileRootPath);

        // Creates the directory when it is missing or is a plain file; a failed mkdirs is only
        // logged, so the FileOutputStream below then throws and null is returned.
        if ((!srcDFile.exists() || !srcDFile.isDirectory()) && !srcDFile.mkdirs()) {
            Log.e(TAG, "dir " + srcDFile.getAbsolutePath() + " create failed!");
        }
        try {
            // The name is the current epoch milliseconds plus ".png", e.g. 1700000000000.png.
            File file = new File(srcDFile, System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is passed, but PNG is lossless, so the quality value does not change the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file before its path is returned.
            MediaScannerConnectionUtils.refresh(context, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; onComplete then receives null.
        return null;
    }

    public void setOnBitmapSaveListener(OnBitmapSaveListener onBitmapSaveListener) {
        this.mOnBitmapSaveListener = onBitmapSaveListener;
    }

    public interface OnBitmapSaveListener {
        void onStart();

        void onComplete(String resultPath);
    }
}
