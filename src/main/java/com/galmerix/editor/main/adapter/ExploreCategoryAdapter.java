/*
 * Feeds the category tabs of a RecyclerTabLayout tied to a ViewPager and tracks which tab is
 * selected. On each bind, mCurrentSelectedIndex decides whether a tab shows its indicator,
 * selected state and bold title. A tap changes the index, tells the listener and rebinds only the
 * old and new tabs. setCurrentSelectedIndex does the same rebinding for a change made from code,
 * without calling the listener. updateDataList replaces the categories and leaves the selected
 * index as it was.
 */
package com.galmerix.editor.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerTabLayout.Adapter<ExploreCategoryAdapter.CategoryViewHolder> {

    private final Context mContext;
    private final OnCategoryClickListener listener;
    private final List<ExploreInfo> mExploreInfoList = new ArrayList<>();
    /**
     * Starts at 0, so the first tab shows as selected before any tap or call.
     */
    private int mCurrentSelectedIndex = 0;
    /**
     * explore category adapter
     * @param viewPager viewPager
     * @param mContext context
     * @param listener listener
     */
    public ExploreCategoryAdapter(ViewPager viewPager, Context mContext, OnCategoryClickListener listener) {
        super(viewPager);
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_explore_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        ExploreInfo mExploreInfo = mExploreInfoList.get(position);
        // A null entry is skipped without binding.
        if (null == mExploreInfo) {
            return;
        }
        // A null display name shows as empty text.
        holder.categoryTitle.setText(null != mExploreInfo.getCategoryDisplay() ? mExploreInfo.getCategoryDisplay() : "");

        // INVISIBLE keeps the indicator's space, so selected and unselected tabs keep the same
        // height.
        holder.categoryView.setVisibility(position == mCurrentSelectedIndex ? View.VISIBLE : View.INVISIBLE);


        holder.categoryTitle.setSelected(position == mCurrentSelectedIndex);
        holder.categoryTitle.setTypeface(null, position == mCurrentSelectedIndex ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return mExploreInfoList.size();
    }

    /**
     * update data list
     * @param exploreInfoList explore info list
     */
    public void updateDataList(List<ExploreInfo> exploreInfoList) {
        mExploreInfoList.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach it.
        mExploreInfoList.addAll(exploreInfoList);
        notifyDataSetChanged();
    }

    /**
     * on category click listener
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(ExploreInfo exploreInfo, int index);
    }

    /**
     * category view holder
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView categoryTitle;
        private final View categoryView;
        /**
         * category view holder
         * @param itemView item view
         */
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.tvCategoryTitle);
            categoryView = itemView.findViewById(R.id.viewCategoryIndicator);
            itemView.setOnClickListener(v -> {
                int adapterPosition = getBindingAdapterPosition();
                // A tap on the tab already selected does nothing, and NO_POSITION means the row is
                // no longer bound.
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition == mCurrentSelectedIndex) {
                    return;
                }
                int mOldSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = adapterPosition;
                // The index is updated before the listener runs, so the listener sees the new
                // selection. For example, with tab 2 selected, tapping tab 5 sends (item 5, 5) and
                // then rebinds rows 2 and 5.
                listener.onCategoryClick(mExploreInfoList.get(mCurrentSelectedIndex), mCurrentSelectedIndex);
                if (mOldSelectedIndex >= 0) {
                    notifyItemChanged(mOldSelectedIndex);
                }
                notifyItemChanged(mCurrentSelectedIndex);
            });

        }
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        // Out-of-range or unchanged indexes are ignored, with no rebind.
        if (currentSelectedIndex < 0 || currentSelectedIndex >= getItemCount() || mCurrentSelectedIndex == currentSelectedIndex) {
            return;
        }
        int mOldSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = currentSelectedIndex;
        // The old index is range-checked too, since the list may have shrunk after it was set.
        if (mOldSelectedIndex >= 0 && mOldSelectedIndex < getItemCount()) {
            notifyItemChanged(mOldSelectedIndex);
        }
        notifyItemChanged(mCurrentSelectedIndex);
    }
}
