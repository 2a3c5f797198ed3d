package com.welvelix.common.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.push.data.remote.PushRequestController;
import com.welvelix.common.track.EasyTracker;

/**
 * The push module's entry: holds what the app gave at init, and reports the FCM token to the push
 * server, registering the user first.
 */
public class PushManager {
    private static final ThLog gDebug = ThLog.createCommonLogger("PushManager");

    @SuppressLint("StaticFieldLeak")
    private static volatile PushManager gInstance;

    private final Context mAppContext;
    private volatile PushInitCallback mPushInitCallback;
    private volatile IPushBroadcastHandler mPushBroadcastHandler;

    private PushManager(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static PushManager getInstance(Context context) {
        if (gInstance == null) {
            synchronized (PushManager.class) {
                if (gInstance == null) {
                    gInstance = new PushManager(context);
                }
            }
        }
        return gInstance;
    }

    public static boolean isInitialized() {
        return gInstance != null && gInstance.mPushInitCallback != null;
    }

    public void init(PushInitCallback pushInitCallback, IPushBroadcastHandler pushBroadcastHandler) {
        mPushInitCallback = pushInitCallback;
        mPushBroadcastHandler = pushBroadcastHandler;
    }

    public PushInitCallback getPushInitCallback() {
        return mPushInitCallback;
    }

    public IPushBroadcastHandler getPushBroadcastHandler() {
        return mPushBroadcastHandler;
    }

    /**
     * Off the main thread: registers the user with the token, or, when registered, updates the
     * user once a day or when the token changed. The outcome is tracked.
     */
    public void sendUserPushTokenByEventIfNeeded(String token) {
        if (TextUtils.isEmpty(token) || mPushInitCallback == null) {
            gDebug.w("Skip sending push token, token empty or PushManager not initialized");
            return;
        }
        new ThThread(() -> {
            boolean isNewToken = !token.equals(PushConfigHost.getPushToken(mAppContext));
            PushRequestController controller = PushRequestController.getInstance(mAppContext);
            Pair<Boolean, Boolean> result = controller.requestRegisterUser(token);
            String eventId = PushTrackConstants.EventId.PUSH_TOKEN_NEW;
            if (!result.first) {
                if (isNewToken) {
                    // A changed token cannot wait a day: make the update due now.
                    PushConfigHost.setLastPushUserAliveTime(mAppContext, 1);
                }
                result = controller.requestUpdateUser(token);
                eventId = PushTrackConstants.EventId.PUSH_TOKEN_UPDATE;
            }
            if (result.second) {
                PushConfigHost.setPushToken(mAppContext, token);
            }
            if (result.first) {
                EasyTracker.getInstance().sendEvent(eventId,
                        new EasyTracker.EventParamBuilder().add("success", result.second).build());
            }
        }).start();
    }
}
