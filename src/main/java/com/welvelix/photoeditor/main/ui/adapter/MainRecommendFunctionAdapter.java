/*
 * Shows a single-choice row of recommended function names and draws the chosen one selected and in
 * the main color. mCurrentSelectedIndex is the shared state. setRecommendFunctionTypeList picks a
 * default and reports it at once, a tap moves it and reports the new choice, and
 * setCurrentSelectedIndex moves it without reporting. Each change calls notifyDataSetChanged so
 * the old and new rows both redraw. The listener has to be set before the list for the default
 * choice to reach it.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFunctionAdapter extends RecyclerView.Adapter<MainRecommendFunctionAdapter.ExitConfirmRecommendFunctionViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used by the binder to resolve the two text
     * colors.
     */
    private Context mContext;

    // 数据
    private List<RecommendFunctionExitEditType> mRecommendFunctionTypeList = new ArrayList<>();
    // 当前选中的索引
    private int mCurrentSelectedIndex = -1;

    private OnRecommendedFunctionListener onRecommendedFunctionListener;


    @NonNull
    @Override
    public ExitConfirmRecommendFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_recommend_function, parent, false);
        return new ExitConfirmRecommendFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitConfirmRecommendFunctionViewHolder holder, int position) {
        RecommendFunctionExitEditType recommendFunctionExitEditType = mRecommendFunctionTypeList.get(position);
        holder.tvFunName.setSelected(mCurrentSelectedIndex == position);
        // The selected state drives any state-based drawable, while the text color is set
        // directly: main_color for the chosen row and the disabled tool-bar color for the rest.
        holder.tvFunName.setTextColor((mCurrentSelectedIndex == position) ? mContext.getColor(R.color.main_color) : mContext.getColor(R.color.edit_tool_bar_disable_color));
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
                // Tapping the row that is already chosen does nothing: the listener is not called
                // and no rows are redrawn.
                if (mCurrentSelectedIndex == getBindingAdapterPosition()) {
                    return;
                }

                int position = getBindingAdapterPosition();
                // NO_POSITION (-1) is returned by a holder that is not bound. The tap is then
                // dropped: the index stays and the listener is skipped.
                if (position < 0) {
                    return;
                }
                mCurrentSelectedIndex = position;

                if (onRecommendedFunctionListener != null) {
                    onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
                }
                notifyDataSetChanged();
            });
        }
    }

    public void setRecommendFunctionTypeList(List<RecommendFunctionExitEditType> recommendFunctionTypeList) {
        this.mRecommendFunctionTypeList = recommendFunctionTypeList;
        // Default choice: the second item when there are more than two items, otherwise the first.
        // Three items select index 1, and two select index 0. An empty list makes the get(0) below
        // throw IndexOutOfBoundsException.
        if (recommendFunctionTypeList.size() > 2) {
            mCurrentSelectedIndex = 1;
        } else {
            mCurrentSelectedIndex = 0;
        }
        if (onRecommendedFunctionListener != null) {
            onRecommendedFunctionListener.itemOnClick(mRecommendFunctionTypeList.get(mCurrentSelectedIndex));
        }
        notifyDataSetChanged();
    }


    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        // The value is used with no range check and no listener call. With -1, or any index past
        // the end, no row is drawn as selected.
        this.mCurrentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public void setOnRecommendedFunctionListener(OnRecommendedFunctionListener onRecommendedFunctionListener) {
        this.onRecommendedFunctionListener = onRecommendedFunctionListener;
    }

    public interface OnRecommendedFunctionListener {
        void itemOnClick(RecommendFunctionExitEditType mRecommendFunctionExitEditType);
    }
}
