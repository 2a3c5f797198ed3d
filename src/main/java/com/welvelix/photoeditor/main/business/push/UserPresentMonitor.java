/*
 * Listens for screen-off and unlock broadcasts and, on unlock, asks NotificationConfigUtils to
 * show the lock-screen notification when remote config enables it. The show is posted to a
 * main-thread handler, and every accepted broadcast first drops any such post still pending.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public class UserPresentMonitor {

    private static volatile UserPresentMonitor gInstance;
    private static final ThLog gDebug = ThLog.createCommonLogger("UserPresentMonitor");
    private final Handler mHandler;

    private UserPresentMonitor() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static UserPresentMonitor getInstance() {
        if (gInstance == null) {
            synchronized (UserPresentMonitor.class) {
                if (gInstance == null) {
                    gInstance = new UserPresentMonitor();
                }
            }
        }
        return gInstance;
    }


    /**
     * Each call registers a new receiver on the application context and none is unregistered here,
     * so repeated calls deliver each broadcast several times.
     */
    public void init() {
        gDebug.d("==> init UserPresentMonitor");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        AppContext.get().registerReceiver(new UserPresentReceiver(), filter);
    }


    private class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When disabled, the broadcast is ignored entirely and a pending show is not
            // cancelled.
            if (AppContext.get() == null  || !MainRemoteConfigHelper.getLockScreenNotificationEnabled()) {
                return;
            }
            gDebug.d("==> receive user present");
            // A screen-off arriving before the queued show runs cancels that show.
            mHandler.removeCallbacksAndMessages(null);
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                gDebug.d("==> receive user present");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mHandler.post(()-> {
                    gDebug.d("==> should show json notification");
                    NotificationConfigUtils.startShowLockScreenNotification();
                });
            }
        }
    }
}
