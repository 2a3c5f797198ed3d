/*
 * Shows a full-screen, non-cancelable progress dialog over EditAIPortraitsActivity with the image
 * being processed, a repeating highlight sweep that rotates status captions, a percentage bar and
 * a bottom native ad card. Time is measured by a chain of CountDownTimer stages kept one at a time
 * in mCountDownTimer; each stage reports ticks to OnProcessImageListener, and the last stage calls
 * its onFinish. Which chain runs depends on the licence check in initView and on the isPro
 * argument. The listener must be set through setOnProcessImageListener for ticks and the finish
 * call to be delivered; until then they are skipped. onDestroyView cancels the animator, both
 * timers and the ad presenter, and any key event finishes the host activity.
 */
package com.galmerix.editor.aitools.faceswap.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.listener.OnProcessImageListener;
import com.galmerix.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

public class EditAIPortraitsProcessingFragment extends ThinkDialogFragment.InActivity<EditAIPortraitsActivity> implements DialogInterface.OnKeyListener {
    /**
     * Total time of the ad path; the interstitial stage lasts AD_LOADING_MAX_TIME minus
     * AD_LOADING_TOTAL_TIME, with the default values 20000 - 10000 = 10000 ms.
     */
    protected static int AD_LOADING_MAX_TIME = 20000;
    /**
     * Tick interval of every ad stage; a 5000 ms stage gives roughly 25 ticks.
     */
    protected static final int AD_LOADING_ONCE_TIME = 200;
    /**
     * Split into two halves of 5000 ms each in the isPro chain of showAd.
     */
    protected static int AD_LOADING_TOTAL_TIME = 10000;
    private static final String KEY_IS_PRO = "is_pro";
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final String KEY_IS_TRY_OTHER = "is_try_other";

    private static final int ANIMATION_DURATION = 3000;
    private static Context mContext;
    private String mImagePath;
    private boolean isPro;
    private boolean isUseMore;
    private MyHorizontalProgressBar mHorizontalProgressBar;
    private TextView mProcessContextText;
    private Ads.NativeAdPresenter mAdPresenter;
    private FrameLayout mAdContainer;
    private LinearLayout mBottomAdsListContainer;
    protected CountDownTimer mCountDownTimer;
    private CountDownTimer mWaitCountDownTimer;
    private int mHorizontalProgress = 1;
    private ObjectAnimator mObjectAnimator;
    private int mContainerWidth;
    protected View mProgressView;

    /**
     * Starts at -1 so that the first repeat of the sweep shows mTitles[0].
     */
    protected int mShowIndex = -1;
    protected int[] mTitles = {
            R.string.text_reconstructing_details,
            R.string.text_swap_face,
            R.string.text_increasing_quality,
            R.string.text_add_more_pixels,
            R.string.text_sharpening_picture,
    };

    private View mSpeedContainer;

    protected OnProcessImageListener mOnProcessImageListener;

