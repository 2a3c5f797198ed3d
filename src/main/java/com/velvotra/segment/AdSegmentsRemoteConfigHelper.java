/*
 * Builds an EcpmSegmentsConfig from the remote config JSON stored under prefix "ads" and key
 * "EcpmSegments". A missing object, an unknown mode, an empty mediation or an empty segment list
 * each produce a default-constructed config instead of a partial one. A valid config carries the
 * mode with its count or duration value, the mediation, and the segments sorted from the highest
 * eCPM threshold to the lowest, an order that AdSegmentsController's first-match search relies on.
 */
package com.velvotra.segment;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AdSegmentsRemoteConfigHelper {
    private static final String PREFIX = "ads";

    private static final String KEY_ECPM_SEGMENTS = "EcpmSegments";
    private static final ThLog gDebug = ThLog.createCommonLogger("AdSegmentsRemoteConfigHelper");

    public static EcpmSegmentsConfig getEcpmSegmentsConfig() {
        ThJSONObject ecpmSegmentsJson = AppRemoteConfigController.getInstance().
                getJsonObject(PREFIX, KEY_ECPM_SEGMENTS, null);
        if (ecpmSegmentsJson == null) {
            gDebug.d("No ads_EcpmSegments configured");
            return new EcpmSegmentsConfig();
        }

        String modeText = ecpmSegmentsJson.getString("mode", null);
        String adSegmentMode;
        int modeCountValue;
        long modeDurationValue;
        // The mode is matched without regard to case and stored in lowercase, so the controller's
        // exact comparison works; only the value for the chosen mode is read, and the other is set
        // to 0.
        if ("count".equalsIgnoreCase(modeText)) {
            adSegmentMode = "count";
            modeCountValue = ecpmSegmentsJson.getInt("count_value", 1);
            modeDurationValue = 0;
        } else if ("duration".equalsIgnoreCase(modeText)) {
            adSegmentMode = "duration";
            // If no value is configured, the default is 24 hours in milliseconds, that is
            // 86,400,000.
            modeDurationValue = ecpmSegmentsJson.getInterval("duration_value", 24 * 60 * 60 * 1000L);
            modeCountValue = 0;
        } else {
            gDebug.e("Error config format, unexpected mode: " + modeText);
            return new EcpmSegmentsConfig();
        }

        String mediation = ecpmSegmentsJson.getString("mediation", null);
        if (TextUtils.isEmpty(mediation)) {
            gDebug.e("Error config format, unexpected mediation: " + mediation);
            return new EcpmSegmentsConfig();
        }

        ThJSONArray segmentsJsonArray = ecpmSegmentsJson.getJSONArray("segments");
        // A segment array that is missing or empty rejects the whole config, so a usable config
        // has at least one segment.
        if (segmentsJsonArray == null || segmentsJsonArray.length() <= 0) {
            gDebug.e("Error config format, unexpected segments: " + segmentsJsonArray);
            return new EcpmSegmentsConfig();
        }

        EcpmSegmentsConfig ecpmSegmentsConfig = new EcpmSegmentsConfig(adSegmentMode, modeCountValue, modeDurationValue, mediation);
        List<AdSegment> segments = new ArrayList<>();

        int length = segmentsJsonArray.length();
        for (int i = 0; i < length; i++) {
            ThJSONObject jsonObject = segmentsJsonArray.getJSONObject(i);

            // Missing fields fall back to a null name and null ad unit strings, an eCPM of 0, and
            // false for always-fallback.
            String name = jsonObject.getString("name", null);
            double ecpm = jsonObject.getDouble("ecpm", 0d);
            String interstitial = jsonObject.getString("interstitial", null);
            String rewarded = jsonObject.getString("rewarded", null);
            String rewardedInterstitial = jsonObject.getString("rewarded_interstitial", null);
            String nativeAd = jsonObject.getString("native", null);
            String banner = jsonObject.getString("banner", null);
            String appOpen = jsonObject.getString("app_open", null);
            String appOpenAdmobFallback = jsonObject.getString("app_open_admob_fallback", null);
            boolean appOpenAdmobAlwaysFallback = jsonObject.getBoolean("app_open_admob_always_fallback", false);

            AdSegment adSegment = new AdSegment(name, ecpm,
                    interstitial, rewarded, nativeAd, banner, appOpen, appOpenAdmobFallback, appOpenAdmobAlwaysFallback,
                    rewardedInterstitial);
            segments.add(adSegment);
        }

        // 从大到小排序
        Collections.sort(segments, (s1, s2) -> Double.compare(s2.ecpmThreshold, s1.ecpmThreshold));

        // The list is already sorted from high to low, for example thresholds read as 1, 10, 5 end
        // up as 10, 5, 1; Collections.sort is stable, so equal thresholds keep the order in which
        // they were read.
        ecpmSegmentsConfig.setSegments(segments);
        return ecpmSegmentsConfig;
    }
}
