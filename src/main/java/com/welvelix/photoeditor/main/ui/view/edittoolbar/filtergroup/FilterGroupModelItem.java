/*
 * Toolbar panel for the FILTER type that pairs a tab row of sub-tools with a container showing the
 * chosen sub-tool's view. setData fills the tabs through FilterGroupAdapter and shows the first
 * item at once. A later tab tap comes back through onItemClick, which swaps the container content
 * and moves the highlight. A confirm icon forwards to OnFilterModelItemListener when one is set.
 * init runs in the constructor and must come before setData or onItemClick, since both use the
 * views and adapter it creates.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filtergroup;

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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

import java.util.List;

public class FilterGroupModelItem extends EditToolBarItem.ItemView implements FilterGroupAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private FilterGroupAdapter       mLayoutGroupAdapter;
    private FrameLayout              mViewContainer;
    private View      mExtraContainer;

    public interface OnFilterModelItemListener{
        void onFilterGroupConfirm();
    }
    private OnFilterModelItemListener onFilterModelItemListener;

    public void setOnLayoutModelItemListener(OnFilterModelItemListener onLayoutModelItemListener) {
        this.onFilterModelItemListener = onLayoutModelItemListener;
    }
    public FilterGroupModelItem(@NonNull Context context) {
        this(context, null);
    }

    public FilterGroupModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterGroupModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override public boolean getIfCanEnterEdit() {
        return false;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.FILTER;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }


    private void init() {
        View            rootView            = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_filter_group, this, true);
        mExtraContainer = rootView.findViewById(R.id.view_extra);
        ImageView confirmImg = rootView.findViewById(R.id.iv_filter_group_confirm);
        confirmImg.setOnClickListener(v -> {
            if(null != onFilterModelItemListener){
                onFilterModelItemListener.onFilterGroupConfirm();
            }
        });
        mRecyclerView = rootView.findViewById(R.id.recycler_view_filter_group);
        // Starts with one column per FilterGroupType constant (two), so the tabs share the width
        // evenly; setData later resizes the grid to the actual item count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), FilterGroupType.values().length));
        mLayoutGroupAdapter = new FilterGroupAdapter(getContext());
        mLayoutGroupAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mLayoutGroupAdapter);

        mViewContainer = rootView.findViewById(R.id.view_container);
    }

    @Override
    public void onItemClick(EditToolBarItem item, int index) {
        // Clearing first leaves only the chosen sub-tool's view. Re-adding a view that is still
        // attached here would fail, since a View can have only one parent.
        mViewContainer.removeAllViews();
        mViewContainer.addView(item.getView());
        mLayoutGroupAdapter.setSelectedIndex(index);
    }

    public void setData(List<EditToolBarItem> filterGroup){

        // The span count follows the list size, so three items give three equal columns; an empty
        // or null list keeps the previous count.
        if(mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager layoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());
            if(CollectionUtils.isNotEmpty(filterGroup)){
                layoutManager.setSpanCount(filterGroup.size());
            }
        }

        mLayoutGroupAdapter.setData(filterGroup);

        // With a non-empty list, the first item's view is shown and tab 0 is highlighted without
        // going through onItemClick.
        if(filterGroup != null && filterGroup.size() > 0){
            mViewContainer.removeAllViews();
            mViewContainer.addView(filterGroup.get(0).getView());
            mLayoutGroupAdapter.setSelectedIndex(0);
        }


    }

}
