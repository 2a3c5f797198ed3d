/*
 * Shows a full-screen, non-cancelable progress dialog while an AI feature runs. It displays an
 * optional Lottie icon and label from arguments, a bar that sweeps across the screen every three
 * seconds, a hint text that changes on each sweep, and a bottom native ad for non-pro users. A
 * cancel button appears after ten seconds, and tapping it opens CancelAIProcessDialogFragment.
 * Only that dialog's confirmation sends a tracking event, calls OnProcessingListener.onCancel and
 * dismisses. onDestroyView stops the animator, drops pending handler work and destroys the ad
 * presenter, so no callback touches a destroyed view.
 */
package com.welvelix.photoeditor.components.ai.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.CancelAIProcessDialogFragment;

/**
 * 加载动画页面Fragment
 */
public class CommonProgressFragment extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {

    private static final String FEATURE_ICON_RES = "feature_icon_res";
    private static final String PROCESSING_RES = "processing_res";
    //累计展示条数
    protected int mShowIndex = -1;
    //上下文提示
    protected int[] mTitles = {
            R.string.text_progress_awake_ai,
            R.string.text_progress_identify_sub,
            R.string.text_progress_detach_area,
            R.string.text_progress_repair_details,
            R.string.text_progress_smooth_edges,
            R.string.text_progress_generate_result
    };
    private static final int SHOW_CANCEL_DELAY = 10000;     // 10s
    /**
     * Length of one sweep in milliseconds, and so also the interval between hint changes, since
     * the text changes on each repeat.
     */
    private static final int ANIMATION_DURATION = 3000;

    /**
     * End of the sweep in pixels: screen width less 60 dp, computed before the animator is built.
     */
    private int mContainerWidth;
    private Handler mHandler;
    private TextView mTvCancel;
    private TextView mProcessContextText;
    private View mProgressView;
    private ObjectAnimator mObjectAnimator;
    private int mFeatureIconRes;
    /**
     * Read from arguments; 0 when missing, which keeps the layout's default icon and label.
     */
    private int mProcessingRes;

    private FrameLayout mAdContainer;
    /**
     * Non-null only after an ad load has started and while the view is alive; the load callback
     * treats null as a signal to stop.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    private CommonProgressFragment.OnProcessingListener onProgressingListener;

    /**
     * Called after the user confirms cancel, before this dialog is dismissed.
     */
    public interface OnProcessingListener {
        void onCancel();
    }

    /**
     * Both values are resource ids; pass 0 to keep the layout's default.
     */
    public static CommonProgressFragment newInstance(int featureIconRes, int processingRes) {
        Bundle bundle = new Bundle();
        CommonProgressFragment fragment = new CommonProgressFragment();
        bundle.putInt(FEATURE_ICON_RES, featureIconRes);
        bundle.putInt(PROCESSING_RES, processingRes);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_progress, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null == window) {
                return;
            }
            // Turns off back and outside-touch cancel; the only exit here is the confirmed cancel.
            setCancelable(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);

            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animation and the pending cancel-button reveal before the view goes away; the
        // ad presenter is nulled so a late ad callback returns early.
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

    private void initView(@NonNull View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFeatureIconRes = arguments.getInt(FEATURE_ICON_RES);
            mProcessingRes = arguments.getInt(PROCESSING_RES);
        }

        // setAnimation takes a raw Lottie resource id.
        if (mFeatureIconRes > 0) {
            LottieAnimationView ivFunIcon = view.findViewById(R.id.iv_fun_icon);
            ivFunIcon.setAnimation(mFeatureIconRes);
        }

        if (mProcessingRes > 0) {
            TextView textView = view.findViewById(R.id.tv_process);
            textView.setText(mProcessingRes);
        }

        mProcessContextText = view.findViewById(com.velvotra.director.R.id.tv_context_text);
        mProgressView = view.findViewById(R.id.progress_view);

        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it appears after the delay.
        mTvCancel.setVisibility(View.INVISIBLE);

        //计算移动距离
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f);
        //开始加载动画
        startLoadingAnimator();

        //显示取消按钮
        mHandler = new Handler(Looper.getMainLooper());
        // Shows the button only if the host activity is still present and not finishing; an
        // IllegalStateException is caught and printed, and onDestroyView also removes this
        // callback.
        mHandler.postDelayed(() -> {
            try {
                FragmentActivity activity = getHostActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (mTvCancel != null) {
                        mTvCancel.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro users never get an ad request, and the container is hidden.
        if (!ProLicenseController.getInstance(getHostActivity()).isPro()) {
            loadResultBottomCardAd();
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadResultBottomCardAd() {
        final FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        mAdContainer.setVisibility(View.VISIBLE);
        // A placeholder is drawn first; if no native ad is ready, the container is hidden again
        // and no load is started.
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);
        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The ad may load after the fragment is detached or its view destroyed. Then the
            // container is left untouched.
            if (isDetached() || getView() == null || mAdPresenter == null) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
            // Removes the placeholder before showing the ad under placement
            // "N_AiFunctionProgressing".
            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiFunctionProgressing", new Ads.ShowNativeAdCallback() {
            });
        });
    }

    private void releaseAnimation() {
        // Only a running animator is cancelled; translation is reset to 0 first so the bar does
        // not stay mid-sweep.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    private void startLoadingAnimator() {
        releaseAnimation();
        // Example: on a 1080 px wide screen at density 3, 60 dp is 180 px and 96 dp is 288 px, so
        // the bar moves from -288 to 900 px, starting off-screen to the left.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96f), mContainerWidth);
        //设置动画时间
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        //加速后减速
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        //无限循环
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //重复模式
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        //增加动画过程中的监听方法
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                //动画循环结束一次 视为展示一条内容
                mShowIndex++;
                // mShowIndex starts at -1, so the first repeat, after 3 s, shows title 0; with six
                // titles the seventh repeat gives 6 % 6 = 0 and the cycle restarts. Until the
                // first repeat the text view keeps its layout text.
                mShowIndex %= mTitles.length;
                mProcessContextText.setText(getString(mTitles[mShowIndex]));
            }
        });
        //动画开始
        mObjectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Tapping cancel only asks for confirmation; the process keeps running until the confirm
        // callback fires.
        if (v.getId() == R.id.tv_cancel) {
            CancelAIProcessDialogFragment fragment = CancelAIProcessDialogFragment.newInstance();
            fragment.setOnCancelProcessDialogListener(() -> {
                // The confirm callback may run after this fragment has left its host, so it stops
                // when there is no context.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // use_time is whole seconds since the start time stored in ConfigHost, then
                // bucketed by PCUtils.timeDistributionNumber; for example, a start 12.5 s ago
                // gives 12 before bucketing.
                EasyTracker.getInstance().sendEvent("CLK_CancelProcess",
                        new EasyTracker.EventParamBuilder()
                                .add("function", ConfigHost.getNETStartFunction(context))
                                .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - ConfigHost.getNETStartTime(getContext())) / 1000L))
                                .build());

                if (onProgressingListener != null) {
                    onProgressingListener.onCancel();
                }
                // Dismisses only while still added to its host.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            });
            fragment.showSafely(getHostActivity(), fragment.getClass().getSimpleName());
        }
    }

    public void setOnProgressingListener(OnProcessingListener onProgressingListener) {
        this.onProgressingListener = onProgressingListener;
    }
}
