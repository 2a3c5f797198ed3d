/*
 * Shows the launch screen, plays an intro animation and then sends the user to the main screen,
 * the preferences screen, or a screen built from an incoming jump intent. When onResume decides no
 * app-open ad applies, a jump intent is forwarded at once; otherwise one of two animations plays,
 * and its end calls checkFirebaseAndAdsThenStartNext. That check waits one second, then polls
 * every 200 ms, up to a remotely configured maximum, until remote config has a positive version
 * and ads are ready or not needed. When an app-open ad is shown by the base class, its close
 * callback goes straight on and its failure callback joins the same check. The readiness check
 * runs only once per activity, and mCurrentIntent holds whichever intent arrived last.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmerix.editor.main.ui.PreferencesActivity;
import com.velvotra.core.Ads;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.push.util.PushTrackUtils;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.layout.manager.LayoutManager;
import com.welvelix.photoeditor.main.business.JumpIntents;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.LauncherHelper;
import com.welvelix.photoeditor.main.viewmodel.SearchViewModel;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Launch activity that plugs into the base class's app-open ad flow through shouldShowAppOpenAds,
 * the ad closed or failed callbacks, shouldHandleUMP and getScene.
 */
public class LandingActivity extends BaseAppOpenLandingActivity {

    //分享入口组件类名中包含的标识，用于标记分享来源
    private static final String POSTER_TYPE = "POSTER";
    /**
     * Matched as substrings of the incoming component's short class name; POSTER is tested first,
     * so a name containing both tags is marked POSTER.
     */
    private static final String LAYOUT_TYPE = "LAYOUT";

    private static final ThLog gDebug = ThLog.fromClass(LandingActivity.class);

    /**
     * Duration in milliseconds shared by every animator set and the logo translation, so the
     * slogans and the logo finish moving together.
     */
    private static final int ANIMATOR_DURATION = 600;
    /**
     * Delay in milliseconds after the check starts, so the loading state stays visible at least
     * this long before any readiness test.
     */
    private static final long DELAY_TIME = 1000L;

    /**
     * Holds the delayed readiness check; its callbacks are cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private ImageView mLandingBg;
    private View mWaitLoadingLayout;
    /**
     * Null until the first delayed check finds things not ready; cancelled in onDestroy.
     */
    private CountDownTimer mWaitCountDownTimer;
    /**
     * Replaced by onNewIntent; onResume and startNextActivityAndFinish read this field rather than
     * getIntent().
     */
    private Intent mCurrentIntent;

    private TextView mLoadingTextView;
    private MyHorizontalProgressBar mHorizontalProgressBar;
    private LottieAnimationView mLottieAnimationView;
    /**
     * Wall-clock milliseconds captured in onCreate, used to report how long the landing page was
     * shown.
     */
    private long showTime = 0L;

    /**
     * 是否已经开始后续的检测工作，例如检测Ads是否加载成功，其他情况会间接导致checkFirebaseAndAdsThenStartNext方法
     * 被多次调用的控制标志位
     */
    private boolean mHasStartCheck;

    @Override
    protected void onAppOpenAdsClosed() {
        // Ad dismissed: go on directly, skipping the readiness polling.
        gDebug.d("onAppOpenAdsClosed startMainActivityAndFinishSelf");
        startNextActivityAndFinish();
    }

    @Override
    protected void onFailedToShowAppOpenAds() {
        // 可能打开失败
        gDebug.d("onFailedToShowAppOpenAds");
        // onResume plays no animation when an ad is expected, so this check is what moves the
        // screen forward after a failed ad.
        checkFirebaseAndAdsThenStartNext();
    }

