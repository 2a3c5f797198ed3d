/*
 * Keeps the result of user attribution in the "user_attribution_config" preference store through
 * one shared ConfigProxy. UserAttributionManager reads the attributed flag, the need-request flag
 * and the attempt count before it schedules a request. From the server response it then writes the
 * campaign fields, the recommended ads group id, the attempt count and the attributed flag. Only
 * the recommended ads group id, the two flags and the count can be read back here; the network,
 * campaign and ad group fields are write-only.
 */
package com.welvelix.photoeditor.configs.ads.userattribution;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class UserAttributionConfigHost {
    private static final String CONFIG_FILE_NAME = "user_attribution_config";
    /**
     * Filled from ad_group_id in an attributed server answer; it reads as "" when never set.
     */
    private static final String KEY_RECOMMEND_ADS_GROUP_ID = "recommended_ads_group_id";
    private static final String KEY_IS_ATTRIBUTED = "attributed";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_CAMPAIGN_NAME = "campaign_name";
    private static final String KEY_CAMPAIGN_ID = "campaign_id";
    private static final String KEY_AD_GROUP_NAME = "ad_group_name";
    private static final String KEY_AD_GROUP_ID = "ad_group_id";
    /**
     * Attempt counter; the manager stores the number of the attempt that just finished here,
     * before it increments its own copy.
     */
    private static final String KEY_TRY_REQUEST_COUNT = "try_request_count";
    /**
     * When this reads true, UserAttributionManager.startTrack schedules no request.
     */
    private static final String KEY_NEED_REQUEST_USER_ATTRIBUTION = "need_request_user_attribution";

    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static String getRecommendAdsGroupId(Context context) {
        return gConfigProxy.getValue(context, KEY_RECOMMEND_ADS_GROUP_ID, "");
    }

    public static boolean setRecommendAdsGroupId(Context context, String adsGroupId) {
        return gConfigProxy.setValue(context, KEY_RECOMMEND_ADS_GROUP_ID, adsGroupId);
    }


    public static boolean needRequestUserAttribution(Context context) {
        return gConfigProxy.getValue(context, KEY_NEED_REQUEST_USER_ATTRIBUTION, false);
    }

    public static boolean setRequestUserAttributionState(Context context, boolean isEnable) {
        return gConfigProxy.setValue(context, KEY_NEED_REQUEST_USER_ATTRIBUTION, isEnable);
    }

    public static boolean isAttributed(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_ATTRIBUTED, false);
    }

    public static void setIsAttributed(Context context, boolean isAttributed) {
        gConfigProxy.setValue(context, KEY_IS_ATTRIBUTED, isAttributed);
    }

    /**
     * The default of 1 makes a fresh install start at attempt 1; the manager only starts tracking
     * while this value is below 4.
     */
    public static long getRequestCount(Context context) {
        return gConfigProxy.getValue(context, KEY_TRY_REQUEST_COUNT, 1L);
    }

    public static void setRequestCount(Context context, long requestCount) {
        gConfigProxy.setValue(context, KEY_TRY_REQUEST_COUNT, requestCount);
    }


    /**
     * These five setters store whatever strings the response held, including "" for fields the
     * data object lacked.
     */
    public static void setNetwork(Context context, String network) {
        gConfigProxy.setValue(context, KEY_NETWORK, network);
    }

    public static void setCampaignId(Context context, String campaignId) {
        gConfigProxy.setValue(context, KEY_CAMPAIGN_ID, campaignId);
    }

    public static void setCampaignName(Context context, String campaignName) {
        gConfigProxy.setValue(context, KEY_CAMPAIGN_NAME, campaignName);
    }

    public static void setAdGroupName(Context context, String adGroupName) {
        gConfigProxy.setValue(context, KEY_AD_GROUP_NAME, adGroupName);
    }

    public static void setAdGroupId(Context context, String adGroupId) {
        gConfigProxy.setValue(context, KEY_AD_GROUP_ID, adGroupId);
    }
}
