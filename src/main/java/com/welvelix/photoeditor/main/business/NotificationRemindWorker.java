/*
 * WorkManager job that runs the reminder checks. A nonzero "type" in the input data forces a
 * developer notification of that type. Otherwise it refreshes the remote push list at most once a
 * day, then tries the scheduled push and the draft reminder, in that order. It always reports
 * success, whether or not anything was shown.
 */
package com.welvelix.photoeditor.main.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvelix.common.ThLog;

public class NotificationRemindWorker extends Worker {

    public static final String TAG = "NotificationRemindWorker";
    private static final ThLog gDebug = ThLog.fromClass(NotificationReminderController.class);

    public NotificationRemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        gDebug.d("NotificationRemindWorker doWork ==> ");
        Data data = getInputData();

        // 0 is both the default for a missing key and the value for a normal scheduled run, so
        // only explicit nonzero types take the developer path.
        if (data.getInt("type", 0) != 0) {
            NotificationReminderController.getInstance().developerSendNotification(getInputData().getInt("type", 0));
        } else {
            NotificationReminderController.getInstance().updateLocalNotificationListIfNeed();
            NotificationReminderController.getInstance().sendNotificationIfNeeded();
            NotificationReminderController.getInstance().sendDraftNotificationIfNeeded();
        }

        return Result.success();
    }
}
