/*
 * Adapts one type id of a PermissionUtil to PermissionItem. Status and checked state are asked of
 * the util using the stored type id. A click goes to whatever handler the caller put in the public
 * permissionItemHandler field; with none set, a click does nothing, and the pre and post click
 * hooks do nothing.
 */
package com.welvelix.common.permissionguide.model;

import android.app.Activity;
import android.content.Context;

import com.welvelix.common.permissionguide.PermissionUtil;

/**
 * A PermissionItem of a PermissionUtil: the util reports its status, and the handler set on it
 * runs its click.
 */
public class PermissionItemImpl implements PermissionItem {

    public interface PermissionItemHandler {
        void handle(Activity activity);
    }

    private final PermissionUtil mPermissionUtil;
    private final int mTypeId;
    /**
     * Public and mutable, so it can be set or replaced after construction; handleClick reads it on
     * each click.
     */
    public PermissionItemHandler permissionItemHandler;

    public PermissionItemImpl(PermissionUtil permissionUtil, int typeId) {
        mPermissionUtil = permissionUtil;
        mTypeId = typeId;
    }

    @Override
    public int getTypeId() {
        return mTypeId;
    }

    @Override
    public int getPermissionStatus(Context context) {
        return mPermissionUtil.getPermissionStatus(context, mTypeId);
    }

    @Override
    public boolean hasBeenChecked(Context context) {
        return mPermissionUtil.hasPermissionChecked(context, mTypeId);
    }

    @Override
    public void handleClick(Activity activity) {
        if (permissionItemHandler != null) {
            permissionItemHandler.handle(activity);
        }
    }

    @Override
    public void preHandleClick(int option) {
    }

    @Override
    public void postHandleClick(int option) {
    }
}
