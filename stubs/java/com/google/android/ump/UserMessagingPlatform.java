package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the UMP SDK's entry point (com.google.android.ump). One consent state a process;
 * no form is ever required, so the form calls complete at once without an error.
 */
public class UserMessagingPlatform {

    private static ConsentInformation sConsentInformation;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (sConsentInformation == null) {
            sConsentInformation = new ConsentInformation();
        }
        return sConsentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }
}
