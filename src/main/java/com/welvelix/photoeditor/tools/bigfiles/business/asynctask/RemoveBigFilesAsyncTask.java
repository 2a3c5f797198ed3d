/*
 * Deletes, one by one in the background, the files named in a set of FileInfo, then hands the same
 * set to the optional listener. Entries with an empty path, a missing file or a directory are
 * skipped. A failed or throwing delete is only logged, and the loop goes on with the next entry.
 */
package com.welvelix.photoeditor.tools.bigfiles.business.asynctask;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.business.ManagedAsyncTask;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;

import java.io.File;
import java.util.Set;

public class RemoveBigFilesAsyncTask extends ManagedAsyncTask<Void, Void, Void> {
    private static final ThLog gDebug = ThLog.fromClass(RemoveBigFilesAsyncTask.class);
    private Set<FileInfo> mFileInfos;
    private RemoveBigFilesAsyncTaskListener mListener;

    public RemoveBigFilesAsyncTask(Context c, Set<FileInfo> fileInfos) {
        mFileInfos = fileInfos;
    }

    public void setRemoveBigFilesAsyncTaskListener(RemoveBigFilesAsyncTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected Void runInBackground(Void... params) {
        // A null set deletes nothing, and onPostRun then passes null to the listener.
        if (mFileInfos != null) {
            for (FileInfo fileInfo : mFileInfos) {
                String path = fileInfo.getPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        try {
                            boolean result = file.delete();
                            gDebug.d("File " + file.getName() + " is deleted " + result);
                        } catch (Exception e) {
                            gDebug.e(e);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostRun(Void result) {
        if (mListener != null) {
            // Reports the whole input set, including entries that were skipped or failed to
            // delete, so listeners cannot read success from it.
            mListener.onDeleteComplete(mFileInfos);
        }
    }

    public interface RemoveBigFilesAsyncTaskListener {
        void onDeleteStart(String taskId);
        void onDeleteComplete(Set<FileInfo> fileInfos);
    }

}
