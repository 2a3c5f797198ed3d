/*
 * Adapter for a grid of local photos offered as backdrops, where position 0 is a gallery tile and
 * positions 1 onward show photos from the list shifted by one. Once a list is set the grid always
 * has 12 positions, one header and 11 photo slots, and slots past the end of the list are blanked.
 * A tap on the gallery tile calls onOpenGallery. A tap on a filled photo slot calls onItemClicked
 * with the photo and its list index.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Photo;

import java.util.List;

public class BackdropLocalPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder; both types
     * inflate the same item layout.
     */
    private static final int KEY_LOCAL_PHOTO = 1;
    private static final int KEY_GALLERY = 2;
    private final Context mAppContext;
    private List<Photo> mPhotoList;
    private OnBackdropPhotoItemClickListener mListener;

    public void setOnBackdropItemClickListener(OnBackdropPhotoItemClickListener listener) {
        this.mListener = listener;
    }

    public BackdropLocalPhotoAdapter(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void setData(List<Photo> photoList) {
        this.mPhotoList = photoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View backdropView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_backdrop_local_photo_item, parent, false);

        // Any view type other than KEY_LOCAL_PHOTO gets the header holder.
        if (viewType == KEY_LOCAL_PHOTO) {
            return new NormalViewHolder(backdropView);
        } else {
            return new HeaderViewHolder(backdropView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BackdropLocalPhotoAdapter.HeaderViewHolder) {
            BackdropLocalPhotoAdapter.HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            Glide.with(mAppContext)
                    .load(R.drawable.img_cutout_local_photo_gallery)
                    .transform(new RoundedCorners(SizeUtils.dp2px(16)))
                    .into(headerViewHolder.solidHeadImage);
        } else {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Position 0 is the gallery header, so photos are offset by one
            if (position <= mPhotoList.size()) {
                Photo photo = mPhotoList.get(position - 1);
                Glide.with(mAppContext)
                        .load(photo.uri)
                        .transform(new RoundedCorners(SizeUtils.dp2px(16)))
                        .into(normalViewHolder.mPreviewImage);
            } else {
                // Clearing the Glide request first stops a pending load on a recycled holder from
                // filling the blank slot later.
                Glide.with(mAppContext).clear(normalViewHolder.mPreviewImage);
                normalViewHolder.mPreviewImage.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 12 rather than the list size whenever a list is present, so a short list leaves
        // blank slots and entries past index 10 are never shown.
        return this.mPhotoList == null ? 0 : 12;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return KEY_GALLERY;
        } else {
            return KEY_LOCAL_PHOTO;
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPreviewImage;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            mPreviewImage = itemView.findViewById(R.id.iv_preview_img);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int adapterPosition = getBindingAdapterPosition();
                    if (adapterPosition >= 0) {
                        // Turns the adapter position into a list index; a tap on a blank slot,
                        // such as position 6 with 5 photos, gives index 5, which is not below the
                        // size and is dropped.
                        adapterPosition = adapterPosition - 1;
                        if (adapterPosition < mPhotoList.size()) {
                            // Every row is rebound before the listener hears about the tap.
                            notifyDataSetChanged();
                            mListener.onItemClicked(mPhotoList.get(adapterPosition), adapterPosition);
                        }
                    }
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView solidHeadImage;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            solidHeadImage = itemView.findViewById(R.id.iv_preview_img);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onOpenGallery();
                }
            });
        }
    }

    public interface OnBackdropPhotoItemClickListener {
        void onItemClicked(Photo photo, int position);

        void onOpenGallery();
    }
}
