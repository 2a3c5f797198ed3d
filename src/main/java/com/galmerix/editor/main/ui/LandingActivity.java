/*
 * Runs the app-start landing screen. It either leaves the screen to an app-open ad, or forwards a
 * jump intent straight to MainActivity, or plays a startup animation and then waits for remote
 * config and ads before opening the next screen. onCreate sets up the views, local data, shortcuts
 * and a one-time notification permission request, then enters the ad scene. onResume picks the
 * path. The animation endings and the ad-failure callback all lead into
 * checkFirebaseAndAdsThenStartNext, and every path ends in startNextActivityAndFinish, which a
 * pair of flags can hold back until the permission dialog is answered.
 */
package com.galmerix.editor.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.velvotra.director.activity.EmptyHeldActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.galmerix.editor.R;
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
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.main.business.JumpIntents;
import com.welvelix.photoeditor.main.config.Code;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.LauncherHelper;
import com.welvelix.photoeditor.main.viewmodel.SearchViewModel;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;

import java.util.ArrayList;
import java.util.Objects;

public class LandingActivity extends BaseAppOpenLandingActivity{
	private static final ThLog gDebug = ThLog.fromClass(LandingActivity.class);
	/**
	 * Matched as case-sensitive substrings of the launching component's short class name in
	 * checkToJumpActivity, and also passed on as the "share_source" extra value.
	 */
	private static final String POSTER_TYPE = "POSTER";
	private static final String LAYOUT_TYPE = "LAYOUT";

	/**
	 * Milliseconds to wait after checkFirebaseAndAdsThenStartNext is first called before the first
	 * readiness check runs.
	 */
	private static final long DELAY_TIME = 1000;
	/**
	 * Duration in milliseconds shared by every intro and slide animator below.
	 */
	private static final int ANIMATOR_DURATION = 600;
	/**
	 * Runs the delayed first readiness check on the main thread; onDestroy removes all its
	 * callbacks so that check cannot start a screen after destruction.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Intent used for the jump checks; onNewIntent replaces it so the latest launch wins.
	 */
	private Intent mCurrentIntent;
	private View mWaitLoadingLayout;
	/**
	 * One-shot guard so the readiness polling starts only once, even though both the animation
	 * path and the ad-failure callback call it.
	 */
	private boolean mHasStartCheck;
	private CountDownTimer mWaitCountDownTimer;
	/**
	 * Set on the first onResume that takes the no-ad path, so the intro animations play only once
	 * across repeated resumes.
	 */
	private boolean mHasStartedLandingFlow;

	private MyHorizontalProgressBar mHorizontalProgressBar;
	private ImageView mLandingBg;
	private TextView mLoadingTextView;
	private LottieAnimationView mLottieAnimationView;
	/** 是否正在显示通知权限请求弹窗 */
	private boolean mIsNotificationPermissionDialogShowing;
	/** Landing 页本身已经准备好跳转后续页，但通知权限弹窗还在展示，需等待弹窗结束后再继续跳转 */
	private boolean mPendingStartNextAfterNotificationPermission;

	/**
	 * Wall-clock start in milliseconds, recorded in onCreate and used to report how many seconds
	 * the landing page was shown.
	 */
	private long showTime = 0;
	/**
	 * True only when the app has been launched before and the user has no pro license, so a first
	 * launch never gets an app-open ad.
	 */
	@Override
	protected boolean shouldShowAppOpenAds() {
		return ConfigHost.getLaunchTimes(this) > 0
				&& !ThinkLicenseController.getInstance().isProLicense();
	}

	@Override
	protected boolean shouldHandleUMP() {
		// The remote flag wins; otherwise consent is handled here only after the accept-policy
		// page has already been shown.
		if (MainRemoteConfigHelper.shouldFirstHandleUmpInLanding()) {
			return true;
		}

		return ConfigHost.hasShownAcceptPolicyPage(this);
	}

