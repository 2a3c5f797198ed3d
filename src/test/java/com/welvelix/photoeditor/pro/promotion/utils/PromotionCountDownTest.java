/*
 * Checks two countdown helpers by catching the text each hands its listener. The daily helper's
 * first text is read as hours:minutes:seconds and must match the seconds from now to the next
 * local midnight, within two seconds. The festival timer is started with a fixed span and must
 * show it as days:hours:minutes:seconds. A blocking queue lets the test wait up to five seconds
 * for the first text, whichever thread delivers it. Each helper is cancelled right after, so later
 * ticks stay out of the next check.
 */
package com.welvelix.photoeditor.pro.promotion.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's Pro banners count down: the daily discount to midnight, the festival offer
 * to its end in days, hours, minutes and seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionCountDownTest {

    @Test
    public void bannersShowTheTimeLeft() throws Exception {
        // Tomorrow's date with every time field zeroed is the start of the next day in the default
        // time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Integer division drops the part second. This is taken before the countdown starts, so
        // the shown value may be a second lower, hence the tolerance of 2.
        long secondsLeft = (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000;

        BlockingQueue<String> shown = new ArrayBlockingQueue<>(10);
        BannerNormalCountDownUtils daily = new BannerNormalCountDownUtils();
        daily.setShowCountDownListener(shown::offer);
        daily.startDiscountCountDown();
        String dailyLeft = shown.poll(5, TimeUnit.SECONDS);
        daily.cancel();
        String[] hms = dailyLeft.split(":");
        // Example: "23:59:58" gives 23 × 3600 + 59 × 60 + 58 = 86398 seconds.
        long shownSeconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        // Minutes and seconds must each stay below 60, so the hours field carries every whole hour
        // left.
        assertTrue(Long.parseLong(hms[1]) < 60 && Long.parseLong(hms[2]) < 60);
        assertEquals(secondsLeft, shownSeconds, 2);

        // Drops any daily tick that arrived before cancel took hold, so the next poll reads the
        // festival timer.
        shown.clear();
        // 90,061,000 ms is 90,061 s: one day (86,400 s), one hour (3,600 s), one minute (60 s) and
        // one second.
        TimerUtils festival = new TimerUtils(90_061_000L);
        festival.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String timeStr) {
                shown.offer(timeStr);
            }

            @Override
            public void completed() {
            }
        });
        festival.startCountDown();
        String festivalLeft = shown.poll(5, TimeUnit.SECONDS);
        festival.cancel();
        // The days field is not padded, while the hours, minutes and seconds fields each show two
        // digits.
        assertEquals("1:01:01:01", festivalLeft);
    }
}
