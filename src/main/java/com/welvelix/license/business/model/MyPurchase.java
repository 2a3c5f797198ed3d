/*
 * Pairs a Play Billing Purchase with its SkuType; getLicenseType returns that SkuType, and both
 * fields are fixed at construction.
 */
package com.welvelix.license.business.model;

import com.android.billingclient.api.Purchase;

public class MyPurchase {
    private final Purchase mPurchase;
    private final SkuType mSkuType;

    public Purchase getPurchase() {
        return mPurchase;
    }

    public SkuType getLicenseType() {
        return mSkuType;
    }

    public MyPurchase(Purchase purchase, SkuType skuType) {
        mPurchase = purchase;
        mSkuType = skuType;
    }
}