    @Override
    protected boolean shouldShowAppOpenAds() {
        // True only from the second launch on and only for users without a pro license; a first
        // launch never shows the ad.
        return ConfigHost.getLaunchTimes(this) > 0 && // 不是第一次安装
                !ThinkLicenseController.getInstance(this).isProLicense();
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        setContentView(R.layout.activity_landing);
        // Taken before view setup so the reported time covers layout inflation as well.
        showTime = System.currentTimeMillis();
        setImmerseStyle();
        mCurrentIntent = getIntent();
        initView();
        initData();
        addDynamicShortCutIfNeed();
        // Runs on a separate single-thread executor so the main thread is not blocked; the return
        // value is not used here.
        Executors.newSingleThreadExecutor().execute(() -> GooglePhotosUtils.isGooglePhotosInstall());

        // Mark the launch time.
        AdSceneTracker.updateAppLaunchTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the field is updated; the next onResume acts on this intent.
        mCurrentIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean shouldShowAppOpenAd = shouldShowAppOpenAds();
        // The camera shortcut action always skips the app-open ad, so it reaches
        // checkToJumpActivity without waiting.
        if (Objects.equals(mCurrentIntent.getAction(), "action_jump_camera")) {
            shouldShowAppOpenAd = false;
        }
        gDebug.d("==> onResume,shouldShowAppOpenAds:" + shouldShowAppOpenAd);
        if (!shouldShowAppOpenAd) {
            // When this returns true, checkToJumpActivity has already started the target activity,
            // so only finishing is left.
            boolean isJumpActivity = checkToJumpActivity(mCurrentIntent);
            gDebug.d("==> isJumpActivity:" + isJumpActivity);
            if (isJumpActivity) {
                finish();
                return;
            }
            // Returning users get the short slogan and logo slide; a launch count of zero gets the
            // scale-in and Lottie sequence, which ends in the same slide.
            if (ConfigHost.getLaunchTimes(this) > 0) {
                playTranslateAnimatorForNormal();
            } else {
                startLandingAnimationForFirstInstall();
            }
        }
        // Runs on every resume, including the path where an app-open ad is expected and no
        // animation plays.
        setLoadingState();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and the pending delayed check so neither can start another activity
        // after this one is gone.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        // A null token removes every pending callback, including the delayed readiness check
        // posted in checkFirebaseAndAdsThenStartNext.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mWaitLoadingLayout = findViewById(R.id.layout_wait_loading);
        mWaitLoadingLayout.setVisibility(View.VISIBLE);

        mLandingBg = findViewById(R.id.iv_landing_bg);

        mLoadingTextView = findViewById(R.id.tv_loading);
        mHorizontalProgressBar = findViewById(R.id.horizontal_progress_bar);
        // Progress is a percentage from 0 to 100; starting at 1 keeps the bar from looking empty
        // until the timer reports elapsed time.
        mHorizontalProgressBar.setMax(100);
        mHorizontalProgressBar.setProgress(1);

        mLottieAnimationView = findViewById(R.id.lv_view);
        mLottieAnimationView.setVisibility(View.INVISIBLE);
        // On first install the Lottie animation is the middle step: its end starts the slide,
        // whose end starts the readiness check.
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playTranslateAnimator();
                mLottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //第一次安装时需要copy本地资源到手机上
        if (!AssetsUtils.getInstance().IsCopyingInitAssets() && !ConfigHost.getCopyAssetsDataFinish(this)) {
            gDebug.d("==> first install app,need copy local resources");
            AssetsUtils.getInstance().copyAssetsToPhone();
        } else {
            LayoutManager.getInstance().parseAllLayoutJson();
        }
        SearchViewModel.initCacheData(this);
    }

    private void startLandingAnimationForFirstInstall() {
        gDebug.d("==> startLandingAnimationForFirstInstall");
        // The first-install path hides the spinner and uses the horizontal bar with the init tip
        // text.
        ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
        progressBar.setVisibility(View.GONE);

        mHorizontalProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.text_init_landing_tip);

        View appSloganView = findViewById(R.id.iv_app_slogan);
        // Both slogans start fully transparent and are faded in later by playTranslateAnimator.
        appSloganView.setAlpha(0.0f);
        View sloganView = findViewById(R.id.tv_slogan);
        sloganView.setAlpha(0.0f);

