/*
 * Shows a bottom-anchored dialog that cannot be cancelled. It offers a close icon, a pro button
 * and a normal button, and reports the choice through OnBtnClickListener. newInstance builds it,
 * and onCreateView inflates the layout and wires the buttons in initView. onStart stretches the
 * window to full width once the dialog window exists. Every button dismisses the dialog. The pro
 * and normal buttons then call the listener, if one was set.
 */
package com.welvelix.photoeditor.components.cutout.fragment;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

/**
 * 说明：会员限制Dialog
 */
public class CutoutSaveLimitDialog extends ThinkDialogFragment {

    /**
     * Held only in this field and not in the arguments, so a recreated fragment has no listener
     * until setOnBtnClickListener is called again. While it is null, the buttons only dismiss.
     */
    private OnBtnClickListener onBtnClickListener;

    public static CutoutSaveLimitDialog newInstance() {
        Bundle args = new Bundle();
        CutoutSaveLimitDialog fragment = new CutoutSaveLimitDialog();
        fragment.setArguments(args);
        // Because it cannot be cancelled, back presses and outside touches leave it open, and only
        // the three clickable views close it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cutout_limit_save_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and its window can both be null, so the bottom gravity, animation and size are
        // applied only when both exist.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Full width together with the zeroed decor padding makes the sheet span the
                // screen edge to edge, while its height follows the layout.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView(View view) {
        ImageView closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        LinearLayout proBtnLayout = view.findViewById(R.id.ll_pro_btn);
        AnimationUtils.getScaleAnimation(proBtnLayout, 0.9f, 0.9f, 1000L).start();
        proBtnLayout.setOnClickListener(v-> {
            // The dialog is dismissed before the callback runs, so the listener can open other UI
            // without this sheet staying on top.
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onProBtnClick();
            }
        });
        LinearLayout normalBtnLayout = view.findViewById(R.id.ll_normal_btn);
        normalBtnLayout.setOnClickListener(v-> {
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onNormalBtnClick();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {

        void onProBtnClick();

        void onNormalBtnClick();
    }
}
