/*
 * Reports each special permission as a PermissionUtil.PermissionStatus and opens the system page
 * that grants it. The shouldCare methods read the app's own manifest, which is how
 * PermissionController decides which types to list. The perform methods either hand off to
 * PermissionRequestAutoCloseActivity or open a settings page directly and then show a delayed
 * guide dialog over it.
 */
package com.welvelix.common.permissionguide;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.util.AndroidUtils;

/**
 * Reads the state of the special permissions (as PermissionUtil.PermissionStatus values) and sends
 * the user to the system page that grants each. A permission is cared about only when the app
 * declares what needs it.
 */
public class PermissionHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("PermissionHelper");

    private PermissionHelper() {
    }

    /**
     * Maps the platform's yes or no onto Granted or NotGranted; the status checks that cannot tell
     * return Unknown themselves.
     */
    private static int toStatus(boolean granted) {
        return granted ? PermissionUtil.PermissionStatus.Granted : PermissionUtil.PermissionStatus.NotGranted;
    }

    public static int isFloatWindowAllowed(Context context) {
        return toStatus(Settings.canDrawOverlays(context));
    }

    public static int isBindNotificationGranted(Context context) {
        // Granted only when this package is among those with an enabled notification listener.
        return toStatus(NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()));
    }

    public static int isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return PermissionUtil.PermissionStatus.Unknown;
        }
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT reads as NotGranted here.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return toStatus(mode == AppOpsManager.MODE_ALLOWED);
    }

    public static int isAccessibilityGranted(Context context) {
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists enabled services as package/class names and is null when none is
        // enabled. That is why a null reads as not granted and the match uses the package followed
        // by a slash.
        return toStatus(enabledServices != null && enabledServices.contains(context.getPackageName() + "/"));
    }

    public static int isAppAllFilesAccessGranted(Context context) {
        // Below Android 11 this permission does not exist, so it is reported as Granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return PermissionUtil.PermissionStatus.Granted;
        }
        return toStatus(Environment.isExternalStorageManager());
    }

    public static boolean isExactAlarmGranted(Context context) {
        // Below Android 12 exact alarms need no grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing alarm service reads as not granted.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    public static boolean shouldCareBindNotification() {
        // True only when one of the app's own services requires this permission, which means the
        // app has a notification listener to enable.
        return declaresServiceWithPermission(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE);
    }

    public static boolean shouldCareUsageAccess() {
        return AndroidUtils.hasPermissionInManifest(AppContext.get(), Manifest.permission.PACKAGE_USAGE_STATS);
    }

    public static boolean shouldCareAccessibility() {
        return declaresServiceWithPermission(Manifest.permission.BIND_ACCESSIBILITY_SERVICE);
    }

    public static boolean shouldCareAppAllFilesAccess() {
        // Cared about only on Android 11 and later, where the permission exists, and only when the
        // manifest asks for it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && AndroidUtils.hasPermissionInManifest(AppContext.get(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the app's services from the package manager. info.services is null when the app
     * declares none. If the package lookup fails, the error is logged and the result is false.
     */
    private static boolean declaresServiceWithPermission(String permission) {
        Context context = AppContext.get();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    if (permission.equals(service.permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e(e);
        }
        return false;
    }

    public static void performFloatWindow(Activity activity, boolean showGuideDialog) {
        // The other arguments are passed through unchanged; the screen to open is picked by the
        // FLOAT_WINDOW constant.
        PermissionRequestAutoCloseActivity.startForResult(activity, PermissionRequestAutoCloseActivity.FLOAT_WINDOW, -1, showGuideDialog);
    }

    public static void performUsageAccess(Activity activity, boolean showGuideDialog) {
        PermissionRequestAutoCloseActivity.startForResult(activity, PermissionRequestAutoCloseActivity.USAGE_STATS, -1, showGuideDialog);
    }

    public static void performAppAllFilesAccess(Activity activity, boolean showGuideDialog) {
        PermissionRequestAutoCloseActivity.startForResult(activity, PermissionRequestAutoCloseActivity.MANAGE_ALL_FILE, -1, showGuideDialog);
    }

    public static void performBindNotification(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            // Runs only after startActivity returns, so if the settings page fails to open, no
            // guide is shown and the error is only logged.
            CommonGuideDialogActivity.showDelayed(activity, CommonGuideDialogActivity.SAY_WHAT_BIND_NOTIFICATION);
        } catch (Exception e) {
            gDebug.e("Failed to open notification listener settings", e);
        }
    }

    public static void performAccessibilityAccess(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            CommonGuideDialogActivity.showDelayed(context, CommonGuideDialogActivity.SAY_WHAT_FIND_AND_ENABLE);
        } catch (Exception e) {
            gDebug.e("Failed to open accessibility settings", e);
        }
    }
}
