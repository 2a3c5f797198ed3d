/*
 * Replaces the base license helper's downgrade handling so that a license downgrade on the given
 * activity shows the unsubscribe-restore dialog fragment.
 */
package com.welvelix.photoeditor.pro.unsubscriberestore.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.ui.LicenseCheckActivityHelper;
import com.welvelix.photoeditor.pro.unsubscriberestore.dialog.UnSubscribeRestoreDialogFragment;

public class UnSubscribeRestoreLicenseCheckHelper extends LicenseCheckActivityHelper {

    public UnSubscribeRestoreLicenseCheckHelper(@NonNull FragmentActivity activity) {
        super(activity);
    }


    @Override
    protected void showLicenseDowngraded(int reason) {
        // mActivity is inherited from the base helper, and this early return keeps null from
        // reaching showIfNeeded; the reason code is not used.
        if (mActivity == null) {
            return;
        }
        UnSubscribeRestoreDialogFragment.showIfNeeded(mActivity);
    }

}
