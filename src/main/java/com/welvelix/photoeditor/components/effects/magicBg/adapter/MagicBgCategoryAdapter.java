/*
 * Shows the magic background categories as a single-select row of text tabs. The current and last
 * positions are kept so that each change redraws only the old and new rows. Taps and
 * setSelectedPositionAndClick report the chosen category to the listener with a flag that is true
 * when the new position is not after the previous one. setCurrentPosition only moves the
 * highlight.
 */
package com.welvelix.photoeditor.components.effects.magicBg.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class MagicBgCategoryAdapter extends RecyclerView.Adapter<MagicBgCategoryAdapter.ViewHolder> {
    /**
     * Holds whatever list setData passes in, not a copy; setData with null is allowed, and
     * getItemCount then returns 0.
     */
    private List<MagicBgCategoryInfo> categories = new ArrayList<>();
    private OnItemClickListener listener;
    private int mCurrentPosition = 0;
    private int mLastPosition = 0;
    private final Context mContext;

    public MagicBgCategoryAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_neon_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MagicBgCategoryInfo category = categories.get(position);
        holder.mTvTitle.setText(category.getName());
        holder.mTvTitle.setBackground(mContext.getDrawable(R.drawable.shape_category_item));
        // The selected state drives the shape drawable's state, and the text color is switched by
        // hand alongside it.
        if (mCurrentPosition == position) {
            holder.mTvTitle.setSelected(true);
            Resources resources = mContext.getResources();
            holder.mTvTitle.setTextColor(resources.getColor(R.color.effect_function_category_text_selected_color, null));
        } else {
            holder.mTvTitle.setSelected(false);
            Resources resources = mContext.getResources();
            holder.mTvTitle.setTextColor(resources.getColor(R.color.effect_function_category_text_unselected_color, null));
        }
    }

    @Override
    public int getItemCount() {
        if (categories == null || categories.isEmpty()) {
            return 0;
        }
        return categories.size();
    }

    public void setData(List<MagicBgCategoryInfo> dates) {
        categories = dates;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        // A request to clear the selection (-1) while the first tab is selected is ignored.
        if (-1 == position && mCurrentPosition == 0) {
            return;
        }
        if (position == mCurrentPosition) {
            return;
        }
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        // Only the two affected rows are rebound instead of the whole list.
        notifyItemChanged(mCurrentPosition);
        notifyItemChanged(mLastPosition);
    }

    /**
     * Selects a tab as a tap would and notifies the listener. For example, moving from 3 to 1
     * passes true, and from 1 to 3 passes false.
     */
    public void setSelectedPositionAndClick(int position) {
        if (-1 == position && mCurrentPosition == 0) {
            return;
        }
        if (position == mCurrentPosition) {
            return;
        }
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;

        if (listener != null) {
            // With a listener set, a negative position is stored as current but returns before the
            // listener call and the redraw.
            if (position < 0) {
                return;
            }
            listener.onItemClick(categories.get(mCurrentPosition), mCurrentPosition <= mLastPosition);
        }
        notifyItemChanged(mCurrentPosition);
        notifyItemChanged(mLastPosition);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_category);
            mTvTitle.setOnClickListener(v -> {
                // getBindingAdapterPosition is -1 for a holder that is no longer bound; with a
                // listener set, that case returns after being stored.
                if (mCurrentPosition == getBindingAdapterPosition()) {
                    return;
                }
                mLastPosition = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();

                if (listener != null) {
                    if (mCurrentPosition < 0) {
                        return;
                    }
                    listener.onItemClick(categories.get(mCurrentPosition), mCurrentPosition <= mLastPosition);
                }

                notifyItemChanged(mCurrentPosition);
                notifyItemChanged(mLastPosition);
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * Despite its name, the boolean is true when the new position is less than or equal to the
         * previous one.
         */
        void onItemClick(MagicBgCategoryInfo categoryItems, boolean lastSelectedPosition);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
