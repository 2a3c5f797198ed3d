/*
 * A canvas panel that shows a row of group tabs above a container holding the view of the selected
 * group item, plus confirm and cancel buttons. setData must run before confirming or calling
 * updateRatioSelectState, because both read the first item and cast its view to RatioModelItem. A
 * tab tap reaches onItemClick through CanvasGroupAdapter, which swaps the container's child and
 * then marks the tab selected. Confirm reports the chosen ratio, or null when none is selected,
 * and cancel reports a close, both through OnGroupItemListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * desc : 画布部分分组
 */
public class CanvasGroupModelItem extends EditToolBarItem.ItemView implements CanvasGroupAdapter.OnItemClickListener {


    private RecyclerView mRecyclerView;
    private CanvasGroupAdapter mLayoutGroupAdapter;
    private List<EditToolBarItem<?>> mEditToolBarItemList;
    private FrameLayout mViewContainer;
    /**
     * Receiver for confirm and cancel; while null, confirm does nothing and cancel still sends its
     * tracking event.
     */
    private OnGroupItemListener mOnGroupItemListener;

    public void setOnGroupItemListener(OnGroupItemListener onGroupItemListener) {
        mOnGroupItemListener = onGroupItemListener;
    }

    public CanvasGroupModelItem(@NonNull Context context) {
        this(context, null);
    }

    public CanvasGroupModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasGroupModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CANVAS;
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this item itself and the
        // lookups below search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_canvas_group, this, true);


        ImageView ivConfirm = view.findViewById(R.id.iv_confirm);
        ivConfirm.setOnClickListener(v -> {
            if (mOnGroupItemListener != null) {
                // Assumes the first group item holds the ratio view; the confirm event is sent
                // only when that view exists, and no confirm event is sent when no listener is
                // set.
                RatioModelItem ratioItem = (RatioModelItem) mEditToolBarItemList.get(0).getView();
                if (ratioItem != null) {
                    RatioType selectRatioType = ratioItem.getSelectRatioType();
                    if (selectRatioType != null) {
                        mOnGroupItemListener.onConfirm(selectRatioType.getRatioInfo());
                    } else {
                        mOnGroupItemListener.onConfirm(null);
                    }
                    EasyTracker.getInstance().sendEvent("CLK_ApplyCanvas", null);
                }
            }
        });

        ImageView cancelIv = view.findViewById(R.id.iv_cancel);
        cancelIv.setOnClickListener(v -> {
            if (mOnGroupItemListener != null) {
                mOnGroupItemListener.onCancel();
            }
            EasyTracker.getInstance().sendEvent("CLK_CloseCanvas", null);
        });


        mRecyclerView = view.findViewById(R.id.recycler_view_canvas_group);
        // The initial column count comes from the number of CanvasGroupType constants (two);
        // setData later resets it to the size of the given list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), CanvasGroupType.values().length));
        mLayoutGroupAdapter = new CanvasGroupAdapter(getContext());
        mLayoutGroupAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mLayoutGroupAdapter);

        mViewContainer = view.findViewById(R.id.view_container);
    }


    @Override
    public void onItemClick(EditToolBarItem<?> editToolBarItem, int position) {
        // The container shows exactly one group view at a time, so the previous one is removed
        // before the tapped item's view is added.
        mViewContainer.removeAllViews();
        mViewContainer.addView(editToolBarItem.getView());
        // This call supplies the redraw the adapter's own click handler skips, moving the
        // highlight to the tapped tab.
        mLayoutGroupAdapter.setSelectedIndex(position);
        // Position 1 is the second tab; the border tracking event is sent only for it.
        if (position == 1){
            EasyTracker.getInstance().sendEvent("CLK_Border", null);
        }

    }

    public void setData(List<EditToolBarItem<?>> itemList) {
        // The span count matches the list size so every tab fits in one row, e.g. three items give
        // three columns; a null or empty list leaves the current count unchanged.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (CollectionUtils.isNotEmpty(itemList)) {
                ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(itemList.size());
            }
        }
        this.mEditToolBarItemList = itemList;
        mLayoutGroupAdapter.setData(itemList);
        // The first item's view is shown by default, matching the adapter's initial selected index
        // of 0.
        if (itemList != null && itemList.size() > 0) {
            mViewContainer.removeAllViews();
            mViewContainer.addView(itemList.get(0).getView());
        }
    }

    /**
     * 根据传入的Ratio类型，更新选中状态
     *
     * @param ratioInfo 比例信息
     */
    public void updateRatioSelectState(RatioInfo ratioInfo) {
        RatioModelItem view = (RatioModelItem) mEditToolBarItemList.get(0).getView();
        if (view != null) {
            // A RatioType matches only when both its width and height equal the given ratio's
            // exactly, e.g. a width of 4 and height of 3 selects the first type whose info has 4
            // and 3; the first match in declaration order wins.
            Optional<RatioType> first = Arrays.asList(RatioType.values()).stream().filter(r -> r.getRatioInfo().getRatioWidth() == ratioInfo.getRatioWidth() && r.getRatioInfo().getRatioHeight() == ratioInfo.getRatioHeight())
                    .findFirst();
            if (first.isPresent()) {
                view.setSelectRatio(first.get());
            } else {
                // With no matching type, the selection is set to null, so a later confirm reports
                // null.
                view.setSelectRatio(null);
            }
        }


    }


    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Returning false keeps this group from entering edit mode, unlike the ratio, background
        // and shadow border items, which return true.
        return false;
    }

    public interface OnGroupItemListener {
        void onConfirm(RatioInfo ratioInfo);

        void onCancel();
    }
}
