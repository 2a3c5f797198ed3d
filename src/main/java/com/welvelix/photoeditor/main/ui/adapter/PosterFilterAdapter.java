/*
 * Shows poster filter conditions in a RecyclerView and lets the user toggle each one on or off.
 * The adapter keeps two lists: every condition, set through setAllData, and the selected ones,
 * which the caller can replace through setSelectedPosterFilterConditionsList. A tap in the view
 * holder adds the tapped item to the selected list or removes it, hands that same list to the
 * listener, and then rebinds the rows so the highlighting and radio icons match. Membership is
 * tested with contains, so it depends on how the condition item defines equals.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.poster.model.PosterFilterConditionsItem;

import java.util.ArrayList;

public class PosterFilterAdapter extends RecyclerView.Adapter<PosterFilterAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<PosterFilterConditionsItem> mAllFilterConditionsList = new ArrayList<>();
    /**
     * Held by reference: setSelectedPosterFilterConditionsList stores the caller's list and clicks
     * change it in place, so the caller sees every toggle.
     */
    private ArrayList<PosterFilterConditionsItem> mSelectedPosterFilterConditionsList = new ArrayList<>();
    private final OnPosterFilterConditionsClickListener onListener;

    public PosterFilterAdapter(Context context, OnPosterFilterConditionsClickListener listener) {
        mContext = context;
        onListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_filter_number_key_words, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PosterFilterConditionsItem childItem = mAllFilterConditionsList.get(position);
        // Only RATIO conditions show the icon, and its image depends on selection. Other types
        // hide the icon and use wider horizontal padding (dp_17 by dp_6 instead of dp_10 on every
        // side).
        if (childItem.getPosterFilterType() == PosterFilterConditionsItem.PosterFilterType.RATIO) {
            holder.ivFilterConditionsIcon.setVisibility(View.VISIBLE);
            if (mSelectedPosterFilterConditionsList.contains(childItem)) {
                holder.ivFilterConditionsIcon.setImageResource(childItem.getFilterSelectedIcon());
            } else {
                holder.ivFilterConditionsIcon.setImageResource(childItem.getFilterUnSelectedIcon());

            }
            int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            // Padding is set in both branches on every bind because a recycled holder may last
            // have shown the other type.
            holder.rlFilterContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        } else {
            int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
            holder.rlFilterContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            // GONE rather than INVISIBLE, so the hidden icon takes up no space in the row.
            holder.ivFilterConditionsIcon.setVisibility(View.GONE);
        }
        holder.textView.setText(mContext.getString(childItem.getFilterConditionsName()));
        // Selected state is set on both the container and the text, so any state-dependent look on
        // either view follows the selection.
        holder.rlFilterContainer.setSelected(mSelectedPosterFilterConditionsList.contains(childItem));
        holder.textView.setSelected(mSelectedPosterFilterConditionsList.contains(childItem));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list being passed to setAllData, which would otherwise throw here.
        return mAllFilterConditionsList != null ? mAllFilterConditionsList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;

        private final RelativeLayout rlFilterContainer;

        private final ImageView ivFilterConditionsIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvPosterFilterItem);
            rlFilterContainer = itemView.findViewById(R.id.rlFilterContainer);
            ivFilterConditionsIcon = itemView.findViewById(R.id.ivPosterFilterRadio);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION comes back while the holder is detached or an update is pending.
                // Returning early avoids indexing the list with it.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PosterFilterConditionsItem posterFilterConditionsItem = mAllFilterConditionsList.get(position);
                // If the click is the selected item, cancel the selected item. Otherwise, select the item.
                if (mSelectedPosterFilterConditionsList.contains(posterFilterConditionsItem)) {
                    mSelectedPosterFilterConditionsList.remove(posterFilterConditionsItem);
                } else {
                    mSelectedPosterFilterConditionsList.add(posterFilterConditionsItem);
                }
                // The listener gets the live selected list after the toggle, not a snapshot.
                onListener.onPosterFilterClick(mSelectedPosterFilterConditionsList);
                // Rebinds every row even though only one toggled, which also redraws rows changed
                // elsewhere through the shared list.
                refreshData();
            });
        }
    }

    public interface OnPosterFilterConditionsClickListener {
        void onPosterFilterClick(ArrayList<PosterFilterConditionsItem> selectedPosterFilterConditionsList);
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setAllData(ArrayList<PosterFilterConditionsItem> filterConditionsList) {
        // The caller's list is stored without a copy.
        mAllFilterConditionsList = filterConditionsList;
        notifyDataSetChanged();
    }

    public void setSelectedPosterFilterConditionsList(ArrayList<PosterFilterConditionsItem> selectedPosterFilterConditionsList) {
        // Does not notify, so the rows show the new selection only after refreshData or
        // setAllData.
        mSelectedPosterFilterConditionsList = selectedPosterFilterConditionsList;
    }


}
