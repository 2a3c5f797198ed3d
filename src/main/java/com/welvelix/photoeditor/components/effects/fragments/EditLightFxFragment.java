/*
 * Lets the user lay a light overlay effect over a source photo, set its opacity, compare it with
 * the original and hand back the merged bitmap through OnLightFxListener. onCreateView reads the
 * arguments and builds the views, then initData loads effect groups in the background and flattens
 * them into one list that feeds both the tab strip and the effect strip. The first global layout
 * with a usable source bitmap sizes the preview to the photo's ratio and, shortly after, adds the
 * overlay view on top. A click on an effect decodes its file off the main thread and swaps it into
 * the overlay. Close and save either go straight to the listener or, for users without a license,
 * run through an interstitial ad first. Effect strip positions are one higher than list indices
 * throughout.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.effects.lightfx.adapter.LightFxFunAdapter;
import com.welvelix.photoeditor.components.effects.lightfx.adapter.LightFxTabAdapter;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;
import com.welvelix.photoeditor.components.effects.lightfx.task.LoadLightFxDataTask;
import com.welvelix.photoeditor.components.effects.lightfx.view.LightFxFloatView;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.dialog.FreeTrialVipResourceDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 叠加特效模块
 */
public class EditLightFxFragment extends EditEffectBaseFragment {
    private static final ThLog gDebug = ThLog.fromClass(EditLightFxFragment.class);

    /**
     * Chooses between the save button and the next button, and whether saving hands the bitmap
     * straight to the listener or goes through applyLightFxFeature.
     */
    private static final String KEY_SHOW_SAVE_BTN = "key_is_save";
    /**
     * Holds the ExploreFunctionInfo parcelable that isFormExploreFunction reads to preselect an
     * effect.
     */
    private static final String KEY_EXPLORE_FUNCTION_INFO = "EXTRA_RESOURCE_ID";

    private RelativeLayout mRlContainer;

    private RecyclerView mRvItem;
    private FrameLayout mEditRootView;
    private LightFxFloatView mFloatImageView;
    /**
     * Set from outside through setSrcBitmap; the preview EditView draws it and getResultBitmap
     * takes the output size from it.
     */
    private Bitmap mSrcBitmap;
    private ProgressBar mProgressBar;
    private FrameLayout mProContainer;
    private View mFeatureProView;
    private boolean mIsProUser;
    /**
     * The last decoded overlay, the one currently shown by the overlay view.
     */
    private Bitmap mParseLightFxBitmap;
    /**
     * Flat list of every effect in group order, filled once the loader finishes. Effect strip
     * position p shows list index p - 1.
     */
    private List<LightFxInfo> mLightFxInfoList = new ArrayList<>();
    private List<LightFxGroupInfo> mLightFxTabList = new ArrayList<>();
    private LightFxFunAdapter lightFxFunAdapter;
    private LightFxTabAdapter tabAdapter;
    private OnLightFxListener onLightFxListener;
    /**
     * Effect strip position of the last clicked effect, so 0 means the original tile; startSave
     * only blocks locked effects above 0.
     */
    private int mSelectedItemIndex = 0;
    /**
     * Null while the original is chosen, in which case getResultBitmap returns the source bitmap
     * itself.
     */
    private LightFxInfo mCurrentLightFxInfo;
    private boolean mShowSaveBtn = false;

    /**
     * Horizontal delta of the last scroll callback. It is reset to 0 after each tab sync, so an
     * idle callback counts as forward scrolling.
     */
    private int mDx = 0;

    /**
     * True only after isFormExploreFunction matched an effect; cleared once the auto-save is
     * scheduled so later picks don't schedule another.
     */
    private boolean mIsFormExploreFunction = false;
    private boolean mIsLastExploreFunction = true;

    protected FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;
    protected Ads.BannerAdPresenter mBannerAdPresenter;

    private AIFunctionUsedViewModel mViewModel;

    /**
     * Opacity slider start in percent; 80 maps to alpha 0.8.
     */
    private static final int KEY_DEFAULT_OPACITY = 80;

