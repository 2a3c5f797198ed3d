/*
 * Binds a list of face slots to circular image cells, each showing either a face image loaded by
 * Glide or an empty slot with an add icon. The caller supplies the list through setData and
 * registers an OnItemClickListener. Tapping a cell's image reports its adapter position and the
 * tapped view to that listener. Each entry's selected flag decides whether its image gets a
 * coloured stroke, so a selection change means updating the entries and calling setData again to
 * rebind.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseFaceAdapter extends RecyclerView.Adapter<ChooseFaceAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to the entries
     * appear on the next rebind.
     */
    private List<FaceTagInfo> mList = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener listener;

    public ChooseFaceAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_face_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FaceTagInfo faceTagInfo = mList.get(position);
        if (faceTagInfo != null) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
            // An empty image path marks an empty "add face" slot
            if (!faceTagInfo.getImagePath().equals("")) {
                holder.mIvAdd.setVisibility(View.GONE);
                // The selected face gets an 8-pixel stroke in the primary colour; a width of 0
                // hides the ring on the others.
                if (faceTagInfo.isSelected()) {
                    holder.shapeableImageView.setStrokeWidth(8);
                    holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(com.velvotra.director.R.color.colorPrimary)));
                } else {
                    holder.shapeableImageView.setStrokeWidth(0);
                }
                holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(com.velvotra.director.R.color.colorPrimary)));
                Glide.with(mContext).
                        load(faceTagInfo.getImagePath())
                        .placeholder(R.drawable.ic_vector_placeholder)
                        .priority(Priority.HIGH)
                        .into(holder.shapeableImageView);
            } else {
                holder.mIvAdd.setVisibility(View.VISIBLE);
                holder.shapeableImageView.setStrokeWidth(0);
                // The Glide request is cleared first so an earlier load for this recycled view
                // cannot land after the slot was emptied. The bitmap is then set to null so no old
                // face stays visible.
                Glide.with(mContext).clear(holder.shapeableImageView);
                holder.shapeableImageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, the same as an empty one.
        return (mList != null && mList.size() != 0) ? mList.size() : 0;
    }

    public void setData(List<FaceTagInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView shapeableImageView;
        private final ImageView mIvAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shapeableImageView = itemView.findViewById(R.id.siv_content);
            mIvAdd = itemView.findViewById(R.id.iv_add);
            // Only the image reacts to taps, not the whole cell.
            shapeableImageView.setOnClickListener(view -> {
                if (listener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder is not tied to
                    // a current item, for example during removal, so such taps are dropped.
                    int pos = getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }
                    listener.onChooseFace(pos,view);
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onChooseFace(int position, View view);
    }
}
