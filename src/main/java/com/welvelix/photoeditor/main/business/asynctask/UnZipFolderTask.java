/*
 * Extracts the archive at srcPath into targetPath on a background thread, then reports success and
 * the caller's position to the listener on the UI thread.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.photoeditor.main.utils.ZipUtils;

public class UnZipFolderTask extends AsyncTask<Void, Void, Boolean> {
    private final String srcPath;
    private final String targetPath;
    /**
     * The unzip never uses this value; it is returned unchanged in onUnZipComplete so the caller
     * can match the result to its item.
     */
    private final int position;
    private OnUnZipTaskListener listener;

    public void setOnTaskFinishListener(OnUnZipTaskListener listener) {
        this.listener = listener;
    }

    public UnZipFolderTask(String srcPath, String targetPath, int position) {
        this.srcPath = srcPath;
        this.targetPath = targetPath;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onUnZipStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            ZipUtils.UnZipFolder(srcPath, targetPath);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("unZipFolder Failed srcPath:" + srcPath + "\n targetPath:" + targetPath + "\n error message:" + e.getMessage()));
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if (listener != null) {
            listener.onUnZipComplete(isSuccess, position);
        }
    }

    public interface OnUnZipTaskListener {
        void onUnZipStart();

        void onUnZipComplete(boolean isSuccess, int position);
    }
}
