/*
 * Static accessors for flags and a timestamp kept in the "app_remote_config" preference store
 * through one shared ConfigProxy. Each getter and setter pair maps to a single key: test mode,
 * forced refresh, the first init time, and whether the first-ready event was sent.
 * AppRemoteConfigController reads and sets the last flag so the first-ready analytics event is
 * sent once. flush forwards to the proxy.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class AppRemoteConfigHost {

    private static final String CONFIG_FILE_NAME = "app_remote_config";
    private static final String KEY_TEST_ENABLED = "test_enabled";
    private static final String KEY_FORCE_REFRESH_ENABLED = "force_refresh_enabled";
    private static final String KEY_FIRST_INIT_TIME = "first_init_time";
    private static final String KEY_HAS_SENT_FIRST_REMOTE_CONFIG_READY_EVENT = "has_sent_first_remote_config_ready_event";
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static void flush(Context context){
        gConfigProxy.flush(context);
    }

    public static boolean isTestEnabled(Context context) {
        // Booleans default to false when the key is absent, so test mode and forced refresh stay
        // off until set.
        return gConfigProxy.getValue(context, KEY_TEST_ENABLED, false);
    }

    public static void setTestEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_TEST_ENABLED, enabled);
    }

    public static boolean isForceRefreshEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_FORCE_REFRESH_ENABLED, false);
    }

    public static void setForceRefreshEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_FORCE_REFRESH_ENABLED, enabled);
    }

    /**
     * 获取首次初始化远程配置的时间
     */
    public static long getFirstInitTime(Context context) {
        // 0 comes back when no time has been stored, so a stored 0 looks the same as no value.
        return gConfigProxy.getValue(context, KEY_FIRST_INIT_TIME, 0L);
    }

    public static void setFirstInitTime(Context context, long time) {
        gConfigProxy.setValue(context, KEY_FIRST_INIT_TIME, time);
    }

    public static boolean getHasSentFirstRemoteConfigReadyEvent(Context context) {
        return gConfigProxy.getValue(context, KEY_HAS_SENT_FIRST_REMOTE_CONFIG_READY_EVENT, false);
    }

    public static void setHasSentFirstRemoteConfigReadyEvent(Context context, boolean value) {
        gConfigProxy.setValue(context, KEY_HAS_SENT_FIRST_REMOTE_CONFIG_READY_EVENT, value);
    }
}
