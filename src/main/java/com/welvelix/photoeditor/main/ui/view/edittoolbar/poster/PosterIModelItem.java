/*
 * Builds the poster toolbar panel: a horizontal list of poster items for one type, loaded in the
 * background, whose selection is kept in the PosterController singleton. The (Context,int)
 * constructor runs init, which wires the confirm button, the header's "more" click and the list
 * adapter, then starts loadJsonData. Clicking a downloaded item applies it through the listener.
 * Clicking an undownloaded item asks the listener to download it and passes
 * mOnResourceDownloadListener, which updates progress in the adapter and reports the current item
 * once unzipping finishes. When loading completes, hidden items are dropped and the poster already
 * held by PosterController is reselected and scrolled into view.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.asynctask.LoadPosterDataTask;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;

public class PosterIModelItem extends EditToolBarItem.ItemView {
    private RecyclerView mRecyclerView;
    private PosterItemAdapter mAdapter;
    private View mExtraContainer;
    /**
     * Replaced with the adapter's list each time loading completes and each time an item is
     * clicked.
     */
    private List<PosterItem> mPosterItemList;
    /**
     * The last clicked or selected item; it is also the item reported after an unzip finishes.
     */
    private PosterItem mCurrentPosterItem;

    public interface OnPosterItemListener {
        void onPosterCenterClicked(int type);
        void onPosterItemClicked(PosterItem posterItem, int position);
        void onPosterDownloadClicked(PosterItem posterItem, int position, OnResourceDownloadListener onResourceDownloadListener);
        void onPosterConfirm();
    }

    private OnPosterItemListener mOnPosterItemListener;

    public void setOnPosterItemListener(OnPosterItemListener onPosterItemListener) {
        this.mOnPosterItemListener = onPosterItemListener;
    }

    public PosterIModelItem(Context context) {
        this(context, null);
    }

    public PosterIModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterIModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Unlike the (Context,int) constructor, this path does not call init, so no layout is
        // inflated and mAdapter and mExtraContainer stay null.
        super(context, attrs, defStyleAttr);
    }

    public PosterIModelItem(Context context, int type) {
        // The type is passed to init, where the header click captures it and loadJsonData uses it.
        super(context);
        init(type);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.POSTER;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    private void init(int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_poster, this, true);
        mExtraContainer = view.findViewById(R.id.view_extra);
        ImageView confirmImageView = view.findViewById(R.id.iv_poster_confirm);
        confirmImageView.setOnClickListener(v -> {
            if (mOnPosterItemListener != null) {
                mOnPosterItemListener.onPosterConfirm();
            }
            EasyTracker.getInstance().sendEvent("CLK_ApplyPoster", null);
        });
        View headerView = view.findViewById(R.id.view_header);
        headerView.setOnClickListener(v -> {
            if (mOnPosterItemListener != null) {
                // Forwards the type this panel was built with.
                mOnPosterItemListener.onPosterCenterClicked(type);
            }
            EasyTracker.getInstance().sendEvent("CLK_MorePoster", null);
        });
        mRecyclerView = view.findViewById(R.id.recyclerview_poster);
        mRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds 10dp of left and right spacing between items, converted to pixels.
        mRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        mAdapter = new PosterItemAdapter();
        mAdapter.setHasStableIds(true);
        mAdapter.setOnPosterItemClickListener((posterItems, position) -> {
            // Keeps mPosterItemList pointing at the list the adapter reports.
            mPosterItemList = posterItems;
            mCurrentPosterItem = posterItems.get(position);
            // The clicked item is stored in the controller before its download state is checked,
            // so an undownloaded item is stored as well.
            PosterController.getInstance().setPosterItem(mCurrentPosterItem);
            // A DOWNLOADED item is applied, an UN_DOWNLOAD item triggers a download request with
            // the progress listener, and any other state does nothing.
            switch (mCurrentPosterItem.getDownloadState()) {
                case DOWNLOADED:
                    if (mOnPosterItemListener != null) {
                        mOnPosterItemListener.onPosterItemClicked(mCurrentPosterItem, position);
                    }
                    break;
                case UN_DOWNLOAD:
                    if (mOnPosterItemListener != null) {
                        mOnPosterItemListener.onPosterDownloadClicked(mCurrentPosterItem, position, mOnResourceDownloadListener);
                    }
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Loading starts only after the adapter is set, so the adapter exists when results arrive.
        loadJsonData(type);
    }

    public void loadJsonData(int type) {
        LoadPosterDataTask posterDataTask = new LoadPosterDataTask(type);
        posterDataTask.setListener(new LoadPosterDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<PosterItem> posterItemList) {
                // Drops items that should not be shown. Decrementing i re-checks the same index
                // after the list shifts: with [A hidden, B hidden, C], A is removed and i returns
                // to 0, then B is checked at 0 and removed, and C is kept.
                for (int i = 0; i < posterItemList.size(); i++) {
                    if (!posterItemList.get(i).isNeedShow()) {
                        posterItemList.remove(posterItemList.get(i));
                        i--;
                    }
                }
                mPosterItemList = posterItemList;
                mAdapter.setData(getContext(), posterItemList);
                // Restores the poster already held by the controller, matching it by guid while
                // ignoring case.
                PosterItem posterItem = PosterController.getInstance().getPosterItem();
                if (posterItem != null) {
                    int index = -1;
                    for (int i = 0; i < posterItemList.size(); i++) {
                        if (posterItem.getGuid().equalsIgnoreCase(posterItemList.get(i).getGuid())) {
                            index = i;
                            break;
                        }
                    }
                    // If no guid matches, nothing is selected or scrolled.
                    if (index >= 0) {
                        mAdapter.setCurrentSelectedIndex(index);
                        if(mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            if (linearLayoutManager != null) {
                                // An offset of 0 puts the selected item at the list's start edge.
                                linearLayoutManager.scrollToPositionWithOffset(index, 0);
                            }
                        }
                        // Also scrolls, stores the item in the controller and calls
                        // onPosterItemClicked, so the restored poster is applied again after each
                        // load.
                        setSelectedItem(posterItem);
                    }
                }
            }
        });
        // Runs the load through CustomAsyncTask.executeParallel; its results arrive in onComplete
        // above.
        CustomAsyncTask.executeParallel(posterDataTask, new Void[0]);
    }

    public void setCurrentSelectedPosterItem(PosterItem posterItem) {
        // 为了将当前页选中的文件保存在PosterController中
        this.mCurrentPosterItem = posterItem;
        PosterController.getInstance().setPosterItem(mCurrentPosterItem);
    }

    public void setSelectedIndex(int cursorPosition) {
        // Only moves the adapter's highlight; unlike setSelectedItem, it does not touch the
        // controller or the listener.
        mAdapter.setCurrentSelectedIndex(cursorPosition);
    }

    public void setSelectedItem(PosterItem selectedItem) {
        // mAdapter is null when the item was built by a constructor that skips init.
        if (mAdapter != null) {
            mAdapter.setSelectedItem(selectedItem);
            // The index is read back after the adapter has located the item, and is then used both
            // for scrolling and for the listener call.
            int selectedIndex = mAdapter.getSelectedIndex();
            mRecyclerView.scrollToPosition(selectedIndex);
            setCurrentSelectedPosterItem(selectedItem);
            if (mOnPosterItemListener != null) {
                mOnPosterItemListener.onPosterItemClicked(selectedItem, selectedIndex);
            }
        }
    }

    private final OnResourceDownloadListener mOnResourceDownloadListener = new OnResourceDownloadListener() {
        @Override
        public void onResourceDownloadStart(String localGuid) {
            // Progress is keyed by the local guid and reset to 0 when a download starts.
            mAdapter.updateProgress(localGuid,  0);
        }

        @Override
        public void onDownloadProgress(String localGuid, int progress) {
            mAdapter.updateProgress(localGuid, progress);
        }

        @Override
        public void onResourceDownloadFailed() {
        }

        @Override
        public void onResourceUnzipComplete(boolean isSuccess) {
            // Once unzipping finishes, the whole list is redrawn and mCurrentPosterItem is
            // reported with position -1, whatever the value of isSuccess.
            mAdapter.notifyDataSetChanged();
            if (mOnPosterItemListener != null) {
                mOnPosterItemListener.onPosterItemClicked(mCurrentPosterItem, -1);
            }
        }
    };

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }
}
