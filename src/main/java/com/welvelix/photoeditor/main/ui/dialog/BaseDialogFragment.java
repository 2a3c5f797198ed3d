/*
 * Adds guarded show and dismiss helpers to the shared dialog fragment base. They return silently
 * instead of acting when the activity is finishing or destroyed, or when the dialog is already
 * shown or not shown.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class BaseDialogFragment<HOST_ACTIVITY extends FragmentActivity>
        extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {
    public void showDialog(FragmentActivity activity, String fragmentTag) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A fragment already registered under the same tag blocks a second copy, so repeated
        // showDialog calls with one tag add nothing.
        Fragment oldFragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (oldFragment != null) {
            return;
        }

        if (isAdded() || isStateSaved()) {
            return;
        }

        showSafely(activity, fragmentTag);
    }

    public void dismissDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (!isAdded()) {
            return;
        }
        dismissSafely(activity);
    }
}
