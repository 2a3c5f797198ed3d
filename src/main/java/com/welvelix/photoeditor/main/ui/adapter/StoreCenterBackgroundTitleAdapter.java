/*
 * Supplies the tab labels of a RecyclerTabLayout tied to a ViewPager whose adapter is a
 * StoreCenterBackgroundContentAdapter. The number of tabs and their names come from that adapter's
 * pages. The tab at the current indicator position is drawn in white on the selected background
 * and every other tab uses the unselected colors. Tapping a tab switches the ViewPager to that
 * page.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundTagData;

public class StoreCenterBackgroundTitleAdapter extends RecyclerTabLayout.Adapter<StoreCenterBackgroundTitleAdapter.ViewHolder> {

    private final StoreCenterBackgroundContentAdapter mAdapter;

    public StoreCenterBackgroundTitleAdapter(ViewPager viewPager) {
        super(viewPager);
        // The ViewPager must already have its adapter set when this is built. A different adapter
        // type throws ClassCastException, and an unset one leaves this field null.
        mAdapter = (StoreCenterBackgroundContentAdapter) viewPager.getAdapter();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_store_center_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundTagData backgroundTag = mAdapter.getPageItem(position);
        holder.tag.setText(backgroundTag.getTagDisplayName());
        Context context = holder.tag.getContext();
        // The highlight is only decided at bind time, so a tab changes look only when it is
        // rebound.
        if(position == getCurrentIndicatorPosition()) {
            holder.tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_selected_bg));
        } else {
            holder.tag.setTextColor(ContextCompat.getColor(context, R.color.store_and_poster_title_text_color));
            holder.tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_unselected_bg));
        }
    }

    @Override
    public int getItemCount() {
        // One tab for each page of the ViewPager.
        return mAdapter.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
            // Tapping a tab moves the ViewPager to the tab's position.
            itemView.setOnClickListener(v -> getViewPager().setCurrentItem(getAdapterPosition()));
        }
    }
}
