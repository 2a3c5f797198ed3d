package com.welvelix.photoeditor.main.utils;

import java.util.Calendar;

/**
 * Date arithmetic on epoch milliseconds in the device's time zone.
 */
public class CalendarUtils {

    /**
     * Midnight at the start of the day that holds the given time.
     */
    public static long getInitialDateTimeOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
