/*
 * Landing screen shown at app start, which decides between an app-open ad, a forwarded deep link
 * and its own intro animation before moving on. onCreate prepares views and data and onResume
 * picks the path: when no app-open ad is wanted, a jump intent is forwarded to MainActivity
 * straight away, otherwise a logo animation runs. The end of that animation, or a failed ad,
 * starts a one-time readiness check. The check polls remote config and ad state on a timer until
 * both are ready or a remote-configured maximum wait runs out. Then startNextActivityAndFinish
 * opens the policy page or MainActivity and closes this screen.
 */
package com.minebex.editor.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.minebex.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.push.util.PushTrackUtils;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.main.business.JumpIntents;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.LauncherHelper;
import com.welvelix.photoeditor.main.viewmodel.SearchViewModel;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;

import java.util.ArrayList;
import java.util.Objects;

public class LandingActivity extends BaseAppOpenLandingActivity {

    /**
     * Length in milliseconds of every logo and slogan animation here; the first-install path runs
     * two of them in a row around the Lottie clip.
     */
    private static final int ANIMATOR_DURATION = 600;
    private static final ThLog gDebug = ThLog.fromClass(LandingActivity.class);
    /**
     * Milliseconds to wait after the check starts before the first readiness test, so the
     * animation can settle before the countdown begins.
     */
    private static final long DELAY_TIME = 1000;
    /**
     * Built on the main thread with the activity, so posted checks run there and can touch views;
     * onDestroy clears it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Matched against the launching component's short class name and passed on as the
     * "share_source" extra.
     */
    private static final String POSTER_TYPE = "POSTER";
    private static final String LAYOUT_TYPE = "LAYOUT";


    /**
     * Set the first time checkFirebaseAndAdsThenStartNext runs, so a second animation end or a
     * later onResume cannot start a second timer.
     */
    private boolean mHasStartCheck;

    private TextView mLoadingTextView;
    private MyHorizontalProgressBar mHorizontalProgressBar;
    private LottieAnimationView mLottieAnimationView;
    private ImageView mLandingBg;
    /**
     * Created only when the first delayed check finds things not ready; it stays null on the fast
     * path, hence the null test in onDestroy.
     */
    private CountDownTimer mWaitCountDownTimer;
    private View mWaitLoadingLayout;
    /**
     * Holds the latest intent: onNewIntent replaces it, so onResume and startNextActivityAndFinish
     * route by the newest launch.
     */
    private Intent mCurrentIntent;
    /**
     * Wall-clock time at onCreate, used to report how many seconds the landing screen stayed up.
     */
    private long showTime = 0;

    /**
     * Ad dismissal skips the readiness wait and leaves straight away.
     */
    @Override
    protected void onAppOpenAdsClosed() {
        gDebug.d("onAppOpenAdsClosed startMainActivityAndFinishSelf");
        startNextActivityAndFinish();
    }

    /**
     * Without an ad, the normal polling wait decides when to continue.
     */
    @Override
    protected void onFailedToShowAppOpenAds() {
        gDebug.d("onFailedToShowAppOpenAds");
        checkFirebaseAndAdsThenStartNext();
    }

