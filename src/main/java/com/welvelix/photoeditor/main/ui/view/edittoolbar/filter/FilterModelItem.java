/*
 * Shows a two-tab editing panel where the user picks a preset colour filter from a list that can
 * be downloaded and sets its strength, or tunes a row of adjustment sliders, and then renders the
 * results off the main thread with GPUImage. Subclasses supply the photos through the four
 * abstract getters, and results go out through either the single-photo or the all-photos listener,
 * chosen by the FilterBitmapType given at construction. A main-looper Handler delays filter
 * switches so that only the last quick tap is applied, and it batches download-state updates.
 * EventBus events keep panels with the same float flag in step. The current filter, its cached GPU
 * filter and adjuster, and the last rendered bitmap are fields shared by the filter path and the
 * adjust path.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.adjust.AdjustOperationType;
import com.welvelix.photoeditor.components.adjust.PhotoAdjustHelper;
import com.welvelix.photoeditor.components.adjust.adapter.AdjustItemAdapter;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.draft.bean.draft.GlobalFilterDraftInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterGroupAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterSortAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterFeaturesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.CustomerGPUImageVignetteFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageFadeFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageGrainFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageHighlightFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageShadowFilter;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.Utils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.stream.Collectors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract toolbar view that also observes a lifecycle, so it can drop its EventBus subscription
 * when its owner is destroyed. The caller has to register it as an observer; nothing in this class
 * adds it.
 */
public abstract class FilterModelItem extends EditToolBarItem.ItemView implements LifecycleEventObserver {

    private static final ThLog gDebug = ThLog.createCommonLogger("FilterModelItem");
    /**
     * What-codes for main-handler messages. Only the switch code is cleared with removeMessages to
     * replace a queued message; the two adjust codes are the ones cleared by
     * releaseFilterAdjustResources.
     */
    private static final int MSG_ADJUST_ALL_FILTERS = 1;
    private static final int MSG_ADJUST_SINGLE_FILTER = 2;
    private static final int MSG_UPDATE_DOWNLOAD_PROGRESS = 3;
    private static final int MSG_UPDATE_DOWNLOADED = 4;
    private static final int MSG_SWITCH_FILTER = 5;

    /**
     * Fixed at construction. It chooses the single or multi-photo adjust path, and together with
     * mMainItemType it decides whether the first adjust entry is kept.
     */
    private final FilterBitmapType mType;
    /**
     * Compared with an event's send source, so a panel reacts only to events posted by panels with
     * the same flag. It also tags analytics as "onPhoto".
     */
    private final boolean mFloatFilterModelItem;
    /**
     * EDIT combined with a non-SINGLE type keeps the first adjust entry and moves the default
     * adjust selection to index 1; any other combination drops that entry and selects index 0.
     */
    private final MainItemType mMainItemType;
    private OnFilterSingleItemListener mOnFilterSingleItemListener;
    private OnFilterAllItemListener mOnFilterAllItemListener;
    private FilterItemAdapter mAdapter;
    private FilterSortAdapter mFilterSortAdapter;
    private FilterGroupAdapter mFilterGroupAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The filter that later renders apply. It is reset to the first list item whenever a non-empty
     * filter list is built, and replaced on a switch, an event or a draft restore.
     */
    private FilterItemInfo mCurrentFilterInfo;
    /**
     * The same list object handed to the adapter, so its indices are adapter positions.
     * Scroll-idle category sync and the guid lookup both rely on this.
     */
    private List<FilterItemAdapter.FilterAdapterItem> mFilterItemList = new ArrayList<>();
    /**
     * Distinct first tags of the filters, in list order, with the first one removed. Index i
     * matches tab i in mFilterSortAdapter.
     */
    private List<String> mFilterCategoryList = new ArrayList<>();
    private AppCompatTextView mTvAdjustProgress;
    private TickSeekBar tickSeekBar;
    private AppCompatImageView filterAdjustProgress;
    /**
     * Set to the same value as mType in init. The filter-strength and render routing code reads
     * this field; the adjust routing reads mType.
     */
    private FilterBitmapType mFilterBitmapType;
    /**
     * Written from background render tasks and by updateFilterProgressForMultiplePhotos. It holds
     * the GPU filter and adjuster of the latest render.
     */
    private GPUImageFilter mGpuImageFilter;
    private GPUImageFilterUtils.FilterAdjuster mFilterAdjuster;
    private FrameLayout mFrameLayout;
    private LinearLayout filterSeekBarContainer;
    /**
     * 0 means the filter tab and 1 the adjust tab. It picks the toolbar type and the analytics
     * event names, and it hides the strength bar when set to a non-zero value.
     */
    private int mFeatureIndex;
    /**
     * Makes the adjust-compare analytics event go out at most once until the view is detached.
     */
    private boolean mHasSendCompareEvent;

    /**
     * Parallel lists: mAdjustImageFilters.get(i) is the GPU filter for mAdjustItemList.get(i), and
     * an entry may be null. Both lists are built once in initAdjustViews, and their instances are
     * mutated and reused by every adjust render.
     */
    private List<GPUImageFilter> mAdjustImageFilters;
    private List<AdjustItemInfo> mAdjustItemList;

    private TextView mAdjustText;
    private SeekBarView mAdjustSeekBar;
    private AdjustItemAdapter mAdjustItemAdapter;
    /**
     * -1 until setAdjustDefaultValue runs. The reset handler checks for a negative value, but the
     * render paths index the list with it directly.
     */
    private int mAdjustSelectedIndex = -1;
    private TextView mFilterAdjustText;
    private ImageView mIvAdjustReset;
    private TextView mTvAdjustReset;

    /**
     * Filter and adjuster from the last switchFilter render. updateFilterProgressForSinglePhoto
     * reuses them instead of creating a new filter.
     */
    private WrapFilterInfo mWrapFilterInfo;
    /**
     * Base image that adjust renders draw on. When it is null, the next single-photo adjust
     * reloads it through initApplyFilterResultBitmap. It is cleared on cancel, on confirm and on a
     * selection event, and set after filter renders.
     */
    private Bitmap mHasApplyFilterResultBitmap;
    private LinearLayout mAdjustSeekBarContainer;

    /**
     * Bound to the main looper, so every runnable posted here may touch views safely.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Not null while a filter-list request is in flight. requestFilters uses it to skip duplicate
     * requests, and detach cancels it.
     */
    private Call mRequestFilterCall = null;
    /**
     * Pending "mark downloaded" updates. Each finished download pushes one; a delayed handler
     * message pops them all in last-in-first-out order, and a later message that finds the stack
     * empty does nothing.
     */
    private final Stack<Runnable> mDownloadStack = new Stack<>();
    private final List<TagData> mTagDataList = new ArrayList<>();
    /**
     * One-shot override for the next scroll-idle category sync. When it is set, mCurrentPosition
     * is used instead of the first visible item, and both fields are reset after that idle.
     */
    private boolean mUseRealPosition = false;
    private int mCurrentPosition = 0;
    private View mExtraContainer;
    /**
     * Whether the latest adjust seek change came from a finger, or was forced by a reset. Both
     * adjust-apply methods return early while it is false.
     */
    private boolean mFingerTouch;

    /**
     * Does all inflation, EventBus registration and the first filter request inside init. The
     * listener setters can only run after that, so listener calls made during construction find
     * null listeners and are skipped.
     */
    public FilterModelItem(boolean floatFilterModelItem, Context context, FilterBitmapType type,
                        MainItemType mainItemType) {
        super(context);
        this.mType = type;
        this.mFloatFilterModelItem = floatFilterModelItem;
        this.mMainItemType = mainItemType;
        init(type);
    }

    public void setOnFilterSingleItemListener(OnFilterSingleItemListener onFilterSingleItemListener) {
        this.mOnFilterSingleItemListener = onFilterSingleItemListener;
    }

    public void setOnFilterAllItemListener(OnFilterAllItemListener onFilterAllItemListener) {
        this.mOnFilterAllItemListener = onFilterAllItemListener;
    }

