/*
 * Runs a foreground service that keeps an ongoing custom notification with id 1002 on the
 * "toolbar" channel, whose buttons open the landing activity with a separate action each. onCreate
 * posts the notification at once, then a Timer posts it again after 5 seconds and every hour after
 * that, always on the main thread. onStartCommand posts it again on Android 8.1 and later, and
 * stops the service when it receives the stop action. Each post first creates the channel, then
 * builds the small and expanded views, their click intents, a dismiss broadcast and the tap
 * intent. onDestroy cancels the timer before it removes the notification.
 */
package com.welvelix.photoeditor.toolbar.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.ForegroundService;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.apptype.AppType;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ToolbarService extends ForegroundService {

    private static final ThLog gDebug = ThLog.fromClass(ToolbarService.class);

    /**
     * 停止工具条服务的Action
     */
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "stop_service";

    /**
     * Becomes true at the end of onCreate, and onStartCommand calls stopForeground only when it is
     * true.
     */
    private boolean mIsForegroundStarted = false;
    /**
     * Drives the repeated posts; onDestroy must cancel it so that no post runs after the service
     * is gone.
     */
    private Timer mTimer;
    @Override
    public void onCreate() {
        super.onCreate();

        // Posts the notification before the timer exists, so the service is in the foreground from
        // its first moment.
        startForegroundNotification();
        // 5秒后再创建一次通知，之后每小时刷新一次
        mTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so the post is sent to the main thread, which
        // startForegroundNotification requires; the first delay is 5000 ms and the period is
        // 1000*60*60 = 3,600,000 ms, one hour.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppContext.runOnMainUiThread(() -> startForegroundNotification());
            }
        }, 5000, 1000 * 60 * 60);
        mIsForegroundStarted = true;
    }

    @Override
    public void onDestroy() {
        // Cancels the timer first so that a pending post cannot put the notification back after it
        // has been removed.
        mTimer.cancel();
        stopForegroundNotification();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Every start command on Android 8.1 or later posts the notification again, and this
        // happens before the stop check, so a stop command still posts first and then removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // Android 8.1
            startForegroundNotification();
        }
        // A null intent or any other action leaves the service running.
        if (intent != null && ACTION_STOP_FOREGROUND_SERVICE.equals(intent.getAction())) {
            gDebug.d("stop service command");
            if (mIsForegroundStarted) {
                stopForeground(true);
            }
            stopSelf();

        }
        // START_NOT_STICKY tells the system not to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    protected BinderForForeground onBindForForeground(Intent intent) {
        // Clients that bind receive a binder holding this service instance.
        return new ToolbarBinder(this);
    }

    @Override
    protected void startForegroundToAvoidANR() {
        startForegroundNotification();
    }


    /**
     * Binder that hands back whichever service it was constructed with.
     */
    public static class ToolbarBinder extends BinderForForeground {

        private final ForegroundService mForegroundService;

        public ToolbarBinder(ForegroundService foregroundService) {
            mForegroundService = foregroundService;
        }

        @Override
        protected ForegroundService getThisService() {
            return mForegroundService;
        }
    }


    @UiThread
    private void startForegroundNotification() {
        createUpdateNotificationChannel();
        // On the GalmeRix and PicsLeap app types the scrapbook button is hidden in both the small
        // and the expanded layouts.
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        RemoteViews remoteViewSmall = new RemoteViews(getPackageName(), R.layout.notification_toolbar_small);
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            remoteViewSmall.setViewVisibility(R.id.toolbar_scrapbook, View.GONE);
        }

        Class launchActivity = AppModuleUtils.getLandingClassType();

        Intent intentJumpLayout = new Intent(this, launchActivity);
        intentJumpLayout.setAction("action_jump_layout");
        intentJumpLayout.putExtra("source", "Toolbar");
        Intent intentJumpPoster = new Intent(this, launchActivity);
        intentJumpPoster.setAction("action_jump_poster");
        intentJumpPoster.putExtra("source", "Toolbar");
        Intent intentJumpScrapbook = new Intent(this, launchActivity);
        intentJumpScrapbook.setAction("action_jump_scrapbook");
        intentJumpScrapbook.putExtra("source", "Toolbar");
        Intent intentJumpEdit = new Intent(this, launchActivity);
        intentJumpEdit.setAction("action_jump_edit");
        intentJumpEdit.putExtra("source", "Toolbar");
        Intent intentJumpSplice = new Intent(this, launchActivity);
        intentJumpSplice.setAction("action_jump_splice");
        intentJumpSplice.putExtra("source", "Toolbar");
        // The gallery button opens the main activity class from the build config rather than the
        // landing activity.
        Intent intentJumpToolGallery = new Intent(this, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
        intentJumpToolGallery.setAction("action_jump_gallery");
        intentJumpToolGallery.putExtra("source", "Toolbar");
        Intent intentJumpToolbarSetting = new Intent(this, launchActivity);
        intentJumpToolbarSetting.setAction("action_jump_toolbar_setting");
        intentJumpToolbarSetting.putExtra("source", "Toolbar");

        // All five pending intents use request code 0, but their intents carry different actions,
        // so the system keeps them as five separate entries; FLAG_UPDATE_CURRENT refreshes their
        // extras on each post.
        PendingIntent pendingIntentLayout = PendingIntent.getActivity(getApplicationContext(), 0, intentJumpLayout, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentPoster = PendingIntent.getActivity(getApplicationContext(), 0, intentJumpPoster, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentScrapbook = PendingIntent.getActivity(getApplicationContext(), 0, intentJumpScrapbook, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentEdit = PendingIntent.getActivity(getApplicationContext(), 0, intentJumpEdit, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentGallery = PendingIntent.getActivity(getApplicationContext(), 0, intentJumpToolGallery, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The small layout ids start with toolbar_ and the expanded layout ids start with
        // rl_toolbar_, and both sets are wired to the same pending intents.
        remoteViewSmall.setOnClickPendingIntent(R.id.toolbar_layout, pendingIntentLayout);
        remoteViewSmall.setOnClickPendingIntent(R.id.toolbar_gallery, pendingIntentGallery);
        remoteViewSmall.setOnClickPendingIntent(R.id.toolbar_poster, pendingIntentPoster);
        remoteViewSmall.setOnClickPendingIntent(R.id.toolbar_scrapbook, pendingIntentScrapbook);
        remoteViewSmall.setOnClickPendingIntent(R.id.toolbar_edit, pendingIntentEdit);

        RemoteViews remoteViewBig = new RemoteViews(getPackageName(), R.layout.notification_toolbar_expanded);
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            remoteViewBig.setViewVisibility(R.id.rl_toolbar_scrapbook, View.GONE);
        }
        remoteViewBig.setOnClickPendingIntent(R.id.rl_toolbar_layout, pendingIntentLayout);
        remoteViewBig.setOnClickPendingIntent(R.id.rl_toolbar_gallery, pendingIntentGallery);
        remoteViewBig.setOnClickPendingIntent(R.id.rl_toolbar_poster, pendingIntentPoster);
        remoteViewBig.setOnClickPendingIntent(R.id.rl_toolbar_scrapbook, pendingIntentScrapbook);
        remoteViewBig.setOnClickPendingIntent(R.id.rl_toolbar_edit, pendingIntentEdit);

        // Dismissing the notification sends a broadcast carrying the id 1002, and that id matches
        // the one passed to startForeground.
        Intent intentDeleteReason = new Intent(this, ToolbarDismissedReceiver.class);
        intentDeleteReason.putExtra("notification_id", 1002);
        PendingIntent mPendingIntentToolbarDismiss = PendingIntent.getBroadcast(this, 1002, intentDeleteReason, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Tapping the notification body, outside its buttons, opens the landing activity in a
        // fresh task.
        PendingIntent openTargetIntent = constructDefaultOpenTargetIntent();

        // The ongoing flag and the secret visibility here match the secret lock-screen visibility
        // set on the channel.
        Notification notification = new NotificationCompat.Builder(this, "toolbar")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.app_slogan))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViewSmall)
                .setCustomBigContentView(remoteViewBig)
                .setContentIntent(openTargetIntent)
                .setOngoing(true)
                .setGroup("ToolBarService")
                .setDeleteIntent(mPendingIntentToolbarDismiss)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build();

        gDebug.d("startForeground");
        // Posting again with the same id 1002 replaces the existing notification instead of adding
        // another one.
        startForeground(1002, notification);
    }

    private PendingIntent constructDefaultOpenTargetIntent() {
        Intent openTargetIntent = new Intent(this, AppModuleUtils.getLandingClassType());
        openTargetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is added only on Android 12 and later, where every pending intent has to
        // declare whether it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }

        // Each build uses a random request code, so every post usually gets its own new pending
        // intent.
        Random random = new Random();
        return PendingIntent.getActivity(this, random.nextInt(), openTargetIntent, flag);
    }

    private void createUpdateNotificationChannel() {
        gDebug.d("createUpdateNotificationChannel");
        // Before Android 8.0 there are no notification channels, so nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Called on every post; creating a channel id that already exists does not reset the
        // settings the user has changed on it.
        NotificationChannel notificationChannel = new NotificationChannel(
                "toolbar",
                getString(R.string.title_toolbar),
                NotificationManager.IMPORTANCE_DEFAULT);
        // Turns off sound, vibration and the badge so that the hourly posts do not disturb the
        // user.
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private void stopForegroundNotification() {
        stopForeground(true);
    }

}
