/*
 * Builds the toolbar panel for the layout group: a grid of tab titles and a container that shows
 * the content view of the chosen sub-item. init inflates the panel, wires the confirm button and
 * attaches a LayoutGroupAdapter that reports clicks back to this class. setData sets the grid's
 * column count to the list size, gives the list to the adapter and shows the first item's view.
 * onItemClick swaps the container's content and moves the highlight. The two steps depend on each
 * other's order: the adapter must already have a list before clicks can report items.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

import java.util.List;

/**
 * Implements the adapter's click interface so that title clicks arrive in onItemClick.
 */
public class LayoutGroupModelItem extends EditToolBarItem.ItemView implements LayoutGroupAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private View mExtraContainer;
    private FrameLayout mViewContainer;
    private LayoutGroupAdapter mLayoutGroupAdapter;

    public interface OnLayoutModelItemListener {
        void onLayoutGroupConfirm();
    }

    /**
     * Optional; the confirm click checks it for null before calling.
     */
    private OnLayoutModelItemListener mOnLayoutModelItemListener;

    // 设置监听事件
    public void setOnLayoutModelItemListener(OnLayoutModelItemListener listener) {
        this.mOnLayoutModelItemListener = listener;
    }

    public LayoutGroupModelItem(Context context) {
        this(context, null);
    }

    public LayoutGroupModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutGroupModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor calls init, and the other two delegate to it, so every
        // construction path inflates the panel.
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.LAYOUT;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    private void init() {
        // attachToRoot is true, so the returned view is this item itself, and the findViewById
        // lookups below search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_layout_group, this, true);
        mExtraContainer = view.findViewById(R.id.view_extra);
        ImageView confirmImageView = view.findViewById(R.id.iv_layout_group_confirm);
        confirmImageView.setOnClickListener(v -> {
            if (mOnLayoutModelItemListener != null) {
                mOnLayoutModelItemListener.onLayoutGroupConfirm();
            }
            // The event is sent whether or not a listener is set.
            EasyTracker.getInstance().sendEvent("CLK_ApplyAdjustLayout", null);
        });
        mRecyclerView = view.findViewById(R.id.recycler_view_layout_group);
        // The grid starts with one column per LayoutGroupType constant, which is 3; setData later
        // replaces this with the list size.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), LayoutGroupType.values().length));
        mLayoutGroupAdapter = new LayoutGroupAdapter();
        mLayoutGroupAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mLayoutGroupAdapter);

        // The container holds one sub-item view at a time, because each swap clears it first.
        mViewContainer = view.findViewById(R.id.view_container);
    }

    @Override
    public void onItemClick(EditToolBarItem<?> layoutGroupType, int index) {
        // 根据Item的点击显示不同的布局 替换部分Layout
        mViewContainer.removeAllViews();
        // The container is cleared before the new view is added, so only the chosen item's view is
        // shown. A view already in the container can be added again because removeAllViews has
        // detached it.
        mViewContainer.addView(layoutGroupType.getView());
        // Moves the highlight after the content has been swapped.
        mLayoutGroupAdapter.setSelectedIndex(index);
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    public void setData(List<EditToolBarItem<?>> editToolBarItemList) {
        // The column count is set to the item count so that all titles fit in one row, for example
        // 2 items give 2 columns. A null or empty list keeps the previous count.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (CollectionUtils.isNotEmpty(editToolBarItemList)) {
                ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(editToolBarItemList.size());
            }
        }
        mLayoutGroupAdapter.setData(editToolBarItemList);
        // For a non-empty list, the first item's view is shown to match the adapter's default
        // selected position of 0. A null or empty list leaves the container as it was.
        if (editToolBarItemList != null && !editToolBarItemList.isEmpty()) {
            mViewContainer.removeAllViews();
            mViewContainer.addView(editToolBarItemList.get(0).getView());
        }
    }
}
