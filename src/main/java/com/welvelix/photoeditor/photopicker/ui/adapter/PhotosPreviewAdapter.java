/*
 * Supplies the pages of a photo pager, one per Photo, and each bind picks one of three modes:
 * video with a play button, long photo, or ordinary photo. Because holders are recycled, every
 * bind sets the visibility of both image views so that only one of them shows. Taps and zoom
 * changes go to the listener, which must not be null because it is called without a check.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;

import java.util.List;

/**
 * The full-screen pages of the photo preview. Very tall photos go to a tiled, zoomable view; a
 * video shows a play button that opens a player.
 */
public class PhotosPreviewAdapter extends RecyclerView.Adapter<PhotosPreviewAdapter.PreviewPhotosViewHolder> {

    /**
     * A photo counts as long when its height exceeds three times its width; 1000×3001 is long and
     * 1000×3000 is not.
     */
    private static final float LONG_PHOTO_RATIO = 3f;

    private final LayoutInflater mInflater;
    private final List<Photo> mPhotos;
    private final OnClickListener mListener;

    public PhotosPreviewAdapter(Context context, List<Photo> photos, OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mPhotos = photos;
        mListener = listener;
    }

    @NonNull
    @Override
    public PreviewPhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewPhotosViewHolder(mInflater.inflate(R.layout.item_photos_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewPhotosViewHolder holder, int position) {
        Photo photo = mPhotos.get(position);
        // The type is matched by its "video" prefix, as in "video/mp4"; a null type counts as a
        // photo.
        boolean isVideo = photo.type != null && photo.type.startsWith("video");
        // Videos are never long, and a width of 0 means the size is unknown, so such photos use
        // the ordinary view.
        boolean isLong = !isVideo && photo.width > 0 && photo.height > photo.width * LONG_PHOTO_RATIO;
        holder.ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // The play listener is set on every bind, even while the button is hidden; it asks another
        // app to view the item's uri and type.
        holder.ivPlay.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(photo.uri, photo.type);
            // Grants the receiving app read access to the content uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            v.getContext().startActivity(intent);
        });
        // Each branch hides the other view because a recycled holder may still show the other kind
        // of page.
        if (isLong) {
            holder.ivPhotoView.setVisibility(View.GONE);
            holder.ivLongPhoto.setVisibility(View.VISIBLE);
            holder.ivLongPhoto.setImage(ImageSource.uri(photo.uri));
            holder.ivLongPhoto.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
                @Override
                public void onScaleChanged(float newScale, int origin) {
                    // Fires on every scale change of the tiled view, so the listener hears about
                    // zooming on long photos.
                    mListener.onPhotoScaleChanged();
                }
            });
            holder.ivLongPhoto.setOnClickListener(v -> mListener.onPhotoClick());
        } else {
            holder.ivLongPhoto.setVisibility(View.GONE);
            holder.ivPhotoView.setVisibility(View.VISIBLE);
            // Without an engine, the photo view is shown but nothing is loaded into it.
            if (Setting.imageEngine != null) {
                Setting.imageEngine.loadPhoto(holder.ivPhotoView.getContext(), photo.uri, holder.ivPhotoView);
            }
            holder.ivPhotoView.setOnClickListener(v -> mListener.onPhotoClick());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages.
        return mPhotos == null ? 0 : mPhotos.size();
    }

    public interface OnClickListener {
        void onPhotoClick();

        void onPhotoScaleChanged();
    }

    static class PreviewPhotosViewHolder extends RecyclerView.ViewHolder {
        final SubsamplingScaleImageView ivLongPhoto;
        final PhotoView ivPhotoView;
        final ImageView ivPlay;

        PreviewPhotosViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLongPhoto = itemView.findViewById(R.id.iv_long_photo);
            ivPhotoView = itemView.findViewById(R.id.iv_photo_view);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }
}
