/*
 * Shows a row of category names. The selected name is white with its bottom line shown, and the
 * others are grey with the line hidden. mCurrentPosition holds the selection. setCurrentPosition
 * sets it from outside, while a tap sets it from the holder and reports the item, its position and
 * whether the move went backward. Each change rebinds the whole list.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * -1 means nothing is selected, so no row matches in onBindViewHolder.
     */
    private int mCurrentPosition = -1;
    private OnItemClickListener listener;
    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    /**
     * The selection held before the latest tap; it is only used to work out the isBackward flag.
     */
    private int mLastSelectedIndex = -1;

    public CategoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_category_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryItem item = mCategoryItems.get(position);
        holder.mTvCategoryName.setText(item.getName());
        if (mCurrentPosition == position) {
            holder.mBottomLine.setVisibility(View.VISIBLE);
            holder.mTvCategoryName.setTextColor(Color.WHITE);
        } else {
            holder.mBottomLine.setVisibility(View.GONE);
            holder.mTvCategoryName.setTextColor(Color.parseColor("#AAAAAB"));
        }
    }

    @Override
    public int getItemCount() {
        if (mCategoryItems == null || mCategoryItems.size() == 0) {
            return 0;
        } else {
            return mCategoryItems.size();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setData(List<CategoryItem> mCategoryItems) {
        // Keeps the caller's list itself. The whole list is rebound, so a change in size is
        // picked up.
        this.mCategoryItems = mCategoryItems;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvCategoryName;
        private final AppCompatImageView mBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
            mBottomLine = itemView.findViewById(R.id.iv_bottom_line);
            itemView.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing: there is no callback and
                // no rebind.
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    // The old selection is saved before mCurrentPosition is overwritten, because
                    // isBackward compares the two.
                    mLastSelectedIndex = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (mCurrentPosition < 0) {
                        return;
                    }
                    if (listener != null) {
                        final int adapterPosition = getAdapterPosition();
                        if (adapterPosition < 0) {
                            return;
                        }
                        // isBackward is true when the new index is not after the old one. Moving
                        // from 3 to 1 gives 1 <= 3, which is true; moving from -1 (nothing
                        // selected) to 0 gives false.
                        listener.onItemClick(mCategoryItems.get(adapterPosition), adapterPosition, mCurrentPosition <= mLastSelectedIndex);
                    }
                    // Rebinds all rows, so the old row loses its highlight and the new row gains
                    // it.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryItem categoryItem, int position ,boolean isBackward);
    }
}
