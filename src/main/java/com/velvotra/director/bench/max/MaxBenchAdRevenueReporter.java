/*
 * Turns a MAX impression into an AdRevenue record for bench ads. The lazily created singleton
 * builds the record from the ad's unit, placement, revenue and precision. It adds a normalized
 * network name and a country code taken from the AppLovin configuration, or from the device locale
 * as a fallback. The raw MAX network name, format and placement go into an extras bundle flagged
 * is_bench_ads.
 */
package com.velvotra.director.bench.max;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.Locale;

class MaxBenchAdRevenueReporter {
    private static final ThLog gDebug = ThLog.createCommonLogger("MaxBenchAdRevenueReporter");

    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance to other
     * threads.
     */
    private static volatile MaxBenchAdRevenueReporter gInstance = null;

    public static MaxBenchAdRevenueReporter getInstance() {
        if (gInstance == null) {
            synchronized (MaxBenchAdRevenueReporter.class) {
                if (gInstance == null) {
                    gInstance = new MaxBenchAdRevenueReporter();
                }
            }
        }
        return gInstance;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public AdRevenue getAdRevenue(Context context, AdType adType, MaxAd ad, String placement, String impressionId) {
        gDebug.d("==> getAdRevenue, adType: " + adType + ", adUnitId: " + ad.getAdUnitId() + ", networkName: " + ad.getNetworkName() + ", networkPlacement: " + ad.getNetworkPlacement());

        // The normalized name goes to the builder's network field, while the raw name is kept in
        // the extras.
        String rawNetworkName = ad.getNetworkName();
        String networkName = getUnifiedNetworkName(rawNetworkName);

        Bundle extras = new Bundle();
        extras.putString("max_network_name", ad.getNetworkName());
        extras.putString("max_format", ad.getFormat().toString());
        extras.putString("max_network_placement", ad.getNetworkPlacement());
        extras.putBoolean("is_bench_ads", true);

        return new AdRevenue.Builder()
                .setMediation("max")
                .setFrom("applovin_max_ilrd")
                .setImpressionId(impressionId)
                .setCountryCode(getRegion(context))
                .setNetworkName(networkName)
                .setAdUnit(ad.getAdUnitId())
                .setPlacement(ad.getNetworkPlacement())
                .setAdType(adType.getName())
                .setCurrency("USD")
                .setRevenue(ad.getRevenue())
                .setPrecision(ad.getRevenuePrecision())
                .setScene(placement)
                .addExtra(extras)
                .build();
    }

    /**
     * Example: an SDK country "us" becomes "US". If the SDK gives null or an empty string, the
     * device locale's country is upper-cased instead.
     */
    private String getRegion(Context context) {
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase(Locale.US);
        }
        return Locale.getDefault().getCountry().toUpperCase();
    }

    /**
     * Example traces: "AppLovin_Network" becomes "applovin_network", then "applovin" once the
     * suffix is stripped, then "applovin_sdk". "Google AdMob" becomes "admob_native". "Pangle" has
     * no match and stays "pangle". Null input returns null.
     */
    public static String getUnifiedNetworkName(String rawNetworkName) {
        if (rawNetworkName == null) {
            return null;
        }

        String name = rawNetworkName.toLowerCase();

        // Some locales lowercase "I" to the dotless "\u0131"
        name = name.replaceAll("\u0131", "i");

        // replace removes every "_network" occurrence, not just the trailing one.
        if (name.endsWith("_network")) {
            name = name.replace("_network", "");
        }

        // The checks run in order, so a name containing both "admob" and "applovin" maps to
        // admob_native.
        if (name.contains("admob")) {
            name = "admob_native";
        } else if (name.contains("applovin")) {
            name = "applovin_sdk";
        } else if (name.contains("unity")) {
            name = "unity";
        }

        return name;
    }
}
