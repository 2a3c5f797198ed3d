/*
 * Publishes a dynamic launcher shortcut through ShortcutManagerCompat and keeps a process-wide
 * flag recording whether one was created. The flag changes only through its setter, so callers
 * must set it themselves. The nested receiver only logs what it receives.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;

/**
 * Static properties and methods of Launcher.
 */
public class LauncherHelper {
    private static final ThLog gDebug = ThLog.fromClass(LauncherHelper.class);

    static class ShortcutCreateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            gDebug.w("shortcut ShortcutCreateReceiver onReceive");
        }
    }

    /**
     * Static and held in memory only, so it starts false again in each new process.
     */
    private static boolean gDynamicShortcutCreated = false;

    /**
     * An icon of 0 leaves the shortcut without an icon. An empty action leaves it without an
     * intent; otherwise it opens the landing class with that action. action must not be null.
     * shortcutId also serves as both labels. Returns whatever pushDynamicShortcut reports.
     */
    public static boolean pushDynamicShortcut(Context context, String shortcutId, @DrawableRes int icon, String action) {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, shortcutId);
        if (icon != 0) {
            builder.setIcon(IconCompat.createWithResource(context, icon));
        }
        if (!action.isEmpty()) {
            Intent intent = new Intent(context, AppModuleUtils.getLandingClassType());
            intent.setAction(action);
            builder.setIntent(intent);
        }
        builder.setShortLabel(shortcutId)
                .setLongLabel(shortcutId);
        boolean pushResult = ShortcutManagerCompat.pushDynamicShortcut(context, builder.build());
        return pushResult;
    }

    public static boolean isDynamicShortcutCreated() {
        return gDynamicShortcutCreated;
    }

    public static void setDynamicShortcutCreated(boolean gDynamicShortcutCreated) {
        LauncherHelper.gDynamicShortcutCreated = gDynamicShortcutCreated;
    }
}
