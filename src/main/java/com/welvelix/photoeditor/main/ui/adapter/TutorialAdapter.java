/*
 * Shows a list of tutorial cards, each with a text, a preview image and, when a video URL is set,
 * a looping VideoView. setData fills the list in two passes: setVideoPreviewImage first replaces
 * it with copies holding only content and preview image, then setVideo copies the video URLs in by
 * index, with a full refresh after each. Binding and re-attaching both load the image and, for
 * video cards, set the video URI; once prepared, the player loops, and when frames start rendering
 * the image and loading views are hidden.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.TutorialNewVersionType;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialHolder> {
    /**
     * Holds the list passed in, not a copy, until setVideoPreviewImage replaces it with new
     * objects.
     */
    private List<TutorialNewVersionType> mTutorialInfoList;
    /**
     * Scratch field overwritten by every bind and attach; nothing reads it between calls.
     */
    private TutorialNewVersionType mTutorialInfo;

    public TutorialAdapter(List<TutorialNewVersionType> tutorialNewVersionTypeList) {
        this.mTutorialInfoList = tutorialNewVersionTypeList;
    }

    @Override
    public TutorialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_new_version, parent, false);
        return new TutorialHolder(view);
    }

    @Override
    public void onBindViewHolder(final TutorialHolder holder, int position) {
        mTutorialInfo = mTutorialInfoList.get(position);
        holder.tvText.setText(mTutorialInfo.getContent());
        // The placeholder is set first because a reused holder may still show a previous card's
        // preview.
        holder.ivPreview.setImageResource(R.drawable.ic_vector_image_place_holder);

        if (mTutorialInfo.getVideoFileUrl() != null) {
            GlideApp.with(holder.ivImg)
                    .load(mTutorialInfo.getVideoPreviewImage())
                    .error(R.drawable.ic_vector_image_place_holder)//图片加载失败
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.ivImg);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.ivBottom.setVisibility(View.GONE);
            holder.llAreaLoading.setVisibility(View.GONE);
            holder.videoView.setVideoURI(Uri.parse(mTutorialInfo.getVideoFileUrl()));
            // new Handler() takes the calling thread's looper, the main thread during binding, and
            // hides the preview 100 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.ivPreview.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            // Without a video the preview is hidden at once and only the loaded image and text
            // remain.
            holder.ivPreview.setVisibility(View.GONE);
            GlideApp.with(holder.ivImg)
                    .load(mTutorialInfo.getVideoPreviewImage())
                    .error(R.drawable.ic_vector_image_place_holder)//图片加载失败
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.ivImg);
            holder.ivBottom.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.llAreaLoading.setVisibility(View.GONE);
        }

        // Set on every bind, so it replaces any listener left from the holder's previous position.
        holder.videoView.setOnPreparedListener(mp -> {
            holder.videoView.setVisibility(View.VISIBLE);
            if (null != mp) {
                // Returning true marks every info event as handled; only the rendering-start event
                // changes the views.
                mp.setOnInfoListener((player, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // Once the first frame renders, the image behind the video is hidden and
                        // the background made transparent, so the video shows instead of the
                        // preview.
                        holder.videoView.setBackgroundColor(Color.TRANSPARENT);
                        holder.ivImg.setVisibility(View.GONE);
                        holder.llAreaLoading.setVisibility(View.GONE);
                    }
                    return true;
                });
                mp.setLooping(true);
                mp.start();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTutorialInfoList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TutorialHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The image may have been hidden when a video last rendered, so it is made visible before
        // reloading.
        holder.ivImg.setVisibility(View.VISIBLE);
        // Needs a bound holder: getBindingAdapterPosition returns -1 otherwise, and get(-1) throws
        // IndexOutOfBoundsException.
        mTutorialInfo = mTutorialInfoList.get(holder.getBindingAdapterPosition());

        if (mTutorialInfo.getVideoFileUrl() != null) {
            holder.ivBottom.setVisibility(View.GONE);
            GlideApp.with(holder.ivImg)
                    .load(mTutorialInfo.getVideoPreviewImage())
                    .error(R.drawable.ic_vector_image_place_holder)//图片加载失败
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.ivImg);
            // Setting the URI again makes the VideoView prepare anew, so the prepared listener
            // restarts looping playback each time the card is attached.
            holder.videoView.setVideoURI(Uri.parse(mTutorialInfo.getVideoFileUrl()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.ivPreview.setVisibility(View.GONE);
                }
            }, 100);

        } else {
            holder.ivPreview.setVisibility(View.GONE);
            GlideApp.with(holder.ivImg)
                    .load(mTutorialInfo.getVideoPreviewImage())
                    .error(R.drawable.ic_vector_image_place_holder)//图片加载失败
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.ivImg);
            holder.llAreaLoading.setVisibility(View.GONE);
            holder.ivBottom.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: setVideo writes into the list that setVideoPreviewImage has just built.
     */
    public void setData(List<TutorialNewVersionType> tutorialNewVersionTypes) {
        setVideoPreviewImage(tutorialNewVersionTypes);
        setVideo(tutorialNewVersionTypes);
    }

    public void setVideoPreviewImage(List<TutorialNewVersionType> tutorialNewVersionTypes) {
        List<TutorialNewVersionType> previewTypes = new ArrayList<>();
        for (int i = 0; i < tutorialNewVersionTypes.size(); i++) {
            TutorialNewVersionType info = tutorialNewVersionTypes.get(i);
            String img_url = info.getVideoPreviewImage();
            String content_top = info.getContent();
            // Each copy is built from only the content and preview image; the other constructor
            // arguments are fixed.
            previewTypes.add(new TutorialNewVersionType(content_top, img_url, null, null, false));
        }
        // After this swap, setVideo and setVideoDetail write into these copies, not into the
        // caller's items.
        mTutorialInfoList = previewTypes;
        notifyDataSetChanged();
    }

    public void setVideo(List<TutorialNewVersionType> tutorialNewVersionTypes) {
        // Copies URLs by index, so the input must have no more items than the current list, e.g. 5
        // inputs against 4 items throws IndexOutOfBoundsException at index 4.
        for (int i = 0; i < tutorialNewVersionTypes.size(); i++) {
            String videofileUrl = tutorialNewVersionTypes.get(i).getVideoFileUrl();
            mTutorialInfoList.get(i).setVideoFileUrl(videofileUrl);
        }
        notifyDataSetChanged();
    }

    public void setVideoDetail(List<TutorialNewVersionType> tutorialNewVersionTypes, int position) {
        String videofileUrl = tutorialNewVersionTypes.get(position).getVideoFileUrl();
        // Updates one position but refreshes the whole list; the position must be valid in both
        // lists.
        mTutorialInfoList.get(position).setVideoFileUrl(videofileUrl);
        notifyDataSetChanged();
    }

    /**
     * Static holder that only caches the card's views; all behavior lives in the adapter.
     */
    public static final class TutorialHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvText;
        private final AppCompatImageView ivImg;
        private final VideoView videoView;
        private final AppCompatImageView ivBottom;
        private final AppCompatImageView ivPreview;
        private final LinearLayout llAreaLoading;

        public TutorialHolder(View itemView) {
            super(itemView);
            tvText = (AppCompatTextView) itemView.findViewById(R.id.tv_list_card_top_text);
            ivImg = (AppCompatImageView) itemView.findViewById(R.id.iv_list_card_photo_border);
            videoView = (VideoView) itemView.findViewById(R.id.vv_list_card_photo_border);
            ivBottom = (AppCompatImageView) itemView.findViewById(R.id.iv_list_card_photo_border_bottom);
            ivPreview = (AppCompatImageView) itemView.findViewById(R.id.iv_list_card_photo_border_preview);
            llAreaLoading = (LinearLayout) itemView.findViewById(R.id.ll_tutorial_pb);
        }
    }
}
