/*
 * Turns the notification toolbar on or off on request. Enabling saves the flag, then asks
 * ToolbarManager to start the service. Disabling saves the flag, then sends ToolbarService its
 * stop action. Switching style just runs the enable path again.
 */
package com.welvelix.photoeditor.toolbar.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.ToolbarManager;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;

public class ToolbarController {

    private static final ThLog gDebug = ThLog.fromClass(ToolbarController.class);

    @SuppressLint("StaticFieldLeak")
    private static volatile ToolbarController gInstance;

    public static ToolbarController getInstance(Context context) {
        if (gInstance == null) {
            synchronized (ToolbarController.class) {
                if (gInstance == null) {
                    gInstance = new ToolbarController(context);
                }
            }
        }
        return gInstance;
    }

    private final Context mAppContext;

    private ToolbarController(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void enable(Context context) {
        // The flag must be saved first, because the start call below checks it through
        // isToolbarDisabled; in the other order a first enable would be refused.
        ToolbarConfigHost.setNotificationToolbarEnabled(mAppContext, true);
        ToolbarManager.getInstance(context).startToolbarServiceOnAppOpenIfNeeded();
    }

    public void disable(Activity activity) {
        ToolbarConfigHost.setNotificationToolbarEnabled(activity, false);
        Intent intent = new Intent(activity, ToolbarService.class);
        // The stop request is delivered as an action through startService, so the running service
        // handles its own shutdown.
        intent.setAction(ToolbarService.ACTION_STOP_FOREGROUND_SERVICE);
        activity.startService(intent);
    }

    /**
     * Only calls enable; no style value is written here.
     */
    public void switchNotificationStyle(Activity activity) {
        enable(activity);
    }
}
