/*
 * Builds the frame editing panel: a horizontal category strip, a pager with one page of frames per
 * category, an adjustment seek bar, and clear and confirm buttons. During construction it shows
 * any locally cached frame catalog, then asks FrameHelper for the full catalog. On success it
 * regroups the items under their groups in mFrameMap, on the main thread, and rebuilds the strip
 * and pager from that map. User actions go to the OnFrameModeItemListener, and an applied-frame
 * event from EventBus re-shows the seek bar at its midpoint. Once registered as a lifecycle
 * observer, reaching DESTROYED cancels the pending request, drops queued results, releases
 * FrameHelper resources and unregisters from EventBus and the lifecycle.
 */
package com.welvelix.photoeditor.components.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FrameModelItem extends EditToolBarItem.ItemView implements LifecycleEventObserver {

    private static final ThLog gDebug = ThLog.fromClass(FrameModelItem.class);

    private View mVExtraContainer;
    private RecyclerView mRecyclerView;
    private ViewPager2 mVPFrame;
    TickSeekBar mSeekBar;
    private AppCompatImageView mIvClear;
    /**
     * Pending catalog request. It is set back to null on failure, after a successful result has
     * been applied, and on release, so a later requestAllFrames can start again.
     */
    private Call mRequestAllFramesCall;

    /**
     * Groups mapped to their items, in insertion order. The key order sets both the category strip
     * positions and the pager page positions, so category n and page n always refer to the same
     * group.
     */
    private final Map<FrameGroupInfo, List<FrameItemInfo>> mFrameMap = new LinkedHashMap<>();
    private OnFrameModeItemListener mListener;

    /**
     * Bound to the main looper so catalog results update views on the UI thread;
     * releaseFrameResources empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public FrameModelItem(Context context) {
        this(context, null);
    }

    public FrameModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sends the analytics event on every attach, not just the first one.
        EasyTracker.getInstance().sendEvent("frame_show_module", null);
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.FRAME;
    }

    @Override
    public View getExtraLayoutView() {
        return mVExtraContainer;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        Lifecycle lifecycle = source.getLifecycle();
        // Every lifecycle event arrives here, but cleanup runs only once the state is DESTROYED.
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            return;
        }

        gDebug.d("onStateChanged destroy");

        // Runs before unregistering, so the network call and any queued result are dropped while
        // the subscriber is still in place.
        releaseFrameResources();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaching stops the lifecycle from holding this view after it is destroyed.
        lifecycle.removeObserver(this);
    }

    public void setOnFrameModeItemListener(OnFrameModeItemListener mListener) {
        this.mListener = mListener;
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_frame_mode_item, this, false);
        // The content gets the full display width rather than the parent's width, with its height
        // wrapped.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, lp);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mVExtraContainer = contentView.findViewById(R.id.i_frame_mode_item_vip);
        mRecyclerView = contentView.findViewById(R.id.rv_frame_mode_item_category);
        mVPFrame = contentView.findViewById(R.id.vp_frame_mode_item_content);
        mSeekBar = contentView.findViewById(R.id.seek_bar_frame);
        mIvClear = contentView.findViewById(R.id.iv_frame_mode_item_clear);
        AppCompatImageView ivConfirm = contentView.findViewById(R.id.iv_frame_mode_item_confirm);
        BitmapUtils.setImageViewVectorRes(mIvClear, R.drawable.ic_vector_clear_text_bg_unselected);
        // Clearing resets the clear icon to its inactive look, tells FrameHelper and the listener,
        // hides the extra container, and moves the seek bar back to 50 before hiding it. INVISIBLE
        // keeps the bar's layout space.
        mIvClear.setOnClickListener(v -> {
            BitmapUtils.setImageViewVectorRes(mIvClear, R.drawable.ic_vector_clear_text_bg_unselected);
            EasyTracker.getInstance().sendEvent("frame_clear_current_item", null);
            FrameHelper.getInstance().dispatchClearCurrentFrameEvent();
            if (mListener != null) {
                mListener.onClearCurrentFrame();
            }
            if (mVExtraContainer != null) {
                mVExtraContainer.setVisibility(GONE);
            }
            mSeekBar.setProgress(50f);
            mSeekBar.setVisibility(INVISIBLE);
            // Only the map is emptied. The strip and pager adapters were built from their own
            // lists, so they keep showing the old catalog until the next load.
            mFrameMap.clear();
        });
        ivConfirm.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("frame_confirm_current_item", null);
            EasyTracker.getInstance().sendEvent("ACT_UseFrameLayout", null);
            if (mListener != null) {
                mListener.onConfirmCurrentFrame();
            }
        });
        // The cache is loaded before the network request so the panel has content while the
        // request is pending.
        initLocalData();
        requestAllFrames();
        // The bar starts at the midpoint, 50, the same value used on clear and on an applied
        // frame.
        mSeekBar.setProgress(50f);
        mSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only changes flagged fromUser are forwarded, with the raw progress passed as the
                // offset.
                if (seekParams.fromUser && mListener != null) {
                    mListener.onAdjustFrame(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
    }

    /**
     * With no cached catalog nothing is built here, and the strip and pager stay empty until
     * requestAllFrames succeeds.
     */
    private void initLocalData() {
        FrameInfo localCacheFrameInfo = FrameHelper.getInstance().getLocalCacheFrameInfo(getContext());
        if (localCacheFrameInfo != null) {
            extraFrameMap(localCacheFrameInfo);
            initCategoryList(localCacheFrameInfo.getBaseUrl());
            initFrameList(localCacheFrameInfo.getBaseUrl());
        }
    }

    private void requestAllFrames() {
        // A new request is skipped while a stored call reports that it has not yet been executed.
        if (mRequestAllFramesCall != null && !mRequestAllFramesCall.isExecuted()) {
            gDebug.d("RequestAllFramesCall has executed");
            return;
        }
        mRequestAllFramesCall = FrameHelper.getInstance().requestAllFrames(getContext(), new FrameHelper.RequestFrameCallback() {
            @Override
            public void onFailure() {
                gDebug.e("RequestAllFramesCall onFailure");
                // On failure the field is cleared so the request can be retried; the cached
                // content stays on screen.
                mRequestAllFramesCall = null;
            }

            @Override
            public void onSuccess(FrameInfo frameInfo) {
                gDebug.d("RequestAllFramesCall onSuccess");
                // Posting to the handler keeps view work on the UI thread. It also lets
                // releaseFrameResources drop a result that has not run yet.
                mHandler.post(() -> {
                    extraFrameMap(frameInfo);
                    // Reuses the existing category adapter if one is installed, otherwise creates it.
                    if (mRecyclerView.getAdapter() instanceof FrameCategoryAdapter) {
                        updateCategoryList(frameInfo.getBaseUrl());
                    } else {
                        initCategoryList(frameInfo.getBaseUrl());
                    }
                    // The pager always gets a new adapter, unlike the category strip, which is
                    // updated in place when possible.
                    initFrameList(frameInfo.getBaseUrl());
                    mRequestAllFramesCall = null;
                });
            }
        });
    }


    /**
     * Delivered on the main thread. Applying a frame resets the bar to 50, makes it visible, and
     * switches the clear icon to its active look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateApplyFrame(FrameItemApplyEvent event) {
        mSeekBar.setProgress(50f);
        mSeekBar.setVisibility(VISIBLE);
        BitmapUtils.setImageViewVectorRes(mIvClear, R.drawable.ic_vector_clear_text_bg);
    }

    /**
     * Rebuilds mFrameMap from the flat lists by matching each item's group guid to a group's guid;
     * this is a nested scan costing groups × items. For example, groups A and B with items a1(A),
     * b1(B) and a2(A) give A→[a1, a2] and B→[b1]. Items whose group guid matches no group are
     * dropped. Groups with no items still get an empty list. Groups that are equal on all fields
     * collapse into a single key. Null entries are skipped.
     */
    private void extraFrameMap(FrameInfo frameInfo) {
        gDebug.d("extraFrameMap enter");
        mFrameMap.clear();
        List<FrameGroupInfo> groupInfoList = frameInfo.getGroupInfoList();
        List<FrameItemInfo> itemInfoList = frameInfo.getItemInfoList();
        for (FrameGroupInfo groupInfo : groupInfoList) {
            if (groupInfo == null) {
                continue;
            }
            List<FrameItemInfo> itemInfos = new ArrayList<>();
            for (FrameItemInfo frameItemInfo : itemInfoList) {
                if (frameItemInfo == null) {
                    continue;
                }
                if (groupInfo.getGuid().equals(frameItemInfo.getGroupGuid())) {
                    itemInfos.add(frameItemInfo);
                }
            }
            mFrameMap.put(groupInfo, itemInfos);
        }
    }

    /**
     * Installs a horizontal layout manager and a fresh adapter with one entry per map key, and
     * selects index 0.
     */
    private void initCategoryList(String baseUrl) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<FrameCategoryAdapter.AdapterItem> adapterItems = new ArrayList<>();
        for (FrameGroupInfo groupInfo : mFrameMap.keySet()) {
            adapterItems.add(new FrameCategoryAdapter.AdapterItem(groupInfo));
        }
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(baseUrl, adapterItems, (adapterItem, position) -> {
            gDebug.d("FrameCategoryAdapter onClickItem");
            EasyTracker.getInstance().sendEvent("frame_select_category",
                    EasyTracker.EventParamBuilder.common(adapterItem.getInfo().getGuid()));
            // Clicking category n shows pager page n, which works because both lists follow
            // mFrameMap's key order.
            mVPFrame.setCurrentItem(position);
            RecyclerView.Adapter<?> recyclerViewAdapter = mRecyclerView.getAdapter();
            if (recyclerViewAdapter instanceof FrameCategoryAdapter) {
                FrameCategoryAdapter categoryAdapter = (FrameCategoryAdapter) recyclerViewAdapter;
                categoryAdapter.updateSelectedItem(position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.updateSelectedItem(0);
    }

    /**
     * Returns without building the pager unless the context is a FragmentActivity, since
     * FrameAdapter is constructed with the activity.
     */
    private void initFrameList(String baseUrl) {
        Context context = getContext();
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // Swiping is disabled, so pages change only through category clicks and the strip's
        // selection never falls out of step with the pager.
        mVPFrame.setUserInputEnabled(false);
        FragmentActivity activity = (FragmentActivity) context;
        // A snapshot of the entries, so later changes to mFrameMap do not reach this adapter's
        // list.
        List<Map.Entry<FrameGroupInfo, List<FrameItemInfo>>> entryList = new ArrayList<>(mFrameMap.entrySet());
        FrameAdapter adapter = new FrameAdapter(activity, baseUrl, entryList);
        mVPFrame.setAdapter(adapter);
    }

    /**
     * Replaces the data of the installed category adapter and reselects index 0, keeping the
     * existing layout manager. It does nothing if another adapter type is installed.
     */
    private void updateCategoryList(String baseUrl) {
        RecyclerView.Adapter<?> recyclerViewAdapter = mRecyclerView.getAdapter();
        if (recyclerViewAdapter instanceof FrameCategoryAdapter) {
            List<FrameCategoryAdapter.AdapterItem> adapterItems = new ArrayList<>();
            for (FrameGroupInfo groupInfo : mFrameMap.keySet()) {
                adapterItems.add(new FrameCategoryAdapter.AdapterItem(groupInfo));
            }
            FrameCategoryAdapter categoryAdapter = (FrameCategoryAdapter) recyclerViewAdapter;
            categoryAdapter.updateNewData(baseUrl, adapterItems);
            categoryAdapter.updateSelectedItem(0);
        }
    }

    /**
     * Values of 0 or below are ignored and the bar keeps its current position, for example 50
     * after a reset.
     */
    public void restoreFrameAdjustBar(int progress) {
        if (progress > 0) {
            mSeekBar.setProgress(progress);
        }
    }

    private void releaseFrameResources() {
        gDebug.d("releaseFrameResources enter");
        if (mRequestAllFramesCall != null) {
            mRequestAllFramesCall.cancel();
            mRequestAllFramesCall = null;
        }
        // A null token removes every pending callback and message, including a posted catalog
        // result.
        mHandler.removeCallbacksAndMessages(null);
        FrameHelper.getInstance().releaseResources();
    }

    /**
     * Returns the seek bar's pixel height plus 10 dp converted through ScreenUtils.dp2px. Before
     * layout, getHeight() is 0, so only the 10 dp part is returned.
     */
    public int getSeekBarContainerHeight() {
        return mSeekBar.getHeight() + ScreenUtils.dp2px(getContext(), 10);
    }

    /**
     * Receives user actions from this panel. onAdjustFrame gets the seek bar progress from user
     * drags only.
     */
    public interface OnFrameModeItemListener {
        void onAdjustFrame(int offset);

        void onClearCurrentFrame();

        void onConfirmCurrentFrame();

    }
}
