/*
 * Binds tutorial rows that show a title, a description, a preview image and an optional looping
 * video. The preview image is loaded through Glide with a placeholder and full disk caching, and
 * it is made visible on every bind. It covers the video until the player reports it is prepared,
 * then is hidden 300 ms later. onViewAttachedToWindow repeats the bind work each time a row comes
 * back on screen, so the video path and prepared callback are set again. The list is supplied by
 * setTutorialInfoList and is read by position everywhere.
 */
package com.welvelix.photoeditor.ai.remove.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.ArrayList;
import java.util.List;

public class ListTutorialAdapter extends RecyclerView.Adapter<ListTutorialAdapter.TutorialHolder> {
    /**
     * Used only to log holder attachment.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ListTutorialAdapter.class.getSimpleName());
    /**
     * Starts empty so getItemCount is 0 until a list is supplied; afterwards it refers to the
     * caller's list.
     */
    private List<TutorialVersionType> mTutorialInfoList = new ArrayList<>();

    @NonNull
    @Override
    public TutorialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_version, parent, false);
        return new TutorialHolder(view);
    }

    @Override
    public void onBindViewHolder(TutorialHolder holder, int position) {
        TutorialVersionType tutorialInfo = mTutorialInfoList.get(position);
        holder.tvText.setText(tutorialInfo.getTitle());
        holder.tvDescription.setText(tutorialInfo.getDescription());
        // A recycled holder may have had its preview hidden by an earlier prepared callback, so it
        // is shown again before the new video is ready.
        holder.ivPreview.setVisibility(View.VISIBLE);
        GlideApp.with(holder.ivPreview.getContext())
                .load(tutorialInfo.getVideoPreviewImage())
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPreview);

        // This branch has no else; for rows without a URL, the video view is hidden in
        // onViewAttachedToWindow.
        if (tutorialInfo.getVideoFileUrl() != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setVideoPath(tutorialInfo.getVideoFileUrl());
            // Once prepared, the player loops and starts; the preview is then hidden after a 300
            // ms delay rather than at once.
            holder.videoView.setOnPreparedListener(mp -> {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
                if (holder.ivPreview.getVisibility() == View.VISIBLE) {
                    // Handler() with no argument binds to the current thread's looper, which is
                    // the main thread for RecyclerView callbacks; a new Handler is made on each
                    // prepare.
                    new Handler().postDelayed(() -> holder.ivPreview.setVisibility(View.INVISIBLE), 300);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TutorialHolder holder) {
        super.onViewAttachedToWindow(holder);
        gDebug.d("==> onViewAttachedToWindow:" + holder);
        // This callback has no position parameter, so the holder's current binding position
        // selects the item.
        TutorialVersionType tutorialInfo = mTutorialInfoList.get(holder.getBindingAdapterPosition());
        holder.tvText.setText(tutorialInfo.getTitle());
        holder.tvDescription.setText(tutorialInfo.getDescription());
        holder.ivPreview.setVisibility(View.VISIBLE);
        GlideApp.with(holder.ivPreview.getContext())
                .load(tutorialInfo.getVideoPreviewImage())
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPreview);

        if (tutorialInfo.getVideoFileUrl() != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setVideoPath(tutorialInfo.getVideoFileUrl());
            holder.videoView.setOnPreparedListener(mp -> {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
                if (holder.ivPreview.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> holder.ivPreview.setVisibility(View.INVISIBLE), 300);
                }
            });
        } else {
            // Rows without a video URL hide the video view, leaving only the preview image
            // visible.
            holder.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTutorialInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so equal items get equal ids; RecyclerView consults this
        // only when stable ids are enabled.
        return mTutorialInfoList.get(position).hashCode();
    }

    /**
     * The list is kept by reference, not copied. The whole list is reported as changed.
     */
    public void setTutorialInfoList(List<TutorialVersionType> tutorialInfoList) {
        mTutorialInfoList = tutorialInfoList;
        notifyDataSetChanged();
    }

    /**
     * Caches the four views of item_tutorial_version so binds don't repeat findViewById.
     */
    public static final class TutorialHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvText;
        private final AppCompatTextView tvDescription;
        private final AppCompatImageView ivPreview;
        private final FixedTextureVideoView videoView;

        public TutorialHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            videoView = itemView.findViewById(R.id.vv_list_card_photo_border);
            ivPreview = itemView.findViewById(R.id.iv_list_card_photo_border_preview);
        }
    }
}
