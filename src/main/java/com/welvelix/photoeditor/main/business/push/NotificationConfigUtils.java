/*
 * Shows a locally built lock-screen notification no more often than a remotely configured interval
 * that depends on the hour of day. Each call compares the current time with the last show time
 * stored in ConfigHost. If enough time has passed, it picks the next of three action types using a
 * stored rotating index. It then builds a JSON payload naming that type and passes it to
 * PushRouter. Finally it stores the new show time and the index after the one just used. With no
 * application context the call does nothing.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.push.PushRouter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationConfigUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger(NotificationConfigUtils.class.getSimpleName());

    /**
     * Rotation order for startShowLockScreenNotification; the stored index points into this list.
     */
    private static final List<String> gShowNotificationTypeList = Arrays.asList(
            NotificationConstant.PUSH_ACTION_TYPE_RECOM_RESOURCE,
            NotificationConstant.PUSH_ACTION_TYPE_USER_PURCHASE,
            NotificationConstant.PUSH_ACTION_TYPE_USER_RECALL
    );


    public static void startShowLockScreenNotification() {
        Context applicationContext = AppContext.get();
        if (applicationContext == null) {
            return;
        }

        long timeInterval = getTimeIntervalByTimePeriod();
        long currentTimeMillis = System.currentTimeMillis();
        // Returns early when less than the interval has passed since the last stored show time.
        // Time and index stay unchanged, so the next eligible call shows the same type.
        if ((currentTimeMillis - ConfigHost.getShowLockScreenNotificationTime(AppContext.get()))
                < timeInterval) {
            gDebug.d("==> show time not exceed timeInterval:" + timeInterval);
            return;
        }

        // Cycle through the notification types, restarting from the first one when past the end
        int index = ConfigHost.getShowLockScreenNotificationIndex(applicationContext);
        // A negative stored index becomes 0, and one at or past the end also restarts at 0. For
        // example, a stored 3 with three types shows the first type and stores 1.
        int showIndex = Math.max(index, 0);
        if (showIndex >= gShowNotificationTypeList.size()) {
            showIndex = 0;
        }
        String actionType = gShowNotificationTypeList.get(showIndex);
        gDebug.d("==> actionType:" + actionType
                +",showIndex:" + showIndex);

        sendNotification(applicationContext, actionType);

        // The time is saved after sendNotification returns, so a JSONException caught inside it
        // still counts as a show and still advances the index.
        ConfigHost.setShowLockScreenNotificationTime(AppContext.get(), System.currentTimeMillis());
        showIndex++;
        ConfigHost.setShowLockScreenNotificationIndex(applicationContext, showIndex);
    }


    /**
     * Each known type maps to a payload whose custom_action_type equals that type's string, and
     * any other value falls through to user_recall. The push id and the timestamp are both the
     * current time in milliseconds.
     */
    private static void sendNotification(Context context, String actionType) {
        try {
            String customActionType;
            switch (actionType) {
                case NotificationConstant.PUSH_ACTION_TYPE_RECOM_RESOURCE:
                    customActionType = "{\n" +
                            "    \"custom_action_type\": \"recom_resource\"\n" +
                            "}";
                    break;
                case NotificationConstant.PUSH_ACTION_TYPE_USER_PURCHASE:
                    customActionType = "{\n" +
                            "    \"custom_action_type\": \"user_purchase\"\n" +
                            "}";
                    break;
                case NotificationConstant.PUSH_ACTION_TYPE_USER_RECALL:
                default:
                    customActionType = "{\n" +
                            "    \"custom_action_type\": \"user_recall\"\n" +
                            "}";
                    break;
            }
            JSONObject json = new JSONObject(customActionType);
            String pushId = String.valueOf(System.currentTimeMillis());
            String timeStamp = String.valueOf(System.currentTimeMillis());
            PushRouter.getInstance(context).handlePushData(pushId, timeStamp, json, 2, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours 6–12 use the morning interval, 13–19 the afternoon one and 20–22 the night one. Hours
     * 23 and 0–5 use the general interval.
     */
    private static long getTimeIntervalByTimePeriod() {
        long currentTimeMillis = System.currentTimeMillis();
        // Calendar.getInstance uses the device's default time zone, so the hour is local. For
        // example, 12:59 gives hour 12 and the morning interval, while 23:10 gives the general
        // one.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        gDebug.d("==> current hour:" + hour);
        if (hour >= 6 && hour <= 12) {
            return MainRemoteConfigHelper.getLockScreenNotificationMorningTimeInterval();
        }

        if (hour >= 13 && hour <= 19) {
            return MainRemoteConfigHelper.getLockScreenNotificationAfternoonTimeInterval();
        }

        if (hour >= 20 && hour <= 22) {
            return MainRemoteConfigHelper.getLockScreenNotificationNightTimeInterval();
        }

        return MainRemoteConfigHelper.getShowNotificationTimeInterval();
    }
}
