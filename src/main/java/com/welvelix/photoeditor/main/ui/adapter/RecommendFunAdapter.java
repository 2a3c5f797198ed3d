/*
 * Lists recommended features in a RecyclerView, each row showing an icon, the title in two places
 * and an introduction taken from RecommendFunData. The caller supplies rows with
 * setRecommendFunDataList and a tap callback with setOnRecommendFunClickListener. A tap passes
 * that row's data to the callback.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.galmerix.editor.main.bean.RecommendFunData;

import java.util.ArrayList;
import java.util.List;

public class RecommendFunAdapter extends RecyclerView.Adapter<RecommendFunAdapter.RecommendFunViewHolder> {

    /**
     * Replaced by reference in setRecommendFunDataList, so the caller's list is the one read.
     * Changing that list without notifying the adapter leaves the rows out of date.
     */
    private List<RecommendFunData> recommendFunDataList = new ArrayList<>();

    private OnRecommendFunClickListener onRecommendFunClickListener;

    @NonNull
    @Override
    public RecommendFunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommend_fun_adapter, parent, false);
        return new RecommendFunViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendFunViewHolder holder, int position) {
        // No bounds check here; RecyclerView only binds positions below getItemCount.
        RecommendFunData recommendFunData = recommendFunDataList.get(position);
        holder.ivIcon.setImageResource(recommendFunData.getResourceId());
        holder.tvFunTitle.setText(recommendFunData.getTitle());
        holder.tvTitle.setText(recommendFunData.getTitle());
        holder.tvIntroduction.setText(recommendFunData.getIntroduction());
        // Focus is requested on every bind, including binds of recycled holders.
        holder.tvIntroduction.requestFocus();
    }

    @Override
    public int getItemCount() {
        return recommendFunDataList.size();
    }

    /**
     * Forces a full rebind, because the new list may differ in both size and content. The list
     * must be non-null, since getItemCount calls size on it.
     */
    public void setRecommendFunDataList(List<RecommendFunData> recommendFunDataList) {
        this.recommendFunDataList = recommendFunDataList;
        notifyDataSetChanged();
    }

    public void setOnRecommendFunClickListener(OnRecommendFunClickListener onRecommendFunClickListener) {
        this.onRecommendFunClickListener = onRecommendFunClickListener;
    }

    /**
     * An inner class, so a tap reads the adapter's current list and listener. A listener set after
     * the rows exist still receives clicks.
     */
    public class RecommendFunViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvIntroduction;
        private final TextView tvFunTitle;

        public RecommendFunViewHolder(@NonNull View itemView) {
            super(itemView);
            // Two of these ids come from other modules' R classes, and the inflated row layout
            // must contain views with those ids.
            ivIcon = itemView.findViewById(com.welvelix.license.R.id.iv_icon);
            tvTitle = itemView.findViewById(com.velvotra.director.R.id.tv_name);
            tvIntroduction = itemView.findViewById(R.id.tv_introduce);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);

            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Taps are ignored when no listener is set or when the holder reports NO_POSITION,
                // as it does during removal or before layout.
                if (onRecommendFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onRecommendFunClickListener.onRecommendClick(recommendFunDataList.get(position));
                }
            });
        }
    }

    public interface OnRecommendFunClickListener {
        void onRecommendClick(RecommendFunData recommendFunData);
    }
}
