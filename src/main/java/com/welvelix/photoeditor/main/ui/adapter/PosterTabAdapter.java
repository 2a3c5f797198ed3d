/*
 * Tab strip for a RecyclerTabLayout tied to a ViewPager, with one tab per poster group.
 * mSelectedPosition decides which tab is drawn highlighted. A tap records that position and turns
 * the pager to the matching page. setSelectedPage turns the pager from code and rebinds every tab,
 * while setSelectedPosition only updates the field, so a refresh must follow before the change
 * shows.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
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
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.ArrayList;

public class PosterTabAdapter extends RecyclerTabLayout.Adapter<PosterTabAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted until another position is set.
     */
    private int mSelectedPosition = 0;
    private ArrayList<PosterItemGroup> mPosterItemGroup = new ArrayList<>();

    public PosterTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actvity_start_edit_layout_top_key_words, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String groupStr = mPosterItemGroup.get(position).getGroupName();
        holder.textView.setText(PosterTagController.getInstance().getLocalStrByTag(groupStr));
        // Colours and drawables are resolved through the view's own context because this adapter
        // keeps no Context.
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
        return mPosterItemGroup != null ? mPosterItemGroup.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                // This line only records the position. The highlight changes the next time the
                // tabs are rebound, for example through refreshData or setSelectedPage.
                mSelectedPosition = getBindingAdapterPosition();
                getViewPager().setCurrentItem(getAdapterPosition());
            });
        }
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setSelectedPage(int page) {
        // Rebinds every tab but leaves mSelectedPosition unchanged, so the highlight moves only if
        // setSelectedPosition was given the same page first.
        getViewPager().setCurrentItem(page);
        notifyDataSetChanged();
    }


    public void setData(ArrayList<PosterItemGroup> posterItemGroupArrayList) {
        mPosterItemGroup = posterItemGroupArrayList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public ArrayList<PosterItemGroup> getPosterItemGroup() {
        // Returns the stored list itself, so changes made by the caller affect what the tabs bind.
        return mPosterItemGroup;
    }
}
