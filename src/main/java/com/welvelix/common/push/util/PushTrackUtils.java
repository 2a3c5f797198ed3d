/*
 * Reports user reactions to custom pushes as EasyTracker analytics events. An open sends
 * push_custom_open and a dismiss sends push_custom_dismiss, each after a debug log line and each
 * with the push id as its single push_id parameter.
 */
package com.welvelix.common.push.util;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;

public class PushTrackUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("PushTrackHelper");

    /**
     * 通知启动应用 或者 自定义推送的打开
     */
    public static void trackPushOpen(String pushId){
        gDebug.d("==> track push notification open action, pushId: " + pushId);
        EasyTracker.getInstance().sendEvent("push_custom_open",
                new EasyTracker.EventParamBuilder()
                        .add("push_id", pushId)
                        .build());
    }

    /**
     * Mirrors trackPushOpen; only the event name and the log text differ.
     */
    public static void trackPushDismiss(String pushId){
        gDebug.d("==> track push notification dismiss action, pushId: " + pushId);
        EasyTracker.getInstance().sendEvent("push_custom_dismiss",
                new EasyTracker.EventParamBuilder()
                        .add("push_id", pushId)
                        .build());
    }

}
