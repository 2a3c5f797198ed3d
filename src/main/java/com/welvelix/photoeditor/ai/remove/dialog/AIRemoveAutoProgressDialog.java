/*
 * Covers the screen with a dimmed, non-cancelable progress dialog while an automatic remove runs.
 * The dialog has an indeterminate bar that slides across the screen, a cancel link, and a bottom
 * native ad for users without a pro license. The cancel link stays invisible for the first ten
 * seconds. Tapping it opens a confirmation dialog, and confirming logs an event, tells the
 * registered OnProcessingListener and dismisses this dialog. The sliding animation repeats
 * forever, so onDestroyView stops it through releaseAnimation.
 */
package com.welvelix.photoeditor.ai.remove.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.fragment.CancelAIProcessDialogFragment;

public class AIRemoveAutoProgressDialog extends ThinkDialogFragment {
    /**
     * Milliseconds before the cancel link becomes visible: 10 * 1000 = 10000.
     */
    private static final int SHOW_CANCEL_DELAY = 10 * 1000;
    /**
     * Length in milliseconds of one sweep of the progress view from its start point to its end
     * point.
     */
    private static final int ANIMATION_DURATION = 3000;
    private View mProgressView;

    private TextView mTvCancel;
    /**
     * End point of the sweep in pixels, set in initView from the screen width.
     */
    private int mContainerWidth;
    private ObjectAnimator mObjectAnimator;

    /**
     * Optional: when null, confirming a cancel only logs the event and dismisses the dialog.
     */
    private OnProcessingListener onProgressingListener;
    private Ads.NativeAdPresenter mAdPresenter;
    private FrameLayout mAdContainer;

    public static AIRemoveAutoProgressDialog newInstance() {
        Bundle args = new Bundle();
        AIRemoveAutoProgressDialog fragment = new AIRemoveAutoProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =
                inflater.inflate(R.layout.dialog_auto_remove, container, false);
        initView(root);
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Only the explicit cancel flow can close the dialog, not the back key or a tap outside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //取消半透明状态栏，由窗口绘制系统栏背景，状态栏使用浅色模式
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Full-width and full-height layout anchored at the bottom, with a 0.6 dim over the
        // content behind it.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setDimAmount(0.6f);
    }

    private void initView(View view) {
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(v -> {
            CancelAIProcessDialogFragment cancelAIProcessDialogFragment = CancelAIProcessDialogFragment.newInstance();
            // Runs when the user confirms the cancel in the second dialog, not on the first tap.
            cancelAIProcessDialogFragment.setOnCancelProcessDialogListener(() -> {
                Context context = AppContext.get();
                if (context != null) {
                    // Elapsed seconds come from the start time stored in ConfigHost. For example,
                    // a start 25000 ms ago gives 25, which PCUtils.timeDistributionNumber turns
                    // into the reported value.
                    EasyTracker.getInstance().sendEvent("CLK_CancelProcess", new EasyTracker.EventParamBuilder()
                            .add("function", ConfigHost.getNETStartFunction(context))
                            .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - ConfigHost.getNETStartTime(context)) / 1000))
                            .build());
                }

                if (onProgressingListener != null) {
                    onProgressingListener.onCancel();
                }

                // Dismisses even if the activity has already saved its state, instead of throwing.
                dismissAllowingStateLoss();
            });
            cancelAIProcessDialogFragment.showDialog(getActivity(), cancelAIProcessDialogFragment.getClass()
                    .getSimpleName());
        });
        // A Handler with no arguments posts to the looper of the thread creating the view. The
        // task checks the activity first because it may fire after the dialog or the activity is
        // gone.
        new Handler().postDelayed(() -> {
            try {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mTvCancel != null)
                    mTvCancel.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);

        // INVISIBLE rather than GONE keeps the link's space in the layout, so showing it later
        // does not shift the other views.
        mTvCancel.setVisibility(View.INVISIBLE);
        mProgressView = view.findViewById(R.id.progress_view);
        //进度条平移的终点位置
        mContainerWidth = (int) (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60));
        startLoadingAnimator();

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        if (ProLicenseController.getInstance(getActivity()).isPro()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            loadResultBottomCardAd();
        }
    }
    private void releaseAnimation() {
        // Does nothing unless the animator is running. When it is running, the view goes back to
        // translation 0 and the animator is cancelled.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {

            mProgressView.setTranslationX(0f);
            mObjectAnimator.cancel();
        }
    }
    private void startLoadingAnimator() {
        // Cancels any earlier animator first, so two animators never drive the same view.
        releaseAnimation();
        // Sweeps from 96 dp left of the view's resting position to mContainerWidth, so the bar
        // moves left to right; at density 3 that is -288 px to 900 px.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // INFINITE with RESTART jumps back to the start after each 3000 ms pass instead of
        // reversing.
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mObjectAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the endless animator before the view is torn down, so it does not keep animating a
        // view that is gone.
        releaseAnimation();
        super.onDestroyView();
    }
    /**
     * Follows the same ad flow as the downloading dialog: show a placeholder, hide the container
     * when no ad is ready, and otherwise replace the placeholder when the load callback fires. It
     * also reports under the same placement name.
     */
    private void loadResultBottomCardAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);
        // 先填充一个占位的 Native Ad 视图
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(context, mAdContainer);
        // Ad 未准备好时隐藏广告容器
        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }
        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            if(isDetached()){
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();

            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiModelDownloading", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                }
                @Override
                public void onAdFailedToShow() {
                }

            });
        });
    }
    /**
     * The listener is read only when the user confirms a cancel, so it must be set before that
     * happens.
     */
    public void setOnProgressingListener(OnProcessingListener onProgressingListener) {
        this.onProgressingListener = onProgressingListener;
    }
    public interface OnProcessingListener {
        void onCancel();
    }
}
