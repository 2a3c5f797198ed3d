/*
 * Holds a response code and a debug message; only this package can create one, unlike Play
 * Billing's public builder.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (com.android.billingclient.api).
 */
public class BillingResult {
    private final int mResponseCode;
    private final String mDebugMessage;

    BillingResult(int responseCode, String debugMessage) {
        mResponseCode = responseCode;
        mDebugMessage = debugMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getDebugMessage() {
        return mDebugMessage;
    }
}
