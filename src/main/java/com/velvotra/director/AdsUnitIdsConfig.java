/*
 * Holds the ad unit ids of one configuration as public mutable fields, which parse fills from a
 * remote-config JSON object. Values are taken as the object gives them, so a missing key leaves
 * the field with whatever ThJSONObject returns for it. toString renders every field, and equals
 * compares two instances by that rendering.
 */
package com.velvotra.director;

import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.util.StringUtils;

import java.util.Arrays;
import java.util.Map;

public class AdsUnitIdsConfig {
    public String mediation;
    public String mediationAppId;
    public String interstitial;
    public String nativeAd;
    public String fullScreenNativeAd;
    public String banner;

    // Key is scene;
    public Map<String, String> bannerOfScene;

    public String rewarded;
    public String rewardedInterstitial;
    public String appOpen;
    public String[] appOpenAdmobFallback;
    public boolean appOpenAdmobAlwaysFallback;

    public static AdsUnitIdsConfig parse(ThJSONObject jsonObject) {
        AdsUnitIdsConfig adsUnitIdsConfig = new AdsUnitIdsConfig();
        // These fields read snake_case keys only.
        adsUnitIdsConfig.mediation = jsonObject.getString("mediation");
        adsUnitIdsConfig.mediationAppId = jsonObject.getString("mediation_app_id");
        adsUnitIdsConfig.interstitial = jsonObject.getString("interstitial");
        adsUnitIdsConfig.nativeAd = jsonObject.getString("native");
        adsUnitIdsConfig.fullScreenNativeAd = jsonObject.getString("full_screen_native");

        adsUnitIdsConfig.banner = jsonObject.getString("banner");
        adsUnitIdsConfig.bannerOfScene = jsonObject.getStringMap("banner_of_scene");

        adsUnitIdsConfig.rewarded = jsonObject.getString("rewarded");
        // The snake_case key wins, and the camelCase value serves as its default: {"appOpen":"a"}
        // gives "a", while {"app_open":"b","appOpen":"a"} gives "b". Both lookups run every time.
        adsUnitIdsConfig.rewardedInterstitial = jsonObject.getString("rewarded_interstitial", jsonObject.getString("rewardedInterstitial"));

        adsUnitIdsConfig.appOpen = jsonObject.getString("app_open", jsonObject.getString("appOpen"));

        // The array and the flag use the same order; with neither key present, the fallback array
        // is null and the always-fallback flag is false.
        adsUnitIdsConfig.appOpenAdmobFallback = jsonObject.getStringArray("app_open_admob_fallback", jsonObject.getStringArray("appOpenAdmobFallback", null));
        adsUnitIdsConfig.appOpenAdmobAlwaysFallback = jsonObject.getBoolean("app_open_admob_always_fallback", jsonObject.getBoolean("appOpenAdmobAlwaysFallback", false));
        return adsUnitIdsConfig;
    }

    @Override
    public String toString() {
        // equals depends on this text, so a new field must be added here too, or two configs that
        // differ only in that field compare equal.
        return "AdsUnitIdsConfig{" +
                "mediation='" + mediation + '\'' +
                ", mediationAppId='" + mediationAppId + '\'' +
                ", interstitial='" + interstitial + '\'' +
                ", nativeAd='" + nativeAd + '\'' +
                ", fullScreenNativeAd='" + fullScreenNativeAd + '\'' +
                ", banner='" + banner + '\'' +
                ", bannerOfScene=" + StringUtils.stringMapToJsonString(bannerOfScene) +
                ", rewarded='" + rewarded + '\'' +
                ", rewardedInterstitial='" + rewardedInterstitial + '\'' +
                ", appOpen='" + appOpen + '\'' +
                ", appOpenAdmobFallback=" + Arrays.toString(appOpenAdmobFallback) +
                ", appOpenAdmobAlwaysFallback=" + appOpenAdmobAlwaysFallback +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are unequal.
        if (!(obj instanceof AdsUnitIdsConfig)) {
            return false;
        }
        // Equal when every field renders the same way: arrays are compared by content through
        // Arrays.toString, and the map through its JSON string.
        return this.toString().equals(obj.toString());
    }
}
