/*
 * Shows a row of circular face slots from a list of FaceTagInfo. A slot with a non-empty image
 * path hides the add icon and shows that image through Glide. It has a stroke of width 8 in the
 * primary color when selected and no stroke otherwise. A slot with an empty path shows the add
 * icon and clears any image left over from a recycled holder. A tap on the image reports the slot
 * index and the tapped view to the listener. Selection state is kept in the FaceTagInfo objects,
 * not in this adapter.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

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
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ChooseFaceAdapter extends RecyclerView.Adapter<ChooseFaceAdapter.ViewHolder> {

    /**
     * Held by reference from setData; getItemCount treats null as empty.
     */
    private List<FaceTagInfo> mList = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener listener;

    public ChooseFaceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public @NotNull ChooseFaceAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_add_face_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseFaceAdapter.@NotNull ViewHolder holder, int position) {
        FaceTagInfo faceTagInfo = mList.get(position);
        // A null entry leaves the holder exactly as it was last bound.
        if (faceTagInfo != null) {
            holder.mIvAdd.setVisibility(View.VISIBLE);
            // equals is called on getImagePath, so it must not return null; an empty string marks
            // a slot with no face yet.
            if (!faceTagInfo.getImagePath().equals("")) {
                holder.mIvAdd.setVisibility(View.GONE);
                if (faceTagInfo.isSelected()) {
                    holder.shapeableImageView.setStrokeWidth(8);
                    holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.colorPrimary)));
                } else {
                    holder.shapeableImageView.setStrokeWidth(0);
                }
                holder.shapeableImageView.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.colorPrimary)));
                // HIGH priority moves these face loads ahead of normal-priority Glide requests
                // waiting in its queue.
                Glide.with(mContext).load(faceTagInfo.getImagePath())
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .priority(Priority.HIGH)
                        .into(holder.shapeableImageView);
            } else {
                holder.mIvAdd.setVisibility(View.VISIBLE);
                holder.shapeableImageView.setStrokeWidth(0);
                // Clearing the Glide request before nulling the bitmap stops a load started by an
                // earlier binding from landing in this empty slot.
                Glide.with(mContext).clear(holder.shapeableImageView);
                holder.shapeableImageView.setImageBitmap(null);
            }
        }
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
                    // Ignores taps while the holder has no adapter position, for example during
                    // layout after a data change.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) {
                        return;
                    }
                    // Passes the tapped image view itself as v, along with the slot index.
                    listener.onChooseFace(adapterPosition, v);
                }
            });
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

    public void setData(List<FaceTagInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onChooseFace(int position, android.view.View v);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
