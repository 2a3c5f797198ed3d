/*
 * Supplies the keyword tabs of a RecyclerTabLayout that is tied to a ViewPager, one tab per
 * ImageSearchData entry. Each tab shows the text PosterTagController returns for the entry's query
 * keyword. The tab at mSelectedPosition gets white text on the selected background, and every
 * other tab gets the common text color on the unselected background. A tab click records its
 * position and moves the ViewPager to that page. setSelectedPosition only stores a position, so
 * the tabs redraw on the next notify, such as refreshData.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.PosterTagController;
import com.welvelix.photoeditor.main.model.data.ImageSearchData;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchTabAdapter extends RecyclerTabLayout.Adapter<ImageSearchTabAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setData; setData then keeps the caller's list
     * itself, and later edits to it show after refreshData.
     */
    private List<ImageSearchData> mImageSearchDataList = new ArrayList<>();

    /**
     * Starts at 0, so the first tab is highlighted until a click or setSelectedPosition moves it.
     */
    private int mSelectedPosition = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                // Stores the tapped position for the highlight check in onBindViewHolder, then
                // asks the ViewPager for the matching page.
                mSelectedPosition = getBindingAdapterPosition();
                getViewPager().setCurrentItem(getAdapterPosition());
            });
        }
    }

    public ImageSearchTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_actvity_start_edit_layout_top_key_words, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageSearchData imageSearchData = mImageSearchDataList.get(position);
        String queryKeyword = imageSearchData.getQueryKeyword();
        // The raw keyword serves as a tag key; the tab shows whatever text PosterTagController
        // maps it to.
        holder.textView.setText(PosterTagController.getInstance().getLocalStrByTag(queryKeyword));
        // Example: with mSelectedPosition 2, only the third tab is drawn white on the selected
        // shape; every other position takes the else branch, which also resets a recycled holder
        // that was highlighted before.
        if (position == mSelectedPosition) {
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setBackground(ContextCompat.getDrawable(holder.textView.getContext(), R.drawable.shape_store_btn_selected_bg));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.common_text_color));
            holder.textView.setBackground(ContextCompat.getDrawable(holder.textView.getContext(), R.drawable.shape_store_btn_unselected_bg));
        }

    }

    @Override
    public int getItemCount() {
        return mImageSearchDataList.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Moves the pager and redraws all tabs but leaves mSelectedPosition as it is, so the highlight
     * follows only if setSelectedPosition was called first.
     */
    public void setSelectedPage(int position) {
        getViewPager().setCurrentItem(position);
        notifyDataSetChanged();
    }

    public void setData(List<ImageSearchData> imageSearchDataList) {
        this.mImageSearchDataList = imageSearchDataList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new highlight appears on the next bind, for example after refreshData
     * or setSelectedPage.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
}
