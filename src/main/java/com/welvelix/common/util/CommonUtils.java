/*
 * Static helpers for byte-unit constants, for comparing timestamps in the device's default time
 * zone, for scaling a color's alpha, and for polling a condition on a CountDownTimer until it
 * passes or time runs out. The private constructor keeps the class from being instantiated. Each
 * time helper reads the system clock or the default zone at the moment it is called, so results
 * follow later changes to either.
 */
package com.welvelix.common.util;

import android.graphics.Color;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * 常用的小功能
 */
public class CommonUtils {

    /**
     * Units are powers of 1024, so MB_IN_BYTE is 1,048,576 and TB_IN_BYTE is 1024^4, which still
     * fits easily in a long.
     */
    public static final long KILO_COEFFICIENT = 1024L;
    public static final long KB_IN_BYTE = KILO_COEFFICIENT;
    public static final long MB_IN_BYTE = KILO_COEFFICIENT * KILO_COEFFICIENT;
    public static final long GB_IN_BYTE = KILO_COEFFICIENT * KILO_COEFFICIENT * KILO_COEFFICIENT;
    public static final long TB_IN_BYTE = KILO_COEFFICIENT * KILO_COEFFICIENT * KILO_COEFFICIENT * KILO_COEFFICIENT;

    private CommonUtils() {
    }

    /**
     * Counts each timestamp's whole 24-hour days from a fixed local midnight (Calendar month 1 is
     * February), then subtracts the counts. For example, reference plus 1.5 days and reference
     * plus 0.5 days give 1 - 0 = 1, although they are only one day apart.
     */
    public static long natureDaysDiff(long firstTimestamp, long secondTimestamp) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(2021, 1, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long referTime = calendar.getTimeInMillis();
        return (firstTimestamp - referTime) / (24 * 60 * 60 * 1000)
                - (secondTimestamp - referTime) / (24 * 60 * 60 * 1000);
    }

    /**
     * Only alpha is scaled, and it is rounded. For example, alpha 255 with factor 0.5 gives 127.5,
     * which rounds to 128, while the RGB channels stay unchanged.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 反复执行某个检查，一但检查通过则执行onCheckPassed，到结束时仍未通过则执行onCheckFailed，最终执行完成调用onCheckEnd
     * @param timeout 总检查时长
     * @param interval 检查间隔
     * @param check 检查操作
     * @param onCheckPassed 检查通过时
     * @param onCheckFailed 结束时检查仍不通过
     * @param onCheckEnd 检查结束后
     */
    public static void repeatedlyCheck(long timeout,
                                       long interval,
                                       @NonNull Supplier<Boolean> check,
                                       @NonNull Runnable onCheckPassed,
                                       @Nullable Runnable onCheckFailed,
                                       @Nullable Runnable onCheckEnd) {
        // The timer calls onTick every interval and calls onFinish once timeout has elapsed, and
        // each call runs check again.
        new CountDownTimer(timeout, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                boolean result = check.get();
                if (result) {
                    // Cancelling first stops onFinish from running later, so onCheckPassed and
                    // onCheckEnd each run only once after a passing tick.
                    cancel();
                    onCheckPassed.run();
                    if (onCheckEnd != null) {
                        onCheckEnd.run();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Gives the check one last try at timeout. onCheckEnd then runs whether this try
                // passes or fails.
                boolean result = check.get();
                if (result) {
                    onCheckPassed.run();
                } else {
                    if (onCheckFailed != null) {
                        onCheckFailed.run();
                    }
                }
                if (onCheckEnd != null) {
                    onCheckEnd.run();
                }
            }
        }.start();
    }

    /**
     * Compares against the current wall-clock time in the default zone.
     */
    public static boolean isCurrentHour(long timestamp) {
        return isSameHour(timestamp, System.currentTimeMillis());
    }

    /**
     * 判断两个时间戳是否在同一个小时
     */
    public static boolean isSameHour(long timestamp1, long timestamp2) {
        // All four fields must match, so 10:59 and 11:00 on the same day return false, and so do
        // equal hours on different days.
        ZoneId defaultZone = ZoneId.systemDefault();
        LocalDateTime time1 = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp1), defaultZone);
        LocalDateTime time2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp2), defaultZone);
        return time1.getYear() == time2.getYear()
                && time1.getMonthValue() == time2.getMonthValue()
                && time1.getDayOfMonth() == time2.getDayOfMonth()
                && time1.getHour() == time2.getHour();
    }

    /**
     * True only when timestamp is strictly in the past and less than 24 hours old. A timestamp
     * equal to now, or one in the future, returns false.
     */
    public static boolean withinOneDay(long timestamp) {
        long now = System.currentTimeMillis();
        return (now > timestamp && now - timestamp < TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Same rule as withinOneDay with a one-hour window. For example, exactly 3,600,000 ms ago
     * returns false.
     */
    public static boolean withinOneHour(long timestamp) {
        long now = System.currentTimeMillis();
        return (now > timestamp && now - timestamp < TimeUnit.HOURS.toMillis(1));
    }
}
