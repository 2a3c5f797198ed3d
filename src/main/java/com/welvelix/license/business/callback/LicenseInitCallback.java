/*
 * Lets the host app supply the billing public key, the staging-server choice and the UI entry
 * points for license feedback and upgrade. Only the first four methods must be implemented; the
 * others default to false or null.
 */
package com.welvelix.license.business.callback;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public interface LicenseInitCallback {

    String getPlayBillingBase64ApiPublicKey();

    void startFeedbackForLicenseIssue(Activity activity);

    void startLicenseUpgradeActivity(FragmentActivity activity, String fromWhichUi);

    boolean isUsingStagingServer();

    default boolean shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage() {
        return false;
    }

    default String getSkuGroupBySkuId(String skuId) {
        return null;
    }

    default String getIabSkuEstimateConfigJson() {
        return null;
    }
}
