/*
 * Billing-unavailable dialog built on the license library's base fragment; closing it takes no
 * further action, so the host page stays open.
 */
package com.welvelix.photoeditor.pro.dialog;

import com.welvelix.license.ui.dialog.LicenseDialogs;

public class GPBillingUnavailableDialogFragment extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

    public static GPBillingUnavailableDialogFragment newInstance() {
        return new GPBillingUnavailableDialogFragment();
    }

    @Override
    protected void onDialogClosed() {

    }
}
