/*
 * Already-purchased-license dialog on the license library's base fragment, created through
 * newInstance; the login-again handler has an empty body, so that button adds no action here.
 */
package com.welvelix.photoeditor.pro.dialog;

import com.welvelix.license.ui.dialog.LicenseDialogs;

public class PlayIabLicenseHasPurchasedDialogFragment extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {
    public static PlayIabLicenseHasPurchasedDialogFragment newInstance() {
        return new PlayIabLicenseHasPurchasedDialogFragment();
    }

    @Override
    protected void onLoginAgainButtonClick(String firePie) {
    }

    @Override
    protected void onContactUsButtonClicked() {
        getActivity();
    }
}
