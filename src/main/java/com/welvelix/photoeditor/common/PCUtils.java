/*
 * Gathers app-wide helpers: build facts from AppBuildConfig and a feedback email composer. Most
 * members are rules that decide, from times and counters in ConfigHost, whether to show the rate,
 * vote and pro subscription prompts or a rewarded ad. These rules only read that stored state.
 * Other helpers bucket durations and counts into coarse labels for tracking. The last method sends
 * the day-one retention event once, then clears its flag.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CommonUtils;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.configs.AppBuildConfig;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class PCUtils {
    private static final ThLog gDebug = ThLog.fromClass(PCUtils.class);

    /**
     * Resolved once, when the class loads, so the application delegate and its build config must
     * already exist before any PCUtils member is touched.
     */
    private static final AppBuildConfig gAppBuildConfig = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.buildConfig;

    public static int getVersionCode() {
        return gAppBuildConfig.getVersionCode();
    }

    public static String getVersionName() {
        return gAppBuildConfig.getVersionName();
    }

    public static String getPackageName() {
        return gAppBuildConfig.getApplicationId();
    }

    public static boolean isBuildTypeDebug() {
        return gAppBuildConfig.isDebug();
    }


    public static String getRegion(Context context) {
        // A non-empty fake region stored in ConfigHost overrides the device's real region.
        if (!TextUtils.isEmpty(ConfigHost.getFakeRegion(context))) {
            return ConfigHost.getFakeRegion(context);
        }
        return AndroidUtils.getRegion(context);
    }

    public static void sendEmailToCompany(Context context) {
        String companyEmail = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.buildConfig.getCompanyEmail();
        if (!TextUtils.isEmpty(companyEmail)) {
            // Locale.US keeps the subject's timestamp in ASCII digits whatever the user's locale
            // is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US);
            String st = dateFormat.format(new Date());

            Intent intent = getEmailIntent(companyEmail,
                    "[PhotoCollage][" + PCUtils.getVersionName() + "][" + st + "]",
                    getFormatContent(context));
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_send_email)));
        }
    }

    private static String getFormatContent(Context context) {
        String tipInfo = context.getString(R.string.msg_tip_email_feedback);
        String versionName = getVersionName();
        boolean isPro = ProLicenseController.getInstance(context).isPro();
        String language = CustomLocaleUtils.getLocale().getLanguage() + "_" + CustomLocaleUtils.getLocale().getCountry();
        String deviceInfo = Build.MODEL;
        String brand = Build.BRAND;
        String systemVersion = Build.VERSION.RELEASE;
        // Converts bytes to whole megabytes by dividing twice by 1024, with truncation:
        // 1,610,612,736 bytes becomes 1536.
        String memoryInfo = getAvailableInternalMemorySize() / 1024 / 1024 + "/" + getTotalInternalMemorySize() / 1024 / 1024 + "M";

        // Uses the default pattern and locale, so this body timestamp may look different from the
        // one in the subject.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        String st = dateFormat.format(new Date());

        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder lineSeparatorBuilder = new StringBuilder();
        // Ten line breaks leave blank room under the tip text, so the user can type above the
        // device details.
        for (int i = 0; i < 10; i++) {
            lineSeparatorBuilder.append(System.lineSeparator());
        }
        stringBuilder.append(tipInfo)
                .append(lineSeparatorBuilder.toString())
                .append("------")
                .append(System.lineSeparator())
                .append("App Name:")
                .append("MineBex")
                .append(System.lineSeparator())
                .append("App Version:")
                .append(versionName)
                .append(System.lineSeparator())
                .append("Pro:")
                .append(isPro)
                .append(System.lineSeparator())
                .append("language:")
                .append(language)
                .append(System.lineSeparator())
                .append("Device:")
                .append(deviceInfo)
                .append(System.lineSeparator())
                .append("Brand:")
                .append(brand)
                .append(System.lineSeparator())
                .append("OS Version:")
                .append(systemVersion)
                .append(System.lineSeparator())
                .append("Available:")
                .append(memoryInfo)
                .append(System.lineSeparator())
                .append("Data:")
                .append(st);

        return stringBuilder.toString();
    }

    private static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The block size and block count are widened to long before they are multiplied, so large
        // volumes do not overflow int arithmetic.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    private static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 生成一个发送邮件的 Intent
     *
     * @param address 邮件收件人
     * @param subject 邮件主题
     * @param body    邮件正文
     */
    private static Intent getEmailIntent(String address, String subject, String body) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        return intent;
    }

    /**
     * Checks run in order: the debug override forces true, "never show" forces false, and missing
     * storage permission forces false. Only then is the time window checked.
     */
    public static boolean shouldShowRateDialog(Context context) {
        if (ConfigHost.isOpenDebugAppRate(context)) {
            gDebug.d("Is Debug Show AppDate Dialog");
            return true;
        }
        if (ConfigHost.getRateNeverShow(context)) {
            gDebug.d("Already evaluated.");
            return false;
        }

        if (!EasyPermissions.hasPermissions(context.getApplicationContext(), PermissionUtils.getStoragePermission())) {
            gDebug.d("no hasPermissions.");
            return false;
        }

        long rateLastTime = ConfigHost.getRateShowTime(context);
        // True only while less than two days (172,800,000 ms) have passed since the stored rate
        // show time.
        return System.currentTimeMillis() - rateLastTime < 2 * 24 * 60 * 60 * 1000;
    }

    public static boolean shouldShowVoteDialog(Context context) {
        if (!MainRemoteConfigHelper.isShowVoteDialogEnabled()) {
            return false;
        }
        long launchTimes = ConfigHost.getLaunchTimes(context);
        boolean isDialogShow = ConfigHost.hasShownVoteDialog(context);
        // Shows once, when the vote dialog is enabled remotely, has not been shown, and the app
        // has launched at least twice.
        return !isDialogShow && launchTimes >= 2;
    }


    public static boolean shouldShowResultPageRewardedAd(Context context) {
        long rateLastTime = ConfigHost.getResultPageRewardedAdShowTime(context);
        // Allows the ad again once at least ten minutes (600,000 ms) have passed since it was last
        // shown.
        return System.currentTimeMillis() - rateLastTime >= 10 * 60 * 1000;
    }

    public static boolean shouldShowProSub(Context context) {
        if (ProLicenseController.getInstance(context).isPro()) {
            return false;
        }
        final boolean saveSuccess = ConfigHost.getPhotoSaveSuccessLastTime(context);
        if (!saveSuccess) {
            return false;
        }
        final boolean firstSave = ConfigHost.getPhotoSaveSuccessFirstTime(context);
        if (!firstSave) {
            return false;
        }
        final long launchTimes = ConfigHost.getLaunchTimes(context);
        final int showCount = ConfigHost.getProSubShowCount(context);
        // Never requires a pro user, then requires both save flags. The first showing needs more
        // than two launches and ignores the show time.
        if (showCount == 0 && launchTimes > 2) {
            return true;
        }
        final long showTime = ConfigHost.getProSubShowTime(context);
        // Counts 0 through 3 still qualify, and showings must be at least two days apart as
        // measured by TimeUtils.daysBetween.
        return showCount <= 3 && TimeUtils.daysBetween(showTime, System.currentTimeMillis()) >= 2;
    }

    public static String getGoogleAdvertisingId(Context context) {
        String advertisingId;
        AdvertisingIdClient.Info idInfo = null;
        try {
            // getAdvertisingIdInfo blocks on Google Play services and cannot be called on the main
            // thread; any failure leaves idInfo null, which gives an empty string.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            gDebug.e(e);
        }
        if (idInfo != null) {
            advertisingId = idInfo.getId();
        } else {
            advertisingId = "";
        }
        return advertisingId;
    }

    public static String getInstallDays(Context context) {
        // The day count starts at 1 on the install day: 30 hours after install gives 108,000,000
        // ms / 86,400,000 = 1, so the result is "2".
        return String.valueOf((System.currentTimeMillis() - ConfigHost.getInstallTime(context)) / 1000 / 3600 / 24 + 1);
    }

    public static long getInstallDaysNumber(Context context) {
        return (System.currentTimeMillis() - ConfigHost.getInstallTime(context)) / 1000 / 3600 / 24 + 1;
    }

    /**
     * Always false; there are no conditions.
     */
    public static boolean isForegroundServiceWithoutNotificationSupported() {
        return false;
    }

    /**
     * Buckets a duration in seconds: 3 → "3s", 7 → "5~10s", 125 → "2M". From 1200 up, minutes are
     * rounded down to tens: 1500 → 25 minutes → "20M+".
     */
    public static String timeDistributionNumber(long time) {
        if (time == 0) {
            return String.valueOf(time);
        }
        if (time < 5) {
            return time + "s";
        }
        if (time < 10) {
            return "5~10s";
        }
        if (time < 30) {
            return "10~30s";
        }
        if (time < 60) {
            return "30~60s";
        }
        if (time < 20 * 60) {
            return time / 60 + "M";
        }
        return time / 60 / 10 * 10 + "M+";
    }

    public static String numberRange(long number) {
        if (number == 0) {
            return String.valueOf(number);
        }
        if (number == 1) {
            return "1";
        }
        if (number == 2) {
            return "2";
        }
        if (number == 3) {
            return "3";
        }
        // Negative inputs also fall into this branch. Above 100, buckets go by hundreds, thousands
        // and tens of thousands: 250 → "200 ~ 300", 4500 → "4k ~ 5k", 45000 → "40k ~ 50k".
        if (number < 5) {
            return "4 ~ 5";
        }
        if (number < 10) {
            return "5 ~ 10";
        }
        if (number < 20) {
            return "10 ~ 20";
        }
        if (number < 50) {
            return "20 ~ 50";
        }
        if (number < 100) {
            return "50 ~ 100";
        }
        if (number < 1000) {
            return (number / 100) + "00 ~ " + (number / 100 + 1) + "00";
        }
        if (number < 10 * 1000) {
            return (number / 1000) + "k ~ " + (number / 1000 + 1) + "k";
        }
        if (number < 100 * 1000) {
            return (number / 10000) + "0k ~ " + (number / 10000 + 1) + "0k";
        }
        return "> 100k";
    }


    public static boolean isNextNatureInstallDay(Context context) {
        long firstLaunchTime = ConfigHost.getInstallTime(context);
        long currentTimeMillis = System.currentTimeMillis();
        // Requires at least eight hours since install, so an install just before midnight does not
        // count the next calendar day as day one.
        if (currentTimeMillis - firstLaunchTime < (3600 * 8 * 1000)) {
            return false;
        }
        return CommonUtils.natureDaysDiff(currentTimeMillis, firstLaunchTime) == 1;
    }

    public static void reportRetentionDay1IfNeeded(Context context) {
        if (ConfigHost.getNeedReportRetentionDay1(context)) {
            // Once more than two days have passed, the flag is cleared without sending. Otherwise
            // the event is sent, and the flag cleared, only on the next calendar day after
            // install. A call on the install day leaves the flag set.
            if (System.currentTimeMillis() - ConfigHost.getInstallTime(context) > 3600 * 1000 * 24 * 2) {
                ConfigHost.setNeedReportRetentionDay1(context, false);
                return;
            }
            if (isNextNatureInstallDay(context)) {
                EasyTracker.getInstance().sendEvent("retention_day_1", null);
                ConfigHost.setNeedReportRetentionDay1(context, false);
            }
        }
    }
}
