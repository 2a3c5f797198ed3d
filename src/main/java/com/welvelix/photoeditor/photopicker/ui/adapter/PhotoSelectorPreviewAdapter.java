/*
 * Shows the photos picked so far as a strip of thumbnails, each with a delete button and
 * drag-to-reorder support. A long press on a thumbnail passes its holder to the
 * OnItemTouchListener to start a drag. Each drag step comes back through onItemHandDrag, which
 * swaps entries in the shared list and notifies the move. A delete tap only reports the adapter
 * position to the OnClickListener; the adapter never removes the entry itself.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.photopicker.view.ItemTouchMoveListener;
import com.welvelix.photoeditor.photopicker.view.OnItemTouchListener;

import java.util.Collections;
import java.util.List;

public class PhotoSelectorPreviewAdapter extends RecyclerView.Adapter<PhotoSelectorPreviewAdapter.PhotoViewHolder> implements ItemTouchMoveListener {

    /**
     * Held by reference and never copied, so drag swaps change the caller's list directly; a null
     * list counts as zero items.
     */
    private List<Photo> dataList;
    private final LayoutInflater mInflater;
    private final OnClickListener listener;
    private final OnItemTouchListener mListener;

    public PhotoSelectorPreviewAdapter(OnItemTouchListener listener, Context context, List<Photo> dataList, OnClickListener delListener) {
        this.mListener = listener;
        this.dataList = dataList;
        this.listener = delListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean onItemHandDrag(int fromPosition, int toPosition) {
        Collections.swap(dataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemMovePreview(int fromPosition, int toPosition) {
    }

    /**
     * Replaces the list reference and redraws every row, since the adapter keeps no record of what
     * changed.
     */
    public void setData(List<Photo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_photo_selector_preview, parent, false);
        return new PhotoViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        Photo photo = dataList.get(position);
        final String path = photo.path;
        final String type = photo.type;
        final Uri uri = photo.uri;
        // Either a path or a MIME type ending in "gif" marks the item as GIF; both fields must be
        // non-null here.
        final boolean gif = path.endsWith("gif");
        final boolean isGif = gif || type.endsWith("gif");
        //当允许显示GIF且图片为GIF时按GIF加载
        if (Setting.showGif && isGif) {
            Setting.imageEngine.loadGifAsBitmap(holder.ivPhoto.getContext(), uri, holder.ivPhoto);
            holder.tvType.setText(R.string.gif);
            holder.tvType.setVisibility(View.VISIBLE);
        } else {
            Setting.imageEngine.loadPhoto(holder.ivPhoto.getContext(), uri, holder.ivPhoto);
            holder.tvType.setVisibility(View.GONE);
        }
        // Set in both states for the same recycling reason.
        holder.ivCloudPhoto.setVisibility(photo.isCloudPhoto ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivDelete;
        TextView tvType;
        ImageView ivCloudPhoto;

        PhotoViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivDelete = view.findViewById(R.id.iv_delete);
            ivCloudPhoto = view.findViewById(R.id.iv_google_cloud_photo);
            tvType = view.findViewById(R.id.tv_type);
            ivDelete.setOnClickListener(v -> {
                // getAdapterPosition gives -1 while the row is being removed or is not yet laid
                // out, and the bounds check drops such taps.
                int position = getAdapterPosition();
                if (position >= 0 && position < dataList.size()) {
                    listener.onDeleteClick(position);
                }
            });
            ivPhoto.setOnLongClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onStartDrag(this);
                }
                // Returning true consumes the long press so no ordinary click follows the drag
                // start.
                return true;
            });
        }
    }

    public interface OnClickListener {

        void onDeleteClick(int position);

    }

}
