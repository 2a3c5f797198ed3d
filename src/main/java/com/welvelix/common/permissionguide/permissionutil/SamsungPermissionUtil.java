/*
 * Reports and opens the permission settings that matter on Samsung devices.
 * getCaredPermissionTypes picks the type ids to track, and getPermissionStatus answers each one
 * through PermissionHelper. performItem handles background running (3) and accessibility (9)
 * itself and passes every other type to PermissionUtil. After opening a settings screen, the code
 * calls CommonGuideDialogActivity.showDelayed with a guide number. The same numbers appear as
 * message cases in CommonGuideBottomDialogView.setContent.
 */
package com.welvelix.common.permissionguide.permissionutil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionHelper;
import com.welvelix.common.permissionguide.PermissionUtil;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.model.PermissionItem;
import com.welvelix.common.util.roms.SamsungUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 三星手机的权限处理
 */
public class SamsungPermissionUtil extends PermissionUtil {

    /**
     * The S8 battery screen lives in this package, while the old-version branch of
     * openBatteryManager uses the package in the next constant.
     */
    private static final String PACKAGE_NAME_SAMSUNG_S8 = "com.samsung.android.lool";
    private static final String PACKAGE_NAME_SAMSUNG_OTHER = "com.samsung.android.sm";

    private static final ThLog gDebug = ThLog.createCommonLogger("SamsungPermissionUtil");

    public static boolean isSamsung() {
        return SamsungUtils.isSamsung();
    }

    @Override
    public Set<Integer> getCaredPermissionTypes() {
        // Float window and background running are always added. Bind notification, usage access,
        // accessibility and 15 are added only when the matching PermissionHelper check agrees, so
        // the set holds between two and six ids.
        Set<Integer> types = new HashSet<>();

        // 浮窗
        types.add(1);

        // 通知栏绑定权限
        if (PermissionHelper.shouldCareBindNotification()) {
            types.add(5);
        }

        // 后台运行(电池优化) 无法检测，需要手动跳转设置界面
        types.add(3);

        // 使用情况访问权限
        if (PermissionHelper.shouldCareUsageAccess()) {
            types.add(8);
        }

        // 辅助功能权限
        if (PermissionHelper.shouldCareAccessibility()) {
            types.add(9);
        }

        if (PermissionHelper.shouldCareAppAllFilesAccess()) {
            types.add(15);
        }

        return types;
    }

    @Override
    public void performItem(Activity context, PermissionItem item) {
        final int permissionType = item.getTypeId();
        if (permissionType == 3) {
            // Background running cannot be read back, since getPermissionStatus reports -1, so
            // this item only opens the battery screen and shows a guide.
            doPerformItem(item, 0, () -> {
                performBackgroundRunningItem(context);
            });
        } else if (permissionType == 9) {
            doPerformItem(item, 0, () -> {
                // An SDK_INT above O means API 27 or later. On 26 and below, the generic
                // PermissionHelper accessibility screen is used instead of the Samsung settings
                // component.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    performAccessibilityAccess(context);
                } else {
                    PermissionHelper.performAccessibilityAccess(context);
                }
            });
        } else {
            super.performItem(context, item);
        }
    }

    private void performBackgroundRunningItem(final Activity context) {
        openBatteryManager(context);

        // Posting to the main looper with a 200 ms delay gives the battery screen time to start
        // before the guide appears. The guide is posted even when openBatteryManager logged an
        // exception or matched no branch.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            int fromType;
            // This uses the same S8 test as openBatteryManager. In CommonGuideBottomDialogView, 80
            // is the S8 background-running message and 81 the one for other Samsung devices.
            if (SamsungUtils.isSamsungS8()) {
                fromType = 80;
            } else {
                fromType = 81;
            }
            CommonGuideDialogActivity.showDelayed(context, fromType);
        }, 200);
    }

    /**
     * 辅助权限
     */
    private void performAccessibilityAccess(final Activity context) {
        try {
            Intent accessibility = new Intent();
            // This targets the installed-services page of the system settings directly. If the
            // device lacks that activity, startActivity throws and the catch below takes over.
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessibilityInstalledServiceActivity");
            accessibility.setComponent(componentName);
            context.startActivity(accessibility);
            // The guide is shown only after startActivity has returned without throwing.
            CommonGuideDialogActivity.showDelayed(context, 3);
        } catch (Exception e) {
            // On this path no guide is shown; only the generic accessibility screen from
            // PermissionHelper is opened.
            gDebug.e("Device not have AccessibilityInstalledServiceActivity, e: ", e);

            // 当跳转失败，跳转一个通用界面
            PermissionHelper.performAccessibilityAccess(context);
        }
    }

    /**
     * 通过电池管理界面打开后台运行权限
     */
    private void openBatteryManager(final Activity context) {
        try {
            // The S8 check runs first, so an S8 never reaches the old-version branch. Any
            // exception from startActivity is logged and swallowed, so the caller still posts its
            // guide.
            if (SamsungUtils.isSamsungS8()) {
                // 三星S8采用此方式打开电池管理
                Intent intent = new Intent("com.samsung.android.sm.ACTION_BATTERY");
                intent.setClassName(PACKAGE_NAME_SAMSUNG_S8, "com.samsung.android.sm.ui.battery.BatteryActivity");
                context.startActivity(intent);
            } else if (SamsungUtils.isSamsungOldVersion()) {
                // 旧版本三星采用此方式打开
                Intent intent = new Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW");
                intent.setClassName(PACKAGE_NAME_SAMSUNG_OTHER, "com.samsung.android.sm.ui.battery.BatteryActivity");
                context.startActivity(intent);
            } else {
                gDebug.e("Unknown Samsung,can not know how to open BatteryManager");
            }
        } catch (Exception e) {
            gDebug.e("SamsungPermissionUtil open BatteryManager failed", e);
        }
    }

    @Override
    public int getPermissionStatus(Context context, int permissionType) {
        int status;
        // Returns 1 for allowed, which is also the answer for untracked types. Background running
        // gets -1 because, as its comment above says, it cannot be detected. All other values come
        // straight from PermissionHelper.
        if ((permissionType == 1)) {
            status = PermissionHelper.isFloatWindowAllowed(context);
        } else if ((permissionType == 3)) {
            status = -1;
        } else if ((permissionType == 5)) {
            status = PermissionHelper.isBindNotificationGranted(context);
        } else if ((permissionType == 8)) {
            status = PermissionHelper.isUsageAccessGranted(context);
        } else if ((permissionType == 9)) {
            status = PermissionHelper.isAccessibilityGranted(context);
        } else if ((permissionType == 15)) {
            status = PermissionHelper.isAppAllFilesAccessGranted(context);
        } else {
            // 其它权限视为已允许
            status = 1;
        }
        return status;
    }

}
