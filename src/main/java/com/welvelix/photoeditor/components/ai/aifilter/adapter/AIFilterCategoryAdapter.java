/*
 * Feeds AI filter category titles to a RecyclerView and tracks which one is highlighted. The owner
 * supplies categories through setData and can move the highlight with setCurrentPosition. A tap on
 * a title also moves the highlight and reports the tapped category to the listener. Both paths
 * keep the previous and current index in shared fields and redraw only those two rows.
 * onBindViewHolder then paints the highlighted title with a drawable background and white text,
 * and every other title plain grey.
 */
package com.welvelix.photoeditor.components.ai.aifilter.adapter;

import android.content.Context;
import android.graphics.Color;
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
    private OnItemClickListener listener;

    private List<AIFilterCategoryModel> categories;
    /**
     * Highlighted index. It starts at 0, so the first row is drawn selected before any tap.
     */
    private int mCurrentPosition;
    private int mLastPosition;

    public AIFilterCategoryAdapter(Context context) {
        categories = new ArrayList<>();
        this.mContext = context;
        mCurrentPosition = 0;
        mLastPosition = 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_filter_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIFilterCategoryModel category = categories.get(position);
        holder.mTvTitle.setText(category.getName());

        // Both branches set the background and colour because a recycled holder keeps the look of
        // the row it showed before.
        if (mCurrentPosition == position) {
            holder.mTvTitle.setBackground(mContext.getDrawable(R.drawable.shape_category_item));
            holder.mTvTitle.setTextColor(Color.WHITE);
        } else {
            holder.mTvTitle.setBackground(null);
            holder.mTvTitle.setTextColor(Color.parseColor("#B3B3B3"));
        }
    }

    @Override
    public int getItemCount() {
        if (categories == null || categories.size() == 0) {
            return 0;
        }
        return categories.size();
    }

    public void setData(List<AIFilterCategoryModel> categories) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show on the next
        // redraw.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        // A request for -1 is ignored only while row 0 is lit. Any other request becomes the new
        // index, and both the old and new rows are redrawn.
        if ((-1 == currentPosition) && (0 == mCurrentPosition)) {
            return;
        }
        mLastPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(mCurrentPosition);
        notifyItemChanged(mLastPosition);
    }

    /**
     * Returns the first index whose id matches ignoring case, or -1 for no match or no data. id
     * must not be null, since it is the receiver of equalsIgnoreCase.
     */
    public int getSpecifiedCategoryPosition(String id) {
        if (categories == null || categories.isEmpty()) {
            return -1;
        }

        final int size = categories.size();
        for (int i = 0; i < size; i++) {
            final AIFilterCategoryModel item = categories.get(i);
            if (id.equalsIgnoreCase(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_category);
            mTvTitle.setOnClickListener((view) -> {
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        if (mCurrentPosition < 0) {
                            return;
                        }
                        // The flag is true when the tap is at or left of the previous index:
                        // previous 3 and tapped 1 gives 1 <= 3, so true.
                        listener.onItemClick(categories.get(mCurrentPosition), mCurrentPosition <= mLastPosition);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(AIFilterCategoryModel model, boolean isScrollLeft);
    }
}
