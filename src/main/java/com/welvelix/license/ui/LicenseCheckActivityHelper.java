/*
 * Asks ThinkLicenseController to refresh the licence when the main screen opens, and shows a
 * downgrade dialog on the held activity when the refresh reports a downgrade. If the result
 * arrives while observation is off, the downgrade type is held and then shown by the next
 * startObserveLicenseChange. The start and stop calls turn observation on and off, and init drops
 * any held downgrade.
 */
package com.welvelix.license.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThLog;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.callback.RefreshLicenseCallback;
import com.welvelix.license.business.model.DowngradeType;
import com.welvelix.license.business.model.LicenseChangeType;
import com.welvelix.license.ui.dialog.LicenseDialogs;

/**
 * Checks the licence when the main screen opens and tells the user when it fell back to free. A
 * downgrade found while the screen is not observed waits until startObserveLicenseChange.
 */
public class LicenseCheckActivityHelper {
    private static final ThLog gDebug = ThLog.fromClass(LicenseCheckActivityHelper.class);

    private static final String DIALOG_TAG_LICENSE_DOWNGRADED = "LicenseDowngradedDialogFragment";

    protected FragmentActivity mActivity;
    /**
     * True between startObserveLicenseChange and stopObserveLicenseChange; decides whether a
     * downgrade is shown at once or held.
     */
    private boolean mIsObserving;
    /**
     * Only the latest unshown downgrade is held, and a newer one replaces it.
     */
    private DowngradeType mPendingDowngradeType;
    /**
     * The paused subscription of the last downgrade, for the dialog's resume button.
     */
    private String mPausedSkuId;

    public LicenseCheckActivityHelper(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    public void init() {
        // Clearing here drops any downgrade not yet shown.
        mPendingDowngradeType = null;
        mPausedSkuId = null;
    }

    public void checkLicenseUpdateInBackground() {
        ThinkLicenseController.getInstance().refreshWhenOpenMainUI(new RefreshLicenseCallback() {
            @Override
            public void onRefreshLicenseSuccess(String skuId, LicenseChangeType licenseChangeType, String pausedSkuId) {
                gDebug.d("License refreshed, change: " + licenseChangeType);
                // Failures and changes that are not downgrades show nothing.
                if (licenseChangeType != null && licenseChangeType.isDowngrade()) {
                    onLicenseDowngraded(licenseChangeType.getDowngradeType(), pausedSkuId);
                }
            }

            @Override
            public void onRefreshLicenseFailed(String skuId, int errorCode, String errorMessage) {
                gDebug.w("Failed to refresh license, errorCode: " + errorCode + ", " + errorMessage);
            }
        });
    }

    public void startObserveLicenseChange() {
        mIsObserving = true;
        if (mPendingDowngradeType != null) {
            DowngradeType downgradeType = mPendingDowngradeType;
            // Cleared before the dialog is shown so the same downgrade is not shown twice.
            mPendingDowngradeType = null;
            showLicenseDowngraded(downgradeType.getValue());
        }
    }

    public void stopObserveLicenseChange() {
        mIsObserving = false;
    }

    /**
     * Shows the downgrade dialog; the reason is a DowngradeType value.
     */
    protected void showLicenseDowngraded(int reason) {
        // When the activity is gone or finishing, the downgrade is dropped rather than held.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // valueOf turns the int back into a type, and an unknown value becomes OTHER.
        LicenseDialogs.LicenseDowngradedDialogFragment
                .newInstance(DowngradeType.valueOf(reason), mPausedSkuId)
                .showSafely(mActivity, DIALOG_TAG_LICENSE_DOWNGRADED);
    }

    private void onLicenseDowngraded(DowngradeType downgradeType, String pausedSkuId) {
        // Stored even when the dialog is deferred, so the later dialog still gets the paused
        // subscription.
        mPausedSkuId = pausedSkuId;
        if (mIsObserving) {
            showLicenseDowngraded(downgradeType.getValue());
        } else {
            mPendingDowngradeType = downgradeType;
        }
    }
}
