package com.welvelix.photoeditor.photopicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Which permissions reading the photo library takes on this Android version, and how much of the
 * library the user has allowed.
 */
public class PermissionUtils {

    private static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";

    private PermissionUtils() {
    }

    public static String[] getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True with full access, and on Android 14 and later also when only chosen photos are allowed.
     */
    public static boolean hasReadMediaAccess(Context context) {
        return hasFullAccess(context) || isLimitedPhotoLibraryAccess(context);
    }

    /**
     * True when the user allowed only chosen photos (Android 14 and later).
     */
    public static boolean isLimitedPhotoLibraryAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && !hasFullAccess(context)
                && isGranted(context, READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /**
     * The hint that leads to the app settings shows while access is limited to chosen photos.
     */
    public static boolean shouldShowPhotoLibraryAccessHintBanner(Context context) {
        return isLimitedPhotoLibraryAccess(context);
    }

    private static boolean hasFullAccess(Context context) {
        for (String permission : getStoragePermission()) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
