/*
 * Creates home-screen shortcuts that open the app's landing screen. shouldAddShortcut decides from
 * two ConfigHost flags whether to try at all, and the caller then picks a method.
 * addAppShortcutPreO sends the legacy launcher install broadcast. addAppShortcutPostO and
 * addAppCameraShortcutPost ask ShortcutManagerCompat to pin a shortcut, supplying a PendingIntent
 * as the success callback. The singleton holds no state, so the methods can be called in any
 * order.
 */
package com.welvelix.photoeditor.main.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;

/**
 * The main and camera shortcuts use different ids, so pinning one does not replace the other.
 */
public class ShortcutLaunchController {

    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static final ThLog gDebug = ThLog.fromClass(ShortcutLaunchController.class);

    private static final String SHORTCUT_ID_MAIN = "shortcut_main";

    private static final String SHORTCUT_ID_CAMERA = "shortcut_camera";

    private static volatile ShortcutLaunchController gInstance;

    private ShortcutLaunchController() {

    }

    /**
     * Double-checked locking on the volatile field ensures that concurrent first calls build only
     * one instance.
     */
    public static ShortcutLaunchController getInstance() {
        if (null == gInstance) {
            synchronized (ShortcutLaunchController.class) {
                if (null == gInstance) {
                    gInstance = new ShortcutLaunchController();
                }
            }
        }
        return gInstance;
    }

    /**
     * True when no attempt has been recorded yet or when always-add is enabled. Example:
     * tried=true and always=false gives false, while tried=true and always=true gives true.
     */
    public boolean shouldAddShortcut(Context context) {
        return !ConfigHost.hasTriedToAddShortcut(context) || ConfigHost.getAlwaysAddShortcutEnabled(context);
    }

    @SuppressWarnings("deprecation")
    public void addAppShortcutPreO(Context context) {
        gDebug.d("add by Legacy method");
        Intent addIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        // Asks the launcher not to create a second copy if this shortcut already exists.
        addIntent.putExtra("duplicate", false);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        // The icon is resolved against the application context's package, so the launcher can load
        // the mipmap from outside the app.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.mipmap.ic_launcher));

        Intent myIntent = new Intent();
        myIntent.setClass(context, AppModuleUtils.getLandingClassType());
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        context.sendBroadcast(addIntent);
    }

    public void addAppShortcutPostO(Context context) {
        // The request needs both launcher support and the app being in the foreground; when either
        // check fails, the method returns without doing anything.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context) && AndroidUtils.isForeground()) {
            gDebug.d("add by ShortcutManagerCompat");
            Intent myIntent = new Intent(context, AppModuleUtils.getLandingClassType());
            // A shortcut's intent must carry an action or the platform rejects it, and ACTION_MAIN
            // satisfies that for the main shortcut.
            myIntent.setAction(Intent.ACTION_MAIN);
            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(context, SHORTCUT_ID_MAIN)
                            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                            .setShortLabel(context.getString(R.string.app_name))
                            .setIntent(myIntent)
                            .build();

            Intent pinnedShortcutCallbackIntent =
                    new Intent(context, AppModuleUtils.getLandingClassType());

            // Both pinning methods build the same intent with request code 0, so they resolve to
            // one shared PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras and
            // FLAG_IMMUTABLE keeps the receiving side from altering it.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE |
                            PendingIntent.FLAG_UPDATE_CURRENT);

            // The system fires the sender only after the user confirms the pin.
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                    successCallback.getIntentSender());
        }
    }

    /**
     * Unlike addAppShortcutPostO, there is no foreground check. It uses SHORTCUT_ID_CAMERA, an ID
     * separate from the main shortcut.
     */
    public void addAppCameraShortcutPost(Context context) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            gDebug.d("add by ShortcutManagerCompat");
            Intent myIntent = new Intent(context, AppModuleUtils.getLandingClassType());
            // The extra and the custom action tell the landing screen to route on to the camera;
            // the action also meets the requirement that a shortcut intent have an action.
            myIntent.putExtra("keyOfCameraActivity", "cameraPreviewActivity");
            myIntent.setAction("action_jumpkeyOfCameraActivityAction");
            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(context, SHORTCUT_ID_CAMERA)
                            .setIcon(IconCompat.createWithResource(context, R.drawable.img_camera_shortcut))
                            .setShortLabel(context.getString(R.string.app_name))
                            .setIntent(myIntent)
                            .build();

            Intent pinnedShortcutCallbackIntent =
                    new Intent(context, AppModuleUtils.getLandingClassType());

            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE |
                            PendingIntent.FLAG_UPDATE_CURRENT);

            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                    successCallback.getIntentSender());
        }
    }

}
