/*
 * Reports and opens the permission settings that matter on vivo devices. getCaredPermissionTypes
 * lists the tracked ids and getPermissionStatus answers them. performItem opens the vivo security
 * app for float window (1), lock-screen float window (6) and auto start (2), and starts a
 * dedicated guide activity for background running (4). Other types go to PermissionUtil. Types 6,
 * 4 and 2 always report -1, so the user is sent to the screen but the result is never checked.
 */
package com.welvelix.common.permissionguide.permissionutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionHelper;
import com.welvelix.common.permissionguide.PermissionUtil;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.model.PermissionItem;
import com.welvelix.common.util.roms.VivoUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * vivo 手机的权限处理
 * <p>
 * 后台运行是无法检测，必须跳转到设置界面。
 */
public class VivoPermissionUtil extends PermissionUtil {

    /**
     * Launched for float window, lock-screen float window and auto start, with each caller showing
     * a different guide number over it.
     */
    private static final String PKG_NAME_SECURE_MANAGER = "com.iqoo.secure";

    private static final ThLog gDebug = ThLog.fromClass(VivoPermissionUtil.class);

    public static boolean isVivo() {
        return VivoUtils.isVivo();
    }

    @Override
    public Set<Integer> getCaredPermissionTypes() {
        // Types 1, 6, 4 and 2 are always present, while 5, 8, 9 and 15 depend on the
        // PermissionHelper checks, so the set holds four to eight ids.
        Set<Integer> types = new HashSet<>();

        // 浮窗
        types.add(1);

        // 锁屏浮窗，后台运行，自启动都无法检测
        types.add(6);
        types.add(4);
        types.add(2);

        // 通知栏绑定权限
        if (PermissionHelper.shouldCareBindNotification()) {
            types.add(5);
        }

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
        if (permissionType == 1) {
            doPerformItem(item, 0, () -> {
                performFloatWindowItem(context);
            });

        } else if (permissionType == 6) {
            doPerformItem(item, 0, () -> {
                performFloatWindowItemOnLockScreen(context);
            });

        } else if (permissionType == 4) {
            // Background running passes 1 where the other vivo items pass 0. Its task shows
            // VivoAntiKilledGuideDialogActivity instead of a CommonGuideDialogActivity guide.
            doPerformItem(item, 1, () -> {
                performAntiKilledItem(context);
            });

        } else if (permissionType == 2) {
            doPerformItem(item, 0, () -> {
                performAutoStartItem(context);
            });

        } else {
            super.performItem(context, item);
        }
    }

    @Override
    public int getPermissionStatus(Context context, int permissionType) {
        int status;
        if ((permissionType == 1)) {
            // Float window is the only status read through a vivo-specific check, VivoUtils, and
            // it is mapped to 1 or 0.
            status = isFloatWindowAllowed(context);
        } else if ((permissionType == 6)) {
            // Types 6, 4 and 2 return -1, matching the class comment that they cannot be detected.
            status = -1;
        } else if ((permissionType == 4)) {
            status = -1;
        } else if ((permissionType == 2)) {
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

    private void performFloatWindowItem(Activity context) {
        try {
            // getLaunchIntentForPackage returns null when the security app is missing or has no
            // launcher entry. In that case nothing opens and no guide is shown.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(PKG_NAME_SECURE_MANAGER);
            if (intent != null) {
                context.startActivity(intent);
                // In CommonGuideBottomDialogView, 64 is the vivo float-window message. The 66 and
                // 65 used below are the lock-screen float-window and auto-start messages.
                CommonGuideDialogActivity.showDelayed(context, 64);
            }
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    private void performFloatWindowItemOnLockScreen(Activity context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(PKG_NAME_SECURE_MANAGER);
            if (intent != null) {
                context.startActivity(intent);
                CommonGuideDialogActivity.showDelayed(context, 66);
            }
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    private int isFloatWindowAllowed(Context context) {
        boolean result = VivoUtils.getInstance().isFloatWindowAllowed(context);

        // true maps to 1 (allowed) and false to 0, following the int status convention of
        // getPermissionStatus.
        return result ? 1 : 0;

    }


    private void performAutoStartItem(Activity context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(PKG_NAME_SECURE_MANAGER);
            if (intent != null) {
                context.startActivity(intent);
                CommonGuideDialogActivity.showDelayed(context, 65);
            }
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    private void performAntiKilledItem(Activity context) {
        // Unlike the three security-app helpers, this has no try/catch, so any exception from
        // startActivity reaches whoever runs the task.
        context.startActivity(new Intent(context, VivoAntiKilledGuideDialogActivity.class));
    }
}
