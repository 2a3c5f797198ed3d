/*
 * Builds the tag strip above a ViewPager of sticker categories: tab count and labels come from the
 * pager's StoreCenterStickerContentAdapter, the tab at getCurrentIndicatorPosition is drawn
 * selected, and tapping a tab moves the pager to it.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerTagData;

public class StoreCenterStickerTitleAdapter extends RecyclerTabLayout.Adapter<StoreCenterStickerTitleAdapter.ViewHolder> {

    private final StoreCenterStickerContentAdapter mAdapter;

    public StoreCenterStickerTitleAdapter(ViewPager viewPager) {
        super(viewPager);
        // The pager's adapter must already be set and be a StoreCenterStickerContentAdapter, or
        // this cast or later calls fail.
        mAdapter = (StoreCenterStickerContentAdapter) viewPager.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_center_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label comes from the page item at the same index.
        StickerTagData pageItem = mAdapter.getPageItem(position);
        holder.tag.setText(pageItem.getTagDisplayName());
        Context context = holder.tag.getContext();
        // Text color and background are both set in each branch, because holders are reused and
        // may carry the other look.
        if (position == getCurrentIndicatorPosition()) {
            holder.tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_selected_bg));
        } else {
            holder.tag.setTextColor(ContextCompat.getColor(context, R.color.store_and_poster_title_text_color));
            holder.tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_unselected_bg));
        }
    }

    @Override
    public int getItemCount() {
        // Mirrors the page count, so tabs and pages stay one to one.
        return mAdapter.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab's position maps directly to the page index.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
