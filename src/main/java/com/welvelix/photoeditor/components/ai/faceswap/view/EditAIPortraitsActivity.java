/*
 * Shows the face-swap result for one photo against a chosen style template, lets the user switch
 * templates, compare the result with the template and save it. onCreate reads the photo path and
 * style from the intent, builds the views, loads the category and style lists in the background
 * and starts the first swap request. The presenter reports back through the view contract: each
 * successful result is cached per style id and shown, and the uploaded input URL is kept so later
 * requests skip the upload. Non-pro users get processing ads while a request runs, a watch-ad gate
 * on pro styles and a free-save limit before saving. Saving goes through BitmapSaveAsyncTask and
 * PhotoSaveResultFragment, whose exits may show an interstitial first.
 */
package com.welvelix.photoeditor.components.ai.faceswap.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.components.ai.faceswap.adapter.CategoryAdapter;
import com.welvelix.photoeditor.components.ai.faceswap.adapter.StyleAdapter;
import com.welvelix.photoeditor.components.ai.faceswap.dialog.WatchAdDialog;
import com.welvelix.photoeditor.components.ai.faceswap.fragment.EditAIPortraitsProcessingFragment;
import com.welvelix.photoeditor.components.ai.faceswap.listener.OnProcessImageListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.components.ai.faceswap.task.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.SpacesItemDecoration;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.network.data.RequestErrorCode;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.pro.dialog.AIFeatureSaveLimitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation binds EditImagePresenter, which getPresenter() returns. The presenter calls back
 * into onGetProgress, onResultImageSuccess, onResultImageCanceled and onResultImageFailed, usually
 * off the UI thread, so each callback that touches views posts to the UI thread itself.
 */
@RequiresPresenter(EditImagePresenter.class)
public class EditAIPortraitsActivity extends SupportAnalyzeImageActivity implements EditImageContract.V {

	private static final ThLog gDebug = ThLog.createCommonLogger(EditAIPortraitsActivity.class.getSimpleName());

	/**
	 * Delay in milliseconds before a new rewarded video is loaded, after either a failed or a
	 * successful rewarded ad.
	 */
	protected static final int NORMAL_DELAY = 1000;

	private static final String KEY_STYLE_ITEM = "styleItem";

	private static final String KEY_FILE_PATH = "filePath";
	private static final String KEY_IS_NEED_CHANGE_FACE = "is_need_change_face";
	/**
	 * When mAdLoadReason equals this value, getRewardedVideoPresenterStr picks the
	 * "R_GenerateFaceswap" placement; any other value picks the save placement.
	 */
	private static final String IMAGE_PROCESSING = "image_processing";

	/**
	 * Results keyed by style id, filled only in onResultImageSuccess. Tapping a style that already
	 * has an entry shows the cached bitmap without sending a new request. Nothing in this class
	 * removes entries.
	 */
	private final Map<Long, ResultInfo> mProcessedMap = new ArrayMap<>();
	/**
	 * Chooses the rewarded placement name returned by getRewardedVideoPresenterStr; it is set just
	 * before each showWatchRewarded call.
	 */
	protected String mAdLoadReason = IMAGE_PROCESSING;

	/**
	 * Time of the last accepted save tap; clickSaveBtn ignores taps that come less than 500 ms
	 * after it.
	 */
	private long lastClickTime = 0;

	/**
	 * 是否显示过普通图片处理广告
	 */
	private boolean mHasShownInterstitialAd = false;
	/**
	 * True once a rewarded or interstitial ad has been shown for the current request.
	 * showProcessDialogFragment clears it, so each request gets at most one processing ad.
	 */
	protected boolean mHasShowProcessingAds;
	/**
	 * Pro badge animation, visible only to non-pro users (checked on every onResume); tapping it
	 * opens the upgrade page.
	 */
	private LottieAnimationView mCrownView;
	private static final String DIALOG_WATCH_AD = "dialog_watch_ad";

	private AdSceneTracker mAdSceneTracker;
	// ui 相关
	private TextView mTvTitle;
	/**
	 * Main preview. It normally shows mFinalResultBitmap and switches to the template only while
	 * the compare button is held.
	 */
	private AppCompatImageView mIvImage;
	private AppCompatImageView ivCompared;
	private TextView mTvFreeCountText;
	private RelativeLayout mProgressContainer;
	/**
	 * Style the next request will use. A style tap replaces it before the request starts, and
	 * restoreAdapterPos resets it to the last successful style after a failure or cancel.
	 */
	private StyleItem mStyleItem;
	private RecyclerView mRvCategory;
	private RecyclerView mRvStyle;
	/**
	 * Categories in server order. mStyleModelList below is every category's styles joined in that
	 * order, so the first style with a given category id marks where that category starts in the
	 * style strip.
	 */
	private final List<CategoryItem> mCategoryModelList = new ArrayList<>();
	private final List<StyleItem> mStyleModelList = new ArrayList<>();
	private CategoryAdapter mCategoryAdapter;
	private StyleAdapter mStyleAdapter;
	private CenterLayoutManager mCategoryManger;
	private CenterLayoutManager mStyleManger;

	private String mFilePath;

	/**
	 * Full processing dialog, used only for the first request of this screen; later requests use
	 * mProgressFragment. Only this dialog gets mOnProcessImageListener, so only it drives
	 * processing ads through onTick.
	 */
	private EditAIPortraitsProcessingFragment mEditProcessingFragment;
	private static final String FRAGMENT_PROCESSING_EDIT_FACE_SWAP = "editFaceSwapProcessingFragment";

	/**
	 * Path of the saved file; set when the save finishes, and showSaveSuccessResult does nothing
	 * while it is empty.
	 */
	private String mFileSavePath;
	private PhotoSaveResultFragment mPhotoSaveProgressFragment;

	/**
	 * Source photo decoded at original size in onRequestImageFaceSwap; it is also compared against
	 * the result in applyOrSave and passed to the save-limit dialog.
	 */
	private Bitmap mSrcBitmap;
	/**
	 * Template image of the current style, shown while the compare button is pressed; a failed
	 * load keeps the previous one.
	 */
	private Bitmap mTemplateSrcBitmap;
	private Bitmap mFinalResultBitmap;
	/**
	 * When true, back finishes at once instead of asking for confirmation. Every newly shown
	 * result resets it to false.
	 */
	protected boolean mIsAlreadySaved = false;
	/**
	 * Makes doStartAnalyzeImage run only for the first decoded source bitmap, however many swap
	 * requests follow.
	 */
	private boolean mHasAnalyzeImage = false;
	/**
	 * False until the first processing dialog has been shown; showProcessDialogFragment and
	 * showWatchAdDialog use it to tell the first request from later ones.
	 */
	private boolean isShownFirstProgressStyle = false;
	/**
	 * Id of the style whose result is on screen; restoreAdapterPos uses it to return the selection
	 * to that style.
	 */
	private long mSuccessApplyId;
	private CommonProgressFragment mProgressFragment;
	private static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
	/**
	 * Set just before each request is sent; the success and failure callbacks use it to report the
	 * elapsed whole seconds.
	 */
	private long mStartTime;

