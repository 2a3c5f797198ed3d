/*
 * Binds AI filter category models to text tabs and tracks which tab is selected. mCurrentPosition
 * holds the selection and mLastPosition the one before it. A tap in ViewHolder and a call to
 * setCurrentPosition both move the selection and redraw only the old and new rows.
 * getSpecifiedCategoryPosition maps a category id to an index.
 */
package com.welvelix.photoeditor.ai.aifilter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class AIFilterCategoryAdapter extends RecyclerView.Adapter<AIFilterCategoryAdapter.ViewHolder> {

    private final Context mContext;
    private List<AIFilterCategoryModel> categories = new ArrayList<>();
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int mCurrentPosition = 0;
    /**
     * Kept so the previously selected row can be redrawn unselected.
     */
    private int mLastPosition = 0;
    private OnItemClickListener listener;

    public AIFilterCategoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_filter_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIFilterCategoryModel item = categories.get(position);
        holder.mTvTitle.setText(item.getName());
        holder.mTvTitle.setBackground(mContext.getDrawable(R.drawable.shape_category_item));
        // Only the row at mCurrentPosition gets the selected state and color; every other row is
        // reset so a recycled holder does not keep an old highlight.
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
        // setData stores the given list as is, so categories may be null here; that counts as zero
        // rows.
        if (categories == null || categories.isEmpty()) {
            return 0;
        }
        return categories.size();
    }

    public void setData(List<AIFilterCategoryModel> data) {
        this.categories = data;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        // A request for -1 while the first tab is selected is ignored, so that tab stays
        // highlighted.
        if (-1 == position && mCurrentPosition == 0) {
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

    public int getSpecifiedCategoryPosition(String categoryId) {
        if (categories == null || categories.isEmpty()) {
            return -1;
        }

        int count = categories.size();
        for (int i = 0; i < count; i++) {
            // Ids match case-insensitively and the first match wins; categoryId is the receiver,
            // so it must not be null.
            if (categoryId.equalsIgnoreCase(categories.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_category);
            mTvTitle.setOnClickListener(view -> {
                // Tapping the tab that is already selected does nothing and fires no callback.
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        if (mCurrentPosition < 0) {
                            return;
                        }
                        // fromLeft is true when the new index is at or before the old one: moving
                        // from 3 to 1 gives true, and moving from 1 to 3 gives false.
                        listener.onItemClick(categories.get(mCurrentPosition), mCurrentPosition <= mLastPosition);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(final AIFilterCategoryModel model, boolean fromLeft);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
