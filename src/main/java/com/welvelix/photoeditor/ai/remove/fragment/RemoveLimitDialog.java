/*
 * Centered, non-cancelable dialog for the remove feature that offers a pro upgrade or a rewarded
 * ad, and sends tracking events for each open and tap. initView picks regular or clothes text. It
 * then reads the stored ad-show count for the remove item and hides the ad button once that count
 * reaches the remote-config limit. Both buttons dismiss and then call the listener, and the ad
 * button also stores the count plus one.
 */
package com.welvelix.photoeditor.ai.remove.fragment;

import android.os.Bundle;
import android.util.Log;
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

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class RemoveLimitDialog extends ThinkDialogFragment {

    /**
     * Must be set through setIsRemoveClothes before the view is created, because initView reads it
     * once to choose texts.
     */
    private boolean mIsRemoveClothes = false;
    /**
     * Storage key under which the rewarded-ad show count for the remove item is kept.
     */
    private static final String KEY_REMOVE_WATCH_REWARD_ADS = "WatchRewardAds";

    private OnBtnClickListener onBtnClickListener;

    public static RemoveLimitDialog newInstance() {
        Bundle args = new Bundle();
        RemoveLimitDialog fragment = new RemoveLimitDialog();
        fragment.setArguments(args);
        // Back presses and outside taps do not close this dialog; only the close icon and the two
        // buttons dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
                window.setGravity(Gravity.CENTER);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initView(View view) {

        // Sent each time the view is created, so recreating the view counts as another show.
        EasyTracker.getInstance().sendEvent("ACT_ShowRemoveLimit", null);


        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((v -> {
            EasyTracker.getInstance().sendEvent("CLK_CLoseRemoveLimit", null);
            dismissAllowingStateLoss();
        }));


        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvRemoveInfo = view.findViewById(R.id.tv_remove_info);
        // For remove clothes, both branches of the ad-count check below overwrite tvRemoveInfo.
        // Only the title always keeps the text chosen here.
        if (mIsRemoveClothes) {
            tvTitle.setText(R.string.tv_remove_clothes_title);
            tvRemoveInfo.setText(R.string.tv_remove_clothes_tip);
        } else {
            tvTitle.setText(R.string.text_pro_control_dialog_title);
            tvRemoveInfo.setText(R.string.text_remove_pro_control_dialog_info);
        }

        LinearLayout llProBtn = view.findViewById(R.id.ll_pro_btn);
        AnimationUtils.getScaleAnimation(llProBtn, 0.9f, 0.9f, 1000L).start();

        // The dialog dismisses first and then notifies, so the listener's action starts after
        // dismissal has been requested.
        llProBtn.setOnClickListener((v -> {
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onProBtnClick();
            }
        }));


        FrameLayout flWatchAdsBtn = view.findViewById(R.id.fl_watch_ads_btn);

        // Read once here, and the ad button's click handler below reuses this same value rather
        // than reading the count again.
        long showCount = SaveTimesLimitConfigHost
                .getWatchRewardAdsShowCountTimes(getActivity(), MainItemType.REMOVE, KEY_REMOVE_WATCH_REWARD_ADS);

        Log.d("RemoveLimitDialog", "showCount = " + showCount);

        // Example: with a remote limit of 3, counts 0 to 2 show the ad button and 3 or more hide
        // it. In the clothes variant, the hidden case switches the info text to the upgrade tip.
        if (showCount >= MainRemoteConfigHelper.getWatchRewardAdsLockLimitTimes()) {
            flWatchAdsBtn.setVisibility(View.GONE);
            if (mIsRemoveClothes) {
                tvRemoveInfo.setText(R.string.tv_remove_upgrade_clothes_tip);
            }
        } else {
            if (mIsRemoveClothes) {
                tvRemoveInfo.setText(R.string.tv_remove_clothes_tip);
            }
            flWatchAdsBtn.setVisibility(View.VISIBLE);
        }

        // Stores the snapshot plus one. For example, 2 becomes 3, so with a limit of 3 the next
        // dialog hides the ad button. It sends the same tap event as the pro button.
        flWatchAdsBtn.setOnClickListener((v -> {
            SaveTimesLimitConfigHost.setWatchRewardAdsShowCountTimes(getActivity(), MainItemType.REMOVE,
                    KEY_REMOVE_WATCH_REWARD_ADS, showCount + 1);
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onAdsBtnClick();
            }
        }));
    }


    /**
     * Must be called before the view is created; a later call leaves the shown texts unchanged.
     */
    public void setIsRemoveClothes(boolean isRemoveClothes) {
        mIsRemoveClothes = isRemoveClothes;
    }

    public interface OnBtnClickListener {
        void onProBtnClick();

        void onAdsBtnClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }
}
