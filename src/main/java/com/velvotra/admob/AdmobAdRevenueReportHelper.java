/*
 * Turns an AdMob paid event into one impression-level revenue record and hands it to the ad
 * listeners. reportAdRevenue passes the shared AdsListenerManager to reportILRD, which reads the
 * ResponseInfo for the winning network's name, its credentials as JSON, a placement id and a
 * Bundle of source and mediation-group details. It then adds a region code from the telephony
 * service or the locale and converts the AdValue's micros into currency units. A null ResponseInfo
 * leaves credentials, placement id and source details null and the network shown as Unknown, while
 * the AdValue must not be null.
 */
package com.velvotra.admob;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.velvotra.core.model.ILRDInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.welvelix.common.ThLog;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

class AdmobAdRevenueReportHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger(AdmobAdRevenueReportHelper.class.getSimpleName());

    /**
     * The ad formats' paid events report here; the record goes to the registered AdsListeners.
     */
    static void reportAdRevenue(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo, AdValue value, String trackingScene, String impressionId) {
        reportILRD(context, adType, adUnitId, responseInfo, value, trackingScene, impressionId, AdsListenerManager.getInstance());
    }

    /**
     * Taking the manager as a parameter lets a caller other than reportAdRevenue deliver the
     * record through its own instance.
     */
    static void reportILRD(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo, AdValue value, String trackingScene, String impressionId, AdsListenerManager adsListenerManager) {
        gDebug.d("==> reportILRD, adType: " + adType + ", adUnitId: " + adUnitId);

        // getAdapterCredentials reads responseInfo without a null check, so this guard is what
        // keeps a missing response from throwing.
        String adapterCredentials = responseInfo != null ? getAdapterCredentials(responseInfo) : null;

        String networkName = getNetworkName(responseInfo);

        Bundle extra = getExtra(responseInfo, value);

        String countryCode = getRegion(context);

        // The placement lookup depends on the name computed above; a null name gives a null
        // placement id even though the record shows the network as Unknown.
        String thirdPartyAdPlacementId = get3rdPartyPlacementId(networkName, adType, responseInfo);

        // Revenue arrives in micros: 2,500,000 micros becomes 2.5 and 1,250 becomes 0.00125, in
        // the currency code the AdValue carries.
        ILRDInfo ilrdInfo = new ILRDInfo.Builder()
                .setMediation("admob")
                .setRevenueFrom("admob_pingback")
                .setImpressionId(impressionId)
                .setCountryCode(countryCode)
                .setNetworkName(networkName != null ? networkName : "Unknown")
                .setAdUnitId(adUnitId)
                .setThirdPartyAdPlacementId(thirdPartyAdPlacementId)
                .setAdType(adType)
                .setUserSegment(null)
                .setRevenue(value.getCurrencyCode(), value.getValueMicros() * 1.0 / 1000_000)
                .setRevenuePrecision(getRevenuePrecisionName(value.getPrecisionType()))
                .setScene(trackingScene)
                .setAdapterCredentials(adapterCredentials)
                .setExtra(extra)
                .build();

        // The one built ILRDInfo is handed to the listeners through the manager's trigger.
        adsListenerManager.trigger(listener -> listener.onILRDInfo(ilrdInfo));
    }

    /**
     * Collects source and mediation-group details under admob_ keys; only the precision type is
     * present when responseInfo is null, and the four source keys appear only when an adapter
     * actually loaded.
     */
    private static Bundle getExtra(ResponseInfo responseInfo, AdValue adValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("admob_precision_type", adValue.getPrecisionType());

        if (responseInfo != null) {
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {

                // 3rd Party Name
                bundle.putString("admob_ad_source_name", adapterResponseInfo.getAdSourceName());

                // 3rd Party Id
                bundle.putString("admob_ad_source_id", adapterResponseInfo.getAdSourceId());

                // 3rd Party Instance Name
                bundle.putString("admob_ad_source_instance_name", adapterResponseInfo.getAdSourceInstanceName());

                // 3rd Party Instance Id
                bundle.putString("admob_ad_source_instance_id", adapterResponseInfo.getAdSourceInstanceId());
            }

            // Mediation group and A/B test values are copied as read, so a key absent from the
            // response extras is stored as null.
            Bundle responseExtras = responseInfo.getResponseExtras();
            // Mediation Group Name
            bundle.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"));

            // Mediation AB Test Name
            bundle.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"));

            // Mediation AB Test Variant
            bundle.putString("admob_mediation_ab_test_variant", responseExtras.getString("mediation_ab_test_variant"));

        }

        bundle.putInt("admob_precision_type", adValue.getPrecisionType());

        return bundle;
    }

    /**
     * Prefers the code from getRegionBySim and falls back to the default locale's country, which
     * can be an empty string for a locale without a country.
     */
    private static String getRegion(Context context) {
        // 先取 SIM 国家
        String region = getRegionBySim(context);
        if (!TextUtils.isEmpty(region)) {
            return region;
        }

        // 再取客户端国家
        return Locale.getDefault().getCountry().toUpperCase();
    }

    /**
     * Returns null when there is no telephony service or no SIM country; otherwise it returns the
     * network country upper-cased, or null when that is empty, so the SIM country itself is never
     * the result.
     */
    private static String getRegionBySim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        String simCountry = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(simCountry)) {
            return null;
        }

        String networkCountry = telephonyManager.getNetworkCountryIso();
        if (!TextUtils.isEmpty(networkCountry)) {
            networkCountry = networkCountry.toUpperCase(Locale.US);
            return networkCountry;
        }

        return null;
    }

    /**
     * Serializes every credential the loaded adapter reported into a flat JSON object of strings,
     * so a bundle holding placement_id=123 gives {"placement_id":"123"}; a JSONException is logged
     * and yields null.
     */
    private static String getAdapterCredentials(ResponseInfo responseInfo) {
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo == null) {
            return null;
        }

        JSONObject credentialsJsonObject = new JSONObject();
        Bundle credentialsBundle = loadedAdapterResponseInfo.getCredentials();
        try {
            for (String key : credentialsBundle.keySet()) {
                credentialsJsonObject.put(key, Objects.requireNonNull(credentialsBundle.get(key)).toString());
            }
            return credentialsJsonObject.toString();
        } catch (JSONException e) {
            gDebug.e(e);
            return null;
        }
    }

    /**
     * Maps the mediation adapter class to a short network name: the exact AdMob adapter class
     * first, then ten known package prefixes, then a generic rule. The order matters because
     * thgoogleadmanager must match before the generic rule, which would otherwise return
     * "thgoogleadmanager".
     */
    public static String getNetworkName(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return null;
        }

        String adapterClassName = responseInfo.getMediationAdapterClassName();
        if (adapterClassName == null) {
            return null;
        }

        if (AdMobAdapter.class.getName().equals(adapterClassName)) {
            return "admob_native";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.facebook")) {
            return "facebook";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.applovin")) {
            return "applovin_sdk";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.fyber")) {
            return "fyber";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.ironsource")) {
            return "ironsource";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.inmobi")) {
            return "inmobi";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.tapjoy")) {
            return "tapjoy";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.unity")) {
            return "unity";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.vungle")) {
            return "vungle";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.pangle")) {
            return "pangle";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
            return "google_ad_manager";
        } else if (adapterClassName.startsWith("com.google.ads.mediation.")
                && adapterClassName.length() > "com.google.ads.mediation.".length()) {
            // Use the package segment right after the common adapter prefix
            String adapterPackagePath = adapterClassName.substring("com.google.ads.mediation.".length());
            // For any other adapter under the common prefix, the first package segment is the
            // name: "com.google.ads.mediation.example.ExampleAdapter" gives "example".
            String[] split = adapterPackagePath.split("\\.");
            if (split.length > 0) {
                return split[0];
            }
        }

        // A class outside the common prefix, or the bare prefix itself, is returned whole as the
        // network name.
        return adapterClassName;
    }

    /**
     * Finds the id the winning network uses for this placement, keyed on the names getNetworkName
     * produces; it returns null whenever the name, the response or the loaded adapter info is
     * missing.
     */
    private static String get3rdPartyPlacementId(String adNetworkName, AdType adType, ResponseInfo responseInfo) {
        String thirdPartyInstanceId = null;
        if (adNetworkName == null || responseInfo == null) {
            return thirdPartyInstanceId;
        }

        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return null;
        }

        Bundle credentials = adapterResponseInfo.getCredentials();
        if ("admob_native".equalsIgnoreCase(adNetworkName)) {
            // 平台 Admob，不需要获取
            gDebug.d("No need to get 3rd party placement id for Admob");
        } else if ("pangle".equalsIgnoreCase(adNetworkName)) {
            // Pangle credentials may hold the id under placementid; when that is empty the raw
            // parameter value is used instead.
            thirdPartyInstanceId = credentials.getString("placementid");
            if (TextUtils.isEmpty(thirdPartyInstanceId)) {
                thirdPartyInstanceId = credentials.getString("parameter");
            }
        } else if ("google_ad_manager".equalsIgnoreCase(adNetworkName)) {
            // For the GAM custom event the parameter is read as a JSON string and its ad_unit_id
            // field taken; optString gives an empty string when the field is absent, while
            // malformed JSON is logged and leaves null.
            String parameterJsonString = credentials.getString("parameter");
            if (!TextUtils.isEmpty(parameterJsonString)) {
                try {
                    JSONObject parameter = new JSONObject(parameterJsonString);
                    thirdPartyInstanceId = parameter.optString("ad_unit_id");
                } catch (JSONException e) {
                    gDebug.e(e);
                }
            }
        } else {
            if ("facebook".equalsIgnoreCase(adNetworkName)) {
                // Facebook 取 Placement Id
                thirdPartyInstanceId = credentials.getString("placement_id");
            } else if ("applovin_sdk".equalsIgnoreCase(adNetworkName)) {
                // AppLovin 只有插屏设置固定值
                if (adType == AdType.Interstitial) {
                    // AppLovin has no per-placement id here, so interstitials report the fixed
                    // value INTER and other formats report null.
                    thirdPartyInstanceId = "INTER";
                }
            } else {
                gDebug.i("Unrecognized credentials, network: " + adNetworkName + ", credentials: " + credentials);
            }
        }
        return thirdPartyInstanceId;
    }

    /**
     * Maps the SDK precision constants to the names the record uses; UNKNOWN and any unrecognized
     * value both become undefined.
     */
    private static String getRevenuePrecisionName(int precision) {
        switch (precision) {
            case AdValue.PrecisionType.PRECISE:
                return "exact";
            case AdValue.PrecisionType.ESTIMATED:
                return "estimated";
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                return "publisher_defined";
            case AdValue.PrecisionType.UNKNOWN:
            default:
                return "undefined";
        }
    }

}
