/*
 * Shows template category titles and keeps one of them selected, the first by default.
 * onBindViewHolder marks the selected title with setSelected and the selected text colour, so
 * every selection change must rebind both the previous row and the new one; the click handler and
 * setCurrentPosition do this through notifyItemChanged. A tap reports the chosen category with a
 * direction flag derived from the old and new positions. setCurrentPosition moves the highlight
 * without calling the listener.
 */
package com.welvelix.photoeditor.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe : 编辑风格类别适配器
 */
public class EditTemplateCategoryAdapter extends RecyclerView.Adapter<EditTemplateCategoryAdapter.ViewHolder> {
    private final Context mContext;
    private List<TemplateCategory> categories = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Selected index, 0 so the first category is highlighted before any tap; mLastPosition holds
     * the previous index so both rows can be rebound.
     */
    private int mCurrentPosition = 0;
    private int mLastPosition = 0;

    public EditTemplateCategoryAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public EditTemplateCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_edit_template_category_item, parent, false);
        return new EditTemplateCategoryAdapter.ViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(@NonNull EditTemplateCategoryAdapter.ViewHolder holder, final int position) {
        TemplateCategory category = categories.get(position);
        holder.mTvTitle.setText(category.getCategoryValue());
        // Selected state and text colour are set in both branches so a recycled view doesn't keep
        // the look of its previous row.
        holder.mTvTitle.setBackground(mContext.getDrawable(R.drawable.shape_category_item));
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
        return categories == null || categories.isEmpty() ? 0 : categories.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind.
     */
    public void setData(List<TemplateCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * A -1 while the first category is selected is ignored, so the default highlight stays; any
     * other value, including -1 from another position, moves or clears the highlight.
     */
    public void setCurrentPosition(final int currentPosition) {
        if (-1 == currentPosition && mCurrentPosition == 0) {
            return;
        }
        mLastPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(currentPosition);
        notifyItemChanged(mLastPosition);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TemplateCategory category, boolean slideLeftToRight);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;

        public ViewHolder(final View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_category);
            mTvTitle.setOnClickListener(v -> {
                // A tap with no bound position stops before the listener call. The flag is true
                // when moving to an equal or lower index: from 3 to 1, 1 <= 3 gives true; from 1
                // to 3 gives false.
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        if (mCurrentPosition < 0) {
                            return;
                        }
                        listener.onItemClick(categories.get(mCurrentPosition),
                                mCurrentPosition <= mLastPosition);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }
}
