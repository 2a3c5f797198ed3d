package com.welvelix.photoeditor.common.utils;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;

/**
 * Opens the rate-the-app dialog from a screen other than the home page.
 */
public class AppRateUtil {

    public static void startRate(FragmentActivity activity, AppRateDialogFragment.SourceType sourceType) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AppRateDialogFragment.newInstance(sourceType).showSafely(activity, "AppRateDialogFragment");
    }
}