    /**
     * Save mode when isSave is true: the save container replaces the next button and results go
     * straight to the listener.
     */
    public static EditLightFxFragment newInstance(boolean isSave) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_SAVE_BTN, isSave);
        EditLightFxFragment fragment = new EditLightFxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Explore entry point: carries the resource to preselect and always turns save mode off.
     */
    public static EditLightFxFragment newInstance(ExploreFunctionInfo exploreFunctionInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_EXPLORE_FUNCTION_INFO, exploreFunctionInfo);
        bundle.putBoolean(KEY_SHOW_SAVE_BTN, false);
        EditLightFxFragment fragment = new EditLightFxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_light_fx, container, false);
        // Registered before init so a subscription event that arrives while the screen is open
        // reaches updateProStatus; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean(KEY_SHOW_SAVE_BTN, false);
        }
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onCreateView; removing the preview children drops both
        // the EditView and the overlay view.
        EventBus.getDefault().unregister(this);
        if (mEditRootView != null) {
            mEditRootView.removeAllViews();
        }
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. It ignores the event unless the license check now passes, then
     * hides the locked-effect badges for good.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) return;

        mIsProUser = true;
        updateProState(false);
    }

    /**
     * The ViewModel must exist before initView, which writes to it; the adapters built in initView
     * must exist before initData's callback fills them.
     */
    private void init(@NonNull View view) {
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        initData();
        loadBottomAds(view);
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance(getContext()).setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.LIGHT_FX);
        }

    }

    /**
     * Fires on layouts of the preview container. scaleSrcBitmap removes it only after a usable
     * source bitmap is present, so a bitmap set late is picked up on a later layout.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        scaleSrcBitmap(mSrcBitmap);
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initView(@NonNull View view) {
        ImageView closeButton = view.findViewById(R.id.iv_close);
        ImageView tutorialButton = view.findViewById(R.id.iv_tutorial);
        ImageView nextButton = view.findViewById(R.id.iv_next);
        mProgressBar = view.findViewById(R.id.progress_bar);
        // Stays visible until scaleSrcBitmap has sized the preview; effect downloads show and hide
        // it again.
        mProgressBar.setVisibility(View.VISIBLE);
        LinearLayout saveContainer = view.findViewById(R.id.view_save_container);
        saveContainer.setOnClickListener(this);
        if (mShowSaveBtn) {
            nextButton.setVisibility(View.GONE);
            saveContainer.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            saveContainer.setVisibility(View.GONE);
        }

        RecyclerView rvTab = view.findViewById(R.id.recycler_view_bottom);
        mRvItem = view.findViewById(R.id.rv_tools);

        rvTab.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvItem.setLayoutManager(centerLayoutManager);

        rvTab.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(16)));
        mRvItem.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8)));

        tabAdapter = new LightFxTabAdapter(mContext);
        lightFxFunAdapter = new LightFxFunAdapter(mContext);

        // Finds the first effect whose group id equals the tab and scrolls the effect strip around
        // it, skipping the original tile. For a group starting at list index 10, forward jumps
        // scroll to position 11 and backward ones to 15. A tab with no effects does nothing.
        tabAdapter.setOnTabClickListener((tab, isNext) -> {
            if (tab == null) return;
            for (int i = 0; i < mLightFxInfoList.size(); i++) {
                if (Objects.equals(tab.getTabId(), mLightFxInfoList.get(i).getGroupGuid())) {
                    if (isNext) {
                        mRvItem.scrollToPosition(i + 1);
                    } else {
                        mRvItem.scrollToPosition(i + 5);
                    }
                    return;
                }
            }
        });

        // -1 leaves every tab unselected until an effect is chosen or the strip is scrolled.
        tabAdapter.setCurrentSelectedIndex(-1);
        rvTab.setAdapter(tabAdapter);

        // 叠加效果--透明度工具 begin
        SeekBarView seekBar = view.findViewById(R.id.seek_bar_progress);
        seekBar.setShowBubble(false);
        seekBar.setProgress(KEY_DEFAULT_OPACITY);
        RelativeLayout opacityContainer = view.findViewById(R.id.opacity_container);
        opacityContainer.setVisibility(View.GONE);

        seekBar.setOnSeekBarProgressListener((progress, isTouchEvent) -> {
            // Slider progress is a percentage; 45 becomes alpha 0.45 on the overlay.
            float alpha = progress * 0.01f;
            mFloatImageView.setFloatImageItemOpacity(alpha);
        });

        // 叠加效果--透明度工具 end

        lightFxFunAdapter.setOnLightFxClickListener(new LightFxFunAdapter.OnLightFxClickListener() {
            @Override
            public void onSetSrcBitmap() {
                mCurrentLightFxInfo = null;
                mFloatImageView.hideAllFloatImages();
                // 如果重置后底下叠加特效透明度工具隐藏
                opacityContainer.setVisibility(View.GONE);
                tabAdapter.setCurrentSelectedIndex(-1);
                updateProState(false);
                mViewModel.setAiFunctionIsUsed(false);
            }

            @Override
            public void onClickLightFxItem(LightFxInfo lightFxInfo, int selectedItemIndex) {
                mCurrentLightFxInfo = lightFxInfo;
                mSelectedItemIndex = selectedItemIndex;
                centerLayoutManager.scrollToPosition(selectedItemIndex);

                mViewModel.setAiFunctionIsUsed(true);

                // A locked effect both shows the badges and, if the activity is still alive, asks
                // the free-trial dialog to show itself one second later.
                boolean isShowPreViewPage = mCurrentLightFxInfo.isPro();

                if (isShowPreViewPage) {
                    final FragmentActivity activity = getActivity();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }

                    Handler audioToStoryTipDialogHandler = new Handler();
                    audioToStoryTipDialogHandler.postDelayed(() -> FreeTrialVipResourceDialogFragment.showIfNeeded(activity), 1000);
                }

                updateProState(isShowPreViewPage);

                // 根据选中效果定位选中分组
                for (int i = 0; i < mLightFxTabList.size(); i++) {
                    if (Objects.equals(lightFxInfo.getGroupGuid(), mLightFxTabList.get(i).getTabId())) {
                        tabAdapter.setCurrentSelectedIndex(i);
                        rvTab.scrollToPosition(i);
                        break;
                    }

                }

                // Brings the overlay back in case reset or the compare button had hidden it.
                mFloatImageView.showAllFloatImages();
                // 如果叠加特效有效底下显示透明度工具
                opacityContainer.setVisibility(View.VISIBLE);
                // 耗时，放到子线程
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() {
                        // A missing local file gives null, so nothing is swapped and none of the
                        // explore steps below run.
                        File lightFxFile = PathHelper.getLightFxFile(lightFxInfo.getFilePath());
                        if (lightFxFile.exists()) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            try {
                                // The overlay is decoded into a new mutable bitmap, so the one on
                                // screen is left untouched. If decoding fails, the catch turns
                                // that into a null result, and onSuccess then leaves the current
                                // overlay in place.
                                options.inMutable = true;
                                return BitmapFactory.decodeFile(lightFxFile.getPath(), options);
                            } catch (Exception e) {
                                gDebug.d("==> parse bitmap form path error,message:" + e.getMessage());
                                return null;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        if (null != result) {
                            mFloatImageView.replace(result);
                            if (mParseLightFxBitmap != null) {
                                gDebug.d(String.format("==> bitmap info: parse bitmap:%s, inBitmap:%s", result, mParseLightFxBitmap));
                            }
                            // Kept as the overlay now on screen; the log above only reports the
                            // old and new bitmaps.
                            mParseLightFxBitmap = result;

                            // 加载完成即取消
                            ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                            if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
                                if (getActivity() != null) {
                                    FullWaitingDialogFragment fullWaitingDialogFragment = (FullWaitingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                                    if (fullWaitingDialogFragment != null) {
                                        fullWaitingDialogFragment.dismissAllowingStateLoss();
                                    }
                                    if (getDialog() != null) {
                                        getDialog().show();
                                    }
                                }
                            }

                            // Launched from explore with more functions to follow: saves on its
                            // own three seconds later as a reward save. Otherwise the explore
                            // state is cleared.
                            if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                                mIsFormExploreFunction = false;
                                new Handler().postDelayed(() -> startSave(true), 3000);
                            } else {
                                ExploreDistributionHelper.getInstance().clear();
                            }
                        }
                    }
                });
            }

            @Override
            public void onItemClickControl() {
                Toast.makeText(mContext, "Control", Toast.LENGTH_SHORT).show();
            }

            // The three download callbacks only toggle the progress bar.
            @Override
            public void onStartDownload() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadSuccess() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadFailure() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mRvItem.setAdapter(lightFxFunAdapter);
        // onScrolled stores the delta and then syncs the tab at once. When scrolling stops, the
        // sync runs with mDx already reset, so the last visible effect decides the tab.
        mRvItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mDx = dx;
                startCategoryScrolling(rvTab);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(rvTab);
                }
            }
        });


        closeButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Set up before the overlay view exists; its touch handler uses mFloatImageView, which
        // initFloatImageView creates later.
        initComparedView(view);
        mEditRootView = view.findViewById(R.id.iv_double_expose_view);
        mRlContainer = view.findViewById(R.id.rl_view_container);
        // Starts the sizing pass that ends in scaleSrcBitmap and initFloatImageView.
        mRlContainer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // Read once here; afterwards only updateProStatus changes it.
        mIsProUser = ProLicenseController.getInstance(AppContext.get()).isPro();
        mProContainer = view.findViewById(R.id.fr_vip_container);
        mFeatureProView = view.findViewById(R.id.i_mode_item_vip);
        mFeatureProView.setOnClickListener(v -> showUpgradePage());

        // Starts with no badges and the effect marked unused, matching the original tile.
        updateProState(false);
        mViewModel.setAiFunctionIsUsed(false);
    }

    /**
     * Returns false when there are no arguments, no explore info, an empty resource id or no
     * adapters. Otherwise it stores whether this is the last explore function and looks up the
     * first effect with that id and its group. With both found, it preselects them: an effect at
     * list index 3 in tab 1 selects strip position 4 and tab 1. With either missing, it ends the
     * explore step.
     */
    private boolean isFormExploreFunction() {
        gDebug.d("JumpToTargetResource enter");
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        ExploreFunctionInfo info = bundle.getParcelable(KEY_EXPLORE_FUNCTION_INFO);
        if (info == null) {
            return false;
        }
        String resourceId = info.getResourceId();
        if (resourceId == null || resourceId.isEmpty() || lightFxFunAdapter == null || tabAdapter == null) {
            return false;
        }
        this.mIsLastExploreFunction = info.isLastFunction();
        Optional<LightFxInfo> lightFxOptional = mLightFxInfoList.stream().filter(lightFxInfo -> lightFxInfo.getLightFxId().equals(resourceId)).findFirst();
        if (lightFxOptional.isPresent()) {
            lightFxOptional.ifPresent(lightFxInfo -> {
                Optional<LightFxGroupInfo> groupOptional = mLightFxTabList.stream().filter(groupInfo -> groupInfo.getTabId().equals(lightFxInfo.getGroupGuid())).findFirst();
                if (groupOptional.isPresent()) {
                    groupOptional.ifPresent(groupInfo -> {
                        mIsFormExploreFunction = true;
                        lightFxFunAdapter.setCurrentSelectedIndex(mLightFxInfoList.indexOf(lightFxInfo) + 1);
                        tabAdapter.setCurrentSelectedIndex(mLightFxTabList.indexOf(groupInfo));
                    });

                } else {
                    finishExploreFunction();
                }
            });
        } else {
            finishExploreFunction();
        }
        return true;
    }

    /**
     * Counts the step as finished and clears the explore state. If the whole sequence is over, it
     * closes the waiting dialog, but only when one of that type is found, and only then shows this
     * screen's dialog.
     */
    private void finishExploreFunction() {
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();

        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            if (getActivity() != null) {
                Fragment fullWaitingDialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                if (fullWaitingDialogFragment instanceof FullWaitingDialogFragment) {
                    FullWaitingDialogFragment dialogFragment = (FullWaitingDialogFragment) fullWaitingDialogFragment;
                    dialogFragment.dismissAllowingStateLoss();
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            }
        }
    }

    /**
     * Licensed users never see the badges; everyone else sees them only when isPro is true,
     * meaning a locked effect is selected.
     */
    private void updateProState(boolean isPro) {
        if (mIsProUser) {
            mProContainer.setVisibility(View.GONE);
            mFeatureProView.setVisibility(View.GONE);
        } else {
            if (isPro) {
                mProContainer.setVisibility(View.VISIBLE);
                mFeatureProView.setVisibility(View.VISIBLE);
            } else {
                mProContainer.setVisibility(View.GONE);
                mFeatureProView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Highlights the tab of the effect at the scroll edge. It uses the last visible item when
     * scrolling forward or idle (mDx >= 0), otherwise the first visible item. Adapter position 0
     * is the original tile, so positions map to list indices by minus one; the tile and an empty
     * list give negative indices, which the >= 0 check skips.
     */
    private void startCategoryScrolling(RecyclerView rvTab) {
        // 计算中间位置的起始位置和结束位置
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;

        // 获取中间项索引
        RecyclerView.LayoutManager layoutManager = mRvItem.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition() - 1;
        }

        int centerItemIndex = 0;
        if (mDx >= 0) {
            centerItemIndex = lastVisiblePosition;
        } else {
            centerItemIndex = firstVisiblePosition;
        }

        if (centerItemIndex >= 0) {
            for (int i = 0; i < mLightFxTabList.size(); i++) {
                // Clamps an index past the list end to the last effect; with 12 effects, index 12
                // becomes 11. An empty list never gets here, because its indices are negative.
                if (centerItemIndex >= mLightFxInfoList.size()) {
                    centerItemIndex = mLightFxInfoList.size() - 1;
                }
                if (Objects.equals(mLightFxInfoList.get(centerItemIndex).getGroupGuid(), mLightFxTabList.get(i).getTabId())) {
                    tabAdapter.setCurrentSelectedIndex(i);
                    rvTab.scrollToPosition(i);
                    break;
                }

            }
        }
        // Reset so that the next idle callback, which has no delta, counts as forward.
        mDx = 0;
    }

    /**
     * Opens the single-license purchase page, but only while the host activity is still alive.
     */
    private void showUpgradePage() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(
                getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "light_fx");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initComparedView(View view) {
        ImageView comparedView = view.findViewById(R.id.iv_compared);
        // Holding the button hides the overlay to show the original, and lifting it shows the
        // overlay again. Returning true consumes the down event so the up event reaches this
        // handler.
        comparedView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFloatImageView.hideAllFloatImages();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mFloatImageView.showAllFloatImages();
            }
            return true;
        });
    }

    /**
     * Bails out without a usable source bitmap. It sizes the overlay to the already resized
     * preview and adds it after the EditView, so the FrameLayout draws it on top. Only then is the
     * explore preselection checked.
     */
    private void initFloatImageView(int width, int height) {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return;
        }
        mFloatImageView = new LightFxFloatView(mContext);
        mFloatImageView.initView(width, height);
        mEditRootView.addView(mFloatImageView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The flag is set inside isFormExploreFunction only when an effect matched. The return
        // value is true whenever a resource id was passed and both adapters exist, even when no
        // effect matched; in that case finishExploreFunction has already run. Matching needs
        // initData to have filled mLightFxInfoList, and an empty list means no match.
        if (!isFormExploreFunction()) {
            finishExploreFunction();
        }
    }

    /**
     * 同比例缩小到编辑部根据图片比例计算大小
     */
    private void scaleSrcBitmap(Bitmap result) {
        // A null or recycled bitmap returns before the listener is removed, so sizing is tried
        // again on the next layout.
        if (result == null || result.isRecycled()) {
            return;
        }
        RatioInfo ratioModel = new RatioInfo(result.getWidth(), result.getHeight());
        adjustEditRootViewSize(ratioModel, mSrcBitmap);

        Handler handler = new Handler();
        // setLayoutParams only takes effect on the next layout pass, so the overlay reads the
        // preview's width and height 20 ms later rather than the old size right away.
        handler.postDelayed(() -> initFloatImageView(mEditRootView.getWidth(), mEditRootView.getHeight()), 20);

        mProgressBar.setVisibility(View.GONE);
        mRlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * 类似于编辑页，调整 mEditRootView 大小
     */
    private void adjustEditRootViewSize(RatioInfo ratioModel, Bitmap result) {
        // The EditView only displays the source photo here: touch is off, it is added to the
        // preview before the resize, and afterwards it is restored and centered in the new size.
        EditView editView = new EditView(getContext());
        editView.addPhoto(result);
        editView.setData();
        editView.setEnableTouch(false);
        mEditRootView.addView(editView);
        int[] targetSize = adjustRootViewSize(ratioModel);
        editView.restore();
        editView.moveToCenter(targetSize);
    }

    /**
     * Fits the ratio inside the container while keeping its proportions. For a 1080 by 1500
     * container and a 3000 by 2000 photo, wp is 0.36 and hp is 0.75. The smaller, 0.36, gives 1080
     * by 720 after int truncation. A container not yet measured gives 0 by 0.
     */
    private int[] adjustRootViewSize(RatioInfo ratioModel) {
        int width = ratioModel.getRatioWidth();
        int height = ratioModel.getRatioHeight();
        int targetWidth;
        int targetHeight;
        float ratioWidth = width;
        float ratioHeight = height;
        final float containerWidth = mRlContainer.getWidth();
        final float containerHeight = mRlContainer.getHeight();
        final float wp = containerWidth / ratioWidth;
        final float hp = containerHeight / ratioHeight;
        float maxP = Math.min(wp, hp);
        targetWidth = (int) (1.0f * ratioWidth * maxP);
        targetHeight = (int) (1.0f * ratioHeight * maxP);
        ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        mEditRootView.setLayoutParams(layoutParams);
        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", targetWidth, targetHeight));
        return new int[]{targetWidth, targetHeight};
    }

    /**
     * With an effect chosen, hands the source width and height and the preview, which holds the
     * photo and the overlay, to CreateHDImageUtils.createScaleBitmap. Without one it returns the
     * source bitmap unchanged.
     */
    private Bitmap getResultBitmap() {
        if (mCurrentLightFxInfo == null) {
            return mSrcBitmap;
        } else {
            return CreateHDImageUtils.createScaleBitmap(mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), mEditRootView);
        }
    }

    /**
     * Licensed users close at once. Others see the close interstitial when one is loaded and close
     * from its callback. In every branch onClose is called before the dismiss.
     */
    private void exitLightFxFeature() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (null != onLightFxListener) {
                onLightFxListener.onClose();
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isClose -> {
                    if (null != onLightFxListener) {
                        onLightFxListener.onClose();
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (null != onLightFxListener) {
                    onLightFxListener.onClose();
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same ad gating as exitLightFxFeature. The result bitmap is built only when the listener is
     * called, which is after the ad closes when one is shown.
     */
    private void applyLightFxFeature(boolean isRewareMode) {
        AdsInterstitialHelper.enterScene("I_ApplyEffect");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (null != onLightFxListener) {
                onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isRewareMode);
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyEffect")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyEffect", isClose -> {
                    if (null != onLightFxListener) {
                        onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isRewareMode);
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (null != onLightFxListener) {
                    onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isRewareMode);
                }
                dismissAllowingStateLoss();
            }
        }
    }


    /**
     * Sends the apply event, where is_original is true while the effect is marked unused. A locked
     * effect picked by an unlicensed user opens the upgrade page instead, and an auto-save from
     * explore then ends the explore step. Otherwise save mode passes the result to the listener
     * without dismissing, and the normal mode goes through applyLightFxFeature.
     */
    private void startSave(boolean isReward) {
        if (mCurrentLightFxInfo != null) {
            EasyTracker.getInstance().sendEvent("CLK_ApplyLightFX",
                    new EasyTracker.EventParamBuilder()
                            .add("label", mCurrentLightFxInfo.getShowName().toLowerCase())
                            .add("pro", mCurrentLightFxInfo.isPro())
                            .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                            .add("name", mCurrentLightFxInfo.getShowName())
                            .build());
            if (mCurrentLightFxInfo.isPro() && !mIsProUser
                    && mSelectedItemIndex > 0) {
                showUpgradePage();
                if (isReward) {
                    finishExploreFunction();
                }
            } else {
                if (mShowSaveBtn) {
                    if (null != onLightFxListener) {
                        onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isReward);
                    }
                } else {
                    applyLightFxFeature(isReward);
                }
            }

        } else {
            if (mShowSaveBtn) {
                if (null != onLightFxListener) {
                    onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isReward);
                }
            } else {
                applyLightFxFeature(isReward);
            }
        }
    }

    /**
     * Close asks for confirmation in save mode and exits directly otherwise; next and save both
     * start a manual, non-reward save.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseLightFX", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitLightFxFeature();
            }
        } else if (id == R.id.iv_next || id == R.id.view_save_container) {
            startSave(false);
        } else if (id == R.id.iv_tutorial) {
            showTutorialDialog();
        }

    }

    /**
     * Reacts only to the release of back, so one press doesn't close twice, and consumes it. Every
     * other key returns false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EasyTracker.getInstance().sendEvent("CLK_CloseLightFX", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitLightFxFeature();
            }
            return true;
        }
        return false;
    }

    /**
     * The loader's onComplete replaces the group list and appends each group's effects to the flat
     * list in group order before handing both lists to the adapters.
     */
    private void initData() {
        LoadLightFxDataTask loadLightFxDataTask = new LoadLightFxDataTask(false);
        loadLightFxDataTask.setListener(new LoadLightFxDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<LightFxGroupInfo> lightFxTabList) {
                mLightFxTabList = lightFxTabList;
                for (int i = 0; i < mLightFxTabList.size(); i++) {
                    mLightFxInfoList.addAll(mLightFxTabList.get(i).getLightFxInfoList());
                }

                lightFxFunAdapter.setLightFxItemInfoList(mLightFxInfoList);
                tabAdapter.setTabInfoList(mLightFxTabList);
            }
        });
        CustomAsyncTask.executeParallel(loadLightFxDataTask);
    }

    /**
     * Shows the leave confirmation used in save mode instead of closing right away.
     */
    private void showExitDialog() {
        ExitConfirmDialogFragment dialogFragment = ExitConfirmDialogFragment.newInstance(MainItemType.AI_FILTERS);
        dialogFragment.showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    private void showTutorialDialog() {
    }

    /**
     * Must be called before the preview container's first layout with a usable bitmap. A bitmap
     * set later is still picked up on a following layout, because the layout listener stays in
     * place until then.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.mSrcBitmap = srcBitmap;
    }

    public void setOnLightFxListener(OnLightFxListener onLightFxListener) {
        this.onLightFxListener = onLightFxListener;
    }

    /**
     * onClose reports leaving without a result. onLightFxSetResultBitmap carries the result, and
     * its flag is true only for the explore auto-save.
     */
    public interface OnLightFxListener {
        void onClose();

        void onLightFxSetResultBitmap(Bitmap bitmap, boolean isRewareMode);
    }

    /**
     * The placeholder opens the upgrade page while no banner is shown. Licensed users get no
     * banner area, and others get a banner load.
     */
    private void loadBottomAds(@NonNull View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            if (getContext() == null) {
                return;
            }

            ShowProLicenseUpgradeUtils.openSingleProLicensePage(
                getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "light_fx");
        });

        if (mBottomAdsContainer == null) {
            return;
        }

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // When the banner shows, the container becomes visible and the placeholder is removed. The
        // returned presenter is destroyed in onDestroyView.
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
