/*
 * Dialog offering to restore an earlier edit, with restore and cancel buttons that forward to a
 * listener. Neither button dismisses the dialog, so whoever owns the listener has to close it.
 * onStart sizes the window from the host activity's display metrics.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;

/**
 *  恢复编辑弹窗
 */
public class RestoreEditDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> {

    /**
     * Receives both button taps. While it is null, the taps do nothing.
     */
    private EditRestoreDialogListener mEditRestoreDialogListener;

    public static RestoreEditDialogFragment newInstance() {
        return new RestoreEditDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialogFragment = getDialog();
        Activity activity = getHostActivity();
        // The dialog and the host activity must both exist. Otherwise the window keeps its default
        // size and background.
        if(dialogFragment!=null && activity!=null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialogFragment.getWindow();
            if(window!=null) {
                // 86% of the display width, truncated: 1080 px gives 928.8, which becomes 928.
                window.setLayout((int)(metrics.widthPixels * 0.86), LinearLayout.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_restore_edit, container, false);
        initView(view);
        return view;
    }

    public void setEditRestoreDialogListener(EditRestoreDialogListener listener) {
        mEditRestoreDialogListener = listener;
    }

    private void initView(View view) {
        TextView tvRestore = view.findViewById(R.id.tv_restore);
        // If the layout has no view with this id, the click wiring is skipped instead of failing.
        if (tvRestore != null) {
            tvRestore.setOnClickListener(v -> {
                // Only the listener is told. The dialog stays open.
                if (mEditRestoreDialogListener != null) {
                    mEditRestoreDialogListener.onRestore();
                }
            });
        }
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if(tvCancel!=null) {
            tvCancel.setOnClickListener(v->{
                if(mEditRestoreDialogListener!=null) {
                    mEditRestoreDialogListener.onCancel();
                }
            });
        }
    }

    public interface EditRestoreDialogListener {
        void onRestore();
        void onCancel();
    }
}
