/*
 * Shows a filter group's preview images as RecyclerView rows, each image name resolved against a
 * base URL fixed at construction. refreshData replaces the whole list, and each row loads its
 * image with Glide.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;

import java.util.ArrayList;
import java.util.List;

public class StoreCenterFilterItemImageAdapter extends RecyclerView.Adapter<StoreCenterFilterItemImageAdapter.ImageItemViewHolder> {

    /**
     * Image names or paths, resolved against mBaseUrl in onBindViewHolder.
     */
    private final List<String> mImageList = new ArrayList<>();
    private final String mBaseUrl;

    public StoreCenterFilterItemImageAdapter(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @NonNull
    @Override
    public ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_store_center_filter_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageItemViewHolder holder, int position) {
        String url = EditRequestCenter.getItemUrl(mBaseUrl, mImageList.get(position));
        // Glide is tied to the row view, so the request follows that view. override with AT_MOST
        // decodes no larger than 720 by 315 while keeping the aspect ratio; for example, a 1440 by
        // 630 source decodes at 720 by 315.
        GlideApp.with(holder.itemView)
                .load(url)
                .override(720, 315)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .thumbnail(0.25f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_vector_store_placeholder_banner)
                .into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    public void refreshData(List<String> list) {
        // Copies the given list, so later changes to it do not reach the adapter, then redraws
        // every row. A null list would throw in addAll.
        mImageList.clear();
        mImageList.addAll(list);
        notifyDataSetChanged();
    }

    static class ImageItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemImage;

        public ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.iv_item_image);
        }
    }
}
