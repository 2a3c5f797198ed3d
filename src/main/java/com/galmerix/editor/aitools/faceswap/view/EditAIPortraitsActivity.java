/*
 * Hosts the AI portrait screen. It loads the photo at the passed path and sends it, with the
 * chosen template's key, to the presenter for a face swap. It then shows the returned image and
 * lets the user pick other templates, compare with the template, rate the result and save it.
 * Template data comes from a background loader and fills two linked horizontal lists, categories
 * on top and styles below, which click and scroll handlers keep in step. Each successful result is
 * cached by style id, so picking that style again reuses it without a new request. The first
 * request shows a progress-bar dialog that can trigger ads for users without a license, later
 * requests show a common progress dialog, and saving runs behind a result fragment whose callbacks
 * choose between ads and navigation.
 */
package com.galmerix.editor.aitools.faceswap.view;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.adapter.CategoryAdapter;
import com.galmerix.editor.aitools.faceswap.adapter.StyleAdapter;
import com.galmerix.editor.aitools.faceswap.dialog.WatchAdDialog;
import com.galmerix.editor.aitools.faceswap.fragment.EditAIPortraitsProcessingFragment;
import com.galmerix.editor.aitools.faceswap.listener.OnProcessImageListener;
import com.galmerix.editor.main.ui.MainActivity;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.pro.AIFeatureSaveLimitDialog;
import com.welvelix.photoeditor.ai.pro.AIFunctionUseLimitDialog;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.SpacesItemDecoration;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修脸 操作页面
 */
@RequiresPresenter(EditImagePresenter.class)
public class EditAIPortraitsActivity extends SupportAnalyzeImageActivity implements EditImageContract.V {

	private static final ThLog gDebug = ThLog.createCommonLogger("EditAIPortraitsActivity");

	/**
	 * Tag of the progress-bar dialog used for the first request. onCreate looks it up by this tag
	 * so a dialog restored after recreation is still tracked, and closeProcessingDialog dismisses
	 * it by the same tag.
	 */
	private static final String FRAGMENT_PROCESSING_EDIT_FACE_SWAP = "editFaceSwapProcessingFragment";
	private static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
	private static final String DIALOG_WATCH_AD = "dialog_watch_ad";
	/**
	 * Intent extra keys written by start and read back in onCreate, so both sides must use the
	 * same strings.
	 */
	private static final String KEY_FILE_PATH = "filePath";
	private static final String KEY_STYLE_ITEM = "styleItem";
	private static final String KEY_IS_NEED_CHANGE_FACE = "is_need_change_face";
	/**
	 * Delay in milliseconds before a new rewarded ad is loaded after the previous one succeeds or
	 * fails.
	 */
	protected static final int NORMAL_DELAY = 1000;
	/**
	 * Becomes true only when a save finishes. onBackPressed then finishes at once instead of
	 * asking for confirmation, and every new or cached result sets it back to false.
	 */
	protected boolean mIsAlreadySaved = false;
	private String mFilePath;
	/**
	 * The original photo, decoded at full size on a worker thread in onRequestImageFaceSwap. It is
	 * also handed to the save-limit dialog and compared with the result in applyOrSave.
	 */
	private Bitmap mSrcBitmap;
	/**
	 * The result currently on screen. The save button writes this bitmap, and the compare button
	 * puts it back when released.
	 */
	private Bitmap mFinalResultBitmap;
	/**
	 * Input URL taken from a successful result. Once it is set, later requests send this URL
	 * instead of compressing the photo into a new temp file.
	 */
	private String mCacheOssImageUrl;
	/**
	 * Id of the style whose result is on screen. restoreAdapterPos returns the selection to this
	 * style after a failed or canceled request.
	 */
	private long mSuccessApplyId;
	private TextView mTvTitle;
	private RecyclerView mRvCategory;
	private RecyclerView mRvStyle;

	private RelativeLayout mProgressContainer;

	private static final String IMAGE_PROCESSING = "image_processing";
	/**
	 * Results keyed by style id. Entries are added only in onResultImageSuccess, and a hit in the
	 * style click handler skips the network request.
	 */
	private final Map<Long, ResultInfo> mProcessedMap = new ArrayMap<>();

	// 默认为图像处理
	protected String mAdLoadReason = IMAGE_PROCESSING;
	/**
	 * Non-null while the first-request progress dialog is tracked; closeProcessingDialog clears
	 * it. The ad checks read it to see whether that dialog is on screen.
	 */
	private EditAIPortraitsProcessingFragment mEditProcessingFragment;
	private AppCompatImageView mIvImage;
	private LottieAnimationView mCrownView;
	/**
	 * Template used by the next or current request. It comes from the intent, is replaced on each
	 * style click, and restoreAdapterPos can put an earlier one back.
	 */
	private StyleItem mStyleItem;

	private TextView mTvFreeCountText;
	/**
	 * Result whose URL and task id are sent with rating and save reports.
	 */
	private ResultInfo mSaveResultInfo;
	/**
	 * Time of the last accepted save tap, used by clickSaveBtn to drop repeats within 500 ms.
	 */
	private long lastClickTime = 0;

	private PhotoSaveResultFragment mPhotoSaveProgressFragment;
	private String mFileSavePath;

	/**
	 * showProcessDialogFragment resets both flags at the start of each request. The ad paths check
	 * them so that no second processing ad is tried after one has been shown for the same request.
	 */
	private boolean mHasShownInterstitialAd = false;
	protected boolean mHasShowProcessingAds;
	private CommonProgressFragment mProgressFragment;
	/**
	 * Template preview fetched by loadTemplateBitmap. It is shown while the compare button is
	 * held, and a success shows the compare button and feedback only when it is loaded.
	 */
	private Bitmap mTemplateSrcBitmap;
	/**
	 * Filled once by initData. mStyleModelList holds every category's styles flattened in category
	 * order, so an index into it is a position in the bottom list.
	 */
	private final List<CategoryItem> mCategoryModelList = new ArrayList<>();
	private final List<StyleItem> mStyleModelList = new ArrayList<>();

	private CategoryAdapter mCategoryAdapter;
	private CenterLayoutManager mCategoryManger;
	private StyleAdapter mStyleAdapter;
	private CenterLayoutManager mStyleManger;
	private AdSceneTracker mAdSceneTracker;

	/**
	 * Makes sure the source bitmap is passed to image analysis only once, even though
	 * onRequestImageFaceSwap decodes it again for every request.
	 */
	private boolean mHasAnalyzeImage = false;
	/**
	 * Start time of the current request. The success and failure events report the elapsed whole
	 * seconds, so 7400 ms gives 7.
	 */
	private long mStartTime;
	private AppCompatImageView ivCompared;

	/**
	 * whether the first (progress bar) processing style has already been shown
	 */
	private boolean isShownFirstProgressStyle = false;
	private RelativeLayout viewFeedbackContainer;
	// 0 初始值 1 Like -1 dislike
	private int mIsLikeOrDislike = 0;

