/*
 * A WorkManager worker that, each time it runs, sends CollageWidget the update-all broadcast with
 * the ids of every placed widget. CollageWidget enqueues it as periodic work when widgets are
 * enabled and cancels it by TAG when the last one is removed.
 */
package com.welvelix.photoeditor.main.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvelix.common.ThLog;

public class CollageWidgetUpdateWorker extends Worker {
    /**
     * The same tag is used for enqueuing in onEnabled and for cancelling in onDisabled.
     */
    public static final String TAG = CollageWidgetUpdateWorker.class.getSimpleName();
    private final static ThLog gDebug = ThLog.fromClass(CollageWidgetUpdateWorker.class);
    private final Context mContext;

    public CollageWidgetUpdateWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
        mContext = context;
    }


    @NonNull
    @Override
    public Result doWork() {
        gDebug.d("CollageProWidgetUpdateWorker doWork ==> ");
        sendUpdateBroadcast();

        // It reports success unconditionally, so WorkManager never retries a run and simply waits
        // for the next period.
        return Result.success();

    }

    private void sendUpdateBroadcast() {
        gDebug.d("CollageProWidgetUpdateWorker sendUpdateBroadcast ==> ");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, CollageWidget.class));
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(mContext, CollageWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // This replaces the standard update action, so onReceive takes its update-all branch.
        intent.setAction("Key_UpdateWidget");
        mContext.sendBroadcast(intent);
    }
}
