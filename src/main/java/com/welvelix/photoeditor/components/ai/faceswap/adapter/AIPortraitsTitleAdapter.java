/*
 * Tab strip adapter for a RecyclerTabLayout that shows one tab per category page of the
 * ViewPager's AIPortraitsContentAdapter. It highlights the tab at the current indicator position
 * and switches the pager when a tab is tapped.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public class AIPortraitsTitleAdapter extends RecyclerTabLayout.Adapter<AIPortraitsTitleAdapter.ViewHolder> {
    private final AIPortraitsContentAdapter mAdapter;

    public AIPortraitsTitleAdapter(ViewPager viewPager) {
        super(viewPager);
        // The pager must already have an AIPortraitsContentAdapter set. Any other adapter type
        // fails this cast, and a missing adapter leaves mAdapter null for the later calls.
        this.mAdapter = (AIPortraitsContentAdapter) viewPager.getAdapter();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_portraits_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryItem mPoster = mAdapter.getPageItem(position);
        holder.tag.setText(mPoster.getName());

        // Clearing the background in the else branch stops a recycled holder from keeping the
        // selected look.
        if (position == getCurrentIndicatorPosition()) {
            holder.tag.setBackground(ContextCompat.getDrawable(holder.tag.getContext(), R.drawable.selector_btn_select_tag));
        } else {
            holder.tag.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // The tab count follows the page count, so tabs and pages both come from the same category
        // list.
        return mAdapter.getCount();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(v -> {
                // Every tap moves the pager and sends the CLK_ChangeSwapLabel tracking event, even
                // when the tab is already selected.
                getViewPager().setCurrentItem(getAdapterPosition());
                EasyTracker.getInstance().sendEvent("CLK_ChangeSwapLabel", null);
            });

        }
    }


}
