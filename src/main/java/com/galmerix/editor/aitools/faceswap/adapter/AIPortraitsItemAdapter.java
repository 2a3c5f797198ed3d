/*
 * Shows a list of style items as image cells, each with a preview loaded through Glide and a badge
 * shown only when the item reports isPro. setData replaces the list with a copy and rebinds
 * everything. A tap on a cell's image looks up the holder's current binding position and passes
 * that item to the listener set with setListener.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AIPortraitsItemAdapter extends RecyclerView.Adapter<AIPortraitsItemAdapter.ViewHolder> {

    /**
     * Replaced, not changed in place, by setData; click handlers read it only when the tap
     * happens.
     */
    private List<StyleItem> styleItems = new ArrayList<>();

    private final Context context;

    public AIPortraitsItemAdapter(Context context) {
        this.context = context;
    }


    private OnStyleClickListener listener;

    @Override
    public @NotNull AIPortraitsItemAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_style_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AIPortraitsItemAdapter.@NotNull ViewHolder holder, int position) {
        StyleItem styleItem = styleItems.get(position);
        if (styleItem.isPro()) {
            holder.mIvPro.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPro.setVisibility(View.GONE);
        }
        // thumbnail(0.1f) first shows a copy at one tenth of the size while the full preview
        // loads, and the placeholder covers the time before either arrives. Loading into the same
        // ImageView replaces any earlier request for a recycled holder.
        Glide.with(context).load(styleItem.getPreviewImagePath())
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder).into(holder.mIvContent);
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0 items, the same value size() returns.
        if (styleItems.size() == 0) {
            return 0;
        }
        return styleItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids depend on StyleItem.hashCode; rows whose items hash alike across setData
        // calls are treated as the same row.
        StyleItem data = styleItems.get(position);
        return data.hashCode();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvContent;
        private final ImageView mIvPro;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvContent = itemView.findViewById(R.id.iv_image);
            mIvContent.setOnClickListener(v -> {
                if (listener != null) {
                    int adapterPosition = getBindingAdapterPosition();
                    // A negative position means the holder is not bound to a current row, for
                    // example during a pending data change, so the tap is ignored.
                    if (adapterPosition < 0) {
                        return;
                    }
                    listener.onItemClick(styleItems.get(adapterPosition));
                }
            });
            mIvPro = itemView.findViewById(R.id.iv_pro);
        }
    }

    public void setData(List<StyleItem> data) {
        // Copies the caller's list; a null argument throws.
        styleItems = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public interface OnStyleClickListener {
        void onItemClick(StyleItem styleItem);
    }

    public void setListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

}