	/**
	 * 记录已上传输入图片的OSS地址，后续请求复用
	 */
	private String mCacheOssImageUrl;

	/**
	 * Result behind the current preview; after a save, its result URL and task id are reported
	 * through onUserOperateRequest.
	 */
	private ResultInfo mSaveResultInfo;

	/**
	 * Of the four callbacks, only onTick acts: it forwards the processing dialog's ad timing to
	 * tryShowProcessingRewardAd.
	 */
	private final OnProcessImageListener mOnProcessImageListener = new OnProcessImageListener() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, String filePath) {

		}

		@Override
		public void onCloseDialogAndPage() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(boolean isNeedInterstitial, boolean isUseOther) {
			tryShowProcessingRewardAd(isNeedInterstitial,isUseOther);
		}
	};

	/**
	 * Handles the three ways out of PhotoSaveResultFragment. For non-pro users an "I_SaveFaceSwap"
	 * interstitial is shown first when one is loaded, and the exit action runs in onAdClosed so it
	 * happens after the ad is dismissed.
	 */
	private final PhotoSaveResultFragment.TaskResultFragmentCallback mTaskResultFragmentCallback = new PhotoSaveResultFragment.TaskResultFragmentCallback() {

		@Override
		public void onTaskResultBackExit() {
			if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
				UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
			} else {
				if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
					AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {
						@Override
						public void onAdClosed(boolean isShowSuccess) {
							UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
						}
						@Override
						public void onAdShowed() {

						}
					});
				} else {
					UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
				}

			}
			// These status bar calls run right after the ad is requested, not after it closes, and
			// restore the editor colours for the screen under the result fragment.
			BarUtils.setStatusBarLightMode(EditAIPortraitsActivity.this, false);
			BarUtils.setStatusBarColor(EditAIPortraitsActivity.this, getResources().getColor(R.color.color_edit_bg));
		}

		@Override
		public void onTaskResultDoneExit() {

			gDebug.d("onTaskResultDoneExit ===> ");
			if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
				finishAndGoBackHome();
			} else {
				if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
					AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {
						@Override
						public void onAdClosed(boolean isShowSuccess) {
							finishAndGoBackHome();
						}

						@Override
						public void onAdShowed() {

						}
					});
				} else {
					finishAndGoBackHome();
				}
			}

		}

		@Override
		public void onTaskResultMoreFun(SaveResultMoreFunType type) {
			if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
				finishAndShowOtherFun(type);
			} else {
				mAdSceneTracker.onTriggerAds("I_SaveFaceSwap");
				// The interstitial is skipped if one was already shown since the last processing
				// request. The flag is set right after the show call, so a second tap before the
				// ad closes does not show another.
				if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
					AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {
						@Override
						public void onAdClosed(boolean isShowSuccess) {
							finishAndShowOtherFun(type);
						}

						@Override
						public void onAdShowed() {
							mAdSceneTracker.onShowAdsSuccess("I_SaveFaceSwap");
						}
					});
					mHasShownInterstitialAd = true;
				} else {
					// Records that no ad was shown, passing whether one was already shown, so the
					// scene tracker can tell the reasons apart.
					mAdSceneTracker.onNotShowAds("I_SaveFaceSwap", mHasShownInterstitialAd);
					finishAndShowOtherFun(type);
				}
			}

		}

	};

	/**
	 * Starts the screen without the face-change flag.
	 */
	public static void start(Activity activity, StyleItem styleItem, String filePath) {
		start(activity, styleItem, filePath, false);
	}

	/**
	 * The style travels as a parcelable extra and the photo as a file path string; onCreate reads
	 * both back.
	 */
	public static void start(Activity activity, StyleItem styleItem, String filePath, boolean isNeedChangeFace) {
		Intent intent = new Intent(activity, EditAIPortraitsActivity.class);
		intent.putExtra(KEY_STYLE_ITEM, styleItem);
		intent.putExtra(KEY_FILE_PATH, filePath);
		intent.putExtra(KEY_IS_NEED_CHANGE_FACE, isNeedChangeFace);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_face_show);
		// Registration is needed for updateProStatusEvent and is undone in onDestroy.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		// FLAG_SECURE blocks screenshots and screen recording of this window unless the config
		// allows them.
		if (!ConfigHost.isEnableScreenShot(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		if (intent != null) {
			mFilePath = intent.getStringExtra(KEY_FILE_PATH);
			// loadTemplateBitmap dereferences mStyleItem on a background thread, so it is only
			// started when the extra is present.
			StyleItem style = intent.getParcelableExtra(KEY_STYLE_ITEM);
			mStyleItem = style;
			if (style != null) {
				loadTemplateBitmap();
			}
		}
		mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
		mAdSceneTracker.onEnterScene();

		// After recreation the fragment manager restores these dialogs by tag; re-attaching the
		// fields lets closeProcessingDialog and the save callbacks reach the restored instances.
		Fragment photoSaveResultFragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
		if (photoSaveResultFragment instanceof PhotoSaveResultFragment) {
			mPhotoSaveProgressFragment = (PhotoSaveResultFragment) photoSaveResultFragment;
		}

		Fragment processingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
		if (processingFragment instanceof EditAIPortraitsProcessingFragment) {
			mEditProcessingFragment = (EditAIPortraitsProcessingFragment) processingFragment;
		}

		Fragment progressFragment = getSupportFragmentManager().findFragmentByTag("CommonProgressFragment");
		if (progressFragment instanceof CommonProgressFragment) {
			mProgressFragment = (CommonProgressFragment) progressFragment;
		}
		// Order matters: initView creates the adapters that initData's callback fills, and
		// updateStatus starts the first request only after the views exist.
		initView();
		initData();
		updateStatus();
		setImmerseStyle();
	}

	/**
	 * The first request passes isUseOther false, which selects the "I_GenerateFaceswap"
	 * interstitial placement instead of the "use more" one.
	 */
	private void updateStatus() {
		ivCompared.setVisibility(View.VISIBLE);
		requestSwapFace(false);
	}

	/**
	 * Loads the template catalogue on the high-priority parallel executor; onComplete posts to the
	 * UI thread before touching the lists and adapters. A null item or a failure leaves both lists
	 * empty, and the tap and result handlers check for empty lists first.
	 */
	private void initData() {
		LoadFaceShowDataAsyncTask loadAsyncTask = new LoadFaceShowDataAsyncTask(getContext());
		loadAsyncTask.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(final FaceSwapItem exploreItem) {
				if (exploreItem != null) {
					ThreadUtils.runOnUiThread(() -> {
						List<CategoryItem> categoryModels = exploreItem.getCategoryItems();
						if (!CollectionUtils.isEmpty(categoryModels)) {
							mCategoryModelList.addAll(categoryModels);
							mCategoryAdapter.setData(mCategoryModelList);

							for (CategoryItem categoryItem : mCategoryModelList) {
								mStyleModelList.addAll(categoryItem.getStyleItems());
							}
							gDebug.d("mStyleModelList = " + mStyleModelList);
							mStyleAdapter.setData(mStyleModelList);
						}
					});
				}
			}


			@Override
			public void onFailure() {

			}
		});
		AsyncTaskHighPriority.executeParallel(loadAsyncTask);

	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		// 顶部和中间的部分
		ivCompared = findViewById(R.id.iv_compared);
		// Pressing shows the template and releasing or cancelling shows the result again.
		// Returning true consumes the gesture; otherwise the view would not receive the later
		// ACTION_UP and the preview would stay on the template.
		ivCompared.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mIvImage.setImageBitmap(mTemplateSrcBitmap);
				EasyTracker.getInstance().sendEvent("CLK_CheckSwapFace", null);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				mIvImage.setImageBitmap(mFinalResultBitmap);
			}
			return true;
		});

		mCrownView = findViewById(R.id.lottie_animation_view);
		mCrownView.setOnClickListener(v -> {
			EasyTracker.getInstance().sendEvent("CLK_SwapResultPagePRO", null);
			ProLicenseUpgradeActivity.showLicenseUpgradePage(getContext(), true, ProLicenseBannerType.ENHANCE, "ai_portraits_top_pro");
		});

		mTvTitle = findViewById(com.welvelix.license.R.id.tv_title);
		//默认隐藏
		mTvTitle.setVisibility(View.GONE);

		LinearLayout llSaveBtn = findViewById(R.id.ll_save_btn);
		// The save button goes through the pro and free-save checks in applyOrSave rather than
		// saving directly.
		llSaveBtn.setOnClickListener(v -> applyOrSave());

		mProgressContainer = findViewById(R.id.rl_loading_container);
		// Setting a click listener, even a null one, makes the overlay clickable, so while it is
		// visible it absorbs taps meant for the views beneath it.
		mProgressContainer.setOnClickListener(null);
		mProgressContainer.setVisibility(View.GONE);

		ImageView iv_back = findViewById(R.id.iv_back);
		iv_back.setOnClickListener(v -> {
			EasyTracker.getInstance().sendEvent("CLK_ExitResultPage", null);
			onBackPressed();
		});

		mIvImage = findViewById(R.id.iv_image);

		mTvFreeCountText = findViewById(R.id.tv_free_count);

		initRecyclerview();
	}


	/**
	 * Shows the processing UI first, then either sends the request or, when offline, shows an
	 * error dialog whose button closes the screen. isUseOther is true for requests started by
	 * picking another style. The template for the current style is reloaded in both cases.
	 */
	private void requestSwapFace(boolean isUseOther) {

		showProcessDialogFragment(isUseOther);

		if (!NetworkUtils.isConnected()) {
			// 提示用户
			RequestErrorDialog errorDialog = RequestErrorDialog.newInstance();
			errorDialog.setOnClickerListener(this::finish);
			errorDialog.setErrorMessage(getString(R.string.cutout_error_content));
			if (!errorDialog.isAdded()) {
				errorDialog.showDialog(this, DIALOG_REQUEST_ERROR);
			}
		} else {
			onRequestImageFaceSwap();
		}

		loadTemplateBitmap();
	}

	/**
	 * Uses ThreadUtils' single-thread executor, so template loads run one after another in call
	 * order. A null result keeps the previous mTemplateSrcBitmap, and onSuccess runs on the main
	 * thread.
	 */
	private void loadTemplateBitmap() {
		ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
			@Nullable
			@Override
			public Bitmap doInBackground() {
				return BitmapUtils.loadBitmapFromWebImgUrlUsingGlide(mStyleItem.getImagePath());
			}

			@Override
			public void onSuccess(@Nullable Bitmap result) {
				if (result != null) {
					mTemplateSrcBitmap = result;
				}
			}
		});
	}

	private void initRecyclerview() {
		mRvCategory = findViewById(R.id.rv_category);
		mRvStyle = findViewById(R.id.rv_style);

		mCategoryManger = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRvCategory.setLayoutManager(mCategoryManger);
		// Adds 6 dp on each side of every category chip.
		Map<String, Integer> spaceMap = new HashMap<>();
		spaceMap.put("left_space", SizeUtils.dp2px(6));
		spaceMap.put("right_space", SizeUtils.dp2px(6));
		mRvCategory.addItemDecoration(new SpacesItemDecoration(spaceMap, false));

		mCategoryAdapter = new CategoryAdapter(this);
		// A category tap jumps the style strip to the first style of that category, with no
		// offset, and centres the tapped chip. Taps before the catalogue loads, or with a null
		// item, are ignored.
		mCategoryAdapter.setListener((categoryModel, position, lastPosition) -> {
			if (CollectionUtils.isEmpty(mCategoryModelList)) {
				return;
			}
			if (categoryModel == null) {
				return;
			}

			EasyTracker.getInstance().sendEvent("CLK_ChangeResultPageLabel", null);

			for (int i = 0; i < mStyleModelList.size(); i++) {
				if (Objects.equals(categoryModel.getId(), mStyleModelList.get(i).getCategoryId())) {
					mStyleManger.scrollToPositionWithOffset(i, 0);
					break;
				}
			}
			mCategoryManger.smoothScrollToPosition(mRvCategory, new RecyclerView.State(), position);

		});

		mStyleManger = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRvStyle.setLayoutManager(mStyleManger);

		mStyleAdapter = new StyleAdapter(this);
		// A style tap has three outcomes. A style with a cached result is shown at once. A pro
		// style for a non-pro user opens the watch-ad dialog. Anything else starts a new request
		// with isUseOther true. mStyleItem is replaced first, so the request and the cache key
		// both use the tapped style.
		mStyleAdapter.setOnImageClickListener((styleModel, previousPosition, position) -> {
			if (CollectionUtils.isEmpty(mStyleModelList)) {
				return;
			}

			if (styleModel == null) {
				return;
			}

			mStyleItem = styleModel;
			// On the cached path the preview, save info and mSuccessApplyId all move to this
			// style, and mIsAlreadySaved is cleared, so back asks for confirmation again.
			if (mProcessedMap.containsKey(mStyleItem.getId())) {
				ResultInfo resultInfo = mProcessedMap.get(mStyleItem.getId());
				if (resultInfo != null) {
					mFinalResultBitmap = resultInfo.getResultBitmap();
					mSaveResultInfo = resultInfo;
					mIsAlreadySaved = false;
				}
				if (mFinalResultBitmap != null) {
					mIvImage.setImageBitmap(mFinalResultBitmap);
				}
				mSuccessApplyId = mStyleItem.getId();
				loadTemplateBitmap();
				findCategoryForTitle();
			} else {
				if (mStyleItem.isPro() && !ProLicenseController.getInstance(getContext()).isPro()) {
					showWatchAdDialog(true);
				} else {
					requestSwapFace(true);
				}
			}
			mStyleManger.smoothScrollToPosition(mRvStyle, new RecyclerView.State(), position);

			// Warms Glide's cache for this template image, which loadTemplateBitmap later fetches
			// through Glide.
			Glide.with(getContext()).load(mStyleItem.getImagePath()).preload();
			EasyTracker.getInstance().sendEvent("CLK_ChooseResultPageTemplate",
					new EasyTracker.EventParamBuilder()
							.add("pro", mStyleItem.isPro())
							.add("label", mStyleItem.getCategoryId())
							.build());
		});
		// 滑动时根据可见的样式同步选中分类
		mRvStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Keeps the category strip in step with the style strip. While scrolling right or
			// standing still (dx >= 0) the last visible style decides the category; while
			// scrolling left, the first one does. For example, if the visible styles are 4 to 7
			// and dx is positive, the category of style 7 is selected.
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstPos = 0;
				int lastPos = 0;
				RecyclerView.LayoutManager layoutManager = mRvStyle.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					firstPos = linearLayoutManager.findFirstVisibleItemPosition();
					lastPos = linearLayoutManager.findLastVisibleItemPosition();
				}
				int position = dx >= 0 ? lastPos : firstPos;
				for (int i = 0; i < mCategoryModelList.size(); i++) {
					if (mCategoryModelList.get(i).getId() == mStyleModelList.get(position).getCategoryId()) {
						mRvCategory.smoothScrollToPosition(i);
						mCategoryAdapter.setCurrentPosition(i);
						break;
					}
				}

			}
		});

		// Adapters are attached only after the listeners are set, so the first bound items already
		// have working taps.
		mRvStyle.setAdapter(mStyleAdapter);
		mRvCategory.setAdapter(mCategoryAdapter);
	}

	/**
	 * 加载原图并请求换脸
	 */

	public void onRequestImageFaceSwap() {
		// With an empty path nothing is decoded or requested. The source is decoded at original
		// size off the UI thread, and onSuccess runs on the main thread.
		if (!TextUtils.isEmpty(mFilePath)) {
			ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
				@Nullable
				@Override
				public Bitmap doInBackground() {
					mSrcBitmap = BitmapUtils.getBitmapForOriginalSize(AppContext.get(), mFilePath);
					return mSrcBitmap;
				}

				@Override
				public void onSuccess(@Nullable Bitmap result) {
					if (result != null) {

						// Analysis is started once per screen, on the first decoded source, not on
						// every request.
						if (!mHasAnalyzeImage) {
							mHasAnalyzeImage = true;
							doStartAnalyzeImage(result, MainItemType.AI_PORTRAITS);
						}
						mStartTime = System.currentTimeMillis();
						// Once a result has returned the uploaded input URL, it is sent in place
						// of a local file and the flag marks it as already uploaded, so the photo
						// is not uploaded again.
						if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
							FaceSwapRequestParameters requestParameters = new FaceSwapRequestParameters("", mCacheOssImageUrl, mStyleItem.getFsKey());
							requestParameters.setUseCacheOssImageUrl(true);
							getPresenter().onRequestImageSwapFace(getContext(), requestParameters);
						} else {
							// Without a cached URL, the bitmap is first written to a temporary
							// file, and the request is sent from the callback with that file's
							// path.
							createLocalPath(result, path -> {
								gDebug.d("onRequestImageFaceSwap: mFilePath = " + path);
								FaceSwapRequestParameters requestParameters = new FaceSwapRequestParameters("", path, mStyleItem.getFsKey());
								getPresenter().onRequestImageSwapFace(getContext(), requestParameters);
							});
						}
					} else {
						gDebug.d("==> onRequestImageFaceSwap failed: bitmap is mull");
						// A failed decode closes whichever processing dialog is open before
						// showing the error toast.
						closeProcessingDialog();
						Toast.makeText(EditAIPortraitsActivity.this, getString(R.string.msg_data_error_failed), Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
	}

	@Override
	public void onGetProgress(int progress) {
	}

	/**
	 * Returns early if the screen is closing. The UI work posts to the UI thread and stores the
	 * input URL for reuse, updates the preview, selection and title, and caches the result under
	 * the current style id. The compare button is shown only if the template has loaded by then.
	 * The timing event is sent outside the posted block, even when the result is null.
	 */
	@Override
	public void onResultImageSuccess(ResultInfo result) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		ThreadUtils.runOnUiThread(() -> {
			closeProcessingDialog();
			if (result == null) {
				return;
			}
			mCacheOssImageUrl = result.getInputUrl();
			Bitmap resultBitmap = result.getResultBitmap();
			mIvImage.setImageBitmap(resultBitmap);
			dealItemAndSuitPosition();
			findCategoryForTitle();
			if (mTemplateSrcBitmap != null) {
				ivCompared.setVisibility(View.VISIBLE);
			} else {
				ivCompared.setVisibility(View.GONE);
			}
			mSaveResultInfo = result;
			mSuccessApplyId = mStyleItem.getId();
			mFinalResultBitmap = result.getResultBitmap();
			mIsAlreadySaved = false;
			mProcessedMap.put(mStyleItem.getId(), result);
		});
		// Integer division truncates, so for example 3,750 ms becomes 3 s before PCUtils turns it
		// into a bucketed value.
		long usedTimeS  = (System.currentTimeMillis()-mStartTime)/1000;
		EasyTracker.getInstance().sendEvent("ACT_SuccessSwapFace",
				new EasyTracker.EventParamBuilder()
						.add("used_time", PCUtils.timeDistributionNumber(usedTimeS))
						.build());
	}

	@Override
	public void onResultImageCanceled() {
	}

	/**
	 * Four known error codes get their own message and every other code gets the generic one. The
	 * dialog's button closes the screen, and the selection returns to the last successful style.
	 */
	@Override
	public void onResultImageFailed(int errorCode, String errorMsg) {
		ThreadUtils.runOnUiThread(() -> {
			closeProcessingDialog();
			RequestErrorDialog errorDialog = RequestErrorDialog.newInstance();
			int msgId;
			if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
				msgId = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
			} else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
				msgId = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
			} else if (errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
				msgId = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
			} else if (errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
				msgId = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
			} else {
				msgId = R.string.msg_data_error_failed;
			}
			errorDialog.setOnClickerListener(this::finish);
			errorDialog.setErrorMessage(getString(msgId));
			if (!errorDialog.isAdded()) {
				errorDialog.showDialog(this, DIALOG_REQUEST_ERROR);
			}
			restoreAdapterPos();
		});
		long usedTimeS  = (System.currentTimeMillis()-mStartTime)/1000;
		EasyTracker.getInstance().sendEvent("ACT_FailToSwapFace",
				new EasyTracker.EventParamBuilder()
						.add("used_time", PCUtils.timeDistributionNumber(usedTimeS))
						.add("reason", errorMsg)
						.build());
	}


	/**
	 * Both URLs are reduced to file names; the method continues when either name is non-empty, and
	 * the list sent holds the result name. doStartApplyOrSave passes a null input URL, which
	 * dealUrlString turns into an empty name.
	 */
	public void onUserOperateRequest(String resultUrl, String inputUrl, String taskId) {
		List<String> uploadImg = new ArrayList<>();
		resultUrl = dealUrlString(resultUrl);
		inputUrl = dealUrlString(inputUrl);
		if (!TextUtils.isEmpty(resultUrl) || !TextUtils.isEmpty(inputUrl)) {
			uploadImg.add(resultUrl);
		} else {
			return;
		}
		UserOperateRequestParameters requestParameters = new UserOperateRequestParameters(taskId, uploadImg);
		getPresenter().onRequestUserOperation(getContext(), requestParameters);
	}

	/**
	 * Drops any query string and keeps the last path segment: "a/b/c.jpg?x=1" gives "c.jpg".
	 * Java's split removes trailing empty strings, so "a/b/" gives "b" and a string made only of
	 * slashes gives an empty array, which the length check turns into "".
	 */
	private String dealUrlString(String resultUrl) {
		if (!TextUtils.isEmpty(resultUrl)) {
			String[] split = resultUrl.split("\\?");
			split = split[0].split("/");
			if (split.length > 0) {
				resultUrl = split[split.length - 1];
				return resultUrl;
			}
		}
		return "";
	}


	/**
	 * Runs on every resume, so a purchase made on another screen hides the badge and updates the
	 * free-save counter when the user comes back. The tutorial is shown whenever the config still
	 * reports first use.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!ProLicenseController.getInstance(getContext()).isPro()) {
			if (mCrownView != null) {
				mCrownView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mCrownView != null) {
				mCrownView.setVisibility(View.GONE);
			}
		}
		showTutorialDialog();

		updateFreeSaveCount();
	}



	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Unregisters from EventBus before super.onDestroy and stops the badge animation if it is
	 * still running.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (mCrownView != null && mCrownView.isAnimating()) {
			mCrownView.pauseAnimation();
			mCrownView.cancelAnimation();
		}
		super.onDestroy();
	}


	/**
	 * After a completed save, back just finishes; otherwise it shows the exit confirmation dialog.
	 */
	@Override
	public void onBackPressed() {
		if (mIsAlreadySaved) {
			finish();
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		ExitConfirmDialogFragment exitConfirmDialogFragment = ExitConfirmDialogFragment.newInstance(new ArrayList<>(), MainItemType.AI_PORTRAITS);
		exitConfirmDialogFragment.showDialog(this, "ExitConfirmDialogFragment");
	}

	// 显示Tutorial Dialog
	private void showTutorialDialog() {
		if (ConfigHost.isFirstUseAIPortrait(this)) {
			TutorialBaseDialog tutorialDialog = TutorialBaseDialog.newInstance();
			tutorialDialog.setAICategory(TutorialBaseDialog.AICategory.AI_PORTRAIT);
			tutorialDialog.showDialog(this, "TutorialBaseDialog");
		}
	}


	/**
	 * Dismisses by tag whichever processing dialog is referenced, then clears the reference so
	 * later calls do nothing.
	 */
	private void closeProcessingDialog() {
		if (mEditProcessingFragment != null) {
			dismissDialogFragmentSafely(FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
			mEditProcessingFragment = null;
		}
		if (mProgressFragment != null) {
			dismissDialogFragmentSafely("CommonProgressFragment");
			mProgressFragment = null;
		}
	}

	/**
	 * Marks and selects the current style in the strip, then does the same for its category. Each
	 * strip scrolls so the selected item has one neighbour to its left: index 5 scrolls to 4,
	 * while indices 0 and 1 both scroll to 0. The category loop has no break, so if several
	 * categories share the id, the last match wins.
	 */
	private void dealItemAndSuitPosition() {
		if (mStyleItem == null) {
			return;
		}
		if (CollectionUtils.isEmpty(mStyleModelList)) {
			return;
		}
		for (int i = 0; i < mStyleModelList.size(); i++) {
			if (mStyleModelList.get(i).getId() == mStyleItem.getId()) {
				mStyleModelList.get(i).setSelected(true);
				mStyleAdapter.setCurrentPosition(i);
				if (i <= 1) {
					mStyleManger.scrollToPositionWithOffset(0, 0);
				} else {
					mStyleManger.scrollToPositionWithOffset(i - 1, 0);
				}
				mStyleAdapter.setData(mStyleModelList);
				break;
			}

		}

		for (int i = 0; i < mCategoryModelList.size(); i++) {
			if (mCategoryModelList.get(i).getId() == mStyleItem.getCategoryId()) {
				mCategoryAdapter.setCurrentPosition(i);
				if (i <= 1) {
					mCategoryManger.scrollToPositionWithOffset(0, 0);
				} else {
					mCategoryManger.scrollToPositionWithOffset(i - 1, 0);
				}
			}
		}

	}

	/**
	 * Returns the selection and mStyleItem to the style whose result is on screen, matched by
	 * mSuccessApplyId. If no style has that id, nothing changes.
	 */
	private void restoreAdapterPos() {
		for (int i = 0; i < mStyleModelList.size(); i++) {
			if (mStyleModelList.get(i).getId() == mSuccessApplyId) {
				mStyleAdapter.setCurrentPosition(i);
				mStyleItem = mStyleModelList.get(i);
				mRvStyle.scrollToPosition(Math.max(i - 1, 0));
				break;
			}
		}
	}

	/**
	 * 展示观看广告的dialog
	 */
	private void showWatchAdDialog(boolean isUseOther) {
		// Watching starts the request right away. Only the first processing dialog reports ticks
		// to mOnProcessImageListener, so for later requests the ad is chosen here: a ready
		// rewarded ad, otherwise an interstitial if none has been shown yet and the progress
		// dialog is visible.
		WatchAdDialog dialog = WatchAdDialog.newInstance();
		dialog.showSafely(this, DIALOG_WATCH_AD);
		dialog.setListener(new WatchAdDialog.OnDialogListener() {
			@Override
			public void onWatchAdClick() {
				requestSwapFace(isUseOther);
				if (isShownFirstProgressStyle) {
					if (!ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
						if (Ads.getInstance().isRewardedAdReady()) {
							mHasShowProcessingAds = true;
							gDebug.d("==> reward video ads has loaded");
							mAdLoadReason = IMAGE_PROCESSING;
							showWatchRewarded(mAdLoadReason);
						} else {
							if (!mHasShowProcessingAds && !mHasShownInterstitialAd && mProgressFragment != null && mProgressFragment.getDialog() != null
									&& mProgressFragment.getDialog().isShowing()) {
								shownInterstitialAdIfNeeded(isUseOther);
							}
						}
					}
				}
			}

			@Override
			public void onUpgradeProClick() {
				ProLicenseUpgradeActivity.showLicenseUpgradePage(getContext(), true, ProLicenseBannerType.ENHANCE, "REMOVE_AD_TO_MAKING");
			}

			@Override
			public void onCancel() {
				// Cancelling a style change returns the selection to the displayed result; the
				// first request has no previous selection to restore.
				if (isUseOther) {
					restoreAdapterPos();
				}
			}
		});
	}

	/**
	 * Sets the title to the name of the first category whose id matches the current style; with no
	 * style or no categories it leaves the title unchanged.
	 */
	private void findCategoryForTitle() {
		if (mStyleItem == null) {
			return;
		}
		if (CollectionUtils.isEmpty(mCategoryModelList)) {
			return;
		}
		for (CategoryItem categoryItem : mCategoryModelList) {
			if (categoryItem.getId() == mStyleItem.getCategoryId()) {
				mTvTitle.setText(categoryItem.getName());
				break;
			}
		}
	}

	/**
	 * Clears both ad flags so the new request may show one processing ad. The first call shows the
	 * full processing fragment built from the photo path and the style's pro flag; later calls use
	 * the lighter CommonProgressFragment.
	 */
	private void showProcessDialogFragment(boolean isUseOther) {
		mHasShowProcessingAds = false;
		mHasShownInterstitialAd = false;
		if (isShownFirstProgressStyle) {
			showProgressFragment();
		} else {
			isShownFirstProgressStyle = true;
			mEditProcessingFragment = EditAIPortraitsProcessingFragment.newInstance(this, mFilePath, mStyleItem.isPro(), isUseOther);
			mEditProcessingFragment.setOnProcessImageListener(mOnProcessImageListener);
			mEditProcessingFragment.showSafely(this, FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
		}

	}

	private Context getContext() {
		return this;
	}


	/**
	 * A tap within 500 ms of the last accepted one is ignored and does not move lastClickTime.
	 * With taps at 0, 300 and 600 ms, only the first and third pass. The same bitmap is saved
	 * locally and uploaded.
	 */
	private void clickSaveBtn() {
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		startSaveResultBitmap(mFinalResultBitmap);
		doStartUploadSaveImage(mFinalResultBitmap, MainItemType.AI_PORTRAITS);
		EasyTracker.getInstance().sendEvent("CLK_SaveSwapFaceResult",
				new EasyTracker.EventParamBuilder()
						.add("pro", mStyleItem.isPro())
						.add("label", mStyleItem.getCategoryId())
						.build());
	}

	/**
	 * 创建临时文件
	 *
	 * @param resultBitmap 结果bitmap
	 * @param saveBitmapListener 回调临时文件路径
	 */
	protected void createLocalPath(Bitmap resultBitmap, final SaveBitmapListener saveBitmapListener) {
		// Writes the bitmap to a temporary file for the AI request and passes only the file path
		// on; a null listener is allowed.
		ImageCompressionUtils.createTempFileUsedByAIFeature(resultBitmap, (saveBitmap, path) -> {
			if (saveBitmapListener != null) {
				saveBitmapListener.onSaveComplete(path);
			}
		});
	}

	// 广告相关
	/**
	 * 从广告轮询中，对加载完成的广告，做后续的展示动作
	 *
	 * @param isNeedInterstitial 为 true 时尝试展示插屏广告，否则在激励广告就绪时展示激励广告
	 */

	private void tryShowProcessingRewardAd(boolean isNeedInterstitial,boolean isUseOther) {
		// Only for non-pro users. If the tick asks for an interstitial, the interstitial check
		// runs whether or not a rewarded ad is ready. Otherwise a ready rewarded ad is shown and
		// the processing bar animation started. If neither applies, nothing happens on this tick.
		if (!ProLicenseController.getInstance(this).isPro()) {
			// 如果有激励广告
			if (Ads.getInstance().isRewardedAdReady()) {
				if (!isNeedInterstitial) {
					mHasShowProcessingAds = true;
					gDebug.d("==> reward video ads has loaded");
					if (mEditProcessingFragment != null) {
						mEditProcessingFragment.showProgressBarAnimation();
					}
					mAdLoadReason = IMAGE_PROCESSING;
					showWatchRewarded(mAdLoadReason);
				} else {
					checkInterstitialAd(isUseOther);
				}
			} else {
				// 插屏广告
				if (isNeedInterstitial) {
					checkInterstitialAd(isUseOther);
				}
			}
		}
	}

	/**
	 * An interstitial is shown only when no processing ad has been shown for this request and the
	 * first processing dialog is on screen.
	 */
	protected void checkInterstitialAd(boolean isUseOther) {
		if (!ProLicenseController.getInstance(this).isPro()) {
			if (!mHasShowProcessingAds && !mHasShownInterstitialAd) {
				if (mEditProcessingFragment != null && mEditProcessingFragment.getDialog() != null
						&& mEditProcessingFragment.getDialog().isShowing()) {
					shownInterstitialAdIfNeeded(isUseOther);
				}
			}
		}
	}

	/**
	 * Style changes (isUseOther) and the first request use separate interstitial placements.
	 */
	private void shownInterstitialAdIfNeeded(boolean isUseOther) {
		String placement = isUseOther ?
				"I_GenerateFaceSwapUseMore" :
				"I_GenerateFaceswap";
		if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, placement)) {
			gDebug.d("==> interstitial ads has loaded");

			// Both flags are set before the show call, so a tick that arrives while the ad is
			// opening cannot show a second ad.
			mHasShowProcessingAds = true;
			mHasShownInterstitialAd = true;

			AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, placement,
					new AdsInterstitialHelper.InterstitialAdsCallback() {

						@Override
						public void onAdClosed(boolean isShowSuccess) {
							gDebug.d("==> interstitial ads closed isShowSuccess:" + isShowSuccess);
						}

						@Override
						public void onAdShowed() {
							if (mEditProcessingFragment != null) {
								mEditProcessingFragment.showProgressBarAnimation();
							}
							gDebug.d("==> interstitial ads shown");
						}
					});
		} else {
			gDebug.d("==> interstitial ads loaded failed");
			// The failure toast appears only in debug builds enabled through ConfigHost.
			if (ConfigHost.isDebugEnabled(EditAIPortraitsActivity.this)) {
				Toast.makeText(EditAIPortraitsActivity.this, getString(R.string.msg_ads_load_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Supplies the rewarded placement for the base activity's rewarded flow, based on
	 * mAdLoadReason.
	 */
	@Override
	protected String getRewardedVideoPresenterStr() {
		return mAdLoadReason.equalsIgnoreCase(IMAGE_PROCESSING) ?
				"R_GenerateFaceswap" :
				"R_GenerateFaceswapSave";
	}


	@Override
	protected void onRewardedAdFailed() {
		// Whether the ad failed or succeeded, a new rewarded video is loaded after NORMAL_DELAY,
		// so one may be ready for the next request.
		new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
	}

	@Override
	protected void onRewardedSuccess() {
		new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
	}

	@Override
	protected void onRewardedAdClosedAndRewarded() {

	}

	//区域内文字颜色统一用亮色
	private void setImmerseStyle() {
		// Black system bars behind the editor. Setting the visibility to 0 clears every system UI
		// flag, including the light-status-bar and any fullscreen flags.
		getWindow().setStatusBarColor(Color.BLACK);
		getWindow().setNavigationBarColor(Color.BLACK);
		getWindow().getDecorView().setSystemUiVisibility(0);
	}

	/**
	 * Does nothing for a null or recycled bitmap. onStart shows the save-result fragment, and
	 * onComplete registers the file with the media scanner and keeps the progress on screen for at
	 * least MINIMUM_DISPLAY_TIME before marking the save done.
	 */
	private void startSaveResultBitmap(@Nullable final Bitmap resultBitmap) {
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(resultBitmap);
			bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
				private static final long MINIMUM_DISPLAY_TIME = 4000L;

				private long mProgressFragmentShowTime = 0;

				@Override
				public void onStart() {
					mProgressFragmentShowTime = System.currentTimeMillis();
					// 显示保存界面
					mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance(true);
					mPhotoSaveProgressFragment.setSavePhotoBitmap(resultBitmap);
					// The fragment calls this after it finishes saving, which switches it to the
					// result view.
					mPhotoSaveProgressFragment.setSavePhotoCallback(() -> showSaveSuccessResult());
					FragmentHelper.addFragment(EditAIPortraitsActivity.this, R.id.fcv_edit_face_show_container, mPhotoSaveProgressFragment,
							"PhotoSaveResultFragment");
				}

				@Override
				public void onComplete(String filePath) {
					MediaScannerConnectionUtils.refresh(AppContext.get(), new File(filePath));
					final long progressFragmentsDuration = System.currentTimeMillis() - mProgressFragmentShowTime;
					if (progressFragmentsDuration >= MINIMUM_DISPLAY_TIME) {
						dismissProgressFragment(filePath);
					} else {
						Handler mainHandler = new Handler();
						// Waits out the rest of the minimum display time: a save that finishes
						// after 1,500 ms waits another 2,500 ms.
						mainHandler.postDelayed(() -> dismissProgressFragment(filePath), (int) (MINIMUM_DISPLAY_TIME - progressFragmentsDuration));
					}
					// Reset in case the listener is reused; the delayed dismiss has already
					// captured the path it needs.
					mProgressFragmentShowTime = 0;
					mProgressContainer.setVisibility(View.GONE);
				}

				// Marking the screen as saved makes back close it without the exit dialog.
				private void dismissProgressFragment(String filePath) {
					mFileSavePath = filePath;
					mIsAlreadySaved = true;
					if (mPhotoSaveProgressFragment != null) {
						mPhotoSaveProgressFragment.setFileSaveState(true);
					}
				}
			});

			// 保存图片
			AsyncTaskHighPriority.executeParallel(bitmapSaveAsyncTask);
		}
	}

	/**
	 * Needs a saved path, so it does nothing before the save completes. After 200 ms it finishes
	 * any open portrait list or preview activities, then passes the saved file, result bitmap and
	 * exit callback to the result fragment.
	 */
	private void showSaveSuccessResult() {
		// 保存成功后关闭人像列表页和预览页，并更新结果页
		if (!TextUtils.isEmpty(mFileSavePath)) {
			new Handler().postDelayed(() -> {
				List<Activity> activityList = ActivityUtils.getActivityList();
				if (!CollectionUtils.isEmpty(activityList)) {
					for (Activity activity : activityList) {
						if (activity instanceof AIPortraitsListActivity
								||   activity instanceof AIPortraitsPreActivity ) {
							activity.finish();
						}
					}
				}
			}, 200);
			if (mPhotoSaveProgressFragment != null) {
				mPhotoSaveProgressFragment.updateResultResource(mFileSavePath, MainItemType.AI_PORTRAITS,
						mTaskResultFragmentCallback, false, 0, "", mFinalResultBitmap);
			}
		}
	}

	private void finishAndShowOtherFun(SaveResultMoreFunType type) {
		// The screen finishes first, then PhotoSelectFinishEvent goes to subscribers, then the
		// chosen feature opens. Feature types without a case here only finish the screen.
		finish();
		EventBus.getDefault().post(new PhotoSelectFinishEvent());
		switch (type) {
			case EDIT:
				FunctionController.getInstance().startEdit(EditAIPortraitsActivity.this, PhotoSelectStartSource.NORMAL);
				break;
			case LAYOUT:
				FunctionController.getInstance().startLayout(EditAIPortraitsActivity.this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
				break;
			case TEMPLATE:
				PosterCenterActivity.start(this, false);
				break;
			case REMOVE:
				FunctionController.getInstance().startAIRemove(EditAIPortraitsActivity.this);
				break;
			case CUTOUT:
				FunctionController.getInstance().startCut(EditAIPortraitsActivity.this);
				break;
			case ENHANCE:
				FunctionController.getInstance().startAIEnhance(EditAIPortraitsActivity.this);
				break;
		}
	}


	private void finishAndGoBackHome() {
		finish();
		Intent intent = new Intent();
		intent.setClass(EditAIPortraitsActivity.this, MainActivity.class);
		// NEW_TASK is added with an extra telling MainActivity the launch comes from a result
		// page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from_result_page", true);
		startActivity(intent);
	}

	// 处理保存图片，免费保存逻辑
	private void updateFreeSaveCount() {
		if (ProLicenseController.getInstance(this).isPro()) {
			if (mTvFreeCountText != null) {
				mTvFreeCountText.setVisibility(View.GONE);
			}
		} else {
			updateFreeSaveBtnView(getFreeUseCount());
		}
	}

	/**
	 * Free saves left is the remote limit minus the saves used, floored at zero: a limit of 3 with
	 * 1 used gives 2, and with 5 used gives 0.
	 */
	private  long getFreeUseCount() {
		long useCount = SaveTimesLimitConfigHost.getFreeSaveTimes(this, MainItemType.AI_PORTRAITS);
		long leftCount = MainRemoteConfigHelper.getFreeSaveLimitTimes() - useCount;
		if (leftCount < 0) {
			leftCount = 0;
		}
		return leftCount;
	}

	private void updateFreeSaveBtnView(long leftFreeCount) {
		if (mTvFreeCountText == null) {
			return;
		}
		mTvFreeCountText.setVisibility(View.VISIBLE);
		leftFreeCount = Math.max(leftFreeCount,0);
		mTvFreeCountText.setText(String.valueOf(leftFreeCount));
	}

	/**
	 * Offers three ways past the free-save limit: upgrade, use a free save, or watch a rewarded
	 * ad. The dialog gets both the source and the result bitmap.
	 */
	private void showAIFeatureSaveLimitDialog() {
		MainItemType mainItemType = MainItemType.AI_PORTRAITS;
		boolean isLatestSave = true;
		AIFeatureSaveLimitDialog dialog = AIFeatureSaveLimitDialog.newInstance();
		dialog.setBitmap(mainItemType, isLatestSave, mSrcBitmap, mFinalResultBitmap);
		dialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
			@Override
			public void onProBtnClick() {
				ProLicenseUpgradeActivity.showLicenseUpgradePage(EditAIPortraitsActivity.this, true, ProLicenseBannerType.ENHANCE, mainItemType.getItemTypeName());
			}

			@Override
			public void onFreeSaveBtnClick() {
				// The counter is refreshed before saving so it reflects the latest stored count.
				updateFreeSaveCount();
				doStartApplyOrSave();
			}

			@Override
			public void onWatchRewardAdsClick() {
				showRewardIntersAds(mainItemType);
			}
		});
		dialog.showDialog(this, "AIFeatureSaveLimitDialog");
	}
	/**
	 * Does nothing if no rewarded ad is ready. Closing the ad and failing to show it both unlock
	 * the save.
	 */
	public void showRewardIntersAds(MainItemType type) {
		if (Ads.getInstance().isRewardedAdReady()) {
			Ads.getInstance().showRewardedAd(EditAIPortraitsActivity.this, "R_ApplyEffect", new Ads.ShowRewardedAdCallback() {
				@Override
				public void onAdClosed() {
					updateWatchRewardLockTimesAndSavePhoto(type);
				}

				@Override
				public void onAdFailedToShow() {
					updateWatchRewardLockTimesAndSavePhoto(type);
				}
			});
		}
	}
	/**
	 * Adds one to the stored count of rewarded-ad unlocks for this feature, then saves after 300
	 * ms.
	 */
	private void updateWatchRewardLockTimesAndSavePhoto(MainItemType type) {
		SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(this, type, SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(this,
				type) + 1);
		new Handler().postDelayed(()-> {
			doStartApplyOrSave();
		},300);
	}

	/**
	 * Saves the current result, then reports its result URL and task id to the presenter when
	 * result info exists.
	 */
	protected void   doStartApplyOrSave() {
		clickSaveBtn();
		if (mSaveResultInfo != null) {
			onUserOperateRequest(mSaveResultInfo.getResultUrl(), null, mSaveResultInfo.getTaskId());
		}
	}

	/**
	 * Pro users save directly. For others, Objects.equals is true when both bitmaps are null or
	 * equal under Bitmap.equals, and only then does the save skip the limit dialog.
	 */
	protected void applyOrSave() {
		if (ProLicenseController.getInstance(this).isPro()) {
			doStartApplyOrSave();
		} else {
			//未付费
			//1.最终效果和原图一致
			boolean isSame = Objects.equals(mSrcBitmap, mFinalResultBitmap);
			if (isSame) {
				doStartApplyOrSave();
			} else {
				showAIFeatureSaveLimitDialog();
			}
		}
	}
	/**
	 * The presenter is captured once for the cancel action. Cancelling stops the request, closes
	 * the dialog and restores both the adapter's last selection and mStyleItem, then reloads the
	 * template. That reload comes after restoreAdapterPos so it loads the restored style's
	 * template.
	 */
	private void showProgressFragment() {
		Presenter presenter = getPresenter();
		EditImagePresenter piPresenter = null;
		if (presenter instanceof EditImagePresenter) {
			piPresenter = (EditImagePresenter) presenter;
		}
		final EditImagePresenter finalPresenter = piPresenter;
		mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_ai_portraits, com.velvotra.director.R.string.processing);
		mProgressFragment.setOnProgressingListener(() -> {
			if (finalPresenter != null) {
				finalPresenter.cancelRequest();
			}
			dismissDialogFragmentSafely("CommonProgressFragment");
			mProgressFragment = null;
			restoreSelectPosition();
			restoreAdapterPos();
			loadTemplateBitmap();

		});
		mProgressFragment.showDialog(this, "CommonProgressFragment");
	}

	private void restoreSelectPosition() {
		if (mStyleAdapter != null) {
			mStyleAdapter.restoreLastSelectPosition();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateProStatusEvent(SubscribeSuccessEvent event) {
		Context appContext = AppContext.get();
		ProLicenseController proLicenseController = ProLicenseController.getInstance(appContext);
		boolean isPro = proLicenseController.isPro();
		if (!isPro) {
			return;
		}
		dismissDialogFragmentSafely("AIFeatureSaveLimitDialog");

	}
}
