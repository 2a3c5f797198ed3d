/*
 * Shows a confirmation dialog for stopping an AI process. The layout is inflated in onCreateView
 * and its two buttons are wired in initView, and onStart sizes the window once it exists. A caller
 * can register a listener through the setter. Only the confirm button notifies that listener, and
 * both buttons dismiss the dialog.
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
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.R;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;

public class CancelAIProcessDialogFragment extends BaseDialogFragment<FragmentActivity> {

    private OnCancelProcessDialogListener mOnCancelProcessDialogListener;

    public static CancelAIProcessDialogFragment newInstance(){
        CancelAIProcessDialogFragment cancelAIProcessDialogFragment = new CancelAIProcessDialogFragment();
        return cancelAIProcessDialogFragment;
    }

    /**
     * Sizing is done here because the dialog's window is available by the time the dialog starts.
     * The width is 85% of the screen, so a 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
     * The transparent background lets the layout's own shape show instead of the default window
     * frame.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            Window window = dialog.getWindow();
            if(window!=null) {
                window.setLayout((int) (outMetrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_cancel_ai_process, container, false);
        initView(view);
        return view;
    }

    public void setOnCancelProcessDialogListener(OnCancelProcessDialogListener onCancelProcessDialogListener) {
        mOnCancelProcessDialogListener = onCancelProcessDialogListener;
    }

    private void initView(View view) {
        TextView tvConfirm = view.findViewById(com.welmero.photoeditor.R.id.tv_confirm);
        TextView tvCancel = view.findViewById(com.welmero.photoeditor.R.id.tv_cancel);
        // The listener is optional. With none set, confirm only closes the dialog, like cancel.
        // dismissAllowingStateLoss does not throw if the click arrives after the host has saved
        // its state.
        tvConfirm.setOnClickListener(v -> {
            if(mOnCancelProcessDialogListener != null){
                mOnCancelProcessDialogListener.onCancel();
            }
            dismissAllowingStateLoss();
        });
        tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public interface OnCancelProcessDialogListener{
        void onCancel();
    }
}
