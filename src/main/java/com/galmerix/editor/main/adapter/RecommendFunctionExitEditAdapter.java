/*
 * Shows recommended functions with exactly one selected row, drawn at 68 dp instead of 64 dp and
 * with its name visible. Selection lives only in mCurrentSelectedIndex. Setting the list picks a
 * default and reports it to the listener, a click changes it and reports it, and
 * setCurrentSelectedIndex changes it without reporting. Every change rebinds all rows so the old
 * and new rows resize.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFunctionExitEditAdapter extends RecyclerView.Adapter<RecommendFunctionExitEditAdapter.ExitConfirmRecommendFunctionViewHolder> {
    private List<RecommendFunctionExitEditType> mRecommendFunctionTypeList = new ArrayList<>();
    /**
     * -1 means no row is highlighted, which holds until a list is set.
     */
    private int mCurrentSelectedIndex = -1;

    private OnRecommendedFunctionListener onRecommendedFunctionListener;

    @NonNull
    @Override
    public ExitConfirmRecommendFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_exit_recommend_function, parent, false);
        return new ExitConfirmRecommendFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitConfirmRecommendFunctionViewHolder holder, int position) {
        RecommendFunctionExitEditType recommendFunctionExitEditType = mRecommendFunctionTypeList.get(position);
        // Sizes are written on every bind because recycled holders keep the last row's params.
        RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) holder.cardViewContainer.getLayoutParams();
        RelativeLayout.LayoutParams ivSelectorLayoutParams = (RelativeLayout.LayoutParams) holder.ivSelector.getLayoutParams();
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
        // The selector's selected state, like the size and the name visibility, follows whether
        // this row is the current index.
        holder.ivSelector.setSelected(mCurrentSelectedIndex == position);
        holder.ivFunShow.setImageResource(recommendFunctionExitEditType.getFunIcon());
        holder.tvFunName.setVisibility(mCurrentSelectedIndex == position ? View.VISIBLE : View.GONE);
        // setTextSize(float) uses sp, so the DOUBLE_EXPOSE name is 6 sp and every other name is 10
        // sp.
        if (recommendFunctionExitEditType == RecommendFunctionExitEditType.DOUBLE_EXPOSE){
            holder.tvFunName.setTextSize(6);
        }else {
            holder.tvFunName.setTextSize(10);
        }
        holder.tvFunName.setText(recommendFunctionExitEditType.getFunTitle());
    }

    @Override
    public int getItemCount() {
        return mRecommendFunctionTypeList.size();
    }

    public class ExitConfirmRecommendFunctionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvFunName;
        private final View ivSelector;
        private final CardView cardViewContainer;
        private final ImageView ivFunShow;

        public ExitConfirmRecommendFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunShow = itemView.findViewById(R.id.iv_fun_show);
            tvFunName = itemView.findViewById(R.id.iv_bottom_text);
            ivSelector = itemView.findViewById(R.id.view_selector_mask);
            cardViewContainer = itemView.findViewById(R.id.card_container);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Tapping the row that is already selected does nothing and does not call the
                // listener again.
                if (position == RecyclerView.NO_POSITION || mCurrentSelectedIndex == position) {
                    return;
                }
                mCurrentSelectedIndex = position;
                if (onRecommendedFunctionListener != null) {
                    onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
                }
                // A full rebind is needed because both the old and the new selected rows change
                // size.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * The default index is 1 when there are more than two items, otherwise 0. Register the
     * listener before calling this to receive that first selection. With a listener set, get(0) on
     * an empty list throws, so the list must not be empty.
     */
    public void setRecommendFunctionTypeList(List<RecommendFunctionExitEditType> recommendFunctionTypeList) {
        this.mRecommendFunctionTypeList = recommendFunctionTypeList;
        if (mRecommendFunctionTypeList.size() > 2) {
            mCurrentSelectedIndex = 1;
        } else {
            mCurrentSelectedIndex = 0;
        }
        if (onRecommendedFunctionListener != null) {
            onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the listener. An index outside the list leaves no row highlighted, since
     * binding only compares it with each position.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.mCurrentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public void setOnRecommendedFunctionListener(OnRecommendedFunctionListener onRecommendedFunctionListener) {
        this.onRecommendedFunctionListener = onRecommendedFunctionListener;
    }

    public interface OnRecommendedFunctionListener {
        void itemOnClick(RecommendFunctionExitEditType recommendFunctionExitEditType);
    }
}
