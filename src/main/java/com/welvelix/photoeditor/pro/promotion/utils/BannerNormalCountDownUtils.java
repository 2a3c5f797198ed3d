/*
 * Produces a once-per-second "HH:MM:SS" countdown to the end of the day and hands each string to
 * an optional listener. The countdown is measured from a base time fixed when the object is
 * created. startDiscountCountDown schedules the ticking task on a private Timer, and cancel stops
 * that Timer for good, so an instance can run only once.
 */
package com.welvelix.photoeditor.pro.promotion.utils;

import com.welvelix.photoeditor.main.utils.CalendarUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BannerNormalCountDownUtils {

    private final Timer mTimer = new Timer();
    private ShowCountDownListener mShowCountDownListener;
    private final long mCurrentTodayTime = CalendarUtils.getInitialDateTimeOfDay(System.currentTimeMillis());
    private boolean mCanceled = false;

    public void setShowCountDownListener(ShowCountDownListener showCountDownListener) {
        mShowCountDownListener = showCountDownListener;
    }

    public void startDiscountCountDown() {
        // The task fires at once and then every 1000 ms on the Timer's background thread, so the
        // listener is called off the main thread; each further call adds another task.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Time left until the end of the current day
                long timeSpace = System.currentTimeMillis() - mCurrentTodayTime;
                // With 10:30:15 elapsed, this gives hour 13, minute 29, second 44, shown as
                // "13:29:44".
                long hour = 23 - timeSpace / (1000 * 60 * 60);
                long minute = 59 - timeSpace % (1000 * 60 * 60) / 60000;
                long second = 59 - timeSpace % (60 * 1000) / 1000;
                String hourStr = (hour < 10 ? "0" + hour : hour + "");
                String minuteStr = (minute < 10 ? "0" + minute : minute + "");
                String secondStr = (second < 10 ? "0" + second : second + "");
                if (mShowCountDownListener != null) {
                    mShowCountDownListener.showTime(hourStr + ":" + minuteStr + ":" + secondStr);
                }
            }
        }, 0, 1000);
    }

    public void cancel() {
        // Repeat calls return early. After cancel, startDiscountCountDown throws
        // IllegalStateException because a cancelled Timer accepts no new tasks.
        if (mCanceled) {
            return;
        }

        mTimer.cancel();
        mCanceled = true;
    }

    public interface ShowCountDownListener {
        void showTime(String time);
    }
}
