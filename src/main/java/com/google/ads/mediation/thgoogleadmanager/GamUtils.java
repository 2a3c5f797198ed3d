package com.google.ads.mediation.thgoogleadmanager;

import android.text.TextUtils;

import com.google.android.gms.ads.AdError;

/**
 * Helpers the GAM custom events share: the ad unit id from the mediation parameter, and the
 * adapter's own errors.
 */
class GamUtils {
    static final String ERROR_DOMAIN = "com.google.ads.mediation.thgoogleadmanager";

    private GamUtils() {
    }

    /**
     * The custom event's parameter is the GAM ad unit id itself; null when it is missing.
     */
    static String getAdUnitId(String parameter) {
        if (parameter == null) {
            return null;
        }
        String adUnitId = parameter.trim();
        return TextUtils.isEmpty(adUnitId) ? null : adUnitId;
    }

    static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
