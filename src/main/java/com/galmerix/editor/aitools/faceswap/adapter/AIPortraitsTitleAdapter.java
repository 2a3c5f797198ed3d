/*
 * Supplies the tabs for a RecyclerTabLayout bound to a ViewPager whose adapter must be an
 * AIPortraitsContentAdapter; tab count and labels come from that adapter's categories. The tab at
 * the current indicator position gets the selected-tag background and the others get none. Tapping
 * a tab moves the pager to that page and sends an analytics event.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmerix.editor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;

public class AIPortraitsTitleAdapter extends RecyclerTabLayout.Adapter<AIPortraitsTitleAdapter.ViewHolder> {
    private final AIPortraitsContentAdapter mAdapter;

    public AIPortraitsTitleAdapter(ViewPager viewPager) {
        super(viewPager);
        // Read only once here, so the pager needs its adapter set before this constructor runs.
        // Any other adapter type throws ClassCastException, and a missing adapter leaves this null
        // so that getItemCount throws later.
        mAdapter = (AIPortraitsContentAdapter) viewPager.getAdapter();
    }

    @Override
    public AIPortraitsTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_ai_portraits_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AIPortraitsTitleAdapter.ViewHolder holder, int position) {
        CategoryItem categoryItem = mAdapter.getPageItem(position);
        holder.tag.setText(categoryItem.getName());
        // The else branch resets the background to null so a recycled holder does not keep the
        // selected look.
        if (position == getCurrentIndicatorPosition()) {
            holder.tag.setBackground(ContextCompat.getDrawable(holder.tag.getContext(), R.drawable.selector_btn_select_tag));
        } else {
            holder.tag.setBackground(null);
        }
    }


    @Override
    public int getItemCount() {
        return mAdapter.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(view -> {
                // Using the holder's adapter position as the page index depends on tabs and pages
                // sharing the same order, which holds because both come from the same adapter.
                getViewPager().setCurrentItem(getAdapterPosition());
                EasyTracker.getInstance().sendEvent("CLK_ChangeSwapLabel", null);
            });
        }
    }

}
