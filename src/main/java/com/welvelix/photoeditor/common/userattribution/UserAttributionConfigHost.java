/*
 * Provides static accessors for the user attribution preferences, all backed by one ConfigProxy
 * over the user_attribution_config file. The static initializer creates that proxy before any
 * method can run. UserAttributionManager reads the attributed flag and the request count to decide
 * whether to query again, and writes the campaign fields after a positive response.
 */
package com.welvelix.photoeditor.common.userattribution;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

public class UserAttributionConfigHost {
    private static final String CONFIG_FILE_NAME = "user_attribution_config";
    private static final ConfigProxy gConfigProxy;

    private static final String KEY_IS_ATTRIBUTED = "attributed";
    private static final String KEY_TRY_REQUEST_COUNT = "try_request_count";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_CAMPAIGN_ID = "campaign_id";
    private static final String KEY_CAMPAIGN_NAME = "campaign_name";
    private static final String KEY_AD_GROUP_NAME = "ad_group_name";
    private static final String KEY_AD_GROUP_ID = "ad_group_id";

    static {
        gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);
    }

    public static void flush(Context context) {
        gConfigProxy.flush(context);
    }

    public static boolean isAttributed(Context context) {
        // Defaults to false, so a fresh install counts as not attributed.
        return gConfigProxy.getValue(context, KEY_IS_ATTRIBUTED, false);
    }

    public static void setIsAttributed(Context context,boolean isAttributed) {
        gConfigProxy.setValue(context, KEY_IS_ATTRIBUTED, isAttributed);
    }

    public static long getRequestCount(Context context) {
        // Defaults to 1 when nothing is stored, which is the count the first attribution request
        // uses; UserAttributionManager stores a new value only after a not-attributed response.
        return gConfigProxy.getValue(context, KEY_TRY_REQUEST_COUNT, 1L);
    }

    public static void setRequestCount(Context context,long tryCount) {
        gConfigProxy.setValue(context, KEY_TRY_REQUEST_COUNT, tryCount);
    }

    /**
     * These string setters store their values as given; a field missing from the server response
     * arrives here as an empty string via optString.
     */
    public static void setNetwork(Context context,String network){
        gConfigProxy.setValue(context, KEY_NETWORK,network);
    }

    public static void setCampaignId(Context context,String campaignId){
        gConfigProxy.setValue(context, KEY_CAMPAIGN_ID,campaignId);
    }

    public static void setCampaignName(Context context,String campaignName){
        gConfigProxy.setValue(context, KEY_CAMPAIGN_NAME,campaignName);
    }

    public static void setAdGroupName(Context context,String adGroupName){
        gConfigProxy.setValue(context, KEY_AD_GROUP_NAME,adGroupName);
    }

    public static void setAdGroupId(Context context,String adGroupId){
        gConfigProxy.setValue(context, KEY_AD_GROUP_ID,adGroupId);
    }

}
