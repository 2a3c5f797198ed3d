package com.welvelix.photoeditor.main.ui.activity;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.director.InterstitialAdController;
import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.revoke.model.common.LockStateRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.RemoveRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.VisibleStateRevokeData;
import com.welvelix.photoeditor.main.ui.adapter.EditLayerAdapter;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.RewardVipTip;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.utils.ItemTouchHelperCallback;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import java.util.List;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);
    // 根布局
    protected RelativeLayout mTopContainer;
    private RewardVipTip mRewardVipTip;

    private FrameLayout mBottomAdContainer;

    private View mBottomAdPadding;

    protected ImageView mProFlag;
    protected View mProgressFullContainer;
    protected TextView mProcessingText;
    protected FrameLayout mExtraFuncContainer;

    private RelativeLayout mFuncContainer;
    protected RecyclerView mEditToolBarRecyclerView;
    protected View mEditToolBarExtra;
    private LottieAnimationView mCrownView;
    protected View mSaveContainer;
    protected View mSwapPhotosTips;

    protected int mTextEditItemHeight;

    private View mVGuideContainer;
    private LottieAnimationView mLavGuide;
    private AppCompatTextView mTvGuideTitle;
    private AppCompatTextView mTvGuideMsg;
    private View mTitleBarCover;

    private AppCompatTextView mLayoutResCount;


    protected EditToolBarAdapter mEditToolBarAdapter;

    protected boolean mSupportWaterMark = false;

    private int mTargetSelectedIndex;

    /**
     * Resets the text click flag and restores every bottom toolbar. For SCRAPBOOK, the random
     * layout button is shown again.
     */
    protected void restoreToolBars() {
        mHasClickTextView = false;
        if (mEditToolBarAdapter != null) {
            //恢复底部toolBar
            mEditToolBarAdapter.restoreAllToolBars();
        }
        if (getMainItemType() == MainItemType.SCRAPBOOK && mShowRandomLayout != null) {
            mShowRandomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initFinish() {
        gDebug.d("==> initFinish");
        if (mEditToolBarAdapter != null) {
            // The selected toolbar index is applied only once init has finished.
            mEditToolBarAdapter.setSelectedIndex(mTargetSelectedIndex);
        }
        // For POSTER with the remote flag on, only the first load ends data init here. Later loads
        // leave the loading progress to other code. Every other type always ends data init here.
        if (getMainItemType() != MainItemType.POSTER) {
            endDataInitAndHideLoadingProgress();
        } else {
            if (MainRemoteConfigHelper.isOnlyShowAdsWhenInitEditLoad()) {
                if (mIsFirstEditLoading) {
                    endDataInitAndHideLoadingProgress();
                }
            } else {
                endDataInitAndHideLoadingProgress();
            }
        }
        // This must stay after the calls above, since endDataInitAndHideLoadingProgress reads the
        // flag to pick the ad name.
        if (mIsFirstEditLoading) {
            mIsFirstEditLoading = false;
        }
        // The EDIT type gets no layout transition and keeps its own container size.
        if (getMainItemType() != MainItemType.EDIT) {
            mEditRootView.setLayoutTransition(createDefaultLayoutTransition());
        }
        // This runs after layout so the root view has a real size. Default and original sizes
        // start equal, and the current ratio is built from them.
        mEditRootView.post(() -> {
            if (getMainItemType() != MainItemType.EDIT) {
                //设置container默认width/height
                mDefaultWidth = mOriginalWidth = mEditRootView.getWidth();
                mDefaultHeight = mOriginalHeight = mEditRootView.getHeight();
                mCurrentRatioInfo = new RatioInfo(mDefaultWidth, mDefaultHeight);
            }
            // A watermark is added only for CollagePro, non-pro users, and subclasses that set
            // mSupportWaterMark.
            if (mAppType == AppType.CollagePro && !ProLicenseController.getInstance(getContext()).isPro() && mSupportWaterMark) {
                addWatermark();
            }
        });
        // A listener is added on every call to initFinish.
        mEditRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        startRestoreEditFromDraft();
    }

    // 获取控件、设置点击监听并初始化图层列表
    private void initView() {
        //全局进度条
        mProgressFullContainer = findViewById(R.id.view_full_progress_container);
        // The full progress starts visible and stays up until the loading flow ends. The content
        // progress starts hidden.
        mProgressFullContainer.setVisibility(View.VISIBLE);
        mProcessingText = findViewById(R.id.tv_processing);
        //下载或处理图片的进度条
        mProgressContentContainer = findViewById(R.id.view_content_progress_container);
        mProgressContentContainer.setVisibility(View.GONE);
        //根容器
        mTopContainer = findViewById(R.id.top_container);
        //pro标志
        mProFlag = findViewById(R.id.iv_pro_flag);
        //改造新的奖励模式入口，角标
        mRewardVipTip = findViewById(R.id.reward_vip_tip);
        //底部广告卡片的 mBottomAdPadding
        mBottomAdPadding = findViewById(R.id.view_ads_bottom_card_padding);
        //底部广告卡片的 mBottomAdContainer
        mBottomAdContainer = findViewById(R.id.ads_bottom_card_container);
        //编辑主容器
        mViewContainer = findViewById(R.id.view_container);

        //编辑根视图及其父容器
        mEditRootView = findViewById(R.id.editRootView);
        mContainerGroup = findViewById(R.id.fl_root_view_container);
        mContainerGroup.setEditRootView(mEditRootView);
        mContainerGroup.setEnableTouch(false);
        //编辑根容器
        mEditContainer = findViewById(R.id.rl_edit_container);
        mTemplateContainer = findViewById(R.id.rl_template_container);
        //标题栏覆盖层
        mTitleBarCover = findViewById(R.id.view_title_bar_cover);
        //额外功能容器
        mExtraFuncContainer = findViewById(R.id.view_extra_func_container);
        //功能容器
        mFuncContainer = findViewById(R.id.view_func_container);
        mEditToolBarExtra = findViewById(R.id.view_func_extra);
        mEditToolBarExtra.setOnClickListener(this);
        //功能菜单列表
        mEditToolBarRecyclerView = findViewById(R.id.recyclerview_function);
        //皇冠按钮
        mCrownView = findViewById(R.id.lottie_animation_view);
        mCrownView.setOnClickListener(this);
        mRewardVipTip.setOnClickListener(this);

        findViewById(R.id.iv_left_back).setOnClickListener(this);
        //保存容器
        mSaveContainer = findViewById(R.id.view_save_container);
        mSaveContainer.setOnClickListener(this);

        mSwapPhotosTips = findViewById(R.id.tv_swap_photos);

        mVGuideContainer = findViewById(R.id.ll_edit_tool_bar_guide_container);
        mLavGuide = findViewById(R.id.lav_edit_tool_bar_guide);
        mTvGuideTitle = findViewById(R.id.tv_edit_tool_bar_guide_title);
        mTvGuideMsg = findViewById(R.id.tv_edit_tool_bar_guide_msg);

        mLayoutResCount = findViewById(R.id.tv_layout_res_count);
        // Some layouts have no resource count view, so a null view is allowed.
        if (mLayoutResCount != null) {
            mLayoutResCount.setVisibility(View.GONE);
        }

        mShowLayerContainer = findViewById(R.id.rl_show_layer);
        // The layer panel, layer list, adapter and drag helper are only set up when layer editing
        // is supported. The show layer button toggles the panel between visible and gone.
        if (hasSupportLayerFeature()) {
            mLayerContainer = findViewById(R.id.fr_layer_container);
            if (mShowLayerContainer != null) {
                mShowLayerContainer.setVisibility(View.VISIBLE);
                mShowLayerContainer.setOnClickListener(v -> {
                    if (mLayerContainer != null) {
                        if (mLayerContainer.getVisibility() == View.GONE) {
                            mLayerContainer.setVisibility(View.VISIBLE);
                        } else {
                            mLayerContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }

            mLayerRecyclerView = findViewById(R.id.rv_layers);
            // There is no item animator, so list updates apply without animation.
            mLayerRecyclerView.setItemAnimator(null);
            mLayerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            // Fixed size is set so adapter changes do not trigger a re-measure of the list.
            mLayerRecyclerView.setHasFixedSize(true);
            mEditLayerAdapter = new EditLayerAdapter(this);
            mEditLayerAdapter.setOnItemClickListener(new EditLayerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(LayerItemData itemData, int position) {
                    LayerResourceType resourceType = itemData.getLayerResourceType();
                    // Clicks on EDIT_PHOTO layers are ignored.
                    if (resourceType != LayerResourceType.EDIT_PHOTO) {
                        gDebug.d("==> click edit layer type:" + resourceType);
                        if (resourceType == LayerResourceType.BACKGROUND) {
                            getEditLayerViewModel().sendOnClickEvent();
                            showEditCanvasFragment();
                        } else if (resourceType == LayerResourceType.EDIT_FRAME) {
                            getEditLayerViewModel().sendOnClickEvent();
                            startShowFeatureByEditToolBarType(new EditToolBarItem<>(mFrameItem));
                        } else {
                            if (mEditRootView != null) {
                                BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                                if (baseView != null) {
                                    // A view already in use only sends the click event. Otherwise
                                    // its adjust mode is opened, and any open toolbar is closed
                                    // first.
                                    if (baseView.isUsing()) {
                                        getEditLayerViewModel().sendOnClickEvent();
                                    } else {
                                        // 先退出当前属性调整视图，再延迟切换到所选元素
                                        if (!mEditToolBarItemStack.isEmpty()) {
                                            exitPhotoEditMode();
                                            exitEditAndClearStatus();
                                            mHandler.postDelayed(() -> startShowAdjustModeByLayerResource(itemData, baseView), 200);
                                        } else {
                                            startShowAdjustModeByLayerResource(itemData, baseView);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onDelete(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        // deleteView ignores a null view. The removal is recorded for undo only
                        // when a view was found; its id is read from the view after it has been
                        // removed.
                        deleteView(baseView);
                        if (mEditRevokeViewModel != null && baseView != null) {
                            String viewId = baseView.getCustomViewId();
                            switch (itemData.getLayerResourceType()) {
                                case STICKER:
                                case GRAFFITI:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveStickerState(viewId));
                                    break;
                                case TEXT:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveTextState(viewId));
                                    break;
                                case FLOAT_PHOTO:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveFloatPhotoState(viewId));
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void changeLockState(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        if (baseView != null) {
                            if (mEditRevokeViewModel != null) {
                                String viewId = baseView.getCustomViewId();
                                switch (itemData.getLayerResourceType()) {
                                    case STICKER:
                                    case GRAFFITI:
                                        // The old lock state comes from the view before setLock
                                        // below changes it, so undo gets both the before and after
                                        // values.
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyStickerLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                        break;
                                    case TEXT:
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyTextLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                        break;
                                    case FLOAT_PHOTO:
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyFloatPhotoLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                    default:
                                        break;
                                }
                            }
                            baseView.setLock(itemData.isLocked());
                        }

                        // The open adjust panel's lock control follows the new state. Only sticker
                        // and float photo panels are synced.
                        if (!mEditToolBarItemStack.isEmpty()) {
                            EditToolBarItem<?> toolBarItem = mEditToolBarItemStack.peek();
                            if (toolBarItem != null) {
                                if (toolBarItem.getToolBarType() == EditToolBarType.ADJUST_STICKER) {
                                    if (stickerAdjustModelItem.getView() != null) {
                                        stickerAdjustModelItem.getView().setIsLock(itemData.isLocked());
                                    }
                                } else if (toolBarItem.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                                    if (mFloatImageAdjustModelItem.getView() != null) {
                                        mFloatImageAdjustModelItem.getView().setIsLock(itemData.isLocked());
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void changeVisibleState(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        if (baseView != null) {
                            // A view that is in use is taken out of edit mode before it is hidden,
                            // but only when an adjust toolbar is open.
                            if (baseView.isUsing()) {
                                if (!mEditToolBarItemStack.isEmpty()) {
                                    exitPhotoEditMode();
                                    exitEditAndClearStatus();
                                }
                            }
                            // The current visibility is read before setVisibility below, so the
                            // revoke record holds the old and new states.
                            boolean visibility = baseView.getVisibility() == View.VISIBLE;
                            if (mEditRevokeViewModel != null) {
                                String viewId = baseView.getCustomViewId();
                                switch (itemData.getLayerResourceType()) {
                                    case STICKER:
                                    case GRAFFITI:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyStickerVisibleState(viewId, visibility, itemData.isVisible()));
                                        break;
                                    case TEXT:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyTextVisibleState(viewId, visibility, itemData.isVisible()));
                                        break;
                                    case FLOAT_PHOTO:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyFloatPhotoVisibleState(viewId, visibility, itemData.isVisible()));
                                    default:
                                        break;
                                }
                            }
                            baseView.setVisibility(itemData.isVisible() ? View.VISIBLE : View.GONE);
                        }
                    }
                    // The text view show state is updated even when no float view matched the item
                    // id.
                    if (mEditRootView != null) {
                        mEditRootView.updateTextViewShowState(itemData.getItemId(), itemData.isVisible());
                    }
                }

                @Override
                public void onItemHandDragEnd(List<LayerItemData> dataList) {
                    gDebug.d("==> start hand drag");
                    if (mEditLayerViewModel != null) {
                        // The reordered list from the drag is handed on to the view model as the
                        // new layer order.
                        mEditLayerViewModel.changeLayerOrder(dataList);
                    }
                }
            });

            mLayerRecyclerView.setAdapter(mEditLayerAdapter);
            // The drag callback gets the vibrator service to use during drags.
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mEditLayerAdapter,
                    (Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mLayerRecyclerView);
        }

        ((AppCompatTextView) findViewById(R.id.tv_edit_tool_bar_guide_ok)).setOnClickListener(v -> {
            if (mVGuideContainer != null) {
                mVGuideContainer.setVisibility(View.GONE);
            }
        });

        // The text edit panel height defaults to 280 dp, converted to pixels.
        final int keyBoardDefaultHeight = 280;
        mTextEditItemHeight = ScreenUtils.dp2px(this, keyBoardDefaultHeight);

        //初始化底部工具栏
        initEditToolBar();

        initStickerListener();

        // 初始化容器
        initContainer();
    }

    /**
     * Does nothing for a null view, a missing root view, or an empty custom id. Otherwise it
     * removes the view and its layer entry, then leaves edit mode.
     */
    protected void deleteView(HasCustomIdBaseView baseView) {
        if (baseView != null && mEditRootView != null) {
            String viewId = baseView.getCustomViewId();
            if (!TextUtils.isEmpty(viewId)) {
                gDebug.d("==> start remove view and layers,viewId:" + viewId);
                mEditRootView.removeView(baseView);
                if (mEditLayerViewModel != null) {
                    mEditLayerViewModel.removeLayerItemData(viewId);
                }
                exitPhotoEditMode();
                exitEditAndClearStatus();
            }
        }
    }

    /**
     * The draft restore is delayed by 300 ms behind the loading progress. The draft file is
     * deleted 2 s later only after recreation or when deletion was requested, and only if a draft
     * id is set.
     */
    private void startRestoreEditFromDraft() {
        if (mIsRestoreFromDraft) {
            //任务加载进度条
            showLoadingProgressView();
            mHandler.postDelayed(this::restoreInfoFromDraft, 300);
            if (mSavedInstanceState != null || mDeleteDraftFile) {
                mHandler.postDelayed(() -> {
                    if (!TextUtils.isEmpty(mRestoreDraftId)) {
                        startDeleteDraftFileById(mRestoreDraftId);
                    }
                }, 2000);
            }
        }
    }

    protected void endDataInitAndHideLoadingProgress() {
        // The name is chosen from mIsFirstEditLoading here, before initFinish resets that flag, so
        // the first load uses "I_EditLoading" and later loads use "I_EditInsideLoading"; the
        // delayed lambda keeps this value.
        String interstitialAlertName = mIsFirstEditLoading ? "I_EditLoading" : "I_EditInsideLoading";
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, interstitialAlertName)) {
            mHandler.postDelayed(() -> {
                // While the ad flow is pending, tapping the full progress view dismisses it.
                mProgressFullContainer.setOnClickListener(v -> mProgressFullContainer.setVisibility(View.GONE));

                final String showAlertName = interstitialAlertName;
                // The ad check runs again after the one-second delay because the ad may no longer
                // be ready; if it is not ready, the progress is hidden at once.
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, showAlertName)) {
                    Handler delayCheckHandler = new Handler();
                    Runnable delayHideProgressRunnable = this::hideLoadingProcessAndRestoreConfigs;

                    if (MainRemoteConfigHelper.showInterstitialAdsUseCountDown()) {
                        InterstitialAdController.getInstance().setDefaultCountDownProgressCallback(new InterstitialAdController.DefaultCountDownProgressCallback() {
                            @Override
                            public void onActionButtonClick(FragmentActivity activity) {
                                ShowProLicenseUpgradeUtils.openProLicensePage(EditToolBarActivity.this, "interstitial_ads_count_down", true);
                            }

                            @Override
                            public boolean shouldSkipShowingAd(FragmentActivity activity) {
                                // Never skip the countdown ad once it has been requested.
                                return false;
                            }
                        });
                        InterstitialAdController.getInstance().show(this, showAlertName, InterstitialAdController.ProgressMode.COUNTDOWN, new InterstitialAdController.ShowAdCallback() {

                            @Override
                            public void onAdClosed() {
                                hideLoadingProcessAndRestoreConfigs();
                                delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                            }
                        });
                    } else {
                        AdsInterstitialHelper.showAdsWithoutLoadingProgress(this, showAlertName, b -> {
                            hideLoadingProcessAndRestoreConfigs();
                            delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                        });
                    }

                    // Two paths hide the progress: this timer after 300 ms, and the ad close
                    // callback. The callback cancels the timer only if it has not fired yet, so
                    // hideLoadingProcessAndRestoreConfigs can run on both paths.
                    delayCheckHandler.postDelayed(delayHideProgressRunnable, 300);
                } else {
                    hideLoadingProcessAndRestoreConfigs();
                }
            }, 1_000L);


        } else {
            hideLoadingProcessAndRestoreConfigs();
        }
    }

    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;

    /**
     * Configs are restored only for the EDIT type; the progress is hidden for every type.
     */
    private void hideLoadingProcessAndRestoreConfigs() {
        if (getMainItemType() == MainItemType.EDIT) {
            restoreConfigs();
        }
        hideLoadingProgressView();
    }

}
