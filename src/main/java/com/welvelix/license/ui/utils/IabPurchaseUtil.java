/*
 * Helpers for Play Billing purchases. They expose the billing library's in-app and subscription
 * type strings and read the first product id from a purchase. They also open the Play Store
 * subscription page for a paused subscription by building a view intent and starting it from the
 * given activity.
 */
package com.welvelix.license.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class IabPurchaseUtil {

    public static final String IAB_SKU_TYPE_INAPP = BillingClient.SkuType.INAPP;

    public static final String IAB_SKU_TYPE_SUBS = BillingClient.SkuType.SUBS;

    public static String getFirstSkuFromPurchase(@NonNull Purchase purchase) {
        List<String> skus = purchase.getSkus();
        if (!skus.isEmpty()) {
            return skus.get(0);
        }
        // A purchase with an empty product list yields null, so callers must check the result
        // before using it.
        return null;
    }

    public static void goToGooglePlayToViewPausedSubsProduct(Activity activity, String productId) {
        activity.startActivity(getGoToGooglePlayToViewPausedSubsProductIntent(productId, activity.getPackageName()));
    }

    public static Intent getGoToGooglePlayToViewPausedSubsProductIntent(String subsProductId, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The subscription id and package name are appended to the query string exactly as given.
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + subsProductId + "&package=" + packageName));
        return intent;
    }
}
