/*
 * Wraps a shared permission-guide library so the app can check, request and report several special
 * permissions. One PermissionItem per permission is built from a numeric type code on first use
 * and cached in a static field. Each status check counts Granted as true, and counts Unknown as
 * true only when the item reports it has been checked. Each perform method opens the grant flow
 * through handleClick, then schedules a re-check one minute later and sends the result to
 * EasyTracker. init passes the app's config callback and type list to the PermissionManager
 * singleton.
 */
package com.welvelix.photoeditor.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.permissionguide.PermissionConfigCallbackAdapter;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.PermissionManager;
import com.welvelix.common.permissionguide.PermissionUtil;
import com.welvelix.common.permissionguide.model.PermissionItem;
import com.welvelix.common.track.EasyTracker;

public class PermissionManagerHelper {

    /**
     * Cached items, all null until their getter first runs; after that each getter returns the
     * same instance.
     */
    private static PermissionItem gFloatWindowItem;
    private static PermissionItem gBindNotificationItem;
    private static PermissionItem gUsageAccessItem;
    private static PermissionItem gAccessibilityItem;
    private static PermissionItem gAppAllFilesAccessItem;

    /**
     * Type codes handed to PermissionManager.init in this order; they are separate from the
     * per-item codes passed to newPermissionItem below.
     */
    private static final int[] gPermissionTypes = {4, 3, 2, 1};


    /**
     * Supplies the permission guide with the app name, slide background colour, icon and
     * main-screen image, all read from this app's resources.
     */
    private static class AppPermissionConfigCallback extends PermissionConfigCallbackAdapter {

        private final Context mAppContext;

        AppPermissionConfigCallback(Context context) {
            // Keeps the application context rather than the one passed in, so a callback built
            // from an Activity does not hold that Activity.
            mAppContext = context.getApplicationContext();
        }

        @Override
        public String getAppName() {
            return mAppContext.getString(R.string.app_name);
        }

        @Override
        public int getSlidesBackgroundColor() {
            return ContextCompat.getColor(mAppContext, R.color.permission_slides_background);
        }

        @Override
        public Drawable getAppIcon() {
            return ContextCompat.getDrawable(mAppContext, R.drawable.ic_launcher_big);
        }


        @Override
        public Drawable getMainScreenDrawable() {
            // Uses AppCompatResources instead of ContextCompat because this is a vector drawable,
            // which AppCompatResources can inflate on older platform versions.
            return AppCompatResources.getDrawable(mAppContext, R.drawable.img_vector_fc_main_screen);
        }
    }

    /**
     * Any context may be passed, since the callback keeps only its application context.
     */
    public static void init(Context appContext) {
        PermissionManager.getInstance()
                .init(new AppPermissionConfigCallback(appContext), gPermissionTypes);
    }

    /**
     * Creates the item for type code 5 on the first call and returns the cached one on later
     * calls.
     */
    private static PermissionItem getBindNotificationPermissionItem() {
        if (gBindNotificationItem == null) {
            gBindNotificationItem = PermissionController.getPermissionUtil()
                    .newPermissionItem(5);
        }
        return gBindNotificationItem;
    }

    /**
     * Granted gives true. Unknown gives true only if hasBeenChecked is also true; for example,
     * Unknown with hasBeenChecked false gives false. Any other status gives false.
     */
    public static boolean isBindNotificationPermissionGranted(Context context) {
        PermissionItem bindNotificationItem = getBindNotificationPermissionItem();
        int permissionStatus = bindNotificationItem.getPermissionStatus(context);
        if (permissionStatus == PermissionUtil.PermissionStatus.Granted) {
            return true;
        } else {
            return permissionStatus == PermissionUtil.PermissionStatus.Unknown
                    && bindNotificationItem.hasBeenChecked(context);
        }
    }

    /**
     * Starts the grant flow on the activity, then after 60 seconds re-reads the status and reports
     * it under the name "Notification".
     */
    public static void performGrantBindNotificationPermission(Activity activity) {
        getBindNotificationPermissionItem().handleClick(activity);
        trackPermissionGrantStatusDelayed("Notification", new TrackCallback() {
            @Override
            public boolean isGranted() {
                // Uses the app context, not the activity, because the activity may have finished
                // by the time this runs a minute later.
                return isBindNotificationPermissionGranted(AppContext.get());
            }
        });
    }

    public static PermissionItem getUsageAccessPermissionItem() {
        if (gUsageAccessItem == null) {
            gUsageAccessItem = PermissionController.getPermissionUtil()
                    .newPermissionItem(8);
        }
        return gUsageAccessItem;
    }

    public static boolean isUsageAccessSupported() {
        return true;
    }

    public static boolean isUsageAccessGranted(Context context) {
        PermissionItem usageAccessItem = getUsageAccessPermissionItem();
        int permissionStatus = usageAccessItem.getPermissionStatus(context);
        if (permissionStatus == PermissionUtil.PermissionStatus.Granted) {
            return true;
        } else {
            return permissionStatus == PermissionUtil.PermissionStatus.Unknown
                    && usageAccessItem.hasBeenChecked(context);
        }
    }

