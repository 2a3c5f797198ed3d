package com.welvelix.common.permissionguide.model;

/**
 * The permission type ids the guide knows: 1 floating window, 2 auto start, 3 background running,
 * 4 lock screen display, 5 notification access, 6 lock screen floating window, 8 usage access,
 * 9 accessibility, 15 all files access.
 */
public final class PermissionType {
    private static final int[] ALL_PERMISSION_TYPES = {1, 2, 3, 4, 5, 6, 8, 9, 15};

    private PermissionType() {
    }

    public static int[] getAllPermissionTypes() {
        return ALL_PERMISSION_TYPES.clone();
    }
}
