package com.welvelix.photoeditor.common.ui.activity;

import android.os.SystemClock;

import com.welvelix.photoeditor.common.ui.contract.BaseScanContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the scan screens: it asks its presenter for the storage permissions the scan needs
 * and hands the outcome to the screen, which then starts the scan and shows its progress.
 */
public abstract class BaseScanActivity<P extends BaseScanContract.P> extends PCBaseActivity<P>
        implements BaseScanContract.V {
    private static final int REQUEST_CODE_STORAGE_PERMISSIONS = 1;

    /**
     * SystemClock.elapsedRealtime() when the permission check, and so the scan, began; screens use
     * it to keep their preparing animation up for a minimum time.
     */
    protected long mStartTime;

    /**
     * Starts the scan flow: the answer arrives in handleRuntimePermissionsResult.
     */
    protected void checkStoragePermissions() {
        mStartTime = SystemClock.elapsedRealtime();
        getPresenter().checkPermissions();
    }

    @Override
    public void handleRuntimePermissionsResult(boolean isGranted) {
        if (isGranted) {
            handleRuntimePermissionsAllGrantedResult();
        } else {
            handleRuntimePermissionsNotAllGrantedResult();
            onPermissionsDenied(REQUEST_CODE_STORAGE_PERMISSIONS, new ArrayList<>());
        }
    }

    /**
     * Called after a refused storage request; a screen that can scan what stays readable starts
     * its scan here.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    protected abstract void handleRuntimePermissionsAllGrantedResult();

    protected abstract void handleRuntimePermissionsNotAllGrantedResult();

    /**
     * Opens the page that shows what a finished task did.
     */
    protected abstract void openTaskResult();
}
