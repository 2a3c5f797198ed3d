/*
 * Returns a persistent device id, creating and storing a random UUID the first time none is
 * stored.
 */
package com.welvelix.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class ThUserTrackManager {

    public static String getDCID(Context context) {
        String dcid = ThUserTrackConfigHost.getDCID(context);
        if (TextUtils.isEmpty(dcid)) {
            // The second read inside the class lock keeps two racing callers from storing
            // different UUIDs, while the first read skips the lock once an id exists.
            synchronized (ThUserTrackManager.class) {
                dcid = ThUserTrackConfigHost.getDCID(context);
                if (TextUtils.isEmpty(dcid)) {
                    dcid = UUID.randomUUID().toString();
                    ThUserTrackConfigHost.setDCID(context, dcid);
                }
            }
        }
        return dcid;
    }
}
