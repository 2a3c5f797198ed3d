/*
 * Shows a bottom-anchored dialog with two save choices, normal and HD, and passes each tap to the
 * listener given to setOnStartSaveListener. onStart places the window at the bottom edge at full
 * width, with no decor padding, and sets the DialogBottomAnimation style. Tapping a choice does
 * not dismiss the dialog here.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

public class PhotoSaveModelDialogFragment extends ThinkDialogFragment.InActivity<PCBaseActivity> {
    private OnStartSavePhotoListener onStartPurchaseListener;

    public static PhotoSaveModelDialogFragment newInstance() {
        // An empty arguments bundle; no keys are read from it anywhere.
        Bundle args = new Bundle();
        PhotoSaveModelDialogFragment fragment = new PhotoSaveModelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_save_model, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returns without sizing the window if there is no Dialog, such as when the fragment is
        // shown as a plain view.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.DialogBottomAnimation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        RelativeLayout rlNormal = view.findViewById(R.id.rl_normal_save);
        rlNormal.setOnClickListener(v -> {
            // With no listener set, either tap does nothing.
            if (onStartPurchaseListener != null) {
                onStartPurchaseListener.onStartSaveNormal();
            }
        });

        RelativeLayout rlHd = view.findViewById(R.id.rl_hd_save);
        rlHd.setOnClickListener(v -> {
            if (onStartPurchaseListener != null) {
                onStartPurchaseListener.onStartSavePhotoHd();
            }
        });
    }

    /**
     * Stored in onStartPurchaseListener, which both click handlers read at tap time, so it can be
     * set before or after the view is built.
     */
    public void setOnStartSaveListener(OnStartSavePhotoListener onStartSaveListener) {
        this.onStartPurchaseListener = onStartSaveListener;
    }

    public interface OnStartSavePhotoListener {
        void onStartSaveNormal();

        void onStartSavePhotoHd();
    }
}
