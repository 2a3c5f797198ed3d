/*
 * Date and duration helpers on epoch milliseconds. They format dates, check same-day in the device
 * time zone, count whole days between instants, give the time left until the next local midnight
 * and build an hours-minutes-seconds text. Each call builds its own formatter or Calendar, so
 * calls share no state.
 */
package com.welvelix.photoeditor.main.utils;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getDateFromStr(String dateStr){
        String datePattern =  "yyyy-MM-dd";
        // Parsing uses the US locale, so the numeric fields are read the same way on every device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // %tB without a Locale gives the full month name in the default locale, so a string whose
        // month field is 03 yields the third month's name, such as "March" in English.
        String formatMonth = String.format("%tB", date);
        return formatMonth;
    }

    public static String getDataFromLong(long times){
        // Uses the default locale and time zone, so the same instant can give different days on
        // devices in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(new Date(times));
    }

    public static boolean isToday(long times){
        return isThisTime(times, "yyyy-MM-dd");
    }

    private static boolean isThisTime(long times, String pattern){
        Date date = new Date(times);
        // Compares the two formatted strings, so with "yyyy-MM-dd" two instants match when they
        // fall on the same calendar day in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);
        String now = sdf.format(new Date());
        if (param.equals(now)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @param cur     当前的时间
     * @param scanned 之前的时间
     */
    public static boolean isOneDay(long cur, long scanned) {
        // Both branches compare calendar days in the default zone; year plus day of year
        // identifies the same day that LocalDate equality does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果当前的手机 sdk >= 26 ，可以使用 LocalDate
            ZoneId zoneId = ZoneId.systemDefault();
            LocalDate currDate = Instant.ofEpochMilli(cur).atZone(zoneId).toLocalDate();
            LocalDate scanDate = Instant.ofEpochMilli(scanned).atZone(zoneId).toLocalDate();
            return currDate.equals(scanDate);
        } else {
            //手机的android版本较老，使用的是传统的方法；
            Calendar currDate = Calendar.getInstance();
            Calendar scanDate = Calendar.getInstance();
            currDate.setTimeInMillis(cur);
            scanDate.setTimeInMillis(scanned);
            return currDate.get(Calendar.YEAR) == scanDate.get(Calendar.YEAR) && currDate.get(Calendar.DAY_OF_YEAR) == scanDate.get(Calendar.DAY_OF_YEAR);
        }
    }

    public static boolean betweenTwoWeeks(long sevenDaysAgo, long twoWeekAgo){
        // Argument order does not matter because daysBetween takes the absolute difference, and a
        // gap of exactly 14 whole days still returns true.
        return daysBetween(sevenDaysAgo, twoWeekAgo) <= 14;
    }
    /**
     * 计算两个时间差，返回的是的日期：天
     */
    public static long daysBetween(long scanned, long current) {
        // 24 * 3600 * 1000 is 86,400,000 and fits in an int; integer division counts whole 24-hour
        // spans, so 36 hours gives 1 and 23 hours gives 0, however many calendar days are crossed.
        return Math.abs(scanned - current) / (24 * 3600 * 1000);
    }

    /**
     * 今日还差多少时间24
     */
    public static long getTodayLastTime() {
        long nowTime = System.currentTimeMillis();
        long afterDayTime = getTomorrowMorning();
        long lastTime = afterDayTime - nowTime;
        // Clamps to 0 in case the clock passes midnight between the two reads.
        return lastTime > 0 ? lastTime : 0;
    }

    public static long getTomorrowMorning() {
        Calendar calendar = Calendar.getInstance();
        // Adding a day before zeroing the time fields gives the start of tomorrow in the default
        // zone, and Calendar.add rolls the month and year over.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 将毫秒的格式清理为HH : mm : ss
     */
    public static String ms2HMS(long millis) {
        String formatTime;
        // 3,723,000 ms is 3723 s, giving 1 h, 2 min, 3 s and "01 : 02 : 03"; hours are not wrapped
        // at 24, so 90,000,000 ms gives "25 : 00 : 00", and leftover milliseconds are dropped.
        long totalSeconds = millis / 1000;
        int Hours = (int) (totalSeconds / 3600);
        int Minutes = (int) (totalSeconds % 3600 / 60);
        int Seconds = (int) (totalSeconds % 60);

        String hourStr = String.format("%02d", Hours);
        String minStr = String.format("%02d", Minutes);
        String secStr = String.format("%02d", Seconds);
        formatTime = hourStr + " : " + minStr + " : " + secStr;
        return formatTime;
    }
}
