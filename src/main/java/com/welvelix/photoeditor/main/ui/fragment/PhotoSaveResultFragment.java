/*
 * Shows the screen that follows saving an edited photo. It starts with a timed progress stage
 * showing the photo preview and, for non-Pro users, a native ad. It then moves to a result stage
 * with share, edit, new-project, recommendation and watermark controls and a bottom banner. A
 * java.util.Timer advances a progress value on a background thread and posts UI updates through a
 * main-looper handler. That stage ends only once setFileSaveState(true) has been called and the
 * value reaches 100; then the host is told. Hosts pass bitmaps, the file path and callbacks
 * through setters or updateResultResource, and an EventBus subscription-success event hides ads
 * and jumps straight to the result stage.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionManager;

import com.velvotra.core.NativeAdViewIds;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.BannerAdHelper;
import com.welvelix.photoeditor.ads.NativeAdHelper;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.OobeTrackHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.configs.ResultRecommendFeatureTypes;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.ui.activity.ImagePreviewActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.WebPromotionActivity;
import com.welvelix.photoeditor.main.ui.adapter.PhotoSaveResultAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ResultRecommendFunctionAdapter;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.PhotoSaveResultShareDialog;
import com.welvelix.photoeditor.main.ui.dialog.SavingLoadFragment;
import com.welvelix.photoeditor.main.ui.widget.ControllableNestedScrollView;
import com.welvelix.photoeditor.main.ui.widget.ProgressFrameLayout;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoSaveResultFragment extends BaseDialogFragment<FragmentActivity> {
    /**
     * Argument and saved-state keys; KEY_FILE_PATH also names the extra handed to
     * ImagePreviewActivity, and KEY_FROM_RESULT_PAGE marks the intent that reopens the main
     * activity.
     */
    public static final String KEY_FILE_PATH = "file_path";
    public static final String KEY_FROM_TYPE = "from_type";
    public static final String KEY_FROM_RESULT_PAGE = "from_result_page";
    public static final String KEY_HAS_WATERMARK = "has_watermark";
    public static final String KEY_POSTER_COUNT = "poster_count";
    public static final String KEY_POSTER_GUID = "poster_guid";
    private static final ThLog gDebug = ThLog.fromClass(PhotoSaveResultFragment.class);
    private static final String EXTRA_PAGE_STATE = "page_state";
    private static final String EXTRA_IS_FROM_SINGLE_FUNCTION = "is_from_single_function";
    private static final String EXTRA_IS_FROM_START_TYPE = "from_start_type";
    /**
     * Horizontal margin constant; the method bodies pass their own dp values to the decorations
     * and adapters instead of reading it.
     */
    private static final int LEFT_AND_RIGHT_MARGIN = 12;
    private AppCompatImageView mPhotoSaveResultIcon;
    private AppCompatTextView mPhotoSaveResultText;
    private AppCompatImageView mPhotoSaveResultAdsIcon;
    private ConstraintLayout clStateContainer;
    private AppCompatTextView tvProgress;
    private AppCompatImageView ivPhoto;
    /**
     * mResultBitmap is the rendered result, possibly watermarked; mResultWithoutWaterMark, when
     * set, is preferred by getSavedOrShownBitmap for display, preview and gallery saving.
     */
    private Bitmap mResultBitmap;
    private Bitmap mResultWithoutWaterMark;
    /**
     * Bitmap handed in by setSavePhotoBitmap; startProgressTimer inspects it for real transparency
     * to choose the tick period, so it must be set before the view is created to have an effect.
     */
    private Bitmap mShowResultBitmap;
    private String mFilePath;
    private String mPostersGuid;
    private MainItemType mainItemType = MainItemType.LAYOUT;
    private TaskResultFragmentCallback mTaskResultFragmentCallback;
    private AppType mAppType;
    private boolean mToastShowed;
    /**
     * Work deferred until the next onResume, when the view hierarchy exists; it is cleared after
     * running so it fires once.
     */
    private Runnable mPendingAction;
    private SavingLoadFragment mSavingLoadFragment;
    private ControllableNestedScrollView nsvContainer;
    @Nullable
    private ViewGroup vAdParentContainer;
    @Nullable
    private ViewGroup vAdContainer;
    private FrameLayout mAdContainer;
    private ProgressFrameLayout pflProgress;
    /**
     * Native ad for the progress stage; switchSaveStateUI destroys it when leaving
     * PROGRESS_NORMAL.
     */
    private final NativeAdHelper mNativeAdHelper = NativeAdHelper.newInstance(this);
    private Timer mProgressTimer = null;
    /**
     * Progress value written on the Timer thread and read in posted UI code; it rises by 0.1 per
     * tick, and the displayed value is clamped to 100.
     */
    private float mProgress = 0;
    /**
     * Set by the host through setFileSaveState; until true, progress stalls at 99 and the progress
     * stage cannot finish.
     */
    private boolean isFileSaved = false;
    private final InternalHandler mHandler = new InternalHandler();
    /**
     * Current stage; starts at PROGRESS_NORMAL, is persisted in onSaveInstanceState and is changed
     * only by switchSaveStateUI or restored state.
     */
    private PageState mPageState = PageState.PROGRESS_NORMAL;
    private SavePhotoCallback mSavePhotoCallback = null;
    /**
     * True while another page covers this one (set in onPause and when the Pro page is opened);
     * timer ticks do nothing and completion is not checked until onResume clears it.
     */
    private boolean isShownOtherPage = false;
    /**
     * Guards checkSavePhotoTaskIsCompleted so the completion callback is posted at most once.
     */
    private boolean isCompleteProgressTask = false;
    private boolean hasWatermark;
    private View mRemoveWaterMarkContainer;
    private boolean mIsAdShown;
    private ViewGroup vBottomBannerAdCardContainer;
    private ViewGroup vBottomBannerAdContainer;
    /**
     * Created lazily by loadBottomBanner; being non-null stops the banner from loading a second
     * time.
     */
    private BannerAdHelper mBannerAdHelper = null;

    /**
     * Start type from the arguments; when null, createNew falls back to the one held by
     * FunctionController.
     */
    private StartType mStartType = null;

    public PhotoSaveResultFragment() {
    }

    public static PhotoSaveResultFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores only the single-function flag; file path, type and callback must then come later
     * through updateResultResource or the setters.
     */
    public static PhotoSaveResultFragment newInstance(boolean isFromSingleFunction) {
        PhotoSaveResultFragment fragment = new PhotoSaveResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_FROM_SINGLE_FUNCTION, isFromSingleFunction);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The start type travels as its String.valueOf text and is turned back into the enum by
     * StartType.valueOf in onCreateView, so the text must match a constant name.
     */
    public static PhotoSaveResultFragment newInstance(boolean isFromSingleFunction, StartType startType) {
        PhotoSaveResultFragment fragment = new PhotoSaveResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_FROM_SINGLE_FUNCTION, isFromSingleFunction);
        bundle.putString(EXTRA_IS_FROM_START_TYPE, String.valueOf(startType));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback is kept in a field rather than the arguments, so after recreation it must be
     * supplied again through setTaskResultFragmentCallback or updateResultResource. The fragment
     * is made non-cancelable so the dialog cannot be dismissed by touching outside.
     */
    public static PhotoSaveResultFragment newInstance(String filePath, MainItemType mainItemTypes
            , TaskResultFragmentCallback callback, boolean hasWaterMark, int videoCount, String videoGuid) {
        PhotoSaveResultFragment fragment = new PhotoSaveResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE_PATH, filePath);
        bundle.putSerializable(KEY_FROM_TYPE, mainItemTypes);
        bundle.putBoolean(KEY_HAS_WATERMARK, hasWaterMark);
        bundle.putInt(KEY_POSTER_COUNT, videoCount);
        bundle.putString(KEY_POSTER_GUID, videoGuid);
        fragment.setArguments(bundle);
        fragment.mTaskResultFragmentCallback = callback;
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Updates the persisted save counters each time the fragment is created: marks the first-save
     * flag once, marks a last save, and increments the save count that showHintWhenInResult later
     * compares against 1 and 5.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ConfigHost.getPhotoSaveSuccessFirstTime(getActivity())) {
            ConfigHost.setPhotoSaveSuccessFirstTime(getActivity(), true);
        }
        ConfigHost.setPhotoSaveSuccessLastTime(getActivity(), true);
        ConfigHost.setPhotoSaveSuccessCount(getActivity(), ConfigHost.getPhotoSaveSuccessCount(getActivity()) + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = View.inflate(getContext(), R.layout.fragment_photo_save_result, null);
        view.setElevation(2);
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString(EXTRA_PAGE_STATE, PageState.PROGRESS_NORMAL.name());
            mFilePath = savedInstanceState.getString(KEY_FILE_PATH);
            mainItemType = (MainItemType) savedInstanceState.getSerializable(KEY_FROM_TYPE);
            hasWatermark = savedInstanceState.getBoolean(KEY_HAS_WATERMARK);
            mPostersGuid = savedInstanceState.getString(KEY_POSTER_GUID);
            // A missing or empty state name is skipped, because PageState.valueOf would throw on
            // it.
            if (state != null && !state.isEmpty()) {
                mPageState = PageState.valueOf(state);
                switchSaveStateUI(mPageState);
            }
        }

        Bundle arguments = getArguments();
        if (null == arguments) {
            return view;
        }
        String startTypeStr = arguments.getString(EXTRA_IS_FROM_START_TYPE);
        if (startTypeStr != null && !TextUtils.isEmpty(startTypeStr)) {
            mStartType = StartType.valueOf(startTypeStr);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        mAppType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        nsvContainer = view.findViewById(R.id.nsv_photo_save_result);
        clStateContainer = view.findViewById(R.id.cl_photo_save_container);
        vAdParentContainer = clStateContainer.findViewById(R.id.fl_save_photo_progress_ad_container);
        vAdContainer = clStateContainer.findViewById(R.id.ll_ad_container);
        pflProgress = clStateContainer.findViewById(R.id.pfl_save_photo_progress);
        tvProgress = clStateContainer.findViewById(R.id.tv_save_photo_progress);
        ivPhoto = clStateContainer.findViewById(R.id.iv_preview);

        initView(view);
        initData();
        // On the second install day, a one-time flag records that the user saved something; once
        // set, it is not written again.
        if (getActivity() != null && PCUtils.getInstallDaysNumber(getActivity()) == 2 && !ConfigHost.getIsSaveResourceTheNextDay(getActivity())) {
            ConfigHost.setIsSaveResourceTheNextDay(getActivity(), true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PAGE_STATE, mPageState.name());
        outState.putString(KEY_FILE_PATH, mFilePath);
        outState.putSerializable(KEY_FROM_TYPE, mainItemType);
        outState.putBoolean(KEY_HAS_WATERMARK, hasWatermark);
        outState.putString(KEY_POSTER_GUID, mPostersGuid);
    }

    /**
     * Clears and hides the bottom banner, removes this fragment through the parent
     * FragmentManager, and then tells the callback so the host can leave the result.
     */
    private void hideBottomNativeAdsAndDismissFragment() {
        if (vBottomBannerAdContainer != null) {
            vBottomBannerAdContainer.removeAllViews();
            vBottomBannerAdContainer.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.beginTransaction().remove(PhotoSaveResultFragment.this).commit();
        if (mTaskResultFragmentCallback != null) {
            mTaskResultFragmentCallback.onTaskResultBackExit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPendingAction != null) {
            mPendingAction.run();
            mPendingAction = null;
        }

        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // Handles only the ACTION_UP of the back key, so each press is processed once. In
            // either progress state the key is consumed, so the user cannot leave mid-save. In
            // RESULT it closes the page through hideBottomNativeAdsAndDismissFragment.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    gDebug.d("==> dismiss photo save dialog mPageState = " + mPageState);
                    if (mPageState != PageState.PROGRESS_NORMAL && mPageState != PageState.PROGRESS_PRO) {
                        if (PageState.RESULT == mPageState) {
                            hideBottomNativeAdsAndDismissFragment();
                            return true;
                        }
                    } else {
                        gDebug.d("==> progress ");
                        return true;
                    }
                    return false;
                }
                return false;
            });
        }


        // For Pro users, CollagePro treats the current result as watermark-free and hides the
        // remove-watermark control, while other app types show the video entry with an ads icon;
        // in both cases the bottom banner card is hidden.
        if (ProLicenseController.getInstance(getActivity()).isPro()) {
            if (mAppType != AppType.CollagePro) {
                mPhotoSaveResultIcon.setImageResource(R.drawable.ic_vector_video);
                mPhotoSaveResultText.setText(getString(R.string.create_video));
                mPhotoSaveResultAdsIcon.setVisibility(View.VISIBLE);
            } else {
                // Copies mResultBitmap into the no-watermark slot so getSavedOrShownBitmap, the
                // preview and the gallery save all use it from now on.
                mResultWithoutWaterMark = mResultBitmap;
                Bitmap resultBitmap = getSavedOrShownBitmap();
                if (resultBitmap != null && !resultBitmap.isRecycled() && ivPhoto != null) {
                    ivPhoto.setImageBitmap(resultBitmap);
                }
                if (mRemoveWaterMarkContainer != null) {
                    mRemoveWaterMarkContainer.setVisibility(View.GONE);
                }
            }
            if (vBottomBannerAdCardContainer != null) {
                vBottomBannerAdCardContainer.setVisibility(View.GONE);
            }
        }
        // Coming back from a covering page: clears the pause flag and checks completion at once.
        // This is needed because the timer may already have been cancelled, or may have skipped
        // ticks while the flag was set.
        if (isShownOtherPage) {
            isShownOtherPage = false;
            checkSavePhotoTaskIsCompleted(getActivity());
        }
    }

    /**
     * Marks the current result as free of watermark: it reuses mResultBitmap as the shown bitmap,
     * refreshes the preview and hides the remove-watermark control.
     */
    public void removeWaterMarkSuccessful() {
        mResultWithoutWaterMark = mResultBitmap;
        Bitmap resultBitmap = getSavedOrShownBitmap();
        if (resultBitmap != null && !resultBitmap.isRecycled() && ivPhoto != null) {
            ivPhoto.setImageBitmap(resultBitmap);
        }
        if (mRemoveWaterMarkContainer != null) {
            mRemoveWaterMarkContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShownOtherPage = true;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        mResultBitmap = resultBitmap;
    }

    public void setResultWithoutWaterMark(Bitmap resultWithoutWaterMark) {
        mResultWithoutWaterMark = resultWithoutWaterMark;
    }

    @Override
    public void onDestroyView() {
        gDebug.d("==> onDestroyView");
        EventBus.getDefault().unregister(this);
        cancelProgressTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Wires every control in the state container and picks the first stage from the Pro status.
     * mPhotoSaveResultIcon and its siblings are assigned here, before onResume reads them.
     */
    private void initView(View view) {
        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        vBottomBannerAdCardContainer = view.findViewById(R.id.view_ad_bottom_container);
        vBottomBannerAdContainer = view.findViewById(R.id.ads_photo_save_result_bottom_card_container);

        if (clStateContainer != null) {
            ImageView ivBack = clStateContainer.findViewById(R.id.iv_save_pic_back);
            View ivHome = clStateContainer.findViewById(R.id.iv_photo_save_result_home);

            // Back arrow: closes the result the same way the back key does in RESULT, and reports
            // the click with the current function name.
            ivBack.setOnClickListener(v -> {
                gDebug.d("==> dismiss photo save dialog");
                hideBottomNativeAdsAndDismissFragment();
                EasyTracker.getInstance().sendEvent("click_result_page_back", null);
                EasyTracker.getInstance().sendEvent("CLK_SavePageBackToEdit",
                        new EasyTracker.EventParamBuilder()
                                .add("function", mainItemType.getItemTypeName())
                                .build());
            });
            ivHome.setOnClickListener(v -> {
                transferMainActivity();
            });
            AppCompatImageView ivShare = clStateContainer.findViewById(R.id.iv_photo_save_result_share);
            ivShare.setOnClickListener(v -> {
                PhotoSaveResultShareDialog photoSaveResultShareDialog = PhotoSaveResultShareDialog.newInstance(mFilePath);
                photoSaveResultShareDialog.showSafely(getActivity(), "PhotoSaveResultShareDialog");
            });

            // The preview prefers the in-memory result and falls back to loading mFilePath through
            // Glide at high priority when no usable bitmap is present.
            if (ivPhoto != null) {
                if (mResultBitmap != null && !mResultBitmap.isRecycled()) {
                    ivPhoto.setImageBitmap(mResultBitmap);
                } else if (!TextUtils.isEmpty(mFilePath)) {
                    GlideApp.with(AppContext.get()).load(mFilePath).priority(Priority.HIGH).into(ivPhoto);
                }

                // Preview taps count only in RESULT. The bitmap is placed in BitmapCacheManager
                // before ImagePreviewActivity starts, and the shared element name lets the photo
                // animate into the preview. The file path must be non-null for the preview to
                // open.
                ivPhoto.setOnClickListener(v -> {
                    if (PageState.RESULT != mPageState) {
                        return;
                    }

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (mFilePath != null) {
                            Bitmap resultBitmap = getSavedOrShownBitmap();
                            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                BitmapCacheManager.getInstance().setLoadBitmap(resultBitmap);
                            }
                            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity,
                                    ivPhoto, activity.getString(R.string.shared_element_name_save_result));
                            Intent intent = new Intent(activity, ImagePreviewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(KEY_FILE_PATH, mFilePath);
                            activity.startActivity(intent, activityOptions.toBundle());
                        }
                    }
                    EasyTracker.getInstance().sendEvent("preview_saved_photo", null);
                    EasyTracker.getInstance().sendEvent("CLK_SavePageViewLarger",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", mainItemType.getItemTypeName())
                                    .build());
                });
            }
            updateProStatus(view);
            LottieAnimationView lottieResultSaveFeedback = view.findViewById(R.id.lottie_result_save_feedback);
            lottieResultSaveFeedback.setAnimation(R.raw.lottie_feedback);
            lottieResultSaveFeedback.setOnClickListener(v -> {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) {
                    gDebug.e("activity == null");
                    return;
                }
                String fromWhere = "ResultPage";
                EasyTracker.getInstance().sendEvent("ACT_ClickMailFeedback",
                        Collections.singletonMap("source", fromWhere));
                FeedbackHelper.openFeedbackPage(fragmentActivity, fromWhere);
            });
            mPhotoSaveResultIcon = clStateContainer.findViewById(R.id.iv_photo_save_result_video_icon);
            mPhotoSaveResultText = clStateContainer.findViewById(R.id.tv_photo_save_result_video_name);
            mPhotoSaveResultAdsIcon = clStateContainer.findViewById(R.id.iv_ads_icon);
            initTopBtn();
            initMoreFun();
            initRecommendFunctions(view);
            final Context context = getContext();
            // The Pro upsell strip and the progress ad area show only for non-Pro users.
            ViewGroup llSaveProgressPro = clStateContainer.findViewById(R.id.ll_save_photo_progress_pro);
            if (context != null && ProLicenseController.getInstance(context).isPro()) {
                llSaveProgressPro.setVisibility(View.GONE);
                if (vAdParentContainer != null) {
                    vAdParentContainer.setVisibility(View.GONE);
                }
            } else {
                llSaveProgressPro.setVisibility(View.VISIBLE);
                if (vAdParentContainer != null) {
                    vAdParentContainer.setVisibility(View.VISIBLE);
                }
            }
            // Opening the Pro page sets isShownOtherPage so the progress timer pauses until
            // onResume.
            llSaveProgressPro.setOnClickListener(v -> {
                if (context != null) {
                    final String fromWhere = "save_page_progress";
                    ShowProLicenseUpgradeUtils.openProLicensePage(context, fromWhere, true);
                    isShownOtherPage = true;
                }
            });

            // With a null context the stage stays PROGRESS_NORMAL. For non-Pro users the state
            // already equals PROGRESS_NORMAL, so switchSaveStateUI returns without reapplying the
            // layout; Pro users switch to PROGRESS_PRO.
            if (context != null) {
                PageState pageState = ProLicenseController.getInstance(context).isPro() ? PageState.PROGRESS_PRO : PageState.PROGRESS_NORMAL;
                switchSaveStateUI(pageState);
            }
        }
    }

    /**
     * Sets up the top action buttons: new and edit are shown and the video entry is hidden.
     * CollagePro uses the watermark edit row instead of the normal one, and the remove-watermark
     * control is hidden when the result has no watermark.
     */
    private void initTopBtn() {
        if (clStateContainer == null) {
            return;
        }
        RelativeLayout newContainer = clStateContainer.findViewById(R.id.tl_photo_save_result_new_container);
        RelativeLayout editContainer = clStateContainer.findViewById(R.id.rl_photo_edit_container);
        View videoContainer = clStateContainer.findViewById(R.id.cl_photo_save_result_video_container);

        newContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);

        newContainer.setOnClickListener(v -> {
            createNew();
            EasyTracker.getInstance().sendEvent("CLK_SavePageEdit",
                    new EasyTracker.EventParamBuilder()
                            .add("function", mainItemType.getItemTypeName())
                            .build());
        });

        // For results from the EDIT function, the callback returns to the editor that is already
        // open; for other functions a fresh editor is started and this activity finished.
        editContainer.setOnClickListener(v -> {
            if (mainItemType == MainItemType.EDIT) {
                if (mTaskResultFragmentCallback != null) {
                    mTaskResultFragmentCallback.onTaskResultBackExit();
                }
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FunctionController.getInstance().startEdit(activity);
                    dismissActivity();
                }
            }
            EasyTracker.getInstance().sendEvent("CLK_SavePageEdit",
                    new EasyTracker.EventParamBuilder()
                            .add("function", mainItemType.getItemTypeName())
                            .build());
        });

        videoContainer.setOnClickListener(v -> {
            boolean isPro = ProLicenseController.getInstance(getActivity()).isPro();
            if (isPro) {
                EasyTracker.getInstance().sendEvent("tap_entry_mixvideo", null);
            } else {
                final String fromWhere = "save_page_remove_ads";
                ShowProLicenseUpgradeUtils.openProLicensePage(getActivity(), fromWhere, true);
            }
        });
        ViewGroup normalEditContainer = clStateContainer.findViewById(R.id.ll_normal_edit_container);
        ViewGroup waterMarkEditContainer = clStateContainer.findViewById(R.id.ll_watermark_edit_container);
        mRemoveWaterMarkContainer = clStateContainer.findViewById(R.id.tl_photo_remove_watermark_container);
        View saveGalleryContainer = clStateContainer.findViewById(R.id.rl_photo_save_gallery_container);
        View tvAdsIcon = clStateContainer.findViewById(R.id.tv_ads_icon);
        if (tvAdsIcon != null) {
            // The small ads badge on the remove-watermark control follows the same remote flag
            // that decides whether removal goes through a rewarded ad.
            boolean isNeedShowAdsIcon = MainRemoteConfigHelper.getRemoveWatermarkIsSupportRewardAds();
            if (isNeedShowAdsIcon) {
                tvAdsIcon.setVisibility(View.VISIBLE);
            } else {
                tvAdsIcon.setVisibility(View.GONE);
            }
        }
        if (mAppType == AppType.CollagePro) {
            normalEditContainer.setVisibility(View.GONE);
            waterMarkEditContainer.setVisibility(View.VISIBLE);
            if (!hasWatermark) {
                mRemoveWaterMarkContainer.setVisibility(View.GONE);
            }
        } else {
            normalEditContainer.setVisibility(View.VISIBLE);
            waterMarkEditContainer.setVisibility(View.GONE);
        }
        // Remove watermark: when the remote flag allows rewarded ads, the host must be an
        // EditToolBarBaseActivity. The resource type is set before the reward video is requested
        // so the reward can be matched to this action. Otherwise the Pro upgrade page opens.
        mRemoveWaterMarkContainer.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                boolean isShowRewardAd = MainRemoteConfigHelper.getRemoveWatermarkIsSupportRewardAds();
                if (isShowRewardAd) {
                    if (activity instanceof EditToolBarBaseActivity) {
                        EditToolBarBaseActivity editToolBarActivity = (EditToolBarBaseActivity) activity;
                        editToolBarActivity.mRewardedResourceType = RewardedResourceType.REMOVE_WATERMARK_RESULT;
                        editToolBarActivity.onViewRewardVideoButtonClicked("remove_watermark_result", null);
                    }
                } else {
                    final String fromWhere = "save_page_remove_watermark";
                    ShowProLicenseUpgradeUtils.openProLicensePage(activity, fromWhere, true);
                }
            }
        });

        // Saves the preferred bitmap again through BitmapSaveAsyncTask on a parallel executor.
        // onStart shows the saving dialog, and onComplete replaces mFilePath with the new file,
        // dismisses the dialog and shows the once-only toast. With a null or recycled bitmap
        // nothing happens.
        saveGalleryContainer.setOnClickListener(v -> {
            Bitmap resultBitmap = getSavedOrShownBitmap();
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(resultBitmap);
                bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
                    @Override
                    public void onStart() {
                        PhotoSaveResultFragment.this.showSavingDialog();
                    }

                    @Override
                    public void onComplete(String filePath) {
                        mFilePath = filePath;
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            if (mSavingLoadFragment != null) {
                                mSavingLoadFragment.dismissSafely(activity);
                            }
                        }
                        showToast();
                    }
                });
                AsyncTaskHighPriority.executeParallel(bitmapSaveAsyncTask);
            }
        });
    }

    /**
     * Returns the watermark-free bitmap when one is set, otherwise mResultBitmap; the result may
     * be null.
     */
    private Bitmap getSavedOrShownBitmap() {
        Bitmap resultBitmap = mResultWithoutWaterMark;
        if (resultBitmap == null) {
            resultBitmap = mResultBitmap;
        }
        return resultBitmap;
    }

    /**
     * Keeps a reference to the dialog so the save listener's onComplete can dismiss it later.
     */
    private void showSavingDialog() {
        mSavingLoadFragment = SavingLoadFragment.newInstance();
        mSavingLoadFragment.showSafely(PhotoSaveResultFragment.this, "SavingLoadFragment");
    }

    /**
     * Fills the horizontal strip with every more-function type. A click is forwarded to the
     * callback, and nothing happens there when no callback is set; the click is still tracked.
     */
    private void initMoreFun() {
        if (clStateContainer == null) {
            return;
        }
        RecyclerView moreFunTypeContainer = clStateContainer.findViewById(R.id.recycler_view_more_fun_type);
        moreFunTypeContainer.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        moreFunTypeContainer.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(4f)));
        PhotoSaveResultAdapter saveResultAdapter = new PhotoSaveResultAdapter(Utils.dpToPx(12f));
        saveResultAdapter.setMoreFunTypeList(getSaveResultList());
        saveResultAdapter.setOnMoreFunTypeItemClickListener((saveResultMoreFunType, position) -> {
            if (mTaskResultFragmentCallback != null) {
                mTaskResultFragmentCallback.onTaskResultMoreFun(saveResultMoreFunType);
            }
            EasyTracker.getInstance().sendEvent("CLK_ResultPageMoreFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("function", saveResultMoreFunType.toString())
                            .build());
        });
        moreFunTypeContainer.setAdapter(saveResultAdapter);
    }

    /**
     * Builds the vertical recommendation list from the fixed default order; each click goes to
     * startRecommendFunction.
     */
    private void initRecommendFunctions(View rootView) {
        RecyclerView rvRecommendFun = rootView.findViewById(R.id.rv_recommend_fun);
        rvRecommendFun.setVisibility(View.VISIBLE);
        rvRecommendFun.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ResultRecommendFunctionAdapter resultRecommendFunctionAdapter = new ResultRecommendFunctionAdapter();
        resultRecommendFunctionAdapter.setRecommendFunTypeList(getResultRecommendFeatureTypesListByDefaultConfig());
        resultRecommendFunctionAdapter.setOnRecommendFunClickListener(this::startRecommendFunction);
        rvRecommendFun.setAdapter(resultRecommendFunctionAdapter);
    }

    /**
     * Posts PhotoSelectFinishEvent and tracks the click before opening the chosen feature. Every
     * case except ONLINE_EDITOR also finishes the current activity, so the user does not come back
     * to this result. ONLINE_EDITOR opens the web page on top.
     */
    private void startRecommendFunction(ResultRecommendFeatureTypes resultRecommendFeatureTypes) {
        FragmentActivity activity = getActivity();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        EasyTracker.getInstance().sendEvent("CLK_ResultPageRecomFunction",
                new EasyTracker.EventParamBuilder()
                        .add("function", resultRecommendFeatureTypes.name())
                        .build());
        if (activity != null) {
            switch (resultRecommendFeatureTypes) {
                case REMOVE:
                    FunctionController.getInstance().startAIRemove(activity);
                    dismissActivity();
                    break;
                case COLLAGE:
                    FunctionController.getInstance().startLayout(activity, StoreUseType.NONE, null);
                    dismissActivity();
                    break;
                case ENHANCER:
                    FunctionController.getInstance().startAIEnhance(activity);
                    dismissActivity();
                    break;
                case TEMPLATE:
                    PosterCenterActivity.start(activity, false);
                    dismissActivity();
                    break;
                case CUTOUT:
                    FunctionController.getInstance().startCut(activity);
                    dismissActivity();
                    break;
                case ONLINE_EDITOR:
                    EasyTracker.getInstance().sendEvent("CLK_RecommendWeb", null);
                    Intent intent = new Intent(activity, WebPromotionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 关闭当前Activity
     */
    public void dismissActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Five entries in display order: remove, enhancer, collage, cutout, template. ONLINE_EDITOR is
     * handled by startRecommendFunction but is not part of this list.
     */
    private List<ResultRecommendFeatureTypes> getResultRecommendFeatureTypesListByDefaultConfig() {
        List<ResultRecommendFeatureTypes> list = new ArrayList<>();
        list.add(ResultRecommendFeatureTypes.REMOVE);
        list.add(ResultRecommendFeatureTypes.ENHANCER);
        list.add(ResultRecommendFeatureTypes.COLLAGE);
        list.add(ResultRecommendFeatureTypes.CUTOUT);
        list.add(ResultRecommendFeatureTypes.TEMPLATE);
        return list;
    }

    /**
     * Returns every SaveResultMoreFunType constant in declaration order, in a new list.
     */
    private List<SaveResultMoreFunType> getSaveResultList() {
        return new ArrayList<>(Arrays.asList(SaveResultMoreFunType.values()));
    }

    /**
     * Starts a new project of the same kind as the one just saved. The kind is chosen by the start
     * type from the arguments or, failing that, from FunctionController; any unlisted type opens
     * the plain editor. Poster cases dismiss this dialog first, and the banner and count poster
     * flows reuse the current PosterItem without finishing the activity.
     */
    private void createNew() {
        FragmentActivity activity = getActivity();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        if (activity != null) {
            EasyTracker.getInstance().sendEvent("click_edit_more", null);

            if (null == mStartType) {
                mStartType = FunctionController.getInstance().getStartType();
            }
            switch (mStartType) {
                case POSTER_TEMPLATE_NORMAL:
                    dismissAllowingStateLoss();
                    dismissActivity();
                    PosterCenterActivity.start(getActivity(), false);
                    break;
                case POSTER_TEMPLATE_BANNER:
                case POSTER_COUNT: {
                    dismissAllowingStateLoss();
                    PosterItem posterItem = PosterController.getInstance().getPosterItem();
                    PosterCenter.startPosterWithPhotos(getActivity(), posterItem, false, GlideEngine.getInstance());
                }
                break;
                case SPLICING:
                    FunctionController.getInstance().startSplicing(activity);
                    dismissActivity();
                    break;
                case LAYOUT:
                    FunctionController.getInstance().startLayout(activity, StoreUseType.NONE, null);
                    dismissActivity();
                    break;
                case CUT:
                case STICKER_CUT:
                    FunctionController.getInstance().startCut(activity);
                    dismissActivity();
                    break;
                case REMOVE:
                    FunctionController.getInstance().startAIRemove(activity);
                    dismissActivity();
                    break;
                case ENHANCE:
                    FunctionController.getInstance().startAIEnhance(activity);
                    dismissActivity();
                    break;
                case AI_HAIR_STYLE:
                    FunctionController.getInstance().startAIHairStyle(activity);
                    dismissActivity();
                    break;
                case AI_HAIR_COLOR:
                    FunctionController.getInstance().startAIHairColor(activity);
                    dismissActivity();
                    break;
                case SCRAPBOOK:
                    FunctionController.getInstance().startScrapbook(activity, PhotoSelectStartSource.NORMAL);
                    dismissActivity();
                    break;
                case AI_PORTRAIT:
                    // The AI portrait entry depends on an optional module listener; when it is
                    // absent, nothing opens but the activity still finishes.
                    final AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
                    if (appModuleMoreAIFeatureListener != null) {
                        appModuleMoreAIFeatureListener.showAIPortraitsActivity(activity);
                    }
                    dismissActivity();
                    break;
                default:
                    FunctionController.getInstance().startEdit(activity);
                    dismissActivity();
                    break;
            }
        }
    }

    /**
     * Prefers the callback's done exit. Without a callback, it starts the configured main activity
     * class in a new task and flags that it came from the result page.
     */
    private void transferMainActivity() {
        EasyTracker.getInstance().sendEvent("click_result_page_done", null);
        EasyTracker.getInstance().sendEvent("CLK_SavePageBackHome",
                new EasyTracker.EventParamBuilder()
                        .add("function", mainItemType.getItemTypeName())
                        .build());
        if (mTaskResultFragmentCallback != null) {
            mTaskResultFragmentCallback.onTaskResultDoneExit();
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Class mainActivityClass = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass;
                Intent intent = new Intent();
                intent.setClass(activity, mainActivityClass);
                intent.putExtra(KEY_FROM_RESULT_PAGE, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The Pro container is always hidden here, whatever the license state. Its click handler still
     * opens the Pro page with source "save_page" if the view is shown elsewhere.
     */
    private void updateProStatus(@Nullable View rootView) {
        if (rootView == null) {
            return;
        }

        View viewProContainer = rootView.findViewById(R.id.view_pro_container);
        viewProContainer.setVisibility(View.GONE);

        viewProContainer.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final String fromWhere = "save_page";
                ShowProLicenseUpgradeUtils.openProLicensePage(activity, fromWhere, true);
            }
        });
    }

    /**
     * Shows the saved toast at most once for this fragment, so reaching RESULT and a later gallery
     * save together produce a single toast.
     */
    public void showToast() {
        if (!mToastShowed) {
            mToastShowed = true;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.photo_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread after a subscription succeeds: refreshes the Pro container, hides
     * the bottom ad card and moves straight to RESULT. switchSaveStateUI then destroys the
     * progress native ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        updateProStatus(getView());
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }
        switchSaveStateUI(PageState.RESULT);
    }

    /**
     * Host hooks: a more-function choice, the done/home exit, and the back exit used by the back
     * arrow, the back key and the EDIT return.
     */
    public interface TaskResultFragmentCallback {
        void onTaskResultMoreFun(SaveResultMoreFunType saveResultMoreFunType);

        void onTaskResultDoneExit();

        void onTaskResultBackExit();
    }

    /**
     * Null or recycled bitmaps are ignored. The bitmap is kept for the transparency check, and
     * putting it on screen is deferred to the next onResume, because ivPhoto may not exist yet.
     */
    public void setSavePhotoBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        mShowResultBitmap = bitmap;
        mPendingAction = () -> {
            if (ivPhoto == null) {
                return;
            }
            ivPhoto.setImageBitmap(bitmap);
        };
    }

    public void setHasWatermark(boolean hasWatermark) {
        this.hasWatermark = hasWatermark;
    }

    /**
     * The host reports whether the output file is written. A true value also records onboarding
     * completion. Completion is checked straight away: with progress already at 100 or more the
     * stage ends now; otherwise the timer finishes it once progress passes 100.
     */
    public void setFileSaveState(boolean isFileSaved) {
        gDebug.d("setFileSaveState " + isFileSaved);
        this.isFileSaved = isFileSaved;
        FragmentActivity activity = getActivity();
        if (isFileSaved && activity != null) {
            OobeTrackHelper.trackOobeDoneIfNeeded(activity);
        }
        checkSavePhotoTaskIsCompleted(getActivity());
    }

    /**
     * Replaces all result data at once, shows the new bitmap, and forces RESULT, which also stops
     * the timer path from mattering. Splicing results hide the remove-watermark control. Any
     * loading dialog tagged "LoadingAdsProgressDialogFragment" in the activity is dismissed.
     */
    public void updateResultResource(String filePath, MainItemType mainItemType, TaskResultFragmentCallback callback, boolean hasWaterMark, int videoCount, String videoGuid, Bitmap resultBitmap) {
        gDebug.d("updateResultResource: filePath=" + filePath + ", mainItemType=" + mainItemType + ", hasWatermark=" + hasWaterMark
                + ", posterCount=" + videoCount + ", posterGuid=" + videoGuid + ", resultBitmap=" + (resultBitmap != null));
        mFilePath = filePath;
        this.mainItemType = mainItemType;
        hasWatermark = hasWaterMark;
        mPostersGuid = videoGuid;
        mTaskResultFragmentCallback = callback;
        setResultBitmap(resultBitmap);
        Bitmap savedOrShownBitmap = getSavedOrShownBitmap();
        if (savedOrShownBitmap != null && !savedOrShownBitmap.isRecycled() && ivPhoto != null) {
            ivPhoto.setImageBitmap(savedOrShownBitmap);
        }
        switchSaveStateUI(PageState.RESULT);
        if (mainItemType == MainItemType.SPLICING) {
            // mRemoveWaterMarkContainer is assigned in initTopBtn, so this call must come after
            // the view is created.
            mRemoveWaterMarkContainer.setVisibility(View.GONE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingAdsProgressDialogFragment");
            if (fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissSafely(activity);
            }
        }
    }


    public void setSavePhotoCallback(SavePhotoCallback savePhotoCallback) {
        mSavePhotoCallback = savePhotoCallback;
    }

    /**
     * Only the progress stages start the timer; the native ad loads only for PROGRESS_NORMAL,
     * because Pro users see no ads.
     */
    private void initData() {
        if (PageState.RESULT != mPageState) {
            if (PageState.PROGRESS_NORMAL == mPageState) {
                showBottomNativeAd();
            }
            startProgressTimer();
        }
    }

    /**
     * Stores the new state before checking the context and container, so the state changes even
     * when the UI cannot. It returns early when the state is unchanged. The change is animated by
     * starting a delayed transition and applying one of three ConstraintSets cloned from their
     * layouts.
     */
    private void switchSaveStateUI(PageState pageState) {
        gDebug.d("switchSaveStateUI current state: " + mPageState + " -> " + pageState.name());
        if (mPageState == pageState) {
            return;
        }
        mPageState = pageState;
        final Context context = getContext();
        if (context == null) {
            return;
        }

        if (clStateContainer == null) {
            return;
        }

        final CardView cvImage = clStateContainer.findViewById(R.id.cv_image);

        TransitionManager.beginDelayedTransition(clStateContainer,
                TransitionInflater.from(context).inflateTransition(R.transition.shared_save_photo_result));

        final ConstraintSet constraintSetProgressNormal = new ConstraintSet();
        final ConstraintSet constraintSetProgressPro = new ConstraintSet();
        final ConstraintSet constraintSetResult = new ConstraintSet();

        constraintSetProgressNormal.clone(context, R.layout.layout_photo_save_progress_normal);
        constraintSetProgressPro.clone(context, R.layout.layout_photo_save_progress_pro);
        constraintSetResult.clone(context, R.layout.layout_photo_save_result);

        switch (mPageState) {
            case PROGRESS_NORMAL:
                if (nsvContainer != null) {
                    nsvContainer.setCanScroll(false);
                }
                cvImage.setRadius(Utils.dpToPx(0));
                cvImage.setCardElevation(Utils.dpToPx(0));
                if (ivPhoto != null) {
                    int padding = Utils.dpToPx(4);
                    ivPhoto.setPadding(padding, padding, padding, padding);
                }
                constraintSetProgressNormal.applyTo(clStateContainer);
                break;
            case PROGRESS_PRO:
                if (nsvContainer != null) {
                    nsvContainer.setCanScroll(false);
                }
                mNativeAdHelper.destroyAd();
                final ViewGroup.LayoutParams progressContainerLayoutParams = clStateContainer.getLayoutParams();
                // The Pro progress stage fills exactly one screen height, because the scroll view
                // is locked and there is no ad below.
                progressContainerLayoutParams.height = getResources().getDisplayMetrics().heightPixels;
                clStateContainer.setLayoutParams(progressContainerLayoutParams);
                cvImage.setRadius(Utils.dpToPx(0));
                cvImage.setCardElevation(Utils.dpToPx(0));
                if (ivPhoto != null) {
                    int padding = Utils.dpToPx(4);
                    ivPhoto.setPadding(padding, padding, padding, padding);
                }
                constraintSetProgressPro.applyTo(clStateContainer);
                break;
            case RESULT:
                if (nsvContainer != null) {
                    nsvContainer.setCanScroll(true);
                }
                mNativeAdHelper.destroyAd();
                // The result stage goes back to match_parent and unlocks scrolling so the
                // recommendation list below can be reached. It then rounds and lifts the photo
                // card, loads the banner and evaluates the rating or reward prompt.
                clStateContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                constraintSetResult.applyTo(clStateContainer);
                // CollagePro skips the automatic toast here; the gallery save path still shows it.
                if (mAppType != AppType.CollagePro) {
                    showToast();
                }
                cvImage.setRadius(Utils.dpToPx(8));
                cvImage.setCardBackgroundColor(Color.WHITE);
                cvImage.setCardElevation(Utils.dpToPx(5));
                if (ivPhoto != null) {
                    ivPhoto.setPadding(0, 0, 0, 0);
                }
                loadBottomBanner();
                showHintWhenInResult();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the progress-stage native ad into the ad containers. It bails out when the activity is
     * gone or either container is missing, and supplies the view ids and placeholder layout for
     * placement "N_SaveProcessDialogCard".
     */
    private void showBottomNativeAd() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (vAdParentContainer == null || vAdContainer == null) {
            return;
        }

        mNativeAdHelper.loadAndShowAd(activity, "N_SaveProcessDialogCard", vAdParentContainer, vAdContainer, new NativeAdHelper.NativeAdLoadAndShowCallback() {

            @Override
            public NativeAdViewIds createNativeAdView() {
                return AppNativeAdViewIdsFactory.photoSaveProgressNativeAdView().create();
            }

            @Override
            public int getPlaceholderLayoutResId() {
                return R.layout.view_ads_native_1_placeholder;
            }

            @Override
            public boolean doActionBeforeShowAd() {
                return false;
            }

            @Override
            public boolean isShouldHideWhenShowAdFailed() {
                return false;
            }

            @Override
            public void onNoNeedToLoadAd() {

            }

        });
    }

    ////////////////////progress start////////////////////

    private void startProgressTimer() {
        // Only one timer may run; a second call would double the tick rate.
        if (mProgressTimer != null) {
            return;
        }
        // Images with real transparency get a longer period of 12 ms instead of 8 ms. At 0.1 per
        // tick, reaching 99 takes about 990 ticks, roughly 7.9 s at 8 ms or 11.9 s at 12 ms.
        boolean isRealTransparent = false;
        if (mShowResultBitmap != null && !mShowResultBitmap.isRecycled()) {
            isRealTransparent = SavePhotoUtils.hasRealAlphaGrid(mShowResultBitmap);
        }
        int looperDelay = isRealTransparent ? 12 : 8;
        gDebug.d("==> looperDelay:" + looperDelay + ",isRealTransparent:" + isRealTransparent);
        mProgressTimer = new Timer();
        // Runs on the Timer's own thread after a 5 ms delay, at a fixed period. UI work is
        // therefore posted to mHandler, and the posted block checks isAdded because the fragment
        // may have been detached in between.
        mProgressTimer.schedule(new TimerTask() {
            public void run() {
                if (isShownOtherPage) {
                    return;
                }
                FragmentActivity activity = getActivity();
                // A finishing or destroyed activity stops the timer for good instead of just
                // skipping a tick.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    cancelProgressTimer();
                    return;
                }

                // 任务处理完成
                if (checkSavePhotoTaskIsCompleted(activity)) {
                    return;
                }

                // Before the save is confirmed, progress climbs only while below 99. After
                // confirmation it keeps rising, so from 99 it needs about ten more ticks to reach
                // 100, and the next tick completes.
                if (isFileSaved) {
                    mProgress += 0.1f;
                } else if (mProgress < 99) {
                    mProgress += 0.1f;
                }

                mHandler.post(() -> {
                    if (!PhotoSaveResultFragment.this.isAdded() || PhotoSaveResultFragment.this.getActivity() == null) {
                        return;
                    }
                    if (pflProgress != null) {
                        pflProgress.setProgress(mProgress);
                    }
                    if (tvProgress != null) {
                        // Truncates for display and clamps, because the float keeps growing
                        // slightly past 100 before completion is detected.
                        int currentProgress = (int) mProgress;
                        if (currentProgress > 100) {
                            currentProgress = 100;
                        }
                        tvProgress.setText(getString(R.string.fill_progress, currentProgress));
                    }
                });
            }
        }, 5, looperDelay);
    }

    private void cancelProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
    }

    /**
     * Completion needs all of: an activity, no covering page, a confirmed save, progress of at
     * least 100, and no earlier completion. Callers may be the timer thread or the main thread, so
     * the host notification is posted to the main looper.
     */
    private boolean checkSavePhotoTaskIsCompleted(FragmentActivity activity) {
        if (activity != null && !isShownOtherPage && (isFileSaved && (mProgress >= 100) && !isCompleteProgressTask)) {
            isCompleteProgressTask = true;
            cancelProgressTimer();
            mHandler.post(() -> {
                // An EditToolBarActivity host is driven directly; other hosts rely on
                // SavePhotoCallback, and nothing is notified when it is unset.
                if (activity instanceof EditToolBarActivity) {
                    ((EditToolBarActivity) activity).clickProgressDoneButton();
                } else {
                    if (mSavePhotoCallback != null) {
                        mSavePhotoCallback.onCompleteSavePhoto();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Only for EditToolBarActivity hosts. On the 1st save, or the 5th save after exactly two rate
     * prompts, it offers the rating dialog if allowed, and otherwise may arm the result-page
     * rewarded offer. Other counts may only arm the offer, and they reset the counters when enough
     * time has passed.
     */
    private void showHintWhenInResult() {
        FragmentActivity activity = getActivity();
        if (activity instanceof EditToolBarActivity) {
            EditToolBarActivity editToolBarActivity = (EditToolBarActivity) activity;
            if (ConfigHost.getPhotoSaveSuccessCount(activity) == 1 || (ConfigHost.getPhotoSaveSuccessCount(activity) == 5 && ConfigHost.getRateShowCount(activity) == 2)) {
                if (PCUtils.shouldShowRateDialog(activity)) {
                    AppRateUtil.startRate(getHostActivity(), AppRateDialogFragment.SourceType.SetRate);
                } else if (MainRemoteConfigHelper.isShouldShowResultPageAd() && !mIsAdShown && PCUtils.shouldShowResultPageRewardedAd(activity)
                        && !ProLicenseController.getInstance(activity).isPro()) {
                    // Arming the offer records the time, limits it to once per fragment through
                    // mIsAdShown, and sets the activity's rewarded type so a later reward is
                    // credited to the result page.
                    ConfigHost.setResultPageRewardedAdShowTime(activity, System.currentTimeMillis());
                    mIsAdShown = true;
                    EasyTracker.getInstance().sendEvent("show_gift_normal_save", null);
                    editToolBarActivity.mRewardedResourceType = RewardedResourceType.REWARDED_RESULT_PAGE;
                }
            } else {
                if (MainRemoteConfigHelper.isShouldShowResultPageAd() && !mIsAdShown && PCUtils.shouldShowResultPageRewardedAd(activity)
                        && !ProLicenseController.getInstance(activity).isPro()) {
                    ConfigHost.setResultPageRewardedAdShowTime(activity, System.currentTimeMillis());
                    mIsAdShown = true;
                    EasyTracker.getInstance().sendEvent("show_gift_normal_save", null);
                    editToolBarActivity.mRewardedResourceType = RewardedResourceType.REWARDED_RESULT_PAGE;
                }
                // Reset the rate counters once two days have passed since the last rate prompt
                if (System.currentTimeMillis() - ConfigHost.getRateShowTime(activity) >= 172800000L
                        && ConfigHost.getPhotoSaveSuccessFirstTime(activity)) {
                    // Resetting the save count to 0 means the next save, counted in onCreate,
                    // makes the count 1 again and re-enters the rating branch.
                    ConfigHost.setRateShowTime(activity, System.currentTimeMillis());
                    ConfigHost.setPhotoSaveSuccessCount(activity, 0);
                    ConfigHost.setRateShowCount(activity, 0);
                    ConfigHost.setPhotoSaveSuccessFirstTime(activity, false);
                }
            }
        }
    }

    /**
     * Loads the bottom banner once, tied to the view lifecycle. The collapsible placement and
     * style follow the same remote flag, and a second remote flag can stop the ad from showing.
     */
    private void loadBottomBanner() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (vBottomBannerAdCardContainer == null || vBottomBannerAdContainer == null) {
            return;
        }
        if (mBannerAdHelper != null) {
            return;
        }
        mBannerAdHelper = BannerAdHelper.newInstance(getViewLifecycleOwner());
        String placementId = MainRemoteConfigHelper.isPhotoSaveResultBottomBannerAdCollapsible() ? "B_PhotoSaveResultPageBottomCollapsible" : "B_PhotoSaveResultPageBottom";
        mBannerAdHelper.loadAndShowAd(activity, placementId, vBottomBannerAdCardContainer, vBottomBannerAdContainer,
                MainRemoteConfigHelper.isPhotoSaveResultBottomBannerAdCollapsible(), new BannerAdHelper.BannerAdLoadAndShowCallback() {
                    @Override
                    public boolean isShouldShowAdWithExternalCustomCheck() {
                        return MainRemoteConfigHelper.isPhotoSaveResultBottomBannerAdEnabled();
                    }

                    @Override
                    public int getPlaceholderLayoutResId() {
                        return R.layout.view_edit_banner_placeholder;
                    }

                    @Override
                    public void onNoNeedToLoadAd() {
                    }
                });
    }

    /**
     * Handler bound to the main looper, so runnables posted from the Timer thread run on the UI
     * thread.
     */
    private static final class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }
    }

    public void setTaskResultFragmentCallback(TaskResultFragmentCallback taskResultFragmentCallback) {
        mTaskResultFragmentCallback = taskResultFragmentCallback;
    }

    /**
     * Completion hook for hosts that are not EditToolBarActivity, invoked on the main thread once
     * progress finishes.
     */
    public interface SavePhotoCallback {
        void onCompleteSavePhoto();
    }

    enum PageState {
        // 普通进度处理中
        PROGRESS_NORMAL,
        // Pro进度处理中
        PROGRESS_PRO,
        // 结果页
        RESULT
    }
}
