/*
 * Lists permission groups, each pairing a string resource for the name the user sees with the
 * manifest permissions that belong to it. Callers read the name by resource id and get the
 * permissions as a fresh copy. getAllPermissionGroups returns the constants in declaration order.
 */
package com.welvelix.common.runtimepermissionguide.model;

import android.Manifest;

import com.welvelix.common.permissionguide.R;

/**
 * The runtime permissions the app asks for, grouped as the system's settings page shows them,
 * each with the name the guide tells the user to look for.
 */
public enum RuntimePermissionGroup {
    /**
     * STORAGE holds both the older external-storage permissions and the separate image and video
     * media permissions, so this one group covers either set.
     */
    STORAGE(R.string.permission_group_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO),
    CAMERA(R.string.permission_group_camera, Manifest.permission.CAMERA),
    LOCATION(R.string.permission_group_location,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION),
    MICROPHONE(R.string.permission_group_microphone, Manifest.permission.RECORD_AUDIO),
    NOTIFICATION(R.string.permission_group_notification, Manifest.permission.POST_NOTIFICATIONS);

    private final int mPermissionNameRes;
    private final String[] mPermissionsInGroup;

    RuntimePermissionGroup(int permissionNameRes, String... permissionsInGroup) {
        mPermissionNameRes = permissionNameRes;
        mPermissionsInGroup = permissionsInGroup;
    }

    public int getPermissionNameRes() {
        return mPermissionNameRes;
    }

    public String[] getPermissionsInGroup() {
        // The enum constant is shared by the whole process. Cloning gives each caller its own
        // array, so writing into the returned array cannot change the group.
        return mPermissionsInGroup.clone();
    }

    public static RuntimePermissionGroup[] getAllPermissionGroups() {
        return values();
    }
}
