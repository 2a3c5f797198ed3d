/*
 * Lists recommended functions, each with an icon, a title shown in two text views and an
 * introduction. The list is replaced as a whole through setRecommendFunDataList, which redraws
 * every row. A click hands the tapped row's data to the registered listener, if there is one.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.RecommendFunData;

import java.util.ArrayList;
import java.util.List;

public class RecommendFunAdapter extends RecyclerView.Adapter<RecommendFunAdapter.RecommendFunViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before data is set. It is replaced by reference, not
     * copied.
     */
    private List<RecommendFunData> recommendFunDataList = new ArrayList<>();

    private OnRecommendFunClickListener onRecommendFunClickListener;

    @NonNull
    @Override
    public RecommendFunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommend_fun_adapter, parent, false);
        return new RecommendFunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendFunViewHolder holder, int position) {
        RecommendFunData recommendFunData = recommendFunDataList.get(position);
        holder.ivIcon.setImageResource(recommendFunData.getResourceId());
        holder.tvFunTitle.setText(recommendFunData.getTitle());
        // The same title fills both the function title view and the name view.
        holder.tvTitle.setText(recommendFunData.getTitle());
        holder.tvIntroduction.setText(recommendFunData.getIntroduction());
        // Focus is requested on each bind, so the introduction of the most recently bound row asks
        // for focus last.
        holder.tvIntroduction.requestFocus();
    }

    @Override
    public int getItemCount() {
        return recommendFunDataList.size();
    }

    /**
     * Not static, so the click handler can reach the adapter's list and listener.
     */
    public class RecommendFunViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvIntroduction;
        private final TextView tvFunTitle;

        public RecommendFunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvIntroduction = itemView.findViewById(R.id.tv_introduce);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            // Reads the position at click time and skips NO_POSITION, then looks up the data from
            // the current list.
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (onRecommendFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onRecommendFunClickListener.onRecommendClick(recommendFunDataList.get(position));
                }
            });
        }
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show only after another notify.
     * notifyDataSetChanged rebinds every row.
     */
    public void setRecommendFunDataList(List<RecommendFunData> recommendFunDataList) {
        this.recommendFunDataList = recommendFunDataList;
        notifyDataSetChanged();
    }

    public void setOnRecommendFunClickListener(OnRecommendFunClickListener onRecommendFunClickListener) {
        this.onRecommendFunClickListener = onRecommendFunClickListener;
    }

    public interface OnRecommendFunClickListener {
        void onRecommendClick(RecommendFunData recommendFunData);
    }
}
