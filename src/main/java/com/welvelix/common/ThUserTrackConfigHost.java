/*
 * Stores and reads the DCID under key "dcid" in the "th_user_track" preferences. getDCID returns
 * null until setDCID has stored a value. The class and its methods are package-private, so only
 * com.welvelix.common can reach them.
 */
package com.welvelix.common;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

/**
 * Keeps the device's tracking id (DCID).
 */
class ThUserTrackConfigHost {
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("th_user_track");
    private static final String KEY_DCID = "dcid";

    private ThUserTrackConfigHost() {
    }

    static String getDCID(Context context) {
        return gConfigProxy.getValue(context, KEY_DCID, null);
    }

    static void setDCID(Context context, String dcid) {
        gConfigProxy.setValue(context, KEY_DCID, dcid);
    }
}
