/*
 * Lists thumbnails of detected objects so the user can pick one to remove. setData keeps only
 * entries whose getUsed() is false, and each row shows the thumbnail, plus a frame and an icon
 * when getSelected() is true. A click hands the tapped entry to the listener. The adapter never
 * changes the selected flag itself, so the caller has to update the entries and call setData again
 * to redraw them.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.ResultDetectInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoveObjectAdapter extends RecyclerView.Adapter<RemoveObjectAdapter.RemoveHolderView> {

    /**
     * Owned by the adapter: setData refills it instead of replacing it, so the caller's list is
     * never held.
     */
    private final List<ResultDetectInfo> mDetectList = new ArrayList<>();
    private final Context mContext;

    public RemoveObjectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RemoveHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remove_object, parent, false);
        return new RemoveHolderView(itemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RemoveHolderView holder, int position) {
        ResultDetectInfo info = mDetectList.get(position);
        Bitmap thumbBitmap = info.getThumbBitmap();
        // Clearing the image when there is no thumbnail stops a recycled row from showing the
        // previous item's picture.
        if (thumbBitmap != null) {
            holder.mIvImageView.setImageBitmap(thumbBitmap);
        } else {
            holder.mIvImageView.setImageDrawable(null);
        }

        // Both branches set visibility and background so a recycled row never keeps the frame of
        // an earlier selected item.
        if (info.getSelected()) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.mIvImageView.setBackground(mContext.getDrawable(R.drawable.shape_remove_frame));
        } else {
            holder.ivIcon.setVisibility(View.GONE);
            holder.mIvImageView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDetectList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ResultDetectInfo> list) {
        // Entries already marked used are dropped; e.g. five detections with two used give three
        // rows.
        mDetectList.clear();

        List<ResultDetectInfo> tmpList = new ArrayList<>();
        for (ResultDetectInfo info : list) {
            if (!info.getUsed()) {
                tmpList.add(info);
            }
        }

        mDetectList.addAll(tmpList);
        notifyDataSetChanged();
    }

    private OnObjectItemClickListener listener;

    public void setListener(OnObjectItemClickListener listener) {
        this.listener = listener;
    }

    public class RemoveHolderView extends RecyclerView.ViewHolder {
        private final ImageView mIvImageView;
        private final AppCompatImageView ivIcon;

        public RemoveHolderView(@NonNull View itemView) {
            super(itemView);
            mIvImageView = itemView.findViewById(R.id.iv_image);
            ivIcon = itemView.findViewById(R.id.tv_used_icon);
            itemView.setOnClickListener(v -> {
                final int position = getAbsoluteAdapterPosition();
                int size = mDetectList.size();

                // The position is checked against the current size because setData may have
                // refilled the list since the row was bound; NO_POSITION is -1 and fails the same
                // check.
                if (position >= 0 && position < size) {
                    if (listener != null) {
                        listener.onItemClick(mDetectList.get(position));
                    }
                }
            });

        }
    }

    public interface OnObjectItemClickListener {
        void onItemClick(ResultDetectInfo info);
    }
}
