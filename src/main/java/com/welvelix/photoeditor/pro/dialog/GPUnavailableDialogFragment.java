/*
 * Reuses the billing-unavailable base dialog under a separate class; its close handler is empty,
 * so closing leaves the host page as it is.
 */
package com.welvelix.photoeditor.pro.dialog;

import com.welvelix.license.ui.dialog.LicenseDialogs;

public class GPUnavailableDialogFragment extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

    public static GPUnavailableDialogFragment newInstance() {
        return new GPUnavailableDialogFragment();
    }

    @Override
    protected void onDialogClosed() {

    }
}
