/*
 * Turns an ad impression's revenue data into an ILRDInfo record and hands it to listeners through
 * AdsListenerManager. reportILRD builds the record from a MaxAd, but returns without reporting
 * when the serving network normalizes to an admob name, while reportAdmobILRD builds records from
 * separately supplied unit ids and revenue. Both paths tag mediation as "max", take the country
 * from getRegion and use normalized network names.
 */
package com.velvotra.max;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.velvotra.core.model.ILRDInfo;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.welvelix.common.ThLog;

import java.util.Locale;

class MaxILRDReportHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxILRDReportHelper");

    static void reportILRD(Context context, AdType adType, @NonNull MaxAd maxAd,
                           String adScene,
                           String impressionId,
                           @NonNull AdsListenerManager adsListenerManager) {

        gDebug.d("==> reportILRD"
                + ", adType: " + adType
                + ", adUnitId: " + maxAd.getAdUnitId()
                + ", getNetworkName: " + maxAd.getNetworkName()
        );

        // Serve from Admob, Admob will report this ILRD, return
        String unifiedNetworkName = getUnifiedNetworkName(maxAd.getNetworkName());
        // getUnifiedNetworkName maps any name containing "admob" to "admob_native", so this check
        // catches every such network; a null name skips it and is reported as "Unknown".
        if (unifiedNetworkName != null && unifiedNetworkName.toLowerCase(Locale.US).contains("admob")) {
            gDebug.d("Support Admob Pingback, let Admob report ILRD");
            return;
        }

        final ILRDInfo ilrdInfo = new ILRDInfo.Builder()
                .setMediation("max")
                .setRevenueFrom("applovin_max_ilrd")

                .setImpressionId(impressionId)
                .setCountryCode(getRegion(context))
                .setNetworkName(unifiedNetworkName != null ? unifiedNetworkName : "Unknown")
                .setAdUnitId(maxAd.getAdUnitId())
                .setThirdPartyAdPlacementId(maxAd.getNetworkPlacement())
                .setAdType(adType)
                .setUserSegment(null)
                .setRevenue("USD", maxAd.getRevenue())
                .setRevenuePrecision(maxAd.getRevenuePrecision())
                .setScene(adScene)
                .build();

        adsListenerManager.trigger(listener -> listener.onILRDInfo(ilrdInfo));
    }

    public static void reportAdmobILRD(Context context, AdType adType,
                                       String maxUnitId, String admobUnitId, double revenue, String revenuePrecision,
                                       String scene,
                                       String impressionId,
                                       @NonNull AdsListenerManager adsListenerManager) {
        gDebug.d("==> reportAdmobILRD"
                + ", adType: " + adType
                + ", maxUnitId: " + maxUnitId
                + ", admobUnitId: " + admobUnitId
                + ", revenue: " + revenue
                + ", revenuePrecision: " + revenuePrecision
                + ", scene: " + scene);

        final ILRDInfo ilrdInfo = new ILRDInfo.Builder()
                .setMediation("max")
                .setRevenueFrom("admob_pingback")

                .setImpressionId(impressionId)
                .setCountryCode(getRegion(context))
                .setNetworkName("admob_native")
                .setAdUnitId(maxUnitId)
                .setThirdPartyAdPlacementId(admobUnitId)
                .setAdType(adType)
                .setUserSegment(null)
                .setRevenue("USD", revenue)
                .setRevenuePrecision(revenuePrecision)
                .setScene(TextUtils.isEmpty(scene) ? "Unknown" : scene)
                .build();

        adsListenerManager.trigger(listener -> listener.onILRDInfo(ilrdInfo));
    }

    @NonNull
    private static String getRegion(Context context) {
        // Prefer the SDK's country code, fall back to the device locale
        String regionCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(regionCode)) {
            // Uppercased with Locale.US so the result does not depend on the device language.
            return regionCode.toUpperCase(Locale.US);
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /**
     * Lowercases a network name and maps it to a shared label, or returns it with "_network"
     * removed; for example "Example_Network" becomes "example", while any name containing "unity"
     * becomes "unity". Null yields null.
     */
    public static String getUnifiedNetworkName(String networkName) {
        if (networkName == null) {
            return null;
        }
        networkName = networkName.toLowerCase();
        networkName = networkName.replaceAll("\u0131", "i");
        final String NETWORK_NAME_ADM = "admob";
        if (networkName.endsWith("_network")) {
            // replace removes every occurrence, not only the suffix; the checks below run in
            // order, so a name containing both "admob" and "applovin" maps to "admob_native".
            networkName = networkName.replace("_network", "");
        }
        if (networkName.contains(NETWORK_NAME_ADM)) {
            return "admob_native";
        }
        if (networkName.contains("applovin")) {
            return "applovin_sdk";
        }
        if (networkName.contains("unity")) {
            return "unity";
        }
        return networkName;
    }

    /**
     * Maps precision codes 1 to 3 to their names; any other value, such as 0, yields "undefined".
     */
    public static String getRevenuePrecisionName(int precision) {
        switch (precision) {
            case 1:
                return "estimated";
            case 2:
                return "publisher_defined";
            case 3:
                return "exact";
            default:
                return "undefined";
        }
    }
}
