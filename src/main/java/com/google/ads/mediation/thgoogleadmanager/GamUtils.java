package com.google.ads.mediation.thgoogleadmanager;

import android.text.TextUtils;

import com.google.android.gms.ads.AdError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers the GAM custom events share: the ad unit id from the mediation parameter, and the
 * adapter's own errors.
 */
class GamUtils {
    static final String ERROR_DOMAIN = "com.google.ads.mediation.thgoogleadmanager";

    private GamUtils() {
    }

    /**
     * The custom event's parameter is a JSON object that carries the GAM ad unit id under
     * "ad_unit_id", as the revenue report reads it; null when it is missing or not such an object.
     */
    static String getAdUnitId(String parameter) {
        if (parameter == null) {
            return null;
        }
        String adUnitId;
        try {
            adUnitId = new JSONObject(parameter).optString("ad_unit_id").trim();
        } catch (JSONException e) {
            return null;
        }
        return TextUtils.isEmpty(adUnitId) ? null : adUnitId;
    }

    static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
