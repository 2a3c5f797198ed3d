/*
 * Carries only a response code; Play Billing's own result also gives a purchase token.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's InAppMessageResult (com.android.billingclient.api).
 */
public class InAppMessageResult {

    public interface InAppMessageResponseCode {
        int NO_ACTION_NEEDED = 0;
        int SUBSCRIPTION_STATUS_UPDATED = 1;
    }

    private final int mResponseCode;

    InAppMessageResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
