/*
 * Receives FCM pushes as either a data push or a notification push and turns both into one form: a
 * push id, an optional root holding title and body, and a JSON data object. That form goes to
 * dispatch(). The handler it reaches is the one given to PushManager.init(), so PushManager must
 * be initialized with a handler before pushes can be handled. Without one, the push is tracked as
 * skipped and reported as unhandled. Otherwise it is tracked as received and the handler's result
 * is returned.
 */
package com.welvelix.common.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands each received push to the app's IPushBroadcastHandler with its id, its action (the
 * "custom_action_type" of its data) and whether it came with high priority, and tracks it.
 */
public class PushRouter {
    private static final ThLog gDebug = ThLog.createCommonLogger("PushRouter");
    private static final String KEY_CUSTOM_ACTION_TYPE = "custom_action_type";
    /**
     * Used both as the push id when none came and as the action when the data has no
     * custom_action_type.
     */
    private static final String PUSH_ID_NONE = "NONE";
    /**
     * RemoteMessage.PRIORITY_HIGH: such a message lets the app start foreground work.
     */
    private static final int PRIORITY_HIGH = 1;

    @SuppressLint("StaticFieldLeak")
    private static volatile PushRouter gInstance;

    private final Context mAppContext;

    private PushRouter(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the finished
     * instance. Only the first caller's Context is kept.
     */
    public static PushRouter getInstance(Context context) {
        if (gInstance == null) {
            synchronized (PushRouter.class) {
                if (gInstance == null) {
                    gInstance = new PushRouter(context);
                }
            }
        }
        return gInstance;
    }

    /**
     * A data push; the custom data may be null.
     */
    public boolean handlePushData(String pushId, String pushTime, JSONObject customData, int priority, int originalPriority) {
        gDebug.d("handlePushData, pushId: " + pushId + ", time: " + pushTime + ", priority: " + priority + "/" + originalPriority);
        // A data push has no notification part, so the root is null. A null customData becomes an
        // empty object so that dispatch can still read an action from it, which then comes out as
        // NONE.
        return dispatch(pushId, null, customData == null ? new JSONObject() : customData, priority);
    }

    /**
     * A notification push: its title and body go as the root, its "data" entry (JSON text), or
     * else its whole data map, as the data.
     */
    public boolean handlePushNotification(RemoteMessage.Notification notification, Map<String, String> data,
                                          int priority, int originalPriority) {
        JSONObject root = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a notification without a title
            // or body gives a root without that key.
            root.put("title", notification.getTitle());
            root.put("body", notification.getBody());
        } catch (JSONException e) {
            gDebug.e(e);
        }
        JSONObject customData;
        String dataText = data.get("data");
        try {
            // A "data" entry holding JSON text wins; otherwise the whole map becomes the data. For
            // example, {"custom_action_type":"open","push_id":"7"} gives an object with both keys.
            customData = dataText != null ? new JSONObject(dataText) : new JSONObject(data);
        } catch (JSONException e) {
            gDebug.e("Ignoring push notification with malformed data: " + dataText, e);
            // Malformed "data" text drops the push with false, without the skip event that
            // dispatch would send.
            return false;
        }
        gDebug.d("handlePushNotification, priority: " + priority + "/" + originalPriority);
        // The push id comes from the map's "push_id" entry, not from the parsed data.
        return dispatch(data.get("push_id"), root, customData, priority);
    }

    private boolean dispatch(String pushId, JSONObject root, JSONObject customData, int priority) {
        // A null or empty id is tracked and handed on as "NONE".
        if (TextUtils.isEmpty(pushId)) {
            pushId = PUSH_ID_NONE;
        }
        // An absent key gives NONE; a value that is not a string is given as its text, for example
        // 5 as "5".
        String action = customData.optString(KEY_CUSTOM_ACTION_TYPE, PUSH_ID_NONE);
        // Both checks are needed, because isInitialized() only proves init ran and init may have
        // been given a null handler.
        if (!PushManager.isInitialized() || PushManager.getInstance(mAppContext).getPushBroadcastHandler() == null) {
            gDebug.e("PushManager is not initialized, skip push " + pushId);
            EasyTracker.getInstance().sendEvent(PushTrackConstants.EventId.PUSH_RECEIVE_SKIP,
                    new EasyTracker.EventParamBuilder().add(PushTrackConstants.EventParamKey.TRACK_PUSH_MSG_ID, pushId).build());
            return false;
        }
        // Sent before the handler runs, so it counts every dispatched push, whatever the handler
        // returns.
        EasyTracker.getInstance().sendEvent(PushTrackConstants.EventId.PUSH_CUSTOM_RECEIVE,
                new EasyTracker.EventParamBuilder().add(PushTrackConstants.EventParamKey.TRACK_PUSH_MSG_ID, pushId).build());
        // Only the delivered priority decides the foreground flag; originalPriority is only
        // logged.
        return PushManager.getInstance(mAppContext).getPushBroadcastHandler()
                .handlePushData(mAppContext, pushId, action, root, customData, priority == PRIORITY_HIGH);
    }
}
