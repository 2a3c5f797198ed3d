/*
 * Shows neon categories as selectable text tabs and tracks the current and previous selection,
 * starting with the first tab selected. A tap moves the selection, tells the listener which
 * category was chosen and whether it lies at or before the previous tab, then redraws just the two
 * affected rows. setCurrentPosition lets other code move the highlight without calling the
 * listener, and getSpecifiedCategoryPosition finds a tab by guid.
 */
package com.welvelix.photoeditor.components.effects.neon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class NeonCategoryAdapter extends RecyclerView.Adapter<NeonCategoryAdapter.ViewHolder> {
    /**
     * setData replaces this reference with the caller's list instead of copying it, so later
     * changes to that list show up here.
     */
    private List<NeonCategoryInfo> categories = new ArrayList<>();
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int mCurrentPosition = 0;
    private int mLastPosition = 0;
    private final Context mContext;

    public NeonCategoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_neon_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NeonCategoryInfo info = categories.get(position);
        holder.mTvTitle.setText(info.getName());
        holder.mTvTitle.setBackground(mContext.getDrawable(R.drawable.shape_category_item));

        // Selection is shown by the view's selected state and the text colour, both set on every
        // bind because holders are recycled.
        if (mCurrentPosition == position) {
            holder.mTvTitle.setSelected(true);
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.effect_function_category_text_selected_color, null));
        } else {
            holder.mTvTitle.setSelected(false);
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.effect_function_category_text_unselected_color, null));
        }
    }

    @Override
    public int getItemCount() {
        // The null check is needed because setData stores whatever list it is given.
        if (categories == null || categories.isEmpty()) {
            return 0;
        }
        return categories.size();
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * 点击事件
         * @param info 目录数据
         * @param reshowItem 新位置是否不在上次位置之后
         */
        void onItemClick(NeonCategoryInfo info, boolean reshowItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_category);
            mTvTitle.setOnClickListener(v-> {
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        if (mCurrentPosition < 0) return;
                        // reshowItem is true when the new tab is at or before the previous one;
                        // for example 3 to 1 gives true, and 1 to 3 gives false.
                        listener.onItemClick(categories.get(mCurrentPosition), mCurrentPosition <= mLastPosition);
                    }
                    // Only the newly selected row and the previous row are redrawn.
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }

    public void setData(List<NeonCategoryInfo> neonCategories) {
        this.categories = neonCategories;
        notifyDataSetChanged();
    }


    public void setCurrentPosition(int position) {
        // -1 while the first tab is selected does nothing; from any other tab it stores -1, so no
        // row stays highlighted.
        if ((position == -1 && mCurrentPosition == 0) || position == mCurrentPosition) {
            return;
        }
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        notifyItemChanged(mCurrentPosition);
        notifyItemChanged(mLastPosition);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Guids are compared ignoring case; the given guid must not be null when the list has items,
     * because equalsIgnoreCase is called on it.
     */
    public int getSpecifiedCategoryPosition(String guid) {
        if (categories == null || categories.isEmpty()) {
            return -1;
        }
        int size = categories.size();
        for (int index = 0; index < size; index++) {
            if (guid.equalsIgnoreCase(categories.get(index).getGuid())) {
                return index;
            }
        }
        return -1;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
