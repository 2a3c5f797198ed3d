package com.welvelix.common.permissionguide.model;

import android.app.Activity;
import android.content.Context;

/**
 * One permission the app may guide the user to grant, identified by its type id.
 */
public interface PermissionItem {
    int getTypeId();

    /**
     * One of PermissionUtil.PermissionStatus.
     */
    int getPermissionStatus(Context context);

    /**
     * Whether the user has been sent to grant it before.
     */
    boolean hasBeenChecked(Context context);

    /**
     * Sends the user to grant it.
     */
    void handleClick(Activity activity);

    void preHandleClick(int option);

    void postHandleClick(int option);
}
