/*
 * Shows a full-screen dialog that cannot be dismissed by back or outside taps while a bar slides
 * across in an endless loop. A cancel link appears after ten seconds. Tapping it opens a
 * confirmation dialog; only confirming logs a tracking event with the started function and elapsed
 * seconds, calls OnProcessingListener.onCancel and dismisses. Users without a Pro license also see
 * a native ad card loaded the same way as in the download dialog. The animator starts in initView
 * and is cancelled in onDestroyView.
 */
package com.welvelix.photoeditor.components.ai.remove.dialog;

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
import androidx.fragment.app.FragmentActivity;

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

public class AIRemoveAutoProgressDialog extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * onCancel fires only after the user confirms in the second dialog, never on the first tap.
     */
    public interface OnProcessingListener {
        void onCancel();
    }

    private TextView mTvCancel;
    private View mProgressView;
    private ObjectAnimator mObjectAnimator;
    /**
     * Delay before the cancel link appears, in milliseconds.
     */
    private static final int SHOW_CANCEL_DELAY = 10 * 1000;
    /**
     * Length of one left-to-right sweep in milliseconds.
     */
    private static final int ANIMATION_DURATION = 3000;
    /**
     * End point of the sweep: screen width minus 60dp, for example 1080 - 180 = 900 px at a
     * density of 3.
     */
    private int mContainerWidth;
    private OnProcessingListener onProgressingListener;

    private FrameLayout mAdContainer;
    private Ads.NativeAdPresenter mAdPresenter;

    public static AIRemoveAutoProgressDialog newInstance() {
        Bundle bundle = new Bundle();
        AIRemoveAutoProgressDialog autoRemoveDialog = new AIRemoveAutoProgressDialog();
        autoRemoveDialog.setArguments(bundle);
        return autoRemoveDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_auto_remove, container, false);
        initView(view);
        return view;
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }

    private void initView(View view) {
        mTvCancel = view.findViewById(R.id.tv_cancel);
        // The first tap only opens a confirmation dialog; nothing is cancelled until the user
        // confirms there.
        mTvCancel.setOnClickListener(v -> {
            CancelAIProcessDialogFragment cancelDialogFragment = CancelAIProcessDialogFragment.newInstance();
            cancelDialogFragment.setOnCancelProcessDialogListener(() -> {

                // Uses the application context, so the event can still be sent after this fragment
                // loses its own context.
                Context context = AppContext.get();
                if (context != null) {
                    // use_time is the whole seconds since the stored start time, bucketed by
                    // PCUtils.timeDistributionNumber; for example, 25,400 ms elapsed gives 25
                    // through long division.
                    EasyTracker.getInstance().sendEvent("CLK_CancelProcess", new EasyTracker.EventParamBuilder()
                            .add("function", ConfigHost.getNETStartFunction(context))
                            .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - ConfigHost.getNETStartTime(context)) / 1000))
                            .build());
                }

                // A missing listener is allowed; the dialog still closes.
                if (null != onProgressingListener) {
                    onProgressingListener.onCancel();
                }
                // Allows dismissal even if the host's state has already been saved.
                dismissAllowingStateLoss();
            });
            cancelDialogFragment.showSafely(getHostActivity(), cancelDialogFragment.getClass().getSimpleName());
        });

        // Reveals the cancel link after SHOW_CANCEL_DELAY unless the host activity is gone or
        // finishing; any IllegalStateException from these calls is caught and printed.
        new Handler().postDelayed(() -> {
            try {
                Activity hostActivity = getHostActivity();
                if (hostActivity == null) {
                    return;
                }

                if (hostActivity.isFinishing()) {
                    return;
                }

                if (mTvCancel != null) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);
        // INVISIBLE rather than GONE keeps the link's layout space, so showing it later does not
        // move other views.
        mTvCancel.setVisibility(View.INVISIBLE);
        mProgressView = view.findViewById(R.id.progress_view);
        // Computed before startLoadingAnimator because that method uses it as the end value.
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        startLoadingAnimator();

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        if (ProLicenseController.getInstance(getHostActivity()).isPro()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            loadResultBottomCardAd();
        }
    }

    /**
     * Acts only while the animator runs: it resets the view to translation 0 and then cancels.
     */
    private void releaseAnimation() {
        if (null != mObjectAnimator && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0f);
            mObjectAnimator.cancel();
        }
    }

    /**
     * Any earlier animator is released first; the new one moves the view from -96dp to
     * mContainerWidth, for example -288 px to 900 px at a density of 3, and restarts from the left
     * on every repeat.
     */
    private void startLoadingAnimator() {
        releaseAnimation();
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX",
                -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The repeat hook does nothing.
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mObjectAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // The animator repeats forever, so it is cancelled here before the view goes away.
        releaseAnimation();
        super.onDestroyView();
    }

    /**
     * Same flow as the download dialog: placeholder first, hide if no native ad is ready,
     * otherwise replace the placeholder once the ad loads, unless the fragment has detached.
     */
    private void loadResultBottomCardAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(context, mAdContainer);

        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }


        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            if (isDetached()) {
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
     * Set this before the user can confirm a cancel; null is allowed and only skips the callback.
     */
    public void setOnProgressingListener(OnProcessingListener listener) {
        this.onProgressingListener = listener;
    }
}
