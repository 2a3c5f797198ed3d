/*
 * Binds a list of toolbar items to a single-select row of text tabs, styling the selected tab with
 * a bold font, white text and the toolbar background colour, and the others with the normal title
 * colours. A tap records the new index and forwards the item and its position to the registered
 * listener. The adapter does not redraw on tap by itself: the listener is expected to call
 * setSelectedIndex, which stores the index again and triggers a full rebind.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;

import java.util.List;

public class CanvasGroupAdapter extends RecyclerView.Adapter<CanvasGroupAdapter.LayoutViewHolder> {

    private final Context mContext;
    private List<EditToolBarItem<?>> mEditToolBarItemList;
    /**
     * Index of the highlighted tab; it starts at 0, so the first item appears selected before any
     * tap or setSelectedIndex call.
     */
    private   int selectedNumber=0;

    // 点击事件接口监听
    public interface OnItemClickListener {
        /**
         * 点击item 的回调
         *
         * @param editToolBarItem
         * @param position
         */
        void onItemClick(EditToolBarItem<?> editToolBarItem, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The list is held by reference rather than copied, and the whole data set is rebound, so any
     * earlier selection index is kept even if it now points past the new list.
     */
    public void setData(List<EditToolBarItem<?>> itemList) {
        this.mEditToolBarItemList = itemList;
        notifyDataSetChanged();
    }

    public CanvasGroupAdapter(Context mContext) {

        this.mContext = mContext;
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_group_item, parent, false);
        return new LayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {

        holder.mGroupTitle.setText(mEditToolBarItemList.get(position).getToolBarType().getTextResOn());
        int bgColor, textColor;
        // Both branches set the typeface explicitly because view holders are recycled, and a tab
        // bound as selected earlier would otherwise stay bold.
        if (selectedNumber == position) {
            bgColor = ContextCompat.getColor(mContext, R.color.color_edit_toolbar_bg);
            holder.mGroupTitle.setTypeface(Typeface.DEFAULT_BOLD);
            textColor = ContextCompat.getColor(mContext, com.welvelix.common.ui.R.color.white);
        } else {
            bgColor = ContextCompat.getColor(mContext, R.color.color_edit_toolbar_title_bg);
            holder.mGroupTitle.setTypeface(Typeface.DEFAULT);
            textColor = ContextCompat.getColor(mContext, R.color.toolbar_title_normal_color);
        }
        holder.mGroupTitle.setBackgroundColor(bgColor);
        holder.mGroupTitle.setTextColor(textColor);


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to the RecyclerView before
        // setData is called.
        return mEditToolBarItemList == null ? 0 : mEditToolBarItemList.size();
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final TextView mGroupTitle;

        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupTitle = itemView.findViewById(R.id.tv_title_layout_group);
            itemView.setOnClickListener(v -> {
                // The position is read at click time because it can change after binding;
                // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or
                // pending a layout, and such taps are ignored.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // Only the field changes here; the tab colours update once the listener calls
                // setSelectedIndex, as CanvasGroupModelItem.onItemClick does.
                selectedNumber = position;
                onItemClickListener.onItemClick(mEditToolBarItemList.get(selectedNumber), selectedNumber);
            });
        }
    }

    /**
     * Sets the highlighted index and rebinds every row so the old tab loses its selected styling
     * and the new one gains it.
     */
    public void setSelectedIndex(int selectedNumber) {
        this.selectedNumber = selectedNumber;
        this.notifyDataSetChanged();
    }


}
