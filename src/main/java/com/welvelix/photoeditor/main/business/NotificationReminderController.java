/*
 * Singleton that decides when reminder notifications appear. It refreshes the push banner list
 * once per calendar day. A scheduled push is shown only when six hours have passed since install,
 * the remote interval has passed since the last push, and the clock falls in an open remote time
 * window. A separate draft reminder is built from custom layouts. Developer sends keep an
 * in-memory queue of recent notification types and dismiss the oldest to cap how many show, so the
 * queue resets with the process.
 */
package com.welvelix.photoeditor.main.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.roms.SamsungUtils;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.push.utils.AutoPushUtils;
import com.welvelix.photoeditor.main.business.reminditem.NotificationRemindItem;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.business.reminditem.RemindItemFactory;
import com.welvelix.photoeditor.main.utils.ParseLocalNotificationRemoteConfig;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NotificationReminderController {

    // Max allowed 2 notifications to be shown at the same time.
    private static final int MAX_NOTIFICATION_COUNT = 2;

    private static final ThLog gDebug = ThLog.fromClass(NotificationReminderController.class);
    /**
     * FIFO of types sent through developerSendNotification, oldest at the head. Each type appears
     * at most once, because it is removed before it is re-added. It is not synchronized and is
     * reached only through the singleton.
     */
    private final Queue<Integer> mSentNotificationTypeQueue = new LinkedList<>();
    //首次安装的6小时内不推送通知
    private static final long InstallationTimeAndCurrentTimeInterval = 6 * 60 * 60 * 1000L;
    private static volatile NotificationReminderController gInstance = null;

    /**
     * Double-checked locking. volatile on gInstance stops another thread from seeing a partly
     * built instance, and the second null check inside the lock prevents a second construction.
     */
    public static NotificationReminderController getInstance() {
        if (gInstance == null) {
            synchronized (NotificationReminderController.class) {
                if (gInstance == null) {
                    gInstance = new NotificationReminderController();
                }
            }
        }

        return gInstance;
    }

    private NotificationReminderController() {
    }

    /**
     * DateUtils.isToday compares the stored time with today's date. The new date is stored before
     * the download starts, so later calls the same day skip the download whatever its outcome.
     */
    public void updateLocalNotificationListIfNeed() {
        Context context = AppContext.get();
        long updateDate = NotificationReminderConfigHost.getUpdateLocalNotificationDate(context);
        if (!DateUtils.isToday(updateDate)) {
            NotificationReminderConfigHost.setUpdateLocalNotificationDate(context, System.currentTimeMillis());
            AutoPushUtils.getInstance().downloadPushBannerList();
        }
    }

    /**
     * Type 1 shows a push from the banner list. Any other type builds a remind item from the
     * factory and sends it. A second item of the same type supplies the type value for dismissal
     * and queue bookkeeping.
     */
    public void developerSendNotification(int type) {
        Context context = AppContext.get();
        if (type != 1) {
            // 本地推送
            NotificationRemindItem localRemindItem = RemindItemFactory.createRemindItem(context, type);
            localRemindItem.developerSendLocalNotification();

            NotificationRemindItem remindItem = RemindItemFactory.createRemindItem(context, type);

            // Must run before the queue is updated. With two types already queued, the head is
            // polled and dismissed: queue [3,4] and sending 5 dismisses 3, then leaves [4,5].
            dismissOldestNotificationIfNeeded(remindItem.getNotificationType());

            // Removing then adding moves an already queued type to the tail. Re-sending 4 with
            // [3,4] gives [3,4], not a duplicate entry.
            mSentNotificationTypeQueue.remove(remindItem.getNotificationType());
            mSentNotificationTypeQueue.add(remindItem.getNotificationType());
        } else {
            AutoPushUtils.getInstance().showPushNotificationFromPushBannerList();
        }
    }

    private void dismissOldestNotificationIfNeeded(int currentNotificationType) {
        Context context = AppContext.get();
        // The size check ensures poll has an element, so unboxing its result cannot meet an empty
        // queue.
        if (mSentNotificationTypeQueue.size() >= MAX_NOTIFICATION_COUNT) {
            int dismissNotificationType = mSentNotificationTypeQueue.poll();

            // The oldest type is not dismissed when it is the type being sent now, because the new
            // notification takes its place. With [3,4] and sending 3, 3 is polled and left
            // showing, and the queue ends as [4,3].
            if (currentNotificationType != dismissNotificationType) {
                NotificationRemindItem oldestRemindItem = RemindItemFactory.createRemindItem(context,
                        dismissNotificationType);
                gDebug.d("Dismiss notification for type: " + dismissNotificationType);
                oldestRemindItem.dismissNotification();
            }

        }
    }

    /**
     * Creates the channel with high importance on Android O and later and does nothing below O. It
     * is called before each draft post with the same id and name.
     */
    private void createNotificationChannel(String channelId, String channelName) {
        Context context = AppContext.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * 发起推送的任务，依次判断：
     * - 安装不足6小时，则放弃该推送
     * - 距上一次推送未达到远端配置的间隔，则放弃该推送
     * - 当前时间在远端设置的时间范围内才会触发该推送
     */
    public void sendNotificationIfNeeded() {
        Context context = AppContext.get();
        long lastRemindTime = NotificationReminderConfigHost.getLastRemindTime(context);
        // Elapsed time since the last recorded push, compared with the remote interval below.
        long remindIntervalInMillis = System.currentTimeMillis() - lastRemindTime;
        long remindIntervalInMillisFromRemoteConfig = MainRemoteConfigHelper.getNotificationRemindInterval();
        //判断安装时间
        long installTime = System.currentTimeMillis() - ConfigHost.getInstallTime(context);
        if (installTime < InstallationTimeAndCurrentTimeInterval) {
            return;
        }
        // Not enough remind interval
        if (remindIntervalInMillis > 0 && remindIntervalInMillis < remindIntervalInMillisFromRemoteConfig) {
            gDebug.d("Less than interval since last notification remind, interval: " + remindIntervalInMillisFromRemoteConfig);
            return;
        }
        //获取时间段
        String json = MainRemoteConfigHelper.getLocalNotificationTimeJson(context);
        // Each entry carries an open flag and start and end hour and minute as strings, which are
        // parsed with Integer.parseInt on every check.
        List<NotificationTimeDate> notifications = new ParseLocalNotificationRemoteConfig().getNotificationList(json);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        //遍历时间段，判断当前时间，是否在预发推送的时间段内
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).isOpen()) {
                if (hour > Integer.parseInt(notifications.get(i).getStartTimeHour())) {
                    if (hour < Integer.parseInt(notifications.get(i).getEndTimeHour()) ||
                            (hour == Integer.parseInt(notifications.get(i).getEndTimeHour())
                                    && minute <= Integer.parseInt(notifications.get(i).getEndTimeMinute()))) {
                        gDebug.d("Send push notification");
                        PushNotificationController.newInstance().showPushNotificationFromPushBannerList();
                        // The remind time is recorded only after a push is requested inside a
                        // window, so the interval check counts from actual attempts, not from
                        // every worker run.
                        NotificationReminderConfigHost.setLastRemindTime(context, System.currentTimeMillis());
                        return;
                    }
                } else if (hour == Integer.parseInt(notifications.get(i).getStartTimeHour())) {
                    if (minute >= Integer.parseInt(notifications.get(i).getStartTimeMinute())
                            &&
                            (hour < Integer.parseInt(notifications.get(i).getEndTimeHour()) ||
                                    (hour == Integer.parseInt(notifications.get(i).getEndTimeHour())
                                            && minute <= Integer.parseInt(notifications.get(i).getEndTimeMinute())))) {
                        gDebug.d("Send push notification");
                        PushNotificationController.newInstance().showPushNotificationFromPushBannerList();
                        NotificationReminderConfigHost.setLastRemindTime(context, System.currentTimeMillis());
                        return;
                    }
                }
            }
        }

    }

    //草稿提醒
    public void sendDraftNotificationIfNeeded() {
        Context context = AppContext.get();
        NotificationRemindItem draftNotificationRemindItem = RemindItemFactory.createRemindItem(context, 2);
        if (draftNotificationRemindItem.shouldRemind()) {
            RemoteViews smallRemoteViews = null;
            RemoteViews remoteViews = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_system_draft_update_small);
                smallRemoteViews.setTextViewText(R.id.btn_action, AppContext.getApplication().getString(R.string.text_draft_notification_btn));
            }

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_system_draft_update);
            String draftSaveType = ConfigHost.getDraftSaveType(AppContext.getApplication());
            // Any save type other than "draft_save_normal" gets the save-by-photo text and the
            // "notify_DraftFinished" event.
            if (draftSaveType.equals("draft_save_normal")) {
                remoteViews.setTextViewText(R.id.tv_title, AppContext.getApplication().getString(R.string.text_draft_notification_save_normal_title));
                remoteViews.setTextViewText(R.id.tv_content, AppContext.getApplication().getString(R.string.text_draft_notification_save_normal_content));
                EasyTracker.getInstance().sendEvent("notify_DraftUnfinished", null);
            } else {//save_by_photo
                remoteViews.setTextViewText(R.id.tv_title, AppContext.getApplication().getString(R.string.text_draft_notification_save_by_photo_title));
                remoteViews.setTextViewText(R.id.tv_content, AppContext.getApplication().getString(R.string.text_draft_notification_save_by_photo_content));
                EasyTracker.getInstance().sendEvent("notify_DraftFinished", null);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_logo, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.ic_launcher_big);
            }

            remoteViews.setTextViewText(R.id.btn_action, AppContext.getApplication().getString(R.string.text_draft_notification_btn));
            // Runs before the system notification is built. It still runs when mainActivityClass
            // is null and nothing is posted below.
            draftNotificationRemindItem.sendNotification();

            String channelId = "message update draft";
            String channelName = "message update draft";
            createNotificationChannel(channelId, channelName);

            ApplicationDelegateManager appFactory = ApplicationDelegateManager.Factory.getInstance();
            Class mainActivityClass = appFactory.appModuleBuildConfig.mainActivityClass;

            // Without a configured main activity class, no system notification is posted.
            if (mainActivityClass != null) {
                Class landingClassType = AppModuleUtils.getLandingClassType();
                Intent intent;
                // If the main activity is already in the back stack, the tap opens it directly.
                // Otherwise the landing activity starts the app. "action_jump_draft_update"
                // carries the jump prefix, so JumpIntents.isJumpIntent accepts it.
                boolean activityExistsInStack = ActivityUtils.isActivityExistsInStack(mainActivityClass);
                if (activityExistsInStack) {
                    intent = new Intent(context, mainActivityClass);
                } else {
                    intent = new Intent(context, landingClassType);
                }
                intent.setAction("action_jump_draft_update");
                intent.putExtra("source", "Notification");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification;
                NotificationCompat.Builder builder = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder = new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setCustomContentView(smallRemoteViews)
                            .setCustomBigContentView(remoteViews)
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                            .setPriority(Notification.PRIORITY_HIGH);
                } else {
                    builder = new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setCustomContentView(remoteViews)
                            .setCustomBigContentView(remoteViews)
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                            .setPriority(Notification.PRIORITY_HIGH);
                }
                // Samsung devices get an explicit heads-up view. The compact layout is used when
                // it exists on S and later, otherwise the full layout.
                if (SamsungUtils.isSamsung()) {
                    if (smallRemoteViews!=null) {
                        builder.setCustomHeadsUpContentView(smallRemoteViews);
                    }else {
                        builder.setCustomHeadsUpContentView(remoteViews);
                    }
                }
                notification = builder.build();
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != notificationManager) {

                    // A fixed id with cancel before notify posts a fresh draft reminder each time
                    // rather than updating an earlier one in place.
                    notificationManager.cancel(180806);
                    notificationManager.notify(180806, notification);
                }
            }
        }
    }

}
