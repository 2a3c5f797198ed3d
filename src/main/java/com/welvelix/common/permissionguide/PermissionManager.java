package com.welvelix.common.permissionguide;

/**
 * Sets up the permission guide with what the app tells of itself and the permission types it
 * guides to.
 */
public class PermissionManager {
    private static final PermissionManager gInstance = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return gInstance;
    }

    /**
     * The permission types are the ones the app guides to; no screen reads them yet, so only the
     * callback is kept.
     */
    public void init(PermissionConfigCallback callback, int[] permissionTypes) {
        PermissionController.getInstance().setPermissionConfigCallback(callback);
    }
}
