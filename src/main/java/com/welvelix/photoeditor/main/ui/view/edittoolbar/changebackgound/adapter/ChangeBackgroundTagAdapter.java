/*
 * Feeds a RecyclerTabLayout tab strip for background categories: a fixed first "color" tab, then
 * one tab per category. A click moves the ViewPager to the page with the same index as the tab, so
 * pager page 0 is the color page. Clicking a category tab also passes its display name to the
 * listener, and every click redraws all tabs and sends a tracking event. Clicks and
 * setSelectedPosition both write the selection to mSelectedPosition.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackgroundTagAdapter extends RecyclerTabLayout.Adapter<ChangeBackgroundTagAdapter.ViewHolder> {
    /**
     * Selected tab position; 0, the color tab, until changed.
     */
    private int mSelectedPosition = 0;

    private List<BackdropCategoriesData> backdropCategoriesDataList = new ArrayList<>();

    private  OnChangeBgTagListener listener ;

    public interface OnChangeBgTagListener {
        void onChangeBgTag(String categoryName);
    }

    public ChangeBackgroundTagAdapter(ViewPager viewPager) { super(viewPager); }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_background_type_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 is labelled from a string resource; position p shows category p-1.
        if (position==0){
            holder.textView.setText(R.string.text_color);
        }else {
            holder.textView.setText(backdropCategoriesDataList.get(position-1).getCategoryDisplayName());
        }

        // Every tab is rebound with its selected flag, so only the tab at mSelectedPosition is
        // marked selected.
        holder.textView.setSelected(position == mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        // One extra tab for the color entry; an empty list still shows that tab.
        return backdropCategoriesDataList.size() + 1;
    }

    /**
     * Stores the given list and redraws all tabs; the selected position is left unchanged.
     */
    public void setDate(List<BackdropCategoriesData> backdropCategoriesDataList) {
        this.backdropCategoriesDataList = backdropCategoriesDataList;
        refreshData();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * The index is stored without a bounds check, and all tabs are redrawn.
     */
    public void setSelectedPosition(int index) {
        mSelectedPosition = index;
        refreshData();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                int bindingAdapterPosition = getBindingAdapterPosition();
                // A negative binding position means the holder has no current adapter position, so
                // the click is dropped.
                if (bindingAdapterPosition < 0) {
                    return;
                }
                // The color tab at position 0 never reaches the listener, but it is still selected
                // and moves the pager.
                if (bindingAdapterPosition>0 && listener != null) {
                    listener.onChangeBgTag(backdropCategoriesDataList.get(bindingAdapterPosition-1).getCategoryDisplayName());
                }
                mSelectedPosition = bindingAdapterPosition;
                getViewPager().setCurrentItem(mSelectedPosition);
                refreshData();
                // Sent on every accepted click, including the color tab.
                EasyTracker.getInstance().sendEvent("CLK_ChangeCutoutBGLabel",null);
            });
        }
    }

    public void setListener(OnChangeBgTagListener  listener) {
        this.listener = listener;
    }

}
