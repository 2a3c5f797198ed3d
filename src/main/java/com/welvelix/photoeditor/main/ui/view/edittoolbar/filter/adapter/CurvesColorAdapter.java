/*
 * Shows the curve color items in a RecyclerView and reports clicks to a listener. Selection is
 * held in two places: each item's selected flag, which picks the highlighted background on bind,
 * and mSelectedIndex, which the click handler uses. A click refreshes the previously selected row
 * and reports the new position, but sets no item flag. Within this adapter only setSelectedIndex
 * changes the flags, clearing all of them, marking one and rebinding every row.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.CurvesAdjustItem;

import java.util.List;

public class CurvesColorAdapter extends RecyclerView.Adapter<CurvesColorAdapter.ViewHolder> {

    private final List<CurvesAdjustItem> mItemList;
    private int mSelectedIndex = 0;
    private Context mContext;

    /**
     * The index starts at 0, but no item flag is set here, so no row is highlighted until
     * setSelectedIndex runs.
     */
    public CurvesColorAdapter(List<CurvesAdjustItem> itemList) {
        mItemList = itemList;
        mSelectedIndex = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created, and onBindViewHolder
        // skips binding while it is still null.
        mContext = parent.getContext();
        View bgPictureLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_curves_color_item, parent, false);
        return new ViewHolder(bgPictureLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }

        // Null entries are skipped without binding.
        CurvesAdjustItem colorItem = mItemList.get(position);
        if (colorItem == null) {
            return;
        }

        if (colorItem.isSelected()) {
            holder.mItemContainer.setBackgroundResource(R.drawable.shape_curves_color_selected_item_bg);
        } else {
            holder.mItemContainer.setBackground(null);
        }

        holder.mImageView.setImageResource(colorItem.getImageRes());
        holder.mTextView.setText(colorItem.getTextRes());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's hashCode, so items that are equal share an id.
        return mItemList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mItemContainer;
        private final ImageView mImageView;
        private final TextView mTextView;

        private ViewHolder(final View itemView) {
            super(itemView);

            mItemContainer = itemView.findViewById(R.id.item_container);
            mImageView = itemView.findViewById(R.id.iv_color);
            mTextView = itemView.findViewById(R.id.tv_color);

            itemView.setOnClickListener(view -> {
                // The old row is refreshed before the index changes, and the range check skips it
                // when the stored index is out of range.
                if (mSelectedIndex >= 0 && mSelectedIndex < mItemList.size()) {
                    notifyItemChanged(mSelectedIndex);
                }
                // Without a listener the index is not updated. getBindingAdapterPosition returns
                // -1 while the position is unknown, and the range check then drops the click.
                if (mListener != null) {
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0 && mSelectedIndex < mItemList.size()) {
                        CurvesAdjustItem imageItem = mItemList.get(mSelectedIndex);
                        if (imageItem != null) {
                            mListener.onItemClicked(imageItem, mSelectedIndex);
                        }
                    }
                }
            });
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * selectedIndex must be between 0 and size minus 1, or get throws; a null or empty list makes
     * the call do nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (!CollectionUtils.isEmpty(mItemList)) {
            // Clearing every flag first leaves exactly one item marked after the next line.
            mItemList.stream().forEach(item -> item.setSelected(false));
            mItemList.get(selectedIndex).setSelected(true);
            mSelectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(CurvesAdjustItem imageItem, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
