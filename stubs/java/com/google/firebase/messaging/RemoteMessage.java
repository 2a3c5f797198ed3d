// Stand-in for com.google.firebase:firebase-messaging (RemoteMessage): reads a message from the
// extras of the delivered intent; "gcm.notification.*" keys make up its notification part and
// the remaining keys that are not "google.*" its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle mBundle;
    private Map<String, String> mData;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public Map<String, String> getData() {
        if (mData == null) {
            mData = new HashMap<>();
            for (String key : mBundle.keySet()) {
                Object value = mBundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("collapse_key")) {
                    mData.put(key, (String) value);
                }
            }
        }
        return mData;
    }

    /** Null when the message carries no notification part, i.e. it is a data message. */
    public Notification getNotification() {
        String title = mBundle.getString(NOTIFICATION_PREFIX + "title");
        String body = mBundle.getString(NOTIFICATION_PREFIX + "body");
        if (title == null && body == null) {
            return null;
        }
        // Only the title and body are read here; the SDK's Notification also carries fields such
        // as the icon, image URL and channel id.
        return new Notification(title, body);
    }

    public int getPriority() {
        String priority = mBundle.getString("google.delivered_priority");
        if (priority == null) {
            priority = mBundle.getString("google.priority");
        }
        return toPriority(priority);
    }

    public int getOriginalPriority() {
        String priority = mBundle.getString("google.original_priority");
        if (priority == null) {
            priority = mBundle.getString("google.priority");
        }
        return toPriority(priority);
    }

    private static int toPriority(String priority) {
        if ("high".equals(priority)) {
            return PRIORITY_HIGH;
        }
        if ("normal".equals(priority)) {
            return PRIORITY_NORMAL;
        }
        return PRIORITY_UNKNOWN;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
