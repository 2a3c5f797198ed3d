/*
 * Static helpers for the UI layer: closing dialog fragments without crashing, formatting byte
 * counts and durations, turning timestamps into labels such as just now, today, yesterday or a
 * weekday name, opening the home screen, and turning bracket markers into bold HTML. The two
 * relative-label methods share one cascade that returns the first bucket that matches: future,
 * under a minute, under an hour, today, yesterday, this week, older. Local midnight and the start
 * of the week are kept in static caches and reused while the clock stays inside their window, and
 * the week start is built from today's start. getHumanFriendlyTimeStamp does not use the caches;
 * it counts calendar days from the time zone offset instead.
 */
package com.welvelix.photoeditor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UnknownFormatConversionException;

public class UIUtils {
    /**
     * Used only by the fallback branch of getHumanFriendlyTimeStamp.
     */
    private static final ThLog gDebug = ThLog.fromClass(UIUtils.class);

    /**
     * Decimal steps of 1000, not 1024; formatSize divides by powers of this value.
     */
    public static final long KB_IN_BYTE = 1000L;
    public static final long MB_IN_BYTE = 1000L * KB_IN_BYTE;
    public static final long GB_IN_BYTE = 1000L * MB_IN_BYTE;
    public static final long TB_IN_BYTE = 1000L * GB_IN_BYTE;

    /**
     * Epoch milliseconds of a local midnight and of a week start; 0 means not computed yet, and
     * the getters recompute once the cached window has passed.
     */
    private static long gTodayStartTimeCache = 0;
    private static long gWeekStartTimeCache = 0;

    private UIUtils() {

    }

    /**
     * 安全的关闭DialogFragment,不抛出IllegalStateException异常
     */
    public static void dismissDialogFragment(FragmentActivity activity, String tag) {
        // findFragmentByTag returns null when no fragment has this tag; a fragment found under the
        // tag must be a DialogFragment or the cast throws.
        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            // ThinkDialogFragment closes itself through dismissSafely; any other dialog is
            // dismissed directly and any exception, such as the IllegalStateException from the
            // Javadoc, is swallowed.
            if (dialogFragment instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) dialogFragment).dismissSafely(activity);
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Values under 1000, including negatives, come back unscaled with a B unit. Larger values get
     * one decimal, e.g. 1,500,000 gives ("1.5", "MB").
     */
    public static Pair<String, String> formatSize(long size) {
        // Zero is reported as ("0", "KB"), while 1 to 999 are reported in B.
        if (size == 0) {
            return new Pair<>("0", "KB");
        }

        if (size < KB_IN_BYTE) {
            return new Pair<>(String.valueOf(size), "B");
        }

        // digitGroups is the whole part of log base 1000 of size. For 1,500,000 the ratio is about
        // 2.05, so 2 is used, the letter at index 1 is M, and 1,500,000 / 1000^2 formats as "1.5".
        // The largest long gives 6 and maps to E, so the index stays inside the six letters.
        int digitGroups = (int) (Math.log(size) / Math.log(KB_IN_BYTE));
        String unitPrefix = "" + "KMGTPE".charAt(digitGroups - 1);
        String unit = unitPrefix + "B";
        // Locale.US keeps the decimal point a dot on every device. Rounding can show a full unit
        // as 1000.0: 999,950 gives digitGroups 1 and "1000.0" KB.
        String value = String.format(Locale.US, "%.1f", size / Math.pow(KB_IN_BYTE, digitGroups));
        return new Pair<>(value, unit);
    }

    /**
     * Returns the cached midnight while now is strictly inside the 24 hours after it. Otherwise it
     * rebuilds the value from the default Calendar by zeroing the hour, minute, second and
     * millisecond fields.
     */
    private static long getTodayStartTime() {
        long timeInCurrent = System.currentTimeMillis();
        long timeInTodayStartTime = gTodayStartTimeCache;
        if (timeInTodayStartTime > 0
                && timeInCurrent > timeInTodayStartTime
                && timeInCurrent < timeInTodayStartTime + 86400 * 1000) {
            return timeInTodayStartTime;
        }

        Calendar todayStartTime = Calendar.getInstance();
        todayStartTime.setTime(new Date(timeInCurrent));
        todayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        todayStartTime.set(Calendar.MINUTE, 0);
        todayStartTime.set(Calendar.SECOND, 0);
        todayStartTime.set(Calendar.MILLISECOND, 0);

        gTodayStartTimeCache = todayStartTime.getTime().getTime();
        return gTodayStartTimeCache;
    }

