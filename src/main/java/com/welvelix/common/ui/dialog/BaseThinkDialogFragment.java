package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The base of the app's dialog fragments.
 */
public class BaseThinkDialogFragment extends AppCompatDialogFragment {

    /**
     * For onCreateDialog when there is nothing to show: an empty dialog, and this fragment goes
     * away right after.
     */
    protected Dialog emptyDialogAndDismiss() {
        new Handler(Looper.getMainLooper()).post(this::dismissAllowingStateLoss);
        return new Dialog(requireContext());
    }
}
