/*
 * Shows a centered, non-cancelable dialog when the remove feature hits its limit, offering a close
 * icon, a pro button and a watch-ads button. The title and info text depend on mIsRemoveClothes,
 * which initView reads once, so setIsRemoveClothes must be called before the view is created. Each
 * button logs an analytics event; the two action buttons dismiss first and then call the matching
 * OnBtnClickListener method if one is set.
 */
package com.welvelix.photoeditor.components.ai.remove.fragment;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class RemoveLimitDialog extends ThinkDialogFragment {

    private OnBtnClickListener onBtnClickListener;
    /**
     * Read only in initView; changing it after the view exists leaves the shown text unchanged.
     */
    private boolean mIsRemoveClothes = false;

    public static RemoveLimitDialog newInstance() {
        Bundle args = new Bundle();
        RemoveLimitDialog fragment = new RemoveLimitDialog();
        fragment.setArguments(args);
        // Back presses and outside taps cannot close the dialog, so it only closes through one of
        // its three buttons.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_remove_limit_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Centered and sized to its content, in contrast to the full-width bottom
                // placement of the save dialog.
                window.setGravity(Gravity.CENTER);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(WRAP_CONTENT, WRAP_CONTENT);
            }
        }
    }


    private void initView(View view) {
        // Logged each time the view is created, not on every onStart.
        EasyTracker.getInstance().sendEvent("ACT_ShowRemoveLimit", null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CLoseRemoveLimit", null);
            dismissAllowingStateLoss();
        });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvInfo = view.findViewById(R.id.tv_remove_info);
        if (mIsRemoveClothes) {
            tvTitle.setText(R.string.tv_remove_clothes_title);
            tvInfo.setText(R.string.tv_remove_clothes_tip);
        } else {
            tvTitle.setText(R.string.text_pro_control_dialog_title);
            MainRemoteConfigHelper.getRemoveNumberFreeUse();
            tvInfo.setText(R.string.text_remove_pro_control_dialog_info);
        }

        LinearLayout llProBtn = view.findViewById(R.id.ll_pro_btn);
        AnimationUtils.getScaleAnimation(llProBtn, 0.9f, 0.9f, 1000).start();
        llProBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onProBtnClick();
            }
        });

        // Logs the same event name as the pro button; only the listener method called afterwards
        // tells the two taps apart.
        FrameLayout frameLayout = view.findViewById(R.id.fl_watch_ads_btn);
        frameLayout.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onAdsBtnClick();
            }
        });
    }

    public void setIsRemoveClothes(boolean isRemoveClothes) {
        mIsRemoveClothes = isRemoveClothes;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Both callbacks run after dismissal has been requested, so a handler cannot rely on this
     * dialog still showing.
     */
    public interface OnBtnClickListener {
        void onProBtnClick();

        void onAdsBtnClick();
    }
}
