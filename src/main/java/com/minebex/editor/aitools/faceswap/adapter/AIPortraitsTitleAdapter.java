/*
 * Feeds a RecyclerTabLayout with one text tab per page of the ViewPager's
 * AIPortraitsContentAdapter, reading names and the count straight from that pager adapter. The tab
 * at getCurrentIndicatorPosition gets the selected-tag background. Tapping a tab moves the pager
 * to that page and sends a tracking event.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public class AIPortraitsTitleAdapter extends RecyclerTabLayout.Adapter<AIPortraitsTitleAdapter.ViewHolder> {
    private final AIPortraitsContentAdapter mAdapter;

    public AIPortraitsTitleAdapter(ViewPager vp) {
        super(vp);
        // The ViewPager must already hold an AIPortraitsContentAdapter; an adapter of any other
        // type makes this cast throw.
        this.mAdapter = (AIPortraitsContentAdapter) vp.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_portraits_title, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryItem categoryItem = mAdapter.getPageItem((position));
        holder.tag.setText(categoryItem.getName());
        if (position == getCurrentIndicatorPosition()) {
            holder.tag.setBackground(ContextCompat.getDrawable(holder.tag.getContext(), R.drawable.selector_btn_select_tag));
        } else {
            // Clearing is needed because a holder may be recycled from the previously selected
            // tab.
            holder.tag.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Matches the pager's page count, so a tab exists for every page and for no other.
        return mAdapter.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(view -> {
                getViewPager().setCurrentItem(getAdapterPosition());
                EasyTracker.getInstance().sendEvent("CLK_ChangeSwapLabel", null);
            });
        }
    }
}
