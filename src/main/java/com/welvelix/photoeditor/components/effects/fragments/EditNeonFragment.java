/*
 * Lets the user preview a neon effect over a photo and save the composed result. onCreateView
 * wires the views first, then starts an asynchronous load of neon categories and items, then
 * requests a bottom banner. If setOriginalBitmap was called before the view exists, a person
 * cutout runs, and its foreground bitmap and subject rect go to neonView. Picking an item routes
 * its fg/bg layer bitmaps into neonView and syncs the category strip, and scrolling the content
 * list keeps that strip aligned. startSave either opens the upgrade page for a locked pro item or
 * asks neonView to draw, whose success callback forwards the bitmap to OnNeonListener and
 * dismisses; an explore argument preselects a resource and can trigger an automatic save.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditNeonBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.neon.adapter.NeonAdapter;
import com.welvelix.photoeditor.components.effects.neon.adapter.NeonCategoryAdapter;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.effects.neon.task.LoadNeonDataTask;
import com.welvelix.photoeditor.components.effects.neon.view.NeonContainerView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.dialog.FreeTrialVipResourceDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.LocalCutoutErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Shares state between the data-load callback, adapter callbacks, cutout callbacks and the save
 * path; all of these touch the views, so they assume onCreateView has run.
 */
public class EditNeonFragment extends EditEffectBaseFragment {
    /**
     * Categories sorted by their order value; replaced only by a non-empty load result, and used
     * for indexOf lookups that turn a category into its strip position.
     */
    private List<NeonCategoryInfo> mNeonCategoryInfoList = new ArrayList<>();
    /**
     * Every item of every category, flattened in category order; an item at index i shows at
     * content adapter position i + 1.
     */
    private List<NeonInfo> mNeonInfoList = new ArrayList<>();
    private static final ThLog gDebug = ThLog.fromClass(EditNeonFragment.class);
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    /**
     * Must be set before onCreateView for the cutout to start, because initView is the only place
     * that calls startCutout.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Full-size cutout foreground, paired with mFinishResultRect; both are pushed into neonView
     * again on every item click, so whichever of cutout or selection finishes last still leaves
     * neonView with the subject layer.
     */
    private Bitmap mFinishResultBitmap;
    private RectF mFinishResultRect;
    private FragmentEditNeonBinding neonBinding;
    /**
     * Null means the original photo with no effect; startSave then just dismisses instead of
     * drawing.
     */
    private NeonInfo mSelectedNeonInfo;
    private CommonProgressFragment mProgressFragment;
    private OnNeonListener mOnNeonListener;

    private static final String EXTRA_SUB_CATEGORY_ID = "EXTRA_SUB_CATEGORY_ID";
    private static final String EXTRA_RESOURCE_ID = "EXTRA_RESOURCE_ID";
    private static final String KEY_EXPLORE_FUNCTION_INFO = "keyExploreFunctionInfo";

    private NeonAdapter mNeonAdapter;
    private NeonCategoryAdapter mCategoryAdapter;
    /**
     * Category guid to the first category with that guid after sorting; null until data loads, and
     * item clicks are ignored while it is null.
     */
    private Map<String, NeonCategoryInfo> mNeonDataCollect;
    /**
     * Posts to the main thread; onDestroyView clears it so the delayed trial dialog and the
     * explore auto-save cannot run after the view is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Horizontal delta of the latest scroll; startCategoryScrolling resets it to 0, so the
     * idle-state sync that follows uses the last visible item.
     */
    private int mDx = 0;
    private boolean mIsSingleFunction = false;
    /**
     * Set when a save hits a locked pro item; onResume then retries the save once the license
     * reports pro.
     */
    private boolean mIsInPurchase = false;
    /**
     * Set only when applySelectedNeonResource finds no jump target and falls back to position 0; a
     * successful jump leaves it false.
     */
    private boolean mHasApply = false;
    /**
     * 是否从探索功能进入该界面，只在进入界面的时候使用
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * Defaults to true, so without explore arguments the three-second auto-save is never
     * scheduled.
     */
    private boolean mIsLastExploreFunction = true;

    /**
     * File names that tag each layer in the list passed to onNeonItemClick; a pair with any other
     * name is ignored.
     */
    private static final String BG_FILE_NAME = "bg.png";
    private static final String FG_FILE_NAME = "fg.png";

