/*
 * Shows a horizontal row of recommended resource thumbnails at the fixed pixel size given to the
 * constructor, with a pro badge on items marked pro. setData replaces the list and rebinds
 * everything, and each row's image URL comes from the item's base and thumb parts via
 * EditRequestCenter. A tap passes the whole current list and the tapped position to the listener,
 * when one is set.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.RecommendResourceItemModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendTagsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Width and height are pixel sizes applied to every thumbnail; the given context loads images
     * until setData swaps in the application context.
     */
    public RecommendTagsItemAdapter(Context context, int width, int height) {
        mWidth = width;
        mHeight = height;
        mAppContext = context;
    }

    private final int mWidth;
    private final int mHeight;

    public interface OnItemClickListener {
        void onItemClicked(List<RecommendResourceItemModel> posterItems, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empty until setData, which stores the caller's list object directly.
     */
    private List<RecommendResourceItemModel> mList = new ArrayList<>();
    private Context mAppContext;

    public void setData(Context context, List<RecommendResourceItemModel> list) {
        // From here on Glide requests use the application context rather than the caller's.
        this.mAppContext = context.getApplicationContext();
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Only consulted when stable ids are enabled; the id is the item's hashCode.
        return mList.get(position).hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_tags_resources_item_layout, parent, false);

        final ImageView postImageView = v.findViewById(R.id.iv_poster_image);
        ViewGroup.LayoutParams layoutParams = postImageView.getLayoutParams();
        // Overrides the XML size of iv_poster_image with the constructor's pixel size; without
        // layout params the XML size is kept.
        if (null != layoutParams) {
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            postImageView.setLayoutParams(layoutParams);
        }
        return new CommonViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            RecommendResourceItemModel recommendFeedItemModel = mList.get(position);

            // Visibility is set in both branches because holders are recycled; without the else
            // branch a non-pro item could show a badge left over from an earlier pro item.
            if (recommendFeedItemModel.isPro()) {
                commonViewHolder.mProImage.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.mProImage.setVisibility(View.GONE);
            }

            // The thumbnail URL is built from the base URL and thumb path, with the poster
            // placeholder shown until the image loads.
            String imageUrl = EditRequestCenter.getItemUrl(recommendFeedItemModel.getBaseUrl(), recommendFeedItemModel.getThumbUrl());
            GlideApp.with(mAppContext).load(imageUrl).placeholder(R.drawable.ic_vector_poster_place_holder).into(commonViewHolder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData shows as an empty row.
        return mList == null ? 0 : mList.size();
    }

    private class CommonViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mImageView;
        private final ImageView mProImage;


        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_poster_image);
            // Badge view toggled per item in onBindViewHolder; the layout must contain
            // iv_pro_flag.
            mProImage = itemView.findViewById(R.id.iv_pro_flag);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // A negative position means the holder is no longer tied to an item, so the
                    // tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos >= 0) {
                        mListener.onItemClicked(mList, pos);
                    }

                }
            });
        }
    }
}
