/*
 * Builds ILRDInfo records from AppLovin MAX impressions and from AdMob paid-event pingbacks, and
 * hands them to listeners through AdsListenerManager. A single lazily created instance holds the
 * set of AdMob waterfall unit IDs. That set splits reporting under MAX mediation so an impression
 * goes through only one path: reportILRD drops AdMob impressions whose placement is in the set,
 * and reportAdmobILRD with "max" mediation drops units not in the set. Static helpers normalize
 * network names, region and precision codes. setAdmobWaterfallUnits must run before impressions
 * arrive for the split to take effect.
 */
package com.velvotra.max;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.velvotra.core.model.ILRDInfo;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.welvelix.common.ThLog;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class MaxILRDReporter {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxILRDReporter");

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MaxILRDReporter gInstance;

    /**
     * This is a plain HashSet with no locking; setAdmobWaterfallUnits replaces its contents in
     * place while the report methods read it.
     */
    private final Set<String> mAdmobWaterfallUnits = new HashSet<>();

    static MaxILRDReporter getInstance() {
        if (gInstance == null) {
            synchronized (MaxILRDReporter.class) {
                if (gInstance == null) {
                    gInstance = new MaxILRDReporter();
                }
            }
        }
        return gInstance;
    }

    /**
     * Replaces rather than merges. A null argument leaves the set empty, after which reportILRD
     * reports every impression and reportAdmobILRD with "max" mediation reports none.
     */
    void setAdmobWaterfallUnits(Set<String> admobWaterfallUnits) {
        mAdmobWaterfallUnits.clear();
        if (admobWaterfallUnits != null) {
            mAdmobWaterfallUnits.addAll(admobWaterfallUnits);
        }
    }

    void reportILRD(final Context context, final AdType adType, final MaxAd maxAd, final String scene, final String impressionId, AdsListenerManager listenerManager) {
        gDebug.d("==> reportILRD, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId() + ", networkName: " + maxAd.getNetworkName() + ", networkPlacement: " + maxAd.getNetworkPlacement());

        // The name is unified before the check, so any name containing "admob" has become
        // "admob_native" and still matches, e.g. "AdMob_network" becomes "admob" and then
        // "admob_native".
        String networkName = getUnifiedNetworkName(maxAd.getNetworkName());
        if (networkName != null && networkName.toLowerCase(Locale.US).contains("admob")) {
            if (mAdmobWaterfallUnits.contains(maxAd.getNetworkPlacement())) {
                gDebug.d("Max Mediation with Admob waterfall, let Admob Pingback reports ILRD");
                return;
            }
        }

        gDebug.i("Max ILRD reports");
        Bundle bundle = new Bundle();
        bundle.putString("max_network_name", maxAd.getNetworkName());
        bundle.putString("max_format", maxAd.getFormat().toString());
        bundle.putString("max_network_placement", maxAd.getNetworkPlacement());

        // Revenue is taken as MAX gives it, in USD. A null network name is stored as "Unknown",
        // and the scene is passed unchanged, even if empty.
        final ILRDInfo ilrdInfo = new ILRDInfo.Builder().setMediation("max").setRevenueFrom("applovin_max_ilrd").setImpressionId(impressionId).setCountryCode(getRegion(context)).setNetworkName(networkName == null ? "Unknown" : networkName).setAdUnitId(maxAd.getAdUnitId()).setThirdPartyAdPlacementId(maxAd.getNetworkPlacement()).setAdType(adType).setUserSegment(null).setRevenue("USD", maxAd.getRevenue()).setRevenuePrecision(maxAd.getRevenuePrecision()).setScene(scene).setExtra(bundle).build();

        // The record is final so the listener callback can capture it.
        listenerManager.trigger(adsListener -> adsListener.onILRDInfo(ilrdInfo));
    }

    /**
     * Gives the lowercase format strings stored under "max_format" for pingback records; any other
     * AdType falls back to its getName value.
     */
    private static String adTypeToMaxAdFormat(AdType adType) {
        switch (adType) {
            case Interstitial:
                return "interstitial";
            case Native:
                return "native";
            case Banner:
                return "banner";
            case AppOpen:
                return "appopen";
            default:
                return adType.getName();
        }
    }

    void reportAdmobILRD(final Context context, final String mediation, final AdType adType, final String maxUnitId, String admobUnitId, AdValue adValue, String revenuePrecision, String scene, String impressionId, ResponseInfo responseInfo, AdsListenerManager listenerManager) {
        gDebug.d("==> reportAdmobILRD, adType: " + adType + ", maxUnitId: " + maxUnitId + ", admobUnitId: " + admobUnitId + ", revenue: " + adValue.getValueMicros() + ", revenuePrecision: " + revenuePrecision + ", scene: " + scene);

        // mediation must be non-null since equals is called on it. The waterfall filter applies
        // only to "max"; any other mediation always goes on to report.
        if (mediation.equals("max")) {
            if (!mAdmobWaterfallUnits.contains(admobUnitId)) {
                gDebug.d("Max Mediation with NO Admob waterfall, let Max ILRD reports");
                return;
            }
        }
        gDebug.i("Admob Pingback reports");

        String networkName = getAdmobNetworkName(responseInfo);
        final Bundle extra;
        // For "max" the extra bundle uses the same keys as reportILRD, so both paths produce the
        // same extras layout. "admob" gets ad source and mediation group details, and any other
        // mediation gets no extras.
        if (mediation.equals("max")) {
            extra = new Bundle();
            extra.putString("max_network_name", networkName);
            extra.putString("max_format", adTypeToMaxAdFormat(adType));
            extra.putString("max_network_placement", admobUnitId);

        } else if (mediation.equals("admob")) {
            extra = getAdmobExtra(responseInfo, adValue);

        } else {
            extra = null;
        }

        // Micros are divided by 1,000,000, e.g. 12500 micros becomes 0.0125 USD. An empty scene
        // becomes "Unknown", unlike reportILRD.
        final ILRDInfo ilrdInfo = new ILRDInfo.Builder().setMediation(mediation).setRevenueFrom("admob_pingback").setImpressionId(impressionId).setCountryCode(getRegion(context)).setNetworkName(networkName == null ? "Unknown" : networkName).setAdUnitId(maxUnitId).setThirdPartyAdPlacementId(admobUnitId).setAdType(adType).setUserSegment(null).setRevenue("USD", adValue.getValueMicros() * 1.0 / 1_000_000).setRevenuePrecision(revenuePrecision).setScene(TextUtils.isEmpty(scene) ? "Unknown" : scene).setExtra(extra).build();
        listenerManager.trigger(adsListener -> adsListener.onILRDInfo(ilrdInfo));
    }

    private static Bundle getAdmobExtra(final ResponseInfo responseInfo, final AdValue adValue) {
        Bundle extra = new Bundle();

        extra.putInt("admob_precision_type", adValue.getPrecisionType());

        if (responseInfo != null) {
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                extra.putString("admob_ad_source_name", loadedAdapterResponseInfo.getAdSourceName());
                extra.putString("admob_ad_source_id", loadedAdapterResponseInfo.getAdSourceId());
                extra.putString("admob_ad_source_instance_name", loadedAdapterResponseInfo.getAdSourceInstanceName());
                extra.putString("admob_ad_source_instance_id", loadedAdapterResponseInfo.getAdSourceInstanceId());
            }

            // Bundle.getString returns null for a key that is absent, so the matching extra is
            // stored as null.
            Bundle responseExtras = responseInfo.getResponseExtras();
            extra.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"));
            extra.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"));
            extra.putString("admob_mediation_ab_test_variant", responseExtras.getString("mediation_ab_test_variant"));
        }

        extra.putInt("admob_precision_type", adValue.getPrecisionType());

        return extra;
    }

    /**
     * Uses the AppLovin SDK's country code when non-empty, uppercased with Locale.US (e.g. "us"
     * becomes "US"); otherwise it uses the default locale's country.
     */
    private static String getRegion(Context context) {
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase(Locale.US);
        } else {
            return Locale.getDefault().getCountry().toUpperCase();
        }
    }

    /**
     * 将 Mediation Network 名称统一，比如将 "applovin network" 和 "applovin_network" 都改成 "applovin_sdk"
     */
    public static String getUnifiedNetworkName(String mediationNetworkName) {
        if (mediationNetworkName == null) {
            return null;
        }

        // toLowerCase uses the default locale, which under Turkish turns "I" into dotless "ı". The
        // replace restores plain "i", so "APPLOVIN" still becomes "applovin".
        String name = mediationNetworkName.toLowerCase().replaceAll("ı", "i");

        // Only the literal "_network" is removed, e.g. "unity_network" becomes "unity". A name
        // with a space, such as "applovin network", keeps it but still matches the "applovin" rule
        // below.
        if (name.endsWith("_network")) {
            name = name.replace("_network", "");
        }

        // Checks run in order admob, then applovin, then unity; any other name is returned
        // lowercased, e.g. "Mintegral" becomes "mintegral".
        if (name.contains("admob")) {
            name = "admob_native";

        } else if (name.contains("applovin")) {
            name = "applovin_sdk";

        } else if (name.contains("unity")) {
            name = "unity";
        }

        return name;
    }

    public static String getAdmobNetworkName(final ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return null;
        }

        String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        if (mediationAdapterClassName == null) {
            return null;
        }

        final String adNetworkName;
        // The AdMob adapter is matched by exact class name; every other network is matched by
        // package prefix.
        if (AdMobAdapter.class.getName().equals(mediationAdapterClassName)) {
            adNetworkName = "admob_native";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.facebook")) {
            adNetworkName = "facebook";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.applovin")) {
            adNetworkName = "applovin_sdk";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.fyber")) {
            adNetworkName = "fyber";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.ironsource")) {
            adNetworkName = "ironsource";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.inmobi")) {
            adNetworkName = "inmobi";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.tapjoy")) {
            adNetworkName = "tapjoy";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.unity")) {
            adNetworkName = "unity";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.vungle")) {
            adNetworkName = "vungle";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.pangle")) {
            adNetworkName = "pangle";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
            adNetworkName = "google_ad_manager";

        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.")) {
            // 25 is the length of "com.google.ads.mediation.", so the first package segment after
            // it is used, e.g. "com.google.ads.mediation.mintegral.MintegralMediationAdapter"
            // gives "mintegral".
            if (mediationAdapterClassName.length() > 25) {
                String classNameSuffix = mediationAdapterClassName.substring(25);
                String[] split = classNameSuffix.split("\\.");
                if (split.length > 0) {
                    adNetworkName = split[0];
                } else {
                    adNetworkName = mediationAdapterClassName;
                }
            } else {
                adNetworkName = mediationAdapterClassName;
            }
        } else {
            // Adapter class names outside Google's mediation package are returned whole.
            adNetworkName = mediationAdapterClassName;
        }

        return adNetworkName;
    }

    /**
     * Codes 1 to 3 map to names; any other code, including 0 or negatives, gives "undefined".
     */
    public static String getRevenuePrecisionName(int revenuePrecisionCode) {
        switch (revenuePrecisionCode) {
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
