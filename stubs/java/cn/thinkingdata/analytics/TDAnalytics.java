// Stand-in for cn.thinkingdata.analytics (ThinkingData SDK): keeps the super properties, merges
// them into each tracked event and logs the event instead of sending it to the server.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class TDAnalytics {
    private static final String TAG = "TDAnalytics";
    private static final JSONObject sSuperProperties = new JSONObject();
    private static String sServerUrl;
    private static int sAutoTrackTypes;

    private TDAnalytics() {
    }

    public static synchronized void init(Context context, String appId, String serverUrl) {
        sServerUrl = serverUrl;
        Log.d(TAG, "init " + appId + " at " + serverUrl);
    }

    /**
     * Only stores the types and never acts on them, so unlike the ThinkingData SDK this stub sends
     * no automatic events.
     */
    public static synchronized void enableAutoTrack(int autoTrackEventType) {
        sAutoTrackTypes = autoTrackEventType;
    }

    public static synchronized void setSuperProperties(JSONObject superProperties) {
        try {
            copy(superProperties, sSuperProperties);
        } catch (JSONException e) {
            Log.e(TAG, "setSuperProperties", e);
        }
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        if (sServerUrl == null) {
            Log.w(TAG, "track before init, dropped: " + eventName);
            return;
        }
        try {
            JSONObject event = new JSONObject();
            copy(sSuperProperties, event);
            if (properties != null) {
                copy(properties, event);
            }
            Log.d(TAG, "track " + eventName + " " + event);
        } catch (JSONException e) {
            Log.e(TAG, "track " + eventName, e);
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
