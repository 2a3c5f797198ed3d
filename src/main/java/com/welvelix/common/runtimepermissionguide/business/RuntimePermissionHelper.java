/*
 * Starts RuntimePermissionRequestActivity to ask for runtime permissions, and passes its outcome
 * back to one caller callback through an app-local broadcast. The caller calls register so the
 * receiver listens for the package-specific action. requestRuntimePermissions then starts the
 * activity and stores the callback. The activity calls sendPermissionsResultBroadcast, and the
 * receiver unpacks the granted list, the denied list and the all-granted flag into the callback.
 * unregister removes the receiver and drops the callback, so later results are ignored.
 */
package com.welvelix.common.runtimepermissionguide.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.ThLog;
import com.welvelix.common.runtimepermissionguide.model.RuntimePermissionGroup;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermissionHelper {

    private static final ThLog gDebug = ThLog.fromClass(RuntimePermissionHelper.class);

    /**
     * Extra keys shared by sendPermissionsResultBroadcast and the receiver; changing one side
     * alone makes the receiver read defaults (false and null lists).
     */
    private static final String KEY_PERMISSIONS_REQUEST_RESULT = "permission_request_result";
    private static final String KEY_GRANTED_RUNTIME_PERMISSION = "granted_runtime_permission";
    private static final String KEY_DENIED_RUNTIME_PERMISSION = "denied_runtime_permission";

    /**
     * Used for the permission checks, the LocalBroadcastManager instance, the broadcast action
     * name and starting the request activity.
     */
    private final Context mContext;

    /**
     * Forwarded as the request activity's title and default dialog text on every request;
     * setTitleRes affects only later requests.
     */
    private int mTitleRes;

    /**
     * Stays 0 with the two-argument constructor, and the request activity keeps its layout
     * background when it gets 0.
     */
    private int mBackgroundColor;

    public interface onRuntimePermissionsRequestCallback {
        void onPermissionsRequestResults(List<String> grantedPermissions, List<String> deniedPermissions, boolean allGranted);
    }

    /**
     * Each request overwrites this, so only the most recent request's callback receives a result;
     * unregister sets it back to null.
     */
    private onRuntimePermissionsRequestCallback mOnRuntimePermissionsRequestCallback;

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances or this throws
     * ClassCastException; setPackage plus the local manager keep the broadcast inside this app.
     */
    public static void sendPermissionsResultBroadcast(Context context, List<String> grantedPermissions, List<String> deniedPermissions, boolean allGranted) {
        Intent intent = new Intent(getAction(context));
        intent.setPackage(context.getPackageName());
        intent.putStringArrayListExtra(KEY_GRANTED_RUNTIME_PERMISSION, (ArrayList<String>) grantedPermissions);
        intent.putStringArrayListExtra(KEY_DENIED_RUNTIME_PERMISSION, (ArrayList<String>) deniedPermissions);
        intent.putExtra(KEY_PERMISSIONS_REQUEST_RESULT, allGranted);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Scoped by package name, so with package "a.b" the action is "a.b.RUNTIME_PERMISSION_RESULT";
     * sender and register must build it the same way.
     */
    private static String getAction(Context context) {
        return context.getPackageName() + ".RUNTIME_PERMISSION_RESULT";
    }

    private final BroadcastReceiver mPermissionsResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gDebug.d("mPermissionsResultBroadcastReceiver onReceive");
            // With no callback (before any request or after unregister) the result is dropped.
            if (mOnRuntimePermissionsRequestCallback == null || intent == null) {
                return;
            }
            // A missing flag reads as false and missing lists arrive as null, which the callback
            // must tolerate.
            boolean result = intent.getBooleanExtra(KEY_PERMISSIONS_REQUEST_RESULT, false);
            ArrayList<String> allowPermissions = intent.getStringArrayListExtra(KEY_GRANTED_RUNTIME_PERMISSION);
            ArrayList<String> notAllowPermissions = intent.getStringArrayListExtra(KEY_DENIED_RUNTIME_PERMISSION);
            mOnRuntimePermissionsRequestCallback.onPermissionsRequestResults(allowPermissions, notAllowPermissions, result);
        }
    };

    /**
     * Guards against registering the receiver twice and unregistering one that is not registered.
     */
    private boolean mIsRegistered;

    public RuntimePermissionHelper(Context context, int titleRes) {
        mIsRegistered = false;
        mContext = context;
        mTitleRes = titleRes;
    }

    public RuntimePermissionHelper(Context context, int titleRes, int color) {
        mIsRegistered = false;
        mContext = context;
        mTitleRes = titleRes;
        mBackgroundColor = color;
    }

    /**
     * The filter is rebuilt on each call, but repeat calls do nothing while already registered.
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getAction(mContext));
        if (!mIsRegistered) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mPermissionsResultBroadcastReceiver, intentFilter);
            mIsRegistered = true;
        }
    }

    public void unregister() {
        if (mIsRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPermissionsResultBroadcastReceiver);
            mOnRuntimePermissionsRequestCallback = null;
            mIsRegistered = false;
        }
    }

    public void setTitleRes(int titleRes) {
        this.mTitleRes = titleRes;
    }

    public boolean hasRuntimePermissions(String[] permissions) {
        return hasPermissions(mContext, permissions);
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true because the
     * loop never runs.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public void requestRuntimePermissions(String[] permissions, onRuntimePermissionsRequestCallback callback) {
        // Defaults to showing the suggestion dialog and to the non-transparent themed screen.
        requestRuntimePermissions(permissions, callback, true, false);
    }

    public void requestRuntimePermissions(String[] permissions, onRuntimePermissionsRequestCallback callback, boolean showSuggestDialog, boolean transparentMode) {
        // The activity is created later on the main thread, so storing the callback after this
        // call still comes before any result broadcast.
        RuntimePermissionRequestActivity.checkRuntimePermission(mContext, permissions, mTitleRes, mBackgroundColor, showSuggestDialog, transparentMode);
        mOnRuntimePermissionsRequestCallback = callback;
    }

    public void requestRuntimePermissions(String[] permissions, String dialogTitle, String dialogMessage, onRuntimePermissionsRequestCallback callback) {
        requestRuntimePermissions(permissions, callback, dialogTitle, dialogMessage, true, false);
    }

    public void requestRuntimePermissions(String[] permissions, onRuntimePermissionsRequestCallback callback, String dialogTitle, String dialogMessage, boolean showSuggestDialog, boolean transparentMode) {
        RuntimePermissionRequestActivity.checkRuntimePermission(mContext, permissions, mTitleRes, mBackgroundColor, showSuggestDialog, transparentMode, dialogTitle, dialogMessage);
        mOnRuntimePermissionsRequestCallback = callback;
    }

    /**
     * Linear search over every group; the first group listing the permission wins, and an unlisted
     * permission throws IllegalArgumentException to the caller.
     */
    public static RuntimePermissionGroup permissionToPermissionGroup(String permission) {
        for (RuntimePermissionGroup permissionGroup : RuntimePermissionGroup.getAllPermissionGroups()) {
            List<String> permissionStrings = Arrays.asList(permissionGroup.getPermissionsInGroup());
            if (permissionStrings.contains(permission)) {
                return permissionGroup;
            }
        }
        throw new IllegalArgumentException("No permission group found for this permission: " + permission);
    }

}
