/*
 * Binds a flat list of StyleItem cells, each showing a preview image loaded by Glide and a pro
 * badge that appears only for pro items. setData copies the given list and rebinds everything. A
 * tap on a cell's image looks up the item at the holder's current binding position and passes it
 * to the OnStyleClickListener.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.List;

public class AIPortraitsItemAdapter extends RecyclerView.Adapter<AIPortraitsItemAdapter.ViewHolder> {
    private List<StyleItem> styleItems = new ArrayList<>();
    private final Context context;
    private OnStyleClickListener listener;

    public AIPortraitsItemAdapter(Context context) {
        this.context = context;
    }

    public AIPortraitsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_content, parent, false);
        return new ViewHolder(inflate);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        StyleItem model = styleItems.get(position);
        // Both branches set visibility because holders are recycled; without the else, a badge
        // from a pro item would stay on a reused cell.
        if (model.isPro()) {
            holder.mIvPro.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPro.setVisibility(View.GONE);
        }
        // thumbnail(0.2f) first shows the same image at a fifth of its size while the full preview
        // loads.
        Glide.with(context).load(model.getPreviewImagePath()).thumbnail(0.2f).placeholder(R.drawable.ic_vector_explore_preview_placeholder).into(holder.mIvContent);
    }

    @Override
    public int getItemCount() {
        if (styleItems.size() == 0) {
            return 0;
        }
        return styleItems.size();
    }

    public long getItemId(int position) {
        // The id is the item's int hashCode widened to long; ids are only used because the content
        // adapter turns stable ids on.
        return styleItems.get(position).hashCode();
    }

    public void setData(List<StyleItem> imageModels) {
        this.styleItems = new ArrayList<>(imageModels);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvContent;
        private final ImageView mIvPro;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvContent = itemView.findViewById(R.id.iv_image);
            mIvContent.setOnClickListener(v -> {
                if (listener != null) {
                    final int adapterPosition = getBindingAdapterPosition();
                    // A negative position means the holder is no longer bound to a row, so the tap
                    // is ignored.
                    if (adapterPosition < 0) {
                        return;
                    }
                    listener.onItemClick(styleItems.get(adapterPosition));
                }
            });
            mIvPro = itemView.findViewById(R.id.iv_pro);
        }
    }

    public void setListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    public interface OnStyleClickListener {
        void onItemClick(StyleItem item);
    }
}
