package com.welvelix.common.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.activity.DialogShowDismissHost;

/**
 * Shows and dismisses one DialogFragment through its host. A host that is a DialogShowDismissHost
 * queues a show made after its state is saved; with any other host the dialog is shown only
 * while the state is not saved, and dismissed allowing state loss.
 */
public class DialogShowDismissDelegate {
    private final DialogFragment mDialogFragment;

    public DialogShowDismissDelegate(DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
    }

    public void showSafely(FragmentActivity activity, String tag) {
        if (activity instanceof DialogShowDismissHost) {
            ((DialogShowDismissHost) activity).showDialogFragmentSafely(mDialogFragment, tag);
        } else {
            show(activity.getSupportFragmentManager(), tag);
        }
    }

    public void showSafely(Fragment fragment, String tag) {
        if (fragment instanceof DialogShowDismissHost) {
            ((DialogShowDismissHost) fragment).showDialogFragmentSafely(mDialogFragment, tag);
        } else {
            show(fragment.getChildFragmentManager(), tag);
        }
    }

    private void show(FragmentManager fragmentManager, String tag) {
        if (!fragmentManager.isStateSaved()) {
            mDialogFragment.show(fragmentManager, tag);
        }
    }

    public void dismissSafely(FragmentActivity activity) {
        if (activity instanceof DialogShowDismissHost && mDialogFragment.getTag() != null) {
            ((DialogShowDismissHost) activity).dismissDialogFragmentSafely(mDialogFragment.getTag());
        } else {
            mDialogFragment.dismissAllowingStateLoss();
        }
    }

    public void dismissSafely(Fragment fragment) {
        if (fragment instanceof DialogShowDismissHost && mDialogFragment.getTag() != null) {
            ((DialogShowDismissHost) fragment).dismissDialogFragmentSafely(mDialogFragment.getTag());
        } else {
            mDialogFragment.dismissAllowingStateLoss();
        }
    }
}
