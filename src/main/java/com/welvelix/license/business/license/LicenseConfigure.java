/*
 * Holds one process-wide LicenseInitCallback that the app registers at startup, and forwards each
 * static query or launch request to it. Every accessor first checks that a callback is set. Before
 * init, the string getters return null, the boolean getters return false and the activity
 * launchers do nothing, so callers never hit an exception because the callback is missing.
 */
package com.welvelix.license.business.license;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.business.callback.LicenseInitCallback;

/**
 * {@link LicenseConfigure} 用于保存 {@link com.welvelix.license.business.callback.LicenseInitCallback}
 * ，开发者需要实现{@link com.welvelix.license.business.callback.LicenseInitCallback}并在app初始化时通过
 * {@link #init(LicenseInitCallback)}设置给本lib。
 */
public class LicenseConfigure {
    /**
     * Set by init and read by every other method; a later init call replaces the earlier callback.
     */
    private static LicenseInitCallback gLicenseInitCallback;

    public static void init(@NonNull LicenseInitCallback licenseInitCallback) {
        gLicenseInitCallback = licenseInitCallback;
    }

    public static boolean isInitialized() {
        return gLicenseInitCallback != null;
    }

    public static String getIabSkuEstimateConfigJson() {
        if (!isInitialized()) {
            return null;
        }

        return gLicenseInitCallback.getIabSkuEstimateConfigJson();
    }

    public static String getPlayBillingBase64ApiPublicKey() {
        if (!isInitialized()) {
            return null;
        }

        return gLicenseInitCallback.getPlayBillingBase64ApiPublicKey();
    }

    /**
     * Does nothing when no callback is registered, so the caller gets no sign that no screen
     * opened.
     */
    public static void startLicenseUpgradeActivity(FragmentActivity activity, String source) {
        if (!isInitialized()) {
            return;
        }

        gLicenseInitCallback.startLicenseUpgradeActivity(activity, source);
    }

    public static void startFeedbackForLicenseIssue(Activity activity) {
        if (!isInitialized()) {
            return;
        }
        gLicenseInitCallback.startFeedbackForLicenseIssue(activity);
    }

    public static boolean isUsingStagingServer() {
        if (!isInitialized()) {
            return false;
        }

        return gLicenseInitCallback.isUsingStagingServer();
    }

    public static boolean shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage() {
        if (!isInitialized()) {
            return false;
        }

        return gLicenseInitCallback.shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage();
    }

    /**
     * Returns null both before init and whenever the callback itself returns null for this SKU.
     */
    public static String getSkuGroupBySkuId(String skuId) {
        if (!isInitialized()) {
            return null;
        }

        return gLicenseInitCallback.getSkuGroupBySkuId(skuId);
    }
}
