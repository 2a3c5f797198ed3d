package com.welvelix.photoeditor.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.lru.BaseBitmapCache;
import com.welvelix.photoeditor.lru.BitmapDiskCache;
import com.welvelix.photoeditor.lru.BitmapWrapper;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.lru.DiskBackedBitmapLoader;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.RewardVipTip;
import com.welvelix.photoeditor.main.ui.view.Watermark;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap.WrapModelItem;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.template.TemplateView;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.viewmodel.EditTemplateViewModel;
import com.welvelix.photoeditor.template.viewmodel.EditTemplateViewModelFactory;
import com.welvelix.photoeditor.template.viewmodel.TemplateRepository;
import com.welvelix.photoeditor.template.viewmodel.TemplateRepositoryImpl;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {
    private final int LAYER_VIEW_MAX_HEIGHT = SizeUtils.dp2px(250);
    private final int LAYER_VIEW_ITEM_HEIGHT = SizeUtils.dp2px(55);
    protected static final int ANIMATION_DURATION = 300;
    protected static final int KEY_REQUEST_CODE_CROP_FLOAT_PHOTO = 0x1001;
    protected static final int KEY_REQUEST_CODE_ADJUST_CROP_EDIT_PHOTO = 0x1002;

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);
    private static final int INTERVAL_BETWEEN_SAVES = 2000;
    private static final String KEY_SAVE_FILE_PATH = "save_file_path";

    private TemplateRepository mTemplateRepository;
    protected EditTemplateViewModel mEditTemplateViewModel;

    /**
     * Created on first use. The repository is built once, and ViewModelProvider hands back the
     * same activity-scoped instance after recreation.
     */
    public EditTemplateViewModel getEditTemplateViewModel() {
        if (mEditTemplateViewModel == null) {
            if (mTemplateRepository == null) {
                mTemplateRepository = new TemplateRepositoryImpl();
            }
            EditTemplateViewModelFactory factory = new EditTemplateViewModelFactory(mTemplateRepository);
            mEditTemplateViewModel = new ViewModelProvider(EditToolBarActivity.this, factory).get(EditTemplateViewModel.class);
        }
        return mEditTemplateViewModel;
    }

    private long mSaveClickTimeMillis;
    protected int mContentViewMaxHeight = 0;

    protected RelativeLayout mTopContainer;
    protected View mSaveContainer;
    protected FrameLayout mExtraFuncContainer;
    private RelativeLayout mFuncContainer;
    protected View mSwapPhotosTips;

    private View mTitleBarCover;

    protected int mTextEditItemHeight;

    protected boolean mApplyCanvasAfterTemplateMode;
    protected boolean mApplyFrameAfterTemplateMode;
    protected BaseBitmapCache mBaseBitmapCache;
    private FrameLayout mBottomAdContainer;
    private View mBottomAdPadding;
    private LottieAnimationView mCrownView;
    protected String mCurrentTemplateGuid;
    protected DiskBackedBitmapLoader mDiskBackedBitmapLoader;
    protected EditToolBarAdapter mEditToolBarAdapter;
    protected View mEditToolBarExtra;
    private float mEditToolBarHeight;
    protected RecyclerView mEditToolBarRecyclerView;
    protected int mFillContainerHeight;
    protected int mFillContainerWidth;
    private boolean mHasShownProLicense;
    private boolean mHideAdjustAnimationEnd;
    private AnimatorSet mHideAdjustAnimatorSet;
    private LottieAnimationView mLavGuide;
    private AppCompatTextView mLayoutResCount;
    protected String mPrevTemplateGuid;
    protected ImageView mProFlag;
    protected TextView mProcessingText;
    protected CommonProgressFragment mProgressFragment;
    protected View mProgressFullContainer;
    private RewardVipTip mRewardVipTip;
    private boolean mRewardVipTipShown;
    private boolean mShowAdjustAnimationEnd;
    private AnimatorSet mShowAdjustAnimatorSet;
    protected TemplateView mTemplateView;
    private AppCompatTextView mTvGuideMsg;
    private AppCompatTextView mTvGuideTitle;
    private View mVGuideContainer;
    protected Watermark mWatermark;
    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;
    protected boolean mIsClickTextEdit = false;
    protected boolean mStickerViewHasScaled = false;
    protected int mSelectCanvasTabIndex = 0;
    protected boolean mSupportWaterMark = false;
    protected Map<String, Pair<Integer, Integer>> mApplyTextColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyShadowColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyBorderColorMap = new ArrayMap<>();
    protected EditType mEditType = EditType.EDIT;
    protected final Map<String, TemplateDetailData> mCachedTemplateDetailsMap = new ArrayMap<>();
    protected final Map<String, TemplateView> mCachedTemplateViewMap = new ArrayMap<>();

    // Keeps the frame and scrapbook items in step with the size of the edit area
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        int width;
        int height;
        if (getMainItemType() == MainItemType.EDIT) {
            width = mEditContainer.getWidth();
            height = mEditContainer.getHeight();
        } else {
            width = mEditRootView.getWidth();
            height = mEditRootView.getHeight();
        }
        mEditRootView.setEditRootViewOriginalSize();
        if (mFvFrame != null) {
            mFvFrame.adjustFrameSize(width, height);
        }
        if (getMainItemType() == MainItemType.SCRAPBOOK && mScrapbookView != null) {
            if (mOriginalWidth != width || mOriginalHeight != height) {
                if (mHasEdit) {
                    mScrapbookView.calScrapItemLocationWithoutLineSpace(mOriginalWidth, mOriginalHeight, width, height);
                } else {
                    mScrapbookView.calScrapItemLocation(mOriginalWidth, mOriginalHeight, width, height, true);
                }
            }
            mOriginalWidth = width;
            mOriginalHeight = height;
        }
    };
    private float mStickerViewTopLocation = 0.0f;
    private int minHeight = 0;

    /**
     * Appearing views fade in while scaling 0.8 → 1.2 → 1.0, a short overshoot. Disappearing views
     * only fade. Both keep the default durations, and the target is set by LayoutTransition.
     */
    protected static LayoutTransition createDefaultLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(
                LayoutTransition.APPEARING,
                ObjectAnimator.ofPropertyValuesHolder(null,
                        PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f))
                        .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING)));
        layoutTransition.setAnimator(
                LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.0f)
                        .setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING)));
        return layoutTransition;
    }

    @Override
    public void onResultRewardedRemoveWatermark() {
        if (mPhotoSaveProgressFragment != null) {
            mPhotoSaveProgressFragment.removeWaterMarkSuccessful();
        }
    }

    @Override
    public void onRewardedRemoveWatermark() {
        if (mWatermark != null) {
            mWatermark.setVisibility(View.GONE);
        }
    }

    protected void showLoadingProgressView() {
        mProcessingText.setText(R.string.loading);
        mProgressFullContainer.setVisibility(View.VISIBLE);
        // A null listener still makes the view clickable, so the overlay swallows touches meant
        // for the views under it.
        mProgressFullContainer.setOnClickListener(null);
    }

    /**
     * Hidden 300ms later so that it does not flash. The text is reset for the next use.
     */
    protected void hideLoadingProgressView() {
        mHandler.postDelayed(() -> {
            mProgressFullContainer.setVisibility(View.GONE);
            mProcessingText.setText(R.string.loading);
        }, ANIMATION_DURATION);
    }

    private void applyStatusAndNavBarLightUiMode() {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_F4F6F5));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.gray_F4F6F5));
        BarUtils.setNavBarLightMode(this, true);
    }

    private void applyStatusAndNavBarDarkUiMode() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg));
        BarUtils.setNavBarLightMode(this, false);
    }

    private void applyStatusAndNavBarUiMode() {
        if (!AppModuleUtils.editModuleDarkMode()) {
            applyStatusAndNavBarLightUiMode();
            return;
        }
        applyStatusAndNavBarDarkUiMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusAndNavBarUiMode();
        // The window does not resize or pan for the soft keyboard, so the edit area keeps its size
        // when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Non-pro users get a secure window, which blocks screenshots and recordings, unless the
        // config allows screenshots.
        if (!ProLicenseController.getInstance(this).isPro()
                && !ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_tool_bar);
        // This runs after applyStatusAndNavBarUiMode, so the status bar always ends up with
        // color_edit_bg. In light mode only the nav bar keeps the gray color.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_edit_bg));
        BarUtils.setStatusBarLightMode(this, !AppModuleUtils.editModuleDarkMode());
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData(getIntent());
        mSupportWaterMark = ApplicationDelegateManager
                .Factory
                .getInstance()
                .appModuleBuildConfig
                .editConfig
                .isSupportWaterMark()
                && MainRemoteConfigHelper.isSupportRemoveWatermark();
        ConfigHost.setIsSharedAppDialogIsShown(getContext(), false);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        if (fragment instanceof PhotoSaveResultFragment) {
            mPhotoSaveProgressFragment = (PhotoSaveResultFragment) fragment;
        }
        // After recreation a surviving save-result fragment is dismissed and rebuilt from the
        // saved file. The decode runs off the main thread, the UI work is posted back to it, and a
        // null bitmap leaves nothing shown.
        if (savedInstanceState != null) {
            gDebug.d("==> restore from savedInstanceState");
            if (mPhotoSaveProgressFragment != null) {
                mPhotoSaveProgressFragment.dismissSafely(this);
                mFileSavePath = savedInstanceState.getString(KEY_SAVE_FILE_PATH);
                if (!TextUtils.isEmpty(mFileSavePath)) {
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        mResultBitmap = BitmapUtils.getBitmapForOriginalSize(AppContext.get(), mFileSavePath);
                        if (mResultBitmap != null) {
                            ThreadUtils.runOnUiThread(() -> mHandler.postDelayed(() -> {
                                showProgressView(mResultBitmap);
                                showSaveResult();
                            }, ANIMATION_DURATION));
                        }
                    });
                }
            }
        }
        getEditLayerViewModel().observeEditLayerResourceList().observe(this, itemDataList -> {
            // An empty list is ignored here, so the adapter, the count badge and the layer order
            // keep their previous values.
            if (CollectionUtils.isEmpty(itemDataList)) {
                return;
            }
            gDebug.d("==> update edit layer resource,size:" + itemDataList.size());
            updateLayoutDataList(itemDataList);
        });

        // Any process click closes an open layer panel.
        getEditLayerViewModel().observeProcessClickEvent().observe(this,event -> {
            if (mLayerContainer != null && mLayerContainer.getVisibility() == View.VISIBLE) {
                mLayerContainer.setVisibility(View.GONE);
            }
        });

        getEditLayerViewModel().setEditMainType(getMainItemType());
    }

    protected void initBitmapCache() {
        BitmapDiskCache diskCache = new BitmapDiskCache(this);
        mBaseBitmapCache = new BaseBitmapCache(this,"EditToolBarActivity") {
            @Override
            protected void onBitmapEvicted(final boolean evicted, final CacheKey key,
                                           final BitmapWrapper oldWrapper, final BitmapWrapper newWrapper) {
                // The cache can outlive the activity, so evictions after finish are not written to
                // disk.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only a true eviction is written to disk, on a worker thread. A replace or remove
                // (evicted false) drops the old bitmap.
                if (evicted) {
                    gDebug.d("LruCache evicted bitmap for key: " + key);
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> diskCache.put(key.getId(), oldWrapper.getBitmap()));
                }
            }
        };
        mDiskBackedBitmapLoader = new DiskBackedBitmapLoader(mBaseBitmapCache, diskCache);
    }

    public void updateLayoutDataList(List<LayerItemData> itemDataList) {
        if (mEditLayerAdapter != null) {
            // The adapter gets its own copy, so it never holds the list the LiveData emitted.
            mEditLayerAdapter.setItems(new ArrayList<>(itemDataList));
        }

        final int itemCount = itemDataList.size();
        if (mLayoutResCount != null) {
            if (itemCount > 0) {
                mLayoutResCount.setVisibility(View.VISIBLE);
                mLayoutResCount.setText(String.format(Locale.getDefault(), "%d", itemCount));
            } else {
                mLayoutResCount.setVisibility(View.GONE);
            }
        }
        // Layout params are only touched when the count changes, so repeated updates with the same
        // size cause no new layout pass.
        if (mLayerItemCount != itemCount) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayerRecyclerView.getLayoutParams();
            if (layoutParams != null) {
                // Up to four rows the list is exactly as tall as its rows; beyond that it stops at
                // 250dp and scrolls. For example, 3 items give 3 × 55dp = 165dp, while 5 items
                // give 250dp rather than 275dp.
                layoutParams.height = itemCount <= 4 ? LAYER_VIEW_ITEM_HEIGHT * itemCount : LAYER_VIEW_MAX_HEIGHT;
                mLayerRecyclerView.setLayoutParams(layoutParams);
            }
            mLayerItemCount = itemCount;
        }

        // Only non-null items that can be layered get an order. Ranks count down from the full
        // list size, nulls and locked items included, so with 5 items of which 3 are editable the
        // ranks are 5, 4 and 3. The first entry in the list gets the highest rank.
        List<LayerItemData> filterCanLayerItemList =  new ArrayList<>(itemDataList).
                stream().filter(Objects::nonNull).filter(LayerItemData::canLayersEdited).collect(Collectors.toList());
        mOrderLayerMap.clear();
        for (int n = 0; n < filterCanLayerItemList.size(); n++) {
            mOrderLayerMap.put(filterCanLayerItemList.get(n).getItemId(), itemCount - n);
        }
        if (mEditRootView != null) {
            mEditRootView.changeLayerOrder(mOrderLayerMap);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        gDebug.d("==> onSaveInstanceState");
        // Kept so that onCreate can reload the saved result after the activity is recreated.
        outState.putString(KEY_SAVE_FILE_PATH, mFileSavePath);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The tip shows at most once per activity instance, only for non-pro users, and no sooner
        // than the remote interval after the last showing. It appears 5s after resume, animates
        // for 8s, and records the time when it actually shows.
        if (MainRemoteConfigHelper.isShowRewardVipTipEnabled()
                && (System.currentTimeMillis() - ConfigHost.getRewardedVipTipShowTime(getContext())) > MainRemoteConfigHelper.getShowEditPageRewardVipTipInterval()
                && mRewardVipTip != null
                && !mRewardVipTipShown
                && !ProLicenseController.getInstance(this).isPro()) {
            mHandler.postDelayed(() -> {
                EasyTracker.getInstance().sendEvent("show_edit_crown", null);
                mRewardVipTipShown = true;
                ConfigHost.setRewardedVipTipShowTime(getContext(), System.currentTimeMillis());
                mRewardVipTip.startAnimation(8 * 1000);
            }, 5000);
        }

        setWaterMarkVisibleState();

        //save photo
        if (ProLicenseController.getInstance(getContext()).isPro() && mHasShownProLicense) {
            mHasShownProLicense = false;
            startSavePhoto();
        }
    }

    /**
     * Being pro also clears mSupportWaterMark for the rest of this instance, so the watermark does
     * not come back if the check changes later.
     */
    private void setWaterMarkVisibleState(){
        if (ProLicenseController.getInstance(getContext()).isPro()) {
            mSupportWaterMark = false;
            if (mWatermark != null) {
                mWatermark.setVisibility(View.GONE);
            }
        } else if (!mSupportWaterMark) {
            if (mWatermark != null) {
                mWatermark.setVisibility(View.GONE);
            }
        }else {
            if (mWatermark != null) {
                mWatermark.setVisibility(View.VISIBLE);
                mWatermark.showRemove();
            }
        }
    }

    @Override
    protected void onBackFromSaveResult() {
        super.onBackFromSaveResult();
        setWaterMarkVisibleState();
    }

    /**
     * Only the CollagePro app type ever has a watermark.
     */
    @Override
    protected boolean hasWatermark(){
        return mAppType == AppType.CollagePro && !ProLicenseController.getInstance(getContext()).isPro()
                && mSupportWaterMark;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. The layout listener is removed so that it stops
        // touching the frame and scrapbook views.
        EventBus.getDefault().unregister(this);
        restoreToolBars();
        if (mCrownView != null) {
            if (mCrownView.isAnimating()) {
                mCrownView.pauseAnimation();
                mCrownView.cancelAnimation();
            }
        }
        if (mEditRootView != null) {
            mEditRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (mEditToolBarAdapter != null) {
            mEditToolBarAdapter.clear();
        }
        if (!CollectionUtils.isEmpty(mEditToolBarItemStack)) {
            mEditToolBarItemStack.clear();
        }

        BitmapCacheManager.getInstance().clearLoadBitmap();

        super.onDestroy();
    }

    private int mTargetSelectedIndex;

    @Override
    public void onBackPressed() {
        gDebug.d("===> onBackPressed");
        restoreToolBars();

        if (!mFileSaveOpAgain) {
            super.onBackPressed();
            return;
        }
        // With no tool open, back goes to the exit dialog, and the selected index is reset to -1.
        if (mEditToolBarItemStack.empty()) {

            if (AbTestUtils.resourcePriorityDownload()){
                hiddenSingleModeFilterMenu();
                exitPhotoEditMode();
                exitEditAndClearStatus();
            } else {
                if (!mEditToolBarItemStack.isEmpty()) {
                    if (shownTwoStageMenu() && !shownFilterMenu()) {
                        exitEditAndClearStatus();

                        return;
                    }
                    return;
                }
            }

            mCurrentSelectedIndex = -1;
            showExitFragment();
        } else {
            // With a tool open, back closes it. Closing a wrap tool also shows the exit dialog.
            EditToolBarItem item = mEditToolBarItemStack.peek();
            if (item != null) {
                gDebug.d("==> EditToolBarItem item type: " + item.getToolBarType().name());
                //adjust stack
                EditToolBarItem.ItemView itemView = item.getView();
                if (itemView instanceof AdjustModelItem) {
                    if (((AdjustModelItem) itemView).isShowFilterMenu()) {
                        hiddenSingleModeFilterMenu();
                    }

                    exitPhotoEditMode();
                    exitEditAndClearStatus();

                } else {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();

                    //wrap stack
                    if (itemView instanceof WrapModelItem) {
                        mCurrentSelectedIndex = -1;
                        showExitFragment();
                    }
                }
            }
        }
        // Sent on every back that reaches here, whether a tool closed or the exit dialog opened.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
        switch (getMainItemType()) {
            case EDIT:
                EasyTracker.getInstance().sendEvent("CLK_ExitEdit", null);
                break;
            case LAYOUT:
                EasyTracker.getInstance().sendEvent("CLK_ExitLayout", null);
                break;
            case POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ExitPoster", null);
                break;
        }
    }

}