    /**
     * App-open ads are wanted only after the first launch (launch count above zero) and never for
     * a pro license.
     */
    @Override
    protected boolean shouldShowAppOpenAds() {
        return ConfigHost.getLaunchTimes(this) > 0 && !ThinkLicenseController.getInstance().isProLicense();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        UIModeUtils.applyNavBarLightMode(this, R.color.white);
        showTime = System.currentTimeMillis();
        mCurrentIntent = getIntent();
        initView();
        initData();
        addDynamicShortCutIfNeed();
        // Runs the Google Photos lookup on a pool thread; its result is ignored here, so this only
        // warms it up off the UI thread.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> GooglePhotosUtils.isGooglePhotosInstall(AppContext.get()));
        AdSceneTracker.updateAppLaunchTime();
        Ads.getInstance().enterScene(AdType.AppOpen, getScene());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCurrentIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean showAppOpenAds = shouldShowAppOpenAds();

        // Launches from the camera shortcut skip the app-open ad so the user reaches the camera
        // without delay.
        if (Objects.equals(mCurrentIntent.getAction(), "action_jump_camera")) {
            showAppOpenAds = false;
        }

        gDebug.d("==> onResume,shouldShowAppOpenAds:" + showAppOpenAds);
        if (!showAppOpenAds) {
            // A jump intent is forwarded before any animation, and this screen finishes at once.
            boolean isJumpActivity = checkToJumpActivity(mCurrentIntent);
            gDebug.d("==> isJumpActivity:" + isJumpActivity);
            if (isJumpActivity) {
                finish();
                return;
            }

            // A positive launch count means the app has opened before, so the short animation is
            // used; zero takes the longer first-install path that also waits for asset copying.
            if (ConfigHost.getLaunchTimes(this) > 0) {
                playTranslateAnimatorForNormal();
            } else {
                startLandingAnimationForFirstInstall();
            }
        }
        // When an app-open ad is wanted, nothing above runs and only the waiting layout is shown,
        // leaving the ad callbacks to move on.
        setLoadingState();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks and the delayed check so they cannot open a screen after this
        // activity is destroyed.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The progress bar runs 0 to 100 and starts at 1 so it is visibly non-empty; the Lottie view
     * stays hidden until the first-install intro reaches it.
     */
    private void initView() {
        mWaitLoadingLayout = findViewById(R.id.layout_wait_loading);
        mWaitLoadingLayout.setVisibility(View.VISIBLE);
        mLandingBg = findViewById(R.id.iv_landing_bg);
        mLoadingTextView = findViewById(R.id.tv_loading);
        mHorizontalProgressBar = findViewById(R.id.horizontal_progress_bar);
        mHorizontalProgressBar.setMax(100);
        mHorizontalProgressBar.setProgress(1);
        mLottieAnimationView = findViewById(R.id.lv_view);
        mLottieAnimationView.setVisibility(View.INVISIBLE);
        // Chains the first-install sequence: when the Lottie clip ends, the slide-up animation
        // runs, and its end starts the readiness check.
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playTranslateAnimator();
                mLottieAnimationView.setVisibility(View.INVISIBLE);
            }

        });
    }

    private void initData() {
        // Later launches load the server layout list; on the first launch, assets are copied
        // instead.
        if (ConfigHost.getLaunchTimes(this) > 0) {
            ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
        } else {
            // 第一次打开的时候，进行一次assets资源的复制
            if (!AssetsUtils.getInstance().IsCopyingInitAssets() && !ConfigHost.getCopyAssetsDataFinish(this)) {
                gDebug.d("==> first install app,need copy local resources");
                AssetsUtils.getInstance().copyAssetsToPhone();
            }
        }
        // Runs on every launch, whichever branch was taken.
        SearchViewModel.initCacheData(this);
    }

    /**
     * First-install intro: hides the spinner, shows the horizontal progress bar, then grows the
     * logo from scale 0 to 1 while the background fades in over 600 ms.
     */
    private void startLandingAnimationForFirstInstall() {
        gDebug.d("==> startLandingAnimationForFirstInstall");
        ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
        progressBar.setVisibility(View.GONE);
        mHorizontalProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.text_init_landing_tip);
        final ImageView logoImageView = findViewById(R.id.iv_logo);
        final View sloganView = findViewById(R.id.iv_app_slogan);
        sloganView.setAlpha(0);
        final View sloganTextView = findViewById(R.id.tv_slogan);
        sloganTextView.setAlpha(0);
        logoImageView.setImageResource(R.drawable.photo_art_start);
        logoImageView.setScaleX(0f);
        logoImageView.setScaleY(0f);

        ObjectAnimator logoScaleXAnimator = ObjectAnimator.ofFloat(logoImageView, View.SCALE_X, 0f, 1f);
        ObjectAnimator logoScaleYAnimator = ObjectAnimator.ofFloat(logoImageView, View.SCALE_Y, 0f, 1f);
        ObjectAnimator landingBgAnimator = ObjectAnimator.ofFloat(mLandingBg, View.ALPHA, 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(logoScaleXAnimator, logoScaleYAnimator, landingBgAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The activity may be finishing by the time 600 ms pass, and then the Lottie clip
                // is not started.
                if (!isFinishing()) {
                    mLottieAnimationView.playAnimation();
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * Runs after the Lottie clip: swaps in the launcher icon and moves the logo and both slogan
     * views up 200 pixels while the slogans fade in, with all three animations starting together.
     */
    private void playTranslateAnimator() {

        final ImageView logoImageView = findViewById(R.id.iv_logo);
        logoImageView.setImageResource(R.drawable.ic_launcher_big);
        final View sloganImageView = findViewById(R.id.iv_app_slogan);
        sloganImageView.setAlpha(0);
        final View sloganTextView = findViewById(R.id.tv_slogan);
        sloganTextView.setAlpha(0);
        ObjectAnimator sloganImageTranslateY = ObjectAnimator.ofFloat(sloganImageView, View.TRANSLATION_Y, 0f, -200f);
        ObjectAnimator sloganImageAlpha = ObjectAnimator.ofFloat(sloganImageView, View.ALPHA, 0f, 1f);
        ObjectAnimator sloganTextTranslateY = ObjectAnimator.ofFloat(sloganTextView, View.TRANSLATION_Y, 0f, -200f);
        ObjectAnimator sloganTextAlpha = ObjectAnimator.ofFloat(sloganTextView, View.ALPHA, 0f, 1f);
        AnimatorSet imageAnimatorSet = new AnimatorSet();
        imageAnimatorSet.setDuration(ANIMATOR_DURATION);
        // AnticipateInterpolator pulls the slogan back slightly before it moves up, while the logo
        // uses DecelerateInterpolator and just slows to a stop.
        imageAnimatorSet.setInterpolator(new AnticipateInterpolator());
        imageAnimatorSet.playTogether(sloganImageAlpha, sloganImageTranslateY);


        // Only the slogan image set has an end listener, so its 600 ms end alone starts the
        // readiness check.
        imageAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isFinishing()) {
                    checkFirebaseAndAdsThenStartNext();
                }
            }
        });

        ObjectAnimator logoTranslateY = ObjectAnimator.ofFloat(logoImageView, View.TRANSLATION_Y, 0f, -200f);
        logoTranslateY.setDuration(ANIMATOR_DURATION);
        logoTranslateY.setInterpolator(new DecelerateInterpolator());

        AnimatorSet textAnimatorSet = new AnimatorSet();
        textAnimatorSet.setDuration(ANIMATOR_DURATION);
        textAnimatorSet.setInterpolator(new AnticipateInterpolator());
        textAnimatorSet.playTogether(sloganTextAlpha, sloganTextTranslateY);

        textAnimatorSet.start();

        imageAnimatorSet.start();

        logoTranslateY.start();
    }

    /**
     * Returning-user version of playTranslateAnimator: it first shows the spinner and "loading"
     * text and hides the horizontal bar, then runs the same three slide-up animations.
     */
    private void playTranslateAnimatorForNormal() {
        gDebug.d("==> playTranslateAnimatorForNormal");
        ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
        mLoadingTextView.setText(R.string.loading);
        mLoadingTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The horizontal bar is hidden on this path, so countdown progress updates are not visible
        // to returning users.
        mHorizontalProgressBar.setVisibility(View.GONE);
        final ImageView logoImageView = findViewById(R.id.iv_logo);
        logoImageView.setImageResource(R.drawable.ic_launcher_big);
        final View sloganImageView = findViewById(R.id.iv_app_slogan);
        sloganImageView.setAlpha(0);
        final View sloganTextView = findViewById(R.id.tv_slogan);
        sloganTextView.setAlpha(0);
        ObjectAnimator sloganImageTranslateY = ObjectAnimator.ofFloat(sloganImageView, View.TRANSLATION_Y, 0f, -200f);
        ObjectAnimator sloganImageAlpha = ObjectAnimator.ofFloat(sloganImageView, View.ALPHA, 0f, 1f);
        ObjectAnimator sloganTextTranslateY = ObjectAnimator.ofFloat(sloganTextView, View.TRANSLATION_Y, 0f, -200f);
        ObjectAnimator sloganTextAlpha = ObjectAnimator.ofFloat(sloganTextView, View.ALPHA, 0f, 1f);
        AnimatorSet imageAnimatorSet = new AnimatorSet();
        imageAnimatorSet.setDuration(ANIMATOR_DURATION);
        imageAnimatorSet.setInterpolator(new AnticipateInterpolator());
        imageAnimatorSet.playTogether(sloganImageAlpha, sloganImageTranslateY);


        // As on the first-install path, only the slogan image animation's end starts the check.
        imageAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isFinishing()) {
                    checkFirebaseAndAdsThenStartNext();

                }
            }
        });

        ObjectAnimator logoTranslateY = ObjectAnimator.ofFloat(logoImageView, View.TRANSLATION_Y, 0f, -200f);
        logoTranslateY.setDuration(ANIMATOR_DURATION);
        logoTranslateY.setInterpolator(new DecelerateInterpolator());

        AnimatorSet textAnimatorSet = new AnimatorSet();
        textAnimatorSet.setDuration(ANIMATOR_DURATION);
        textAnimatorSet.setInterpolator(new AnticipateInterpolator());
        textAnimatorSet.playTogether(sloganTextAlpha, sloganTextTranslateY);

        textAnimatorSet.start();

        imageAnimatorSet.start();

        logoTranslateY.start();
    }

    /**
     * Counts the remote config as fetched once its version string parses to a positive integer; a
     * null version means not yet fetched.
     */
    private boolean isFirebaseRemoteRefreshed() {
        String version = AppRemoteConfigController.getInstance().getVersion();
        return version != null && Integer.parseInt(version) > 0;
    }

    /**
     * Returns false and does nothing unless JumpIntents accepts the intent; otherwise it copies
     * the relevant parts into a MainActivity intent, starts it and returns true, and the caller
     * must finish this activity.
     */
    private boolean checkToJumpActivity(Intent intent) {
        if (!JumpIntents.isJumpIntent(intent)) {
            return false;
        }

        // A push id is present only for notification launches, and the open is tracked before
        // forwarding.
        String pushId = intent.getStringExtra("push_id");
        if (!TextUtils.isEmpty(pushId)) {
            PushTrackUtils.trackPushOpen(pushId);
        }

        String action = intent.getAction();
        Intent startIntent = new Intent(this, MainActivity.class);
        startIntent.setAction(action);

        Bundle extras = intent.getBundleExtra("intent_action_extras");
        if (extras != null) {
            startIntent.putExtra("intent_action_extras", extras);
        }

        String source = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            startIntent.putExtra("source", source);
        }

        checkWidgetFunctions(intent, startIntent);

        // For camera-shortcut intents the forwarded key is always set to "cameraPreviewActivity",
        // whatever value came in, and two analytics events record the entry.
        if (intent.getAction() != null && intent.getStringExtra("keyOfCameraActivity") != null) {
            startIntent.setAction(intent.getAction());
            startIntent.putExtra("keyOfCameraActivity", "cameraPreviewActivity");
            EasyTracker.getInstance().sendEvent("CLK_HPCameraShortcut", null);
            EasyTracker.getInstance().sendEvent("ACT_EnterMPByCameraShortcut", null);
        }

        String type = intent.getType();
        if (!TextUtils.isEmpty(type)) {
            startIntent.setType(type);
        }

        // Shared content is carried over as a single URI for ACTION_SEND or a URI list for
        // ACTION_SEND_MULTIPLE; an empty list is not forwarded.
        if (Intent.ACTION_SEND.equals(action)) {
            Uri sendUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (sendUri != null) {
                startIntent.putExtra(Intent.EXTRA_STREAM, sendUri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> sendUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (!CollectionUtils.isEmpty(sendUris)) {
                startIntent.putExtra(Intent.EXTRA_STREAM, sendUris);
            }
        }

        // Shares arriving through an alias component are tagged by its class name; POSTER is
        // checked first, so a name containing both words is tagged POSTER.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String className = componentName.getShortClassName();

            if (className.contains(POSTER_TYPE)) {
                startIntent.putExtra("share_source", POSTER_TYPE);
            } else if (className.contains(LAYOUT_TYPE)) {
                startIntent.putExtra("share_source", LAYOUT_TYPE);
            }
        }

        startActivity(startIntent);
        return true;
    }

    /**
     * Forwards the widget function code unchanged when the launching widget supplied one.
     */
    private void checkWidgetFunctions(Intent intent, Intent startIntent) {
        if (intent.getStringExtra("keyOfWidgetsFunctionCode") != null) {
            startIntent.putExtra("keyOfWidgetsFunctionCode", intent.getStringExtra("keyOfWidgetsFunctionCode"));
        }
    }

    @Override
    protected boolean shouldHandleUMP() {
        if (MainRemoteConfigHelper.shouldFirstHandleUmpInLanding()) {
            return true;
        }
        return ConfigHost.hasShownAcceptPolicyPage(this);
    }

    private void startNextActivityAndFinish() {
        // Elapsed time is reported in whole seconds, bucketed by PCUtils; for example 3500 ms
        // becomes 3 before bucketing.
        EasyTracker.getInstance().sendEvent("ACT_ShowLandingPage", new EasyTracker.EventParamBuilder()
                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - showTime) / 1000))
                .build());
        // The intent is checked again here because the app-open ad path skipped the check in
        // onResume.
        if (checkToJumpActivity(mCurrentIntent)) {
            finish();
            return;
        }

        // Users who have not yet accepted the policy go to PreferencesActivity instead of
        // MainActivity.
        if (!ConfigHost.hasShownAcceptPolicyPage(this)) {
            Intent home = new Intent(this, PreferencesActivity.class);
            startActivity(home);
        } else {
            Intent home = new Intent(LandingActivity.this, MainActivity.class);
            startActivity(home);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private void setLoadingState() {
        mWaitLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the readiness wait once: after DELAY_TIME it proceeds at once if ready, or else
     * starts a countdown that re-checks every 200 ms up to the remote-configured maximum.
     */
    private void checkFirebaseAndAdsThenStartNext() {
        if (mHasStartCheck) {
            return;
        }

        mHasStartCheck = true;
        setLoadingState();
        gDebug.d("==> start check looper");
        mHandler.postDelayed(() -> {
            boolean stateReady = isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro();
            gDebug.d("==> firebase and ads has ready:" + stateReady);
            if (stateReady) {
                startNextActivityAndFinish();
            } else {
                // Maximum wait in milliseconds from remote config; onFinish proceeds even if
                // nothing became ready.
                final long waitLoopTime = MainRemoteConfigHelper.getAppLandingWaitMaxTime();
                gDebug.d("==> max wait loop time:" + waitLoopTime);
                mWaitCountDownTimer = new CountDownTimer(waitLoopTime, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        boolean readyState = isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro();
                        gDebug.d("==> on tick,check ready state:" + readyState);
                        if (readyState) {
                            gDebug.d("==> cancel start main activity");
                            // The timer is cancelled before navigating so a later tick or onFinish
                            // cannot start the next screen a second time.
                            cancel();
                            startNextActivityAndFinish();
                        } else {
                            // Progress is the elapsed share of the wait: with a 5000 ms maximum
                            // and 3000 ms left, time is 2000 and the bar shows 2000 / 5000 × 100 =
                            // 40.
                            final long time = waitLoopTime - millisUntilFinished;
                            if (time > 0) {
                                mHorizontalProgressBar.setProgress((int) (time * 1.0f / waitLoopTime * 100));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        mHorizontalProgressBar.setProgress(100);
                        startNextActivityAndFinish();
                    }
                };
                mWaitCountDownTimer.start();
            }
        }, DELAY_TIME);
    }

    /**
     * Readiness for leaving: true for pro users, true when the next screen is the policy page and
     * consent is not handled here, and otherwise requires the ad SDK to be initialized, plus a
     * loaded interstitial when remote config asks to wait for one.
     */
    private boolean adsHasReadyOrIsPro() {
        if (ThinkLicenseController.getInstance().isProLicense()) {
            return true;
        }

        if (!MainRemoteConfigHelper.shouldFirstHandleUmpInLanding() && !ConfigHost.hasShownAcceptPolicyPage(this)) {
            return true;
        }
        if (MainRemoteConfigHelper.needWaitInterstitialLoad()) {
            boolean interstitialAdsReady = Ads.getInstance().isInitialized() && AdsInterstitialHelper.isAdLoaded();
            return interstitialAdsReady;
        } else {
            return Ads.getInstance().isInitialized();
        }
    }

    /**
     * Registers launcher shortcuts once, guarded by a stored flag: below Android 7.1 a single
     * legacy install-shortcut for the app, and from 7.1 on four shortcuts whose actions include
     * the "action_jump_camera" value checked in onResume.
     */
    private void addDynamicShortCutIfNeed() {
        if (!LauncherHelper.isDynamicShortcutCreated()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                LauncherHelper.pushDynamicShortcut(this, getString(R.string.app_name), R.mipmap.ic_launcher,
                        "com.android.launcher.action.INSTALL_SHORTCUT");
            } else {
                LauncherHelper.pushDynamicShortcut(this, getString(R.string.camera),
                        R.drawable.ic_desktop_shortcut_camera, "action_jump_camera");
                LauncherHelper.pushDynamicShortcut(this, getString(R.string.edit), R.drawable.ic_desktop_shortcut_edit,
                        "action_jump_edit");
                LauncherHelper.pushDynamicShortcut(this, getString(R.string.feature_layout),
                        R.drawable.ic_desktop_shortcut_layout, "action_jump_layout");
                LauncherHelper.pushDynamicShortcut(this, getString(R.string.templates),
                        R.drawable.ic_desktop_shortcut_template, "action_jump_poster");
            }
            // Set after either branch, so the shortcuts are pushed at most once per stored flag.
            LauncherHelper.setDynamicShortcutCreated(true);
        }
    }

    @Override
    protected String getScene() {
        return "O_AppStart";
    }
}
