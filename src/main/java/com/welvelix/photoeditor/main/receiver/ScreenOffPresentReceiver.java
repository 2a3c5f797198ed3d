/*
 * Reacts to the user unlocking the device by scheduling the notification reminder worker to run
 * once with no delay. register builds a filter for that broadcast with the highest priority value,
 * registers a new receiver on the given context and returns it so the caller can unregister it
 * later.
 */
package com.welvelix.photoeditor.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welvelix.photoeditor.main.business.NotificationRemindWorker;

import java.util.concurrent.TimeUnit;

public class ScreenOffPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any other action is ignored.
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            OneTimeWorkRequest notificationWorkRequest = new OneTimeWorkRequest.Builder(NotificationRemindWorker.class).addTag(NotificationRemindWorker.TAG).setInitialDelay(0, TimeUnit.SECONDS).build();
            // Cancelling by tag before enqueueing means a new unlock replaces pending reminder
            // work carrying this tag, so unlocks do not stack up reminder jobs.
            WorkManager.getInstance(context).cancelAllWorkByTag(NotificationRemindWorker.TAG);
            WorkManager.getInstance(context).enqueue(notificationWorkRequest);
        }
    }

    public static ScreenOffPresentReceiver register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        final ScreenOffPresentReceiver presentReceiver = new ScreenOffPresentReceiver();
        // Integer.MAX_VALUE requests the earliest delivery order among receivers of this
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(presentReceiver, intentFilter);
        return presentReceiver;
    }
}
