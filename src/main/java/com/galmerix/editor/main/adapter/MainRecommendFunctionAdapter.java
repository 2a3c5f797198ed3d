/*
 * Shows a single-choice row of recommended functions and keeps one index as the selection.
 * setRecommendFunctionTypeList picks a default item, reports it through the listener and redraws.
 * A tap on a different item moves the index, reports the item and redraws, while
 * setCurrentSelectedIndex moves the index without reporting anything. The listener must be set
 * before the list for the default selection to be reported. The context used for the text colours
 * is captured when the first holder is created.
 */
package com.galmerix.editor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFunctionAdapter extends RecyclerView.Adapter<MainRecommendFunctionAdapter.ExitConfirmRecommendFunctionViewHolder> {

    private Context mContext;
    private List<RecommendFunctionExitEditType> mRecommendFunctionTypeList = new ArrayList<>();
    /**
     * -1 means nothing is selected, so no row is highlighted until a list or an index is set.
     */
    private int mCurrentSelectedIndex = -1;
    private OnRecommendedFunctionListener onRecommendedFunctionListener;
    @NonNull
    @Override
    public ExitConfirmRecommendFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the colour lookups in onBindViewHolder. Every holder is created before it is
        // bound, so the field is set by the time it is read.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_recommend_function, parent, false);
        return new ExitConfirmRecommendFunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitConfirmRecommendFunctionViewHolder holder, int position) {
        RecommendFunctionExitEditType recommendFunctionExitEditType = mRecommendFunctionTypeList.get(position);
        // Both the selected state and the colour are set on every bind, so a recycled row loses
        // its highlight once the index moves elsewhere.
        holder.tvFunName.setSelected(mCurrentSelectedIndex == position);
        holder.tvFunName.setTextColor(mCurrentSelectedIndex == position?
                mContext.getColor(R.color.main_color):mContext.getColor(R.color.edit_tool_bar_disable_color));
        holder.tvFunName.setText(recommendFunctionExitEditType.getFunTitle());
    }

    @Override
    public int getItemCount() {
        return mRecommendFunctionTypeList.size();
    }

    public class ExitConfirmRecommendFunctionViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvFunName;
        public ExitConfirmRecommendFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFunName = itemView.findViewById(R.id.iv_bottom_text);

            itemView.setOnClickListener(view -> {
                // A tap on the row that is already selected does nothing, so the listener is never
                // told twice in a row about the same choice.
                if(mCurrentSelectedIndex != getBindingAdapterPosition()) {
                    int position = getBindingAdapterPosition();
                    // A negative position leaves the index as it is, and the callback and the
                    // redraw are skipped.
                    if(position >= 0) {
                        mCurrentSelectedIndex = position;
                        // 刷新UI
                        if (onRecommendedFunctionListener != null){
                            // The listener runs before the redraw and gets the item at the new
                            // index.
                            onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void setRecommendFunctionTypeList(List<RecommendFunctionExitEditType> recommendFunctionTypeList) {
        this.mRecommendFunctionTypeList = recommendFunctionTypeList;
        // Lists of three or more start with the second item selected, shorter lists with the
        // first: 3 items give index 1, 2 items give index 0. The list needs at least one entry,
        // because the chosen index is read straight away.
        if(recommendFunctionTypeList.size() > 2) {
            mCurrentSelectedIndex = 1;
        }else {
            mCurrentSelectedIndex = 0;
        }

        // 回调默认选中的推荐功能
        if (onRecommendedFunctionListener != null){
            onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
        }
        notifyDataSetChanged();
    }

    /**
     * Only moves the highlight, and the listener is not called. A value that matches no position,
     * such as -1, leaves every row unselected.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.mCurrentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public void setOnRecommendedFunctionListener(OnRecommendedFunctionListener onRecommendedFunctionListener) {
        this.onRecommendedFunctionListener = onRecommendedFunctionListener;
    }

    public interface OnRecommendedFunctionListener{
        void itemOnClick(RecommendFunctionExitEditType recommendFunctionExitEditType);
    }
}
