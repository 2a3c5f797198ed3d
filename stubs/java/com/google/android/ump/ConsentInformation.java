package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the UMP SDK's ConsentInformation (com.google.android.ump). No consent server is
 * reached: an update request answers that consent is not required, so ads may be requested.
 */
public class ConsentInformation {

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private int mConsentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // No server is asked here: the status becomes not required and the success listener runs
        // on the UI thread. The parameters are ignored and the failure listener is never called,
        // unlike the UMP SDK.
        mConsentStatus = ConsentStatus.NOT_REQUIRED;
        activity.runOnUiThread(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return mConsentStatus;
    }

    public boolean canRequestAds() {
        return mConsentStatus == ConsentStatus.NOT_REQUIRED || mConsentStatus == ConsentStatus.OBTAINED;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return mConsentStatus == ConsentStatus.UNKNOWN
                ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        mConsentStatus = ConsentStatus.UNKNOWN;
    }
}
