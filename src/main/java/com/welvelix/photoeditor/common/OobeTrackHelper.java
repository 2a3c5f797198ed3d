/*
 * Sends the th_oobe_done analytics event at most once. It sends only when ConfigHost reports the
 * user eligible, then stores a flag so later calls skip sending.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;

import com.welvelix.common.track.EasyTracker;

public final class OobeTrackHelper {
    private OobeTrackHelper() {
        // 不允许外部使用
    }

    public static void trackOobeDoneIfNeeded(Context context) {
        if (ConfigHost.isOobeDoneEligible(context)) {
            if (!ConfigHost.hasTrackedOobeDone(context)) {
                EasyTracker.getInstance().sendEvent("th_oobe_done", null);
                ConfigHost.setHasTrackedOobeDone(context, true);
            }
        }
    }
}
