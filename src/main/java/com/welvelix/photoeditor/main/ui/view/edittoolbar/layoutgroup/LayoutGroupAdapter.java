/*
 * Shows the sub-items of the layout toolbar as a row of clickable titles and highlights the one
 * whose position equals selectedNumber. setData swaps in a new list and redraws every row. A click
 * records the row's position and passes the item and its index to the listener. The listener,
 * LayoutGroupModelItem in this document, then calls setSelectedIndex, which redraws the rows so
 * the highlight moves.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;

import java.util.List;

public class LayoutGroupAdapter extends RecyclerView.Adapter<LayoutGroupAdapter.LayoutViewHolder> {
    /**
     * Kept by reference, not copied; it stays null until setData is called, and getItemCount then
     * reports 0 rows.
     */
    private List<EditToolBarItem<?>> mEditToolBarItemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Position drawn as selected; it starts at 0, so the first title is highlighted before any
     * click.
     */
    private int selectedNumber = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<EditToolBarItem<?>> editToolBarItemList){
        this.mEditToolBarItemList = editToolBarItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_group_item, parent, false);
        return new LayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        // The title text is the "on" string resource of the item's toolbar type.
        holder.mGroupTitle.setText(mEditToolBarItemList.get(position).getToolBarType().getTextResOn());
        // Only the row whose position equals selectedNumber gets the selected state; every other
        // row is cleared, which matters because holders are recycled.
        holder.mGroupTitle.setSelected(selectedNumber == position);
    }

    @Override
    public int getItemCount() {
        return mEditToolBarItemList == null ? 0 : mEditToolBarItemList.size();
    }

    /**
     * A full refresh rebinds both the previously selected row and the new one, so exactly one row
     * shows as selected.
     */
    public void setSelectedIndex(int selectedIndex) {
        selectedNumber = selectedIndex;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        /**
         * 当Item被点击时触发
         * @param layoutGroupType 点击选项
         * @param index 所在位置
         */
        void onItemClick(EditToolBarItem<?> layoutGroupType, int index);
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder{
        private final TextView mGroupTitle;
        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupTitle = itemView.findViewById(R.id.tv_title_layout_group);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is negative when the holder has no current adapter position,
                // for example while a data change is pending; such clicks are ignored.
                int index = getAdapterPosition();
                if (index < 0) {
                    return;
                }
                // The new position is only stored here; the rows are not redrawn until
                // setSelectedIndex is called.
                selectedNumber = index;
                onItemClickListener.onItemClick(mEditToolBarItemList.get(selectedNumber), selectedNumber);
            });
        }
    }
}
