/*
 * Shows an exit confirmation inside an editing activity, sized to 85 percent of the screen width
 * over a transparent background. Confirm only calls the registered listener's onExit and leaves
 * closing to it, while cancel dismisses the dialog. A listener must be set before confirm has any
 * effect.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;

public class ExitConfirmAnalyzeDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> {


    private OnExitConfirmDialogListener mOnExitConfirmDialogListener;

    public static ExitConfirmAnalyzeDialogFragment newInstance() {
        return new ExitConfirmAnalyzeDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Activity activity = getHostActivity();
        // Both the dialog and the host activity must exist; otherwise the default size and
        // background are kept.
        if (dialog != null && activity != null) {
            final DisplayMetrics metrics = new DisplayMetrics();
            // Width comes from the host's default display metrics; for example, a 1080 px wide
            // display gives a 918 px window. Height wraps the content.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                // R in this file is com.velvotra.director.R, so app layouts and IDs must be written
                // with their full package.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_exit_analyze_confirm, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
    }

    private void initView(View view) {

        TextView ok = view.findViewById(com.welmero.photoeditor.R.id.tv_confirm);
        // Confirm does not dismiss the dialog; with no listener set, the tap does nothing.
        ok.setOnClickListener(v -> {
            if (mOnExitConfirmDialogListener != null) {
                mOnExitConfirmDialogListener.onExit();
            }
        });

        TextView cancel = view.findViewById(com.welmero.photoeditor.R.id.tv_cancel);
        // dismissAllowingStateLoss lets cancel work even after the host has saved its state.
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public void setOnExitConfirmDialogListener(OnExitConfirmDialogListener onExitConfirmDialogListener) {
        mOnExitConfirmDialogListener = onExitConfirmDialogListener;
    }

    public interface OnExitConfirmDialogListener {
        /**
         * Default no-op, so implementers may leave it out and a tap on confirm still causes no
         * error.
         */
        default void onExit() {
        }
    }

}
