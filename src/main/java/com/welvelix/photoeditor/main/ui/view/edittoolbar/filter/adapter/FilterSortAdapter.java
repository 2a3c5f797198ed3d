/*
 * Adapter for a horizontal strip of filter category tabs that tracks the current and the previous
 * tab index. A tap makes that tab current, reports its name and a direction flag to
 * OnTabClickListener, then rebinds the old and new tabs. setCurrentSelectedIndex changes the
 * selection without notifying the listener, and it ignores negative values.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class FilterSortAdapter extends RecyclerView.Adapter<FilterSortAdapter.TabViewHolder> {
    private List<String> filterCategoryList = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    /**
     * -1 until the first selection, meaning no tab is highlighted.
     */
    private int mCurrentSelectedIndex = -1;
    private int mLastSelectedIndex = -1;

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_filter_title_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        String name = filterCategoryList.get(position);
        // The TextView's selected state drives the highlight of the current tab.
        holder.mTvTabName.setSelected(mCurrentSelectedIndex == position);
        holder.mTvTabName.setText(name);
    }

    @Override
    public int getItemCount() {
        return filterCategoryList.size();
    }

    public void setCurrentSelectedIndex(int index) {
        if (index < 0) {
            return;
        }

        mCurrentSelectedIndex = index;
        notifyDataSetChanged();
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTabName;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTabName = itemView.findViewById(R.id.tv_tab_name);
            itemView.setOnClickListener(v -> {
                // The previous index is recorded before the position is validated. isLeft is true
                // when the new tab is at or before the old one; re-tapping the same tab counts as
                // left, and the first tap from -1 gives false.
                mLastSelectedIndex = mCurrentSelectedIndex;
                int position = getBindingAdapterPosition();
                int size = filterCategoryList.size();
                if (position >= 0 && position < size) {
                    mCurrentSelectedIndex = position;
                    if (null != onTabClickListener) {
                        onTabClickListener.onTabClick(filterCategoryList.get(mCurrentSelectedIndex),
                                mCurrentSelectedIndex <= mLastSelectedIndex);
                    }
                    notifyItemChanged(mLastSelectedIndex);
                    notifyItemChanged(mCurrentSelectedIndex);
                }
            });
        }
    }

    /**
     * The list reference is replaced, but the current index is not reset.
     */
    public void setFilterCategoryList(List<String> filterCategories) {
        filterCategoryList = filterCategories;
        notifyDataSetChanged();
    }

    public interface OnTabClickListener {
        void onTabClick(String tabName, boolean isLeft);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
