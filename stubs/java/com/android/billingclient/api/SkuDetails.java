package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's older SkuDetails (com.android.billingclient.api); the code only
 * carries it inside ThinkSku, and the store stand-in hands out none.
 */
public class SkuDetails {
    private SkuDetails() {
    }
}
