/*
 * Reads the tab count and titles from the pager's adapter each time it binds, so it holds no list
 * of its own. The only local state is the highlighted position. The pager adapter must be set
 * before this adapter is built: the change observer is registered once, in the constructor.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

/**
 * Tabs of the start-edit layout pager: one per page, named by the pager adapter's page titles and
 * following its data. A tap moves the pager; the highlighted tab is the one set through
 * setSelectedPosition.
 */
public class NewStartEditLayoutTitleAdapter extends RecyclerTabLayout.Adapter<NewStartEditLayoutTitleAdapter.ViewHolder> {

    private int mSelectedPosition = 0;

    public NewStartEditLayoutTitleAdapter(ViewPager viewPager) {
        super(viewPager);
        // Read only once; if the pager has no adapter yet, no observer is registered and later
        // page changes are not relayed.
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Rebinding on every pager change keeps the tab count and titles in step with
                    // the pages.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actvity_start_edit_layout_top_key_words, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PagerAdapter pagerAdapter = getViewPager().getAdapter();
        // With no pager adapter, the text is set to null and the tab shows blank.
        holder.textView.setText(pagerAdapter != null ? pagerAdapter.getPageTitle(position) : null);
        Context context = holder.textView.getContext();
        if (position == mSelectedPosition) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_selected_bg));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.store_and_poster_title_text_color));
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_store_poster_btn_unselected_bg));
        }
    }

    @Override
    public int getItemCount() {
        PagerAdapter pagerAdapter = getViewPager().getAdapter();
        return pagerAdapter != null ? pagerAdapter.getCount() : 0;
    }

    /**
     * Only stores the position and does not redraw; call refreshData afterwards to move the
     * highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                // The position is -1 (no position) while the holder is unbound or being removed;
                // the check keeps such taps from selecting or moving the pager.
                int position = getBindingAdapterPosition();
                if (position >= 0) {
                    mSelectedPosition = position;
                    getViewPager().setCurrentItem(position);
                    // All tabs are redrawn, so the old highlight is cleared along with the new one
                    // being set.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
