/*
 * Shows a non-cancelable, full-screen progress dialog while an AI feature runs, with a feature
 * animation, a looping bar that sweeps across the screen, rotating status messages and, for
 * non-pro users, a native ad card. newInstance stores the icon and text resources in the
 * arguments, which initView reads when the view is created. initView then starts the sweep
 * animator, schedules the cancel button to appear after three seconds and loads the ad, and each
 * repeat of the animator advances the status message. The user's cancel reaches callers through
 * OnProcessingListener, optionally after a second confirmation dialog, and onDestroyView stops the
 * animator, the delayed task and the ad.
 */
package com.welvelix.photoeditor.tools.remove.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.fragment.CancelAIProcessDialogFragment;

public class CommonProgressFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.fromClass(CommonProgressFragment.class);
    /**
     * Delay in milliseconds before the cancel button becomes visible, so the user cannot abort
     * during the first three seconds.
     */
    private static final int SHOW_CANCEL_DELAY = 3000;
    private static final String FEATURE_ICON_RES = "feature_icon_res";
    private static final String PROCESSING_RES = "processing_res";
    private int mFeatureIconRes;
    private int mProcessingRes;
    private FrameLayout mAdContainer;
    private Ads.NativeAdPresenter mAdPresenter;
    /**
     * Index into mTitles of the message on screen; it starts at -1 so that the first animator
     * repeat advances it to 0, the first message.
     */
    protected int mShowIndex = -1;
    private TextView mProcessContextText;
    /**
     * Status messages shown one per animation repeat; the constructor fills six entries.
     */
    protected int[] mTitles;
    private Handler mHandler;
    private View mProgressView;
    private TextView mTvCancel;
    private OnProcessingListener onProgressingListener;
    private ObjectAnimator mObjectAnimator;
    /**
     * End of the sweep in pixels, computed in initView as the screen width minus 60 dp.
     */
    private int mContainerWidth;
    private static final int ANIMATION_DURATION = 3000;
    /**
     * When true, tapping cancel first asks for confirmation through CancelAIProcessDialogFragment;
     * when false, the listener is told at once.
     */
    private boolean mShowCancelSecondaryConfirm = true;

    public CommonProgressFragment() {
        mTitles = new int[]{
                R.string.text_progress_awake_ai,
                R.string.text_progress_identify_sub,
                R.string.text_progress_detach_area,
                R.string.text_progress_repair_details,
                R.string.text_progress_smooth_edges,
                R.string.text_progress_generate_result
        };
    }

    /**
     * Both resource ids go into the arguments bundle rather than into fields, so they are still
     * there when the system recreates the fragment from its arguments.
     */
    public static CommonProgressFragment newInstance(int iconRes, int processingTextRes) {
        final Bundle args = new Bundle();
        CommonProgressFragment fragment = new CommonProgressFragment();
        args.putInt(FEATURE_ICON_RES, iconRes);
        args.putInt(PROCESSING_RES, processingTextRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_progress, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps cannot close the dialog; it closes through the cancel flow
        // or through a dismiss call from its owner.
        setCancelable(false);
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        Dialog dialog = getDialog();
        // Both branches make the window full size, bottom-anchored and dimmed by 0.6. GalmeRix and
        // PicsLeap also lay content under the system bars, while other app types use a light
        // status bar.
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            Activity activity = getHostActivity();
            if (dialog == null) {
                return;
            }
            if (activity != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams decorParams = window.getAttributes();
                    decorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    decorParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    decorParams.gravity = Gravity.BOTTOM;
                    window.setAttributes(decorParams);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setDimAmount(0.6f);
                }
            }
        } else {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams decorParams = window.getAttributes();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    View decor = window.getDecorView();
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setGravity(Gravity.BOTTOM);
                    decorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    decorParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setLayout(decorParams.width, decorParams.height);
                    window.setDimAmount(0.6f);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the endless animator, the pending cancel-button reveal and the ad, which would
        // otherwise keep touching views of the destroyed layout.
        releaseAnimation();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        super.onDestroyView();
    }

    private void initView(@NonNull final View view) {
        gDebug.d("CommonProgressFragment initView");
        final Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 for a missing key, and the checks below treat 0 as not provided.
            mFeatureIconRes = args.getInt(FEATURE_ICON_RES);
            mProcessingRes = args.getInt(PROCESSING_RES);
        }
        // A resource id of 0, the default when absent, is skipped here and in the text check
        // below, leaving the layout's own animation and text.
        if (mFeatureIconRes > 0) {
            final LottieAnimationView lottieAnimationView = view.findViewById(R.id.iv_fun_icon);
            lottieAnimationView.setAnimation(mFeatureIconRes);
        }
        if (mProcessingRes > 0) {
            final TextView processingText = view.findViewById(R.id.tv_process);
            processingText.setText(mProcessingRes);
        }

        mProcessContextText = view.findViewById(R.id.tv_context_text);
        mProgressView = view.findViewById(R.id.progress_view);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space reserved, so the layout does not
        // shift when the button appears.
        mTvCancel.setVisibility(View.INVISIBLE);
        // Sweep end point: on a 1080 px wide screen at density 3, for example, this gives 1080 -
        // 180 = 900 px.
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        // The animator uses mProgressView, mProcessContextText and mContainerWidth, so it can
        // start only after they are set above.
        startLoadingAnimator();
        // Bound to the main looper so that the delayed reveal runs on the UI thread; onDestroyView
        // removes its pending task.
        mHandler=new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            try {
                // The task may fire after the host activity has gone, and the view is then left
                // alone; an IllegalStateException from the fragment's state is caught and printed.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mTvCancel != null) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);
        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro users never see the ad card.
        final boolean isPro = ProLicenseController.getInstance(getContext()).isPro();
        if (!isPro) {
            loadResultBottomCardAd();
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadResultBottomCardAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // When no native ad is ready, the card is hidden and no load is attempted, so the dialog
        // never shows an empty placeholder.
        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);
        // A placeholder fills the card while the ad loads, and the callback below replaces it.
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);

        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The load callback can arrive after the fragment is detached, and the container is
            // then left unchanged.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            // Clear current ad views if any.
            mAdContainer.removeAllViews();
            // Show loaded ad.
            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiFunctionProgressing", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdFailedToShow() {
                    // When showing fails, the container, already emptied above, gets a full-width
                    // placeholder view instead of staying blank.
                    View placeholderView = View.inflate(getContext(), com.velvotra.director.R.layout.view_ads_native_1_placeholder, null);
                    mAdContainer.addView(placeholderView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
        });
    }

    private void releaseAnimation() {
        // Acts only on a running animator, moving the bar back to translation 0 before cancelling
        // it.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    private void startLoadingAnimator() {
        // Cancels any earlier animator first, so that two animators never drive the same view.
        releaseAnimation();
        // The bar starts 96 dp left of its laid-out position and ends mContainerWidth pixels to
        // the right; on a 1080 px, density-3 screen that is from -288 px to 900 px.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView,
                "translationX", -SizeUtils.dp2px(96f),mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Repeats until released; RESTART jumps back to the start instead of reversing, so every
        // sweep runs left to right.
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Advances and wraps the message index. With six titles, -1 becomes 0 on the first
                // repeat and 5 becomes 0 after the sixth, so the message changes once per 3000 ms
                // sweep, starting after the first full sweep.
                mShowIndex = (++mShowIndex) % mTitles.length;
                mProcessContextText.setText( getString(mTitles[mShowIndex]));
            }
        });
        mObjectAnimator.start();
    }

    public void setShowCancelSecondaryConfirm(boolean showCancelSecondaryConfirm) {
        this.mShowCancelSecondaryConfirm = showCancelSecondaryConfirm;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            if (mShowCancelSecondaryConfirm) {
                CancelAIProcessDialogFragment fragment = CancelAIProcessDialogFragment.newInstance();
                fragment.setOnCancelProcessDialogListener(() -> {
                    String function = ConfigHost.getNETStartFunction(AppContext.get());
                    Context context = AppContext.get();
                    // Whole seconds elapsed since the stored start time, truncated; 125400 ms
                    // gives 125. The value passes through PCUtils.timeDistributionNumber before it
                    // is sent.
                    long useTime = (System.currentTimeMillis() - ConfigHost.getNETStartTime(context)) / 1000;
                    EasyTracker.getInstance().sendEvent(
                            "CLK_CancelProcess",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", function)
                                    .add("use_time", PCUtils.timeDistributionNumber(useTime))
                                    .build());
                    // The listener is told before the dialog closes itself;
                    // dismissAllowingStateLoss lets that close happen even after the host has
                    // saved its state.
                    if (onProgressingListener != null) {
                        onProgressingListener.onCancel();
                    }
                    dismissAllowingStateLoss();
                });
                fragment.showDialog(getHostActivity(), fragment.getClass().getSimpleName());
            } else {
                // Without confirmation, only the listener is notified, and this branch does not
                // dismiss the dialog.
                if (onProgressingListener != null) {
                    onProgressingListener.onCancel();
                }
            }
        }
    }

    /**
     * Receives the user's cancel from either branch of onClick.
     */
    public interface OnProcessingListener {

        void onCancel();
    }

    public void setOnProgressingListener(OnProcessingListener listener) {
        onProgressingListener = listener;
    }
}
