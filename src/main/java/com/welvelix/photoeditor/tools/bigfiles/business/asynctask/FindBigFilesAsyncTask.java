/*
 * Runs a one-off search for large files as a ManagedAsyncTask. The size and time category codes
 * become thresholds through BigFilesUtils. runInBackground then asks the shared BigFilesController
 * to find matching files and gathers each hit into one list. The optional listener is told when
 * the search starts and is given the finished list, so it must be set before the task runs to
 * receive either call.
 */
package com.welvelix.photoeditor.tools.bigfiles.business.asynctask;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.common.business.ManagedAsyncTask;
import com.welvelix.photoeditor.tools.bigfiles.business.BigFilesController;
import com.welvelix.photoeditor.tools.bigfiles.business.BigFilesUtils;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;
import com.welvelix.photoeditor.tools.bigfiles.model.FindFileCallback;

import java.util.ArrayList;
import java.util.List;

public class FindBigFilesAsyncTask extends ManagedAsyncTask<Void, Void, List<FileInfo>> {
    private static final ThLog gDebug = ThLog.fromClass(FindBigFilesAsyncTask.class);
    private Context mAppContext;
    private FindBigFilesAsyncTaskListener mListener;
    private int mSizeCategory;
    private int mTimeCategory;
    private BigFilesController mBigFilesController;

    public FindBigFilesAsyncTask(Context context, int sizeCategory, int timeCategory) {
        // Keeps the application context rather than the caller's, so a caller such as an Activity
        // is not retained by the task.
        mAppContext = context.getApplicationContext();
        mBigFilesController = BigFilesController.getInstance(mAppContext);
        mSizeCategory = sizeCategory;
        mTimeCategory = timeCategory;
    }

    public void setFindBigFilesAsyncTaskListener(FindBigFilesAsyncTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreRun() {
        if (mListener != null) {
            // Passes the task id so the listener can tell this run apart from others.
            mListener.onFindBigFilesStart(getTaskId());
        }
    }

    @Override
    protected List<FileInfo> runInBackground(Void... params) {
        // Declared final so the anonymous callback can append to it; it stays empty when nothing
        // matches.
        final List<FileInfo> fileInfos = new ArrayList<>();
        mBigFilesController.findFile(mAppContext,
                BigFilesUtils.getSizeThresholdByCategory(mSizeCategory),
                BigFilesUtils.getTimeThresholdByCategory(mTimeCategory),
                new FindFileCallback() {
                    @Override
                    public boolean isCancelled() {
                        // Always answers false, so this callback never asks findFile to stop
                        // early.
                        return false;
                    }

                    @Override
                    public void onFound(FileInfo fileInfo) {
                        gDebug.d("==> onFound: " + fileInfo.getPath() + " ," + fileInfo.getName() + ", size: " + fileInfo.getSize());
                        fileInfos.add(fileInfo);
                    }
                });
        return fileInfos;
    }

    @Override
    protected void onPostRun(List<FileInfo> results) {
        if (mListener != null) {
            mListener.onFindBigFilesComplete(results);
        }
    }

    public interface FindBigFilesAsyncTaskListener {
        void onFindBigFilesStart(String taskId);
        void onFindBigFilesProcess();
        void onFindBigFilesComplete(List<FileInfo> fileInfos);
    }

}
