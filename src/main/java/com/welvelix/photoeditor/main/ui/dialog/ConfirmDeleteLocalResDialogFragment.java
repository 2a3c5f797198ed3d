/*
 * Shows a confirm-delete dialog whose Delete button calls a registered ConfirmDeleteResListener
 * and then closes, while Cancel only closes. The view binding is created in onCreateView, used by
 * initView to wire both buttons, and cleared in onDestroyView. In onStart the window is resized to
 * a fixed share of the screen width with a transparent background.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welmero.photoeditor.databinding.DialogFragmentConfirmDeleteLocalResBinding;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Objects;

/**
 * handle the confirm delete local resource dialog
 */
public class ConfirmDeleteLocalResDialogFragment extends ThinkDialogFragment {

    /**
     * Optional callback, set through setConfirmDeleteResListener; when it is null, Delete just
     * dismisses.
     */
    private ConfirmDeleteResListener mConfirmDeleteResListener;

    private DialogFragmentConfirmDeleteLocalResBinding _binding = null;

    public static ConfirmDeleteLocalResDialogFragment newInstance() {
        return new ConfirmDeleteLocalResDialogFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        _binding = DialogFragmentConfirmDeleteLocalResBinding.inflate(inflater, container, false);

        // Must run after the inflate above, because initView reads the binding through getBinding,
        // which throws while _binding is null.
        initView();

        return getBinding().getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the display width, truncated to int, so 1080 px gives 918 px;
                // height follows the content.
                window.setLayout((int) (displayMetrics.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view so that getBinding fails fast instead of touching a
        // stale view.
        _binding = null;
    }

    private DialogFragmentConfirmDeleteLocalResBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    public void setConfirmDeleteResListener(ConfirmDeleteResListener l) {
        mConfirmDeleteResListener = l;
    }

    private void initView() {
        getBinding().btnCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The listener runs before dismissal, so it is called while the fragment is still shown.
        getBinding().btnDelete.setOnClickListener(v -> {
            if (mConfirmDeleteResListener != null) {
                mConfirmDeleteResListener.confirmDelete();
            }
            dismissAllowingStateLoss();
        });
    }

    public interface ConfirmDeleteResListener {
        void confirmDelete();
    }
}
