/*
 * Shows poster groups as a single-select row of tabs. The adapter tracks the current and previous
 * selected positions as indices. A tap on a different tab moves the selection, reports the tapped
 * group to the listener and redraws only those two rows. setSelectedPosterItemGroup moves the
 * selection from code the same way, after looking up the group's index.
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

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.PosterTagController;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.ArrayList;

public class PosterFilterTabAdapter extends RecyclerView.Adapter<PosterFilterTabAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<PosterItemGroup> mShowPosterItemList = new ArrayList<>();
    /**
     * -1 means no tab is selected, so nothing is highlighted until a tap or a call to
     * setSelectedPosterItemGroup.
     */
    private int mCurrentSelectedIndex = -1;
    private int mLastSelectedIndex = -1;
    private final OnPosterFilterClickListener onListener;

    public PosterFilterTabAdapter(Context context, OnPosterFilterClickListener listener) {
        mContext = context;
        onListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_filter_tags_key_words, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String groupStr = mShowPosterItemList.get(position).getGroupName();
        // The label is the localized string that PosterTagController returns for the group name,
        // not the raw name.
        holder.textView.setText(PosterTagController.getInstance().getLocalStrByTag(groupStr));
        if (mCurrentSelectedIndex == position) {
            holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_store_poster_btn_selected_bg));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.store_and_poster_title_text_color));
            holder.textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_filter_poster_btn_unselected_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mShowPosterItemList != null ? mShowPosterItemList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_graffiti_type_tag);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A tap on the tab that is already selected does nothing, so the listener is not
                // called again for the same group.
                if (position == mCurrentSelectedIndex) {
                    return;
                }
                mLastSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = position;
                PosterItemGroup posterItemGroup = mShowPosterItemList.get(mCurrentSelectedIndex);
                onListener.onPosterFilterClick(posterItemGroup);
                // Only the old and new rows are rebound. For example, moving from tab 2 to tab 5
                // redraws rows 2 and 5 and leaves the rest as they are.
                notifyItemChanged(mLastSelectedIndex);
                notifyItemChanged(mCurrentSelectedIndex);
            });
        }
    }

    public interface OnPosterFilterClickListener {
        void onPosterFilterClick(PosterItemGroup selectedPosterFilterGroup);
    }


    public void setShowPosterItemList(ArrayList<PosterItemGroup> showPosterItemList) {
        // Stores the reference without notifying the RecyclerView, so new rows appear only after
        // some later notify.
        mShowPosterItemList = showPosterItemList;
    }

    public void setSelectedPosterItemGroup(PosterItemGroup posterItemGroup) {
        // indexOf matches by equals. If the group is not in the list, pos is -1 and no tab stays
        // highlighted.
        int pos = mShowPosterItemList.indexOf(posterItemGroup);
        mLastSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = pos;
        notifyItemChanged(mLastSelectedIndex);
        notifyItemChanged(mCurrentSelectedIndex);
    }
}