    public static EditAIPortraitsProcessingFragment newInstance(Context context, String imagePath, boolean isPro, boolean isTryOther) {
        EditAIPortraitsProcessingFragment fragment = new EditAIPortraitsProcessingFragment();
        Bundle bundle = new Bundle();
        mContext = context.getApplicationContext();
        bundle.putBoolean(KEY_IS_PRO, isPro);
        bundle.putString(KEY_IMAGE_PATH, imagePath);
        bundle.putBoolean(KEY_IS_TRY_OTHER, isTryOther);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialog.setCancelable(false);
                // Routes key events to onKey, since the dialog itself ignores back while not
                // cancelable.
                dialog.setOnKeyListener(this);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
                BarUtils.setNavBarColor(dialogWindow, Color.BLACK);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_show_processing, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImagePath = bundle.getString(KEY_IMAGE_PATH);
            isPro = bundle.getBoolean(KEY_IS_PRO, false);
            isUseMore = bundle.getBoolean(KEY_IS_TRY_OTHER, false);
        }
        initView(view);
        // The bottom ad card starts loading as soon as the view exists, whichever progress path
        // initView picks.
        loadBottomNativeAdsCard();
        return view;
    }

    private void startLoadingAnimator() {
        releaseAnimation();
        // The highlight slides from 96dp before the start edge to mContainerWidth; on a
        // 1080px-wide screen at density 3 that is from -288px to 1080 - 180 = 900px.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mShowIndex++;
                // The modulo wraps the caption back to the first of the five titles after the last
                // one.
                mShowIndex = mShowIndex % mTitles.length;
                mProcessContextText.setText(getString(mTitles[mShowIndex]));
            }
        });
        mObjectAnimator.start();
    }

    private void releaseAnimation() {
        // Cancelling stops the infinite repeat, so no further caption updates reach the view.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Timers and the animator are stopped before super so their callbacks no longer touch
        // views that are being torn down.
        releaseAnimation();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (null != mAdPresenter) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(@NonNull View view) {
        mAdContainer = view.findViewById(R.id.ad_card_container);
        mBottomAdsListContainer = view.findViewById(R.id.ads_list_bottom_card_container);
        // Computed before startLoadingAnimator, which uses it as the end position of the sweep.
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        mProgressView = view.findViewById(R.id.progress_view);
        mProcessContextText = view.findViewById(R.id.tv_upload_info);
        ImageView imageView = view.findViewById(R.id.iv_image);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_scanning);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setVisibility(View.VISIBLE);
        mSpeedContainer = view.findViewById(R.id.rl_speed_container);
        Glide.with(this)
            .load(mImagePath)
            .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
            .into(imageView);
        mSpeedContainer.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), ProLicenseBannerType.CARTOON, "SelectBannerPro", true));
        mHorizontalProgressBar = view.findViewById(R.id.horizontal_progress_bar);
        mHorizontalProgressBar.setMax(100);
        mHorizontalProgressBar.setProgress(mHorizontalProgress);
        // The controller's licence state decides the path: licensed users get only the progress
        // bar animation with the upgrade banner hidden, while the others see the banner and the ad
        // timer chain.
        if (ProLicenseController.getInstance(getContext()).isPro()) {
            showProgressBarAnimation();
            mSpeedContainer.setVisibility(View.GONE);
        } else {
            mSpeedContainer.setVisibility(View.VISIBLE);
            showAd();
        }
        startLoadingAnimator();
    }

    public void showProgressBarAnimation() {
        // The set has no child animations; its end listener serves as the trigger that starts the
        // 7000 ms wait timer.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ticks every 300 ms for 7000 ms, raising the shared mHorizontalProgress by 3 each
                // time, so starting from 1 it reaches roughly 70 after about 23 ticks; onFinish
                // then fixes the bar at 99.
                mWaitCountDownTimer = new CountDownTimer(7000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 7000) {
                            mHorizontalProgressBar.setProgress(mHorizontalProgress += 3);
                        } else {
                            mHorizontalProgressBar.setProgress(mHorizontalProgress += 5);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mHorizontalProgressBar.setProgress(99);
                    }
                };
                mWaitCountDownTimer.start();
            }
        });
        mAnimatorSet.start();
    }

    protected void loadBottomNativeAdsCard() {
        // Returns when the view is not built yet or a presenter already exists, so only one ad
        // load is active at a time.
        if (null == mBottomAdsListContainer || null != mAdPresenter) {
            return;
        }
        NativeAdViewIdsFactory.native2().fillWithPlaceholder(getContext(), mAdContainer);
        // showBottomNativeAdsCard runs as the load callback and checks readiness itself.
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    private void showBottomNativeAdsCard() {
        if (mAdPresenter != null && mAdPresenter.isAdReady()) {
            // On the first show the hidden bottom container is revealed and the placeholder is
            // cleared from the ad container.
            if (mBottomAdsListContainer.getVisibility() == View.GONE) {
                mBottomAdsListContainer.setVisibility(View.VISIBLE);
                mAdContainer.removeAllViews();
            }
            mAdPresenter.showAd(mAdContainer, AppNativeAdViewIdsFactory.newBottomNativeAdView().create(), "N_ProgressingFace", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    // Once the ad is showing, the upgrade banner is hidden to leave room for it.
                    mSpeedContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToShow() {
                    // A failed show hides the whole bottom card area.
                    mBottomAdsListContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showAd() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // With isPro the chain lasts 5000 ms of non-interstitial ticks, then the progress bar
        // animation starts alongside another 5000 ms, then 10000 ms of interstitial ticks, giving
        // 20000 ms in total; without isPro it goes straight to the 10000 ms interstitial stage.
        if (isPro) {
            mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME / 2, AD_LOADING_ONCE_TIME) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != mOnProcessImageListener) {
                        mOnProcessImageListener.onTick(false, isUseMore);
                    }
                }

                @Override
                public void onFinish() {
                    showProgressBarAnimation();
                    continueShowAds();
                }
            };
            mCountDownTimer.start();
        } else {
            showInterstitialAd(isUseMore);
        }
    }

    private void continueShowAds() {
        mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME / 2, AD_LOADING_ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mOnProcessImageListener) {
                    mOnProcessImageListener.onTick(false, isUseMore);
                }
            }

            @Override
            public void onFinish() {
                // The timer that just finished is cancelled before the field is replaced by the
                // next stage.
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                }
                showInterstitialAd(isUseMore);
            }
        };
        mCountDownTimer.start();
    }

    private void showInterstitialAd(final boolean isUseOther) {
        // The final stage ticks with the interstitial flag set to true and, at its end, calls the
        // listener's onFinish, which closes the whole chain.
        mCountDownTimer = new CountDownTimer(AD_LOADING_MAX_TIME - AD_LOADING_TOTAL_TIME, AD_LOADING_ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mOnProcessImageListener) {
                    mOnProcessImageListener.onTick(true, isUseOther);
                }
            }

            @Override
            public void onFinish() {
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                }
                if (null != mOnProcessImageListener) {
                    mOnProcessImageListener.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void setOnProcessImageListener(OnProcessImageListener listener) {
        this.mOnProcessImageListener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key event, both down and up, finishes the host activity; returning false leaves
        // the event unconsumed.
        getHostActivity().finish();
        return false;
    }
}
