/*
 * A started service that, on a Timer thread, broadcasts a widget refresh to CollageWidget every 30
 * seconds for as long as it is alive. Each tick looks up the ids of all placed widgets and
 * attaches them to the intent. It then sets the provider's update-all action, so
 * CollageWidget.onReceive re-renders them.
 */
package com.welvelix.photoeditor.main.ui.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.welvelix.common.ThLog;

import java.util.Timer;
import java.util.TimerTask;

public class CollageUpdateService extends Service {
    private final static ThLog gDebug = ThLog.fromClass(CollageUpdateService.class);
    /**
     * Period in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
     */
    private static final int UPDATE_TIME = 30 * 1000;
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                gDebug.d("run ==> sendBroadcast");
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), CollageWidget.class));
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.setComponent(new ComponentName(getApplicationContext(), CollageWidget.class));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                // This replaces the standard update action set in the constructor, so the receiver
                // sees Key_UpdateWidget instead.
                intent.setAction("Key_UpdateWidget");
                sendBroadcast(intent);
            }
        };
        // The first tick comes after one second, then one every UPDATE_TIME. Ticks run on the
        // Timer's own background thread.
        mTimer.schedule(mTimerTask, 1000, UPDATE_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both stops further ticks and ends the Timer's thread.
        mTimerTask.cancel();
        mTimer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed, and recreation
        // restarts the timer through onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
