/*
 * Sends the process start event at most once per local calendar day. The last day sent is kept in
 * its own preference file, and start compares today against it, stores today and then sends. There
 * is one instance per process, created on the first getInstance call and holding the application
 * context.
 */
package com.welvelix.common.track.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.constants.ThTrackEventId;

/**
 * Sends th_process_start when the app's process starts, at most once a day, so that the daily
 * active processes can be counted.
 */
public class ProcessDailyAliveEventSender {
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("th_process_daily_alive");
    private static final String KEY_LAST_SENT_DAY = "last_sent_day";

    @SuppressLint("StaticFieldLeak")
    private static volatile ProcessDailyAliveEventSender gInstance;

    private final Context mAppContext;

    private ProcessDailyAliveEventSender(Context context) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to a passed-in activity.
        mAppContext = context.getApplicationContext();
    }

    public static ProcessDailyAliveEventSender getInstance(Context context) {
        if (gInstance == null) {
            // Double-checked locking on a volatile field makes two threads calling first at the
            // same time share a single instance.
            synchronized (ProcessDailyAliveEventSender.class) {
                if (gInstance == null) {
                    gInstance = new ProcessDailyAliveEventSender(context);
                }
            }
        }
        return gInstance;
    }

    public void start() {
        // The day is the local date as eight digits of year, month and day. After local midnight
        // the text changes, so the next start sends again.
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        if (today.equals(gConfigProxy.getValue(mAppContext, KEY_LAST_SENT_DAY, null))) {
            return;
        }
        // The day is stored before sending, so a second start on the same day returns early even
        // while the first send is still under way.
        gConfigProxy.setValue(mAppContext, KEY_LAST_SENT_DAY, today);
        EasyTracker.getInstance().sendEvent(ThTrackEventId.TH_PROCESS_START);
    }
}
