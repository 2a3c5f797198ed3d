package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's PurchasesResponseListener (com.android.billingclient.api).
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
