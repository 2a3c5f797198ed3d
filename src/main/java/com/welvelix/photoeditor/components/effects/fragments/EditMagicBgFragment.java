/*
 * Runs the magic-background editor as a dialog. It cuts the subject out of the original bitmap,
 * lets the user pick a background and foreground pair from a two-level horizontal list, previews
 * it in the magic view and passes the rendered bitmap to a listener on save. Category and item
 * data load asynchronously in initData, while the cutout starts from initView only if the original
 * bitmap was supplied before the view was created. The item strip and category strip stay in step
 * through shared fields: the flattened item list, the guid-to-category map and the selected
 * indices. Item adapter position 0 is reserved for the original tile, so a list index plus one
 * gives the adapter position. When opened from an explore flow, the editor auto-selects the
 * requested resource after cutout, may auto-save after a delay and reports each step to the shared
 * explore helper.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.app.Dialog;
import android.content.Context;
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

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditMagicBgBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.magicBg.adapter.MagicBgAdapter;
import com.welvelix.photoeditor.components.effects.magicBg.adapter.MagicBgCategoryAdapter;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.components.effects.magicBg.task.LoadMagicBgDataTask;
import com.welvelix.photoeditor.components.effects.magicBg.view.MagicBgRootView;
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
import java.util.Optional;
import java.util.stream.Collectors;

public class EditMagicBgFragment extends EditEffectBaseFragment {
    private static final ThLog gDebug = ThLog.fromClass(EditMagicBgFragment.class);
    /**
     * Keys in the id-to-bitmap pairs the item adapter delivers on selection: FG_FILE_NAME routes a
     * bitmap to the foreground layer, BG_FILE_NAME to the background layer, and any other key is
     * ignored.
     */
    private static final String BG_FILE_NAME = "bg.png";
    private static final String FG_FILE_NAME = "fg.png";

    /**
     * Argument key for the ExploreFunctionInfo parcelable; it is absent when the no-argument
     * factory is used, which makes isFromExploreFunction return false.
     */
    private static final String KEY_EXPLORE_RESOURCE_ID = "keyExploreResourceId";

    /**
     * Main-thread handler for the delayed trial dialog and the explore auto-save; onDestroyView
     * drops all of its pending callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private OnMagicBgListener mOnMagicBgListener;
    /**
     * Set through setOriginalBitmap; it must be set before onCreateView for initView to start the
     * cutout.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Cropped subject and its bounds inside the container-fitted image; both stay null until the
     * cutout succeeds and are re-applied to the view on each item selection.
     */
    private Bitmap mFinishResultBitmap;
    private RectF mFinishResultRect;
    private FragmentEditMagicBgBinding binding;
    private MagicBgAdapter magicBgAdapter;
    /**
     * Categories sorted by order, and their items flattened in that same order; onComplete
     * replaces both as whole lists.
     */
    private List<MagicBgCategoryInfo> mMagicCategoryList = new ArrayList<>();
    private List<MagicBgItemInfo> mMagicItemList = new ArrayList<>();
    /**
     * Category guid to category, keeping the first category for a repeated guid; it stays null
     * until loading completes, and the listeners use that as a not-ready guard.
     */
    private Map<String, MagicBgCategoryInfo> mCollect;
    /**
     * Adapter positions of the previous and current selection as reported by the item adapter, so
     * position 0 means the original tile.
     */
    private int mLastSelectedIndex = -1;
    private int mSelectedIndex = 0;
    private MagicBgItemInfo mSelectedMagicInfo;
    private CommonProgressFragment mProgressFragment;
    /**
     * Horizontal delta of the latest scroll; startCategoryScrolling reads it to pick its anchor
     * and resets it to 0 after each sync.
     */
    private int mDx = 0;
    private boolean mIsSingleFunction = false;
    /**
     * Set when saving a pro item opens the upgrade page, so that onResume can retry the save once
     * the license is pro.
     */
    private boolean mIsInPurchase = false;
    /**
     * Explore state. The first flag comes from the cutout's explore match, and together with a
     * false second flag it triggers one auto-save after selection. The second defaults to true, so
     * no auto-save happens without explore info.
     */
    private boolean mIsFormExploreFunction = false;
    private boolean mIsLastExploreFunction = true;

    /**
     * Runs updateView on the first layout pass, when the container has a real size; updateView
     * then unregisters this listener, so it runs only once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () -> {
        updateView();
        gDebug.d("onGlobalLayoutListener");
    };

    public static EditMagicBgFragment newInstance() {
        Bundle args = new Bundle();
        EditMagicBgFragment fragment = new EditMagicBgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the explore target, so that after the cutout the matching item is selected
     * automatically.
     */
    public static EditMagicBgFragment newInstance(ExploreFunctionInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_EXPLORE_RESOURCE_ID, info);
        EditMagicBgFragment fragment = new EditMagicBgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEditMagicBgBinding.inflate(inflater, container, false);
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the upgrade page: if a pro license is now active, the pending save is
        // retried in manual mode.
        if (mIsInPurchase && ProLicenseController.getInstance(getHostActivity()).isPro()) {
            startSave(false);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, @NonNull KeyEvent event) {
        // Acts only on the key-up of Back, so one press triggers one exit; returning true consumes
        // it, and other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EasyTracker.getInstance().sendEvent("CLK_ExitMagicBG", null);
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed work, namely the trial dialog after 1000 ms and the explore
        // auto-save after 3000 ms, so none of it touches the binding after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView() {
        MagicBgCategoryAdapter magicBgCategoryAdapter = new MagicBgCategoryAdapter(getHostActivity());
        magicBgCategoryAdapter.setListener((info, isNext) -> {
            if (mMagicItemList == null || mMagicItemList.isEmpty()) {
                return;
            }
            EasyTracker.getInstance().sendEvent("CLK_ChangeMagicBGLabel", null);
            // The first item of the chosen category locates that category in the flattened list;
            // the +1 below turns the list index into an adapter position past the original tile.
            MagicBgItemInfo itemInfo = info.getItemInfoList().get(0);
            int position = mMagicItemList.indexOf(itemInfo);
            if (isNext) {
                // 向后滑动，取当前类别下第一个item位置
                binding.rvContentView.scrollToPosition(position + 1);
            } else {
                // 向前滑动，取上一个类别下的最后一个item位置
                binding.rvContentView.scrollToPosition(position + 6 - 1);
            }
        });
        // The adapter gets the original bitmap here, and it is null unless setOriginalBitmap ran
        // before onCreateView.
        magicBgAdapter = new MagicBgAdapter(getContext());
        magicBgAdapter.setOriginalBitmap(mOriginalBitmap);
        magicBgAdapter.setOnImageClickListener(new MagicBgAdapter.OnMagicBgItemClickListener() {
            @Override
            public void onLocalItemClick() {
                // The original tile was chosen; the compare button is hidden because the view
                // already shows the original.
                binding.ivCompared.setVisibility(View.GONE);
                binding.magicBgView.setShowOriginalBitmap(true);
            }

            @Override
            public void onMagicBgItemClick(MagicBgItemInfo aMagicBgEntity, List<Pair<String, Bitmap>> aId2BitmapList, int aPreviousIndex, int aCurrentIndex) {
                gDebug.d("onMagicBgItemClick");
                // Ignores clicks until the category list and the guid map are loaded.
                if (mMagicCategoryList == null || mMagicCategoryList.isEmpty() || mCollect == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_UseMagicBG", null);
                binding.ivCompared.setVisibility(View.VISIBLE);
                binding.magicBgView.setShowOriginalBitmap(false);

                // A non-pro user can still preview a pro item; they see the upgrade banner now and
                // the trial dialog one second later, and startSave blocks the save itself.
                if (aMagicBgEntity.isPro() && !ProLicenseController.getInstance(getContext()).isPro()) {
                    FragmentActivity hostActivity = getActivity();
                    // The activity is captured now, so the delayed runnable uses this checked
                    // instance rather than looking it up later.
                    if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                        return;
                    }
                    mHandler.postDelayed(() -> {
                        FreeTrialVipResourceDialogFragment.showIfNeeded(hostActivity);
                    }, 1000);
                    binding.viewExtra.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.viewExtra.getRoot().setVisibility(View.GONE);
                }
                try {
                    mSelectedMagicInfo = aMagicBgEntity;
                    mSelectedIndex = aCurrentIndex;
                    mLastSelectedIndex = aPreviousIndex;
                    // 因为不知道该选择框用选择哪个分类的id，所以需要选中分类id
                    MagicBgCategoryInfo lMagicBgCategory = mCollect.get(aMagicBgEntity.getCategoryGuid());
                    int lCategoryIndex = mMagicCategoryList.indexOf(lMagicBgCategory);
                    binding.rvCategoryView.scrollToPosition(lCategoryIndex);
                    magicBgCategoryAdapter.setCurrentPosition(lCategoryIndex);


                    // Pairs are matched by name; when a selection carries only one of the two
                    // names, the other layer's setter is not called.
                    for (Pair<String, Bitmap> idMappingBitmapPair : aId2BitmapList) {
                        if (idMappingBitmapPair.first.equals(FG_FILE_NAME)) {
                            binding.magicBgView.setForegroundMagicBitmap(idMappingBitmapPair.second);
                        } else if (idMappingBitmapPair.first.equals(BG_FILE_NAME)) {
                            binding.magicBgView.setBackgroundMagicBitmap(idMappingBitmapPair.second);
                        }
                    }

                    // Re-applies the cutout on every selection once it exists, so the foreground
                    // subject is set whichever of cutout and selection finishes first.
                    if (mFinishResultBitmap != null && mFinishResultRect != null) {
                        binding.magicBgView.setRealBitmapRectF(mFinishResultRect);
                        binding.magicBgView.setForegroundOriginalBitmap(mFinishResultBitmap);
                    }

                    // Loading is finished: hides the spinner and re-enables the list that
                    // onMagicBgStart disabled.
                    binding.magicProgressBar.setVisibility(View.GONE);
                    magicBgAdapter.setListEnabled(true);
                    // Reports this explore step as done; when the helper then reports the flow has
                    // ended, the full-screen waiting dialog is dismissed and this editor's dialog
                    // is shown.
                    ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                    if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
                        Fragment waitingDialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");

                        if (waitingDialogFragment instanceof FullWaitingDialogFragment) {
                            ((FullWaitingDialogFragment) waitingDialogFragment).dismissAllowingStateLoss();

                            if (getDialog() != null) {
                                getDialog().show();
                            }
                        }
                    }
                    // Explore flow with more steps to come: saves automatically after 3000 ms. The
                    // flag is cleared first so a later manual selection does not save again;
                    // otherwise the explore state is cleared.
                    if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                        mIsFormExploreFunction = false;
                        mHandler.postDelayed(() -> {
                            startSave(true);
                        }, 3000);
                    } else {
                        ExploreDistributionHelper.getInstance().clear();
                    }
                    // Keeps the selected tile on screen; mSelectedIndex is already an adapter
                    // position.
                    binding.rvContentView.scrollToPosition(mSelectedIndex);
                } catch (Exception e) {
                    gDebug.d("==> apply magic error:" + e.getMessage());
                }

            }

            @Override
            public void onMagicBgStart() {
                // The UI changes are posted to the main thread; the list stays disabled until a
                // selection applies or the download fails.
                ThreadUtils.runOnUiThread(() -> {
                    binding.magicProgressBar.setVisibility(View.VISIBLE);
                    magicBgAdapter.setListEnabled(false);
                });
            }

            @Override
            public void onProMagicBg(MagicBgItemInfo magicBgItemInfo, int currentPosition, int precursorPosition) {
                // Only logs; pro gating happens in onMagicBgItemClick and startSave.
                gDebug.d("selectedIndex = " + mSelectedIndex + "mLastSelectedIndex = " + mLastSelectedIndex);
            }

            @Override
            public void onMagicBgDownloadFailed() {

                // Restores the list and ends the explore step, as processFailed does on a cutout
                // error.
                ThreadUtils.runOnUiThread(() -> {
                    try {
                        binding.magicProgressBar.setVisibility(View.GONE);
                        magicBgAdapter.setListEnabled(true);
                        finishExploreFunction();
                    } catch (Exception e) {
                        gDebug.d("==> magic bg download failed:" + e.getMessage());
                    }
                });

            }
        });

        binding.flLoadingView.setOnClickListener(v -> {
            // 空方法必须保留，故意拦截点击事件
            // 特效工具没有 loading 界面背景不应该点击事件穿透
        });

        binding.ivCompared.setVisibility(View.GONE);
        // Press-and-hold compare: down shows the original and up shows the effect; returning true
        // keeps the touch stream, so the up event arrives here.
        binding.ivCompared.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    binding.magicBgView.setShowOriginalBitmap(true);
                    break;
                case MotionEvent.ACTION_UP:
                    binding.magicBgView.setShowOriginalBitmap(false);
                    break;
            }
            return true;
        });
        binding.ivClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitMagicBG", null);
            dismissAllowingStateLoss();
        });
        // Both save controls save in manual mode; startSave also handles the cases of no selection
        // and a pro item without a license.
        binding.ivNext.setOnClickListener(v -> startSave(false));
        binding.llSaveContainer.setOnClickListener(v -> startSave(false));
        // Receives the outcome of startDrawContent. Success passes the rendered bitmap and the
        // watermark flag to the listener and closes the editor; failure only removes the blocking
        // overlay, so the user stays in the editor.
        binding.magicBgView.setOnMagicListener(new MagicBgRootView.OnMagicListener() {
            @Override
            public void onSaveSuccessfully(Bitmap aRealBitmap, boolean needWatermark) {
                if (mOnMagicBgListener != null) {
                    mOnMagicBgListener.onSetResultBitmap(aRealBitmap, needWatermark);
                }
                binding.flLoadingView.setVisibility(View.GONE);
                dismissAllowingStateLoss();
            }

            @Override
            public void onSaveFailed() {
                binding.flLoadingView.setVisibility(View.GONE);
            }
        });
        binding.rvCategoryView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvContentView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvCategoryView.setAdapter(magicBgCategoryAdapter);
        binding.rvContentView.setAdapter(magicBgAdapter);
        // Keeps the category strip pointing at the category of the items in view; onScrolled syncs
        // on each delta, and onScrollStateChanged syncs again when scrolling stops.
        binding.rvContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mCollect == null || mMagicItemList.isEmpty() || mMagicCategoryList.isEmpty()) {
                    return;
                }

                mDx = dx;
                startCategoryScrolling(mCollect, magicBgCategoryAdapter);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mCollect == null || mMagicItemList.isEmpty() || mMagicCategoryList.isEmpty()) {
                    return;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // The last onScrolled sync has already reset mDx to 0, so this idle sync anchors
                // on the last visible item.
                startCategoryScrolling(mCollect, magicBgCategoryAdapter);
            }
        });

        binding.setIsSingleFunction(mIsSingleFunction);

        // The cutout starts only if the original bitmap was set before onCreateView; calling
        // setOriginalBitmap later does not start it.
        if (mOriginalBitmap != null) {
            startCutout(mOriginalBitmap);
        }
        binding.magicBgView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Selects the original tile (adapter position 0) and the first category, and shows the
        // unprocessed image.
        binding.ivCategoryOriginal.setOnClickListener(v -> {
            magicBgCategoryAdapter.setCurrentPosition(0);
            binding.rvContentView.scrollToPosition(0);
            magicBgAdapter.setSelectedPosition(0);

            binding.ivCompared.setVisibility(View.GONE);
            binding.magicBgView.setShowOriginalBitmap(true);
        });

        binding.viewExtra.getRoot().setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "effect_neon");
        });
    }

    private void initData() {
        LoadMagicBgDataTask loadMagicBgDataTask = new LoadMagicBgDataTask(false);
        loadMagicBgDataTask.setListener(new LoadMagicBgDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<MagicBgCategoryInfo> magicCategories) {
                mMagicCategoryList = magicCategories;
                // Sorting by order before flattening makes mMagicItemList follow category order,
                // so an item adapter position minus one indexes this list.
                mMagicCategoryList.sort(Comparator.comparingInt(MagicBgCategoryInfo::getOrder));
                mMagicItemList = new ArrayList<>();
                for (MagicBgCategoryInfo magicBgCategoryInfo : mMagicCategoryList) {
                    mMagicItemList.addAll(magicBgCategoryInfo.getItemInfoList());
                }

                // Groups by guid and keeps the first category in each group, giving a
                // guid-to-category lookup; List.sort is stable, so for two categories sharing a
                // guid the one with the lower order is kept.
                mCollect = mMagicCategoryList.stream()
                        .collect(Collectors.groupingBy(MagicBgCategoryInfo::getGuid,
                                Collectors.collectingAndThen(Collectors.toList(), strings -> strings.get(0))));

                // The adapters are read back from the views because initView attached them before
                // this task started.
                RecyclerView.Adapter<?> categoryAdapter = binding.rvCategoryView.getAdapter();

                if (categoryAdapter instanceof MagicBgCategoryAdapter) {
                    ((MagicBgCategoryAdapter) categoryAdapter).setData(mMagicCategoryList);
                }
                RecyclerView.Adapter<?> contentAdapter = binding.rvContentView.getAdapter();
                if (contentAdapter instanceof MagicBgAdapter) {
                    ((MagicBgAdapter) contentAdapter).setData(mMagicItemList);
                }
            }

            @Override
            public void onStart() {

            }
        });
        CustomAsyncTask.executeParallel(loadMagicBgDataTask, new Void[0]);
    }

    /**
     * Maps the visible item range to its category, then scrolls to and selects that category in
     * the strip. Example: first visible adapter position 3, last 7, 10 items. With mDx -12 the
     * anchor is index 2; with mDx 0 or positive it is index 6. A last position of 11 would give
     * index 10, clamped to 9.
     */
    private void startCategoryScrolling(Map<String, MagicBgCategoryInfo> aCollect, MagicBgCategoryAdapter magicBgCategoryAdapter) {
        RecyclerView.LayoutManager layoutManager = binding.rvContentView.getLayoutManager();
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Scrolling backward (dx < 0) syncs the category to the first visible item; any other
            // direction uses the last visible item. Adapter position 0 is the original tile, so
            // positions map to mMagicItemList indices by minus one.
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition() - 1;
        }

        int newScrollPositionX = mDx < 0 ? firstVisibleItemPosition : lastVisibleItemPosition;
        // The original tile or an empty list gives a negative index here. mDx is still reset so
        // the next sync starts fresh.
        if (newScrollPositionX < 0 || mMagicItemList == null || mMagicItemList.isEmpty()) {
            mDx = 0;
            return;
        }
        if (newScrollPositionX >= mMagicItemList.size()) {
            newScrollPositionX = mMagicItemList.size() - 1;
        }
        MagicBgItemInfo magicBgEntity = mMagicItemList.get(newScrollPositionX);
        // The category comes from the guid map, and its strip position from indexOf on the sorted
        // list.
        MagicBgCategoryInfo magicBgCategoryInfo = aCollect.get(magicBgEntity.getCategoryGuid());
        int indexOf = mMagicCategoryList.indexOf(magicBgCategoryInfo);
        binding.rvCategoryView.scrollToPosition(indexOf);
        magicBgCategoryAdapter.setCurrentPosition(indexOf);

        mDx = 0;
    }

    /**
     * Shows the cutout progress dialog; when it reports through its listener, both it and this
     * editor are closed.
     */
    private void showProgressFragment() {
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.tv_effect_function_progressing);
        mProgressFragment.setOnProgressingListener(() -> {
            gDebug.d("showProgressFragment");
            dismissProgressFragment();
            EditMagicBgFragment.this.dismissAllowingStateLoss();
        });
        mProgressFragment.showDialog(getHostActivity(), "RemoveProgressFragment");
    }

    private void dismissProgressFragment() {
        // Does nothing when the progress dialog was never created, this fragment is detached, or
        // the dialog is not visible.
        if (mProgressFragment != null && getContext() != null) {
            boolean fragmentVisible = mProgressFragment.isVisible();
            if (fragmentVisible) {

                mProgressFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Needs the container to be measured, so it runs from the layout listener; it also passes the
     * original bitmap to the view in case it was set before the view existed.
     */
    private void updateView() {
        binding.magicBgView.setOriginalBgBitmap(mOriginalBitmap);
        binding.magicBgView.setContainerViewSize(binding.rlRootContainer.getWidth(), binding.rlRootContainer.getHeight());
        binding.magicBgView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void startSave(boolean isExploreFunction) {

        // No item was ever applied: exits like the close button and produces no result.
        if (mSelectedMagicInfo == null) {
            EasyTracker.getInstance().sendEvent("CLK_ExitMagicBG", null);
            dismissAllowingStateLoss();
            return;
        }
        EasyTracker.getInstance().sendEvent("CLK_ApplyMagicBG", new EasyTracker.EventParamBuilder()
                .add("pro", mSelectedMagicInfo.isPro())
                .add("label", mSelectedMagicInfo.getCategoryGuid())
                .build()
        );
        // Pro item without a license: records the pending save and opens the upgrade page, and
        // onResume retries once the license is pro.
        if (mSelectedMagicInfo.isPro() && !ProLicenseController.getInstance(getHostActivity()).isPro()) {
            mIsInPurchase = true;
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "effect_neon");
            return;
        }
        // The overlay blocks touches until the view reports success or failure; the explore flag
        // is passed on to the view's drawing.
        binding.flLoadingView.setVisibility(View.VISIBLE);
        binding.magicBgView.startDrawContent(isExploreFunction);
    }

    /**
     * Before onCreateView this only stores the bitmap for initView; afterwards it also updates the
     * view's background but does not rerun the cutout.
     */
    public void setOriginalBitmap(Bitmap aOriginalBitmap) {
        mOriginalBitmap = aOriginalBitmap;
        if (binding == null) {
            return;
        }
        binding.magicBgView.setOriginalBgBitmap(mOriginalBitmap);
    }

    /**
     * Recycles a scratch bitmap unless the crop helper returned that same object as its result,
     * since recycling it would then destroy the bitmap being displayed; null or already recycled
     * input is ignored.
     */
    private static void recycleTemporaryWorkBitmapIfNotDisplay(Bitmap aWorkingBitmap, Bitmap aDisplayingBitmap) {
        if (aWorkingBitmap == null || aWorkingBitmap.isRecycled()) {
            return;
        }
        if (aDisplayingBitmap == aWorkingBitmap) {
            return;
        }
        aWorkingBitmap.recycle();
    }


    /**
     * Read only in initView, so it must be set before onCreateView to affect the layout binding.
     */
    public void setIsSingleFunction(boolean isSingleFunction) {
        mIsSingleFunction = isSingleFunction;
    }

    /**
     * Runs the cutout through the app module. Both the local and the server result crop the
     * subject, then set mFinishResultBitmap and mFinishResultRect on the main thread, run the
     * explore match and close the progress dialog.
     */
    private void startCutout(Bitmap originalBitmap) {
        // In an explore flow the full-screen waiting dialog is the progress indicator, so this
        // progress dialog is not shown.
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            showProgressFragment();
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        AppModuleCutoutListener.startCutoutImage(context, originalBitmap, new ProcessResultBitmapListener() {
            @Override
            public void continueProcessingLocalResultBitmap(@NonNull BlurResultBundle aBlurResultBundle) {
                // The local result is scaled to fit the container before cropping. Example: a 1080
                // by 1440 container and a 2160 by 2160 cutout give min(0.5, 0.667) = 0.5, so the
                // scaled bitmap is 1080 by 1080.
                Bitmap cutoutBitmap = new ProcessResultUtil().cutoutFg(originalBitmap, aBlurResultBundle);
                float width = binding.rlRootContainer.getWidth();
                float height = binding.rlRootContainer.getHeight();
                float minScale = Math.min(width / cutoutBitmap.getWidth(), height / cutoutBitmap.getHeight());
                // A container of zero width or height gives a scale of 0 and an empty target size,
                // which createBitmap rejects; a scale of 1 keeps the full size instead.
                if (minScale == 0.0f) {
                    minScale = 1.0f;
                }
                Matrix minMatrix = new Matrix();
                minMatrix.setScale(minScale, minScale);
                Bitmap minBitmap = Bitmap.createBitmap(cutoutBitmap, 0, 0, cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), minMatrix, false);
                Pair<int[], Bitmap> tPair = CutUtils.getCutoutRealBitmapAndSize(minBitmap);
                // The bounds array holds left and right at indices 0 and 1 and top and bottom at 2
                // and 3, reordered here into RectF's left, top, right, bottom.
                RectF pictureRectF = new RectF(tPair.first[0], tPair.first[2], tPair.first[1], tPair.first[3]);
                if (!cutoutBitmap.isRecycled()) {
                    cutoutBitmap.recycle();
                }
                Bitmap resultBitmap = tPair.second;
                recycleTemporaryWorkBitmapIfNotDisplay(minBitmap, resultBitmap);
                ThreadUtils.runOnUiThread(() -> {
                    mFinishResultBitmap = resultBitmap;
                    mFinishResultRect = pictureRectF;
                    binding.magicBgView.setRealBitmapRectF(mFinishResultRect);
                    binding.magicBgView.setForegroundOriginalBitmap(mFinishResultBitmap);
                    // The explore match runs after the cutout and searches mMagicItemList, so it
                    // finds nothing if loading has not finished by then.
                    mIsFormExploreFunction = isFromExploreFunction();
                    dismissProgressFragment();
                });

            }

            @Override
            public void continueProcessingServerResultBitmap(Bitmap maskBitmap) {

                gDebug.d("==> continueProcessingServerResultBitmap");
                // The server returns a mask; turning it into alpha and applying it to the original
                // runs on the shared thread pool, and the results are then posted to the main
                // thread as in the local path. Unlike the local path, this path applies no
                // container scaling.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    Bitmap alphaBitmap = CutUtils.getMaskUseColorMatrix(maskBitmap);
                    Bitmap cutoutBitmap = AppModuleCutoutListener.getCurrentMaskBitmap(originalBitmap, alphaBitmap);
                    Pair<int[], Bitmap> tPair = CutUtils.getCutoutRealBitmapAndSize(cutoutBitmap);
                    RectF pictureRectF = new RectF(tPair.first[0], tPair.first[2], tPair.first[1], tPair.first[3]);
                    // The alpha mask is recycled once applied; the helper recycles the masked
                    // bitmap unless it is the result itself.
                    if (!alphaBitmap.isRecycled()) {
                        alphaBitmap.recycle();
                    }
                    Bitmap resultBitmap = tPair.second;
                    recycleTemporaryWorkBitmapIfNotDisplay(cutoutBitmap, resultBitmap);
                    ThreadUtils.runOnUiThread(() -> {
                        gDebug.d("==> cutout finished");
                        mFinishResultBitmap = resultBitmap;
                        mFinishResultRect = pictureRectF;
                        binding.magicBgView.setRealBitmapRectF(mFinishResultRect);
                        binding.magicBgView.setForegroundOriginalBitmap(mFinishResultBitmap);
                        mIsFormExploreFunction = isFromExploreFunction();
                        dismissProgressFragment();
                    });
                });
            }

            @Override
            public void processFailed() {

                // Shows the cutout error dialog on the main thread. Retry finishes the host only
                // when it is a MakerEditActivity, while OK closes both dialogs, ends the explore
                // step and closes this editor.
                ThreadUtils.runOnUiThread(() -> {
                    gDebug.d("==> cutout error");
                    LocalCutoutErrorDialog errorDialog = LocalCutoutErrorDialog.newInstance();
                    errorDialog.setOnCutoutErrorListener(new LocalCutoutErrorDialog.OnCutoutErrorListener() {
                        @Override
                        public void onRetryClick() {
                            FragmentActivity hostActivity = getHostActivity();
                            if (hostActivity instanceof MakerEditActivity) {
                                hostActivity.finish();
                            }
                        }

                        @Override
                        public void onOkClick() {
                            errorDialog.dismissAllowingStateLoss();
                            dismissProgressFragment();
                            finishExploreFunction();
                            EditMagicBgFragment.this.dismissAllowingStateLoss();
                        }
                    });
                    errorDialog.showSafely(getHostActivity(), "LocalCutoutErrorDialog");
                });
            }
        });
    }

    /**
     * Returns false when no explore info or resource id was passed, and also ends the explore
     * step. Returns false as well when no item matches; in that case the step is ended instead of
     * selecting anything. Otherwise returns true whenever an id exists.
     */
    private boolean isFromExploreFunction() {
        gDebug.d("JumpToTargetResource enter");
        Bundle arguments = getArguments();
        if (arguments == null) {
            finishExploreFunction();
            return false;
        }
        ExploreFunctionInfo exploreFunctionInfo = arguments.getParcelable(KEY_EXPLORE_RESOURCE_ID);
        if (exploreFunctionInfo == null) {
            finishExploreFunction();
            return false;
        }
        String resourceId = exploreFunctionInfo.getResourceId();
        if (resourceId == null || resourceId.isEmpty()) {
            finishExploreFunction();
            return false;
        }

        // Read before matching, so it is set even when no item matches.
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();
        // Matches the resource id against item guids; the result is empty while the item list is
        // still empty.
        Optional<MagicBgItemInfo> optionalItemInfo = mMagicItemList.stream().filter(itemInfo -> itemInfo.getGuid().equals(resourceId)).findFirst();
        if (!optionalItemInfo.isPresent()) {
            finishExploreFunction();
            return false;
        }

        optionalItemInfo.ifPresent(itemInfo -> {
            Optional<MagicBgCategoryInfo> categoryInfoOptional = mMagicCategoryList.stream().filter(categoryInfo -> categoryInfo.getGuid().equals(itemInfo.getCategoryGuid())).findFirst();

            if (!categoryInfoOptional.isPresent()) {
                finishExploreFunction();
                return;
            }

            categoryInfoOptional.ifPresent(categoryInfo -> {
                // Set here and again by the caller, which assigns this method's return value to
                // the same flag.
                mIsFormExploreFunction = true;
                RecyclerView.Adapter<?> adapter = binding.rvContentView.getAdapter();
                // Item adapter positions are the list index plus one because of the original tile.
                if (adapter instanceof MagicBgAdapter) {
                    ((MagicBgAdapter) adapter).setSelectedPositionAndUpdateMagicBg(mMagicItemList.indexOf(itemInfo) + 1);
                }
                RecyclerView.Adapter<?> categoryAdapter = binding.rvCategoryView.getAdapter();
                if (categoryAdapter instanceof MagicBgCategoryAdapter) {
                    ((MagicBgCategoryAdapter) categoryAdapter).setSelectedPositionAndClick(mMagicCategoryList.indexOf(categoryInfo));
                }
            });
        });
        return true;
    }

    /**
     * Ends and clears the explore step; when the helper then reports the flow has ended, the
     * full-screen waiting dialog is dismissed and this editor's dialog is shown.
     */
    private void finishExploreFunction() {
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();

        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Fragment waitingDialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");

                if (waitingDialogFragment instanceof FullWaitingDialogFragment) {
                    ((FullWaitingDialogFragment) waitingDialogFragment).dismissAllowingStateLoss();

                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Receives the rendered bitmap and watermark flag when a save succeeds; while it is null, a
     * successful save just closes the editor.
     */
    public void setOnNeonListener(@Nullable OnMagicBgListener aOnMagicBgListener) {
        mOnMagicBgListener = aOnMagicBgListener;
    }

    /**
     * Implemented by the host to take the final bitmap and whether a watermark is needed.
     */
    public interface OnMagicBgListener {
        void onSetResultBitmap(Bitmap aResultBitmap, boolean aNeedWaterMark);
    }
}
