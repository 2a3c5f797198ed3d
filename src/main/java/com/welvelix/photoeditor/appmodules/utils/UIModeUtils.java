package com.welvelix.photoeditor.appmodules.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

/**
 * The editor's screens are drawn for the light theme only, whatever the system's night mode.
 */
public class UIModeUtils {

    public static void applyLightMode(AppCompatDelegate delegate) {
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Dark navigation bar icons over a light bar.
     */
    public static void applyNavBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static void applyNavBarLightMode(Activity activity, @ColorRes int navBarColorRes) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(activity, navBarColorRes));
        applyNavBarLightMode(activity);
    }
}
