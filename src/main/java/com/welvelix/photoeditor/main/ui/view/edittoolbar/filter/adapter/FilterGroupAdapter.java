/*
 * Shows the row of filter group tabs, each with the feature name and an underline that is visible
 * only on the selected position. selectedNumber is the single selection state and onBindViewHolder
 * reads it, so a visual change needs a rebind. getItemCount treats a null list as empty, but
 * setSelectedIndexWithClick reads the list size, so setData must come first. Clicks and
 * setSelectedIndexWithClick call the listener with no null check, so a listener must be set before
 * either can fire.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterFeaturesInfo;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.LayoutViewHolder> {
    private List<FilterFeaturesInfo> mItemList;
    private int selectedNumber = 0;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<FilterFeaturesInfo> data) {
        mItemList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bgPictureLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_filter_and_adjust_group_item, parent, false);
        return new LayoutViewHolder(bgPictureLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        holder.mLayoutGroupTitle.setText(mItemList.get(position).getFeatureName());
        // Title and underline both get the selected state so their drawables can react to it.
        // INVISIBLE keeps the underline's space, so the row height stays the same on every tab.
        boolean selected = selectedNumber == position;
        holder.mLayoutGroupTitle.setSelected(selected);
        if (selected) {
            holder.mLayoutGroupTitleBottomView.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutGroupTitleBottomView.setVisibility(View.INVISIBLE);
        }
        holder.mLayoutGroupTitleBottomView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return null == mItemList ? 0 : mItemList.size();
    }

    /**
     * 只是设置指定 position 为选中状态，不触发点击事件。
     */
    public void setSelectedIndex(int index) {
        // There is no bounds check, so an out-of-range index simply leaves no tab highlighted.
        selectedNumber = index;
        notifyDataSetChanged();
    }

    /**
     * 设置指定 position 为选中状态，并且触发点击事件。
     */
    public void setSelectedIndexWithClick(int index) {
        // With 3 items, an index of 5 or -1 returns without changing the selection or calling the
        // listener.
        if (index >= mItemList.size() || index < 0) {
            return;
        }
        selectedNumber = index;
        notifyDataSetChanged();
        onItemClickListener.onItemClick(mItemList.get(selectedNumber), selectedNumber);
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLayoutGroupTitle;
        private final View mLayoutGroupTitleBottomView;

        public LayoutViewHolder(View itemView) {
            super(itemView);

            mLayoutGroupTitle = itemView.findViewById(R.id.tv_title_layout_group);
            mLayoutGroupTitleBottomView = itemView.findViewById(R.id.tv_title_layout_group_bottom_line);

            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while a layout change is pending, and the click is
                // then dropped.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // This path updates selectedNumber but does not rebind, so the highlight stays on
                // the old tab until something triggers a rebind, such as a call to
                // setSelectedIndex.
                selectedNumber = position;
                onItemClickListener.onItemClick(mItemList.get(selectedNumber), selectedNumber);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FilterFeaturesInfo imageItem, int position);
    }
}