	@Override
	protected String getScene() {
		// Scene name passed to Ads.enterScene in onCreate and returned to the base class.
		return "O_AppStart";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must exist before initView's callers touch them, and mCurrentIntent
		// must be set before onResume reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
		setStatusBarLightMode(true);
		Window window = getWindow();
		WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
		initView();

		showTime = System.currentTimeMillis();
		mCurrentIntent = getIntent();
		initData();
		addDynamicShortCutIfNeed();
		// Must run before any path reaches startNextActivityAndFinish, because it sets the flag
		// that holds back the next screen while the dialog is up.
		requestNotificationPermissionForFirstLaunchIfNeeded();
		// Runs the Google Photos install check off the main thread; the result is not used here.
		CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(GooglePhotosUtils::isGooglePhotosInstall);

		AdSceneTracker.updateAppLaunchTime();
		Ads.getInstance().enterScene(AdType.AppOpen
				, getScene());
		// The ads keep the held activity for the loads that need one and start loading; it closes at once.
		startActivity(new Intent(this, EmptyHeldActivity.class));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so the next onResume and startNextActivityAndFinish act on the newest launch
		// intent rather than the first.
		mCurrentIntent = intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean shouldShowAppOpenAds = shouldShowAppOpenAds();
		// When ads are to be shown, this method does nothing beyond showing the loading layout,
		// and the flow moves on only through the two ad callbacks below.
		String action = mCurrentIntent.getAction();
		//检查是否为从相机启动，如果是的话不显示appopenAd
		if (Objects.equals(action, "action_jump_camera")) {
			shouldShowAppOpenAds = false;
		}
		gDebug.d("==> onResume,shouldShowAppOpenAds:" + shouldShowAppOpenAds);
		if (!shouldShowAppOpenAds) {
			// If the intent is a jump intent, MainActivity has already been started with its data,
			// so the landing page just closes.
			boolean isJumpActivity = checkToJumpActivity(mCurrentIntent);
			gDebug.d("==> isJumpActivity:" + isJumpActivity);
			if (isJumpActivity) {
				finish();
				return;
			}
			// A later resume, for example after the permission dialog closes, only shows the
			// loading layout again instead of restarting the animations.
			if (mHasStartedLandingFlow) {
				setLoadingState();
			} else {
				mHasStartedLandingFlow = true;
				// A launch count of 0 means first install, which gets the longer logo and Lottie
				// intro.
				if (ConfigHost.getLaunchTimes(this) > 0) {
					//之前有启动过，走普通流程
					playTranslateAnimatorForNormal();
				} else {
					//首次安装app，走动画流程
					startLandingAnimationForFirstInstall();
				}
			}
		}
		setLoadingState();
	}

