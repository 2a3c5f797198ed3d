/*
 * Persists analytics state in one ConfigProxy store named "dc_analytics_data_profile". The state
 * covers the saved advertising and Firebase IDs, the first-open and last-engagement times, the
 * JSON of cached events, and whether the install was tracked. Every accessor is static, takes a
 * Context and goes through the same shared ConfigProxy, so all callers see the same stored values.
 * When nothing is stored, getters fall back to null for strings, 0 for times and false for the
 * install flag.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

public class AnalyticsConfigHost {
    /**
     * Changing this name or any key below leaves previously stored values unread, because lookups
     * then go to the new name.
     */
    private static final String CONFIG_FILE_NAME = "dc_analytics_data_profile";

    private static final String KEY_SAVED_GAID = "user_gaid";
    private static final String KEY_SAVED_FIREBASE_USER_ID = "firebase_user_id";

    private static final String KEY_FIRST_OPEN_TIME = "first_open_time";
    private static final String LAST_USER_ENGAGEMENT_TIME = "last_user_engagement_time";

    private static final String KEY_CACHED_EVENTS = "cached_events";

    private static final String KEY_IS_APP_INSTALL_TRACKED = "is_install_tracked";

    private static final ConfigProxy gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);

    public static String getSavedGaid(Context context) {
        return gConfigProxy.getValue(context, KEY_SAVED_GAID, null);
    }

    public static void setSavedGaid(Context context, String gaid) {
        gConfigProxy.setValue(context, KEY_SAVED_GAID, gaid);
    }

    public static String getSavedFirebaseUserId(Context context) {
        return gConfigProxy.getValue(context, KEY_SAVED_FIREBASE_USER_ID, null);
    }

    public static void setSavedFirebaseUserId(Context context, String firebaseUserId) {
        gConfigProxy.setValue(context, KEY_SAVED_FIREBASE_USER_ID, firebaseUserId);
    }

    public static long getFirstOpenTime(Context context) {
        // 0L is the default, so a result of 0 means no first-open time has been stored.
        return gConfigProxy.getValue(context, KEY_FIRST_OPEN_TIME, 0L);
    }

    public static void setFirstOpenTime(Context context, long time) {
        gConfigProxy.setValue(context, KEY_FIRST_OPEN_TIME, time);
    }

    public static long getLastUserEngagementTime(Context context) {
        // As with first-open time, 0 means no engagement time has been stored.
        return gConfigProxy.getValue(context, LAST_USER_ENGAGEMENT_TIME, 0L);
    }

    public static void setLastUserEngagement(Context context, long time) {
        gConfigProxy.setValue(context, LAST_USER_ENGAGEMENT_TIME, time);
    }

    public static String getCachedEventsJson(Context context) {
        // EventCacheHost reads and writes this string; null means nothing is cached.
        return gConfigProxy.getValue(context, KEY_CACHED_EVENTS, null);
    }

    public static void setCachedEventsJson(Context context, String eventsJson) {
        gConfigProxy.setValue(context, KEY_CACHED_EVENTS, eventsJson);
    }

    public static boolean isInstallTracked(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_APP_INSTALL_TRACKED, false);
    }

    /**
     * Unlike the other setters, this one returns the boolean result of ConfigProxy.setValue.
     */
    public static boolean setIsInstallTracked(Context context, boolean tracked) {
        return gConfigProxy.setValue(context, KEY_IS_APP_INSTALL_TRACKED, tracked);
    }
}
