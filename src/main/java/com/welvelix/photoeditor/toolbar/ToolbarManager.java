/*
 * Starts ToolbarService as a foreground service through ServiceStarter, with every start guarded
 * by isToolbarDisabled. A lazily built singleton holds the application context and a main-looper
 * Handler. Each start method first checks the guard and, if the toolbar is off, logs and returns.
 * The app-create variant runs both the check and the start 4000 ms later on the main thread, so
 * the settings are read when the task runs rather than when it is posted.
 */
package com.welvelix.photoeditor.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.ServiceStarter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;

/**
 * The manager which starts {@link ToolbarService}. It handles all the conditions when to start the
 * service.
 */
public class ToolbarManager {

    private static final ThLog gDebug = ThLog.createCommonLogger("ToolbarManager");

    /**
     * Only the application context is kept here, so this static reference does not hold on to an
     * Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ToolbarManager gInstance;

    public static ToolbarManager getInstance(Context context) {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // make racing threads build a single instance. Only the first caller's context is used.
        if (gInstance == null) {
            synchronized (ToolbarManager.class) {
                if (gInstance == null) {
                    gInstance = new ToolbarManager(context);
                }
            }
        }
        return gInstance;
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls in.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mAppContext;

    private ToolbarManager(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void startToolbarServiceOnAppCreateIfNeeded() {
        // The delay is 4000 ms, and the guard is evaluated inside the task, so a toolbar disabled
        // during that window is not started.
        mHandler.postDelayed(() -> {
            if (isToolbarDisabled()) {
                gDebug.d("Toolbar is not enabled, no need to start service");
                return;
            }

            Intent intent = new Intent(mAppContext, ToolbarService.class);
            ServiceStarter.getInstance(mAppContext)
                .startForegroundService(intent, ToolbarService.class,
                    success -> gDebug.d("startToolbarServiceOnAppCreateIfNeeded, success: " + success));
        }, 4000);
    }

    public void startToolbarServiceOnAppOpenIfNeeded() {
        if (isToolbarDisabled()) {
            gDebug.d("Toolbar is not enabled, no need to start service");
            return;
        }

        Intent intent = new Intent(mAppContext, ToolbarService.class);
        ServiceStarter.getInstance(mAppContext)
            .startForegroundService(intent, ToolbarService.class,
                success -> gDebug.d("startToolbarServiceOn App IsOpen IfNeeded, success: " + success));
    }

    public void startToolbarServiceWithPriorityIfNeeded() {
        gDebug.d("==> startToolbarServiceWithPriorityIfNeeded");

        if (isToolbarDisabled()) {
            gDebug.d("Toolbar is not enabled, no need to start service");
            return;
        }


        // This differs from the other start paths only by the leading true argument passed to
        // ServiceStarter.
        ServiceStarter.getInstance(mAppContext).startForegroundService(true, new Intent(mAppContext, ToolbarService.class), ToolbarService.class, success -> gDebug.d("start toolbar service with priority, success: " + success));
    }


    /**
     * This follows the same steps as startToolbarServiceOnAppOpenIfNeeded; only the log text
     * differs.
     */
    public void retryStartToolbarService() {
        if (isToolbarDisabled()) {
            gDebug.d("Toolbar is not enabled, no need to start service");
            return;
        }

        Intent intent = new Intent(mAppContext, ToolbarService.class);
        ServiceStarter.getInstance(mAppContext)
            .startForegroundService(intent, ToolbarService.class,
                success -> gDebug.d("retryStartToolbarService, success: " + success));
    }

    /**
     * Disabled if either the global ConfigHost switch is off or the toolbar setting is false. The
     * global check runs first and short-circuits the preference read.
     */
    public boolean isToolbarDisabled() {
        return ConfigHost.isShowToolBarServiceDisabled(mAppContext)
            || !ToolbarConfigHost.getNotificationToolbarEnabled(mAppContext);
    }
}