	/**
	 * Opens the screen with the change-face flag set to false.
	 */
	public static void start(Activity activity, StyleItem styleItem, String filePath) {
		start(activity, styleItem, filePath, false);
	}
	/**
	 * The style travels as a Parcelable extra, so onCreate can read it back only while StyleItem
	 * stays Parcelable.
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
		// Subscribes to the subscription-success event handled by updateProStatusEvent; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		// FLAG_SECURE keeps this window out of screenshots and screen recordings when the config
		// turns screenshots off.
		if (!ConfigHost.isEnableScreenShot(this)) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		if (intent != null) {
			mFilePath = intent.getStringExtra(KEY_FILE_PATH);
			mStyleItem = intent.getParcelableExtra(KEY_STYLE_ITEM);

			// Starts the template preview download early so the compare image can be ready by the
			// time the first result arrives.
			if (mStyleItem != null) {
				loadTemplateBitmap();
			}
		}

		mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
		mAdSceneTracker.onEnterScene();

		// After recreation the fragment manager restores these fragments by tag. Binding the
		// fields again lets the dismiss and ad logic below act on them.
		Fragment photoSaveResultFragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
		if (photoSaveResultFragment instanceof PhotoSaveResultFragment) {
			mPhotoSaveProgressFragment = (PhotoSaveResultFragment) photoSaveResultFragment;
		}

		Fragment editProcessingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_PROCESSING_EDIT_FACE_SWAP);

		if (editProcessingFragment instanceof EditAIPortraitsProcessingFragment) {
			mEditProcessingFragment = (EditAIPortraitsProcessingFragment) editProcessingFragment;
		}

		Fragment commonProgressFragment = getSupportFragmentManager().findFragmentByTag("CommonProgressFragment");

		if (commonProgressFragment instanceof CommonProgressFragment) {
			mProgressFragment = (CommonProgressFragment) commonProgressFragment;
		}

		// Order matters here. The views and adapters must exist before the data callback fills
		// them, and before updateStatus starts the first request, which reads mStyleItem and
		// mFilePath.
		initView();
		initFeedbackView();
		initData();
		updateStatus();
		setImmerseStyle();
	}


	/**
	 * Starts the first swap as soon as the screen is created, as a first request (isUseOther
	 * false), which selects the first-request ad placements.
	 */
	private void updateStatus() {
		ivCompared.setVisibility(View.VISIBLE);
		requestSwapFace(false);
	}

