/*
 * Shows a horizontal list of layout choices for the current photo count, as one tool of the edit
 * toolbar. Construction inflates the view, wires the confirm and "show more" buttons, and starts a
 * background PretreatmentBitmapTask that loads the layouts for mPhotoCount. When the task
 * completes, the adapter is refreshed, and for loads started by updateLayoutData the first layout
 * is reported as clicked. Adapter taps go through onItemClick: straight and slant layouts are
 * passed to the listener at once, while irregular layouts are passed only when downloaded and
 * otherwise trigger a download request. mCurrentLayout and mCurrentPosition carry the clicked
 * layout over to the unzip callback, which applies it once its files are ready.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutUtils;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.irregular.IrregularLayout;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.ShowMoreLayoutsActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

/**
 * Acts as its own adapter click listener, so every tap on a list item lands in onItemClick below.
 */
public class LayoutModelItem extends EditToolBarItem.ItemView implements LayoutAdapter.OnItemClickListener {
    private static final ThLog gDebug = ThLog.createCommonLogger("LayoutModelItem");

    /**
     * May be null; every call through it is null-checked, so events are silently dropped until a
     * listener is set.
     */
    private OnLayoutModelItemListener mOnLayoutModelItemListener;

    public void setOnLayoutModelItemListener(OnLayoutModelItemListener onLayoutModelItemListener) {
        mOnLayoutModelItemListener = onLayoutModelItemListener;
    }

    private RecyclerView mRecyclerView;
    private LayoutAdapter layoutAdapter;
    private View mTitleContainer;
    /**
     * Last layout resolved by onItemClick; onResourceUnzipComplete reads it back to apply the
     * layout whose download was just started.
     */
    private LayoutLayout mCurrentLayout;
    /**
     * Adapter position of mCurrentLayout; setSelectedIndex resets it to -1.
     */
    private int mCurrentPosition;
    private TextView mShowMoreLayoutsTextView;
    private View mExtraContainer;
    /**
     * True only for loads started by updateLayoutData; tells onComplete to apply the first layout
     * automatically.
     */
    private boolean mNeedSetDefaultLayout;
    /**
     * Photo count the list is built for; onComplete also uses it to drop results for an older
     * count.
     */
    private int mPhotoCount;

    public interface OnLayoutModelItemListener {
        void onLayoutConfirm();
        void onItemDownloadClicked(LayoutThemeType layoutThemeType, int index, OnResourceDownloadListener onResourceDownloadListener);
        void onItemClicked(LayoutLayout layout, int mCurrentPosition);
    }

    public LayoutModelItem(Context context) {
        super(context, null);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.LAYOUT;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    /**
     * Only this constructor runs init; the one-argument constructor alone leaves every view field
     * null, so getExtraLayoutView returns null.
     */
    public LayoutModelItem(Context context, int photoCount){
        this(context);
        init(photoCount);
    }

    private void init(int photoCount) {
        gDebug.d("==> LayoutModelItem start init");

        // With attachToRoot true, the inflated views become children of this item and the returned
        // view is this item itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_layout, this, true);

        mTitleContainer = view.findViewById(R.id.rl_title_container);

        mExtraContainer = view.findViewById(R.id.view_extra);

        ImageView imageView = view.findViewById(R.id.iv_layout_confirm);
        imageView.setOnClickListener(v -> {
            if (mOnLayoutModelItemListener != null){
                mOnLayoutModelItemListener.onLayoutConfirm();
            }
        });

        LinearLayout textView = view.findViewById(R.id.ll_show_more_layouts);
        // Opens ShowMoreLayoutsActivity with request code 512, passing the photo count and the
        // adapter's selected number.
        textView.setOnClickListener(v -> {
            Context context = getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(context, ShowMoreLayoutsActivity.class);
                    intent.putExtra("select_photo_count", mPhotoCount);
                    intent.putExtra("select_photo_index", layoutAdapter.getSelectedNumber());
                    activity.startActivityForResult(intent, 512);
                    EasyTracker.getInstance().sendEvent("CLK_MoreLayoutsPreview", null);
                }
                // Runs even when the context is not an Activity, so the guide text is dismissed
                // and its flag cleared after the first tap either way.
                mShowMoreLayoutsTextView.setVisibility(GONE);
                ConfigHost.setShownMoreLayoutsGuide(getContext(), false);
            }
        });

