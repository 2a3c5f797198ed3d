/*
 * Wraps one preference store named notification_reminder and exposes static typed getters and
 * setters for reminder bookkeeping: last reminder times, per-feature last update times, show
 * counters and a stored notification day. All values go through the single static ConfigProxy
 * built at class load, so every caller shares the same keys. The time setters return the result of
 * setValue, while the counter setters discard it.
 */
package com.welvelix.photoeditor.main.business.reminditem;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class NotificationReminderConfigHost {

    private static final String CONFIG_FILE_NAME = "notification_reminder";

    private static final String KEY_LAST_REMIND_TIME = "last_remind_time";
    private static final String KEY_LAST_PHOTO_UPDATE_TIME = "last_photo_update_time";
    private static final String KEY_TODAY_PHOTO_UPDATE_SHOW_COUNT = "today_photo_update_show_count";
    private static final String KEY_UPDATE_LOCAL_NOTIFICATION_DAY = "update_local_notification_day";
    private static final String KEY_LAST_SIMILAR_CLEAN_TIME = "last_similar_clean_time";
    private static final String KEY_TODAY_SIMILAR_CLEAN_SHOW_COUNT = "today_similar_clean_show_count";
    private static final String KEY_LAST_DRAFT_UPDATE_TIME = "last_draft_update_time";
    private static final String KEY_DRAFT_UPDATE_SHOW_COUNT = "draft_update_show_count";

    /**
     * Created once when the class loads; each call passes its own Context to the proxy.
     */
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    /**
     * Every member is static; the public constructor holds no state.
     */
    public NotificationReminderConfigHost() {

    }

    public static long getLastRemindTime(Context context) {
        // Returns -1 when no time has been stored, so a caller can tell "never" from any real
        // timestamp.
        return gConfigProxy.getValue(context, KEY_LAST_REMIND_TIME, -1L);
    }

    public static boolean setLastRemindTime(Context context, long timestamp) {
        return gConfigProxy.setValue(context, KEY_LAST_REMIND_TIME, timestamp);
    }

    public static long getLastPhotoUpdateTime(Context context) {
        return gConfigProxy.getValue(context, KEY_LAST_PHOTO_UPDATE_TIME, -1L);
    }

    public static boolean setLastPhotoUpdateTime(Context context, long timestamp) {
        return gConfigProxy.setValue(context, KEY_LAST_PHOTO_UPDATE_TIME, timestamp);
    }

    public static int getTodayPhotoUpdateShowCount(Context context) {
        // Counts default to 0 until the first write.
        return gConfigProxy.getValue(context, KEY_TODAY_PHOTO_UPDATE_SHOW_COUNT, 0);
    }

    public static void setTodayPhotoUpdateShowCount(Context context, int showCount) {
        gConfigProxy.setValue(context, KEY_TODAY_PHOTO_UPDATE_SHOW_COUNT, showCount);
    }

    public static long getLastSimilarCleanTime(Context context) {
        return gConfigProxy.getValue(context, KEY_LAST_SIMILAR_CLEAN_TIME, -1L);
    }

    public static boolean setLastSimilarCleanTime(Context context, long timestamp) {
        return gConfigProxy.setValue(context, KEY_LAST_SIMILAR_CLEAN_TIME, timestamp);
    }

    public static int getTodaySimilarCleanShowCount(Context context) {
        return gConfigProxy.getValue(context, KEY_TODAY_SIMILAR_CLEAN_SHOW_COUNT, 0);
    }

    public static void setTodaySimilarCleanShowCount(Context context, int showCount) {
        gConfigProxy.setValue(context, KEY_TODAY_SIMILAR_CLEAN_SHOW_COUNT, showCount);
    }

    public static long getUpdateLocalNotificationDate(Context context) {
        // Stored as a long with -1 as the absent default, the same shape as the time values.
        return gConfigProxy.getValue(context, KEY_UPDATE_LOCAL_NOTIFICATION_DAY, -1L);
    }

    public static boolean setUpdateLocalNotificationDate(Context context, long timestamp) {
        return gConfigProxy.setValue(context, KEY_UPDATE_LOCAL_NOTIFICATION_DAY, timestamp);
    }

    public static long getDraftUpdateLastTime(Context context) {
        // Unlike the other times, this one defaults to 0, which AddNewDraftNotificationRemindItem
        // treats as not yet stamped through its check for values at or below zero.
        return gConfigProxy.getValue(context, KEY_LAST_DRAFT_UPDATE_TIME, 0L);
    }

    public static boolean setDraftUpdateLastTime(Context context, long timestamp) {
        return gConfigProxy.setValue(context, KEY_LAST_DRAFT_UPDATE_TIME, timestamp);
    }

    public static int getDraftUpdateShowCount(Context context) {
        // Read by the draft reminder to pick its interval tier; it is incremented on each draft
        // send and compared against 3.
        return gConfigProxy.getValue(context, KEY_DRAFT_UPDATE_SHOW_COUNT, 0);
    }

    public static void setDraftUpdateShowCount(Context context, int showCount) {
        gConfigProxy.setValue(context, KEY_DRAFT_UPDATE_SHOW_COUNT, showCount);
    }
}
