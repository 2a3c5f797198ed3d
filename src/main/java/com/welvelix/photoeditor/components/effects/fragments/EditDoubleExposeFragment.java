/*
 * Builds a double-exposure picture: the source photo is scaled to fit the screen, its subject is
 * cut out onto a white background, and a second, movable background image is blended over it on
 * the GPU with one of seven blend modes. A global layout pass triggers zoomEditRootBitmap, then
 * faceDetector and cutoutBgAndFg; the cutout callback puts the result into the GPU view and
 * selects a template. Each template click loads a background bitmap off the UI thread into a
 * DoubleExposeFloatView. Slider moves, category clicks and float-view gestures all snapshot that
 * view with getNewFloatBitmap and hand it to a reused blend filter via getGPUImageFilter.
 * Explore-function arguments make the screen pick a template and apply preset actions by itself.
 * Saving reads the filtered bitmap back and passes it to the host listener, behind pro-license and
 * interstitial-ad checks.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.DensityUtils;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.doubleexpose.adapter.DoubleExposeCategoryAdapter;
import com.welvelix.photoeditor.components.effects.doubleexpose.adapter.DoubleExposeImageAdapter;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeFilterInfo;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeImageInfo;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeModelType;
import com.welvelix.photoeditor.components.effects.doubleexpose.task.LoadDoubleExposeDataTask;
import com.welvelix.photoeditor.components.effects.doubleexpose.view.DoubleExposeFloatView;
import com.welvelix.photoeditor.explore.ExploreActionInfo;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Callers must hand over the source image with setSrcBitmap before the view is laid out, because
 * the layout callback reads mFirstBitmap to start the cutout. Results and close events reach the
 * host only through the listener set with setOnDoubleExposeClickListener; with no listener they
 * are dropped and the dialog still dismisses itself.
 */
public class EditDoubleExposeFragment extends EditEffectBaseFragment {
    private static final ThLog gDebug = ThLog.createCommonLogger("EditDoubleExposeFragment");

    /**
     * The seven blend filters are created once per fragment and reused. getGPUImageFilter
     * reconfigures one of them in place and returns it, so the GPU view always holds one of these
     * instances rather than a fresh filter.
     */
    private final GPUImageAlphaBlendFilter alphaBlendFilterFilter = new GPUImageAlphaBlendFilter();
    private final GPUImageOverlayBlendFilter overlayBlendFilter = new GPUImageOverlayBlendFilter();
    private final GPUImageDarkenBlendFilter darkenBlendFilter = new GPUImageDarkenBlendFilter();
    private final GPUImageLightenBlendFilter lightenBlendFilter = new GPUImageLightenBlendFilter();
    private final GPUImageScreenBlendFilter screenBlendFilter = new GPUImageScreenBlendFilter();
    private final GPUImageHardLightBlendFilter hardLightBlendFilter = new GPUImageHardLightBlendFilter();
    private final GPUImageSoftLightBlendFilter softLightBlendFilter = new GPUImageSoftLightBlendFilter();

    /**
     * Runs the delayed updateFilter calls and the explore auto-save on the main thread.
     * onDestroyView removes every pending callback, so none of them fire after the views are gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the filter most recently returned by getGPUImageFilter. A blend type that matches no
     * switch case leaves it unchanged, so the previous blend stays on screen.
     */
    private GPUImageFilter mGpuImageFilter = new GPUImageFilter();
    // foreground (source) bitmap
    private volatile Bitmap mFirstBitmap;
    // background bitmap
    private volatile Bitmap mSecondBitmap;
    /**
     * Filled once by getDoubleExposeList. Its order decides the order in the category strip and
     * the default blend, which is the first entry.
     */
    private List<DoubleExposeFilterInfo> mDoubleExposeFilterList = new ArrayList<>();
    /**
     * Template list delivered by LoadDoubleExposeDataTask. Position 0 is the slot that setBgPhoto
     * reuses, or inserts ahead of, for a background the user picks from the gallery.
     */
    private List<DoubleExposeImageInfo> mDoubleExposeImageList = new ArrayList<>();
    /**
     * Active blend type, set by category clicks, template clicks, setBgPhoto and explore actions.
     * A null value makes getGPUImageFilter take the alpha-blend path. startSave reads it for
     * tracking, and initDoubleExposeCategoryView sets it before any save can happen.
     */
    private DoubleExposeModelType mCurrentFilter;
    private DoubleExposeCategoryAdapter mCategoryAdapter;
    private DoubleExposeImageAdapter mDoubleExposeImageAdapter;
    /**
     * Adapter position of the selected template, which is one ahead of the list index
     * (isFormExploreFunction adds 1). So the default 1 points at list entry 0, and a template at
     * list index 2 would be adapter position 3.
     */
    private int mSelectedItemIndex = 1;
    private DoubleExposeImageInfo mCurrentItem;
    /**
     * Overlay opacity as a percentage from 0 to 100, matching the slider range. Every use
     * multiplies it by 0.01: 80 gives opacity 0.8 and an alpha-blend mix of 0.8. It is replaced by
     * the template's filter alpha whenever a template is loaded.
     */
    private int mProgress = 80;

    /**
     * When true, the save container replaces the next arrow, close and back open a confirmation
     * dialog, and saving passes the result straight to the host without ad gating.
     */
    private static final String KEY_SHOW_SAVE_BTN = "key_is_save";
    private boolean mShowSaveBtn = false;
    private static final String KEY_DOUBLE_EXPLORE_FUNCTION = "doubleExploreFunction";
    /**
     * Set from isFormExploreFunction once the cutout finishes. It is cleared before the auto-save
     * is scheduled so that later template loads cannot schedule another one.
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * Defaults to true, so a launch without explore data never schedules the three-second
     * auto-save.
     */
    private boolean mIsLastExploreFunction = true;

    /**
     * Makes autoExploreFilter apply its actions a single time. Later template loads call
     * finishExploreFunction instead.
     */
    private boolean mAutoExploreUpdateFilter = false;