    public static void performGrantUsageAccessPermission(Activity activity) {
        getUsageAccessPermissionItem().handleClick(activity);
        trackPermissionGrantStatusDelayed("Usage", new TrackCallback() {
            @Override
            public boolean isGranted() {
                // isUsageAccessSupported always returns true, so the reported value comes only
                // from isUsageAccessGranted.
                return isUsageAccessSupported() && isUsageAccessGranted(AppContext.get());
            }
        });
    }

    public static PermissionItem getAccessibilityPermissionItem() {
        if (gAccessibilityItem == null) {
            gAccessibilityItem = PermissionController.getPermissionUtil()
                    .newPermissionItem(9);
        }
        return gAccessibilityItem;
    }

    /**
     * Same rule as the other checks, applied to the item built from type code 15.
     */
    public static boolean isAppAllFilesAccessGranted(Context context) {
        PermissionItem permissionItem = getAppAllFilesAccessPermissionItem();
        int permissionStatus = permissionItem.getPermissionStatus(context);
        if (permissionStatus == PermissionUtil.PermissionStatus.Granted) {
            return true;
        } else {
            return permissionStatus == PermissionUtil.PermissionStatus.Unknown
                    && permissionItem.hasBeenChecked(context);
        }
    }

    public static PermissionItem getAppAllFilesAccessPermissionItem() {
        if (gAppAllFilesAccessItem == null) {
            gAppAllFilesAccessItem = PermissionController.getPermissionUtil()
                    .newPermissionItem(15);
        }
        return gAppAllFilesAccessItem;
    }

    public static boolean isAccessibilityGranted(Context context) {
        PermissionItem accessibilityPermissionItem = getAccessibilityPermissionItem();
        int permissionStatus = accessibilityPermissionItem.getPermissionStatus(context);
        if (permissionStatus == PermissionUtil.PermissionStatus.Granted) {
            return true;
        }

        return permissionStatus == PermissionUtil.PermissionStatus.Unknown
                && accessibilityPermissionItem.hasBeenChecked(context);
    }

    public static void performGrantAccessibilityPermission(Activity activity) {
        getAccessibilityPermissionItem().handleClick(activity);
        trackPermissionGrantStatusDelayed("Accessibility", new TrackCallback() {
            @Override
            public boolean isGranted() {
                return isAccessibilityGranted(AppContext.get());
            }
        });
    }

    public static PermissionItem getFloatWindowPermissionItem() {
        if (gFloatWindowItem == null) {
            gFloatWindowItem = PermissionController.getPermissionUtil()
                    .newPermissionItem(1);
        }
        return gFloatWindowItem;
    }

    public static boolean isFloatWindowGranted(Context context) {
        PermissionItem floatWindowPermissionItem = getFloatWindowPermissionItem();
        int permissionStatus = floatWindowPermissionItem.getPermissionStatus(context);
        if (permissionStatus == PermissionUtil.PermissionStatus.Granted) {
            return true;
        }

        return permissionStatus == PermissionUtil.PermissionStatus.Unknown
                && floatWindowPermissionItem.hasBeenChecked(context);
    }

    public static void performGrantFloatingWindowPermission(Activity activity) {
        getFloatWindowPermissionItem().handleClick(activity);

        trackPermissionGrantStatusDelayed("FloatWindow", new TrackCallback() {
            @Override
            public boolean isGranted() {
                return isFloatWindowGranted(AppContext.get());
            }
        });
    }

    /**
     * Waits 60 * 1000 = 60,000 ms on the main thread. The callback reads the status when the delay
     * ends, not at click time, so it records whether the user granted the permission during that
     * minute.
     */
    private static void trackPermissionGrantStatusDelayed(final String permissionName,
                                                          final TrackCallback trackCallback) {
        AppContext.runOnMainUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isGranted = trackCallback.isGranted();
                trackPermissionGrantStatus(permissionName, isGranted);
            }
        }, 60 * 1000);
    }

    /**
     * Always sends a PermissionGrant event whose key is the permission name and whose value is
     * "true" or "false". On false it also sends PermissionGrantFailDevice, with the manufacturer
     * and SDK level joined by "_", such as MAKER_33.
     */
    public static void trackPermissionGrantStatus(String permissionName, boolean isGranted) {
        EasyTracker.getInstance().sendEvent("PermissionGrant",
                new EasyTracker.EventParamBuilder().add(permissionName, String.valueOf(isGranted)).build());

        if (!isGranted) {
            EasyTracker.getInstance().sendEvent("PermissionGrantFailDevice",
                    new EasyTracker.EventParamBuilder().add(permissionName,
                            Build.MANUFACTURER + "_" + Build.VERSION.SDK_INT).build());
        }
    }

    /**
     * Lets each perform method supply its own status check for the delayed tracker to call later.
     */
    private interface TrackCallback {
        boolean isGranted();
    }
}