    /**
     * Uses LAYOUT, which is not EDIT, so the first adjust entry is dropped and the default adjust
     * selection is index 0.
     */
    public FilterModelItem(boolean floatFilterModelItem, Context context, FilterBitmapType type) {
        this(floatFilterModelItem, context, type, MainItemType.LAYOUT);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Acts only once the owner has reached DESTROYED. It undoes the EventBus registration made
        // in init and detaches itself, so later lifecycle events are not delivered.
        if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public EditToolBarType getToolBarType() {
        // Any non-zero feature index reports the adjust toolbar type; only index 0 reports the
        // plain filter type.
        if (mFeatureIndex == 0) {
            return EditToolBarType.FILTER;
        } else {
            return EditToolBarType.ADJUST_FILTER;
        }
    }

    /**
     * Delivered on the main thread. Events from panels with the other float flag are ignored.
     * Events with a null filter, which switchFilter posts after each render, also return at once.
     * The cancel button's event, which carries the first filter, does a full UI reset, including
     * on the panel that posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFilterAndAdjustInfo(UpdateFilterAndAdjustInfoEvent event) {
        if (event != null) {
            FilterItemInfo filterItemInfo = event.getFilterItemInfo();
            if (mFloatFilterModelItem == event.getSendSource()) {
                if (filterItemInfo == null) {
                    return;
                }
                // Dropping the base bitmap makes the next adjust render fetch a fresh image from
                // the subclass rather than draw on a filter result that is now stale.
                mHasApplyFilterResultBitmap = null;
                //切换滤镜 清除之前资源
                releaseFilterAdjustResources();
                mCurrentFilterInfo = filterItemInfo;
                // The strength bar is shown and moved to the event's progress only for filters
                // that can be adjusted. Otherwise its container is hidden, and the progress is
                // left as it was.
                if (mCurrentFilterInfo.isCanAdjust()) {
                    filterSeekBarContainer.setVisibility(View.VISIBLE);
                    int progress = event.getFilterAdjustProgress();
                    tickSeekBar.setVisibility(View.VISIBLE);
                    tickSeekBar.setProgress(progress);
                } else {
                    filterSeekBarContainer.setVisibility(View.GONE);
                }
                // setSelectFilter returns -1 when the filter is not in the adapter list, and then
                // no scroll happens.
                int index = mAdapter.setSelectFilter(filterItemInfo);
                if (index != -1) {
                    mRecyclerView.smoothScrollToPosition(index);
                }
                // Reloads the adjust slider values from the subclass data so the adjust tab
                // matches the newly selected state.
                updateSelectAdjust();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(FilterBitmapType type) {
        View containView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_filter, this, true);
        // Registered before any view wiring, so events posted by other panels during setup are
        // already received. The matching unregister happens in onStateChanged.
        EventBus.getDefault().register(this);
        mFrameLayout = containView.findViewById(R.id.frame_content);
        /**
         * 订阅会员
         */
        mExtraContainer = containView.findViewById(R.id.view_extra);
        // The upgrade prompt lives in this container, which getExtraLayoutView hands to the
        // enclosing toolbar.
        mExtraContainer.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "edit_bar"));

        AppCompatImageView ivCancel = containView.findViewById(R.id.iv_filter_cancel);
        // Cancel order: the analytics event is built first, while mCurrentFilterInfo and the
        // adjust values still hold the user's choice. Then the listener is notified, and the
        // selection is reset to the first list item.
        ivCancel.setOnClickListener(v -> {
            addFilterAndAdjustEvents("cancel_use_filter");
            switch (type) {
                case SINGLE:
                    if (mOnFilterSingleItemListener != null) {
                        mOnFilterSingleItemListener.onFilterCancel();
                    }
                    break;
                case ALL:
                    if (mOnFilterAllItemListener != null) {
                        mOnFilterAllItemListener.onFilterCancel(true,getToolBarType());
                    }
                    break;
                default:
                    break;
            }
            mHasApplyFilterResultBitmap = null;
            List<FilterItemAdapter.FilterAdapterItem> adapterList = mAdapter.getAdapterList();
            // Posting the first item's info makes every panel with the same float flag, this one
            // included, run updateFilterAndAdjustInfo. That hides or resets the strength bar and
            // reloads the adjust values.
            if (adapterList != null) {
                FilterItemInfo info = adapterList.get(0).getFilterItemInfo();
                EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(mFloatFilterModelItem, info));
            }
            if (mAdapter != null) {
                mAdapter.setSelectedIndex(0);
            }
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if (mFeatureIndex == 0) {
                EasyTracker.getInstance().sendEvent("CLK_CloseFilter", null);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_CloseAdjust", null);
            }
        });
        mFilterAdjustText = containView.findViewById(R.id.tv_filter_adjust_value);
        ImageView ivConfirm = containView.findViewById(R.id.iv_filter_confirm);
        // Confirm notifies the listener before logging, unlike cancel, so the analytics event sees
        // state the listener may already have changed.
        ivConfirm.setOnClickListener(v -> {
            switch (type) {
                case SINGLE:
                    if (mOnFilterSingleItemListener != null) {
                        mOnFilterSingleItemListener.onFilterConfirm();
                    }
                    break;
                case ALL:
                    if (mOnFilterAllItemListener != null) {
                        mOnFilterAllItemListener.onFilterConfirm(true);
                    }
                    break;
                default:
                    break;
            }
            mHasApplyFilterResultBitmap = null;
            addFilterAndAdjustEvents("click_use_filter");
            if (mFeatureIndex == 0) {
                EasyTracker.getInstance().sendEvent("CLK_ApplyFilter", null);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_ApplyAdjust", null);
            }
        });
        View ivFilterStore = containView.findViewById(R.id.iv_filter_store);
        if (ivFilterStore != null) {
            ivFilterStore.setOnClickListener(view -> {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Casts the view context to Activity, so the panel must be inflated with an
                // Activity context for the store button to work.
                StoreCenterActivity.start((Activity) context, StoreCenterType.FILTERS, 4);
            });
        }

        mHasSendCompareEvent = false;
        mFilterBitmapType = type;
        mTvAdjustProgress = findViewById(R.id.tv_filter_progress);
        filterAdjustProgress = findViewById(R.id.iv_filter_progress);
        filterSeekBarContainer = containView.findViewById(R.id.ll_adjust_title_container);
        // The strength bar stays hidden until a filter that can be adjusted is selected.
        filterSeekBarContainer.setVisibility(GONE);
        tickSeekBar = containView.findViewById(R.id.seek_bar_filter);
        tickSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only the numeric label follows the finger; rendering waits until the touch is
                // released.
                mFilterAdjustText.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull TickSeekBar seekBar) {
                // Releasing the strength bar renders every photo only when the type is ALL and
                // there is more than one photo. Example: ALL with three photos takes the
                // multi-photo path; ALL with one photo, or SINGLE, falls through to
                // adjustFilterProgressImmediate.
                int size = getAllData().size();
                if (type == FilterBitmapType.ALL && size > 1) {
                    int progress = seekBar.getProgress();
                    List<Bitmap> allBitmapList = getAllBitmapList(progress);
                    // getAllBitmapList returns null when the progress label view is missing; the
                    // empty check then skips rendering, but the method still returns.
                    if (!CollectionUtils.isEmpty(allBitmapList)) {
                        updateFilterProgressForMultiplePhotos(allBitmapList, progress);
                    }
                    return;
                }
                adjustFilterProgressImmediate(seekBar.getProgress());
            }
        });
        AppCompatImageView ivFilterCompared = containView.findViewById(R.id.iv_filter_compared);
        // Returns true so the compare button receives the whole gesture. Pressing shows the
        // comparison and releasing ends it. The tracking event is sent for every touch event,
        // moves included.
        ivFilterCompared.setOnTouchListener((view, event) -> {
            compareBitmap(event, type);
            EasyTracker.getInstance().sendEvent("CLK_CheckFilter", null);
            return true;
        });
        ImageView ivCategoryOriginal = containView.findViewById(R.id.iv_category_original);
        ivCategoryOriginal.setOnClickListener(view -> {
            if (mAdapter != null) {
                //原图
                mAdapter.setSelectedIndexAndUpdateFilter(0);
            }
        });
        RecyclerView rvFilterCategoryView = findViewById(R.id.rv_filter_sort);
        rvFilterCategoryView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvFilterCategoryView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        mFilterSortAdapter = new FilterSortAdapter();
        rvFilterCategoryView.setAdapter(mFilterSortAdapter);
        // The first tab starts selected. It is moved later only by scroll-idle sync.
        mFilterSortAdapter.setCurrentSelectedIndex(0);
        mRecyclerView = containView.findViewById(R.id.recyclerview_filter);
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(centerLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations makes notifyItemChanged rebind in place. Otherwise
        // frequent download-progress updates would cross-fade each item.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        if (mTagDataList.isEmpty()) {
            // Loaded only once, here; onDetachedFromWindow empties it.
            mTagDataList.addAll(EditUtils.getTagDataList());
        }

        //先取本地缓存
        FilterInfo localFilterInfo = FilterHelper.getLocalCacheFilterInfo(getContext());
        List<FilterItemAdapter.FilterAdapterItem> filterList = getFilterAdapterItemList(localFilterInfo);
        // When no cached info exists, the image base comes from the system property if it is set,
        // with "/files" added, or otherwise from the fixed default. Cached info always overrides
        // both.
        String baseUrl = System.getProperty("standin.server.url") == null ? "https://collageresource.welvelix.com"
                : System.getProperty("standin.server.url") + "/files";
        if (localFilterInfo != null) {
            baseUrl = localFilterInfo.getBaseUrl();
        }
        mAdapter = new FilterItemAdapter(baseUrl, filterList, mTagDataList);
        // Stable ids let the RecyclerView keep item views when setNewData swaps the list.
        mAdapter.setHasStableIds(true);
        mAdapter.setOnFilterItemClickListener((guid, item, position, adapter) -> {
            EasyTracker.getInstance().sendEvent("CLK_UseFilter", null);
            // A filter that needs a download does not switch on the first tap. UN_DOWNLOAD starts
            // the download and returns. DOWNLOADING ignores the tap. DOWNLOADED matches no case,
            // falls out of the switch and goes on to the delayed switch, but without the centring
            // scroll.
            if (item.isNeedDownload()) {
                switch (item.getDownloadState()) {
                    case UN_DOWNLOAD:
                        final OnResourceDownloadListener onResourceDownloadListener = new OnResourceDownloadListener() {
                            @Override
                            public void onResourceDownloadStart(String name) {
                                // The state is set on whatever thread the download reports from;
                                // only the centring scroll is posted to the UI thread.
                                mAdapter.updateDownloadState(item, DownloadState.DOWNLOADING, position);
                                ThreadUtils.runOnUiThread(() -> {
                                    centerLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
                                });
                            }

                            @Override
                            public void onDownloadProgress(String name, int progress) {
                                // Progress updates are posted to the main handler with their own
                                // what-code, so the adapter is only touched on the main thread.
                                Message progressMessage = Message.obtain(mHandler, () -> {
                                    mAdapter.updateDownloadProgress(item, progress, position);
                                });
                                progressMessage.what = MSG_UPDATE_DOWNLOAD_PROGRESS;
                                mHandler.sendMessage(progressMessage);
                            }

                            @Override
                            public void onResourceDownloadFailed() {
                                Log.e("FilterModelItem", "onResourceDownloadFailed");
                                // Back to UN_DOWNLOAD, so a later tap starts a fresh download.
                                mAdapter.updateDownloadState(item, DownloadState.UN_DOWNLOAD, position);
                            }

                            @Override
                            public void onResourceUnzipComplete(boolean isSuccess) {
                                // An unzip that fails is treated like a failed download, and the
                                // item is marked for download again.
                                if (!isSuccess) {
                                    mAdapter.updateDownloadState(item, DownloadState.UN_DOWNLOAD, position);
                                    return;
                                }
                                // Records the guid as downloaded on the shared pool, away from the
                                // reporting thread. Items with an empty guid are not recorded.
                                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                    String id = item.getFilterItemInfo().getGuid();
                                    if (!TextUtils.isEmpty(id)) {
                                        SourceDownloadConfigHost.addFilterSet(id);
                                    }
                                });
                                mDownloadStack.push(() -> mAdapter.updateDownloadState(item, DownloadState.DOWNLOADED, position));
                                mHandler.removeCallbacksAndMessages(MSG_UPDATE_DOWNLOAD_PROGRESS);
                                mHandler.removeCallbacksAndMessages(MSG_UPDATE_DOWNLOADED);
                                // The delayed message drains the whole stack. If several downloads
                                // finish within its 500 ms delay, the first message to run marks
                                // them all, and later ones find the stack empty.
                                Message updateDownloadedTask = Message.obtain(mHandler, () -> {
                                    for (; !mDownloadStack.isEmpty(); ) {
                                        Runnable task = mDownloadStack.pop();
                                        task.run();
                                    }
                                });
                                updateDownloadedTask.what = MSG_UPDATE_DOWNLOADED;
                                mHandler.sendMessageDelayed(updateDownloadedTask, 500);
                            }
                        };
                        // The listener is picked by mFilterBitmapType. If the matching listener is
                        // null, the download never starts and the item stays UN_DOWNLOAD.
                        if (mFilterBitmapType == FilterBitmapType.SINGLE) {
                            if (mOnFilterSingleItemListener != null) {
                                mOnFilterSingleItemListener.onStartDownloadFilter(guid, item, onResourceDownloadListener);
                            }
                        } else {
                            if (mOnFilterAllItemListener != null) {
                                mOnFilterAllItemListener.onStartDownloadFilter(guid, item, onResourceDownloadListener);
                            }
                        }
                        return;
                    case DOWNLOADING:
                        return;
                }
            } else {
                // Filters that need no download are centred right away. Downloaded ones are
                // centred when the download starts.
                centerLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
            }
            releaseFilterAdjustResources();
            // Removing the queued switch message drops any earlier queued filter switch, so only
            // the last of several quick taps is applied. Queued progress or downloaded-state
            // updates are kept.
            mHandler.removeMessages(MSG_SWITCH_FILTER);
            Message switchFilterTask = Message.obtain(mHandler,
                () -> switchFilter(type, filterSeekBarContainer, tickSeekBar, item.getFilterItemInfo()));
            switchFilterTask.what = MSG_SWITCH_FILTER;
            // The 100 ms delay is what lets removeMessages above drop a switch that is still
            // queued when the next tap arrives.
            mHandler.sendMessageDelayed(switchFilterTask, 100);
        });
        mRecyclerView.setAdapter(mAdapter);
        // Scrolls the filter list to two past the first filter whose first tag matches the tab.
        // Example: first match at index 5, so position 7 is scrolled into view. No filter is
        // selected, and nothing happens if no filter matches.
        mFilterSortAdapter.setOnTabClickListener((name, position) -> {
            EasyTracker.getInstance().sendEvent("CLK_ChangeFilterLabel", null);
            for (int index = 0; index < mFilterItemList.size(); index++) {
                FilterItemAdapter.FilterAdapterItem item = mFilterItemList.get(index);
                if (item != null) {
                    List<String> tagList = item.getFilterItemInfo().getTags();
                    if (!CollectionUtils.isEmpty(tagList)) {
                        String tag = tagList.get(0);
                        if (tag.equals(name)) {
                            mRecyclerView.scrollToPosition(index + 2);
                            break;
                        }
                    }
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, so the category tab does not flicker while the
                // list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompletelyVisibleItemPosition = 0;
                    // The reference item is either the one-shot position from
                    // setFilterResourceAndAutoExecute, or one past the first visible item.
                    // Example: first visible 3 gives 4. It is then clamped to 0 through size-1; 40
                    // with 30 filters becomes 29.
                    if (mUseRealPosition) {
                        firstCompletelyVisibleItemPosition = mCurrentPosition;
                    } else {
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            firstCompletelyVisibleItemPosition =
                                ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            firstCompletelyVisibleItemPosition += 1;
                        }
                    }
                    if (firstCompletelyVisibleItemPosition < 0) {
                        firstCompletelyVisibleItemPosition = 0;
                    }
                    if (firstCompletelyVisibleItemPosition >= mFilterItemList.size()) {
                        firstCompletelyVisibleItemPosition = mFilterItemList.size() - 1;
                    }
                    gDebug.d("==> scroll idle, adjusted position:" + firstCompletelyVisibleItemPosition);
                    FilterItemAdapter.FilterAdapterItem filterAdapterItem =
                        mFilterItemList.get(firstCompletelyVisibleItemPosition);
                    if (filterAdapterItem != null) {
                        List<String> tagList = filterAdapterItem.getFilterItemInfo().getTags();
                        if (!CollectionUtils.isEmpty(tagList)) {
                            String tagName = tagList.get(0);
                            gDebug.d("==> scroll idle,tag:" + tagName);
                            // The first category equal to the reference item's first tag is
                            // selected and scrolled into view. The first tag of the whole list is
                            // not in the category list, so items with that tag leave the tab
                            // unchanged.
                            for (int i = 0; i < mFilterCategoryList.size(); i++) {
                                String category = mFilterCategoryList.get(i);
                                if (Objects.equals(tagName, category)) {
                                    rvFilterCategoryView.scrollToPosition(i);
                                    mFilterSortAdapter.setCurrentSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Clears the one-shot override, so later idles go back to measuring the first
                    // visible item.
                    mUseRealPosition = false;
                    mCurrentPosition = 0;
                }
            }
        });

        // Must run before the feature adapter is wired, because the feature click handler uses
        // mAdjustSeekBarContainer.
        initAdjustViews(containView);
        RecyclerView rvFeature = containView.findViewById(R.id.rv_feature);
        rvFeature.setLayoutManager(new GridLayoutManager(getContext(), 2));
        LinearLayout llAdjust = containView.findViewById(R.id.ll_adjust);
        LinearLayout rlFilter = containView.findViewById(R.id.rl_filter_container);
        // Both feature roots are disabled here; the feature click handler does not enable them.
        llAdjust.setEnabled(false);
        rlFilter.setEnabled(false);
        List<FilterFeaturesInfo> featuresInfoList = new ArrayList<>(2);
        // Feature 0 is the filter container and feature 1 the adjust container. Positions in this
        // list are the indices passed to the click handler and to setSelectedIndex.
        FilterFeaturesInfo filterInfo =
            new FilterFeaturesInfo(getContext().getString(R.string.filter), containView.findViewById(R.id.rl_filter_container));
        featuresInfoList.add(filterInfo);
        FilterFeaturesInfo adjustInfo =
            new FilterFeaturesInfo(getContext().getString(R.string.adjust), containView.findViewById(R.id.ll_adjust));
        featuresInfoList.add(adjustInfo);
        mFilterGroupAdapter = new FilterGroupAdapter();
        mFilterGroupAdapter.setOnItemClickListener((info, index) -> {
            // Only one feature root is in the frame at a time. removeAllViews detaches the
            // previous root before the chosen one is added.
            mFrameLayout.removeAllViews();
            View rootView = info.getFeatureRootView();
            rootView.setVisibility(VISIBLE);
            mFrameLayout.addView(rootView);
            mFilterGroupAdapter.setSelectedIndex(index);
            if (index == 1) {
                filterSeekBarContainer.setVisibility(GONE);
                tickSeekBar.setVisibility(GONE);
                filterAdjustProgress.setVisibility(GONE);
                mAdjustSeekBarContainer.setVisibility(VISIBLE);
            } else {
                mAdjustSeekBarContainer.setVisibility(GONE);
                // Coming back to the filter tab shows the strength bar only for a filter that can
                // be adjusted. It reads mCurrentFilterInfo without a null check.
                if (mCurrentFilterInfo.isCanAdjust()) {
                    filterSeekBarContainer.setVisibility(VISIBLE);
                    tickSeekBar.setVisibility(VISIBLE);
                    filterAdjustProgress.setVisibility(VISIBLE);
                }
            }
            String type1;
            if (mFloatFilterModelItem) {
                type1 = "onPhoto";
            } else if (type == FilterBitmapType.ALL) {
                type1 = "all";
            } else {
                type1 = "single";
            }
            // The switch events compare against the old mFeatureIndex, which is why that field is
            // updated only at the end.
            if (mFeatureIndex == 0 && index == 1) {
                EasyTracker.getInstance().sendEvent("ACT_ClickSwitch2Adjust", new EasyTracker.EventParamBuilder()
                    .add("value1", type1)
                    .build());
            } else if (mFeatureIndex == 1 && index == 0) {
                EasyTracker.getInstance().sendEvent("ACT_ClickSwitch2Filter", new EasyTracker.EventParamBuilder()
                    .add("value1", type1)
                    .build());
            }
            mFeatureIndex = index;
        });
        mFilterGroupAdapter.setData(featuresInfoList);
        rvFeature.setAdapter(mFilterGroupAdapter);
        // Runs last, because its success callback rebuilds the list with mAdapter and
        // mFilterSortAdapter, which must both exist by then.
        requestFilters();
    }

    private void compareBitmap(MotionEvent event, FilterBitmapType type) {
        // ACTION_DOWN starts the comparison and ACTION_UP ends it. Other masked actions notify no
        // listener and only reach the analytics check.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
                switch (type) {
                    case SINGLE:
                        if (mOnFilterSingleItemListener != null) {
                            mOnFilterSingleItemListener.onFilterCompared(false);
                        }
                        break;
                    case ALL:
                        if (mOnFilterAllItemListener != null) {
                            mOnFilterAllItemListener.onFilterCompared(false);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                switch (type) {
                    case SINGLE:
                        if (mOnFilterSingleItemListener != null) {
                            mOnFilterSingleItemListener.onFilterCompared(true);
                        }
                        break;
                    case ALL:
                        if (mOnFilterAllItemListener != null) {
                            mOnFilterAllItemListener.onFilterCompared(true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Sent at most once until the view is detached, and only while the adjust tab is showing.
        if (mFeatureIndex == 1 && !mHasSendCompareEvent) {
            mHasSendCompareEvent = true;
            EasyTracker.getInstance().sendEvent("ACT_ClickContrastAdjust", null);
        }
    }

    /**
     * Copies the saved progress into each slider entry except the panel entry, and recomputes each
     * entry's value. Warmth, brightness, contrast, hue and saturation are matched by name; every
     * other type takes the default branch, which reads the sharpen progress.
     */
    private void notifyAdapter(AdjustData data) {
        for (int index = 0, size = mAdjustItemList.size(); index < size; index++) {
            AdjustItemInfo itemInfo = mAdjustItemList.get(index);
            if (itemInfo.getAdjustOperationType() != AdjustOperationType.SHOW_ADJUST_PANEL) {
                int progress;
                switch (itemInfo.getType()) {
                    case "Warmth":
                        progress = data.getWarmthProgress();
                        break;
                    case "Brightness":
                        progress = data.getBrightnessProgress();
                        break;
                    case "Contrast":
                        progress = data.getContrastProgress();
                        break;
                    case "Hue":
                        progress = data.getHueProgress();
                        break;
                    case "Saturation":
                        progress = data.getSaturationProgress();
                        break;
                    default:
                        progress = data.getSharpenProgress();
                        break;
                }
                itemInfo.setProgress(progress);
                itemInfo.calValue(progress);
            }
        }
        // Clears every selection flag, so the caller must pick the selected entry again. Both
        // callers follow this with setAdjustDefaultValue.
        for (int i = 0; i < mAdjustItemList.size(); i++) {
            mAdjustItemList.get(i).setSelected(false);
        }
        mAdjustItemAdapter.notifyItemRangeChanged(0, mAdjustItemList.size());
    }

    private void setAdjustDefaultValue() {
        // The index matches the list trimming in initAdjustViews: when the first entry is kept,
        // the default selection skips it and lands on index 1.
        if (mMainItemType == MainItemType.EDIT && mType != FilterBitmapType.SINGLE) {
            mAdjustSelectedIndex = 1;
        } else {
            mAdjustSelectedIndex = 0;
        }
        AdjustItemInfo info = mAdjustItemList.get(mAdjustSelectedIndex);
        info.setSelected(true);
        mAdjustItemAdapter.notifyItemChanged(mAdjustSelectedIndex);
        mAdjustSeekBar.setMinProgress(info.getMinProgress());
        mAdjustSeekBar.setMaxProgress(info.getMaxProgress());
        // A negative minimum makes the bar centred. Example: a range from -100 to 100 starts from
        // the middle, while a range from 0 to 100 starts from the left.
        mAdjustSeekBar.setCenterModeEnable(info.getMinProgress() < 0);
        int progress = info.getProgress();
        info.calValue(progress);
        // The seek bar shows the stored progress, in the same units it reports back.
        mAdjustSeekBar.setProgress(progress, false);
        // Positive values get an explicit plus sign: 25 shows as "+25", -10 as "-10", and 0 as
        // "0".
        if (info.getShowProgress() > 0) {
            mAdjustText.setText(String.format("%s", "+" + info.getShowProgress()));
        } else {
            mAdjustText.setText(String.valueOf(info.getShowProgress()));
        }
    }

    private void initAdjustViews(View containerView) {
        mAdjustSeekBarContainer = containerView.findViewById(R.id.ll_adjust_seekbar_container);
        mAdjustSeekBarContainer.setVisibility(GONE);
        mAdjustText = containerView.findViewById(R.id.tv_adjust_value);
        mAdjustSeekBar = containerView.findViewById(R.id.seekbar);
        LinearLayout reset = containerView.findViewById(R.id.ll_reset);
        mIvAdjustReset = containerView.findViewById(R.id.iv_reset);
        mTvAdjustReset = containerView.findViewById(R.id.tv_reset);
        RecyclerView rvAdjust = containerView.findViewById(R.id.rv_adjust);
        LinearLayoutManager centerLayoutManager = new LinearLayoutManager(getContext());
        centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvAdjust.setLayoutManager(centerLayoutManager);
        List<AdjustItemInfo> list = PhotoAdjustHelper.createAdjustList();
        // The first entry from createAdjustList is removed unless this is an EDIT panel for more
        // than one photo. That keeps setAdjustDefaultValue's index choice in bounds.
        if (mMainItemType != MainItemType.EDIT || mType == FilterBitmapType.SINGLE) {
            list.remove(0);
        }
        int size = list.size();
        mAdjustItemList = new ArrayList<>();
        mAdjustImageFilters = new ArrayList<>();
        // One GPU filter is created per kept entry, at the same index, so both lists stay
        // parallel. A null filter is allowed; addAdjustFilters skips it.
        for (int index = 0; index < size; index++) {
            AdjustItemInfo adjustItemInfo = list.get(index);
            GPUImageFilter gpuImageFilter = AdjustUtils.createAdjustFilterForType(adjustItemInfo);
            mAdjustImageFilters.add(gpuImageFilter);
        }
        mAdjustItemList.addAll(list);
        mAdjustItemAdapter = new AdjustItemAdapter(getContext(), mAdjustItemList);
        mAdjustItemAdapter.setOnItemClickListener((item, pos) -> {
            AdjustItemInfo itemInfo = mAdjustItemList.get(pos);
            // The panel entry only hides the seek bar. It does not change mAdjustSelectedIndex, so
            // the previous slider stays the target of later seek changes.
            if (item.getAdjustOperationType() == AdjustOperationType.SHOW_ADJUST_PANEL) {
                mAdjustSeekBarContainer.setVisibility(GONE);
                EasyTracker.getInstance().sendEvent("CLK_Curve", null);
            } else {
                mAdjustSeekBarContainer.setVisibility(VISIBLE);
                int lastAdjustIndex = mAdjustSelectedIndex;
                // Tapping the entry that is already selected changes nothing. Tapping a different
                // one first saves the bar's current position into the previous entry, then loads
                // the new entry's range and progress into the bar. Swapping these steps would
                // store the new entry's value in the old one.
                if (pos != lastAdjustIndex) {
                    mAdjustSelectedIndex = pos;
                    itemInfo.setSelected(true);
                    mAdjustItemAdapter.notifyItemChanged(mAdjustSelectedIndex);
                    if (lastAdjustIndex >= 0) {
                        mAdjustItemList.get(lastAdjustIndex).setSelected(false);
                        mAdjustItemList.get(lastAdjustIndex).setProgress(mAdjustSeekBar.getProgress());
                        mAdjustItemAdapter.notifyItemChanged(lastAdjustIndex);
                    }
                    mAdjustSeekBar.setMinProgress(itemInfo.getMinProgress());
                    mAdjustSeekBar.setMaxProgress(itemInfo.getMaxProgress());
                    mAdjustSeekBar.setCenterModeEnable(itemInfo.getMinProgress() < 0);
                    final int progress = itemInfo.getProgress();
                    itemInfo.calValue(progress);
                    if (itemInfo.getShowProgress() > 0) {
                        mAdjustText.setText(String.format("%s", "+" + itemInfo.getShowProgress()));
                    } else {
                        mAdjustText.setText(String.valueOf(itemInfo.getShowProgress()));
                    }
                    mAdjustSeekBar.setProgress(progress, false);
                    // The reset control is highlighted when the newly selected entry is away from
                    // zero. A zero entry leaves the control as it was.
                    if (itemInfo.getShowProgress() != 0) {
                        mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset);
                        mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_selected_color));
                    }
                    EasyTracker.getInstance().sendEvent("ACT_ClickSwitchTypeAdjust", null);
                }
            }
            // Events are keyed by position in the trimmed list. Position 0 sends nothing, and
            // positions past 9 fall through without an event.
            switch (pos) {
                case 0:
                    break;
                case 1:
                    EasyTracker.getInstance().sendEvent("CLK_Brightness", null);
                    break;
                case 2:
                    EasyTracker.getInstance().sendEvent("CLK_Contrast", null);
                    break;
                case 3:
                    EasyTracker.getInstance().sendEvent("CLK_Warmth", null);
                    break;
                case 4:
                    EasyTracker.getInstance().sendEvent("CLK_Saturation", null);
                    break;
                case 5:
                    EasyTracker.getInstance().sendEvent("CLK_Hue", null);
                    break;
                case 6:
                    EasyTracker.getInstance().sendEvent("CLK_HighLight", null);
                    break;
                case 7:
                    EasyTracker.getInstance().sendEvent("CLK_Shadow", null);
                    break;
                case 8:
                    EasyTracker.getInstance().sendEvent("CLK_Vignette", null);
                    break;
                case 9:
                    EasyTracker.getInstance().sendEvent("CLK_Sharpen", null);
                    break;
            }
        });
        rvAdjust.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8)));
        rvAdjust.setAdapter(mAdjustItemAdapter);
        setAdjustDefaultValue();
        reset.setOnClickListener(view -> {
            // Does nothing when no entry is selected. The reset icon is dimmed before the default
            // check, so a tap on an entry already at its default only updates the icon.
            if (mAdjustSelectedIndex < 0) {
                return;
            }
            EasyTracker.getInstance().sendEvent("CLK_ResetAdjustStrength", null);
            mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset_normal);
            mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_unselect_color));
            AdjustItemInfo itemInfo = mAdjustItemList.get(mAdjustSelectedIndex);
            if (itemInfo.getShowProgress() == itemInfo.getDefaultProgress()) {
                return;
            }
            // Marks the change as user-driven, because both apply methods ignore progress unless
            // mFingerTouch is true.
            mFingerTouch = true;
            mAdjustSeekBar.setMinProgress(itemInfo.getMinProgress());
            mAdjustSeekBar.setMaxProgress(itemInfo.getMaxProgress());
            mAdjustSeekBar.setCenterModeEnable(itemInfo.getMinProgress() < 0);
            int defaultProgress = itemInfo.getDefaultProgress();
            itemInfo.calValue(defaultProgress);
            // Resets to the entry's default progress and recomputes the value before the label is
            // written, so the label shows the default value.
            mAdjustSeekBar.setProgress(defaultProgress, true);
            if (itemInfo.getShowProgress() > 0) {
                mAdjustText.setText(String.format("%s", "+" + itemInfo.getShowProgress()));
            } else {
                mAdjustText.setText(String.valueOf(itemInfo.getShowProgress()));
            }
            if (mAdjustItemAdapter != null) {
                mAdjustItemAdapter.notifyDataSetChanged();
            }
            EasyTracker.getInstance()
                .sendEvent("ACT_ClickResetAdjust",
                    new EasyTracker.EventParamBuilder().add("value1", AppContext.get().getString(itemInfo.getNameRes())).build());
        });
        mAdjustSeekBar.setOnSeekBarFinishedListener(progress -> {
            // Routed by mType. An ALL panel always takes the multi-photo path, even when it holds
            // a single photo.
            if (mType == FilterBitmapType.ALL) {
                applyAdjustProgressForMultiPhotos(progress);
            } else {
                applyAdjustProgressImmediate(progress);
            }
        });

        mAdjustSeekBar.setOnSeekBarProgressListener((progress, fingerTouch) -> {
            // Stores whether this change came from a finger; the finish listener then uses that
            // flag to decide whether to render. The reset control is highlighted whenever the bar
            // is off zero.
            mFingerTouch = fingerTouch;
            AdjustItemInfo item = mAdjustItemList.get(mAdjustSelectedIndex);
            if (item.getShowProgress() > 0) {
                mAdjustText.setText(String.format("%s", "+" + item.getShowProgress()));
            } else {
                mAdjustText.setText(String.valueOf(item.getShowProgress()));
            }
            if (mAdjustSeekBar.getProgress() != 0) {
                mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset);
                mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_selected_color));
            } else {
                mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset_normal);
                mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_unselect_color));
            }

        });

    }

    /**
     * 按 guid 选中滤镜并自动应用
     */
    public void setFilterResourceAndAutoExecute(String filterId) {
        if (TextUtils.isEmpty(filterId)) {
            return;
        }
        // Picks the first filter whose guid matches. If none matches, nothing changes. A matching
        // filter is selected and applied through the adapter.
        mFilterItemList.stream().filter(it -> {
            return it.getFilterItemInfo().getGuid().equals(filterId);
        }).findFirst().ifPresent(it -> {
            int index = mFilterItemList.indexOf(it);
            gDebug.d("mFilterItemList.indexOf(item) = " + index);
            // This makes the next scroll-idle category sync use this index instead of the first
            // visible item.
            mUseRealPosition = true;
            mCurrentPosition = index;
            mAdapter.setSelectedIndexAndUpdateFilter(index);
        });
    }

    /**
     * 立即应用
     *
     * @param progress
     */
    private void applyAdjustProgressImmediate(int progress) {
        // Ignores changes that were not user-driven.
        if (!mFingerTouch) {
            return;
        }
        // The base bitmap is loaded lazily on the first adjust render after it was cleared. Later
        // slider moves reuse it, so each render applies every changed adjustment to the same
        // starting image rather than stacking on the previous result.
        if (mHasApplyFilterResultBitmap == null) {
            initApplyFilterResultBitmap();
        }
        processAdjustBySinglePhoto(progress, mHasApplyFilterResultBitmap);
        EasyTracker.getInstance().sendEvent("ACT_ProgressAdjust", null);
    }

    private void initApplyFilterResultBitmap() {
        try {
            // SINGLE takes the subclass's adjust bitmap. Other types try the first original-data
            // bitmap and then the first bitmap of all the data.
            if (mType == FilterBitmapType.SINGLE) {
                mHasApplyFilterResultBitmap = getAdjustCurrentData().getBitmap();
            } else {
                List<BitmapWithFilterData> adjustProcessedData = getAdjustProcessedData();
                if (!CollectionUtils.isEmpty(adjustProcessedData)) {
                    mHasApplyFilterResultBitmap = adjustProcessedData.get(0).getBitmap();
                }
                if (mHasApplyFilterResultBitmap == null) {
                    //所有过程都未有效, 用调整选中的第一张图,
                    List<BitmapWithFilterData> allData = getAllData();
                    if (!CollectionUtils.isEmpty(allData)) {
                        mHasApplyFilterResultBitmap = allData.get(0).getBitmap();
                    }
                }
            }
        } catch (NullPointerException exception) {
            gDebug.d("==> init apply filter result bitmap failed");
        }
    }

    private List<BitmapWithFilterData> getAdjustProcessedData() {
        return getAdjustAllOriginalData();
    }

    /**
     * 应用多张其他选中type
     *
     * @param progress
     */
    private void applyAdjustProgressForMultiPhotos(int progress) {
        // Clearing mFingerTouch means one finger release renders the batch once; another finger
        // change is needed before the next batch.
        if (!mFingerTouch) {
            return;
        }
        if (mOnFilterAllItemListener != null) {
            mOnFilterAllItemListener.onFilterAllChangeStart();
        }
        mFingerTouch = false;
        processAdjustByMultiPhotos(progress);
        EasyTracker.getInstance().sendEvent("ACT_ProgressAdjust", null);
    }

    private void processAdjustByMultiPhotos(int progress) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Bitmap>>() {

            AdjustItemInfo item;

            @Override
            public List<Bitmap> doInBackground() {
                // Returns null for null or empty data, or when no slider is selected. onSuccess
                // then returns before touching the label or the listener.
                List<BitmapWithFilterData> adjustOriginalData = getAdjustProcessedData();
                if (adjustOriginalData == null) {
                    return null;
                }
                if (adjustOriginalData.isEmpty() || mAdjustSelectedIndex < 0) {
                    return null;
                }
                int size = adjustOriginalData.size();
                List<Bitmap> bitmapList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    BitmapWithFilterData data = adjustOriginalData.get(i);
                    Bitmap bitmap = data.getBitmap();
                    bitmapList.add(bitmap);
                }
                item = mAdjustItemList.get(mAdjustSelectedIndex);
                // The selected entry's value is recomputed from the released progress before the
                // group is built, so addAdjustFilters reads the new value.
                item.calValue(progress);
                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                // Unless the current filter is named "ORIGINAL", a new preset filter is made and
                // set to the strength bar's current progress, and it is added before the adjust
                // filters. The preset therefore renders first, then the adjustments.
                if (mCurrentFilterInfo != null && !mCurrentFilterInfo.getName().equals("ORIGINAL")) {
                    GPUImageFilter filter =
                        GPUImageFilterUtils.createFilterForType(getContext(), mCurrentFilterInfo);
                    GPUImageFilterUtils.FilterAdjuster filterAdjuster =
                        new GPUImageFilterUtils.FilterAdjuster(filter, mCurrentFilterInfo);
                    filterAdjuster.adjust(tickSeekBar.getProgress());
                    filterGroup.addFilter(filter);
                }
                addAdjustFilters(filterGroup);
                List<GPUImageFilter> info = filterGroup.getFilters();
                gDebug.d("==> apply filter and adjust,size:" + info.size() + "\ninfo:" + info);
                // Example: three photos, with brightness and contrast changed from their defaults,
                // give a group of three filters. Each photo is replaced in the list by its
                // rendered copy. An empty group returns the originals unchanged.
                if (!info.isEmpty()) {
                    GPUImage gpuImage = new GPUImage(getContext());
                    gpuImage.setFilter(filterGroup);
                    for (int index = 0; index < size; index++) {
                        Bitmap bitmap = bitmapList.get(index);
                        gpuImage.setImage(bitmap);
                        bitmap = gpuImage.getBitmapWithFilterApplied();
                        bitmapList.set(index, bitmap);
                    }
                    gpuImage.deleteImage();
                }
                return bitmapList;
            }

            @Override
            public void onSuccess(List<Bitmap> result) {
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }
                if (item != null) {
                    if (item.getShowProgress() > 0) {
                        mAdjustText.setText(String.format("%s", "+" + item.getShowProgress()));
                    } else {
                        mAdjustText.setText(String.valueOf(item.getShowProgress()));
                    }
                }
                // The result list and the adjust entries go to the all-photos listener. Bitmaps
                // keep the order of getAdjustAllOriginalData.
                mOnFilterAllItemListener.onAdjustAllChange(result, mAdjustItemList);
            }
        });
    }

    /**
     * 应用调整，实时显示
     *
     * @param progress
     * @param bitmap
     */
    private void processAdjustBySinglePhoto(int progress, Bitmap bitmap) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            AdjustItemInfo item;
            long startTime;
            @Override
            public Bitmap doInBackground() {
                // Returns null when there is no base bitmap, and onSuccess then does nothing.
                if (bitmap == null) {
                    return null;
                }
                item = mAdjustItemList.get(mAdjustSelectedIndex);
                item.calValue(progress);
                startTime = System.currentTimeMillis();
                gDebug.d(
                    String.format("==> process adjust info,thread name:%s", Thread.currentThread().getName()));
                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                // Only adjustment filters are added, because the base bitmap already holds the
                // preset filter result. When no adjustment differs from its default, the base
                // bitmap is returned unchanged.
                addAdjustFilters(filterGroup);
                List<GPUImageFilter> info = filterGroup.getFilters();
                Bitmap resultBitmap;
                if (!info.isEmpty()) {
                    GPUImage gpuImage = new GPUImage(getContext());
                    gpuImage.setFilter(filterGroup);
                    gpuImage.setImage(bitmap);
                    resultBitmap = gpuImage.getBitmapWithFilterApplied();
                    gpuImage.deleteImage();
                } else {
                    resultBitmap = bitmap;
                }
                return resultBitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    gDebug.d(String.format(Locale.getDefault(), "==> process time:%d", System.currentTimeMillis() - startTime));
                    // Routed by mFilterBitmapType. An ALL panel gets the single result wrapped in
                    // a one-item list through onProgressAllChanged.
                    if (mFilterBitmapType == FilterBitmapType.ALL) {
                        if (mOnFilterAllItemListener != null) {
                            mOnFilterAllItemListener.onProgressAllChanged(Collections.singletonList(result), progress);
                        }
                    } else {
                        if (mOnFilterSingleItemListener != null) {
                            mOnFilterSingleItemListener.onAdjustChange(result, mAdjustItemList);
                        }
                    }
                    if (item != null) {
                        if (item.getShowProgress() > 0) {
                            mAdjustText.setText(String.format("%s", "+" + item.getShowProgress()));
                        } else {
                            mAdjustText.setText(String.valueOf(item.getShowProgress()));
                        }
                    }
                }
            }
        }, 10);
    }

    private void addAdjustFilters(GPUImageFilterGroup filterGroup) {
        // Walks the parallel lists by index. Panel entries, null filters and entries still at
        // their default value are skipped, so untouched sliders add no render pass. Example: with
        // only contrast changed, the group gets exactly one filter.
        for (int index = 0; index < mAdjustImageFilters.size(); index++) {
            AdjustItemInfo adjustItemInfo = mAdjustItemList.get(index);
            GPUImageFilter imageFilter = mAdjustImageFilters.get(index);
            if (adjustItemInfo.getAdjustOperationType() != AdjustOperationType.SHOW_ADJUST_PANEL && imageFilter != null) {
                float value = adjustItemInfo.getCurrentValue();
                if (value == adjustItemInfo.getDefaultValue()) {
                    continue;
                }
                gDebug.d("value = " + value);
                // Each cast relies on AdjustUtils.createAdjustFilterForType returning the matching
                // filter class for that type name. The shared filter instance is changed in place
                // and added to the group.
                switch (adjustItemInfo.getType()) {
                    case "Warmth":
                        ((GPUImageWhiteBalanceFilter) imageFilter).setTemperature(value);
                        break;
                    case "Brightness":
                        ((GPUImageBrightnessFilter) imageFilter).setBrightness(value);
                        break;
                    case "Contrast":
                        ((GPUImageContrastFilter) imageFilter).setContrast(value);
                        break;
                    case "Hue":
                        ((GPUImageHueFilter) imageFilter).setHue(value);
                        break;
                    case "Saturation":
                        ((GPUImageSaturationFilter) imageFilter).setSaturation(value);
                        break;
                    case "Highlight":
                        ((GPUImageHighlightFilter) imageFilter).setHighlights(value);
                        break;
                    case "Shadow":
                        ((GPUImageShadowFilter) imageFilter).setShadows(value);
                        break;
                    case "Grain":
                        ((GPUImageGrainFilter) imageFilter).setGrainAmount(value);
                        break;
                    case "Fade":
                        ((GPUImageFadeFilter) imageFilter).setFadeAmount(value);
                        break;
                    case "Vignette":
                        ((CustomerGPUImageVignetteFilter) imageFilter).setVignetteAmount(value);
                        break;
                    case "Sharpen":
                        ((GPUImageSharpenFilter) imageFilter).setSharpness(value);
                        break;
                    default:
                        break;
                }
                filterGroup.addFilter(imageFilter);
            }
        }
    }

    private void requestFilters() {
        // A request in flight blocks new ones; the field is cleared on failure, on success and on
        // detach.
        if (mRequestFilterCall != null) {
            return;
        }
        mRequestFilterCall = FilterHelper.requestFilters(getContext(), new FilterHelper.RequestFiltersCallback() {
            @Override
            public void onFailure() {
                Log.e("FilterModelItem", "onFailure: requestFilters");
                mRequestFilterCall = null;
            }

            @Override
            public void onSuccess(FilterInfo info) {
                // The rebuild is posted to the main handler because it touches adapters. An empty
                // result keeps the current list. A non-empty one also resets mCurrentFilterInfo to
                // its first item.
                mHandler.post(() -> {
                    if (mAdapter != null) {
                        List<FilterItemAdapter.FilterAdapterItem> itemList = getFilterAdapterItemList(info);
                        if (!CollectionUtils.isEmpty(itemList)) {
                            mAdapter.setNewData(itemList);
                        }
                    }
                });
                mRequestFilterCall = null;
            }
        });
    }

    private List<FilterItemAdapter.FilterAdapterItem> getFilterAdapterItemList(FilterInfo info) {
        List<FilterItemAdapter.FilterAdapterItem> itemList = new ArrayList<>();
        if (info != null) {
            List<FilterItemInfo> filterItemInfoList = info.getFilterItemInfoList();
            // Only entries whose type is in FilterConstants.Type.TYPES become list items.
            for (FilterItemInfo filterItemInfo : filterItemInfoList) {
                if (FilterConstants.Type.TYPES.contains(filterItemInfo.getType())) {
                    itemList.add(new FilterItemAdapter.FilterAdapterItem(getContext(), filterItemInfo));
                }
            }
        }
        // An empty result leaves mFilterItemList, mCurrentFilterInfo and the category tabs
        // untouched and returns the empty list.
        if (!CollectionUtils.isEmpty(itemList)) {
            mFilterItemList = itemList;
            mCurrentFilterInfo = itemList.get(0).getFilterItemInfo();
            List<String> filterList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(mFilterItemList)) {
                for (int i = 0; i < mFilterItemList.size(); i++) {
                    List<String> tags = mFilterItemList.get(i).getFilterItemInfo().getTags();
                    if (!CollectionUtils.isEmpty(tags)) {
                        filterList.add(tags.get(0));
                    }
                }
                // Categories are first tags in list order, made distinct, with the first removed.
                // Example: first tags A, A, B, C, B give A, B, C, then B, C. If no item has tags,
                // one category is made from the basic string resource.
                if (!CollectionUtils.isEmpty(filterList)) {
                    mFilterCategoryList = filterList.stream().distinct().collect(Collectors.toList());
                    mFilterCategoryList.remove(0);
                } else {
                    mFilterCategoryList = new ArrayList<>();
                    mFilterCategoryList.add(getContext().getString(R.string.basic));
                }
                mFilterSortAdapter.setFilterCategoryList(mFilterCategoryList);
            }
        }
        return itemList;
    }

    /*
     * 调整滤镜信息，立即应用
     */
    private void adjustFilterProgressImmediate(int progress) {
        // SINGLE renders the current photo. Otherwise only a list of exactly one photo is rendered
        // here; larger lists are handled when the strength bar is released.
        if (mFilterBitmapType == FilterBitmapType.SINGLE) {
            Bitmap currentBitmap = getCurrentBitmap(progress);
            updateFilterProgressForSinglePhoto(currentBitmap, progress);
        } else {
            List<Bitmap> bitmapList = getAllBitmapList(progress);
            if (!CollectionUtils.isEmpty(bitmapList)) {
                int size = bitmapList.size();
                if (size == 1) {
                    updateFilterProgressForSinglePhoto(bitmapList.get(0), progress);
                }
            }
        }
    }

    private void switchFilter(FilterBitmapType type, ViewGroup layout, TickSeekBar seekBar, FilterItemInfo info) {
        Map<String, Object> param =
            new EasyTracker.EventParamBuilder()
                .add("name", info.getName())
                .build();
        EasyTracker.getInstance().sendEvent("CLK_UseFilter", param);
        // The delayed switch runs on the main thread, but rendering happens on the single-thread
        // pool. The filter, adjuster and wrap fields are written from that background thread.
        switch (type) {
            case SINGLE:
                EasyTracker.getInstance().sendEvent("click_tool_filter_single", EasyTracker.EventParamBuilder.common(info.getName()));
                BitmapWithFilterData singleBitmapWithFilterData = getCurrentData();
                // With no current photo data, the switch does nothing: mCurrentFilterInfo is kept
                // and no listener is called.
                if (singleBitmapWithFilterData == null) {
                    break;
                }
                Bitmap bitmap = singleBitmapWithFilterData.getBitmap();
                mCurrentFilterInfo = info;
                if (mOnFilterSingleItemListener != null) {
                    mOnFilterSingleItemListener.onFilterChangeStart();
                }
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() {
                        mGpuImageFilter = GPUImageFilterUtils.createFilterForType(getContext(), info);
                        mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, info);
                        mWrapFilterInfo = new WrapFilterInfo(mGpuImageFilter,
                            mFilterAdjuster);
                        GPUImage gpuImage = new GPUImage(getContext());
                        gpuImage.setFilter(mGpuImageFilter);
                        gpuImage.setImage(bitmap);
                        Bitmap resultBitmap;
                        try {
                            resultBitmap = gpuImage.getBitmapWithFilterApplied();
                        } catch (Exception exception) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(new GPUImageFilterException(FilterBitmapType.SINGLE));
                            return null;
                        }
                        gpuImage.deleteImage();
                        return resultBitmap;
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        if (result == null) {
                            return;
                        }

                        int adjustProgress = 0;
                        // For a filter that can be adjusted, the adjuster sets up the strength
                        // layout and bar, and the bar's resulting progress is the strength saved.
                        // Any other filter hides the strength UI and saves strength 0.
                        if (mFilterAdjuster.isCanAdjust()) {
                            filterAdjustProgress.setVisibility(VISIBLE);
                            seekBar.setVisibility(VISIBLE);
                            if (ConfigHost.isAdjustFilterEnabled(getContext())) {
                                if (mTvAdjustProgress != null) {
                                    mTvAdjustProgress.setVisibility(VISIBLE);
                                    int progress = seekBar.getProgress();
                                    mTvAdjustProgress.setText(
                                        String.valueOf(mFilterAdjuster.getCurrentAdjustValue(progress)));
                                }
                            }
                            mFilterAdjuster.applyAdjustInfo(layout, seekBar);
                            adjustProgress = seekBar.getProgress();
                        } else {
                            layout.setVisibility(GONE);
                            if (mTvAdjustProgress != null) {
                                mTvAdjustProgress.setVisibility(GONE);
                            }
                            seekBar.setProgress(0);
                        }
                        // The photo data is given the filtered bitmap, the filter info and the
                        // strength. The same bitmap becomes the base for later adjust renders.
                        singleBitmapWithFilterData.setBitmap(result);
                        singleBitmapWithFilterData.getFilterData().setFilterItemInfo(info);
                        singleBitmapWithFilterData.getFilterData().setFilterAdjustValue(adjustProgress);
                        mOnFilterSingleItemListener.onFilterChange(result, info, adjustProgress);
                        mHasApplyFilterResultBitmap = result;
                        // Notifies other subscribers; this class's own handler returns at once for
                        // a null filter info.
                        EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(mFloatFilterModelItem, null));
                    }
                });
                break;
            case ALL:
                EasyTracker.getInstance().sendEvent("click_tool_filter_all", EasyTracker.EventParamBuilder.common(info.getName()));
                // A null or empty photo list skips the switch entirely, leaving mCurrentFilterInfo
                // unchanged.
                List<BitmapWithFilterData> list = getAllData();
                if (list != null && !list.isEmpty()) {
                    int size = list.size();
                    List<Bitmap> allBitmap = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        Bitmap tempBitmap = list.get(i).getBitmap();
                        gDebug.d(
                            String.format(Locale.getDefault(), "==> src bitmap size, width:%d,height:%d",
                                tempBitmap.getWidth(), tempBitmap.getHeight()));
                        allBitmap.add(tempBitmap);
                    }
                    mCurrentFilterInfo = info;
                    if (mOnFilterAllItemListener != null) {
                        mOnFilterAllItemListener.onFilterAllChangeStart();
                    }
                    ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Bitmap>>() {
                        @Override
                        public List<Bitmap> doInBackground() {
                            mGpuImageFilter = GPUImageFilterUtils.createFilterForType(getContext(), info);
                            mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, info);
                            mWrapFilterInfo = new WrapFilterInfo(mGpuImageFilter,
                                mFilterAdjuster);
                            GPUImage gpuImage = new GPUImage(getContext());
                            gpuImage.setFilter(mGpuImageFilter);
                            List<Bitmap> resultList = new ArrayList<>();
                            for (Bitmap bitmap : allBitmap) {
                                gpuImage.setImage(bitmap);
                                try {
                                    bitmap = gpuImage.getBitmapWithFilterApplied();
                                    gDebug.d(String.format(Locale.getDefault(), "==> result bitmap size, width:%d,height:%d",
                                        bitmap.getWidth(), bitmap.getHeight()));
                                } catch (Exception exception) {
                                    FirebaseCrashlytics.getInstance()
                                        .recordException(new GPUImageFilterException(FilterBitmapType.ALL));
                                    return null;
                                }
                                resultList.add(bitmap);
                            }
                            gpuImage.deleteImage();
                            return resultList;
                        }

                        @Override
                        public void onSuccess(List<Bitmap> result) {
                            if (CollectionUtils.isEmpty(result)) {
                                return;
                            }
                            int adjustProgress = 0;
                            if (mFilterAdjuster.isCanAdjust()) {
                                filterAdjustProgress.setVisibility(VISIBLE);
                                seekBar.setVisibility(VISIBLE);
                                if (ConfigHost.isAdjustFilterEnabled(getContext())) {
                                    if (mTvAdjustProgress != null) {
                                        mTvAdjustProgress.setVisibility(VISIBLE);
                                        int progress = seekBar.getProgress();
                                        mTvAdjustProgress.setText(
                                            String.valueOf(mFilterAdjuster.getCurrentAdjustValue(progress)));
                                    }
                                }
                                mFilterAdjuster.applyAdjustInfo(layout, seekBar);
                                adjustProgress = seekBar.getProgress();
                            } else {
                                layout.setVisibility(GONE);
                                if (mTvAdjustProgress != null) {
                                    mTvAdjustProgress.setVisibility(GONE);
                                }
                                seekBar.setProgress(0);
                            }
                            // Every photo's data records the new filter and strength. Unlike the
                            // single path, the stored bitmaps are not replaced, and
                            // mHasApplyFilterResultBitmap is left unchanged.
                            for (BitmapWithFilterData allData : list) {
                                allData.getFilterData().setFilterItemInfo(info);
                                allData.getFilterData().setFilterAdjustValue(adjustProgress);
                            }
                            mOnFilterAllItemListener.onFilterAllChange(result, info, adjustProgress);
                            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(mFloatFilterModelItem, null));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private Bitmap getCurrentBitmap(int progress) {
        // Returns null when the label view or the current data is missing.
        if (mTvAdjustProgress == null) {
            return null;
        }
        BitmapWithFilterData currentData = getCurrentData();
        if (currentData == null) {
            return null;
        }
        // When the config flag allows it, the label shows the raw progress with two decimals: 40
        // shows as "40.00".
        if (ConfigHost.isAdjustFilterEnabled(getContext())) {
            mTvAdjustProgress.setText(String.format(Locale.getDefault(), "%.2f", 1f * progress));
        }
        String filterName = currentData.getFilterData().getFilterItemInfo().getName();
        EasyTracker.getInstance()
            .sendEvent("click_filter_single_progress",
                new EasyTracker.EventParamBuilder().add("name", filterName)
                    .add("value", String.valueOf(progress))
                    .build());
        return currentData.getBitmap();
    }

    /**
     * 计算滤镜调整，为实时
     *
     * @param progress
     */
    private void updateFilterProgressForSinglePhoto(@Nullable Bitmap bitmap, int progress) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                // Reuses the filter and adjuster from the last switch, so strength changes do not
                // rebuild the filter. A new one is created from mCurrentFilterInfo only when no
                // switch has run.
                if (mWrapFilterInfo != null) {
                    mGpuImageFilter = mWrapFilterInfo.getGpuImageFilter();
                    mFilterAdjuster = mWrapFilterInfo.getFilterAdjuster();
                } else {
                    mGpuImageFilter = GPUImageFilterUtils.createFilterForType(getContext(),
                        mCurrentFilterInfo);
                    mFilterAdjuster =
                        new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, mCurrentFilterInfo);
                }
                mFilterAdjuster.adjust(progress);
                GPUImage gpuImage = new GPUImage(getContext());
                gpuImage.setFilter(mGpuImageFilter);
                gpuImage.setImage(bitmap);
                Bitmap resultBitmap = gpuImage.getBitmapWithFilterApplied();
                gpuImage.deleteImage();
                return resultBitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result == null) {
                    return;
                }
                // The strength is saved into the photo data only after a successful render. The
                // result then becomes the base for later adjust renders.
                updateProgress(progress);
                if (mFilterBitmapType == FilterBitmapType.ALL) {
                    if (mOnFilterAllItemListener != null) {
                        mOnFilterAllItemListener.onProgressAllChanged(Collections.singletonList(result), progress);
                    }
                } else {
                    if (mOnFilterSingleItemListener != null) {
                        mOnFilterSingleItemListener.onProgressChanged(result, mCurrentFilterInfo, progress);
                    }
                }
                mHasApplyFilterResultBitmap = result;
            }
        }, 10);
    }

    /**
     * 记录滤镜进度并取出所有图片
     *
     * @param progress
     */
    private List<Bitmap> getAllBitmapList(int progress) {
        // Returns null when the label view is missing. A null list from getAllData is not checked
        // here.
        if (mTvAdjustProgress == null) {
            return null;
        }
        if (ConfigHost.isAdjustFilterEnabled(getContext())) {
            mTvAdjustProgress.setText(String.format(Locale.getDefault(), "%.2f", 1f * progress));
        }
        String filterName = mCurrentFilterInfo != null ? mCurrentFilterInfo.getName() : "NONE";
        EasyTracker.getInstance()
            .sendEvent("click_filter_all_progress",
                new EasyTracker.EventParamBuilder().add("name", filterName)
                    .add("value", progress)
                    .build());
        List<BitmapWithFilterData> list = getAllData();
        int size = list.size();
        List<Bitmap> resultList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            resultList.add(list.get(i).getBitmap());
        }
        return resultList;
    }

    private void updateFilterProgressForMultiplePhotos(List<Bitmap> bitmapList, int progress) {
        if (mOnFilterAllItemListener != null) {
            mOnFilterAllItemListener.onFilterAllChangeStart();
        }
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Bitmap>>() {
            @Override
            public List<Bitmap> doInBackground() {
                // A new filter is built on every multi-photo strength change. It overwrites the
                // cached filter and adjuster but not mWrapFilterInfo.
                mGpuImageFilter = GPUImageFilterUtils.createFilterForType(getContext(), mCurrentFilterInfo);
                mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, mCurrentFilterInfo);
                mFilterAdjuster.adjust(progress);
                List<Bitmap> resultList = new ArrayList<>();
                GPUImage gpuImage = new GPUImage(getContext());
                gpuImage.setFilter(mGpuImageFilter);
                // One GPUImage instance renders the photos one after another, and results keep the
                // input order.
                for (Bitmap bitmap : bitmapList) {
                    gpuImage.setImage(bitmap);
                    resultList.add(gpuImage.getBitmapWithFilterApplied());
                }
                gpuImage.deleteImage();
                return resultList;
            }

            @Override
            public void onSuccess(List<Bitmap> result) {
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }
                // The new strength is saved to every photo's data before the listener receives the
                // rendered list.
                updateProgress(progress);
                if (mOnFilterAllItemListener != null) {
                    mOnFilterAllItemListener.onProgressAllChanged(result, progress);
                }
            }
        });
    }

    /**
     * Photo data that single-photo adjust renders start from.
     */
    public abstract BitmapWithFilterData getAdjustCurrentData();

    /**
     * Photo data that multi-photo adjust renders start from. Its first item also feeds
     * updateSelectAdjust and initApplyFilterResultBitmap for non-SINGLE panels.
     */
    public abstract List<BitmapWithFilterData> getAdjustAllOriginalData();

    private void updateProgress(int progress) {
        // ALL writes the strength into every photo's data; SINGLE writes only the current one.
        if (mFilterBitmapType == FilterBitmapType.ALL) {
            List<BitmapWithFilterData> list = getAllData();
            for (BitmapWithFilterData filterData : list) {
                filterData.getFilterData().setFilterAdjustValue(progress);
            }
        } else {
            BitmapWithFilterData currentData = getCurrentData();
            currentData.getFilterData().setFilterAdjustValue(progress);
        }
    }

    /**
     * Photos that filter switches and strength changes work on when the type is ALL.
     */
    public abstract List<BitmapWithFilterData> getAllData();

    /**
     * Photo that filter switches and strength changes work on when the type is SINGLE.
     */
    public abstract BitmapWithFilterData getCurrentData();

    public void setSelectFilter(FilterData data) {
        releaseFilterAdjustResources();
        FilterItemInfo filterItemInfo = data.getFilterItemInfo();
        mCurrentFilterInfo = filterItemInfo;
        // Restores the saved strength only for filters that can be adjusted. The strength
        // container follows the tab, shown on the filter tab and hidden on the adjust tab.
        if (mCurrentFilterInfo.isCanAdjust()) {
            int progress = data.getFilterAdjustValue();
            tickSeekBar.setVisibility(VISIBLE);
            tickSeekBar.setProgress(progress);
        }
        filterSeekBarContainer.setVisibility(mFeatureIndex == 0 ? VISIBLE : GONE);
        int index = mAdapter.setSelectFilter(filterItemInfo);
        if (index != -1) {
            mRecyclerView.smoothScrollToPosition(index);
        }
    }

    public void updateSelectAdjust() {
        BitmapWithFilterData data;
        // ALL reads the first item of getAdjustAllOriginalData; other types read
        // getAdjustCurrentData. Null data leaves the sliders unchanged.
        if (mType.equals(FilterBitmapType.ALL)) {
            data = getAdjustProcessedData().get(0);
        } else {
            data = getAdjustCurrentData();
        }
        if (data == null) {
            return;
        }
        notifyAdapter(data.getAdjustData());
        setAdjustDefaultValue();
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the request on detach stops its callback from touching adapters after the
        // view leaves the window.
        if (mRequestFilterCall != null) {
            mRequestFilterCall.cancel();
            mRequestFilterCall = null;
        }
        mHasSendCompareEvent = false;
        //释放资源
        releaseFilterAdjustResources();
        mDownloadStack.clear();
        mTagDataList.clear();
        super.onDetachedFromWindow();
    }

    private void releaseFilterAdjustResources() {
        // Clears only messages with the two adjust what-codes. Queued switch, progress and
        // downloaded messages remain.
        mHandler.removeMessages(MSG_ADJUST_ALL_FILTERS);
        mHandler.removeMessages(MSG_ADJUST_SINGLE_FILTER);
    }

    public void setSelectedIndex(int featureIndex) {
        // Has no effect before the feature adapter exists. mFeatureIndex is set before the adapter
        // call, so if the feature click handler runs from it, both indices are equal and no switch
        // event is sent.
        if (mFilterGroupAdapter != null) {
            mFeatureIndex = featureIndex;
            if (featureIndex == 1) {
                EasyTracker.getInstance().sendEvent("CLK_Adjust", null);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_Filter", null);
            }
            // Any index above 0 hides the strength bar at once.
            if (featureIndex > 0) {
                filterSeekBarContainer.setVisibility(GONE);
            }
            mFilterGroupAdapter.setSelectedIndexWithClick(featureIndex);
        }
    }

    public void setSelectIndexFromDraft(GlobalFilterDraftInfo info) {
        if (info != null) {
            List<FilterItemAdapter.FilterAdapterItem> list = mAdapter.getAdapterList();
            FilterItemInfo selectFilterItemInfo = null;
            int selectIndex = 0;
            boolean hasFindFilter = false;
            if (list != null) {
                // The first filter whose id equals the draft's id wins. Index 0 is the default
                // both when nothing matches and when the first item matches, so only a match past
                // the first item moves the selection.
                for (int index = 0, size = list.size(); index < size; index++) {
                    selectFilterItemInfo = list.get(index).getFilterItemInfo();
                    if (selectFilterItemInfo.getId().equals(info.getFilterId())) {
                        hasFindFilter = true;
                        selectIndex = index;
                        break;
                    }
                }
                if (selectIndex > 0) {
                    mAdapter.setSelectedIndex(selectIndex);
                    mRecyclerView.scrollToPosition(selectIndex);
                }
            }
            if (hasFindFilter && selectFilterItemInfo != null) {
                int progress = info.getFilterAdjust();
                // The stored strength is taken as an absolute value: -30 restores as 30. It is
                // applied only to a filter that can be adjusted and only when it is above zero.
                progress = Math.abs(progress);
                if (selectFilterItemInfo.isCanAdjust()) {
                    if (progress > 0) {
                        filterSeekBarContainer.setVisibility(VISIBLE);
                        tickSeekBar.setProgress(progress);
                    }
                }
            }
            AdjustData adjustData = info.getAdjustData();
            // Saved adjust values are restored even when the draft's filter is not found in the
            // list.
            if (adjustData != null) {
                notifyAdapter(adjustData);
                setAdjustDefaultValue();
            }
        }
    }

    public int getSeekBarContainerHeight() {
        // A fixed 15 dp, converted to pixels for the current screen density.
        final int height = SizeUtils.dp2px(15);
        return height;
    }

    private void addFilterAndAdjustEvents(String event) {
        // Returns before the adjust list exists, so no event is sent while initAdjustViews has not
        // run.
        if (mAdjustItemList == null) {
            return;
        }
        String type;
        if (mFloatFilterModelItem) {
            type = "onPhoto";
        } else if (mType == FilterBitmapType.ALL) {
            type = "all";
        } else {
            type = "single";
        }
        StringBuilder builder = new StringBuilder();
        // Lists every slider whose value differs from its default, as "name==>true" joined by
        // commas. Example: brightness and contrast changed give
        // "Brightness==>true,Contrast==>true" after the trailing comma is cut. With no changes the
        // value is null.
        for (AdjustItemInfo info : mAdjustItemList) {
            if (info.getCurrentValue() != info.getDefaultValue()) {
                builder.append(AppContext.get().getString(info.getNameRes()));
                builder.append("==>");
                builder.append("true");
                builder.append(",");
            }
        }
        String value3;
        if (builder.length() > 0) {
            value3 = builder.substring(0, builder.length() - 1);
        } else {
            value3 = null;
        }
        Map<String, Object> param = new EasyTracker.EventParamBuilder()
            .add("value1", type)
            .add("ID", mCurrentFilterInfo != null ? mCurrentFilterInfo.getId() : null)
            .add("value3", value3)
            .build();
        EasyTracker.getInstance().sendEvent(event, param);
    }

    /**
     * SINGLE edits one current photo. ALL applies the same filter and adjustments to every photo
     * from getAllData.
     */
    public enum FilterBitmapType {
        SINGLE,
        ALL
    }

    /**
     * Callbacks for a SINGLE panel. Render results arrive from task completions; cancel, confirm
     * and compare come straight from the toolbar buttons.
     */
    public interface OnFilterSingleItemListener {

        void onStartDownloadFilter(String filterName, FilterItemAdapter.FilterAdapterItem item,
                                   OnResourceDownloadListener onResourceDownloadListener);

        void onFilterChangeStart();

        void onFilterChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int progress);

        void onFilterCancel();

        void onFilterConfirm();

        void onFilterCompared(boolean compared);

        void onAdjustChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemList);

        void onProgressChanged(Bitmap bitmap, FilterItemInfo currentFilterInfo, int progress);
    }

    /**
     * Callbacks for an ALL panel. The change-start call is made before a batch render begins, and
     * the change or progress calls are made with the rendered bitmaps in input order.
     */
    public interface OnFilterAllItemListener {

        void onStartDownloadFilter(String filterName, FilterItemAdapter.FilterAdapterItem item,
                                   OnResourceDownloadListener onResourceDownloadListener);

        void onFilterAllChangeStart();

        void onFilterAllChange(List<Bitmap> bitmap, FilterItemInfo filterItemInfo, int progress);

        void onFilterCancel(boolean show, EditToolBarType toolBarType);

        void onFilterConfirm(boolean show);

        void onFilterCompared(boolean compared);

        void onAdjustAllChange(List<Bitmap> bitmapList, List<AdjustItemInfo> adjustItemList);

        void onProgressAllChanged(List<Bitmap> adjustBitmapList, int progress);
    }
}
