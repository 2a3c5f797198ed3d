/*
 * Shows recommended feature cards, each with an icon rounded on its top corners, a title, a
 * description and, when the feature has a video path, a looping preview video that covers the icon
 * once it is ready. setRecommendFunTypeList swaps in the caller's list without notifying, so the
 * caller must trigger a redraw. Clicks resolve the binding position and pass the matching feature
 * type to OnRecommendFunClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.PlayState;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.ui.configs.ResultRecommendFeatureTypes;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * recommend function adapter
 */
public class ResultRecommendFunctionAdapter extends RecyclerView.Adapter<ResultRecommendFunctionAdapter.RecommendFunctionViewHolder> {
    /**
     * Rounds only the top-left and top-right corners by 8dp; the bottom two stay square.
     */
    private final GranularRoundedCorners granularRoundedCorners = new GranularRoundedCorners(Utils.dpToPx(8f), Utils.dpToPx(8f), 0, 0);
    /**
     * Holds the caller's list reference directly; nothing here copies it.
     */
    private List<ResultRecommendFeatureTypes> recommendFunTypeList = new ArrayList<>();
    private OnRecommendFunClickListener onRecommendFunClickListener;

    @NonNull
    @Override
    public RecommendFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RecommendFunctionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_result_recommend_function, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendFunctionViewHolder holder, int position) {
        ResultRecommendFeatureTypes funType = recommendFunTypeList.get(position);
        // The icon loads on every bind, video items included, so it shows while the video is still
        // preparing.
        Glide.with(holder.ivShowIcon.getContext()).load(funType.getFunIcon()).apply(RequestOptions.bitmapTransform(granularRoundedCorners)).into(holder.ivShowIcon);
        // Items without a video hide the video view and show the icon, which resets holders
        // recycled from video items.
        if (null == funType.getVideoPah()) {
            holder.ftvVideo.setVisibility(View.GONE);
            holder.ivShowIcon.setVisibility(View.VISIBLE);
        } else {
            if (funType.getPlayState() == PlayState.Playing) {
                // An item already marked Playing returns before the video, title and description
                // are set, so the holder keeps what it last displayed.
                return;
            }
            holder.ftvVideo.setVisibility(View.VISIBLE);
            holder.ftvVideo.setVideoPath(funType.getVideoPah());
            // Once prepared, playback loops. If the icon is still visible, it is hidden 300 ms
            // later so it covers the video's first frames. INVISIBLE keeps its layout space.
            holder.ftvVideo.setOnPreparedListener(mp -> {
                if (null != mp) {
                    mp.setLooping(true);
                    mp.start();
                }
                if (holder.ivShowIcon.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> holder.ivShowIcon.setVisibility(View.INVISIBLE), 300);
                }
            });
        }
        holder.tvTitle.setText(funType.getTitle());
        holder.tvDescription.setText(funType.getDescription());
    }

    @Override
    public int getItemCount() {
        return recommendFunTypeList.size();
    }

    /**
     * Does not call any notify method; the RecyclerView redraws only when told to elsewhere.
     */
    public void setRecommendFunTypeList(List<ResultRecommendFeatureTypes> recommendFunTypeList) {
        this.recommendFunTypeList = recommendFunTypeList;
    }

    public void setOnRecommendFunClickListener(OnRecommendFunClickListener onRecommendFunClickListener) {
        this.onRecommendFunClickListener = onRecommendFunClickListener;
    }

    public class RecommendFunctionViewHolder extends RecyclerView.ViewHolder {
        private final FixedTextureVideoView ftvVideo;
        private final ImageView ivShowIcon;
        private final TextView tvTitle;
        private final TextView tvDescription;

        public RecommendFunctionViewHolder(View itemView) {
            super(itemView);
            ftvVideo = itemView.findViewById(R.id.vv_recommend_function_context);
            ivShowIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            itemView.setOnClickListener(v -> {
                int bindingPosition = getBindingAdapterPosition();
                // NO_POSITION means the holder is not bound to an item at this moment, so the
                // click is ignored.
                if (null != onRecommendFunClickListener && bindingPosition != RecyclerView.NO_POSITION) {
                    onRecommendFunClickListener.onRecommendFunClick(recommendFunTypeList.get(bindingPosition));
                }
            });
        }
    }

    public interface OnRecommendFunClickListener {
        void onRecommendFunClick(ResultRecommendFeatureTypes funTypes);
    }
}
