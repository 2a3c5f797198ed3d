/*
 * Shows tutorial entries in a RecyclerView. Each row has a title, a description, a preview image
 * loaded through Glide and, when the entry has a video address, a looping VideoView. Rows are
 * filled from one shared list in onBindViewHolder and filled again the same way in
 * onViewAttachedToWindow, using the holder's binding position. setTutorialInfoList replaces the
 * list and redraws every row. The still preview covers the video until playback starts, then is
 * hidden 300 ms later.
 */
package com.welvelix.photoeditor.components.cutout.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 教程列表
 */

public class ListTutorialAdapter extends RecyclerView.Adapter<ListTutorialAdapter.TutorialHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setTutorialInfoList is called.
     */
    private List<TutorialVersionType> mTutorialInfoList = new ArrayList<>();
    /**
     * Holds the entry last filled by onViewAttachedToWindow and is read only there.
     */
    private TutorialVersionType mTutorialInfo;

    @NonNull
    @Override
    public TutorialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new TutorialHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_new_version, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialHolder holder, int position) {
        final TutorialVersionType itemData = mTutorialInfoList.get(position);
        holder.tvText.setText(itemData.getTitle());
        holder.tvDescription.setText(itemData.getDescription());
        // A recycled holder may still have the preview hidden from an earlier video, so it is
        // shown again on every bind.
        holder.ivPreview.setVisibility(View.VISIBLE);
        Log.d("ListTutorialAdapter", "mTutorialInfo = " + itemData + " position = " + position);
        GlideApp.with(holder.ivPreview.getContext()).load(itemData.getVideoPreviewImage())
                .placeholder(R.drawable.ic_vector_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPreview);
        // With no video address the VideoView is removed from layout with GONE and only the
        // preview image stays visible.
        if (itemData.getVideoFileUrl() != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setVideoPath(itemData.getVideoFileUrl());
            // Once prepared, the video loops, and if the preview is still showing it is hidden 300
            // ms later with INVISIBLE, which keeps its space in the layout.
            holder.videoView.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                if (holder.ivPreview.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> holder.ivPreview.setVisibility(View.INVISIBLE), 300);
                }
            });
        } else {
            holder.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TutorialHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The position comes from the holder's current binding, so the entry matches the one
        // onBindViewHolder used for this row.
        int position = holder.getBindingAdapterPosition();
        mTutorialInfo = mTutorialInfoList.get(position);
        holder.tvText.setText(mTutorialInfo.getTitle());
        holder.tvDescription.setText(mTutorialInfo.getDescription());
        holder.ivPreview.setVisibility(View.VISIBLE);
        GlideApp.with(holder.ivPreview.getContext()).load(mTutorialInfo.getVideoPreviewImage())
                .placeholder(R.drawable.ic_vector_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPreview);
        if (mTutorialInfo.getVideoFileUrl() != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setVideoPath(mTutorialInfo.getVideoFileUrl());
            holder.videoView.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                if (holder.ivPreview.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> holder.ivPreview.setVisibility(View.INVISIBLE), 300);
                }
            });
        } else {
            holder.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTutorialInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's int hashCode widened to long, so two equal entries get the same
        // id.
        return mTutorialInfoList.get(position).hashCode();
    }

    /**
     * The list is kept by reference, not copied, and must not be null because getItemCount calls
     * size on it; notifyDataSetChanged rebinds every visible row.
     */
    public void setTutorialInfoList(List<TutorialVersionType> list) {
        mTutorialInfoList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up its four views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public static final class TutorialHolder extends RecyclerView.ViewHolder {

        private final VideoView videoView;
        private final AppCompatTextView tvText;
        private final AppCompatImageView ivPreview;
        private final AppCompatTextView tvDescription;

        public TutorialHolder(View itemView) {
            super(itemView);
            // The title and description IDs come from other packages' R classes, while the video
            // and preview IDs come from this module's R class.
            tvText = itemView.findViewById(com.welvelix.license.R.id.tv_title);
            tvDescription = itemView.findViewById(com.velvotra.director.R.id.tv_description);
            videoView = itemView.findViewById(R.id.vv_list_card_photo_border);
            ivPreview = itemView.findViewById(R.id.iv_list_card_photo_border_preview);
        }
    }
}
