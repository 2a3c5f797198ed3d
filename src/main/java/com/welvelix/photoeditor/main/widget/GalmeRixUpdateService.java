/*
 * Runs a java.util.Timer while the service is alive. On the timer's own background thread, it
 * sends GalmeRixWidget an explicit broadcast that makes the widget show its next photo. onCreate
 * starts the schedule and onDestroy cancels it. The service cannot be bound.
 */
package com.welvelix.photoeditor.main.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.welvelix.common.ThLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every 30 seconds, after a one-second initial delay, this sends ACTION_UPDATE_ALL to
 * GalmeRixWidget with the ids of all its placed instances.
 */
public class GalmeRixUpdateService extends Service {

    private static final ThLog gDebug = ThLog.fromClass(GalmeRixUpdateService.class);
    /**
     * In milliseconds. Timer.schedule with a period is fixed-delay, so each run is timed from when
     * the previous run actually started.
     */
    private static final int UPDATE_TIME = 30 * 1000;
    private TimerTask mTimerTask;
    private Timer mTimer;


    @Override
    public void onCreate() {

        super.onCreate();

        mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                gDebug.d("run ==> sendBroadcast");

                // The ids are looked up on every run, so instances added or removed after onCreate
                // are covered.
                int[] ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(
                        new ComponentName(getApplicationContext(), GalmeRixWidget.class));

                Intent actionIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                ComponentName component = new ComponentName(getApplicationContext(), GalmeRixWidget.class);
                actionIntent.setComponent(component);
                actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

                actionIntent.setAction(GalmeRixWidget.ACTION_UPDATE_ALL);
                sendBroadcast(actionIntent);
            }
        };

        // 第一个参数是要执行的代码，第二个参数是首次启动等待的时间，第三个参数是之后启动的时间
        mTimer.schedule(mTimerTask, 1000, UPDATE_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the Timer ends its thread; otherwise the broadcasts would go on after the
        // service is destroyed.
        mTimerTask.cancel();
        mTimer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed, which starts
        // the timer again in onCreate.
        return Service.START_STICKY;
    }
}