    private FrameLayout mEditRootView;
    private ConstraintLayout mClContainer;
    private View mBottomAdsPlaceHolder;
    private ImageView ivPreviewView;
    private GPUImageView mGpuImageView;
    private RecyclerView rvDoubleExposeShow;
    private RecyclerView rvCategoryView;
    private LinearLayout mLLAdjustContainer;
    private SeekBarView tickSeekBar;
    private OnDoubleExposeClickListener onDoubleExposeClickListener;
    private AIFunctionUsedViewModel mViewModel;
    private DoubleExposeFloatView mFloatImageView;
    private RelativeLayout mRlTipContainer;
    private ObjectAnimator tipAnimation;
    private CommonProgressFragment mProgressFragment;

    protected FrameLayout mBottomAdsContainer;
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    private LottieAnimationView mProgressBar;

    /**
     * Plain launch with no explore data, so onViewCreated shows the progress dialog while the
     * cutout runs.
     */
    public static EditDoubleExposeFragment newInstance(boolean isSave) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_SAVE_BTN, isSave);

        EditDoubleExposeFragment pipCollageFragment = new EditDoubleExposeFragment();
        pipCollageFragment.setArguments(bundle);
        return pipCollageFragment;
    }

    /**
     * Explore launch: the function info travels as a parcelable argument, and onViewCreated skips
     * the progress dialog for it.
     */
    public static EditDoubleExposeFragment newInstance(ExploreFunctionInfo exploreFunctionInfo, boolean isSave) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DOUBLE_EXPLORE_FUNCTION, exploreFunctionInfo);
        bundle.putBoolean(KEY_SHOW_SAVE_BTN, isSave);

        EditDoubleExposeFragment pipCollageFragment = new EditDoubleExposeFragment();
        pipCollageFragment.setArguments(bundle);
        return pipCollageFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        gDebug.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_edit_double_expose, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean(KEY_SHOW_SAVE_BTN, false);
        }
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gDebug.d("onViewCreated");
        Bundle bundle = getArguments();
        if (bundle != null) {
            ExploreFunctionInfo exploreFunctionInfo = bundle.getParcelable(KEY_DOUBLE_EXPLORE_FUNCTION);
            if (exploreFunctionInfo != null) {
                return;
            }
        }
        showProgressFragment();
    }

    /**
     * Order matters: the view model must exist before initView calls setAiFunctionIsUsed, and the
     * adapters created in initView must exist before initData's listener fills them. The
     * exit-recommendation entry is registered only when the screen is not in save mode.
     */
    private void init(View view) {
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        loadBottomAds(view);
        initData();
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.DOUBLE_EXPOSE);
        }
    }

    /**
     * Loads the template list on a parallel async task. The listener fills the image adapter and
     * takes its defaults from the first template.
     */
    private void initData() {
        LoadDoubleExposeDataTask loadTemplateDataTask = new LoadDoubleExposeDataTask(false);
        loadTemplateDataTask.setListener(new LoadDoubleExposeDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<DoubleExposeImageInfo> doubleExposeImageInfoList) {
                // If the view is not set up yet, the loaded list is dropped rather than stored.
                if (mDoubleExposeImageAdapter == null) {
                    return;
                }
                mDoubleExposeImageList = doubleExposeImageInfoList;
                mDoubleExposeImageAdapter.setDoubleExposeImageList(mDoubleExposeImageList);
                // Assumes at least one template was loaded. Its filter alpha becomes mProgress,
                // and the slider is set to half of that value, so an alpha of 100 shows as 50.
                mCurrentItem = mDoubleExposeImageList.get(0);
                mProgress = mCurrentItem.getFilterAlpha();
                tickSeekBar.setProgress(mProgress / 2);
            }
        });
        CustomAsyncTask.executeParallel(loadTemplateDataTask);
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivTutorial = view.findViewById(R.id.iv_tutorial);
        ImageView ivNext = view.findViewById(R.id.iv_next);
        LinearLayout llSaveContainer = view.findViewById(R.id.ll_save_container);
        ImageView ivRestore = view.findViewById(R.id.iv_restore);
        mProgressBar = view.findViewById(R.id.progress_bar);
        ivRestore.setOnClickListener(v -> ToastUtils.showToast(mContext, "wait a minute"));

        mLLAdjustContainer = view.findViewById(R.id.ll_adjust_container);
        // Starts hidden. The adapter's onAdjust callback toggles it.
        mLLAdjustContainer.setVisibility(View.GONE);
        llSaveContainer.setOnClickListener(this);

        // Exactly one of the two exit paths is shown: the save container in save mode, otherwise
        // the next arrow. Both go to startSave(false) through onClick.
        if (mShowSaveBtn) {
            ivNext.setVisibility(View.GONE);
            llSaveContainer.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            llSaveContainer.setVisibility(View.GONE);
        }

        tickSeekBar = view.findViewById(R.id.seek_bar_progress);
        tickSeekBar.setShowBubble(false);
        tickSeekBar.setMaxProgress(100);
        tickSeekBar.setMinProgress(0);
        mEditRootView = view.findViewById(R.id.iv_double_expose_view);
        ivPreviewView = view.findViewById(R.id.iv_preview_view);
        // setSrcBitmap may already have supplied the source, so the preview shows the unprocessed
        // photo until the cutout callback hides it and shows the GPU view instead.
        if (mFirstBitmap != null) {
            ivPreviewView.setImageBitmap(mFirstBitmap);
        }
        ivPreviewView.setVisibility(View.VISIBLE);
        mGpuImageView = view.findViewById(R.id.giv_filter);
        mClContainer = view.findViewById(R.id.rl_view_container);
        mRlTipContainer = view.findViewById(R.id.tip_container);
        ivClose.setOnClickListener(this);
        ivTutorial.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // change seekBar progress
        tickSeekBar.setOnSeekBarProgressListener((progress, fromUsr) -> {
            gDebug.d("tickSeekBar progress = " + progress + " fingerTouch = " + fromUsr);
            // Only finger drags write mProgress. Programmatic setProgress calls come from code
            // that has already set mProgress itself, so the listener just re-applies the current
            // value.
            if (fromUsr) {
                mProgress = progress;
            }
            gDebug.d("tickSeekBar Listener mProgress = " + mProgress);
            if (getContext() == null) {
                return;
            }
            // Until a background has been loaded there is no float view, so moving the slider
            // re-renders nothing. Otherwise the opacity is applied to the overlay and the whole
            // snapshot-and-blend step runs again.
            if (mFloatImageView != null) {
                mFloatImageView.setFloatImageItemOpacity(mProgress * 0.01f);
                Bitmap bitmap = getNewFloatBitmap();
                if (bitmap != null) {
                    GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
                    mGpuImageView.setFilter(filter);
                }
            }
        });

        // The container's size is known only after layout, so scaling and the cutout start from
        // this callback. The listener removes itself once it gets a usable size.
        mEditRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        initDoubleExposeImageView(view);
        initDoubleExposeCategoryView(view);
        mViewModel.setAiFunctionIsUsed(true);
    }

    /**
     * Horizontal template strip. Any scroll-state change hides the first-use tip.
     */
    private void initDoubleExposeImageView(View view) {
        rvDoubleExposeShow = view.findViewById(R.id.rv_tools);
        rvDoubleExposeShow.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDoubleExposeImageAdapter = new DoubleExposeImageAdapter(mContext);
        mDoubleExposeImageAdapter.setOnDoubleExposeClickListener(mOnDoubleExposeClickListener);
        rvDoubleExposeShow.setAdapter(mDoubleExposeImageAdapter);
        rvDoubleExposeShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                finishTipAnimation();
            }
        });
    }

    /**
     * Horizontal strip of blend modes with 8 dp side spacing. A click swaps mCurrentFilter and
     * re-blends the current overlay snapshot without reloading the background.
     */
    private void initDoubleExposeCategoryView(View view) {
        rvCategoryView = view.findViewById(R.id.rv_double_expose_category);
        rvCategoryView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvCategoryView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8)));
        mCategoryAdapter = new DoubleExposeCategoryAdapter(mContext);
        mCategoryAdapter.setOnCategoryClickListener(doubleExposeFilterInfo -> {
            EasyTracker.getInstance().sendEvent("CLK_UseDoubleExpose", null);
            mCurrentFilter = doubleExposeFilterInfo.getDoubleExposeModelType();
            Bitmap bitmap = getNewFloatBitmap();
            if (bitmap != null) {
                GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
                mGpuImageView.setFilter(filter);
            }
        });

        // The list lives on the fragment rather than the view, so a recreated view reuses it
        // instead of building it again.
        if (mDoubleExposeFilterList.isEmpty()) {
            mDoubleExposeFilterList = getDoubleExposeList();
        }
        mCategoryAdapter.setDoubleExposeItemInfoList(mDoubleExposeFilterList);
        rvCategoryView.setAdapter(mCategoryAdapter);
        // The first entry, AlphaBlend, is the default until a template or the user picks another
        // mode.
        mCurrentFilter = mDoubleExposeFilterList.get(0).getDoubleExposeModelType();
        updateCategoryAdapter();
    }

    /**
     * Creates the movable overlay once a background exists. Its scale is the larger of the two
     * width and height ratios, so the image covers the root view: a 1080x1440 root and a 720x1280
     * bitmap give 1.5 and 1.125, so 1.5 is used and the scaled height of 1920 overflows.
     */
    private void initFloatImageView() {
        if (mSecondBitmap == null) {
            return;
        }
        mFloatImageView = new DoubleExposeFloatView(mContext);
        mFloatImageView.setFloatImageItemOpacity(mProgress * 0.01f);
        // Gestures on the overlay re-render the blend from a fresh snapshot each time.
        mFloatImageView.setOnDoubleExposeListener(() -> {
            Bitmap bitmap = getNewFloatBitmap();
            if (bitmap != null) {
                GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
                mGpuImageView.setFilter(filter);
            }
        });
        float scale = Math.max((mEditRootView.getWidth() * 1.0f) / (mSecondBitmap.getWidth() * 1.0f), (mEditRootView.getHeight() * 1.0f) / (mSecondBitmap.getHeight() * 1.0f));
        mFloatImageView.initView(mSecondBitmap.getWidth(), mSecondBitmap.getHeight(), mSecondBitmap, scale, null);
        // The 1 dp elevation draws the overlay above the other children of the root view.
        mFloatImageView.setTranslationZ(DensityUtils.dpToPx(1));
        mEditRootView.setBackgroundColor(Color.TRANSPARENT);
        mEditRootView.addView(mFloatImageView);
    }

    /**
     * Pushes the current background into the overlay and re-renders. With no background yet, it
     * reuses the cutout source so the blend still has an image. It then syncs the category strip
     * with mCurrentFilter.
     */
    private void updateFilter() {
        if (mSecondBitmap == null) {
            mSecondBitmap = mFirstBitmap;
        }
        if (mFloatImageView != null) {
            mFloatImageView.replace(mSecondBitmap);
            mFloatImageView.setFloatImageItemOpacity(mProgress * 0.01f);
        }
        Bitmap bitmap = getNewFloatBitmap();
        if (bitmap != null) {
            GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
            mGpuImageView.setFilter(filter);
        }
        updateCategoryAdapter();
    }

    /**
     * Linear search for the first entry whose type equals mCurrentFilter. If nothing matches, the
     * strip keeps its previous selection and scroll position.
     */
    private void updateCategoryAdapter() {
        for (int i = 0; i < mDoubleExposeFilterList.size(); i++) {
            if (mDoubleExposeFilterList.get(i).getDoubleExposeModelType() == mCurrentFilter) {
                rvCategoryView.scrollToPosition(i);
                mCategoryAdapter.setCurrentSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Besides answering the question, this has side effects: it records whether this is the last
     * explore step, picks the template whose id equals the explore resource id, stores its adapter
     * position and asks the adapter to select it. It returns false when the arguments, the info or
     * the resource id is missing or empty.
     */
    private boolean isFormExploreFunction() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }

        ExploreFunctionInfo exploreFunctionInfo = bundle.getParcelable(KEY_DOUBLE_EXPLORE_FUNCTION);
        if (exploreFunctionInfo == null) {
            return false;
        }
        if (exploreFunctionInfo.getResourceId() == null || exploreFunctionInfo.getResourceId().isEmpty()) {
            return false;
        }
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();
        // If no template id matches, orElse keeps the current item, which initData set to the
        // first template, so the method still returns true.
        mCurrentItem = mDoubleExposeImageList.stream().filter(doubleExposeImageInfo -> Objects.equals(doubleExposeImageInfo.getDoubleExposeImageId(), exploreFunctionInfo.getResourceId())).findFirst().orElse(mCurrentItem);
        if (mCurrentItem == null) {
            return false;
        }
        // Adapter positions run one ahead of list indices, so a match at list index 0 is selected
        // at position 1.
        mSelectedItemIndex = mDoubleExposeImageList.indexOf(mCurrentItem) + 1;
        gDebug.d("mSelectedItemIndex = " + mSelectedItemIndex);
        mDoubleExposeImageAdapter.setSelectedIndexAndUpdateImage(mSelectedItemIndex);

        return true;
    }

    /**
     * @param bitmap the bitmap to blend
     * @return the blend filter for the given type
     */
    private GPUImageFilter getGPUImageFilter(Bitmap bitmap, DoubleExposeModelType filterType) {
        // Only alpha blend takes a mix amount: mProgress 80 gives setMix(0.8). The other six modes
        // receive just the overlay bitmap, so for them mProgress acts only through the opacity set
        // on the float view before the snapshot. Rotation NORMAL with no flips keeps the overlay
        // texture aligned with the base image.
        if (filterType == null) {
            mGpuImageFilter = alphaBlendFilterFilter;
            alphaBlendFilterFilter.setMix(mProgress * 0.01f);
            alphaBlendFilterFilter.setBitmap(bitmap);
            alphaBlendFilterFilter.setRotation(Rotation.NORMAL, false, false);
        } else {
            switch (filterType) {
                case AlphaBlend: {
                    mGpuImageFilter = alphaBlendFilterFilter;
                    alphaBlendFilterFilter.setMix(mProgress * 0.01f);
                    alphaBlendFilterFilter.setBitmap(bitmap);
                    alphaBlendFilterFilter.setRotation(Rotation.NORMAL, false, false);
                    break;
                }
                case OverlayBlend: {
                    mGpuImageFilter = overlayBlendFilter;
                    overlayBlendFilter.setBitmap(bitmap);
                    overlayBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    break;
                }
                case DarkenBlend: {
                    mGpuImageFilter = darkenBlendFilter;
                    darkenBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    darkenBlendFilter.setBitmap(bitmap);
                    break;
                }
                case LightenBlend: {
                    mGpuImageFilter = lightenBlendFilter;
                    lightenBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    lightenBlendFilter.setBitmap(bitmap);
                    break;
                }
                case ScreenBlend: {
                    mGpuImageFilter = screenBlendFilter;
                    screenBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    screenBlendFilter.setBitmap(bitmap);
                    break;
                }
                case HardLightBlend: {
                    mGpuImageFilter = hardLightBlendFilter;
                    hardLightBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    hardLightBlendFilter.setBitmap(bitmap);
                    break;
                }
                case SoftLightBlend: {
                    mGpuImageFilter = softLightBlendFilter;
                    softLightBlendFilter.setRotation(Rotation.NORMAL, false, false);
                    softLightBlendFilter.setBitmap(bitmap);
                    break;
                }
                // An unlisted type leaves mGpuImageFilter as it was, so whatever blend was chosen
                // last is returned.
                default:
                    break;
            }
        }
        return mGpuImageFilter;
    }

    /**
     * The field is volatile, and the layout callback reads it, so this must run before the view's
     * first layout to start the cutout.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mFirstBitmap = srcBitmap;
    }

    /**
     * Used only in save mode, for both the close button and the back key. The dialog is shown
     * through the host activity with a fixed tag.
     */
    private void showExitDialog() {
        ExitConfirmDialogFragment dialog = ExitConfirmDialogFragment.newInstance(MainItemType.AI_FILTERS);
        dialog.showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Applies a gallery photo as the background. The decoded file is scaled to cover the cutout
     * source. List slot 0 is reused if it is already a local entry; otherwise a new custom entry
     * is inserted at 0, using ScreenBlend and alpha 100. That entry becomes the current item and
     * blend.
     */
    public void setBgPhoto(Photo bgPhoto) {
        if (getContext() == null) {
            return;
        }
        // zoomFgBitmap returns null when decoding fails or no source exists yet; updateFilter then
        // falls back to the source bitmap.
        mSecondBitmap = zoomFgBitmap(BitmapFactory.decodeFile(bgPhoto.path));
        mDoubleExposeImageAdapter.notifyItemChanged(0);
        mDoubleExposeImageAdapter.setCurrentSelectedIndex(1);
        // change double pic
        DoubleExposeImageInfo imageInfo = mDoubleExposeImageList.get(0);
        if (imageInfo.isLocal()) {
            imageInfo.setDoubleExposeImageId(bgPhoto.path);
            imageInfo.setContentUrl(bgPhoto.uri.toString());
        } else {
            imageInfo = new DoubleExposeImageInfo("", bgPhoto.path, getString(R.string.custom),
                    bgPhoto.uri.toString(), bgPhoto.uri.toString(), DoubleExposeModelType.ScreenBlend, 100, true, false, true);
            imageInfo.setDownloadState(DownloadState.DOWNLOADED);
            imageInfo.setLocal(true);
            mDoubleExposeImageList.add(0, imageInfo);
        }
        mCurrentItem = imageInfo;
        mCurrentFilter = imageInfo.getDoubleExposeModelType();
        // A new overlay has just been added to the root view. The 300 ms delay lets it go through
        // layout before updateFilter snapshots it, whereas an existing overlay is updated at once.
        if (mFloatImageView == null) {
            initFloatImageView();
            mHandler.postDelayed(this::updateFilter, 300);
        } else {
            updateFilter();
        }
        mDoubleExposeImageAdapter.setDoubleExposeImageList(mDoubleExposeImageList);
        updateCategoryAdapter();
    }

    /**
     * Host callbacks. onSetResultBitmap's second argument is the dismissAllowingLoss flag from
     * startSave, true only for the explore auto-save. onClose receives true only when the cutout
     * fails.
     */
    public interface OnDoubleExposeClickListener {
        void onSetResultBitmap(Bitmap bitmap, boolean autoSave);

        void onClose(boolean isCutoutFailed);

        void onSelectBackground();
    }

    public void setOnDoubleExposeClickListener(OnDoubleExposeClickListener onDoubleExposeClickListener) {
        this.onDoubleExposeClickListener = onDoubleExposeClickListener;
    }

    /**
     * Layout can fire this many times. zoomEditRootBitmap removes it only after it has scaled a
     * bitmap with a positive size.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        zoomEditRootBitmap(mFirstBitmap);
    };

    /**
     * Fits the source inside the screen width and the container height with the smaller ratio. For
     * example, a 1080 px screen, a 1600 px container and a 2000x3000 photo give 0.54 and 0.533, so
     * the photo becomes 1066x1600. The root view is resized to match, so the overlay and the GPU
     * output share one frame.
     */
    private void zoomEditRootBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            width = mFloatImageView.getWidth();
            height = mFloatImageView.getHeight();
        }
        if (width > 0 && height > 0) {
            Matrix matrix = new Matrix();
            float scale = Math.min(ScreenUtils.getScreenWidth(mContext) * 1.0f / (width * 1.0f), mClContainer.getHeight() * 1.0f / (height * 1.0f));
            matrix.setScale(scale, scale);
            // The scaled copy replaces mFirstBitmap, so the cutout, the snapshot size and
            // zoomFgBitmap all work at screen size from here on.
            mFirstBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
            layoutParams.height = mFirstBitmap.getHeight();
            layoutParams.width = mFirstBitmap.getWidth();
            mEditRootView.setLayoutParams(layoutParams);
            //Delete listeners to avoid repeated entry layout callback method
            mEditRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        gDebug.d("zoomEditRootBitmap");
        // This runs outside the size check, so the cutout is requested with whatever mFirstBitmap
        // holds at this point.
        faceDetector(mFirstBitmap);
    }

    /**
     * Scales a background so it covers the cutout source, using the larger ratio and truncating to
     * int. A 1066x1600 source and a 1000x1000 image give 1.066 and 1.6, so the result is
     * 1600x1600. Both the bitmap and the source must be non-null, otherwise the method returns
     * null.
     */
    private Bitmap zoomFgBitmap(Bitmap bitmap) {
        if (bitmap == null || mFirstBitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.max((mFirstBitmap.getWidth() * 1.0f) / bitmap.getWidth(), (mFirstBitmap.getHeight() * 1.0f) / bitmap.getHeight());
        matrix.setScale(scale, scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
        return bitmap;
    }

    /**
     * Seven blend modes in display order. Index 0 becomes the default in
     * initDoubleExposeCategoryView.
     */
    private List<DoubleExposeFilterInfo> getDoubleExposeList() {
        List<DoubleExposeFilterInfo> doubleExposeFilterInfoList = new ArrayList<>();
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.AlphaBlend, R.string.tv_double_expose_alpha_blend));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.ScreenBlend, R.string.tv_double_expose_screen_blend));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.OverlayBlend, R.string.tv_double_expose_overlay_blend));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.LightenBlend, R.string.tv_double_expose_brighten));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.DarkenBlend, R.string.tv_double_expose_darken_blend));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.HardLightBlend, R.string.tv_double_expose_hard_light_blend));
        doubleExposeFilterInfoList.add(new DoubleExposeFilterInfo(DoubleExposeModelType.SoftLightBlend, R.string.tv_double_expose_soft_light_blend));
        return doubleExposeFilterInfoList;
    }

    /**
     * The progress dialog's cancel action closes the whole feature: it notifies the host with
     * onClose(false), dismisses itself, ends the explore flow and dismisses this dialog.
     */
    private void showProgressFragment() {
        gDebug.d("showProgressFragment");
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.tv_effect_function_progressing);
        mProgressFragment.setOnProgressingListener(() -> {
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onClose(false);
            }
            dismissProgressFragment();
            finishExploreFunction();
            dismissAllowingStateLoss();
        });
        mProgressFragment.showDialog(getHostActivity(), "RemoveProgressFragment");
    }

    /**
     * Dismissal happens only while the dialog is visible and this fragment still has a context, so
     * repeated calls from several paths do nothing.
     */
    private void dismissProgressFragment() {
        if (mProgressFragment != null && getContext() != null && mProgressFragment.isVisible()) {
            gDebug.d("dismissProgressFragment");
            mProgressFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Applies preset explore actions a single time, sorted by ascending priority. Only the first
     * action of type filter_type or filter_size is applied before the loop breaks; other action
     * types are skipped. Any missing input ends the explore flow instead.
     */
    private void autoExploreFilter() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishExploreFunction();
            return;
        }
        ExploreFunctionInfo exploreFunctionInfo = bundle.getParcelable(KEY_DOUBLE_EXPLORE_FUNCTION);
        if (mAutoExploreUpdateFilter) {
            finishExploreFunction();
            return;
        }
        if (exploreFunctionInfo == null) {
            finishExploreFunction();
            return;
        }
        if (exploreFunctionInfo.getActions() == null) {
            finishExploreFunction();
            return;
        }
        List<ExploreActionInfo> exploreActionInfoList;
        // Stream.toList is used from API 34 and Collectors.toList below it; both give the same
        // ordering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            exploreActionInfoList = exploreFunctionInfo.getActions()
                    .stream().sorted(Comparator.comparingInt(ExploreActionInfo::getActionPriority)).toList();
        } else {
            exploreActionInfoList = exploreFunctionInfo.getActions()
                    .stream().sorted(Comparator.comparingInt(ExploreActionInfo::getActionPriority))
                    .collect(Collectors.toList());
        }
        for (ExploreActionInfo exploreActionInfo : exploreActionInfoList) {
            // filter_id is matched against each blend type's typeId. With no match, the explore
            // flow ends and the current blend stays.
            if (exploreActionInfo.getActionType().equals("filter_type")) {
                String filterId = (String) exploreActionInfo.getActionContent().get("filter_id");
                gDebug.d("filter_id = " + filterId);
                Optional<DoubleExposeFilterInfo> filterInfoOptional = mDoubleExposeFilterList
                        .stream().filter(item -> item.getDoubleExposeModelType().typeId().equals(filterId)).findFirst();
                if (filterInfoOptional.isPresent()) {
                    filterInfoOptional.ifPresent(item -> {
                        mCurrentFilter = item.getDoubleExposeModelType();
                        Bitmap bitmap = getNewFloatBitmap();
                        if (bitmap != null) {
                            GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
                            mGpuImageView.setFilter(filter);
                        }
                        gDebug.d("mCurrentFilter = " + mCurrentFilter.typeId());
                    });
                } else {
                    finishExploreFunction();
                }
                break;
            } else if (exploreActionInfo.getActionType().equals("filter_size")) {
                // A missing filter_alpha becomes 0, which makes the overlay fully transparent. The
                // value is applied only when the view is attached and an overlay exists.
                int alpha = Optional.ofNullable(exploreActionInfo.getActionContent().get("filter_alpha")).map(integer -> (int) integer).orElse(0);
                gDebug.d("filter_alpha = " + alpha);
                if (getContext() != null && mFloatImageView != null) {
                    mProgress = alpha;
                    // The slider gets half of mProgress, the same convention used in initData.
                    tickSeekBar.setProgress(mProgress / 2);
                    mFloatImageView.setFloatImageItemOpacity(mProgress * 0.01f);
                    Bitmap bitmap = getNewFloatBitmap();
                    if (bitmap != null) {
                        GPUImageFilter filter = getGPUImageFilter(bitmap, mCurrentFilter);
                        mGpuImageView.setFilter(filter);
                    }
                }
                break;
            }
        }
        // Set even when no action matched, so the next call ends the explore flow.
        mAutoExploreUpdateFilter = true;
    }

    /**
     * Reports the step as finished and clears the helper. If the helper says the explore chain has
     * ended, it dismisses the full-screen waiting fragment found by tag and shows this dialog
     * again.
     */
    private void finishExploreFunction() {
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
            if (fragment instanceof FullWaitingDialogFragment) {
                ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                if (getDialog() != null) {
                    getDialog().show();
                }
            }
        }
    }

    /**
     * start cutout
     */
    private void faceDetector(Bitmap bitmap) {
        // Without a bitmap the cutout is skipped: the preview is hidden, the GPU view gets
        // whatever zoomFgBitmap returns, and the progress dialog closes.
        if (bitmap == null) {
            ivPreviewView.setVisibility(View.GONE);
            mGpuImageView.setImage(zoomFgBitmap(mFirstBitmap));
            dismissProgressFragment();
            return;
        }
        gDebug.d("==> start face detector");
        cutoutBgAndFg();
    }

    /**
     * Cutout has two success paths and a failure path. A local result is turned into the subject
     * on a white background on the callback's thread; a server mask is processed on the shared
     * thread pool. Both then switch to the UI thread to swap mFirstBitmap, feed the GPU view,
     * close the progress dialog and select a template.
     */
    private void cutoutBgAndFg() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        gDebug.d("==> cutoutBgAndFg");
        // 1) cutout bg and fg
        AppModuleCutoutListener.startCutoutImage(context, mFirstBitmap, new ProcessResultBitmapListener() {
            @Override
            public void continueProcessingLocalResultBitmap(BlurResultBundle bundle) {
                gDebug.d("==> cutout image completed");
                // 2) got the original background
                Bitmap bitmapWhiteBg = new ProcessResultUtil().cutoutForBackgroundBlur(mFirstBitmap, bundle)[0];
                bitmapWhiteBg = CutUtils.setBitmapBackground(bitmapWhiteBg, (Color.WHITE));
                Bitmap finalBitmapWhiteBg = bitmapWhiteBg;
                ThreadUtils.runOnUiThread(() -> {
                    // By the time the callback arrives the fragment may be detached or its view
                    // destroyed, so nothing is touched in that case.
                    if (!(isAdded() && getView() != null) || mContext == null) {
                        return;
                    }
                    ivPreviewView.setVisibility(View.GONE);
                    mFirstBitmap = finalBitmapWhiteBg;
                    mGpuImageView.setImage(zoomFgBitmap(mFirstBitmap));
                    dismissProgressFragment();
                    // An explore launch selects its own template inside isFormExploreFunction.
                    // Otherwise the default position is selected, which leads to the template
                    // click handling.
                    mIsFormExploreFunction = isFormExploreFunction();
                    if (!mIsFormExploreFunction) {
                        mDoubleExposeImageAdapter.setSelectedIndexAndUpdateImage(mSelectedItemIndex);
                    }
                    runTipAnimation();
                });
            }

            @Override
            public void continueProcessingServerResultBitmap(Bitmap subjectAlphaBitmap) {
                gDebug.d("==> continueProcessingServerResultBitmap");
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    // The server alpha image is turned into a mask through a color matrix, then
                    // used to keep the subject of the current source.
                    Bitmap maskBitmap = CutUtils.getMaskUseColorMatrix(subjectAlphaBitmap);
                    Bitmap bitmapWhiteBg = AppModuleCutoutListener.getCurrentMaskBitmap(mFirstBitmap, maskBitmap);
                    bitmapWhiteBg = CutUtils.setBitmapBackground(bitmapWhiteBg, (Color.WHITE));
                    Bitmap finalBitmapWhiteBg = bitmapWhiteBg;
                    ThreadUtils.runOnUiThread(() -> {
                        if (!(isAdded() && getView() != null) || mContext == null) {
                            return;
                        }
                        gDebug.d("==> cutout finished");
                        ivPreviewView.setVisibility(View.GONE);
                        mFirstBitmap = finalBitmapWhiteBg;
                        mGpuImageView.setImage(zoomFgBitmap(mFirstBitmap));
                        dismissProgressFragment();
                        mIsFormExploreFunction = isFormExploreFunction();
                        if (!mIsFormExploreFunction) {
                            mDoubleExposeImageAdapter.setSelectedIndexAndUpdateImage(mSelectedItemIndex);
                        }
                        runTipAnimation();
                    });
                });
            }

            @Override
            public void processFailed() {
                ThreadUtils.runOnUiThread(() -> {
                    if (!(isAdded() && getView() != null) || mContext == null) {
                        return;
                    }
                    gDebug.d("==> cutout error");
                    if (onDoubleExposeClickListener != null) {
                        onDoubleExposeClickListener.onClose(true);
                    }
                    FragmentActivity activity = getHostActivity();
                    if (activity instanceof MakerEditActivity) {
                        ToastUtils.showToast(activity, activity.getString(R.string.local_cutout_error_msg));
                    }
                    dismissProgressFragment();
                    finishExploreFunction();
                    dismissAllowingStateLoss();
                });
            }
        });
    }

    /**
     * Each close enters the interstitial scene first. Pro users close at once; others see a loaded
     * ad and close in its callback; with no ad loaded the close happens directly. In every branch
     * the host is told before this dialog dismisses.
     */
    private void exitDoubleExposeFeature() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onClose(false);
            }
            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", result -> {
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onClose(false);
                }
                dismissAllowingStateLoss();
            });
            return;
        }
        if (onDoubleExposeClickListener != null) {
            onDoubleExposeClickListener.onClose(false);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Same gating as closing, under a separate ad scene. The filtered bitmap is delivered to the
     * host before the dialog dismisses.
     */
    private void applyDoubleExposeFeature(Bitmap bitmap, boolean dismissAllowingLoss) {
        AdsInterstitialHelper.enterScene("I_ApplyEffect");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onSetResultBitmap(bitmap, dismissAllowingLoss);
            }
            dismissAllowingStateLoss();
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyEffect")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyEffect", result -> {
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onSetResultBitmap(bitmap, dismissAllowingLoss);
                }
                dismissAllowingStateLoss();
            });
            return;
        }
        if (onDoubleExposeClickListener != null) {
            onDoubleExposeClickListener.onSetResultBitmap(bitmap, dismissAllowingLoss);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Renders the current blend back into a bitmap. Save mode hands it to the host without ads and
     * leaves dismissal to the host; otherwise it goes through the ad-gated apply. Any exception is
     * reported as a normal close.
     */
    private void startSave(boolean dismissAllowingLoss) {
        try {
            Bitmap bitmap = mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
            if (mShowSaveBtn) {
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onSetResultBitmap(bitmap, dismissAllowingLoss);
                }
            } else {
                applyDoubleExposeFeature(bitmap, dismissAllowingLoss);
            }
        } catch (Exception e) {
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onClose(false);
            }
        }
        // Sent after every save attempt, even a failed one. is_original is true only when the view
        // model flag holds FALSE.
        EasyTracker.getInstance().sendEvent("CLK_ApplyDoubleExpose",
                new EasyTracker.EventParamBuilder()
                        .add("is_pro", mCurrentFilter.isPro())
                        .add("double_expose_name", mCurrentFilter.getModelName())
                        .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitDoubleExposeFeature();
            }
        } else if (viewId == R.id.ll_save_container || viewId == R.id.iv_next) {
            startSave(false);
        } else if (viewId == R.id.iv_tutorial) {
            showTutorialDialog();
        }
    }

    private void showTutorialDialog() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // On back key release, show the exit dialog or leave the feature.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitDoubleExposeFeature();
            }
            // Consuming the back release keeps the dialog's own back handling from cancelling it;
            // every other key event returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mGpuImageView != null) {
            mGpuImageView.onPause();
            mGpuImageView.getGPUImage().deleteImage();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (tipAnimation != null) {
            tipAnimation.cancel();
        }
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        EasyTracker.getInstance().sendEvent("CLK_CloseDoubleExpose", null);
        super.onDestroyView();
    }

    /**
     * Template strip callbacks. A template click drives the main update cycle: load the
     * background, build or refresh the overlay, re-blend, then run the explore follow-up steps.
     */
    private final DoubleExposeImageAdapter.OnDoubleExposeClickListener mOnDoubleExposeClickListener = new DoubleExposeImageAdapter.OnDoubleExposeClickListener() {
        @Override
        public void onClickDoubleExpose(DoubleExposeImageInfo doubleExposeImageInfo, int position) {
            // show loading progress while the background image is prepared
            mProgressBar.setVisibility(View.VISIBLE);
            // Sent on each template click, with the same event name as a category click.
            EasyTracker.getInstance().sendEvent("CLK_UseDoubleExpose", null);
            // 1) change double pic
            mCurrentItem = doubleExposeImageInfo;
            mCurrentFilter = mCurrentItem.getDoubleExposeModelType();
            rvDoubleExposeShow.scrollToPosition(position);
            // Decoding runs on a single background thread: a local template comes from its content
            // URI, a downloaded one from its stored file. The result is then scaled to cover the
            // cutout source.
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                @Override
                public Bitmap doInBackground() {
                    Bitmap backgroundBitmap;
                    if (mCurrentItem.isLocal()) {
                        backgroundBitmap = BitmapUtils.getScaleBitmap(mContext, Uri.parse(mCurrentItem.getContentUrl()));
                    } else {
                        File backgroundFile = PathHelper.getDoubleExposeImageFile(mCurrentItem.getFilePath());
                        backgroundBitmap = BitmapUtils.getBitmapForOriginalSize(mContext, backgroundFile.getPath());
                        if (backgroundBitmap != null) {
                            gDebug.d("==> parsed bitmap size,width:" + backgroundBitmap.getWidth() + ", height:" + backgroundBitmap.getHeight());
                        }
                    }
                    return zoomFgBitmap(backgroundBitmap);
                }

                @Override
                public void onSuccess(Bitmap secondBitmap) {
                    // A failed or recycled load falls back to the cutout source, so the blend
                    // still has a background.
                    if (secondBitmap == null || secondBitmap.isRecycled()) {
                        mSecondBitmap = mFirstBitmap;
                    } else {
                        mSecondBitmap = secondBitmap;
                    }
                    // View updates happen only while attached. The template's alpha replaces
                    // mProgress, and the slider is set to half of it.
                    if (getContext() != null) {
                        if (mFloatImageView == null) {
                            initFloatImageView();
                            mHandler.postDelayed(() -> updateFilter(), 300);
                        } else {
                            updateFilter();
                        }
                        mProgress = mCurrentItem.getFilterAlpha();
                        gDebug.d("mProgress = " + mProgress);
                        tickSeekBar.setProgress(mProgress / 2, false);
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mViewModel.setAiFunctionIsUsed(true);
                    // Explore actions run after the first template is in place. They may override
                    // the blend type or the alpha just taken from the template.
                    autoExploreFilter();
                    // Same end-of-chain handling as finishExploreFunction, but the helper is
                    // cleared only in the else branch below.
                    ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                    if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                        if (fragment instanceof FullWaitingDialogFragment) {
                            ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                            if (getDialog() != null) {
                                getDialog().show();
                            }
                        }
                    }
                    // In an explore step that is not the last one, the result is saved
                    // automatically after three seconds. The flag is cleared first so the save is
                    // scheduled once; the handler drops it if the view is destroyed.
                    if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                        mIsFormExploreFunction = false;
                        mHandler.postDelayed(() -> startSave(true), 3000);
                    } else {
                        ExploreDistributionHelper.getInstance().clear();
                    }
                }
            });
        }

        @Override
        public void onAddBackground() {
            EasyTracker.getInstance().sendEvent("CLK_AddDoubleExposeImage", null);
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onSelectBackground();
            }
            finishTipAnimation();
        }

        @Override
        public void onAdjust() {
            if (mContext == null) {
                return;
            }
            finishTipAnimation();
            if (mLLAdjustContainer.getVisibility() == View.VISIBLE) {
                mLLAdjustContainer.setVisibility(View.GONE);
            } else {
                mLLAdjustContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStartDownload() {
            if (mContext == null) {
                return;
            }
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloadSuccessful() {
            if (mContext == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onDownloadFailed() {
            if (mContext == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Snapshots the overlay into a bitmap the same size as the cutout source, or the view's own
     * size if there is none, so the blend texture lines up pixel for pixel. ARGB_4444 uses 2 bytes
     * per pixel: 1066x1600 takes about 3.4 MB. The method returns null when no overlay exists, and
     * every caller then skips re-rendering.
     */
    private Bitmap getNewFloatBitmap() {
        if (mFloatImageView != null) {
            int width = mFloatImageView.getWidth();
            int height = mFloatImageView.getHeight();
            if (mFirstBitmap != null) {
                width = mFirstBitmap.getWidth();
                height = mFirstBitmap.getHeight();
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            mFloatImageView.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Shown only on the first use, and the flag is cleared before the animation starts. The tip
     * bounces between -16 and 18 px on translationY every 500 ms, reversing endlessly until it is
     * hidden or the view is destroyed.
     */
    private void runTipAnimation() {
        if (!ConfigHost.isFirstUseDoubleExpose(mContext)) {
            return;
        }
        ConfigHost.setIsFirstUseDoubleExpose(mContext, false);
        mRlTipContainer.setVisibility(View.VISIBLE);
        tipAnimation = ObjectAnimator.ofFloat(mRlTipContainer, "translationY", -16, 18);
        tipAnimation.setDuration(500);
        tipAnimation.setRepeatMode(ValueAnimator.REVERSE);
        tipAnimation.setRepeatCount(ValueAnimator.INFINITE);
        tipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        tipAnimation.start();
    }

    /**
     * Called on scroll, add-background and adjust actions; safe to call again after it has been
     * hidden.
     */
    private void finishTipAnimation() {
        mRlTipContainer.setVisibility(View.GONE);
        if (tipAnimation != null) {
            tipAnimation.cancel();
        }
    }

    /**
     * Clicking the placeholder opens the single upgrade page. Pro users get the container hidden;
     * everyone else gets a banner request.
     */
    private void loadBottomAds(View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            if (getContext() == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "double_expose");
        });
        if (mBottomAdsContainer == null) {
            return;
        }
        boolean isPro = ProLicenseController.getInstance(AppContext.get()).isPro();
        if (isPro) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }
        loadAndShowBannerAdIfNeeded();
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // The placeholder stays until a banner actually shows; then it is removed and the
        // container made visible.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }
}
