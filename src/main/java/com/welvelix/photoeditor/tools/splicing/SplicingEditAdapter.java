/*
 * Shows a list of bitmap thumbnails and outlines the one at mSelectedBitmapIndex. A tap stores the
 * tapped position as selected, tells the listener and rebinds every row so the outline moves. Taps
 * do nothing until a listener is set.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.List;

public class SplicingEditAdapter extends RecyclerView.Adapter<SplicingEditAdapter.SplicingEditViewHolder> {

    private List<Bitmap> mBitmapList;
    private OnItemClickListener mListener;
    /**
     * Starts at 0, so the first thumbnail is outlined before any tap.
     */
    private int mSelectedBitmapIndex;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<Bitmap> bitmapList) {
        // Keeps the caller's list itself; later changes to it show only after another notify call.
        mBitmapList = bitmapList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SplicingEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splicing_edit, parent, false);
        return new SplicingEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SplicingEditViewHolder holder, int position) {
        if (position == mSelectedBitmapIndex) {
            holder.mRelativeLayout.setBackgroundResource(R.drawable.bg_selected_image);
        } else {
            // Clears any outline left from an earlier bind of this row.
            holder.mRelativeLayout.setBackground(null);
        }
        holder.mImageView.setImageBitmap(mBitmapList.get(position));
    }

    @Override
    public int getItemCount() {
        // With no data yet the list shows as empty instead of failing.
        return mBitmapList == null ? 0 : mBitmapList.size();
    }

    public class SplicingEditViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public RelativeLayout mRelativeLayout;

        SplicingEditViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.rl_image_container);
            mImageView = itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mSelectedBitmapIndex = getAdapterPosition();
                        mListener.onClicked(getAdapterPosition());
                        // A full rebind is needed because the previously selected row must lose
                        // its outline too.
                        notifyDataSetChanged();
                    }
                }
            });
            setIsRecyclable(false);
        }
    }

    public interface OnItemClickListener {
        void onClicked(int position);
    }
}
