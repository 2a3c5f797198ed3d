/*
 * Keeps the callback through which the app describes itself to the permission guide, and picks one
 * PermissionUtil for the device. The util is created on the first getPermissionUtil call and
 * reused for the rest of the process: Samsung's when the Samsung check passes, else Vivo's, else
 * the general one.
 */
package com.welvelix.common.permissionguide;

import android.content.Context;

import com.welvelix.common.permissionguide.permissionutil.SamsungPermissionUtil;
import com.welvelix.common.permissionguide.permissionutil.VivoPermissionUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the app's PermissionConfigCallback and picks the PermissionUtil of the device's maker.
 */
public class PermissionController {
    private static final PermissionController gInstance = new PermissionController();
    /**
     * Set once, lazily, under the class lock in getPermissionUtil.
     */
    private static PermissionUtil gPermissionUtil;

    private PermissionConfigCallback mPermissionConfigCallback;

    private PermissionController() {
    }

    public static PermissionController getInstance() {
        return gInstance;
    }

    /**
     * Package-private; PermissionManager.init sets it.
     */
    void setPermissionConfigCallback(PermissionConfigCallback callback) {
        mPermissionConfigCallback = callback;
    }

    public PermissionConfigCallback getPermissionConfigCallback() {
        return mPermissionConfigCallback;
    }

    /**
     * Synchronized so that two threads calling at once cannot create two utils.
     */
    public static synchronized PermissionUtil getPermissionUtil() {
        if (gPermissionUtil == null) {
            // The Samsung check runs first, so a device that passes both checks gets the Samsung
            // util.
            if (SamsungPermissionUtil.isSamsung()) {
                gPermissionUtil = new SamsungPermissionUtil();
            } else if (VivoPermissionUtil.isVivo()) {
                gPermissionUtil = new VivoPermissionUtil();
            } else {
                gPermissionUtil = new GeneralPermissionUtil();
            }
        }
        return gPermissionUtil;
    }

    /**
     * Other makers: the permissions that stock Android can report.
     */
    private static class GeneralPermissionUtil extends PermissionUtil {
        @Override
        public Set<Integer> getCaredPermissionTypes() {
            Set<Integer> types = new HashSet<>();
            types.add(1);
            if (PermissionHelper.shouldCareBindNotification()) {
                types.add(5);
            }
            if (PermissionHelper.shouldCareUsageAccess()) {
                types.add(8);
            }
            if (PermissionHelper.shouldCareAccessibility()) {
                types.add(9);
            }
            if (PermissionHelper.shouldCareAppAllFilesAccess()) {
                types.add(15);
            }
            return types;
        }

        @Override
        public int getPermissionStatus(Context context, int type) {
            // The type ids are the PermissionType ones: 1 floating window, 5 notification access,
            // 8 usage access, 9 accessibility, 15 all files access. Any other type, such as 2 for
            // auto start, reads as Unknown.
            switch (type) {
                case 1:
                    return PermissionHelper.isFloatWindowAllowed(context);
                case 5:
                    return PermissionHelper.isBindNotificationGranted(context);
                case 8:
                    return PermissionHelper.isUsageAccessGranted(context);
                case 9:
                    return PermissionHelper.isAccessibilityGranted(context);
                case 15:
                    return PermissionHelper.isAppAllFilesAccessGranted(context);
                default:
                    return PermissionStatus.Unknown;
            }
        }
    }
}
