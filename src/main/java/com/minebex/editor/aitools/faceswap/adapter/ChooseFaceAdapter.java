/*
 * Lists face slots as circles. A slot with an image path shows that image through Glide, hides the
 * add icon, and gets a primary-colour stroke of width 8 when selected. A slot whose path is empty
 * shows the add icon with no stroke and no image. A tap on a circle reports the slot's adapter
 * position and the tapped view to OnItemClickListener. setData keeps the caller's list and rebinds
 * every row.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.FaceTagInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseFaceAdapter extends RecyclerView.Adapter<ChooseFaceAdapter.ViewHolder> {

    private List<FaceTagInfo> mList = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener listener;

    public ChooseFaceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_face_circle, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FaceTagInfo info = mList.get(position);
        // A null entry leaves the holder's views as its last binding set them.
        if (info != null) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
            String path = info.getImagePath();
            // equals is called on the path itself, so getImagePath must return a non-null value
            // for every non-null entry.
            if (!path.equals("")) {
                holder.mIvAdd.setVisibility(View.GONE);
                if (info.isSelected()) {
                    holder.shapeableImageView.setStrokeWidth(8);
                    holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.colorPrimary)));
                } else {
                    // The width is reset on unselected rows because holders are recycled from
                    // selected ones.
                    holder.shapeableImageView.setStrokeWidth(0);
                }
                holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.colorPrimary)));
                Glide.with(mContext)
                        .load(info.getImagePath())
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .priority(Priority.HIGH)
                        .into(holder.shapeableImageView);
            } else {
                holder.mIvAdd.setVisibility(View.VISIBLE);
                holder.shapeableImageView.setStrokeWidth(0);
                // clear cancels any pending Glide request for this view, so a load started by an
                // earlier binding can't finish into an empty slot. The bitmap is then set to null
                // to drop the image on show.
                Glide.with(mContext).clear(holder.shapeableImageView);
                holder.shapeableImageView.setImageBitmap(null);
            }

        }

    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public void setData(List<FaceTagInfo> infoList) {
        // Keeps the caller's list itself, not a copy, so later edits to it show up on the next
        // rebind.
        this.mList = infoList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ShapeableImageView shapeableImageView;
        private final ImageView mIvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            shapeableImageView = itemView.findViewById(R.id.siv_content);
            mIvAdd = itemView.findViewById(R.id.iv_add);
            shapeableImageView.setOnClickListener(v -> {
                if (listener != null) {
                    // A negative position means the holder is no longer bound to a row, so the tap
                    // is dropped.
                    final int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) {
                        return;
                    }
                    listener.onChooseFace(adapterPosition, v);
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onChooseFace(int index, View view);
    }
}
