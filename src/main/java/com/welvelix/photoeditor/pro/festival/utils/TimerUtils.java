/*
 * Counts down from a millisecond value on a java.util.Timer background thread, ticking once per
 * second from the moment startCountDown is called. Each tick formats the remaining time as
 * days:HH:mm:ss for a listener, and calls completed on any tick where at most one second remains.
 * Ticking continues until cancel is called.
 */
package com.welvelix.photoeditor.pro.festival.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TODO 定时器，activity销毁时，要记得取消定时器，停止倒计时
 */

public class TimerUtils {
    private long mTime;
    private final Timer mTimer;
    /**
     * Both listener callbacks run on the timer's background thread, not the main thread.
     */
    private ShowCountDownListener mShowCountDownListener;
    private boolean mCanceled;
    public TimerUtils(long time) {
        mTime = time;
        mTimer = new Timer();
        mCanceled = false;
    }

    /**
     * 设置倒计时回调
     *
     * @param showCountDownListener 倒计时回调
     */
    public void setShowCountDownListener(ShowCountDownListener showCountDownListener) {
        this.mShowCountDownListener = showCountDownListener;
    }



    /**
     * 开启倒计时
     */
    public void startCountDown() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mTime <= 1000 && mShowCountDownListener != null) {
                    mShowCountDownListener.completed();
                }
                // For mTime of 90,061,000, this gives day 1, hour 1, minute 1 and second 1, shown
                // as "1:01:01:01".
                long day = mTime / (24 * 60 * 60 * 1000);
                //天后剩余时间
                long remainAferDays = mTime % (24 * 60 * 60 * 1000);
                //时
                long hour = (remainAferDays / (60 * 60 * 1000));
                //时后剩余时间
                long remainAfterHour = mTime % (60 * 60 * 1000);
                // 分
                long minute = remainAfterHour / (60 * 1000);

                //分后剩余时间
                long remainAfterMinute = mTime % (60 * 1000);
                //秒
                long second = remainAfterMinute / 1000;

                String hourStr = hour < 10 ? "0" + hour : hour + "";
                String minuteStr = minute < 10 ? "0" + minute : minute + "";
                String secondStr = second < 10 ? "0" + second : second + "";
                if (mShowCountDownListener != null) {
                    mShowCountDownListener.showTime(day + ":" + hourStr + ":" + minuteStr + ":" + secondStr);
                }

                // The decrement comes after display, so the first tick shows the full starting
                // value.
                mTime -= 1000;
            }
        }, 0, 1000);
    }

    /**
     * Once cancelled, the Timer can't be rescheduled, so a later startCountDown call makes
     * schedule throw IllegalStateException.
     */
    public void cancel() {
        if (mCanceled) {
            return;
        }
        mCanceled = true;
        mTimer.cancel();
    }

    public interface ShowCountDownListener {
        void showTime(String timeStr);
        void completed();
    }
}
