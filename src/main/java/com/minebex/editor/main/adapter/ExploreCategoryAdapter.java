/*
 * Drives the category tab strip of a RecyclerTabLayout paired with a ViewPager. It keeps its own
 * copy of the category list and a selected index, and draws the selected tab bold with a visible
 * indicator. A tab tap updates the index, tells the listener which category was chosen and rebinds
 * every tab. setCurrentSelectedIndex can also set the selection from outside; it rebinds but does
 * not call the listener.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minebex.editor.R;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerTabLayout.Adapter<ExploreCategoryAdapter.CategoryViewHolder> {

    private final Context mContext;
    private final OnCategoryClickListener listener;
    private final List<ExploreInfo> mExploreInfoList = new ArrayList<>();
    /**
     * Starts at the first tab and is left unchanged by updateDataList.
     */
    private int mCurrentSelectedIndex = 0;

    public ExploreCategoryAdapter(@NonNull ViewPager viewPager, Context context, OnCategoryClickListener listener) {
        super(viewPager);
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_explore_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreCategoryAdapter.CategoryViewHolder holder, int position) {
        final ExploreInfo exploreInfo = mExploreInfoList.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (exploreInfo == null) {
            return;
        }
        holder.categoryTitle.setText(exploreInfo.getCategoryDisplay() == null ? "" : exploreInfo.getCategoryDisplay());
        // All three selection cues read the same index, so after a rebind a tab is either fully
        // selected or fully plain.
        holder.categoryView.setVisibility(position == mCurrentSelectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.categoryTitle.setSelected(position == mCurrentSelectedIndex);
        holder.categoryTitle.setTypeface(null, position == mCurrentSelectedIndex ? Typeface.BOLD : Typeface.NORMAL);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryTitle;
        private final View categoryView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.tvCategoryTitle);
            categoryView = itemView.findViewById(R.id.viewCategoryIndicator);

            itemView.setOnClickListener(v -> {
                final int clickedPosition = getBindingAdapterPosition();
                // Taps on the tab that is already selected, or on a holder without a position, do
                // nothing and never reach the listener.
                if (clickedPosition != RecyclerView.NO_POSITION && clickedPosition != mCurrentSelectedIndex) {
                    mCurrentSelectedIndex = clickedPosition;
                    listener.onCategoryClick(mExploreInfoList.get(mCurrentSelectedIndex), mCurrentSelectedIndex);
                    // A full rebind is needed because both the old and the new selected tab change
                    // appearance.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mExploreInfoList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateDataList(List<ExploreInfo> dataList) {
        mExploreInfoList.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not affect the tabs.
        mExploreInfoList.addAll(dataList);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        // Out-of-range indexes are ignored; with 3 tabs, 3 or -1 leaves the selection unchanged.
        if (currentSelectedIndex < 0 || currentSelectedIndex >= getItemCount()) return;
        mCurrentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(ExploreInfo exploreInfo, int index);
    }
}
