package com.welvelix.photoeditor.main.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvelix.common.ThLog;

/**
 * This WorkManager job sends the same ACTION_UPDATE_ALL broadcast as GalmeRixUpdateService, so
 * each run advances the widget to the next photo.
 */
public class GalmeRixWidgetUpdateWorker extends Worker {


    public static final String TAG = "GalmeRixWidgetUpdateWorker";
    private static final ThLog gDebug = ThLog.fromClass(GalmeRixWidgetUpdateWorker.class);
    private final Context mContext;

    public GalmeRixWidgetUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {

        gDebug.d("GalmeRixWidgetUpdateWorker doWork ==> ");

        sendUpdateBroadcast();

        // It always reports success, so a run is never retried. The next broadcast comes only with
        // the next period.
        return Result.success();
    }

    private void sendUpdateBroadcast() {
        gDebug.d("GalmeRixWidgetUpdateWorker sendUpdateBroadcast ==> ");

        int[] ids = AppWidgetManager.getInstance(mContext).getAppWidgetIds(
                new ComponentName(mContext, GalmeRixWidget.class));

        Intent actionIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ComponentName component = new ComponentName(mContext, GalmeRixWidget.class);
        actionIntent.setComponent(component);
        actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        // This overrides the action given to the constructor. The explicit component limits
        // delivery to GalmeRixWidget.
        actionIntent.setAction(GalmeRixWidget.ACTION_UPDATE_ALL);
        mContext.sendBroadcast(actionIntent);
    }
}
