/*
 * Static helpers that wrap framework services: package lookups, FileProvider Uris, region and
 * network state, process facts, screen configuration, window bars and insets, and vibration.
 * Methods that look up another package return null or false when it isn't installed instead of
 * throwing, and misses inside getVersionInfo, hasPermissionInManifest and getFileUri are logged.
 * isForeground and getTotalMemory take no Context and use the one from AppContext.
 */
package com.welvelix.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers over the Android framework: package, network, window and device facts.
 */
public class AndroidUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("AndroidUtils");

    /**
     * Name and code of an installed package, filled by getVersionInfo.
     */
    public static class VersionInfo {
        public String versionName;
        public int versionCode;
    }

    /**
     * Null, with the miss logged, when the package isn't installed.
     */
    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionName = packageInfo.versionName;
            // The cast keeps the low 32 bits of the long code, which are the plain versionCode;
            // versionCodeMajor is dropped.
            versionInfo.versionCode = (int) packageInfo.getLongVersionCode();
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e(e);
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty or null name is answered false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Tells whether the manifest requests the permission, not whether it is granted;
     * GET_PERMISSIONS is needed for requestedPermissions to be filled.
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    // The manifest entry is the receiver of equals, so a null permission just
                    // matches nothing.
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e(e);
        }
        return false;
    }

    /**
     * A content Uri for the file through the app's FileProvider, the one that the manifest declares.
     */
    public static Uri getFileUri(Context context, File file) {
        // Used as is when no FileProvider entry is found or the lookup fails.
        String authority = context.getPackageName() + ".fileprovider";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // Only an entry whose class is exactly FileProvider matches; a subclass of it
                    // is not found.
                    if (FileProvider.class.getName().equals(provider.name)) {
                        // A provider with several authorities lists them split by ';'.
                        authority = provider.authority.split(";")[0];
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e(e);
        }
        // getUriForFile throws IllegalArgumentException when the file is outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * The upper-case country of the SIM, else of the network, else of the locale.
     */
    public static String getRegion(Context context) {
        // A null TelephonyManager skips straight to the locale.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = null;
        if (tm != null) {
            region = tm.getSimCountryIso();
            // An empty SIM country, as with no SIM, falls back to the network's.
            if (TextUtils.isEmpty(region)) {
                region = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = CustomLocaleUtils.getLocale().getCountry();
        }
        // English case rules keep the result stable under any device locale, so "us" always
        // becomes "US"; a missing country gives an empty string.
        return region == null ? "" : region.toUpperCase(Locale.ENGLISH);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether this app's process is the one the user sees.
     */
    public static boolean isForeground() {
        Context context = AppContext.get();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service or list counts as not in foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                // Only the exact foreground importance counts; a process with just a foreground
                // service or a visible window returns false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getCurrentProcessName(Context context) {
        // Android P and later report the process name directly; older versions scan the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        // Null when this pid isn't listed.
        return null;
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
        // The masked size bits rank small to xlarge, so large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float getCurrentScreenHeightInDp(Activity activity) {
        // The int dp height of the current configuration, widened to float.
        return activity.getResources().getConfiguration().screenHeightDp;
    }

    /**
     * Total memory of the device in bytes, 0 when unknown.
     */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in; totalMem is read from it.
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface order; IPv6 addresses are
            // skipped, and any exception, including a null interface list, gives null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            gDebug.e(e);
        }
        return null;
    }

    public static String getFormatDateMonthDay(long time) {
        // Month and day with leading zeros in the app locale and the default time zone, e.g. 7
        // March gives "03-07".
        return new SimpleDateFormat("MM-dd", CustomLocaleUtils.getLocale()).format(new Date(time));
    }

    public static void openManageSubscriptionPage(Activity activity) {
        // Opens the store's subscriptions page for this app's package; when nothing handles the
        // intent, the ActivityNotFoundException is caught and logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package="
                + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Does nothing when the view's params carry no margins, as with null params before it is
        // attached.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.setMargins(left, top, right, bottom);
            // The margins are changed in place, so a layout pass is requested to apply them.
            view.requestLayout();
        }
    }

    /**
     * Dark status bar icons on a light background, and light ones on a dark background.
     */
    public static void setStatusBarTextColor(Window window, boolean isLightBackground) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLightBackground);
    }

    public static void setStatusBarColorCompat(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Window window, int color) {
        window.setNavigationBarColor(color);
    }

    /**
     * Pads the view by the insets of the given WindowInsetsCompat.Type bits (1 status bars,
     * 2 navigation bars, 4 caption bar, 8 IME) and passes on only what the padding leaves, as
     * TitleBar does, so that the views inside don't pad by them again.
     */
    public static void applyWindowsInsetsType(int type, View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // A mask of several types, such as 3, gives one Insets covering both status and
            // navigation bars.
            Insets bars = insets.getInsets(type);
            // The padding replaces any padding the view had from its layout.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets.inset(bars);
        });
        // Asks for a new dispatch so the listener runs even when insets were already handed out
        // before it was set.
        ViewCompat.requestApplyInsets(view);
    }

    public static void vibratePhone(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // No-op on devices without a vibrator; the one-shot effect uses the default strength.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
