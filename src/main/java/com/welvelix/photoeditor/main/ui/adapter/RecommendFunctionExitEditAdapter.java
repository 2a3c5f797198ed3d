/*
 * Shows recommended edit functions as a row of icon cards, with one card highlighted as the
 * current choice. setRecommendFunctionTypeList picks a default selection and reports it to the
 * listener at once, so a listener registered afterwards misses that first report. Clicks and
 * setCurrentSelectedIndex both change mCurrentSelectedIndex and redraw every row. onBindViewHolder
 * reads that index to enlarge the chosen card, mark its mask selected and show only its title.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFunctionExitEditAdapter extends RecyclerView.Adapter<RecommendFunctionExitEditAdapter.ExitConfirmRecommendFunctionViewHolder> {

    private List<RecommendFunctionExitEditType> mRecommendFunctionTypeList = new ArrayList<>();
    /**
     * Highlighted position; -1 matches no row until a list or an index is set.
     */
    private int mCurrentSelectedIndex = -1;
    private OnRecommendedFunctionListener onRecommendedFunctionListener;


    @NonNull
    @Override
    public ExitConfirmRecommendFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_exit_recommend_function, parent, false);
        return new ExitConfirmRecommendFunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitConfirmRecommendFunctionViewHolder holder, int position) {
        RecommendFunctionExitEditType recommendFunctionExitEditType = mRecommendFunctionTypeList.get(position);
        // The casts require the card and the mask to be direct children of a RelativeLayout. The
        // params are edited in place and set back below so the new size takes effect.
        RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) holder.cardViewContainer.getLayoutParams();
        RelativeLayout.LayoutParams ivSelectorLayoutParams = (RelativeLayout.LayoutParams) holder.ivSelector.getLayoutParams();
        // The selected card and its mask get the 68 size and every other row gets 64, so the
        // chosen item stands slightly larger; card and mask always share one size so the mask
        // covers the card.
        if (mCurrentSelectedIndex == position) {
            cardViewLayoutParams.width = Utils.dpToPx(68);
            cardViewLayoutParams.height = Utils.dpToPx(68);
            ivSelectorLayoutParams.width = Utils.dpToPx(68);
            ivSelectorLayoutParams.height = Utils.dpToPx(68);
        } else {
            cardViewLayoutParams.width = Utils.dpToPx(64);
            cardViewLayoutParams.height = Utils.dpToPx(64);
            ivSelectorLayoutParams.width = Utils.dpToPx(64);
            ivSelectorLayoutParams.height = Utils.dpToPx(64);
        }

        holder.cardViewContainer.setLayoutParams(cardViewLayoutParams);
        holder.ivSelector.setLayoutParams(ivSelectorLayoutParams);

        holder.ivSelector.setSelected(mCurrentSelectedIndex == position);

        holder.ivFunShow.setImageResource(recommendFunctionExitEditType.getFunIcon());
        holder.tvFunName.setVisibility(mCurrentSelectedIndex == position ? View.VISIBLE : View.GONE);
        // The else branch resets the size because holders are recycled; without it a view last
        // bound to DOUBLE_EXPOSE would keep 6f when reused for another type.
        if (recommendFunctionExitEditType == RecommendFunctionExitEditType.DOUBLE_EXPOSE) { // smaller text for this type
            holder.tvFunName.setTextSize(6f);
        }else{
            holder.tvFunName.setTextSize(10f);

        }
        holder.tvFunName.setText(recommendFunctionExitEditType.getFunTitle());
    }


    @Override
    public int getItemCount() {
        return mRecommendFunctionTypeList.size();
    }

    /**
     * The list is kept by reference, not copied. More than two items select index 1, otherwise
     * index 0; e.g. three items select the middle one, two items select the first. The list must
     * not be empty, since the default entry is read at once for the listener.
     */
    public void setRecommendFunctionTypeList(List<RecommendFunctionExitEditType> recommendFunctionTypeList) {
        mRecommendFunctionTypeList = recommendFunctionTypeList;
        if (mRecommendFunctionTypeList.size() > 2) {
            mCurrentSelectedIndex = 1;
        } else {
            mCurrentSelectedIndex = 0;
        }
        if (null != onRecommendedFunctionListener) {
            onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike a click, this changes the highlight without calling the listener.
     */
    public void setCurrentSelectedIndex(int index) {
        mCurrentSelectedIndex = index;
        notifyDataSetChanged();
    }

    public void setOnRecommendedFunctionListener(OnRecommendedFunctionListener onRecommendedFunctionListener) {
        this.onRecommendedFunctionListener = onRecommendedFunctionListener;
    }

    public class ExitConfirmRecommendFunctionViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFunShow;
        private final TextView tvFunName;
        private final View ivSelector;

        private final CardView cardViewContainer;

        public ExitConfirmRecommendFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunShow = itemView.findViewById(R.id.iv_fun_show);
            tvFunName = itemView.findViewById(R.id.iv_bottom_text);
            ivSelector = itemView.findViewById(R.id.view_selector_mask);
            cardViewContainer = itemView.findViewById(R.id.card_container);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Clicks on a holder with no bound position, or on the item already selected, are
                // ignored, so the listener fires only on a real change. A full refresh follows
                // because both the old and the new row change size and title visibility.
                if (position == RecyclerView.NO_POSITION || mCurrentSelectedIndex == position) return;
                mCurrentSelectedIndex = position;
                if (null != onRecommendedFunctionListener) {
                    onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
                }
                notifyDataSetChanged();
            });

        }
    }


    public interface OnRecommendedFunctionListener {
        void itemOnClick(RecommendFunctionExitEditType recommendFunctionExitEditType);
    }

}