    /**
     * Reuses the cached week start for 7 days after it. Otherwise it steps back DAY_OF_WEEK - 1
     * whole days from today's midnight. DAY_OF_WEEK is 1 for Sunday, so weeks always start on
     * Sunday whatever the locale. On a Wednesday (4) the value is today's midnight minus 3 days.
     */
    private static long getWeekStartTime() {
        long timeInCurrent = System.currentTimeMillis();
        long timeInWeekStartTime = gWeekStartTimeCache;
        if (timeInWeekStartTime > 0
                && timeInCurrent > timeInWeekStartTime
                && timeInCurrent < timeInWeekStartTime + 86400 * 7 * 1000) {
            return timeInWeekStartTime;
        }

        long timeToday = getTodayStartTime();

        Calendar instance = Calendar.getInstance(CustomLocaleUtils.getLocale());
        instance.setTime(new Date(timeInCurrent));
        int n = instance.get(Calendar.DAY_OF_WEEK) - 1;

        // The 1000L makes the product long; n is at most 6, so the result is at most six days
        // before today's midnight.
        gWeekStartTimeCache = timeToday - n * 86400 * 1000L;
        return gWeekStartTimeCache;
    }

    /**
     * A time in the future shows as MM/dd/yyyy. Under a minute ago gives just_now. Under an hour
     * gives a minute-resolution span from DateUtils. After that come today, yesterday, the weekday
     * name since Sunday, and a DateUtils span for anything older. A null span falls through to an
     * empty string, and a format error falls back to MM/dd/yyyy.
     */
    public static String getHumanFriendlyRelativeDate(Context context, long time) {
        long now = System.currentTimeMillis();
        long duration = Math.abs(now - time);
        Date date = new Date(time);
        try {
            String relativeTime = "";
            if (now < time) {
                relativeTime = relativeTime + getFormatDateYearMonthDay(time);
                return relativeTime;
            } else if (duration < 60 * 1000) {
                return context.getString(R.string.just_now);
            } else {
                if (duration < 60 * 60 * 1000) {
                    CharSequence cs = DateUtils.getRelativeTimeSpanString(time, now,
                            DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    if (cs != null) {
                        return cs.toString();
                    }
                } else {
                    long todayStart = getTodayStartTime();
                    // Strict comparisons, so a time exactly at midnight counts as the previous
                    // day. A time more than an hour ago but after midnight shows today with no
                    // time.
                    if (time > todayStart) {
                        return context.getString(R.string.today);
                    } else if (time > todayStart - 86400 * 1000) {
                        return context.getString(R.string.yesterday);
                    } else {
                        long weekStart = getWeekStartTime();
                        if (time > weekStart) {
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", CustomLocaleUtils.getLocale());
                            return sdf.format(date);
                        } else {
                            CharSequence cs = DateUtils.getRelativeTimeSpanString(time, now,
                                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                            if (cs != null) {
                                return cs.toString();
                            }
                        }
                    }
                }
            }
            return "";
        } catch (UnknownFormatConversionException e) {
            return getFormatDateYearMonthDay(time);
        }
    }

    /**
     * Uses the same cascade as getHumanFriendlyRelativeDate, but appends " HH:mm" to the day
     * label. Under a minute still returns only just_now, and under an hour returns only the span.
     * If an older span is null, dateStr stays empty and only the time text is returned.
     */
    public static String getHumanFriendlyRelativeTime(Context context, long time) {
        long now = System.currentTimeMillis();
        long duration = Math.abs(now - time);
        Date date = new Date(time);
        // The leading space separates the time from the label before it. Locale.US with HH gives
        // 24-hour time with ASCII digits.
        SimpleDateFormat df = new SimpleDateFormat(" HH:mm", Locale.US);
        String timeStr = df.format(date);
        try {
            String dateStr = "";
            if (now < time) {
                return AndroidUtils.getFormatDateMonthDay(time) + timeStr;

            } else if (duration < 60 * 1000) {
                return context.getString(R.string.just_now);
            } else {
                if (duration < 60 * 60 * 1000) {
                    CharSequence cs = DateUtils.getRelativeTimeSpanString(time, now,
                            DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    if (cs != null) {
                        return cs.toString();
                    }
                    return timeStr;
                } else {
                    long todayStart = getTodayStartTime();
                    if (time > todayStart) {
                        dateStr = context.getString(R.string.today);
                    } else if (time > todayStart - 86400 * 1000) {
                        dateStr = context.getString(R.string.yesterday);
                    } else {
                        long weekStart = getWeekStartTime();
                        if (time > weekStart) {
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", CustomLocaleUtils.getLocale());
                            dateStr = sdf.format(date);
                        } else {
                            CharSequence cs = DateUtils.getRelativeTimeSpanString(time, now,
                                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                            if (cs != null) {
                                dateStr = cs.toString();
                            }
                        }
                    }
                }
            }
            return dateStr + timeStr;
        } catch (UnknownFormatConversionException e) {
            return AndroidUtils.getFormatDateMonthDay(time) + timeStr;
        }
    }

    /**
     * The order month/day/year is fixed. The default locale only affects how the digits are
     * written.
     */
    private static String getFormatDateYearMonthDay(long sourseData) {
        Date formatDate = new Date();
        formatDate.setTime(sourseData);

        String datePattern = "MM/dd/yyyy";
        SimpleDateFormat format = new SimpleDateFormat(datePattern, Locale.getDefault());
        String dateStr = format.format(formatDate);
        return dateStr;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the home screen. A failure to start
     * is sent to Crashlytics instead of being thrown.
     */
    public static void startHomeLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unlike the relative methods, today and yesterday come from whole calendar days in the
     * default time zone, not from cached windows. Same-year dates drop the year, and future or
     * older-year dates use the locale's medium date; each result ends with " HH:mm".
     */
    public static String getHumanFriendlyTimeStamp(Context context, long time) {
        Date now = new Date(System.currentTimeMillis());
        Date dateTime = new Date();
        dateTime.setTime(time);

        SimpleDateFormat df = new SimpleDateFormat(" HH:mm", Locale.US);
        String timeStr = df.format(dateTime);

        try {
            // 还未来
            if (now.before(dateTime)) {
                String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM, CustomLocaleUtils.getLocale())
                        .format(dateTime);
                return dateString + timeStr;

            } else {
                long nowLong = now.getTime();
                long timeLong = dateTime.getTime();

                long msInDay = 86400 * 1000L;
                TimeZone timeZone = TimeZone.getDefault();
                // Day numbers are whole days since the epoch in local time, so today and yesterday
                // switch at local midnight.
                long daysOfNow = (nowLong + timeZone.getOffset(nowLong)) / msInDay;
                long daysOfTime = (timeLong + timeZone.getOffset(timeLong)) / msInDay;

                // For example, now at 00:30 and a time at 23:50 the evening before give day
                // numbers one apart, so the result is yesterday even though only 40 minutes
                // passed.
                long dayDiff = (int) (daysOfNow - daysOfTime);

                if (dayDiff == 0) {
                    return context.getString(R.string.today) + timeStr;
                }
                if (dayDiff == 1) {
                    return context.getString(R.string.yesterday) + timeStr;
                }

                // Years are calendar years in the default time zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowLong);
                long yearOfNow = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(timeLong);
                long yearOfTime = calendar.get(Calendar.YEAR);
                long yearDiff = (int) (yearOfNow - yearOfTime);
                if (yearDiff == 0) {
                    // formatDateTime follows the default locale, so the default is switched to the
                    // app's chosen locale for the call. The finally block puts the old default
                    // back even if formatting throws.
                    Locale oldLocale = Locale.getDefault();
                    Locale curLocale = CustomLocaleUtils.getLocale();
                    Locale.setDefault(curLocale);
                    try {
                        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE) + timeStr;
                    } finally {
                        Locale.setDefault(oldLocale);
                    }
                } else {
                    return DateFormat.getDateInstance(DateFormat.MEDIUM, CustomLocaleUtils.getLocale())
                            .format(dateTime) + timeStr;
                }
            }
        } catch (UnknownFormatConversionException e) {
            // Logs the message, then uses the medium date form that does not depend on the day
            // comparisons.
            gDebug.w(e.getMessage());
            return DateFormat.getDateInstance(DateFormat.MEDIUM, CustomLocaleUtils.getLocale())
                    .format(dateTime) + timeStr;
        }
    }

    /**
     * Picks the largest unit whose threshold time reaches, with one decimal place. For example,
     * 90,000 ms gives "1.5 m" and 5,400,000 ms gives "1.5 h". Values under 1000, including
     * negatives, print as whole milliseconds.
     */
    public static String getHumanFriendlyTimeSize(long time) {
        if (time >= 60 * 60 * 1000) {
            return String.format(Locale.US, "%.1f h", time / (60 * 60 * 1000f));
        } else if (time >= 60 * 1000) {
            return String.format(Locale.US, "%.1f m", time / (60 * 1000f));
        } else if (time >= 1000) {
            return String.format(Locale.US, "%.1f s", time / 1000f);
        } else {
            return String.format(Locale.US, "%d ms", time);
        }
    }

    /**
     * Null input returns null. Newlines become line breaks, and brackets or braces open and close
     * bold text, so "a [b] c" becomes "a <b>b</b> c".
     */
    public static Spanned highlightSpanStr(String strWithTag) {
        if (strWithTag == null) {
            return null;
        }
        String htmlStr = strWithTag
                .replace("\n", "<br />")
                .replace("{[", "<b>")
                .replace("]}", "</b>")
                .replace("[", "<b>")
                .replace("]", "</b>")
                .replace("{", "<b>")
                .replace("}", "</b>");
        return Html.fromHtml(htmlStr);
    }

}
