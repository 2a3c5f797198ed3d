/*
 * Stores one saved GAID string in the "dc_thinking_data_profile" config store, through a single
 * static ConfigProxy that every call shares; getSavedGaid passes null as the default for when
 * nothing has been saved.
 */
package com.welvelix.common.track.handler;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

public class ThinkingDataProfileHost {
    private static final String CONFIG_FILE_NAME = "dc_thinking_data_profile";

    private static final String KEY_SAVED_GAID = "saved_gaid";

    private static final ConfigProxy gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);

    public static String getSavedGaid(Context context) {
        return gConfigProxy.getValue(context, KEY_SAVED_GAID, null);
    }

    public static void setSavedGaid(Context context, String gaid) {
        gConfigProxy.setValue(context, KEY_SAVED_GAID, gaid);
    }
}