        mShowMoreLayoutsTextView = view.findViewById(R.id.tv_show_more_layouts);
        // The guide text shows only while the config flag is set; the click handler above clears
        // it.
        if (ConfigHost.isShownMoreLayoutsGuide(getContext())) {
            mShowMoreLayoutsTextView.setVisibility(VISIBLE);
        } else {
            mShowMoreLayoutsTextView.setVisibility(GONE);
        }

        mRecyclerView = view.findViewById(R.id.recyclerview_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Adds 10 dp of side spacing to each list item.
        mRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));

        layoutAdapter = new LayoutAdapter();
        layoutAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(layoutAdapter);

        // First load runs with mNeedSetDefaultLayout false, so no layout is applied automatically.
        initLayoutData(photoCount);
    }

    public void initLayoutData(int photoCount) {
        mPhotoCount = photoCount;
        mNeedSetDefaultLayout = false;
        doParseBitmapTask();
    }

    /**
     * After reloading for the new count, onComplete reports the first layout as clicked at
     * position 0.
     */
    public void updateLayoutData(int photoCount) {
        mPhotoCount = photoCount;
        mNeedSetDefaultLayout = true;
        doParseBitmapTask();
    }

    /**
     * Each call starts a new parallel task and earlier ones keep running, so results can arrive
     * out of order; onComplete compares the photo count to discard stale ones.
     */
    private void doParseBitmapTask() {
        PretreatmentBitmapTask pretreatmentBitmapTask = new PretreatmentBitmapTask(mPhotoCount);
        pretreatmentBitmapTask.setOnTaskExecuteListener(onTaskExecuteListener);
        CustomAsyncTask.executeParallel(pretreatmentBitmapTask);
    }

    @Override
    public void onItemClick(LayoutThemeType layoutThemeType, int index, int mCurrentPosition, boolean isFreemium) {
        LayoutLayout layoutLayout = LayoutUtils.getLayoutLayout(layoutThemeType, mPhotoCount, index);
        gDebug.d("layout id = " + layoutLayout.getId());

        mCurrentLayout = layoutLayout;
        this.mCurrentPosition = mCurrentPosition;
        layoutAdapter.setSelectedNumber(mCurrentPosition);

        switch (layoutThemeType) {
            case SLANT_LAYOUT:
            case STRAIGHT_LAYOUT: {
                if (mOnLayoutModelItemListener != null) {
                    mOnLayoutModelItemListener.onItemClicked(layoutLayout, mCurrentPosition);
                }
                break;
            }

            case IRREGULAR_LAYOUT: {
                // Only irregular layouts are checked for server extra data; if it or its data item
                // is null, the tap only updates the selection made above.
                IrregularLayout irregularLayout = (IrregularLayout) layoutLayout;
                ServerLayoutExtraData serverLayoutExtraData = irregularLayout.getServerLayoutExtraData();
                if (serverLayoutExtraData != null) {
                    LayoutDataItem dataItem = serverLayoutExtraData.getLayoutDataItem();
                    if (dataItem != null) {
                        DownloadState downloadState = dataItem.getDownloadState();
                        gDebug.d("==> apply layout,download state: " + downloadState.name());
                        // Any download state other than DOWNLOADED and UN_DOWNLOAD leaves the tap
                        // with no further effect.
                        switch (downloadState) {
                            case DOWNLOADED: {
                                if (mOnLayoutModelItemListener != null) {
                                    mOnLayoutModelItemListener.onItemClicked(layoutLayout, mCurrentPosition);
                                }
                                break;
                            }
                            case UN_DOWNLOAD: {
                                if (mOnLayoutModelItemListener != null) {
                                    // Passes mOnResourceDownloadListener so that progress and
                                    // completion flow back into this item's adapter.
                                    mOnLayoutModelItemListener.onItemDownloadClicked(layoutThemeType, index, mOnResourceDownloadListener);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    public void notifyData() {
        layoutAdapter.notifyDataSetChanged();
    }

    private final PretreatmentBitmapTask.OnTaskExecuteListener onTaskExecuteListener = new PretreatmentBitmapTask.OnTaskExecuteListener() {
        @Override
        public void onComplete(int photoCount, List<LayoutLayout> layoutList) {
            // Drops empty lists and lists built for a different count. For example, a task started
            // for 3 photos that finishes after updateLayoutData(4) is ignored.
            // mNeedSetDefaultLayout is not reset here, so it stays true until the next
            // initLayoutData.
            if (!layoutList.isEmpty() && photoCount == mPhotoCount) {
                layoutAdapter.refreshData(layoutList, "");
                if (mOnLayoutModelItemListener != null && mNeedSetDefaultLayout) {
                    LayoutLayout defaultLayout = layoutList.get(0);
                    mOnLayoutModelItemListener.onItemClicked(defaultLayout, 0);
                }
            }
        }
    };

    /**
     * Replaces the adapter data directly, without a background task and without applying a default
     * layout.
     */
    public void fillLayoutList(List<LayoutLayout> layoutList) {
        layoutAdapter.refreshData(layoutList, "");
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    /**
     * Highlights and scrolls to the index but sets mCurrentPosition to -1. A later unzip
     * completion therefore reports position -1 unless a tap has happened since.
     */
    public void setSelectedIndex(int index){
        mCurrentPosition = -1;
        layoutAdapter.setSelectedNumber(index);
        mRecyclerView.scrollToPosition(index);
    }

    public void setSelectedLayout(String layoutId) {
        if (layoutAdapter != null) {
            layoutAdapter.setSelectedLayout(layoutId);
        }
    }

    /**
     * Replays onItemClick for the adapter's selected item, using the theme type and theme from its
     * layout info. The listener is notified again, or a download is requested. If the adapter has
     * no layout at that number, nothing happens.
     */
    public void updateSelectedLayout() {
        int selectedNumber = layoutAdapter.getSelectedNumber();
        LayoutLayout layoutLayout = layoutAdapter.getLayoutLayout(selectedNumber);
        if (layoutLayout != null) {
            onItemClick(layoutLayout.getLayoutInfo().themeType, layoutLayout.getLayoutInfo().theme, selectedNumber, layoutLayout.isLocked());
        }
    }

    public void hideTitleContainer() {
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(GONE);
        }
    }

    public void hideExtraContainer() {
        if (mExtraContainer != null) {
            mExtraContainer.setVisibility(GONE);
        }
    }

    /**
     * Progress is keyed by url in the adapter; onResourceDownloadStart shows it at 0.
     */
    private final OnResourceDownloadListener mOnResourceDownloadListener = new OnResourceDownloadListener() {
        @Override
        public void onResourceDownloadStart(String url) {
            layoutAdapter.updateProgress(url, 0);
        }

        @Override
        public void onResourceDownloadFailed() {

        }

        @Override
        public void onDownloadProgress(String url, int progress) {
            layoutAdapter.updateProgress(url, progress);
        }

        @Override
        public void onResourceUnzipComplete(boolean isSuccess) {
            // Redraws the items to show the new download state, then on success applies the layout
            // stored by the last onItemClick.
            layoutAdapter.notifyDataSetChanged();
            if (isSuccess && mOnLayoutModelItemListener != null) {
                mOnLayoutModelItemListener.onItemClicked(mCurrentLayout, mCurrentPosition);
            }
        }
    };

    /**
     * Always false for this tool.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

}
