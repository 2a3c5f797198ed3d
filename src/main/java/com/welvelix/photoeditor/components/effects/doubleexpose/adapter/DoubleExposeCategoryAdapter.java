/*
 * Shows the double exposure categories as a single-choice list, where one stored adapter position
 * decides which row gets the selected text color and the visible dot. A tap on a different row
 * stores that position, passes the row's item to the registered listener and then redraws every
 * row so the old highlight is cleared. Callers fill the list with setDoubleExposeItemInfoList and
 * can move the highlight with setCurrentSelectedIndex without the listener being called.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeFilterInfo;

import java.util.ArrayList;
import java.util.List;

public class DoubleExposeCategoryAdapter extends RecyclerView.Adapter<DoubleExposeCategoryAdapter.CategoryViewHolder> {

    private final Context mContext;

    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted.
     */
    private int mCurrentSelectedIndex = -1;

    private List<DoubleExposeFilterInfo> mDoubleExposeFilterInfoList = new ArrayList<>();

    public DoubleExposeCategoryAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View catView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_double_expose_category, parent, false);
        return new CategoryViewHolder(catView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Both the text color and the dot come from the same position test, so exactly the row
        // whose position equals the stored index shows as selected.
        holder.mTvName.setTextColor(mCurrentSelectedIndex == position ? mContext.getColor(R.color.effect_function_category_text_selected_color) : mContext.getColor(R.color.effect_function_category_text_unselected_color));
        holder.mPoint.setVisibility(mCurrentSelectedIndex == position ? View.VISIBLE : View.INVISIBLE);

        DoubleExposeFilterInfo doubleExposeFilterInfo = mDoubleExposeFilterInfoList.get(position);
        // A null entry keeps whatever text the recycled row last showed, while its color and dot
        // are still updated above.
        if (doubleExposeFilterInfo != null) {
            holder.mTvName.setText(doubleExposeFilterInfo.getShowNameResource());
        }
    }

    @Override
    public int getItemCount() {
        return mDoubleExposeFilterInfoList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;

        private final ImageView mPoint;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mPoint = itemView.findViewById(R.id.view_selected_point);

            itemView.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing, so the listener is not
                // called twice for the same choice.
                if (mCurrentSelectedIndex != getBindingAdapterPosition()) {
                    mCurrentSelectedIndex = getBindingAdapterPosition();
                    // getBindingAdapterPosition is negative when the row is no longer bound, and
                    // then neither the listener nor the refresh runs.
                    if (mCurrentSelectedIndex >= 0) {
                        if (onCategoryClickListener != null) {
                            onCategoryClickListener.onCategoryClick(mDoubleExposeFilterInfoList.get(mCurrentSelectedIndex));
                        }
                        // A full refresh is used because both the old and the new row must be
                        // redrawn.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The index is not range checked, and a value that matches no position leaves every row
     * unselected.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.mCurrentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public void setDoubleExposeItemInfoList(List<DoubleExposeFilterInfo> doubleExposeFilterInfoList) {
        // The list is kept as passed and the selection index is not reset, so callers must reset
        // it if positions change meaning.
        this.mDoubleExposeFilterInfoList = doubleExposeFilterInfoList;
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(DoubleExposeFilterInfo doubleExposeFilterInfo);
    }

    private OnCategoryClickListener onCategoryClickListener;

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }
}
