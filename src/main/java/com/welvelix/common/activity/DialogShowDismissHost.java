package com.welvelix.common.activity;

import androidx.fragment.app.DialogFragment;

/**
 * Shows and dismisses DialogFragments without losing them to a saved state.
 */
public interface DialogShowDismissHost {
    void showDialogFragmentSafely(DialogFragment dialogFragment, String tag);

    boolean isDialogFragmentShowing(String tag);

    void dismissDialogFragmentSafely(String tag);
}
