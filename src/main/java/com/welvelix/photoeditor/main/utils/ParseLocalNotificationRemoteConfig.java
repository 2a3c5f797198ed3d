/*
 * Turns a remote-config JSON string into NotificationTimeDate items, one for each element of
 * "local_notification_time". Each item copies the type, the start and end hour and minute as
 * strings, and the is_open flag.
 */
package com.welvelix.photoeditor.main.utils;

import com.welvelix.photoeditor.main.business.NotificationTimeDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseLocalNotificationRemoteConfig {
    public List<NotificationTimeDate> getNotificationList(String content) {
        List<NotificationTimeDate> list = new ArrayList<>();

        // Any JSONException, such as unparsable content or a key missing from one element, ends
        // the loop. The items parsed before it are still returned, so the result is an empty list
        // when nothing parsed.
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray timeJsonArray = jsonObject.getJSONArray("local_notification_time");
            for (int i = 0; i < timeJsonArray.length(); i++) {
                // Each array element must be a JSON object; any other value throws
                // ClassCastException, which this catch does not handle.
                JSONObject itemJsb = (JSONObject) timeJsonArray.get(i);
                String id = itemJsb.getString("type");
                String startHour = itemJsb.getString("start_time_hour");
                String startMinute = itemJsb.getString("start_time_minute");
                String endHour = itemJsb.getString("end_time_hour");
                String endMinute = itemJsb.getString("end_time_minute");
                boolean isOpen = itemJsb.getBoolean("is_open");
                NotificationTimeDate item = new NotificationTimeDate();
                item.setType(id);
                item.setStartTimeHour(startHour);
                item.setStartTimeMinute(startMinute);
                item.setEndTimeHour(endHour);
                item.setEndTimeMinute(endMinute);
                item.setOpen(isOpen);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