	/**
	 * Loads the template data on a parallel high-priority task. The result is posted to the main
	 * thread before the lists and adapters are touched. Failure, null data or an empty category
	 * list leave both lists empty.
	 */
	private void initData() {

		LoadFaceShowDataAsyncTask loadFaceShowDataAsyncTask = new LoadFaceShowDataAsyncTask(getContext());
		loadFaceShowDataAsyncTask.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(final FaceSwapItem faceSwapItem) {

				if (faceSwapItem != null) {

					ThreadUtils.runOnUiThread(() -> {
						final List<CategoryItem> categoryItems = faceSwapItem.getCategoryItems();
						if (!CollectionUtils.isEmpty(categoryItems)) {
							mCategoryModelList.addAll(categoryItems);
							mCategoryAdapter.setData(mCategoryModelList);

							// Flattening keeps category order, so the first style with a given
							// category id marks where that category starts in the bottom list.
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
		AsyncTaskHighPriority.executeParallel(loadFaceShowDataAsyncTask);
	}


	private void initView() {
		ivCompared = findViewById(R.id.iv_compared);
		// Press-and-hold compare: the template preview shows while the button is pressed, and the
		// result comes back on release or cancel. Returning true consumes the DOWN event, which is
		// what makes the later UP or CANCEL events arrive here.
		ivCompared.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIvImage.setImageBitmap(mTemplateSrcBitmap);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					mIvImage.setImageBitmap(mFinalResultBitmap);
				}

				return true;
			}
		});
		mCrownView = findViewById(R.id.lottie_animation_view);
		mCrownView.setOnClickListener(view -> {
			EasyTracker.getInstance().sendEvent("CLK_SwapResultPagePRO", null);
			showProLicensePage(getContext(), "ai_portraits_top_pro");
		});
		mTvTitle = findViewById(R.id.tv_title);
		mTvTitle.setVisibility(View.GONE);

		LinearLayout llSaveBtn = findViewById(R.id.ll_save_btn);
		llSaveBtn.setOnClickListener(view -> applyOrSave());

		mProgressContainer = findViewById(R.id.rl_loading_container);
		// Even a null click listener makes the view clickable, so taps on the loading overlay are
		// caught and do not reach the views behind it.
		mProgressContainer.setOnClickListener(null);
		mProgressContainer.setVisibility(View.GONE);

		ImageView ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(view -> {
			EasyTracker.getInstance().sendEvent("CLK_ExitResultPage", null);
			onBackPressed();
		});

		mIvImage = findViewById(R.id.iv_image);
		mTvFreeCountText = findViewById(R.id.tv_free_count);
		initRecyclerview();
	}

	/**
	 * Like and dislike act as a three-state toggle stored in mIsLikeOrDislike as 1, -1 or 0.
	 * Choosing one clears the other, and tapping the selected one again goes back to 0. After
	 * either tap, the choice panel hides 500 ms later and onRequestRating reports the value.
	 */
	public void initFeedbackView(){
		viewFeedbackContainer = findViewById(R.id.viewFeedbackContainer);
		LinearLayout llFeedBack = findViewById(R.id.llFeedBackContainer);
		LinearLayout llFeedBackDisLike = findViewById(R.id.llFeedbackDisLikeContainer);
		LinearLayout llFeedBackLike = findViewById(R.id.llFeedbackLikeContainer);
		ImageView ivFeedbackLikeShow = findViewById(R.id.ivFeedbackLikeShow);
		ImageView ivFeedbackDislikeShow = findViewById(R.id.ivFeedbackDislikeShow);
		ImageView ivFeedback = findViewById(R.id.ivFeedback);
		TextView tvFeedbackLikeTitle = findViewById(R.id.tvFeedbackLikeTitle);
		TextView tvFeedbackDisLikeTitle = findViewById(R.id.tvFeedbackDisLikeTitle);
		RelativeLayout rlFeedbackTipContainer = findViewById(R.id.rlFeedbackTipContainer);
		viewFeedbackContainer.setVisibility(View.VISIBLE);

		llFeedBackLike.setOnClickListener(v -> {
			// 切换 like
			if (ivFeedbackLikeShow.isSelected()){
				mIsLikeOrDislike = 0;
				ivFeedbackLikeShow.setSelected(false);
				tvFeedbackLikeTitle.setSelected(false);
			}else {
				// 点击 like
				mIsLikeOrDislike = 1;
				ivFeedbackLikeShow.setSelected(true);
				tvFeedbackLikeTitle.setSelected(true);
				ivFeedbackDislikeShow.setSelected(false);
				tvFeedbackDisLikeTitle.setSelected(false);
			}

			// 延迟隐藏 Like 和 Dislike 按钮，并上报评价
			new Handler().postDelayed(() -> {
				llFeedBack.setVisibility(View.GONE);
				onRequestRating();
			}, 500);

			// While this config flag is set, a like clears it before opening the app-rating
			// prompt, so the prompt comes from here only once.
			if (ConfigHost.isFirstUsedAIFunctionSatisfy(this)) {
				ConfigHost.setFirstUsedAIFunctionSatisfy(this, false);
				AppRateUtil.startRate(this, AppRateDialogFragment.SourceType.AIFunction);
			}
		});

		llFeedBackDisLike.setOnClickListener(v -> {
			// 切换 dislike
			if (ivFeedbackDislikeShow.isSelected()){
				mIsLikeOrDislike = 0;
				ivFeedbackDislikeShow.setSelected(false);
				tvFeedbackDisLikeTitle.setSelected(false);
			}else {
				// 点击 dislike
				mIsLikeOrDislike = -1;
				ivFeedbackDislikeShow.setSelected(true);
				tvFeedbackDisLikeTitle.setSelected(true);
				ivFeedbackLikeShow.setSelected(false);
				tvFeedbackLikeTitle.setSelected(false);
			}
			// Same delayed hide and report as the like button. A dislike never opens the rating
			// prompt.
			new Handler().postDelayed(() -> {
				llFeedBack.setVisibility(View.GONE);
				onRequestRating();
			}, 500);
		});
		// The feedback icon toggles the like/dislike panel and hides the tip if it is visible.
		ivFeedback.setOnClickListener(v -> {
			if (llFeedBack.getVisibility() == View.VISIBLE) {
				llFeedBack.setVisibility(View.GONE);
			} else {
				llFeedBack.setVisibility(View.VISIBLE);
			}
			if (rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
				rlFeedbackTipContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Hides the whole feedback area 5 seconds after the call if it is still visible at that
	 * moment.
	 */
	private void countdownHideFeedbackTip() {
		new Handler().postDelayed(() -> {
			if (viewFeedbackContainer.getVisibility() == View.VISIBLE) {
				viewFeedbackContainer.setVisibility(View.GONE);
			}
		}, 5 * 1000);
	}

	public void showFeedbackView() {
		if (viewFeedbackContainer != null) {
			viewFeedbackContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the progress UI first. When offline it shows an error dialog whose button finishes the
	 * screen; otherwise it starts the request. isUseOther is true for styles picked after the
	 * first and selects the ad placements. In both cases the template preview reloads for the
	 * current style.
	 */
	private void requestSwapFace(boolean isUseOther) {
		showProcessDialogFragment(isUseOther);
		if (!NetworkUtils.isConnected()) {
			RequestErrorDialog dialog = RequestErrorDialog.newInstance();
			dialog.setOnClickerListener(this::finish);
			dialog.setErrorMessage(getString(R.string.cutout_error_content));
			if (!dialog.isAdded()) {
				dialog.showDialog(EditAIPortraitsActivity.this, DIALOG_REQUEST_ERROR);

			}
		} else {
			onRequestImageFaceSwap();
		}
		loadTemplateBitmap();
	}

	/**
	 * Downloads the current style's preview on a single background thread. A failed download gives
	 * null, and only a non-null bitmap replaces mTemplateSrcBitmap, so the previous preview stays
	 * in that case.
	 */
	private void loadTemplateBitmap() {

		ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

			@Override
			public Bitmap doInBackground() {
				Bitmap bitmap;
				try {
					bitmap = BitmapUtils.loadBitmapFromWebImgUrlUsingGlide(mStyleItem.getImagePath());
				} catch (final Exception e) {
					gDebug.d("==> parse bitmap use glide failed,error message:" + e.getMessage());
					bitmap = null;
				}

				return bitmap;
			}

			@Override
			public void onSuccess(Bitmap bitmap) {
				if (bitmap != null) {
					mTemplateSrcBitmap = bitmap;
				}
			}
		});
	}

	private void initRecyclerview() {
		mRvCategory = findViewById(R.id.rv_category);
		mRvStyle = findViewById(R.id.rv_style);


		// 顶部风格类
		mCategoryManger = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRvCategory.setLayoutManager(mCategoryManger);
		HashMap<String, Integer> spaceMap = new HashMap<>();
		// 6 dp of space on each side of every category chip.
		spaceMap.put("left_space", SizeUtils.dp2px(6));
		spaceMap.put("right_space", SizeUtils.dp2px(6));
		mRvCategory.addItemDecoration(new SpacesItemDecoration(spaceMap, false));
		mCategoryAdapter = new CategoryAdapter(EditAIPortraitsActivity.this);
		// Tapping a category jumps the style list to the first style whose category id matches,
		// then scrolls the category row toward the tapped chip.
		mCategoryAdapter.setListener((categoryModel, position, isFromRecyclerviewRequest) -> {
			if (CollectionUtils.isEmpty(mCategoryModelList) || categoryModel == null) return;
			for (int i = 0; i < mStyleModelList.size(); i++) {

				if (Objects.equals(categoryModel.getId(), mStyleModelList.get(i).getCategoryId())) {
					mStyleManger.scrollToPositionWithOffset(i, 0);
					break;
				}
			}

			mCategoryManger.smoothScrollToPosition(mRvCategory, new RecyclerView.State(), position);

		});


		// 底部类
		mStyleManger = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRvStyle.setLayoutManager(mStyleManger);
		mStyleAdapter = new StyleAdapter(EditAIPortraitsActivity.this);

		// A style with a cached result is shown at once. Otherwise, a pro template for a user
		// without a license goes through the watch-ad dialog, and any other style starts a new
		// request. mStyleItem is switched before either path, so after a failure or cancel
		// restoreAdapterPos must put it back.
		mStyleAdapter.setOnImageClickListener((styleItem, lastSelectedPosition, currentPosition) -> {
			if (CollectionUtils.isEmpty(mStyleModelList) || styleItem == null)
				return;
			mStyleItem = styleItem;

			// 缓存过
			if (mProcessedMap.containsKey(styleItem.getId())) {

				final ResultInfo resultInfo = mProcessedMap.get(styleItem.getId());

				if (resultInfo != null) {
					// The cached result becomes the save target again and counts as unsaved, even
					// if it was saved before.
					mFinalResultBitmap = resultInfo.getResultBitmap();
					mSaveResultInfo = resultInfo;
					mIsAlreadySaved = false;
				}

				if (mFinalResultBitmap != null) {
					mIvImage.setImageBitmap(mFinalResultBitmap);
				}

				mSuccessApplyId = styleItem.getId();

				loadTemplateBitmap();

				findCategoryForTitle();

			} else {

				// The ad gate applies only to templates marked pro when the user has no license.
				if (mStyleItem != null && mStyleItem.isPro() && !ProLicenseController.getInstance(getContext()).isPro()) {
					showWatchAdDialog(true);
				} else {
					requestSwapFace(true);
				}
			}


			mStyleManger.smoothScrollToPosition(mRvStyle, new RecyclerView.State(), lastSelectedPosition);

			// Loads the template into the image cache ahead of time, so the later preview download
			// by URL can be served from it.
			Glide.with(getContext()).load(mStyleItem.getImagePath()).preload();

			if (mStyleItem != null) {
				EasyTracker.getInstance().sendEvent("CLK_ChooseResultPageTemplate",
						new EasyTracker.EventParamBuilder()
								.add("pro", mStyleItem.isPro())
								.add("label", mStyleItem.getCategoryId()).build());
			}
		});

		// Keeps the category row in step with the style row. The edge item in the scroll direction
		// picks the highlighted category: the last visible item when moving right or not moving,
		// the first visible one when moving left. For example, scrolling left with styles 8 to 12
		// visible uses the category of style 8.
		mRvStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager;

				int layoutPos = 0;
				int layoutFirstPos = 0;

				if (mRvStyle.getLayoutManager() instanceof LinearLayoutManager) {
					layoutManager = (LinearLayoutManager) mRvStyle.getLayoutManager();
					layoutFirstPos = layoutManager.findFirstVisibleItemPosition();
					layoutPos = layoutManager.findLastVisibleItemPosition();
				}

				if (dx < 0) {
					layoutPos = layoutFirstPos;
				}


				for (int i = 0; i < mCategoryModelList.size(); i++) {
					if (mCategoryModelList.get(i).getId() == mStyleModelList.get(layoutPos).getCategoryId()) {
						mRvCategory.smoothScrollToPosition(i);
						mCategoryAdapter.setCurrentPosition(i);
						break;
					}
				}
			}
		});

		mRvStyle.setAdapter(mStyleAdapter);
		mRvCategory.setAdapter(mCategoryAdapter);
	}

	public void onRequestImageFaceSwap() {

		// An empty file path skips the request entirely.
		if (!TextUtils.isEmpty(mFilePath)) {


			ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
				@Override
				public Bitmap doInBackground() {
					// Decodes the photo again at full size on every request, on a worker thread.
					mSrcBitmap = BitmapUtils.getBitmapForOriginalSize(AppContext.get(), mFilePath);
					return mSrcBitmap;
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					if (bitmap != null) {
						// Runs image analysis only on the first successful decode.
						if (!mHasAnalyzeImage) {
							mHasAnalyzeImage = true;
							doStartAnalyzeImage(bitmap, MainItemType.AI_PORTRAITS);
						}
						mStartTime = System.currentTimeMillis();

						// Once an input URL has come back, requests send it instead of a file. The
						// first request compresses the bitmap into a temp file and sends that
						// path. Both use the current style's key.
						if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
							final FaceSwapRequestParameters params = new FaceSwapRequestParameters("", mCacheOssImageUrl, mStyleItem.getFsKey());
							params.setUseCacheOssImageUrl(true);
							getPresenter().onRequestImageSwapFace(getContext(), params);
						} else {
							createLocalPath(bitmap, path -> {
								gDebug.d("onRequestImageFaceSwap: mFilePath = " + path);
								final FaceSwapRequestParameters params = new FaceSwapRequestParameters("", path, mStyleItem.getFsKey());
								getPresenter().onRequestImageSwapFace(getContext(), params);
							});

						}


					} else {

						// A failed decode closes the progress dialogs and shows a generic error
						// toast.
						gDebug.d("==> onRequestImageFaceSwap failed: bitmap is mull");
						closeProcessingDialog();
						ToastUtils.showToast(EditAIPortraitsActivity.this, getString(R.string.msg_data_error_failed));
					}
				}
			});
		}
	}

	/**
	 * 用户的操作请求
	 *
	 * @param taskId 本次操作的任务id
	 */
	public void onUserOperateRequest(String swapUrl, String swapBackUrl, String taskId) {

		// Reports the user's feedback for one task. The result URL is cut down to its bare file
		// name, and the like/dislike value is sent as a string. Nothing is sent when both names
		// are empty; otherwise only the first name goes into the list.
		final List<String> data = new ArrayList<>();

		// 处理 url String
		String swapUrlString = dealUrlString(swapUrl);
		String swapBackUrlString = dealUrlString(swapBackUrl);


		if (TextUtils.isEmpty(swapUrlString) && TextUtils.isEmpty(swapBackUrlString)) {
			return;
		}

		data.add(swapUrlString);

		getPresenter().onRequestUserOperation(getContext(), new UserOperateRequestParameters(taskId, data, String.valueOf(mIsLikeOrDislike)));

	}

	private void onRequestRating() {
		// Sends nothing until there is a result to rate.
		if (mSaveResultInfo != null) {
			onUserOperateRequest(mSaveResultInfo.getResultUrl(), null, mSaveResultInfo.getTaskId());
		}
	}


	/**
	 * 取出 url 中去掉参数后的文件名
	 */
	private String dealUrlString(String url) {

		// Example: a URL ending in /out/abc.jpg?sig=1 becomes abc.jpg. Null or empty input gives
		// an empty string. Pattern.quote is needed because split takes a regex, and ? is a
		// metacharacter there.
		String filePath = "";
		if (!TextUtils.isEmpty(url)) {
			String oldUrl = url.split(Pattern.quote("?"))[0];
			String[] tempSrcList = oldUrl.split(Pattern.quote("/"));
			if (tempSrcList.length > 0) {
				filePath = tempSrcList[tempSrcList.length - 1];
			}
		}

		return filePath;
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Checked again on every resume, since the user can buy a license on the license page and
		// come back. The crown hides for licensed users, and the free-save counter is refreshed.
		if (!ProLicenseController.getInstance(getContext()).isPro()) {
			if (mCrownView != null) {
				mCrownView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mCrownView != null) {
				mCrownView.setVisibility(View.GONE);
			}
		}
		// Shown on each resume for as long as the first-use flag stays set.
		showTutorialDialog();
		updateFreeSaveCount();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);

		// Stops the crown animation before the view is torn down.
		if (mCrownView != null && mCrownView.isAnimating()) {
			mCrownView.pauseAnimation();
			mCrownView.cancelAnimation();
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Leaves at once after a save; otherwise asks for confirmation before an unsaved result is
		// dropped.
		if (mIsAlreadySaved) {
			finish();
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		ExitConfirmDialogFragment.newInstance(MainItemType.AI_PORTRAITS).showSafely(this, "ExitConfirmDialogFragment");
	}

	private void showTutorialDialog() {
		if (ConfigHost.isFirstUseAIPortrait(this)) {
			TutorialBaseDialog dialog = TutorialBaseDialog.newInstance();
			dialog.setAICategory(TutorialBaseDialog.AICategory.AI_PORTRAIT);
			dialog.showDialog(this, "TutorialBaseDialog");
		}
	}


	@Override
	public void onGetProgress(int progress) {

	}

	@Override
	public void onResultImageSuccess(ResultInfo resultInfo) {

		// The guard runs on the calling thread. The UI work is posted to the main thread, where
		// the result replaces the image, becomes the save target and is cached under the current
		// style id. The success event is sent even when resultInfo is null.
		if (isFinishing() || isDestroyed()) {
			return;
		}

		ThreadUtils.runOnUiThread(() -> {
			closeProcessingDialog();

			if (resultInfo == null)
				return;


			// Remembered so that later styles send this URL instead of a new temp file.
			mCacheOssImageUrl = resultInfo.getInputUrl();


			Bitmap resultBitmap = resultInfo.getResultBitmap();
			mIvImage.setImageBitmap(resultBitmap);
			dealItemAndSuitPosition();

			findCategoryForTitle();
			// Without a loaded template preview the compare button is hidden. With one, the
			// compare button and the feedback area are shown.
			if (mTemplateSrcBitmap != null) {
				ivCompared.setVisibility(View.VISIBLE);
				showFeedbackView();
			} else {
				ivCompared.setVisibility(View.GONE);

			}
			mSaveResultInfo = resultInfo;

			mSuccessApplyId = mStyleItem.getId();
			mFinalResultBitmap = resultInfo.getResultBitmap();
			mIsAlreadySaved = false;
			// Cached under the style that was current when the result arrived.
			mProcessedMap.put(mStyleItem.getId(), resultInfo);

		});

		// used_time is the number of whole seconds since the request began, passed through
		// PCUtils.timeDistributionNumber.
		EasyTracker.getInstance().sendEvent("ACT_SuccessSwapFace",
				new EasyTracker.EventParamBuilder()
						.add("used_time", PCUtils.timeDistributionNumber( (System.currentTimeMillis() - mStartTime)/1000  ) )
						.build());
	}

	@Override
	public void onResultImageFailed(int errorCode, String failReason) {
		// The code that maps to AIFunctionUseLimitDialog opens that dialog and returns before
		// restoreAdapterPos, so the new selection stays. Any other code shows an error dialog
		// whose button finishes the screen, and the style selection moves back to the last
		// success.
		ThreadUtils.runOnUiThread(() -> {

			closeProcessingDialog();

			if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
				AIFunctionUseLimitDialog.newInstance().showDialog(this, AIFunctionUseLimitDialog.class.getSimpleName());
				return;
			}

			RequestErrorDialog dialog = RequestErrorDialog.newInstance();
			int resId = getResId(errorCode);
			dialog.setOnClickerListener(this::finish);
			dialog.setErrorMessage(getString(resId));
			if (!dialog.isAdded()) {
				dialog.showDialog(EditAIPortraitsActivity.this, DIALOG_REQUEST_ERROR);

			}

			restoreAdapterPos();

		});

		EasyTracker.getInstance().sendEvent("ACT_FailToSwapFace",
				new EasyTracker.EventParamBuilder()
						.add("used_time", PCUtils.timeDistributionNumber( (System.currentTimeMillis() - mStartTime) / 1000))
						.add("reason", failReason)
						.build());
	}

	@Override
	public void onResultImageCanceled() {

	}

	/**
	 * Maps known error codes to their tip strings. Any code that matches none of them falls back
	 * to the generic data error message.
	 */
	private static int getResId(int errorCode) {
		int resId = R.string.msg_data_error_failed;

		if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
			resId = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
		} else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
			resId = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
		} else if (errorCode == com.welvelix.photoeditor.common.network.data.RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
			resId = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
		} else if (errorCode == com.welvelix.photoeditor.common.network.data.RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
			resId = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
		} else if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
			resId = RequestErrorCode.ERROR_CODE_429002.getErrorCodeTip();
		}

		return resId;
	}

	/**
	 * 处理item 以及 适配位置
	 */
	private void dealItemAndSuitPosition() {


		// Marks the current style as selected and scrolls the style row so the style is second
		// from the left where possible. Index 0 or 1 scrolls to the start, and index 5 puts item 4
		// first. The category row then gets the same treatment for the style's category.
		if (mStyleItem == null || CollectionUtils.isEmpty(mStyleModelList)) {
			return;
		}

		for (int i = 0; i < mStyleModelList.size(); i++) {
			if (mStyleModelList.get(i).getId() != mStyleItem.getId()) {
				continue;
			}
			mStyleModelList.get(i).setSelected(true);
			mStyleAdapter.setCurrentPosition(i);

			if (i <= 1) {
				mStyleManger.scrollToPositionWithOffset(0, 0);
			} else {
				mStyleManger.scrollToPositionWithOffset((i - 1), 0);
			}
			mStyleAdapter.setData(mStyleModelList);

			break;
		}

		// 同步顶部分类的选中位置
		for (int i = 0; i < mCategoryModelList.size(); i++) {
			// Every matching category is handled, because this loop has no break.
			if (mCategoryModelList.get(i).getId() == mStyleItem.getCategoryId()) {
				mCategoryAdapter.setCurrentPosition(i);
				if (i <= 1) {
					mCategoryManger.scrollToPositionWithOffset(0, 0);
				} else {
					mCategoryManger.scrollToPositionWithOffset((i - 1), 0);
				}
			}
		}

	}

	/**
	 * Dismisses whichever progress dialog is tracked, by its tag, and clears its field, so a
	 * second call does nothing.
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
	 * Moves the adapter selection and mStyleItem back to the style whose result is on screen,
	 * scrolling to one item before it, or to 0. If no style has that id, nothing changes.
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
	 * The gate for pro templates. Watching starts the request at once. Because requestSwapFace has
	 * already set isShownFirstProgressStyle whenever a style is set, a user without a license then
	 * gets a ready rewarded ad. If no rewarded ad is ready, an interstitial may be tried, but only
	 * while the common progress dialog is showing. Canceling restores the earlier selection only
	 * for a later style pick.
	 */
	private void showWatchAdDialog(boolean isUseOther) {
		WatchAdDialog dialog = WatchAdDialog.newInstance();
		dialog.showSafely(this, DIALOG_WATCH_AD);
		dialog.setListener(new WatchAdDialog.OnDialogListener() {
			@Override
			public void onWatchAdClick() {
				AdsInterstitialHelper.enterScene(isUseOther ? "I_GenerateFaceSwapUseMore" : "I_GenerateFaceswap");
				requestSwapFace(isUseOther);
				if (isShownFirstProgressStyle && !ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {

					if (Ads.getInstance().isRewardedAdReady()) {
						mHasShowProcessingAds = true;
						gDebug.d("==> reward video ads has loaded");
						mAdLoadReason = IMAGE_PROCESSING;

						showWatchRewarded(mAdLoadReason);
					} else if (!mHasShowProcessingAds && !mHasShownInterstitialAd) {
						if (mProgressFragment != null && mProgressFragment.getDialog() != null && mProgressFragment.getDialog().isShowing()){
							shownInterstitialAdIfNeeded(isUseOther);
						}
					}
				}
			}

			@Override
			public void onUpgradeProClick() {
				showProLicensePage(getContext(), "ai_portraits");
			}

			@Override
			public void onCancel() {
				// Only a pick after the first result has an earlier selection to go back to.
				if (isUseOther) {
					restoreAdapterPos();
				}
			}
		});
	}

	/**
	 * Sets the title to the name of the current style's category. initView hides the title view,
	 * so this changes only its text.
	 */
	private void findCategoryForTitle() {
		if (mStyleItem == null || CollectionUtils.isEmpty(mCategoryModelList)) {
			return;
		}

		for (CategoryItem categoryItem : mCategoryModelList) {
			if (categoryItem.getId() == mStyleItem.getCategoryId()) {
				mTvTitle.setText(categoryItem.getName());
				break;
			}
		}


	}


	// region this is fragment for show progress

	private void showProcessDialogFragment(boolean isUseOther) {
		// Each request starts with no processing ad recorded, so the tick and watch-ad checks may
		// show one again.
		mHasShowProcessingAds = false;
		mHasShownInterstitialAd = false;

		// Only the first request that has a style gets the progress-bar dialog; every later one
		// uses the common dialog. If mStyleItem is null on the first call, no dialog is shown and
		// the flag stays false.
		if (isShownFirstProgressStyle){
			showProgressFragment();
		}else {
			// 初次处理使用进度条样式，之后使用通用进度弹框

			if (mStyleItem != null) {
				AdsInterstitialHelper.enterScene(isUseOther ? "I_GenerateFaceSwapUseMore" : "I_GenerateFaceswap");

				isShownFirstProgressStyle = true;
				mEditProcessingFragment = EditAIPortraitsProcessingFragment.newInstance(this,
						mFilePath, mStyleItem.isPro(), isUseOther);

				mEditProcessingFragment.setOnProcessImageListener(mOnProcessImageListener);
				mEditProcessingFragment.showSafely(this, FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
			}
		}

	}

	/**
	 * Only onTick acts: each countdown tick of the first-request dialog gives the ad logic a
	 * chance to run. The other callbacks are left empty here.
	 */
	private final OnProcessImageListener mOnProcessImageListener = new OnProcessImageListener() {
		/**
		 * 更新结果 页面的广告 倒计时
		 *
		 * @param mIsUserOther 是否使用其他加载广告
		 */
		@Override
		public void onTick(boolean mIsUserOther, boolean isUseOther) {
			tryShowProcessingRewardAd(mIsUserOther, isUseOther);
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, String assetsPath) {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onCloseDialogAndPage() {

		}
	};

	// endregion

	private void clickSaveBtn() {

		// Drops a second save within 500 ms; taps at 1000 ms and 1300 ms save only once.
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}

		lastClickTime = System.currentTimeMillis();

		// Saving to storage and uploading the image for analysis start together from the same
		// result bitmap.
		startSaveResultBitmap(mFinalResultBitmap);
		doStartUploadSaveImage(mFinalResultBitmap, MainItemType.AI_PORTRAITS);

		if (mStyleItem != null) {
			EasyTracker.getInstance().sendEvent("CLK_SaveSwapFaceResult",
					new EasyTracker.EventParamBuilder()
							.add("pro", mStyleItem.isPro())
							.add("label", mStyleItem.getCategoryId()).build());
		}

	}

	/**
	 * Both callbacks do nothing once the activity is finishing. On failure the progress
	 * dialogs are closed and a toast is shown; the listener is never called.
	 */
	protected void createLocalPath(Bitmap resultBitmap, SaveBitmapListener listener) {
		// Compresses the bitmap into a temp file for the AI request and hands its path to the
		// listener, which is the request step in onRequestImageFaceSwap.
		ImageCompressionUtils.createTempFileUsedByAIFeature(resultBitmap,
				new CompressionBitmapListener() {
					@Override
					public void compressImageFailed() {
						if (isFinishing() || isDestroyed()) {
							return;
						}
						if (mProgressFragment != null && mProgressFragment.isAdded()) {
							mProgressFragment.dismissAllowingStateLoss();
						}
						closeProcessingDialog();
						ToastUtils.showToast(EditAIPortraitsActivity.this, getString(R.string.msg_data_error_failed));
					}

					@Override
					public void compressImageCompleted(String filePath) {
						if (isFinishing() || isDestroyed()) {
							return;
						}
						if (listener != null) {
							listener.onSaveComplete(filePath);
						}
					}
				});
	}

	/**
	 * 尝试展示请求广告视频的回调
	 *
	 * @param mIsUserOther 是否使用其他加载广告
	 * @param isUseOther
	 */
	private void tryShowProcessingRewardAd(boolean mIsUserOther, boolean isUseOther) {
		// Runs only for users without a license. With mIsUserOther false and a rewarded ad ready,
		// the ad is shown after the progress bar animation starts. With mIsUserOther true,
		// checkInterstitialAd decides and gets isUseOther for the placement. With mIsUserOther
		// false and no ad ready, nothing happens on this tick.
		if (!ProLicenseController.getInstance(this).isPro()) {

			if (Ads.getInstance().isRewardedAdReady() && !mIsUserOther) {
				mHasShowProcessingAds = true;
				gDebug.d("==> reward video ads has loaded");

				if (mEditProcessingFragment != null) {
					mEditProcessingFragment.showProgressBarAnimation();
				}
				mAdLoadReason = IMAGE_PROCESSING;

				showWatchRewarded(mAdLoadReason);
				return;
			}

			if (mIsUserOther) {
				checkInterstitialAd(isUseOther);
			}
		}
	}

	protected void checkInterstitialAd(boolean isUserOther) {
		// An interstitial is tried only if no processing ad has been shown for this request and
		// the first-request dialog is on screen.
		if (!ProLicenseController.getInstance(this).isPro() && !mHasShowProcessingAds && !mHasShownInterstitialAd) {
			if (mEditProcessingFragment != null && mEditProcessingFragment.getDialog() != null && mEditProcessingFragment.getDialog().isShowing()) {
				// 显示插屏广告
				shownInterstitialAdIfNeeded(isUserOther);
			}
		}
	}

	private void shownInterstitialAdIfNeeded(boolean isUserOther) {

		String interstitialAdPosition;
		// The placement depends on whether this is a later style pick.
		if (isUserOther) {
			interstitialAdPosition = "I_GenerateFaceSwapUseMore";
		} else {
			interstitialAdPosition = "I_GenerateFaceswap";
		}

		// When an ad is shown, both flags are set so no second processing ad follows in this
		// request, and the progress bar animation starts once the ad appears. With debug enabled
		// in the config, a toast reports that no ad was available.
		if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, interstitialAdPosition)) {
			gDebug.d("==> interstitial ads has loaded");
			mHasShowProcessingAds = true;
			mHasShownInterstitialAd = true;
			AdsInterstitialHelper.showAds(this, interstitialAdPosition, new AdsInterstitialHelper.InterstitialAdsCallback() {
				@Override
				public void onAdShowed() {
					if (mEditProcessingFragment != null) {
						mEditProcessingFragment.showProgressBarAnimation();
					}
					gDebug.d("==> interstitial ads shown");
				}

				@Override
				public void onAdClosed(boolean success) {
					gDebug.d("==> interstitial ads closed isShowSuccess:" + success);
				}
			});
		} else {
			gDebug.d("==> interstitial ads loaded failed");
			if (ConfigHost.isDebugEnabled(this)) {
				Toast.makeText(this, getString(R.string.msg_ads_load_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected String getRewardedVideoPresenterStr() {
		// Chooses the rewarded placement by mAdLoadReason: processing uses the generate placement,
		// and any other reason uses the save placement.
		if (mAdLoadReason.equalsIgnoreCase(IMAGE_PROCESSING)) {
			return "R_GenerateFaceswap";
		}
		return "R_GenerateFaceswapSave";
	}

	@Override
	protected void onRewardedAdClosedAndRewarded() {

	}

	@Override
	protected void onRewardedAdFailed() {
		// Loads a new rewarded ad 1 second after a failure, and onRewardedSuccess does the same
		// after a success, so one can be ready for the next request.
		new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
	}

	@Override
	protected void onRewardedSuccess() {
		new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
	}

	private void setImmerseStyle() {

		// Black status and navigation bars, with default system UI flags, for the dark edit
		// screen.
		getWindow().setStatusBarColor(Color.BLACK);
		getWindow().setNavigationBarColor(Color.BLACK);

		View decor = getWindow().getDecorView();
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

	}

	private void startSaveResultBitmap(Bitmap srcBitmap) {
		// A null or recycled bitmap does nothing and shows no save page.
		if (srcBitmap == null || srcBitmap.isRecycled()) {
			return;
		}

		final BitmapSaveAsyncTask saveAsyncTask = new BitmapSaveAsyncTask(srcBitmap);
		saveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {

			// The save page stays in its progress state for at least this many milliseconds.
			private static final long MINIMUM_DISPLAY_TIME = 4000;
			private long mProgressFragmentShowTime;

			@Override
			public void onStart() {

				mProgressFragmentShowTime = System.currentTimeMillis();
				// The save page is added here, on the main thread, when the task starts, and its
				// success callback is showSaveSuccessResult.
				mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance(true, StartType.AI_PORTRAIT);
				mPhotoSaveProgressFragment.setSavePhotoBitmap(srcBitmap);
				mPhotoSaveProgressFragment.setSavePhotoCallback(EditAIPortraitsActivity.this::showSaveSuccessResult);
				FragmentHelper.addFragment(EditAIPortraitsActivity.this, R.id.fcv_edit_face_show_container,
						mPhotoSaveProgressFragment, "PhotoSaveResultFragment");
			}

			@Override
			public void onComplete(String fileSavePath) {
				// The media scan makes the new file visible to gallery apps.
				MediaScannerConnectionUtils.refresh(AppContext.get(), new File(fileSavePath));

				long deltaTime = System.currentTimeMillis() - mProgressFragmentShowTime;
				// Example: if saving took 1500 ms, the done state is posted 2500 ms later. If it
				// took 5000 ms, it is set at once.
				if (deltaTime >= MINIMUM_DISPLAY_TIME) {
					dismissProgressFragment(fileSavePath);
				} else {
					new Handler().postDelayed(() -> dismissProgressFragment(fileSavePath),
							(int) (MINIMUM_DISPLAY_TIME - deltaTime));
				}

				mProgressFragmentShowTime = 0;
				mProgressContainer.setVisibility(View.GONE);
			}

			private void dismissProgressFragment(String fileSavePath) {
				// showSaveSuccessResult returns early until mFileSavePath is set here.
				mFileSavePath = fileSavePath;
				mIsAlreadySaved = true;
				if (mPhotoSaveProgressFragment != null) {
					mPhotoSaveProgressFragment.setFileSaveState(true);
				}
			}
		});
		AsyncTaskHighPriority.executeParallel(saveAsyncTask);
	}

	private void showSaveSuccessResult() {

		// Runs when the save page reports success. 200 ms later it finishes any portrait list or
		// preview screens still open, then fills the page with the saved file and the exit
		// callbacks.
		if (TextUtils.isEmpty(mFileSavePath)) return;

		new Handler().postDelayed(() -> {
			List<Activity> activityList = ActivityUtils.getActivityList();

			if (CollectionUtils.isEmpty(activityList)) {
				return;
			}

			for (Activity activity : activityList) {
				if (activity instanceof AIPortraitsListActivity
						|| activity instanceof AIPortraitsPreActivity) {

					activity.finish();
				}
			}

		},200);

		// Enters the save ad scene before the result page can offer the save interstitial.
		AdsInterstitialHelper.enterScene("I_SaveFaceSwap");
		if (mPhotoSaveProgressFragment != null) {
			mPhotoSaveProgressFragment.updateResultResource(mFileSavePath,
					MainItemType.AI_PORTRAITS,
					mTaskResultFragmentCallback,
					false, 0, "",mFinalResultBitmap);
		}

	}

	/**
	 * Exit paths from the save result page: back closes the page, done goes home, and more-fun
	 * opens another tool. Users without a license may see the save interstitial first, and the
	 * navigation then waits until the ad closes.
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
						public void onAdShowed() {}

						@Override
						public void onAdClosed(boolean isShowSuccess) {

							UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
						}
					});
				} else {
					UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");

				}
			}

			// Puts back the edit screen's status bar look. This runs right away, even while an ad
			// is still showing.
			BarUtils.setStatusBarLightMode(EditAIPortraitsActivity.this, false);
			BarUtils.setStatusBarColor(EditAIPortraitsActivity.this, getResources().getColor(R.color.color_edit_bg), true);
		}

		@Override
		public void onTaskResultDoneExit() {

			gDebug.d("onTaskResultDoneExit ===> ");
			if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
				finishAndGoBackHome();
			} else {

				if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
					AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", isShowSuccess -> finishAndGoBackHome());

				} else {
					finishAndGoBackHome();
				}
			}

		}

		@Override
		public void onTaskResultMoreFun(SaveResultMoreFunType moreFunType) {

			if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
				finishAndShowOtherFun(moreFunType);
			} else {
				mAdSceneTracker.onTriggerAds("I_SaveFaceSwap");

				// More-fun skips the ad if an interstitial was already shown on this screen,
				// including one shown during processing in the current request.
				if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
					AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {
						@Override
						public void onAdShowed() {
							mAdSceneTracker.onShowAdsSuccess("I_SaveFaceSwap");
						}

						@Override
						public void onAdClosed(boolean isShowSuccess) {
							finishAndShowOtherFun(moreFunType);
						}
					});

					mHasShownInterstitialAd = true;
				} else {
					mAdSceneTracker.onNotShowAds("I_SaveFaceSwap", mHasShownInterstitialAd);
					finishAndShowOtherFun(moreFunType);
				}
			}
		}
	};


	/**
	 * Finishes this screen, posts PhotoSelectFinishEvent to its subscribers, then starts the
	 * chosen tool. A type with no case only finishes.
	 */
	private void finishAndShowOtherFun(SaveResultMoreFunType moreFunType) {
		finish();

		EventBus.getDefault().post(new PhotoSelectFinishEvent());

		switch (moreFunType) {
			case EDIT:
				FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL);
				break;
			case LAYOUT:
				FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
				break;
			case TEMPLATE:
				PosterCenterActivity.start(this, false);
				break;
			case REMOVE:
				FunctionController.getInstance().startAIRemove(this);
				break;
			case CUTOUT:
				FunctionController.getInstance().startCut(this);
				break;
			case ENHANCE:
				FunctionController.getInstance().startAIEnhance(this);
				break;
			default:
				break;
		}

	}

	private void finishAndGoBackHome() {

		finish();
		// Opens the home screen in a new task and passes the from_result_page extra to it.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from_result_page", true);
		startActivity(intent);
	}

	private void updateFreeSaveCount() {
		// Licensed users see no counter. Others see how many free saves remain.
		if (ProLicenseController.getInstance(this).isPro()) {
			if (mTvFreeCountText != null) {
				mTvFreeCountText.setVisibility(View.GONE);
			}
		} else {
			long freeUseCount = getFreeUseCount();
			updateFreeSaveBtnView(freeUseCount);
		}
	}

	private long getFreeUseCount() {
		// Remaining free saves are the remote limit minus the saves already used, clamped at 0. A
		// limit of 3 with 5 used shows 0; with 1 used it shows 2.
		long freeSaveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(this, MainItemType.AI_PORTRAITS);
		long freeSaveLimitTimes = MainRemoteConfigHelper.getFreeSaveLimitTimes();
		gDebug.d("==> freeSaveTimes:" + freeSaveTimes + ", freeSaveLimitTimes:" + freeSaveLimitTimes);
		long availableTimes = freeSaveLimitTimes - freeSaveTimes;
		if (availableTimes >= 0) {
			return availableTimes;
		} else {
			return 0;
		}
	}

	private void updateFreeSaveBtnView(long freeUseCount) {
		if (mTvFreeCountText == null) {
			return;
		}

		mTvFreeCountText.setVisibility(View.VISIBLE);
		long availableTimes = Math.max(freeUseCount, 0);
		mTvFreeCountText.setText(String.valueOf(availableTimes));
	}

	/**
	 * 展示保存次数超限的弹框
	 */
	private void showAIFeatureSaveLimitDialog() {

		// The limit dialog offers three ways on: upgrade, a free save that refreshes the counter
		// and then saves, or a rewarded ad that saves when it ends.
		final MainItemType mainItemType = MainItemType.AI_PORTRAITS;
		AIFeatureSaveLimitDialog dialog = AIFeatureSaveLimitDialog.newInstance(true);
		dialog.setBitmap(mainItemType, true, mSrcBitmap, mFinalResultBitmap);
		dialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
			@Override
			public void onProBtnClick() {
				showProLicensePage(getContext(), mainItemType.getItemTypeName());
			}

			@Override
			public void onFreeSaveBtnClick() {
				updateFreeSaveCount();
				// 免费保存即为保存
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
	 * 展示激励广告
	 */
	public void showRewardIntersAds(MainItemType mainItemType) {
		// Does nothing when no rewarded ad is ready. Closing the ad and failing to show it both
		// count as a watch and then save.
		if (Ads.getInstance().isRewardedAdReady()) {
			Ads.getInstance().showRewardedAd(this, "R_ApplyEffect",
					new Ads.ShowRewardedAdCallback() {
						@Override
						public void onAdClosed() {
							updateWatchRewardLockTimesAndSavePhoto(mainItemType);
						}
						@Override
						public void onAdFailedToShow() {
							updateWatchRewardLockTimesAndSavePhoto(mainItemType);
						}
					});
		}
	}

	private void updateWatchRewardLockTimesAndSavePhoto(MainItemType mainItemType) {
		// Adds one to the stored rewarded-ad count for this feature, then saves 300 ms later.
		SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(this, mainItemType,
				SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(this, mainItemType) + 1);

		new Handler().postDelayed(() -> {
			doStartApplyOrSave();
		}, 300);
	}

	protected void doStartApplyOrSave() {
		// Saves, then reports the result with the current like/dislike value.
		clickSaveBtn();
		if (mSaveResultInfo != null) {
			onUserOperateRequest(mSaveResultInfo.getResultUrl(), null, mSaveResultInfo.getTaskId());
		}
	}


	protected void applyOrSave() {
		// Licensed users save directly. Users without a license save directly only when
		// Objects.equals reports the source and result bitmaps equal; otherwise the save-limit
		// dialog decides.
		if (ProLicenseController.getInstance(this).isPro()) {
			doStartApplyOrSave();
		} else {
			if (Objects.equals(mSrcBitmap, mFinalResultBitmap)) {
				doStartApplyOrSave();
			} else {
				showAIFeatureSaveLimitDialog();
			}
		}
	}

	private void showProLicensePage(Context context, String criticalPackName) {
		ShowProLicenseUpgradeUtils.openProLicensePage(context, criticalPackName, true);
	}


	/**
	 * The common progress dialog used for requests after the first. Canceling it aborts the
	 * presenter's request and closes the dialog. It then moves both the adapter's selection and
	 * mStyleItem back to the last shown result and reloads that style's preview.
	 */
	private void showProgressFragment() {
		EditImagePresenter editImagePresenter = null;
		Presenter presenter = getPresenter();
		if (presenter instanceof EditImagePresenter) {
			editImagePresenter = (EditImagePresenter) presenter;
		}

		mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_ai_portraits, R.string.tv_effect_function_progressing);
		EditImagePresenter finalEditImagePresenter = editImagePresenter;

		mProgressFragment.setOnProgressingListener(() -> {

			if (finalEditImagePresenter != null)
				finalEditImagePresenter.cancelRequest();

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
		ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());
		if (!licenseController.isPro()) {
			return;
		}

		dismissDialogFragmentSafely("AIFeatureSaveLimitDialog");
	}

	private Context getContext() {
		return this;
	}

}
