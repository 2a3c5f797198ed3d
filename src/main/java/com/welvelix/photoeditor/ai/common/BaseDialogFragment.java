/*
 * Adds guarded show and dismiss helpers to a dialog fragment tied to a host activity type.
 * showDialog does nothing when the activity is finishing or destroyed, the FragmentManager is
 * destroyed, a fragment already holds the tag, or this fragment is already added or has saved its
 * state; otherwise it calls showSafely. dismissDialog dismisses only a fragment that is added to a
 * live activity.
 */
package com.welvelix.photoeditor.ai.common;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class BaseDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {

    public void showDialog(FragmentActivity activity, String fragmentTag) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }

        // The tag check blocks a second dialog with the same tag even when it is a different
        // instance.
        if (fm.findFragmentByTag(fragmentTag) != null) {
            // Fragment already added
            return;
        }

        // 仅在未添加且状态未保存时显示
        if (!this.isAdded() && !isStateSaved()) {
            showSafely(activity, fragmentTag);
        }
    }

    public void dismissDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // A fragment that is not added has nothing to dismiss, so the call is skipped.
        if (this.isAdded()) {
            dismissSafely(activity);
        }
    }
}
