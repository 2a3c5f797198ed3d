/*
 * Price-load-failure dialog on the license library's base fragment whose close handler also
 * finishes the hosting activity.
 */
package com.welvelix.photoeditor.pro.dialog;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.ui.dialog.LicenseDialogs;

public class GPPriceLoadFailedDialogFragment extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {

    public static GPPriceLoadFailedDialogFragment newInstance() {
        return new GPPriceLoadFailedDialogFragment();
    }

    @Override
    protected void onDialogClosed() {
        FragmentActivity activity = getActivity();
        // A detached fragment returns null here, leaving nothing to finish.
        if (activity == null) {
            return;
        }
        // 关闭弹框时同时关闭所在页面
        activity.finish();
    }
}
