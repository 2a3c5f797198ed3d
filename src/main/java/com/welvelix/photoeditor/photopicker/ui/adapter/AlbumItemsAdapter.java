/*
 * Feeds a RecyclerView of albums and tracks which single row carries the tick. Rows are bound from
 * the current data list, and cover images load through the shared Setting.imageEngine. A tap on a
 * row moves the tick by rebinding only the old and new rows, then reports the row to the listener.
 * The list is replaced as a whole through setDataList.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;

import java.util.ArrayList;

/**
 * The album switcher: one row per album with its cover, name and photo count; the selected album
 * is ticked.
 */
public class AlbumItemsAdapter extends RecyclerView.Adapter<AlbumItemsAdapter.AlbumItemsViewHolder> {

    private final LayoutInflater mInflater;
    private final OnClickListener mListener;
    /**
     * Starts empty so the count is 0 before setDataList; a null list passed later is also counted
     * as 0.
     */
    private ArrayList<AlbumItem> mDataList = new ArrayList<>();
    private int mSelectedPosition;

    public AlbumItemsAdapter(Context context, int selectedPosition, OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mSelectedPosition = selectedPosition;
        mListener = listener;
    }

    /**
     * Keeps the list reference it is given and redraws every row, since nothing tells which rows
     * changed.
     */
    public void setDataList(ArrayList<AlbumItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the two affected rows; moving the tick from row 2 to row 5 refreshes rows 2 and
     * 5, and picking the same row refreshes it twice.
     */
    public void setSelectedPosition(int position) {
        int previous = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AlbumItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new AlbumItemsViewHolder(mInflater.inflate(R.layout.item_dialog_album_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemsViewHolder holder, int position) {
        AlbumItem item = mDataList.get(position);
        // Holders are reused, so without a cover or an engine the drawable is cleared; otherwise
        // the previous album's cover would stay visible.
        if (item.coverImageUri != null && Setting.imageEngine != null) {
            Setting.imageEngine.loadPhoto(holder.ivAlbumCover.getContext(), item.coverImageUri, holder.ivAlbumCover);
        } else {
            holder.ivAlbumCover.setImageDrawable(null);
        }
        holder.tvAlbumName.setText(item.name);
        // Google Photos albums show no count; any other album needs a non-null photos list for its
        // size.
        holder.tvAlbumPhotosCount.setText(item.isGooglePhoto ? "" : String.valueOf(item.photos.size()));
        // INVISIBLE rather than GONE keeps the tick's space in the layout.
        holder.ivSelected.setVisibility(position == mSelectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind call, because
            // rows can move after binding; NO_POSITION means the holder is no longer bound, so the
            // tap is ignored.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(adapterPosition);
            if (mListener != null) {
                // The same row index goes in as both arguments, so the listener always receives
                // two equal values.
                mListener.onAlbumItemClick(adapterPosition, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface OnClickListener {
        /**
         * position is the row, albumIndex the album it shows.
         */
        void onAlbumItemClick(int position, int albumIndex);
    }

    static class AlbumItemsViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAlbumCover;
        final ImageView ivSelected;
        final TextView tvAlbumName;
        final TextView tvAlbumPhotosCount;

        AlbumItemsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAlbumCover = itemView.findViewById(R.id.iv_album_cover);
            ivSelected = itemView.findViewById(R.id.iv_selected);
            tvAlbumName = itemView.findViewById(R.id.tv_album_name);
            tvAlbumPhotosCount = itemView.findViewById(R.id.tv_album_photos_count);
        }
    }
}
