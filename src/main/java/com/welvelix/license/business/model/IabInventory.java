/*
 * Holds the in-app and subscription Purchase lists from one inventory query side by side; both
 * lists are stored and returned exactly as passed, with no copy or null check.
 */
package com.welvelix.license.business.model;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class IabInventory {
    private final List<Purchase> mInappPurchases;
    private final List<Purchase> mSubsPurchases;

    public IabInventory(List<Purchase> inappPurchases, List<Purchase> subsPurchases) {
        mInappPurchases = inappPurchases;
        mSubsPurchases = subsPurchases;
    }

    public List<Purchase> getInappPurchases() {
        return mInappPurchases;
    }

    public List<Purchase> getSubsPurchases() {
        return mSubsPurchases;
    }
}
