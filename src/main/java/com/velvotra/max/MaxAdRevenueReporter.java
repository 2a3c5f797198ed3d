/*
 * Turns ad impressions into AdRevenue events and broadcasts them to the listeners held by
 * AdsListenerManager. reportAdRevenue works from a MaxAd; reportAdmobAdRevenue works from an AdMob
 * AdValue and ResponseInfo. A set of AdMob waterfall unit ids, held by the single process-wide
 * instance, decides which of the two paths reports a MAX-mediated AdMob impression, so it is not
 * counted by both. Helper methods normalize network names, ad formats, regions and precision
 * values into the strings the events carry.
 */
package com.velvotra.max;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class MaxAdRevenueReporter {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxAdRevenueReporter");

    private static volatile MaxAdRevenueReporter gInstance;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes the
     * finished object visible to threads that skip the lock.
     */
    static MaxAdRevenueReporter getInstance() {
        if (gInstance == null) {
            synchronized (MaxAdRevenueReporter.class) {
                if (gInstance == null) {
                    gInstance = new MaxAdRevenueReporter();
                }
            }
        }
        return gInstance;
    }

    /**
     * AdMob unit ids treated as an AdMob waterfall behind MAX; filled only through
     * setAdmobWaterfallUnits.
     */
    private final Set<String> mAdmobWaterfallUnits;

    MaxAdRevenueReporter() {
        mAdmobWaterfallUnits = new HashSet<>();
    }

    /**
     * Replaces rather than merges: old ids are cleared first, and null leaves the set empty.
     */
    void setAdmobWaterfallUnits(@Nullable Set<String> adUnits) {
        mAdmobWaterfallUnits.clear();
        if (adUnits != null) {
            mAdmobWaterfallUnits.addAll(adUnits);
        }
    }

    void reportAdRevenue(@NonNull Context context, @NonNull AdType adType, @NonNull MaxAd maxAd,
                         @Nullable String scene, @Nullable String impressionId) {
        gDebug.d("==> reportAdRevenue, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId()
                + ", networkName: " + maxAd.getNetworkName() + ", networkPlacement: " + maxAd.getNetworkPlacement());

        // A name such as "ADMOB_NETWORK" becomes "admob_native", which passes the
        // contains("admob") check below.
        String unifiedNetworkName = getUnifiedNetworkName(maxAd.getNetworkName());
        // Only AdMob impressions whose placement is a listed waterfall unit are skipped.
        // reportAdmobAdRevenue uses the opposite check on the same set, so when placement and
        // AdMob unit id match, exactly one path reports.
        if (unifiedNetworkName != null && unifiedNetworkName.toLowerCase(Locale.US).contains("admob")) {
            // Max Ad Mediation and Admob Ad Mediation
            // Admob Ad Mediation will report Ad Revenue from Admob Adapter
            if (mAdmobWaterfallUnits.contains(maxAd.getNetworkPlacement())) {
                gDebug.d("Max Mediation with Admob waterfall, let Admob Pingback reports ad revenue");
                return;
            }
        }

        gDebug.i("Max ad revenue reports");

        // The same three max_ keys are filled by reportAdmobAdRevenue for "max" mediation, so
        // events from both sources carry alike extras.
        Bundle extra = new Bundle();
        extra.putString("max_network_name", maxAd.getNetworkName());
        extra.putString("max_format", maxAd.getFormat().toString());
        extra.putString("max_network_placement", maxAd.getNetworkPlacement());

        // The unified name is null only when MAX gives no network name; it is then sent as
        // "Unknown". Scene and impression id pass through as given, including null.
        AdRevenue adRevenue = new AdRevenue.Builder()
                .setMediation("max")
                .setFrom("applovin_max_ilrd")
                .setImpressionId(impressionId)
                .setCountryCode(getRegion(context))
                .setNetworkName(unifiedNetworkName == null ? "Unknown" : unifiedNetworkName)
                .setAdUnit(maxAd.getAdUnitId())
                .setPlacement(maxAd.getNetworkPlacement())
                .setAdType(adType.getName())
                .setCurrency("USD")
                .setRevenue(maxAd.getRevenue())
                .setPrecision(maxAd.getRevenuePrecision())
                .setScene(scene)
                .addExtra(extra)
                .build();

        // Built once and handed to every listener registered with AdsListenerManager.
        AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdRevenue(adRevenue));
    }

    /**
     * Reports revenue seen by the AdMob SDK. For mediation "max" it goes on only when admobUnitId
     * is in the waterfall set; any other mediation value always reports.
     */
    void reportAdmobAdRevenue(@NonNull Context context, @NonNull String mediation,
                              @NonNull AdType adType, @NonNull String maxUnitId, @NonNull String admobUnitId,
                              @NonNull AdValue value, @NonNull String revenuePrecision, @Nullable String scene,
                              @Nullable String impressionId, ResponseInfo responseInfo) {
        gDebug.d("==> reportAdmobAdRevenue"
                + ", adType: " + adType
                + ", maxUnitId: " + maxUnitId
                + ", admobUnitId: " + admobUnitId
                + ", revenue: " + value.getValueMicros()
                + ", revenuePrecision: " + revenuePrecision
                + ", scene: " + scene
        );

        // Mirror of the check in reportAdRevenue: units outside the set are left to the MaxAd
        // path.
        if (mediation.equals("max")) {
            // Max Ad Mediation and Admob Ad Mediation
            // Max Ad Mediation will report Ad Revenue from Max Adapter
            if (!mAdmobWaterfallUnits.contains(admobUnitId)) {
                gDebug.d("Max Mediation with NO Admob waterfall, let Max ad revenue reports");
                return;
            }
        }

        gDebug.i("Admob Pingback reports");

        // Comes from the adapter class name and may be null when there is no ResponseInfo or
        // adapter class.
        String networkName = getAdmobNetworkName(responseInfo);

        Bundle extra = new Bundle();
        // Extras depend on mediation: "max" mirrors the MaxAd keys, "admob" swaps in AdMob source
        // details, and any other value sends an empty bundle.
        if (mediation.equals("max")) {
            extra.putString("max_network_name", networkName);
            extra.putString("max_format", adTypeToMaxAdFormat(adType));
            extra.putString("max_network_placement", admobUnitId);
        } else if (mediation.equals("admob")) {
            extra = getAdmobExtra(responseInfo, value);
        }

        // AdValue is in micros, so 1250000 micros becomes 1.25 USD; multiplying by 1.0 first keeps
        // the division in floating point. An empty or null scene becomes "Unknown" here, unlike
        // reportAdRevenue.
        AdRevenue adRevenue = new AdRevenue.Builder()
                .setMediation(mediation)
                .setFrom("admob_pingback")
                .setImpressionId(impressionId)
                .setCountryCode(getRegion(context))
                .setNetworkName(networkName == null ? "Unknown" : networkName)
                .setAdUnit(maxUnitId)
                .setPlacement(admobUnitId)
                .setAdType(adType.getName())
                .setCurrency("USD")
                .setRevenue(value.getValueMicros() * 1.0 / 1000000)
                .setPrecision(revenuePrecision)
                .setScene(TextUtils.isEmpty(scene) ? "Unknown" : scene)
                .addExtra(extra)
                .build();

        AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdRevenue(adRevenue));
    }

    /**
     * Maps to lowercase MAX-style format names so AdMob-sourced events match MaxAd ones. Both
     * native types share "native", and any other type falls back to its own name.
     */
    private static String adTypeToMaxAdFormat(AdType adType) {
        switch (adType) {
            case Banner:
                return "banner";
            case Interstitial:
                return "interstitial";
            case AppOpen:
                return "appopen";
            case Native:
            case FullScreenNative:
                return "native";
            default:
                return adType.getName();
        }
    }

    /**
     * Build the Admob extra info of an ad revenue event
     */
    @NonNull
    private static Bundle getAdmobExtra(ResponseInfo responseInfo, AdValue value) {
        Bundle extra = new Bundle();
        extra.putInt("admob_precision_type", value.getPrecisionType());

        // Without a ResponseInfo only the precision type is stored.
        if (responseInfo != null) {
            // adapter info
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                extra.putString("admob_ad_source_name", adapterResponseInfo.getAdSourceName());
                extra.putString("admob_ad_source_id", adapterResponseInfo.getAdSourceId());
                extra.putString("admob_ad_source_instance_name", adapterResponseInfo.getAdSourceInstanceName());
                extra.putString("admob_ad_source_instance_id", adapterResponseInfo.getAdSourceInstanceId());
            }

            // Mediation group and A/B test names come from the response extras; keys that are
            // absent store null.
            Bundle extraBundle = responseInfo.getResponseExtras();
            extra.putString("admob_mediation_group_name", extraBundle.getString("mediation_group_name"));
            extra.putString("admob_mediation_ab_test_name", extraBundle.getString("mediation_ab_test_name"));
            extra.putString("admob_mediation_ab_test_variant", extraBundle.getString("mediation_ab_test_variant"));
        }

        extra.putInt("admob_precision_type", value.getPrecisionType());

        return extra;
    }

    @NonNull
    private static String getRegion(@NonNull Context context) {
        // Prefers the country code from the SDK configuration, uppercased in the US locale, so
        // "us" becomes "US". When it is null or empty, the device locale's country is used
        // instead.
        String region = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(region)) {
            return region.toUpperCase(Locale.US);
        }
        return Locale.getDefault().getCountry().toUpperCase();
    }

    @Nullable
    public static String getUnifiedNetworkName(@Nullable String maxNetworkName) {
        if (maxNetworkName == null) {
            return null;
        }
        // toLowerCase() follows the default locale, and under a Turkish locale "I" becomes a
        // dotless ı. Mapping it back to "i" keeps matches such as "applovin" working.
        String name = maxNetworkName.toLowerCase().replaceAll("ı", "i");
        if (name.endsWith("_network")) {
            // replace removes every occurrence, but it only runs for names that end with the
            // suffix.
            name = name.replace("_network", "");
        }

        // Order matters: a name containing both "admob" and "unity" maps to admob_native.
        if (name.contains("admob")) {
            return "admob_native";
        } else if (name.contains("applovin")) {
            return "applovin_sdk";
        } else if (name.contains("unity")) {
            return "unity";
        } else {
            return name;
        }
    }

    /**
     * Maps AdMob precision constants to the precision strings used in events; any other value
     * gives "undefined".
     */
    public static String getRevenuePrecisionName(int revenuePrecisionType) {
        switch (revenuePrecisionType) {
            case AdValue.PrecisionType.ESTIMATED:
                return "estimated";
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                return "publisher_defined";
            case AdValue.PrecisionType.PRECISE:
                return "exact";
            default:
                return "undefined";
        }
    }

    /**
     * Get Admob Mediation Adapter Name
     */
    @Nullable
    public static String getAdmobNetworkName(@Nullable ResponseInfo responseInfo) {
        // Derives a network name from the mediation adapter class name. The exact AdMobAdapter
        // class means AdMob itself, and known package prefixes map to fixed names. Any other class
        // under com.google.ads.mediation. yields its next package segment, so
        // com.google.ads.mediation.foo.FooAdapter gives "foo".
        if (responseInfo == null) {
            return null;
        }
        String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        if (mediationAdapterClassName == null) {
            return null;
        }

        if (AdMobAdapter.class.getName().equals(mediationAdapterClassName)) {
            // Admob
            return "admob_native";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.facebook")) {
            return "facebook";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.applovin")) {
            return "applovin_sdk";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.fyber")) {
            return "fyber";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.ironsource")) {
            return "ironsource";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.inmobi")) {
            return "inmobi";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.tapjoy")) {
            return "tapjoy";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.unity")) {
            return "unity";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.vungle")) {
            return "vungle";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.pangle")) {
            return "pangle";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
            // Matched before the generic prefix branch, which would otherwise return
            // "thgoogleadmanager".
            return "google_ad_manager";
        } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.")
                && mediationAdapterClassName.length() > ("com.google.ads.mediation.").length()) {
            // Guarded by the length check, so the bare prefix, which would leave nothing after it,
            // falls through to the full class name instead.
            String name = mediationAdapterClassName.substring("com.google.ads.mediation.".length());
            String[] strings = name.split("\\.");
            // The first package segment after the prefix is taken as the network name.
            if (strings.length > 0) {
                return strings[0];
            }
        }

        // Reached for classes outside com.google.ads.mediation. and for the bare prefix; the full
        // class name then becomes the network name.
        return mediationAdapterClassName;
    }
}
