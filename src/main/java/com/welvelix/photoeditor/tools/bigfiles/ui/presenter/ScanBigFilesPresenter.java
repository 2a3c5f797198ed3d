/*
 * Drives the big-file screen by connecting its view to background tasks. onTakeView creates and
 * registers the permission helper, so checkPermissions works only after a view is attached.
 * checkPermissions either answers at once or requests access and forwards the result later.
 * startScan replaces any running scan with a new FindBigFilesAsyncTask, whose listener sorts the
 * results and hands them to the view; removeSelectedFiles runs a RemoveBigFilesAsyncTask and
 * passes the deleted set on. onDropView unregisters the helper and detaches and cancels both
 * tasks, so no callback reaches a dropped view.
 */
package com.welvelix.photoeditor.tools.bigfiles.ui.presenter;

import android.Manifest;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.runtimepermissionguide.business.RuntimePermissionHelper;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.tools.bigfiles.business.asynctask.FindBigFilesAsyncTask;
import com.welvelix.photoeditor.tools.bigfiles.business.asynctask.RemoveBigFilesAsyncTask;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;
import com.welvelix.photoeditor.tools.bigfiles.ui.contract.ScanBigFilesContract;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ScanBigFilesPresenter extends BasePresenter<ScanBigFilesContract.V> implements ScanBigFilesContract.P {

    private static final ThLog gDebug = ThLog.fromClass(ScanBigFilesPresenter.class);

    private FindBigFilesAsyncTask mFindBigFilesAsyncTask;
    private RemoveBigFilesAsyncTask mRemoveBigFilesAsyncTask;
    /**
     * Both storage permissions must be held before the view is told it may proceed.
     */
    private final String[] mNeedPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private RuntimePermissionHelper mRuntimePermissionHelper;

    /**
     * Passes requestSucceed to the view unchanged; once the view is gone the result is ignored.
     */
    private final RuntimePermissionHelper.onRuntimePermissionsRequestCallback mOnRuntimePermissionsRequestCallback
            = new RuntimePermissionHelper.onRuntimePermissionsRequestCallback() {
        @Override
        public void onPermissionsRequestResults(List<String> requestPermissions, List<String> deniedPermissions, boolean requestSucceed) {
            ScanBigFilesContract.V view = getView();
            if (view == null) {
                return;
            }

            view.handleRuntimePermissionsResult(requestSucceed);
        }
    };

    private final FindBigFilesAsyncTask.FindBigFilesAsyncTaskListener mFindBigFilesAsyncTaskListener = new FindBigFilesAsyncTask.FindBigFilesAsyncTaskListener() {
        @Override
        public void onFindBigFilesStart(String path) {
            gDebug.d("==> onFindBigFilesStart");
            ScanBigFilesContract.V view = getView();
            if (view == null) {
                return;
            }

            view.showScanStart();
        }

        @Override
        public void onFindBigFilesProcess() {
            gDebug.d("==> onFindBigFilesProcess");
        }

        @Override
        public void onFindBigFilesComplete(List<FileInfo> bigFileInfoList) {
            gDebug.d("==> onFindBigFilesComplete");
            ScanBigFilesContract.V view = getView();
            if (view == null) {
                return;
            }

            // Sorts the task's own list in place by FileInfo's natural ordering, so the view
            // receives it already ordered.
            Collections.sort(bigFileInfoList);

            view.showScanComplete(bigFileInfoList);
        }
    };

    private final RemoveBigFilesAsyncTask.RemoveBigFilesAsyncTaskListener mRemoveBigFilesAsyncTaskListener = new RemoveBigFilesAsyncTask.RemoveBigFilesAsyncTaskListener() {
        @Override
        public void onDeleteStart(String fileName) {

        }

        @Override
        public void onDeleteComplete(Set<FileInfo> deletedFileInfos) {
            gDebug.d("==> onDeleteComplete");
            ScanBigFilesContract.V view = getView();
            if (view == null) {
                return;
            }

            view.showDeleteFilesComplete(deletedFileInfos);
        }
    };

    @Override
    protected void onTakeView(ScanBigFilesContract.V view) {
        // The helper is built from the view's context and is used by checkPermissions.
        mRuntimePermissionHelper = new RuntimePermissionHelper(view.getContext(), R.string.title_big_files);
        mRuntimePermissionHelper.register();
    }

    @Override
    protected void onDropView() {
        // Listeners are detached before each cancel so no late callback arrives after teardown;
        // the references are then cleared.
        mRuntimePermissionHelper.unregister();
        mRuntimePermissionHelper = null;

        if (mFindBigFilesAsyncTask != null) {
            mFindBigFilesAsyncTask.setFindBigFilesAsyncTaskListener(null);
            mFindBigFilesAsyncTask.cancel(true);
            mFindBigFilesAsyncTask = null;
        }

        if (mRemoveBigFilesAsyncTask != null) {
            mRemoveBigFilesAsyncTask.setRemoveBigFilesAsyncTaskListener(null);
            mRemoveBigFilesAsyncTask.cancel(true);
            mRemoveBigFilesAsyncTask = null;
        }
    }

    @Override
    public void checkPermissions() {
        ScanBigFilesContract.V view = getView();
        if (view == null) {
            return;
        }

        // If both are already granted, the view hears true at once; otherwise the answer comes
        // later through mOnRuntimePermissionsRequestCallback.
        if (mRuntimePermissionHelper.hasRuntimePermissions(mNeedPermissions)) {
            view.handleRuntimePermissionsResult(true);
        } else {
            mRuntimePermissionHelper.requestRuntimePermissions(mNeedPermissions, mOnRuntimePermissionsRequestCallback);
        }
    }

    @Override
    public void startScan(int minSize, int maxSize) {
        ScanBigFilesContract.V view = getView();
        if (view == null) {
            return;
        }

        // Only one scan is tracked: the old task loses its listener before it is cancelled, so its
        // late results cannot replace those of the new scan.
        if (mFindBigFilesAsyncTask != null) {
            mFindBigFilesAsyncTask.setFindBigFilesAsyncTaskListener(null);
            mFindBigFilesAsyncTask.cancel(true);
        }
        mFindBigFilesAsyncTask = new FindBigFilesAsyncTask(view.getContext(), minSize, maxSize);
        mFindBigFilesAsyncTask.setFindBigFilesAsyncTaskListener(mFindBigFilesAsyncTaskListener);
        // Started through CustomAsyncTask.executeParallel; start and completion come back through
        // mFindBigFilesAsyncTaskListener.
        CustomAsyncTask.executeParallel(mFindBigFilesAsyncTask);
    }

    @Override
    public void removeSelectedFiles(Set<FileInfo> selectedFileInfos) {
        ScanBigFilesContract.V view = getView();
        if (view == null) {
            return;
        }

        // The task receives the selected set, and onDeleteComplete later gives the view the set
        // the task reports as deleted.
        mRemoveBigFilesAsyncTask = new RemoveBigFilesAsyncTask(view.getContext(), selectedFileInfos);
        mRemoveBigFilesAsyncTask.setRemoveBigFilesAsyncTaskListener(mRemoveBigFilesAsyncTaskListener);
        CustomAsyncTask.executeParallel(mRemoveBigFilesAsyncTask);
    }
}
