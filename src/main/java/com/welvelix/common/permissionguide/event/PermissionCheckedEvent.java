package com.welvelix.common.permissionguide.event;

/**
 * Posted when the user has been sent to grant a permission type.
 */
public class PermissionCheckedEvent {
    public final int permissionType;

    public PermissionCheckedEvent(int permissionType) {
        this.permissionType = permissionType;
    }
}
