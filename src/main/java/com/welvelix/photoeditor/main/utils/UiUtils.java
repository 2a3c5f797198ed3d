/*
 * Shows and dismisses dialog fragments by tag through the activity's support fragment manager, and
 * prepares the activity window for drawing behind the status bar. ThinkDialogFragment instances go
 * through their own showSafely and dismissSafely calls. Other dialogs are called directly, with
 * exceptions logged instead of thrown.
 */
package com.welvelix.photoeditor.main.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class UiUtils {
    private static final ThLog gDebug = ThLog.fromClass(UiUtils.class);

    /**
     * Shows a dialog fragment unless one with the same tag is already added.
     */
    public static void showDialogFragment(FragmentActivity activity, DialogFragment fragmentDialog,
                                          String tag) {
        // The tag is the only duplicate check, so a different dialog shown under a tag already in
        // use is not shown.
        boolean foundInHistory = activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
        if (!foundInHistory) {
            if(fragmentDialog instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) fragmentDialog).showSafely(activity, tag);
            } else {
                // Exceptions from show are logged through gDebug and not rethrown, so the caller
                // gets no sign that nothing appeared.
                try {
                    fragmentDialog.show(activity.getSupportFragmentManager(), tag);
                } catch (Exception e) {
                    gDebug.e(e);
                }
            }
        }
    }

    /**
     * Dismisses the dialog fragment with the given tag, if present.
     */
    public static void dismissDialogFragment(FragmentActivity activity, String tag) {
        // The cast throws ClassCastException if the fragment under this tag is not a
        // DialogFragment; an unknown tag does nothing.
        DialogFragment fragmentDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentDialog != null) {
            if (fragmentDialog instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) fragmentDialog).dismissSafely(activity);
            } else {
                try {
                    fragmentDialog.dismiss();
                } catch (Exception e) {
                    gDebug.e(e);
                }
            }
        }
    }

    /**
     * Lets a full-screen dialog draw under a transparent status bar.
     */
    public static void setDialogFragmentStatusBarImmerse(FragmentActivity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // OR-ing keeps the flags already set on the decor view while adding the layout-fullscreen
        // and layout-stable flags; this changes the activity's window, not the dialog's.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