        ImageView logoIv = findViewById(R.id.iv_logo);
        logoIv.setImageResource(R.drawable.photo_art_start);
        // The logo starts at scale zero so the set below can grow it to full size.
        logoIv.setScaleX(0.0f);
        logoIv.setScaleY(0.0f);

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(logoIv, View.SCALE_X, 0f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(logoIv, View.SCALE_Y, 0f, 1f);
        // The landing background fades in during the logo scale, both over the same 600 ms with
        // deceleration.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mLandingBg, View.ALPHA, 0f, 1f);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, animatorAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the Lottie animation if the activity is already finishing, so no further
                // animation or check is triggered.
                if (!isFinishing()) {
                    mLottieAnimationView.playAnimation();
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 移动动画
     */
    private void playTranslateAnimator() {

        ImageView logoIv = findViewById(R.id.iv_logo);
        // Swaps the logo to the ending drawable before it slides up.
        logoIv.setImageResource(R.drawable.photo_art_ending);

        View appSloganView = findViewById(R.id.iv_app_slogan);
        appSloganView.setAlpha(0.0f);
        View sloganView = findViewById(R.id.tv_slogan);
        sloganView.setAlpha(0.0f);

        // Each slogan moves 200 pixels up from its resting place while fading from 0 to 1 alpha.
        ObjectAnimator appSloganAnimatorTY = ObjectAnimator.ofFloat(appSloganView, View.TRANSLATION_Y, 0f, -200);
        ObjectAnimator appSloganAnimatorAlpha = ObjectAnimator.ofFloat(appSloganView, View.ALPHA, 0f, 1f);
        ObjectAnimator sloganAnimatorTY = ObjectAnimator.ofFloat(sloganView, View.TRANSLATION_Y, 0f, -200);
        ObjectAnimator sloganAnimatorAlpha = ObjectAnimator.ofFloat(sloganView, View.ALPHA, 0f, 1f);

        AnimatorSet sloganAnimatorSet = new AnimatorSet();
        sloganAnimatorSet.setDuration(ANIMATOR_DURATION);
        sloganAnimatorSet.setInterpolator(new AnticipateInterpolator());
        sloganAnimatorSet.playTogether(appSloganAnimatorAlpha, appSloganAnimatorTY);
        // Only this set's end triggers the readiness check; the other two animators run alongside
        // it without listeners.
        sloganAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    checkFirebaseAndAdsThenStartNext();
                }
            }
        });


        ObjectAnimator logoAnimatorTY = ObjectAnimator.ofFloat(logoIv, View.TRANSLATION_Y, 0f, -200);
        logoAnimatorTY.setDuration(ANIMATOR_DURATION);
        logoAnimatorTY.setInterpolator(new DecelerateInterpolator());

        AnimatorSet appSloganAnimatorSet = new AnimatorSet();
        appSloganAnimatorSet.setDuration(ANIMATOR_DURATION);
        appSloganAnimatorSet.setInterpolator(new AnticipateInterpolator());
        appSloganAnimatorSet.playTogether(sloganAnimatorAlpha, sloganAnimatorTY);

        // All three start together with the same 600 ms duration, so the check fires when the
        // slide visibly ends.
        appSloganAnimatorSet.start();
        sloganAnimatorSet.start();
        logoAnimatorTY.start();

    }

    /**
     * Used on later launches: shows the spinner and the loading text and hides the horizontal bar,
     * then runs the same slide as playTranslateAnimator.
     */
    private void playTranslateAnimatorForNormal() {
        gDebug.d("==> playTranslateAnimatorForNormal");
        ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
        mLoadingTextView.setText(com.velvotra.director.R.string.loading);
        mLoadingTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        mHorizontalProgressBar.setVisibility(View.GONE);

        ImageView logoIv = findViewById(R.id.iv_logo);
        logoIv.setImageResource(R.drawable.photo_art_ending);

        View appSloganView = findViewById(R.id.iv_app_slogan);
        appSloganView.setAlpha(0.0f);
        View sloganView = findViewById(R.id.tv_slogan);
        sloganView.setAlpha(0.0f);

        ObjectAnimator appSloganAnimatorTY = ObjectAnimator.ofFloat(appSloganView, View.TRANSLATION_Y, 0f, -200);
        ObjectAnimator appSloganAnimatorAlpha = ObjectAnimator.ofFloat(appSloganView, View.ALPHA, 0f, 1f);
        ObjectAnimator sloganAnimatorTY = ObjectAnimator.ofFloat(sloganView, View.TRANSLATION_Y, 0f, -200);
        ObjectAnimator sloganAnimatorAlpha = ObjectAnimator.ofFloat(sloganView, View.ALPHA, 0f, 1f);

        AnimatorSet sloganAnimatorSet = new AnimatorSet();
        sloganAnimatorSet.setDuration(ANIMATOR_DURATION);
        sloganAnimatorSet.setInterpolator(new AnticipateInterpolator());
        sloganAnimatorSet.playTogether(appSloganAnimatorAlpha, appSloganAnimatorTY);
        sloganAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    checkFirebaseAndAdsThenStartNext();
                }
            }
        });


        ObjectAnimator logoAnimatorTY = ObjectAnimator.ofFloat(logoIv, View.TRANSLATION_Y, 0f, -200);
        logoAnimatorTY.setDuration(ANIMATOR_DURATION);
        logoAnimatorTY.setInterpolator(new DecelerateInterpolator());

        AnimatorSet appSloganAnimatorSet = new AnimatorSet();
        appSloganAnimatorSet.setDuration(ANIMATOR_DURATION);
        appSloganAnimatorSet.setInterpolator(new AnticipateInterpolator());
        appSloganAnimatorSet.playTogether(sloganAnimatorAlpha, sloganAnimatorTY);

        appSloganAnimatorSet.start();
        sloganAnimatorSet.start();
        logoAnimatorTY.start();
    }


    /**
     * Returns true only when the remote config version parses to a positive integer; null gives
     * false, "0" gives false and "3" gives true.
     */
    private boolean isFirebaseRemoteRefreshed() {
        String remoteUniqueVersion = AppRemoteConfigController.getInstance().getVersion();
        if (remoteUniqueVersion == null) {
            return false;
        }
        return Integer.parseInt(remoteUniqueVersion) > 0;
    }

    /**
     * 判断是否跳转到其他界面
     */
    private boolean checkToJumpActivity(Intent intent) {
        // A non-jump intent returns false before any tracking or activity start.
        if (!JumpIntents.isJumpIntent(intent)) {
            return false;
        }

        // A non-empty push id records a push open before the intent is forwarded.
        String pushId = intent.getStringExtra("push_id");
        if (!TextUtils.isEmpty(pushId)) {
            PushTrackUtils.trackPushOpen(pushId);
        }

        String action = intent.getAction();
        // The forwarded intent targets MainActivity and carries the original action, plus the
        // extras bundle and source when they are present.
        Intent launchMainIntent = new Intent(this, MainActivity.class);
        launchMainIntent.setAction(action);
        Bundle extraBundle = intent.getBundleExtra("intent_action_extras");
        if (extraBundle != null) {
            launchMainIntent.putExtra("intent_action_extras", extraBundle);
        }
        String source = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            launchMainIntent.putExtra("source", source);
        }

        checkWidgetFunctions(intent, launchMainIntent);


        // For the camera shortcut extra, a fixed value is forwarded in place of the original, and
        // two tracking events are sent.
        if ((intent.getAction() != null) && (intent.getStringExtra("keyOfCameraActivity") != null)) {
            launchMainIntent.setAction(intent.getAction());
            launchMainIntent.putExtra("keyOfCameraActivity", "cameraPreviewActivity");
            EasyTracker.getInstance().sendEvent("CLK_HPCameraShortcut", null);
            EasyTracker.getInstance().sendEvent("ACT_EnterMPByCameraShortcut", null);
        }

        String type = intent.getType();
        if (!TextUtils.isEmpty(type)) {
            launchMainIntent.setType(type);
        }

        // A single shared Uri and a list of Uris both travel under EXTRA_STREAM; a null Uri or an
        // empty list is not forwarded.
        if (Intent.ACTION_SEND.equals(action)) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                launchMainIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (!CollectionUtils.isEmpty(imageUris)) {
                launchMainIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
            }
        }

        // Tags the share source from the entry component's class name, as described for
        // POSTER_TYPE and LAYOUT_TYPE.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String shortClassName = component.getShortClassName();
            if (shortClassName.contains(POSTER_TYPE)) {
                launchMainIntent.putExtra("share_source", POSTER_TYPE);
            } else if (shortClassName.contains(LAYOUT_TYPE)) {
                launchMainIntent.putExtra("share_source", LAYOUT_TYPE);
            }
        }

        // Starts the activity but does not finish this one; each caller calls finish when this
        // returns true.
        startActivity(launchMainIntent);
        return true;
    }

    private void checkWidgetFunctions(Intent intent, Intent launchMainIntent) {
        // The widget function code is copied only when the incoming intent carries one.
        if (intent.getStringExtra("keyOfWidgetsFunctionCode") != null) {
            launchMainIntent.putExtra("keyOfWidgetsFunctionCode", intent.getStringExtra("keyOfWidgetsFunctionCode"));
        }
    }

    @Override
    protected boolean shouldHandleUMP() {
        // Handles consent here when remote config asks for it in the landing page; otherwise only
        // after the accept-policy page has been shown.
        if (MainRemoteConfigHelper.shouldFirstHandleUmpInLanding()) {
            return true;
        }

        return ConfigHost.hasShownAcceptPolicyPage(this);
    }

    @Override
    protected String getScene() {
        // Scene name passed to the base class for the app-open ad.
        return "O_AppStart";
    }

    private void startNextActivityAndFinish() {

        // Elapsed milliseconds are cut to whole seconds by integer division before bucketing, so
        // 2500 ms reports 2.
        EasyTracker.getInstance().sendEvent("ACT_ShowLandingPage",
                new EasyTracker.EventParamBuilder()
                        .add(
                                "used_time",
                                PCUtils.timeDistributionNumber((System.currentTimeMillis() - showTime) / 1000))
                        .build()
        );
        // A jump intent takes priority; otherwise users who have not seen the accept-policy page
        // go to PreferencesActivity and everyone else goes to MainActivity.
        if (checkToJumpActivity(mCurrentIntent)) {
            finish();
        } else {
            if (!ConfigHost.hasShownAcceptPolicyPage(this)) {
                startActivity(new Intent(this, PreferencesActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // The fade transition applies only to the non-jump path.
            overridePendingTransition(com.velvotra.director.R.anim.fade_in, com.velvotra.director.R.anim.fade_out);
            finish();
        }
    }


    /**
     * 沉浸式状态栏
     */

    private void setImmerseStyle() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Drawing the system bar background is needed for setStatusBarColor to take effect; the
        // light status bar flag then gives dark status icons on the white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // 设置状态的颜色为黑色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void setLoadingState() {
        mWaitLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both an animation end and an ad failure can call this, and the flag is never reset, so at
     * most one delayed check and one timer are created.
     */
    private void checkFirebaseAndAdsThenStartNext() {
        if (mHasStartCheck) {
            return;
        }

        mHasStartCheck = true;
        setLoadingState();

        // loading 展示一定的时间后再进入后续流程

        mHandler.postDelayed(() -> {
            // After the one-second delay, proceeds at once if remote config and ads are both
            // ready; otherwise polling starts.
            if (isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro()) {
                startNextActivityAndFinish();
            } else {
                final long waitLoopTime = 200L;
                final long waitTime = MainRemoteConfigHelper.getAppLandingWaitMaxTime();
                // Polls every 200 ms for up to the configured maximum; onFinish proceeds even if
                // nothing became ready.
                mWaitCountDownTimer = new CountDownTimer(waitTime, waitLoopTime) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 检测广告状态和Firebase远程配置状态
                        if (isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro()) {
                            // Cancels first so onFinish cannot start a second navigation.
                            cancel();
                            startNextActivityAndFinish();
                        } else {
                            // For example, with a 5000 ms wait and 3800 ms left, 1200 ms have
                            // passed, so progress is 1200 / 5000 × 100 = 24.
                            final long spendTime = waitTime - millisUntilFinished;
                            if (spendTime > 0L) {
                                mHorizontalProgressBar.setProgress((int) (1.0f * spendTime / waitTime * 100));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The bar is filled before leaving, whether or not the ads and remote
                        // config became ready.
                        mHorizontalProgressBar.setProgress(100);
                        startNextActivityAndFinish();
                    }
                };
                mWaitCountDownTimer.start();
            }
        }, DELAY_TIME);

    }

    /**
     * Pro users count as ready, and so do users who have not yet seen the policy page when consent
     * is not handled first in landing.
     */
    private boolean adsHasReadyOrIsPro() {
        // 如果是订阅用户不需要广告
        if (ThinkLicenseController.getInstance(this).isProLicense()) {
            return true;
        }

        // 如果不在落地页优先处理 UMP 且尚未展示同意政策页，也不需要广告
        if (!MainRemoteConfigHelper.shouldFirstHandleUmpInLanding()) {
            if (!ConfigHost.hasShownAcceptPolicyPage(this)) {
                return true;
            }
        }

        // Remote config decides whether ready also requires a loaded interstitial ad on top of ads
        // initialization.
        if (MainRemoteConfigHelper.needWaitInterstitialLoad()) {
            return Ads.getInstance().isInitialized() && AdsInterstitialHelper.isAdLoaded();
        } else {
            return Ads.getInstance().isInitialized();
        }
    }

    /**
     * 添加动态快捷方式
     */
    private void addDynamicShortCutIfNeed() {
        // The created flag is set only after all four shortcuts are pushed, so later launches skip
        // this block; the camera action is the one onResume treats specially.
        if (!LauncherHelper.isDynamicShortcutCreated()) {
            LauncherHelper.pushDynamicShortcut(this, getString(R.string.camera),
                    R.drawable.ic_desktop_shortcut_camera, "action_jump_camera");
            LauncherHelper.pushDynamicShortcut(this, getString(com.velvotra.director.R.string.edit),
                    R.drawable.ic_desktop_shortcut_edit, "action_jump_edit");
            LauncherHelper.pushDynamicShortcut(this, getString(R.string.feature_layout),
                    R.drawable.ic_desktop_shortcut_layout, "action_jump_layout");
            LauncherHelper.pushDynamicShortcut(this, getString(R.string.templates),
                    R.drawable.ic_desktop_shortcut_template, "action_jump_poster");
            LauncherHelper.setDynamicShortcutCreated(true);
        }
    }

}