    /**
     * Deep-link entry read later by jumpToTargetResource; a null or empty resourceId means no
     * jump, and a missing subCategoryId falls back to the item's own category.
     */
    public static EditNeonFragment newInstance(String subCategoryId, String resourceId) {
        EditNeonFragment fragment = new EditNeonFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        args.putString(EXTRA_RESOURCE_ID, resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Explore entry; the resource in this info is resolved by isExploreFunction only after the
     * cutout completes.
     */
    public static EditNeonFragment newInstance(@NonNull ExploreFunctionInfo exploreFunctionInfo) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_EXPLORE_FUNCTION_INFO, exploreFunctionInfo);
        EditNeonFragment fragment = new EditNeonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before initData so both adapters exist when the load completes; onComplete
        // skips any adapter that is still null.
        neonBinding = FragmentEditNeonBinding.inflate(inflater, container, false);
        initView();
        initData();

        loadBottomAds();

        return neonBinding.getRoot();
    }

    /**
     * If the view is not created yet the bitmap is only stored, and initView and updateView apply
     * it later; calling this after the view exists updates the background but never starts a
     * cutout.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        mOriginalBitmap = originalBitmap;
        if (neonBinding == null) {
            return;
        }
        neonBinding.neonView.setOriginalBgBitmap(originalBitmap);
    }

    public void setIsSingleFunction(boolean isSingleFunction) {
        mIsSingleFunction = isSingleFunction;
    }

    public void setOnNeonListener(OnNeonListener onNeonListener) {
        mOnNeonListener = onNeonListener;
    }

    /**
     * Resumes an interrupted save after a purchase, then hides the banner container for pro users
     * or resumes the banner otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsInPurchase && ProLicenseController.getInstance(getHostActivity()).isPro()) {
            startSave(false);
        }

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            neonBinding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    /**
     * Only the back key's ACTION_UP is consumed and closes the fragment; the matching ACTION_DOWN
     * returns false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EasyTracker.getInstance().sendEvent("CLK_ExitNeon", null);
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Pending posts are removed before the banner is destroyed so no queued callback touches a
     * torn-down view.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Results arriving after the fragment is detached or its view destroyed are dropped by the
     * guard in onComplete.
     */
    private void initData() {
        LoadNeonDataTask neonDataTask = new LoadNeonDataTask(false);
        neonDataTask.setListener(new LoadNeonDataTask.OnTaskListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<NeonCategoryInfo> neonCategoryInfoList) {
                if (!EditNeonFragment.this.isAdded() || EditNeonFragment.this.getView() == null) {
                    return;
                }

                List<NeonInfo> neonInfoList = new ArrayList<>();
                // Sorts the task's list in place, so the flat list follows category order; with
                // orders 2 and 1 holding items [c, d] and [a, b], the flat list becomes a, b, c,
                // d.
                neonCategoryInfoList.sort(Comparator.comparingInt(NeonCategoryInfo::getOrder));
                for (NeonCategoryInfo neonCategoryInfo : neonCategoryInfoList) {
                    neonInfoList.addAll(neonCategoryInfo.getNeonInfoList());
                }
                // groupingBy with a first-element finisher keeps one category per guid; duplicates
                // collapse to the one with the lowest order.
                mNeonDataCollect = neonCategoryInfoList.stream().collect(
                        Collectors.groupingBy(NeonCategoryInfo::getGuid, Collectors.collectingAndThen(Collectors.toList(), list -> list.get(0)))
                );

                // An empty result leaves the previous lists, initially empty, in place, so later
                // lookups see no items rather than stale partial data.
                if (mNeonAdapter != null && !neonInfoList.isEmpty()) {
                    mNeonAdapter.setData(neonInfoList);
                    mNeonInfoList = neonInfoList;
                    gDebug.d("Neon list = " + neonInfoList);
                }
                if (mCategoryAdapter != null && !neonCategoryInfoList.isEmpty()) {
                    mCategoryAdapter.setData(neonCategoryInfoList);
                    mNeonCategoryInfoList = neonCategoryInfoList;
                    gDebug.d("Neon category list = " + neonCategoryInfoList);
                }
            }
        });
        CustomAsyncTask.executeParallel(neonDataTask);
    }

    private void initView() {
        mCategoryAdapter = new NeonCategoryAdapter(getHostActivity());
        // Jumps the content list to the category's first item. With that item at flat index 10,
        // isNext scrolls to adapter position 11, its own slot; otherwise it scrolls to 15, four
        // items past it.
        mCategoryAdapter.setListener((categoryInfo, isNext) -> {
            if (mNeonInfoList == null || mNeonInfoList.isEmpty()) {
                return;
            }
            EasyTracker.getInstance().sendEvent("CLK_ChangeNeonLabel", null);
            NeonInfo neonInfo = categoryInfo.getNeonInfoList().get(0);
            int position = mNeonInfoList.indexOf(neonInfo);
            if (isNext) {
                neonBinding.rvNeonContentView.scrollToPosition(position + 1);
            } else {
                neonBinding.rvNeonContentView.scrollToPosition(position + 5);
            }
        });

        // The loading overlay swallows taps so controls beneath it cannot start a second save
        // while neonView draws.
        neonBinding.flLoadingView.setOnClickListener(v -> {
            // ignore
        });
        // The compare button stays hidden until an effect is applied, since with no effect there
        // is nothing to compare.
        neonBinding.ivCompared.setVisibility(View.GONE);
        // Holding the button hides the neon layers and releasing shows them again; returning true
        // keeps the gesture so ACTION_UP arrives here.
        neonBinding.ivCompared.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    neonBinding.neonView.setIsHideNeon(true);
                    break;
                case MotionEvent.ACTION_UP:
                    neonBinding.neonView.setIsHideNeon(false);
                    break;
                default:
                    break;
            }
            return true;
        });
        neonBinding.ivClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitNeon", null);
            dismissAllowingStateLoss();
        });
        neonBinding.ivNext.setOnClickListener(v -> startSave(false));
        neonBinding.llSaveContainer.setOnClickListener((v -> startSave(false)));
        // On success the result goes to the listener before the overlay, progress dialog and this
        // fragment are dismissed; on failure only the overlay is hidden, so the user stays on the
        // screen.
        neonBinding.neonView.setOnNeonListener(new NeonContainerView.OnNeonListener() {
            @Override
            public void onSaveSuccessfully(@NonNull Bitmap resultBitmap, boolean isExplore) {
                if (mOnNeonListener != null) {
                    mOnNeonListener.onSetResultBitmap(resultBitmap, isExplore);
                }
                neonBinding.flLoadingView.setVisibility(View.GONE);
                dismissProgressFragment();
                dismissAllowingStateLoss();
            }

            @Override
            public void onSaveFailed() {
                neonBinding.flLoadingView.setVisibility(View.GONE);
            }
        });

        mNeonAdapter = new NeonAdapter(getHostActivity());
        // Receives whatever mOriginalBitmap holds when initView runs, which may be null.
        mNeonAdapter.setOriginalBitmap(mOriginalBitmap);
        mNeonAdapter.setOnImageClickListener(new NeonAdapter.OnImageClickListener() {
            @Override
            public void onLocalItemClick() {
                neonBinding.ivCompared.setVisibility(View.GONE);
                neonBinding.viewExtra.getRoot().setVisibility(View.GONE);
                mSelectedNeonInfo = null;
                neonBinding.neonView.setForegroundNeonBitmap(null);
                neonBinding.neonView.setBackgroundNeonBitmap(null);
            }

            @Override
            public void onNeonItemClick(@NonNull NeonInfo neonInfo, @NonNull List<Pair<String, Bitmap>> neonBmpList, int layerCount, int position) {
                gDebug.d("onNeonItemClick ");
                // Category data is needed to sync the strip, so clicks before loading finishes do
                // nothing.
                if (mNeonCategoryInfoList == null || mNeonCategoryInfoList.isEmpty() || mNeonDataCollect == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_UseNeon", null);
                neonBinding.ivCompared.setVisibility(View.VISIBLE);
                // For a locked item without a license, the pro banner shows and the trial dialog
                // is posted after one second; if the activity is finishing, the method returns
                // before the selection changes.
                if (neonInfo.isPro() && !ProLicenseController.getInstance(getContext()).isPro()) {
                    FragmentActivity activity = getActivity();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    mHandler.postDelayed(() -> FreeTrialVipResourceDialogFragment.showIfNeeded(activity), 1000);
                    neonBinding.viewExtra.getRoot().setVisibility(View.VISIBLE);
                } else {
                    neonBinding.viewExtra.getRoot().setVisibility(View.GONE);
                }
                mSelectedNeonInfo = neonInfo;
                // Maps the item to its category through the guid map, then to that category's
                // strip position.
                NeonCategoryInfo categoryInfo = mNeonDataCollect.get(neonInfo.getCategoryGuid());
                int categoryPos = mNeonCategoryInfoList.indexOf(categoryInfo);
                neonBinding.rvNeonCategoryView.scrollToPosition(categoryPos);
                mCategoryAdapter.setCurrentPosition(categoryPos);
                // 切换特效
                for (Pair<String, Bitmap> bitmapPair : neonBmpList) {
                    if (bitmapPair.first.equals(FG_FILE_NAME)) {
                        neonBinding.neonView.setForegroundNeonBitmap(bitmapPair.second);
                    } else if (bitmapPair.first.equals(BG_FILE_NAME)) {
                        neonBinding.neonView.setBackgroundNeonBitmap(bitmapPair.second);
                    }
                }

                // Reapplies the cutout so the subject stays above the new background layer; if the
                // cutout has not finished, its own completion sets these later.
                if (mFinishResultBitmap != null && mFinishResultRect != null) {
                    neonBinding.neonView.setRealBitmapRectF(mFinishResultRect);
                    neonBinding.neonView.setForegroundOriginalBitmap(mFinishResultBitmap);
                }

                // Ends the loading state that onNeonStart began and re-enables the list.
                neonBinding.neonProgressBar.setVisibility(View.GONE);
                mNeonAdapter.setListEnabled(true);

                // 通知当前探索功能已完成
                ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                // When the explore run has reached its end, the waiting dialog is closed and this
                // fragment's dialog is shown.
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

                // 如果从探索功能进入且不是最后一个探索功能，延迟后自动保存
                if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                    // Cleared first, so later manual item clicks do not schedule another automatic
                    // save.
                    mIsFormExploreFunction = false;
                    // Three seconds after an explore item is applied, it saves with isExplore
                    // true, which the listener receives with the bitmap.
                    mHandler.postDelayed(() -> startSave(true), 3000);
                } else {
                    // Outside a pending explore auto-save, the helper's explore state is cleared
                    // on every item click.
                    ExploreDistributionHelper.getInstance().clear();
                }
            }

            @Override
            public void onNeonStart() {
                // Disables the list while an item's layers load so a second tap cannot start an
                // overlapping selection.
                neonBinding.neonProgressBar.setVisibility(View.VISIBLE);
                mNeonAdapter.setListEnabled(false);
            }

            @Override
            public void onNeonDownloadFailed() {
                gDebug.d("onNeonDownloadFailed");
                neonBinding.neonProgressBar.setVisibility(View.GONE);
                mNeonAdapter.setListEnabled(true);
                finishExploreFunction();
                applySelectedNeonResource();
            }
        });


        // Both lists scroll horizontally, which is what the dx-based direction check in
        // startCategoryScrolling relies on.
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        neonBinding.rvNeonCategoryView.setLayoutManager(categoryLayoutManager);
        neonBinding.rvNeonContentView.setLayoutManager(contentLayoutManager);
        neonBinding.rvNeonCategoryView.setAdapter(mCategoryAdapter);
        neonBinding.rvNeonContentView.setAdapter(mNeonAdapter);
        neonBinding.rvNeonContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Records the direction before syncing; the sync resets mDx to 0 afterwards.
                mDx = dx;
                startCategoryScrolling(mNeonDataCollect, mNeonInfoList, mNeonCategoryInfoList, mCategoryAdapter);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                gDebug.d("onScrollStateChanged");
                // Syncs once more when scrolling stops, and because mDx was reset this pass
                // follows the last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(mNeonDataCollect, mNeonInfoList, mNeonCategoryInfoList, mCategoryAdapter);
                }
            }
        });
        // Feeds the single-function flag into the layout binding; it must be set through
        // setIsSingleFunction before onCreateView to have effect.
        neonBinding.setIsSingleFunction(mIsSingleFunction);
        // neonView has no background yet on first creation, so the cutout starts once per view
        // when the original bitmap is already known.
        if (mOriginalBitmap != null && neonBinding.neonView.getBgOriginalBitmap() == null) {
            startCutout(mOriginalBitmap);
        }

        // The container has no size until layout; this listener passes the measured size once and
        // then removes itself in updateView.
        neonBinding.neonView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Resets both strips to position 0 and clears the layers, like the original item but
        // without hiding the compare button.
        neonBinding.ivCategoryOriginal.setOnClickListener(v -> {
            mCategoryAdapter.setCurrentPosition(0);
            mNeonAdapter.setSelectedPosition(0);
            neonBinding.viewExtra.getRoot().setVisibility(View.GONE);
            mSelectedNeonInfo = null;
            neonBinding.rvNeonContentView.scrollToPosition(0);

            neonBinding.neonView.setForegroundNeonBitmap(null);
            neonBinding.neonView.setBackgroundNeonBitmap(null);
        });

        // Tapping the pro banner opens the upgrade page for this effect.
        neonBinding.viewExtra.getRoot().setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(mContext, ProLicenseBannerType.DOUBLE_EXPOSE,
                    "effect_neon");
        });

    }

    /**
     * Kept in a field so updateView can remove this same instance after the first layout pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () -> {
        gDebug.d("onGlobalLayoutListener");
        updateView();
    };

    /**
     * 此调用仅用于管理特效跳转模式，通过 arguments 显式跳转到指定分类和特效贴纸下。
     * 调用前请确保界面已经刷新完毕，否则会导致逻辑异常。
     *
     * @return 是否存在有效跳转目标（指定特效）
     */
    private boolean jumpToTargetResource() {
        // A category match scrolls the strip even if the item lookup that follows then fails; the
        // item itself is selected at its index plus one, so index 3 becomes adapter position 4.
        gDebug.d("JumpToTargetResource enter");
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }

        String subCategoryId = bundle.getString(EXTRA_SUB_CATEGORY_ID);
        String resourceId = bundle.getString(EXTRA_RESOURCE_ID);
        if (resourceId == null || resourceId.isEmpty()) {
            return false;
        }

        if (mNeonAdapter == null) {
            return false;
        }
        NeonInfo neonInfo = mNeonAdapter.getSpecifiedNeonItem(resourceId);
        if (neonInfo == null) {
            return false;
        }

        if (subCategoryId == null || subCategoryId.isEmpty()) {
            subCategoryId = neonInfo.getCategoryGuid();
        }

        RecyclerView.Adapter<?> rvAdapter = neonBinding.rvNeonCategoryView.getAdapter();
        if (!(rvAdapter instanceof NeonCategoryAdapter)) {
            return false;
        }

        NeonCategoryAdapter categoryAdapter = (NeonCategoryAdapter) rvAdapter;
        int categoryPos = categoryAdapter.getSpecifiedCategoryPosition(subCategoryId);
        if (categoryPos == -1) {
            return false;
        }

        gDebug.d("JumpToTargetResource find specified category");
        neonBinding.rvNeonCategoryView.scrollToPosition(categoryPos);
        categoryAdapter.setCurrentPosition(categoryPos);

        int contentPosition = mNeonAdapter.getSpecifiedNeonPosition(resourceId);
        if (contentPosition == -1) {
            return false;
        }

        gDebug.d("JumpToTargetResource find specified resource");
        neonBinding.rvNeonContentView.scrollToPosition(contentPosition + 1);
        mNeonAdapter.setSelectedPositionAndUpdateNeon(contentPosition + 1);
        return true;
    }

    /**
     * 是否是探索功能
     * 与 jumpToTargetResource 相同，通过 resourceId 找到指定的贴纸并跳转
     */
    private boolean isExploreFunction() {
        // Unlike jumpToTargetResource it ignores EXTRA_SUB_CATEGORY_ID, always uses the item's own
        // category, and finishes every lookup before scrolling anything.
        gDebug.d("JumpToTargetResource enter");
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }

        ExploreFunctionInfo exploreFunctionInfo = bundle.getParcelable(KEY_EXPLORE_FUNCTION_INFO);
        if (exploreFunctionInfo == null) {
            return false;
        }

        String resourceId = exploreFunctionInfo.getResourceId();
        if (resourceId == null || resourceId.isEmpty()) {
            return false;
        }

        if (mNeonAdapter == null) {
            return false;
        }
        NeonInfo neonInfo = mNeonAdapter.getSpecifiedNeonItem(resourceId);
        if (neonInfo == null) {
            return false;
        }

        String subCategoryId = neonInfo.getCategoryGuid();
        RecyclerView.Adapter<?> rvAdapter = neonBinding.rvNeonCategoryView.getAdapter();
        if (!(rvAdapter instanceof NeonCategoryAdapter)) {
            return false;
        }

        NeonCategoryAdapter categoryAdapter = (NeonCategoryAdapter) rvAdapter;
        int categoryPos = categoryAdapter.getSpecifiedCategoryPosition(subCategoryId);
        if (categoryPos == -1) {
            return false;
        }

        int contentPosition = mNeonAdapter.getSpecifiedNeonPosition(resourceId);
        if (contentPosition == -1) {
            return false;
        }
        // Recorded only once every lookup has succeeded; a failed lookup leaves the default true,
        // which blocks the auto-save.
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();

        gDebug.d("JumpToTargetResource find specified category");
        neonBinding.rvNeonCategoryView.scrollToPosition(categoryPos);
        categoryAdapter.setCurrentPosition(categoryPos);

        gDebug.d("JumpToTargetResource find specified resource");
        neonBinding.rvNeonContentView.scrollToPosition(contentPosition + 1);
        // Selecting the item here leads to onNeonItemClick, where the auto-save is scheduled when
        // mIsFormExploreFunction is set and this is not the last function.
        mNeonAdapter.setSelectedPositionAndUpdateNeon(contentPosition + 1);
        return true;
    }

    /**
     * 探索功能结束
     */
    private void finishExploreFunction() {
        // Marks the explore step finished and clears the helper's state before asking whether the
        // explore run has ended.
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            if (getActivity() != null) {
                Fragment fullWaitingDialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                // Here the dialog is shown again only when the waiting fragment was actually
                // found, unlike the item-click path.
                if (fullWaitingDialogFragment instanceof FullWaitingDialogFragment) {
                    ((FullWaitingDialogFragment) fullWaitingDialogFragment).dismissAllowingStateLoss();
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }

            }
        }
    }

    /**
     * Keeps the category strip in sync with the content list. Scrolling toward the start (mDx < 0)
     * follows the first visible item. Any other direction follows the last visible item. Adapter
     * position 0 is the original slot, so positions map to neonInfoList indices by minus one.
     */
    private void startCategoryScrolling(@NonNull Map<String, NeonCategoryInfo> neonDataCollect, @NonNull List<NeonInfo> neonInfoList, List<NeonCategoryInfo> categoryInfoList, @NonNull NeonCategoryAdapter categoryAdapter) {
        // Values stay 0 when the layout manager is not linear, so the target becomes item index 0.
        int startScrollingPos = 0, endScrollingPos = 0;
        RecyclerView.LayoutManager layoutManager = neonBinding.rvNeonContentView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            startScrollingPos = linearLayoutManager.findFirstVisibleItemPosition() - 1;
            endScrollingPos = linearLayoutManager.findLastVisibleItemPosition() - 1;
        }

        // With first visible 3, last visible 9 and dx 12, positions become 2 and 8, and rightward
        // scrolling picks item index 8.
        int targetPosition = mDx < 0 ? startScrollingPos : endScrollingPos;
        if (targetPosition >= 0) {
            // Clamps to the last item, so on a 5-item list a target of 8 becomes 4; a first
            // visible position of 0, the original slot, gives -1 and skips the update.
            targetPosition = (targetPosition < neonInfoList.size()) ?  targetPosition : neonInfoList.size() - 1;
            NeonInfo neonInfo = neonInfoList.get(targetPosition);
            int categoryPosition = categoryInfoList
                    .indexOf(neonDataCollect.get(neonInfo.getCategoryGuid()));
            neonBinding.rvNeonCategoryView.scrollToPosition(categoryPosition);
            categoryAdapter.setCurrentPosition(categoryPosition);
        }
        // Reset so the next call, such as the idle-state sync, defaults to the last visible item
        // unless a new scroll sets a direction.
        mDx = 0;
    }

    /**
     * Cancelling the progress dialog closes this whole fragment, not just the dialog.
     */
    private void showProgressFragment() {
        gDebug.d("showProgressFragment");
        mProgressFragment =
                CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.tv_effect_function_progressing);
        mProgressFragment.setOnProgressingListener(() -> {
            gDebug.d("onCancel");
            dismissAllowingStateLoss();
        });
        mProgressFragment.showDialog(getHostActivity(), "RemoveProgressFragment");
    }

    /**
     * Dismisses only a visible dialog; with no dialog or no context it does nothing.
     */
    private void dismissProgressFragment() {
        if (mProgressFragment == null || mContext == null) {
            return;
        }
        if (mProgressFragment.isVisible()) {
            gDebug.d("dismissProgressFragment");
            mProgressFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Runs once after the first layout pass and hands neonView the container size needed to place
     * the bitmaps.
     */
    private void updateView() {
        neonBinding.neonView.setOriginalBgBitmap(mOriginalBitmap);
        neonBinding.neonView.setContainerViewSize(neonBinding.rlRootContainer.getWidth(), neonBinding.rlRootContainer.getHeight());
        neonBinding.neonView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Has three outcomes: no selection closes the screen, a locked pro item opens the upgrade page
     * and sets mIsInPurchase so onResume retries, and anything else shows the overlay and asks
     * neonView to draw.
     */
    private void startSave(boolean isExplore) {
        if (mSelectedNeonInfo == null) {
            EasyTracker.getInstance().sendEvent("CLK_ExitNeon", null);
            dismissAllowingStateLoss();
            // 如果当前在探索功能中，结束探索功能
            if (isExplore) {
                finishExploreFunction();
            }
        } else {
            EasyTracker.getInstance().sendEvent("CLK_ApplyNeon", new EasyTracker.EventParamBuilder()
                    .add("pro", mSelectedNeonInfo.isPro())
                    .add("label", mSelectedNeonInfo.getCategoryGuid()).build());

            if (mSelectedNeonInfo.isPro() && !ProLicenseController.getInstance(mContext).isPro()) {
                mIsInPurchase = true;
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(mContext, ProLicenseBannerType.DOUBLE_EXPOSE,
                        "effect_neon");
                if (isExplore) {
                    finishExploreFunction();
                }
            } else {
                neonBinding.flLoadingView.setVisibility(View.VISIBLE);
                // The result comes back through the onSaveSuccessfully or onSaveFailed callbacks
                // set in initView.
                neonBinding.neonView.startDrawContent(isExplore);
            }
        }
    }

    /**
     * Recycles the scaled copy and the bounds bitmap while guarding against aliasing: a null first
     * argument recycles only the second, and when both are the same object it is recycled once.
     */
    private static void recycleTemporaryBoundsBitmaps(Bitmap cutoutFgBitmap, Bitmap cutoutRealBitmap) {
        if (cutoutFgBitmap == null) {
            if (cutoutRealBitmap != null && !cutoutRealBitmap.isRecycled()) {
                cutoutRealBitmap.recycle();
            }
            return;
        }

        if (cutoutRealBitmap != null && (cutoutRealBitmap != cutoutFgBitmap) && !cutoutRealBitmap.isRecycled()) {
            cutoutRealBitmap.recycle();
        }
        if (!cutoutFgBitmap.isRecycled()) {
            cutoutFgBitmap.recycle();
        }
    }

    /**
     * 调用 cutout 识别人像以及获取 mask bitmap
     *
     * @param originalBitmap 处理前的背景图片
     */
    private void startCutout(Bitmap originalBitmap) {
        // 探索功能打开二级界面的时候不显示该进度条
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            showProgressFragment();
        }
        if (mContext == null) {
            return;
        }
        AppModuleCutoutListener.startCutoutImage(mContext, originalBitmap, new ProcessResultBitmapListener() {

            @Override
            public void continueProcessingLocalResultBitmap(@NonNull BlurResultBundle blurResultBundle) {
                gDebug.d("==> continueProcessingLocalResultBitmap");
                // Each cutout path produces the foreground and fits a scaled copy into the
                // container: a 2160x2160 bitmap in a 1080x1440 container gives scales 0.5 and
                // 0.667, so 0.5 is used.
                final Bitmap cutoutFgBitmap = new ProcessResultUtil().cutoutFg(originalBitmap, blurResultBundle);
                float rootWidth = (float) neonBinding.rlRootContainer.getWidth();
                float rootHeight = (float) neonBinding.rlRootContainer.getHeight();
                float widthScale = rootWidth / (float)cutoutFgBitmap.getWidth();
                float heightScale = rootHeight / (float)cutoutFgBitmap.getHeight();
                float scale = Math.min(widthScale, heightScale);
                // A container that is not laid out has width or height 0, which gives scale 0; 1
                // is then used so createBitmap gets a non-zero size.
                if (scale == 0) {
                    scale = 1;
                }
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                final Bitmap matrixBitmap = Bitmap.createBitmap(cutoutFgBitmap, 0, 0, cutoutFgBitmap.getWidth(), cutoutFgBitmap.getHeight(), matrix, false);
                final Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(matrixBitmap);
                // The bounds array holds left, right, top, bottom, reordered here into RectF's
                // left, top, right, bottom; the rect is in scaled-copy coordinates while the
                // stored bitmap is the unscaled foreground.
                final RectF rectF = new RectF(cutoutRealBitmapAndSize.first[0], cutoutRealBitmapAndSize.first[2], cutoutRealBitmapAndSize.first[1], cutoutRealBitmapAndSize.first[3]);
                recycleTemporaryBoundsBitmaps(matrixBitmap, cutoutRealBitmapAndSize.second);

                // View and field updates go back to the main thread, and the result is either held
                // for the explore auto-save or followed by the default or deep-linked selection.
                ThreadUtils.runOnUiThread(() -> {
                    gDebug.d("==> cutout finished");
                    mFinishResultBitmap = cutoutFgBitmap;
                    mFinishResultRect = rectF;
                    neonBinding.neonView.setForegroundOriginalBitmap(mFinishResultBitmap);
                    neonBinding.neonView.setRealBitmapRectF(mFinishResultRect);

                    dismissProgressFragment();

                    if (isExploreFunction()) {
                        mIsFormExploreFunction = true;
                    } else {
                        finishExploreFunction();
                        applySelectedNeonResource();
                    }
                });
            }

            @Override
            public void continueProcessingServerResultBitmap(@NonNull Bitmap resultBitmap) {
                gDebug.d("==> continueProcessingServerResultBitmap");
                // The server mask is turned into a foreground on the shared thread pool before the
                // same fit-and-bounds steps run.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    Bitmap newBitmap = CutUtils.getMaskUseColorMatrix(resultBitmap);
                    final Bitmap cutoutFgBitmap = AppModuleCutoutListener.getCurrentMaskBitmap(originalBitmap, newBitmap);
                    float rootWidth = (float) neonBinding.rlRootContainer.getWidth();
                    float rootHeight = (float) neonBinding.rlRootContainer.getHeight();
                    float widthScale = rootWidth / (float)cutoutFgBitmap.getWidth();
                    float heightScale = rootHeight / (float)cutoutFgBitmap.getHeight();
                    float scale = Math.min(widthScale, heightScale);
                    if (scale == 0) {
                        scale = 1;
                    }
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    final Bitmap matrixBitmap = Bitmap.createBitmap(cutoutFgBitmap, 0, 0, cutoutFgBitmap.getWidth(), cutoutFgBitmap.getHeight(), matrix, false);
                    final Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(matrixBitmap);
                    final RectF rectF = new RectF(cutoutRealBitmapAndSize.first[0], cutoutRealBitmapAndSize.first[2], cutoutRealBitmapAndSize.first[1], cutoutRealBitmapAndSize.first[3]);
                    recycleTemporaryBoundsBitmaps(matrixBitmap, cutoutRealBitmapAndSize.second);
                    // The intermediate mask is freed once the foreground and bounds exist; only
                    // cutoutFgBitmap is kept.
                    if (!newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        gDebug.d("==> cutout finished");
                        mFinishResultBitmap = cutoutFgBitmap;
                        mFinishResultRect = rectF;
                        neonBinding.neonView.setForegroundOriginalBitmap(mFinishResultBitmap);
                        neonBinding.neonView.setRealBitmapRectF(mFinishResultRect);

                        dismissProgressFragment();

                        if (isExploreFunction()) {
                            mIsFormExploreFunction = true;
                        } else {
                            finishExploreFunction();
                            applySelectedNeonResource();
                        }
                    });
                });
            }


            @Override
            public void processFailed() {
                // Failure shows an error dialog on the main thread with two outcomes.
                ThreadUtils.runOnUiThread(() -> {
                    gDebug.d("==> cutout error");
                    final LocalCutoutErrorDialog cutoutErrorDialog = LocalCutoutErrorDialog.newInstance();
                    cutoutErrorDialog.setOnCutoutErrorListener(new LocalCutoutErrorDialog.OnCutoutErrorListener() {
                        @Override
                        public void onRetryClick() {
                            // Retry closes the host activity only when it is a MakerEditActivity;
                            // otherwise the dialog stays.
                            final FragmentActivity activity = getHostActivity();
                            if (activity instanceof MakerEditActivity) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onOkClick() {
                            // OK clears both dialogs, ends the explore run and applies a
                            // selection, then closes this fragment too.
                            cutoutErrorDialog.dismissAllowingStateLoss();
                            dismissProgressFragment();

                            finishExploreFunction();
                            applySelectedNeonResource();

                            dismissAllowingStateLoss();
                        }
                    });
                    cutoutErrorDialog.showSafely(getHostActivity(), "LocalCutoutErrorDialog");
                });
            }
        });
    }

    /**
     * Applies the deep-link target if it resolves; otherwise, only on the first call, it selects
     * position 0, the original photo.
     */
    private void applySelectedNeonResource() {
        if (!mHasApply && !jumpToTargetResource()) {
            mHasApply = true;
            if (mNeonAdapter != null) {
                mNeonAdapter.setSelectedPositionAndUpdateNeon(0);
            }
        }
    }

    /**
     * The placeholder inside the banner slot opens the upgrade page until a real banner replaces
     * it; pro users get no banner container at all.
     */
    private void loadBottomAds() {
        neonBinding.bottomBannerProPlaceView.getRoot().setOnClickListener(v -> {
            if (mContext == null) {
                return;
            }

            ShowProLicenseUpgradeUtils.openSingleProLicensePage(mContext, "ai_tools_bottom_banner");
        });


        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            neonBinding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        // The returned presenter is what onResume, onStop and onDestroyView resume, pause and
        // destroy.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(),
                neonBinding.adsBottomCardContainer,
                "B_EditPageBottom",
                new Ads.ShowBannerAdCallback() {
                    @Override
                    public void onAdShowed() {
                        // On show, the container becomes visible and the pro placeholder is
                        // removed so only the ad remains.
                        neonBinding.adsBottomCardContainer.setVisibility(View.VISIBLE);
                        neonBinding.adsBottomCardContainer.removeView(neonBinding.bottomBannerProPlaceView.getRoot());
                    }
                });
    }

    /**
     * Receives the rendered bitmap on a successful save, with isExplore true when the save came
     * from the explore auto-save.
     */
    public interface OnNeonListener {
        void onSetResultBitmap(Bitmap blurBitmap, boolean isExplore);
    }
}