	@Override
	protected void onDestroy() {
		// Cancels every pending source of a delayed start (timer, handler callbacks, Lottie end
		// listener) so none of them opens a screen after destruction.
		if (mWaitCountDownTimer != null) {
			mWaitCountDownTimer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		if (mLottieAnimationView != null) {
			mLottieAnimationView.cancelAnimation();
		}
		super.onDestroy();
	}

	@Override
	protected void onAppOpenAdsClosed() {
		gDebug.d("onAppOpenAdsClosed startMainActivityAndFinishSelf");
		// After the ad closes, readiness polling is skipped and the next screen opens at once.
		startNextActivityAndFinish();
	}

	@Override
	protected void onFailedToShowAppOpenAds() {
		gDebug.d("onFailedToShowAppOpenAds");
		// Falls back to the same wait-for-readiness path used when no ad is shown; mHasStartCheck
		// stops it from starting twice.
		checkFirebaseAndAdsThenStartNext();
	}

	public void setStatusBarLightMode(boolean isLight) {
		Window window = getWindow();
		WindowInsetsControllerCompat windowInsetsController =
				WindowCompat.getInsetsController(window, window.getDecorView());
		// Passing true gives dark status bar icons for a light background.
		windowInsetsController.setAppearanceLightStatusBars(isLight);
	}

	private void initView() {
		mWaitLoadingLayout = findViewById(R.id.layout_wait_loading);
		mWaitLoadingLayout.setVisibility(View.VISIBLE);
		mLandingBg = findViewById(R.id.iv_landing_bg);
		mLoadingTextView = findViewById(R.id.tv_loading);
		mHorizontalProgressBar = findViewById(R.id.horizontal_progress_bar);
		// The bar works in percent from 0 to 100 and starts at 1 so some progress shows before
		// polling updates it.
		mHorizontalProgressBar.setMax(100);
		mHorizontalProgressBar.setProgress(1);

		mLottieAnimationView = findViewById(R.id.lv_view);
		// Kept hidden until the first-install intro finishes; its end listener then moves on to
		// the slogan slide, which in turn starts polling.
		mLottieAnimationView.setVisibility(View.INVISIBLE);
		mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				playTranslateAnimator();
				mLottieAnimationView.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void initData() {
		//首次安装不需要的初始化的任务
		if (ConfigHost.getLaunchTimes(this) > 0) {
			// Returning users load the server layout list; a first install instead copies the
			// bundled assets, and only if no copy is running or already finished.
			ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
		} else if (!AssetsUtils.getInstance().IsCopyingInitAssets()
				&& !ConfigHost.getCopyAssetsDataFinish(this)) {
			//首次安装需要去拷贝相关资源
			gDebug.d("==> first install app,need copy local resources");
			AssetsUtils.getInstance().copyAssetsToPhone();
		}
		// Runs on every launch, whichever branch above was taken.
		SearchViewModel.initCacheData(this);
	}

	/**
	 * 首次安装app的启动流程
	 */
	private void startLandingAnimationForFirstInstall() {
		gDebug.d("==> startLandingAnimationForFirstInstall");
		ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
		progressBar.setVisibility(View.GONE);
		mHorizontalProgressBar.setVisibility(View.VISIBLE);
		mLoadingTextView.setText(R.string.text_init_landing_tip);

		findViewById(R.id.iv_app_slogan).setAlpha(0f);
		findViewById(R.id.tv_slogan).setAlpha(0f);
		final ImageView ivLogo = findViewById(R.id.iv_logo);
		ivLogo.setImageResource(R.drawable.photo_art_start);
		//清除默认的缩放状态
		ivLogo.setScaleX(0f);
		ivLogo.setScaleY(0f);
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(ivLogo, "scaleX", 0f, 1f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivLogo, "scaleY", 0f, 1f);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(mLandingBg, "alpha", 0f, 1f);
		AnimatorSet animSet = new AnimatorSet();
		//设置动画执行时长
		animSet.setDuration(ANIMATOR_DURATION);
		animSet.setInterpolator(new DecelerateInterpolator());
		animSet.playTogether(anim1, anim2,anim3);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Skips the Lottie step if the activity is already closing, for example after an
				// ad or jump path finished it during the animation.
				if (!isFinishing()){
					mLottieAnimationView.playAnimation();
					mLottieAnimationView.setVisibility(View.VISIBLE);
				}
			}
		});
		animSet.start();
	}


	/**
	 * Fades in the two slogan views while they and the logo rise 200 pixels over 600 ms. Only the
	 * set for the slogan image has a listener, and its end starts readiness polling. The text
	 * slogan set runs alongside with the same timing.
	 */
	private void playTranslateAnimator() {
		final ImageView ivLogo = findViewById(R.id.iv_logo);
		ivLogo.setImageResource(R.drawable.ic_launcher_big);
		final View ivAppSlogan = findViewById(R.id.iv_app_slogan);
		// Both slogans start fully transparent so the alpha animators reveal them from 0 to 1.
		ivAppSlogan.setAlpha(0f);
		final View tvSlogan = findViewById(R.id.tv_slogan);
		tvSlogan.setAlpha(0f);
		ObjectAnimator sloganAnimatorY = ObjectAnimator.ofFloat(ivAppSlogan, "translationY", 0, -200);
		ObjectAnimator appSloganAlpha = ObjectAnimator.ofFloat(ivAppSlogan, "alpha", 0, 1f);
		ObjectAnimator sloganAnimatorY1 = ObjectAnimator.ofFloat(tvSlogan, "translationY", 0, -200);
		ObjectAnimator sloganAlpha = ObjectAnimator.ofFloat(tvSlogan, "alpha", 0, 1f);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(ANIMATOR_DURATION);
		animatorSet.setInterpolator(new AnticipateInterpolator());
		animatorSet.playTogether(appSloganAlpha, sloganAnimatorY);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Polling starts only if the activity is still alive when the slide ends.
				if (!isFinishing()) {
					checkFirebaseAndAdsThenStartNext();
				}
			}
		});

		ObjectAnimator logoAnimatorY = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, -200);
		logoAnimatorY.setDuration(ANIMATOR_DURATION);
		logoAnimatorY.setInterpolator(new DecelerateInterpolator());

		AnimatorSet animatorSet1 = new AnimatorSet();
		animatorSet1.setDuration(ANIMATOR_DURATION);
		animatorSet1.setInterpolator(new AnticipateInterpolator());
		animatorSet1.playTogether(sloganAlpha, sloganAnimatorY1);
		animatorSet1.start();
		animatorSet.start();
		logoAnimatorY.start();
	}

	/**
	 * Returning-user version of the slide: it shows the spinner and the "loading" text and hides
	 * the horizontal bar, so onTick progress updates are not visible on this path. The end of the
	 * slogan image set starts readiness polling, as in playTranslateAnimator.
	 */
	private void playTranslateAnimatorForNormal() {
		gDebug.d("==> playTranslateAnimatorForNormal");
		final ProgressBar progressBar = findViewById(R.id.pb_wait_firebase_config);
		mLoadingTextView.setText(R.string.loading);
		mLoadingTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		mHorizontalProgressBar.setVisibility(View.GONE);
		final ImageView ivLogo = findViewById(R.id.iv_logo);
		ivLogo.setImageResource(R.drawable.ic_launcher_big);
		final View ivAppSlogan = findViewById(R.id.iv_app_slogan);
		ivAppSlogan.setAlpha(0f);
		final View tvSlogan = findViewById(R.id.tv_slogan);
		tvSlogan.setAlpha(0f);
		ObjectAnimator sloganAnimatorY = ObjectAnimator.ofFloat(ivAppSlogan, "translationY", 0, -200);
		ObjectAnimator appSloganAlpha = ObjectAnimator.ofFloat(ivAppSlogan, "alpha", 0, 1f);
		ObjectAnimator sloganAnimatorY1 = ObjectAnimator.ofFloat(tvSlogan, "translationY", 0, -200);
		ObjectAnimator sloganAlpha = ObjectAnimator.ofFloat(tvSlogan, "alpha", 0, 1f);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(ANIMATOR_DURATION);
		animatorSet.setInterpolator(new AnticipateInterpolator());
		animatorSet.playTogether(appSloganAlpha, sloganAnimatorY);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!isFinishing()) {
					checkFirebaseAndAdsThenStartNext();
				}
			}
		});

		ObjectAnimator logoAnimatorY = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, -200);
		logoAnimatorY.setDuration(ANIMATOR_DURATION);
		logoAnimatorY.setInterpolator(new DecelerateInterpolator());

		AnimatorSet animatorSet1 = new AnimatorSet();
		animatorSet1.setDuration(ANIMATOR_DURATION);
		animatorSet1.setInterpolator(new AnticipateInterpolator());
		animatorSet1.playTogether(sloganAlpha, sloganAnimatorY1);
		animatorSet1.start();
		animatorSet.start();
		logoAnimatorY.start();
	}

	/**
	 * Remote config counts as refreshed only when its version is present and parses to a positive
	 * number: null or "0" gives false, "3" gives true.
	 */
	private boolean isFirebaseRemoteRefreshed() {
		String version = AppRemoteConfigController.getInstance().getVersion();
		if (version == null) {
			return false;
		}
		int versionNumber = Integer.parseInt(version);
		return versionNumber > 0;
	}

	/**
	 * Returns true only when the intent is a jump intent, after starting MainActivity with a copy
	 * of the relevant data: action, extras bundle, source, widget code, camera key, MIME type,
	 * shared streams and share source. Callers then finish the landing page.
	 */
	private boolean checkToJumpActivity(Intent intent) {
		if (!JumpIntents.isJumpIntent(intent)) {
			return false;
		}

		String pushId = intent.getStringExtra("push_id");
		// Push opens are tracked only when a non-empty push id came with the intent.
		if (!TextUtils.isEmpty(pushId)) {
			PushTrackUtils.trackPushOpen(pushId);
		}

		String action = intent.getAction();

		Intent intentJump = new Intent(this, MainActivity.class);
		intentJump.setAction(action);
		Bundle extras = intent.getBundleExtra("intent_action_extras");
		if (extras != null) {
			intentJump.putExtra("intent_action_extras", extras);
		}

		String source = intent.getStringExtra("source");
		if (!TextUtils.isEmpty(source)) {
			intentJump.putExtra("source", source);
		}
		//桌面功能相关的从widget跳转过来的普通直达两个Activity，分别做的个性化处理
		checkWidgetFunctions(intent, intentJump);
		// Any non-null camera key is replaced with the fixed value "cameraPreviewActivity", and
		// the camera shortcut events are sent.
		if (intent.getAction() != null && intent.getStringExtra("keyOfCameraActivity") != null) {
			intentJump.setAction(intent.getAction());
			intentJump.putExtra("keyOfCameraActivity", "cameraPreviewActivity");
			EasyTracker.getInstance().sendEvent("CLK_HPCameraShortcut", null);
			EasyTracker.getInstance().sendEvent("ACT_EnterMPByCameraShortcut", null);
		}

		String type = intent.getType();
		if (!TextUtils.isEmpty(type)) {
			intentJump.setType(type);
		}

		// A single shared image is copied only if present, and a multi-share list only if it is
		// non-empty, so MainActivity never receives an empty stream extra.
		if (Intent.ACTION_SEND.equals(action)) {
			final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (imageUri != null) {
				intentJump.putExtra(Intent.EXTRA_STREAM, imageUri);
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
			ArrayList<Uri> uriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (!CollectionUtils.isEmpty(uriList)) {
				intentJump.putExtra(Intent.EXTRA_STREAM, uriList);
			}
		}

		ComponentName componentName = intent.getComponent();
		if (componentName != null) {
			String shortClassName = componentName.getShortClassName();
			// POSTER is checked first, so a short class name containing both words is tagged
			// POSTER; a name containing neither adds no share_source.
			if (shortClassName.contains(POSTER_TYPE)) {
				intentJump.putExtra("share_source", POSTER_TYPE);
			} else if (shortClassName.contains(LAYOUT_TYPE)) {
				intentJump.putExtra("share_source", LAYOUT_TYPE);
			}
		}

		startActivity(intentJump);
		return true;
	}

	private void checkWidgetFunctions(Intent intent, Intent intentJump) {
		// Copies the widget function code only when the incoming intent carries one.
		if (intent.getStringExtra("keyOfWidgetsFunctionCode") != null) {
			intentJump.putExtra("keyOfWidgetsFunctionCode", intent.getStringExtra("keyOfWidgetsFunctionCode"));
		}
	}

	/**
	 * 开始跳转目标页面，并销毁当前开屏页。
	 */
	private void startNextActivityAndFinish() {
		if (mIsNotificationPermissionDialogShowing) {
			gDebug.d("notification permission dialog is showing, delay start next activity");
			mPendingStartNextAfterNotificationPermission = true;
			return;
		}
		// Integer division gives whole seconds: 2500 ms on screen reports 2. A deferred start
		// includes the time the dialog was shown.
		long intervalTime = (System.currentTimeMillis() - showTime)/1000;
		EasyTracker.getInstance().sendEvent("ACT_ShowLandingPage", new EasyTracker.EventParamBuilder()
				.add("used_time", PCUtils.timeDistributionNumber(intervalTime)).build());
		if (checkToJumpActivity(mCurrentIntent)) {
			finish();
			return;
		}
		if (!ConfigHost.hasShownAcceptPolicyPage(this)) {
			startActivity(new Intent(this, GetStartActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	/**
	 * 首次启动时，在进入主页前主动申请通知权限。
	 */
	private void requestNotificationPermissionForFirstLaunchIfNeeded() {
		if (ConfigHost.getLaunchTimes(this) > 0) {
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			return;
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
				== PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
			return;
		}
		if (ConfigHost.getNotificationPermissionRequestTimes(this) > 0) {
			return;
		}
		// The counter is saved before asking, so the dialog is never shown a second time even if
		// the process dies before a result arrives.
		ConfigHost.setNotificationPermissionRequestTimes(this, 1);
		mIsNotificationPermissionDialogShowing = true;
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.POST_NOTIFICATIONS},
				Code.REQUEST_PERMISSION);
		trackNotificationPermissionRequest(1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request made in requestNotificationPermissionForFirstLaunchIfNeeded is handled
		// here.
		if (requestCode == Code.REQUEST_PERMISSION) {
			// An empty result array, as when the request is interrupted, is not tracked, but the
			// dialog flag is still cleared below.
			if (grantResults.length > 0) {
				boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				trackNotificationPermissionResult(isGranted);
			}
			mIsNotificationPermissionDialogShowing = false;
			// Replays the start that was deferred while the dialog was up, unless the activity is
			// already closing.
			if (mPendingStartNextAfterNotificationPermission && !isFinishing()) {
				mPendingStartNextAfterNotificationPermission = false;
				startNextActivityAndFinish();
			}
		}
	}

	private void trackNotificationPermissionRequest(int times) {
		EasyTracker.getInstance().sendEvent("th_perm_req_notification",
				new EasyTracker.EventParamBuilder()
						.add("times", times)
						.build());
	}

	private void trackNotificationPermissionResult(boolean isGranted) {
		// Uses the stored request count, with a floor of 1 so the result event never reports zero
		// requests.
		int times = ConfigHost.getNotificationPermissionRequestTimes(this);
		if (times <= 0) {
			times = 1;
		}
		EasyTracker.getInstance().sendEvent("th_perm_req_result_notification",
				new EasyTracker.EventParamBuilder()
						.add("times", times)
						.add("result", isGranted ? 1 : 0)
						.build());
	}

	private void setLoadingState() {
		mWaitLoadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 延迟一秒后检查 firebase 是否已经更新，以及广告是否已经初始化（或者需要打开 UMP 时，是否已经选择同意隐私政策）。
	 * 未就绪时每隔 200 毫秒再检查一次，最长等待时间为 MainRemoteConfigHelper.getAppLandingWaitMaxTime() 毫秒。
	 * firebase 未更新前不会检查广告。
	 */
	private void checkFirebaseAndAdsThenStartNext() {
		// Because of this guard, later calls, such as onFailedToShowAppOpenAds arriving after an
		// animation already started polling, do nothing.
		if (mHasStartCheck) {
			return;
		}
		mHasStartCheck = true;
		setLoadingState();

		gDebug.d("==> start check looper");
		mHandler.postDelayed(() -> {
			// A ready state on the first check, the good cold-start case, skips the countdown
			// entirely.
			boolean isReady = isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro();
			gDebug.d("==> firebase and ads has ready:" + isReady);
			if (isReady) {
				//第一次判断就准备ready,冷启动情况比较理想的情况下，直接跳转
				startNextActivityAndFinish();
				return;
			}
			long waitLoopTime = MainRemoteConfigHelper.getAppLandingWaitMaxTime();
			gDebug.d("==> max wait loop time:" + waitLoopTime);
			// The timer is created only inside the delayed runnable, so onDestroy must cancel both
			// the handler callbacks and this timer.
			mWaitCountDownTimer = new CountDownTimer(waitLoopTime, 200L) {
				@Override
				public void onTick(long millisUntilFinished) {
					boolean ready = isFirebaseRemoteRefreshed() && adsHasReadyOrIsPro();
					gDebug.d("==> on tick,check ready state:" + ready);
					if (ready) {
						gDebug.d("==> cancel start main activity");
						cancel();
						startNextActivityAndFinish();
						return;
					}

					// Elapsed time as a percent of the maximum wait: with a 5000 ms wait and 3000
					// ms left, 2000 ms have passed and the bar shows 40.
					long process = waitLoopTime - millisUntilFinished;
					int leavePercent = (int) (1.0f*process/waitLoopTime*100);
					// Very early ticks, when no time has passed yet, leave the bar at its starting
					// value.
					if (process > 0){
						mHorizontalProgressBar.setProgress(leavePercent);
					}
				}

				@Override
				public void onFinish() {
					// Once the maximum wait runs out, the app moves on even if config or ads are
					// still not ready.
					mHorizontalProgressBar.setProgress(100);
					startNextActivityAndFinish();
				}
			};
			mWaitCountDownTimer.start();
		}, DELAY_TIME);
	}

	/**
	 * A pro user never waits for ads. Before the policy page has been shown, and unless consent is
	 * to be handled here first, there is no ad wait either, since the next screen is
	 * GetStartActivity. Otherwise the SDK must be initialized, and when the remote flag asks for
	 * it, an interstitial must also be loaded.
	 */
	private boolean adsHasReadyOrIsPro() {
		if (ThinkLicenseController.getInstance().isProLicense()) {
			return true;
		}

		if (!MainRemoteConfigHelper.shouldFirstHandleUmpInLanding()
				&& !ConfigHost.hasShownAcceptPolicyPage(this)) {
			return true;
		}
		if (MainRemoteConfigHelper.needWaitInterstitialLoad()) {
			return Ads.getInstance().isInitialized()
					&& AdsInterstitialHelper.isAdLoaded();
		}
		return Ads.getInstance().isInitialized();
	}


	/**
	 * 添加桌面快捷方式
	 */
	private void addDynamicShortCutIfNeed() {
		// Pushes the four launcher shortcuts once and then records that they exist; the camera
		// shortcut's action is the one onResume checks to skip the app-open ad.
		if (!LauncherHelper.isDynamicShortcutCreated()) {
			LauncherHelper.pushDynamicShortcut(this, this.getString(R.string.camera), R.drawable.ic_desktop_shortcut_camera, "action_jump_camera");
			LauncherHelper.pushDynamicShortcut(this, this.getString(R.string.edit), R.drawable.ic_desktop_shortcut_edit, "action_jump_edit");
			LauncherHelper.pushDynamicShortcut(this, this.getString(R.string.feature_layout), R.drawable.ic_desktop_shortcut_layout, "action_jump_layout");
			LauncherHelper.pushDynamicShortcut(this, this.getString(R.string.templates), R.drawable.ic_desktop_shortcut_template, "action_jump_poster");
			LauncherHelper.setDynamicShortcutCreated(true);
		}
	}
}
