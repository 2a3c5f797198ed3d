/*
 * Keeps the push registration's state in the "th_push" preference store through one static
 * ConfigProxy, with a getter and a setter per key and no instances.
 */
package com.welvelix.common.push;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

/**
 * What the push registration keeps: the uid the push server gave, when the server last heard of
 * this user, and the last token reported.
 */
public class PushConfigHost {
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("th_push");
    private static final String KEY_UID = "uid";
    private static final String KEY_LAST_PUSH_USER_ALIVE_TIME = "last_push_user_alive_time";
    private static final String KEY_PUSH_TOKEN = "push_token";

    private PushConfigHost() {
    }

    public static String getUid(Context context) {
        // null until a uid has been stored.
        return gConfigProxy.getValue(context, KEY_UID, null);
    }

    public static void setUid(Context context, String uid) {
        gConfigProxy.setValue(context, KEY_UID, uid);
    }

    public static long getLastPushUserAliveTime(Context context) {
        // 0 when never set. PushManager stores 1 here after a token change so that the next user
        // update counts as due.
        return gConfigProxy.getValue(context, KEY_LAST_PUSH_USER_ALIVE_TIME, 0L);
    }

    public static void setLastPushUserAliveTime(Context context, long time) {
        gConfigProxy.setValue(context, KEY_LAST_PUSH_USER_ALIVE_TIME, time);
    }

    /**
     * Package-private, so only the push package reads and writes it. PushManager compares a new
     * FCM token with this value and stores the token once a request reports success.
     */
    static String getPushToken(Context context) {
        return gConfigProxy.getValue(context, KEY_PUSH_TOKEN, null);
    }

    static void setPushToken(Context context, String token) {
        gConfigProxy.setValue(context, KEY_PUSH_TOKEN, token);
    }
}
