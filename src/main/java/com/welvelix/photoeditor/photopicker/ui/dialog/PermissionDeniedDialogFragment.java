/*
 * Shows a two-button dialog. Cancel only dismisses it. Confirm dismisses it and then calls the
 * listener. Callers show it through showDialog, which passes the activity and tag on to the base
 * class's showSafely.
 */
package com.welvelix.photoeditor.photopicker.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Shown when photo access was refused for good; confirming leads, through the listener, to the
 * app's settings page.
 */
public class PermissionDeniedDialogFragment extends ThinkDialogFragment {

    /**
     * Optional; while it is null, confirm only closes the dialog.
     */
    private OnRequestStoragePermissionListener mListener;

    public static PermissionDeniedDialogFragment newInstance() {
        return new PermissionDeniedDialogFragment();
    }

    public void setOnRequestStoragePermissionListener(OnRequestStoragePermissionListener listener) {
        mListener = listener;
    }

    /**
     * Thin wrapper over showSafely, using the tag given by the caller.
     */
    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_permission_denied, container, false);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText(R.string.picker_permission_denied_confirm);
        confirm.setOnClickListener(v -> {
            // Dismissing first means the dialog has closed by the time the listener acts, for
            // example to open another screen.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onRequestStoragePermission();
            }
        });
        return view;
    }

    public interface OnRequestStoragePermissionListener {
        void onRequestStoragePermission();
    }
}
