/*
 * Shows a full-screen, non-cancelable waiting screen while an automatic cutout of the image at the
 * given path runs through CutoutFromServerImp. The screen has a looping progress-bar animation
 * and, for non-pro users, a native ad card. Building the view reads the arguments, sets up the
 * cancel button and the ad, then starts the cutout and the animation. Progress goes to the host
 * activity. On completion the host gets the result bitmap; on error it is asked to show an error
 * dialog chosen by failure type, and this dialog dismisses itself. After cancel, later results
 * only stop the animation.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velvotra.director.R;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.components.cutout.CutoutProgressCallback;
import com.welvelix.photoeditor.components.cutout.server.CutoutFromServerImp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.CutoutBaseActivity;

import java.io.File;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class CutoutWaitingDialogFragment extends ThinkDialogFragment.InActivity<CutoutBaseActivity> {
    private static final ThLog gDebug = ThLog.fromClass(CutoutWaitingDialogFragment.class);
    private static final String FILE_PATH = "key_file_path";
    private static final String FEATURE_ICON_RES = "feature_icon_res";
    private static final String PROCESSING_RES = "processing_res";
    private static final int ANIMATION_DURATION = 3000;
    /**
     * Message code that the handler treats as a request to stop the progress animation.
     */
    private static final int SEND_DEAL_PROGRESS = 1021;

    private FrameLayout mAdContainer;
    private Ads.NativeAdPresenter mAdPresenter;

    private int mContainerWidth;
    private int mFeatureIconRes;
    private int mProcessingRes;
    private long mStartTime;

    private ObjectAnimator mObjectAnimator;
    private View mProgressView;
    private TextView mTvCancel;

    /**
     * Set once the user taps cancel. The complete and error callbacks check it, so a late result
     * does not reach the host after the cancel path has already handed over a blank bitmap.
     */
    private boolean isCutoutCanceled = false;

    private final CutoutProgressCallback mCutoutProgressCallback = new CutoutProgressCallback() {
        @Override
        public void onProgress(final int process) {
            // Progress values are passed through unchanged and are dropped once the fragment has
            // no host activity.
            final CutoutBaseActivity activity = getHostActivity();
            if (activity != null) {
                activity.onProgress(process);
            }
        }

        @Override
        public void onCutoutStart() {
            EasyTracker.getInstance().sendEvent("cutout_start_auto", null);
            gDebug.d("onCutoutStart ==> ");
        }

        @Override
        public void onCutoutComplete(Bitmap bmp) {
            // The animation stop is queued before the cancel check, so it happens whether or not
            // the user has canceled.
            mHandler.sendEmptyMessage(SEND_DEAL_PROGRESS);
            if (!isCutoutCanceled) {
                EasyTracker.getInstance().sendEvent("cutout_auto_complete", null);
                CutoutBaseActivity activity = getHostActivity();
                if (activity != null) {
                    // The flag passed here is true, while the cancel path passes false along with
                    // a blank bitmap.
                    activity.setCutoutImage(bmp, true);
                    dismissSafely(activity);
                }
            }
            gDebug.d("onCutoutComplete ==>");
        }

        @Override
        public void onCutoutError(int failType, Object errorObject, String errorMsg) {
            mHandler.sendEmptyMessage(SEND_DEAL_PROGRESS);
            if (!isCutoutCanceled) {
                EasyTracker.getInstance().sendEvent("cutout_auto_error", new EasyTracker.EventParamBuilder()
                        .add("err_code", failType)
                        .add("err_msg", errorMsg)
                        .build());

                CutoutBaseActivity activity = getHostActivity();
                if (activity == null) {
                    return;
                }

                // Chooses the error dialog by failure type. For example, type 1 with an
                // OkHttpException of code -2 or -3 shows the unexpected-error text without retry,
                // and any other code shows the network error with retry. For types 1, 3 and 6
                // without an OkHttpException, and for any unlisted type, no dialog is shown, yet
                // the fragment still dismisses below.
                switch (failType) {
                    case 1:
                    case 3:
                    case 6:
                        if (errorObject instanceof OkHttpException) {
                            int errCode = ((OkHttpException) errorObject).getErrorCode();
                            if (errCode == -3 || errCode == -2) {
                                activity.showCutoutErrorDialog(com.welmero.photoeditor.R.string.dialog_unexpected_err, true, false);
                            } else {
                                activity.showCutoutErrorDialog(R.string.msg_network_error, true, true);
                            }
                        }
                        break;
                    case 2:
                    case 4:
                        activity.showCutoutErrorDialog(com.welmero.photoeditor.R.string.dialog_unexpected_err, true, true);
                        break;
                    case 5:
                        try {
                            // The error object's string form is parsed as JSON, and optInt yields
                            // 0 when error_code is missing, so only the four listed codes show a
                            // dialog. A parse failure is printed and nothing is shown.
                            JSONObject jsonObject = new JSONObject(errorObject.toString());
                            int errorCode = jsonObject.optInt("error_code");

                            if (errorCode == 400 || errorCode == 429 || errorCode == 402 || errorCode == 403) {

                                activity.showCutoutErrorDialog(com.welmero.photoeditor.R.string.dialog_auto_cutout_failed, true, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        activity.showCutoutErrorDialog(com.welmero.photoeditor.R.string.dialog_auto_cutout_failed, true, false);
                        break;
                }

                // Dismissal happens for every failure type that reaches this point, whether or not
                // an error dialog was shown.
                dismissSafely(activity);
            }
        }
    };
    /**
     * Created without an explicit looper, so it uses the looper of the thread that creates the
     * fragment. The callbacks post here rather than touching the animator directly.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_DEAL_PROGRESS:
                    releaseAnimation();
                    break;
            }
        }
    };

    /**
     * The arguments bundle carries the image path and two resource ids. setCancelable(false) stops
     * back presses and outside taps, which leaves the cancel button as the user's way out.
     */
    public static CutoutWaitingDialogFragment newInstance(String filePath, int featureIconRes, int processingRes) {
        CutoutWaitingDialogFragment cutoutWaitingDialog = new CutoutWaitingDialogFragment();
        Bundle args = new Bundle();
        args.putString(FILE_PATH, filePath);
        args.putInt(FEATURE_ICON_RES, featureIconRes);
        args.putInt(PROCESSING_RES, processingRes);
        cutoutWaitingDialog.setArguments(args);
        cutoutWaitingDialog.setCancelable(false);
        return cutoutWaitingDialog;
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
        // Width and height are both MATCH_PARENT, so the dialog covers the screen, and the
        // navigation bar is tinted to the editor background color.
        setCancelable(false);
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.gravity = Gravity.BOTTOM;
        window.setAttributes(dialogParams);
        BarUtils.setNavBarColor(window, getResources().getColor(com.welmero.photoeditor.R.color.color_edit_bg));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_cutout, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            mFeatureIconRes = args.getInt(FEATURE_ICON_RES);
            mProcessingRes = args.getInt(PROCESSING_RES);
        }
        // An id of 0, which is the Bundle default when the key is absent, skips the override and
        // leaves these views as inflated.
        if (mFeatureIconRes > 0) {
            LottieAnimationView ivFunIcon = view.findViewById(com.welmero.photoeditor.R.id.iv_fun_icon);
            ivFunIcon.setAnimation(mFeatureIconRes);
        }
        if (mProcessingRes > 0) {
            TextView tvProcess = view.findViewById(com.welmero.photoeditor.R.id.tv_process);
            tvProcess.setText(mProcessingRes);
        }

        // End point of the animation: the screen width less 60 dp. On a 1080 px screen at density
        // 3, that is 1080 - 180 = 900 px.
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        mProgressView = view.findViewById(com.welmero.photoeditor.R.id.progress_view);

        mTvCancel = view.findViewById(com.welmero.photoeditor.R.id.tv_cancel);
        // The cancel button starts disabled and invisible. With delayMillis at 0, the posted task
        // enables and shows it on the next loop pass, after initView returns.
        mTvCancel.setEnabled(false);
        mTvCancel.setVisibility(View.INVISIBLE);

        mStartTime = System.currentTimeMillis();

        Handler handler = new Handler();
        long delayMillis = 0;
        handler.postDelayed(() -> {
            mTvCancel.setEnabled(true);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setOnClickListener(v -> {
                isCutoutCanceled = true;
                EasyTracker.getInstance().sendEvent("cutout_cancel_wait", null);
                // Hand an empty bitmap of the source size back to the host so it can leave the waiting state
                Optional
                        .ofNullable(getArguments())
                        .map(bundle -> bundle.getString(FILE_PATH))
                        .map(filePath -> {
                            // The source image is decoded only to read its size; what is handed
                            // over is a new empty ARGB_4444 bitmap of the same width and height.
                            // If the arguments, the path or the host is missing, the host gets
                            // nothing and the dialog stays open.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            return Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                        })
                        .ifPresent(targetBitmap -> Optional.ofNullable(getHostActivity()).ifPresent(activity -> {
                            activity.setCutoutImage(targetBitmap, false);
                            dismissSafely(activity);
                        }));

                // Elapsed time is reported in whole seconds through integer division, so 4500 ms
                // is sent as 4.
                if (mStartTime > 0) {
                    long time = System.currentTimeMillis() - mStartTime;

                    Map<String, Object> eventParams = new EasyTracker.EventParamBuilder()
                            .add("time", time / 1000)
                            .build();
                    EasyTracker.getInstance().sendEvent("CLK_CancelPreciseCutout", eventParams);
                }

                // This event measures time from the start time stored by ConfigHost rather than
                // from mStartTime, bucketed by PCUtils.timeDistributionNumber.
                EasyTracker.getInstance().sendEvent("CLK_CancelProcess", new EasyTracker.EventParamBuilder()
                        .add("function", ConfigHost.getNETStartFunction(this.getContext()))
                        .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - ConfigHost.getNETStartTime(this.getContext())) / 1000))
                        .build());
            });
        }, delayMillis);

        mAdContainer = view.findViewById(com.welmero.photoeditor.R.id.ads_bottom_card_container);
        // Pro users get no ad container. Others get a placeholder, which is replaced once an ad
        // loads.
        if (ProLicenseController.getInstance(getHostActivity()).isPro()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            loadResultBottomCardAd();
        }
    }

    private void initData() {
        CutoutBaseActivity activity = getHostActivity();
        if (activity == null) {
            dismiss();
            return;
        }
        // A missing or null path becomes an empty string, so a File is always built and the cutout
        // request is still made.
        String filePath = "";
        Bundle args = getArguments();
        if (args != null) {
            filePath = args.getString(FILE_PATH);
        }
        if (filePath == null) {
            filePath = "";
        }

        // Results come back through mCutoutProgressCallback, and the animation starts right after
        // the request is issued.
        new CutoutFromServerImp().updateImage(activity, new File(filePath), mCutoutProgressCallback);
        startLoadingAnimator();
    }

    private void loadResultBottomCardAd() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        mAdContainer.setVisibility(View.VISIBLE);

        // A placeholder fills the container first. If no native ad is ready, the container is
        // hidden and no load is requested.
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);

        boolean adReady = Ads.getInstance().isNativeAdReady();
        if (!adReady) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The load callback can arrive after the fragment has left its activity, so it returns
            // early when detached instead of touching the container.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();

            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiFunctionProgressing", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdFailedToShow() {
                }
            });
        });
    }

    private void releaseAnimation() {
        // Only a running animator is reset: the progress view moves back to translation 0 and the
        // animation stops.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    private void startLoadingAnimator() {
        releaseAnimation();
        // Slides the progress view from 96 dp left of its position to mContainerWidth over 3000
        // ms, easing in and out and restarting from the left until releaseAnimation cancels it.
        // Calling releaseAnimation first stops any earlier run.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimator.start();
    }
}
