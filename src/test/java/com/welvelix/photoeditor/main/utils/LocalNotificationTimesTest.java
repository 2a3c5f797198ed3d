/*
 * Parses a remote-config string holding three reminder windows and checks that only the first two
 * come back, with their hours, end minute and open flags as written. The third entry has only a
 * type and a start hour. Text that is not JSON yields an empty list rather than an exception.
 */
package com.welvelix.photoeditor.main.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvelix.photoeditor.main.business.NotificationTimeDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Local reminders take their time windows from remote config; an entry that lacks a field ends the
 * list there, keeping the windows read before it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalNotificationTimesTest {

    @Test
    public void readsReminderWindowsUpToABrokenEntry() {
        // Hours and minutes are JSON strings and are compared as strings below, while is_open is a
        // JSON boolean.
        String config = "{\"local_notification_time\":["
                + "{\"type\":\"morning\",\"start_time_hour\":\"8\",\"start_time_minute\":\"0\","
                + "\"end_time_hour\":\"10\",\"end_time_minute\":\"30\",\"is_open\":true},"
                + "{\"type\":\"evening\",\"start_time_hour\":\"19\",\"start_time_minute\":\"0\","
                + "\"end_time_hour\":\"21\",\"end_time_minute\":\"0\",\"is_open\":false},"
                + "{\"type\":\"night\",\"start_time_hour\":\"23\"}]}";

        List<NotificationTimeDate> windows = new ParseLocalNotificationRemoteConfig().getNotificationList(config);

        // The night entry lacks its end fields, so parsing stops there and two windows remain.
        assertEquals(2, windows.size());
        assertEquals("8", windows.get(0).getStartTimeHour());
        assertEquals("10", windows.get(0).getEndTimeHour());
        assertEquals("30", windows.get(0).getEndTimeMinute());
        assertTrue(windows.get(0).isOpen());
        assertFalse(windows.get(1).isOpen());
        // The parser returns an empty list for input it cannot read as JSON.
        assertTrue(new ParseLocalNotificationRemoteConfig().getNotificationList("not json").isEmpty());
    }
}
