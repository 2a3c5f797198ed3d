/*
 * Helpers for Play Billing purchases: two SKU type strings and a way to read a single SKU from a
 * purchase.
 */
package com.welvelix.license.business.iabutil;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class IabPurchaseUtil {

    // Sku type of subscription
    public static final String IAB_SKU_TYPE_SUBS = "subs";

    // Sku type of inapp product
    public static final String IAB_SKU_TYPE_INAPP = "inapp";

    /**
     * Returns the first SKU in the purchase's list, or null when that list is empty.
     */
    public static String getFirstSkuFromPurchase(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        if (skus.size() > 0) {
            return skus.get(0);
        }
        return null;
    }
}
