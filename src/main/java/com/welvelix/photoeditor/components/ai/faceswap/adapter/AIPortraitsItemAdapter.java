/*
 * RecyclerView adapter that shows one image per style item, with a badge on pro items, and reports
 * image taps to a single listener. setData copies the given list and refreshes all rows. A tap
 * resolves the item from the current list by its bound position.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.List;

public class AIPortraitsItemAdapter extends RecyclerView.Adapter<AIPortraitsItemAdapter.ViewHolder> {

    private List<StyleItem> styleItems = new ArrayList<>();
    private final Context context;
    private OnStyleClickListener listener;

    public AIPortraitsItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StyleItem styleItem = styleItems.get(position);
        // Both branches set the visibility because holders are recycled; otherwise a badge left
        // visible by a pro item would show on a non-pro one.
        if (styleItem.isPro()) {
            holder.mIvPro.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPro.setVisibility(View.GONE);
        }

        // Glide shows the placeholder until the preview loads. Loading into a recycled ImageView
        // replaces its earlier request.
        Glide
                .with(context)
                .load(styleItem.getPreviewImagePath())
                .placeholder(R.drawable.ic_vector_placeholder)
                .into(holder.mIvContent);
    }

    @Override
    public int getItemCount() {
        if (styleItems.size() == 0) {
            return 0;
        } else {
            return styleItems.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Used as the stable id, since the content adapter turns stable ids on. Two items with the
        // same hashCode would share an id.
        return styleItems.get(position).hashCode();
    }

    public void setData(List<StyleItem> styleItems) {
        // Copies the list, so the caller's later changes cannot alter the rows without a notify.
        this.styleItems = new ArrayList<>(styleItems);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvContent;
        private final ImageView mIvPro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvContent = itemView.findViewById(R.id.iv_image);
            mIvContent.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is -1 (RecyclerView.NO_POSITION) while the holder is not bound
                    // to this adapter, so such a tap is ignored.
                    int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    listener.onItemClick(styleItems.get(position));
                }
            });
            mIvPro = itemView.findViewById(R.id.iv_pro);
        }
    }

    public interface OnStyleClickListener {
        void onItemClick(StyleItem styleItem);
    }

    public void setListener(OnStyleClickListener listener) {
        this.listener = listener;
    }




}
