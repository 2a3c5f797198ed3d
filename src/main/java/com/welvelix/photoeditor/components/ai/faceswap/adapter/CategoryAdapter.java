/*
 * RecyclerView adapter for a row of category names with one selected entry. The selected entry is
 * shown with a bottom line and white text, while the others are grey. The selection is held in
 * mCurrentPosition, which starts at -1 for none. setCurrentPosition changes it from code; a tap
 * changes it, tells the listener which direction the selection moved, and redraws all rows.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * -1 means no category is selected, so no row is highlighted.
     */
    private int mCurrentPosition = -1;

    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener listener;
    /**
     * The selection before the latest tap, used only to work out the isBackward flag.
     */
    private int mLastSelectedIndex = -1;

    public CategoryAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_item,
                parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryItem categoryItem = mCategoryItems.get(position);
        holder.mTvCategoryName.setText(categoryItem.getName());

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
        }
        return mCategoryItems.size();
    }

    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void setData(List<CategoryItem> items) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up at the next
        // bind.
        this.mCategoryItems = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCategoryName;
        private final AppCompatImageView mBottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
            mBottomLine = itemView.findViewById(R.id.iv_bottom_line);

            itemView.setOnClickListener(view -> {
                // Tapping the row that is already selected does nothing, not even a listener call.
                if (mCurrentPosition == getBindingAdapterPosition()) {
                    return;
                }
                mLastSelectedIndex = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();
                if(mCurrentPosition<0){
                    return;
                }
                if (listener != null) {
                    int position = getAdapterPosition();
                    if(position<0){
                        return;
                    }
                    // isBackward is true when the new selection is at or before the old one.
                    // Moving from 3 to 1 gives true, from 1 to 3 gives false, and from the initial
                    // -1 to 0 gives false.
                    listener.onItemClick(mCategoryItems.get(position), position, mCurrentPosition <= mLastSelectedIndex);
                }
                // Redraws every row so that both the old and the new selection change their look.
                // This happens even when no listener is set.
                CategoryAdapter.this.notifyDataSetChanged();
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryItem category, int index, boolean isBackward);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }



}
