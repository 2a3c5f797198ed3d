/*
 * Lists style thumbnails and tracks a highlighted position, drawn as a selected frame background.
 * That is separate from each item's own isSelected flag, which drives the used icon, and its isPro
 * flag, which drives the badge. A tap records the previous highlight, highlights the tapped row,
 * reports the item with the previous and new positions to the listener, and rebinds all rows.
 * restoreLastSelectPosition moves the highlight back to the previous position and reports that
 * through the same listener call.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {

    /**
     * A final list refilled in place by setData, so the list instance itself never changes.
     */
    private final List<StyleItem> models = new ArrayList<>();
    /**
     * -1 means nothing is highlighted.
     */
    private int mCurrentPosition = -1;
    /**
     * The previous highlight, read by restoreLastSelectPosition; it stays -1 until the first tap.
     */
    private int mLastSelectedPosition = -1;
    private OnImageClickListener listener;
    private final Context mContext;

    public StyleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public @NotNull StyleAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_style_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleAdapter.@NotNull ViewHolder holder, int position) {
        StyleItem model = models.get(position);
        Glide.with(mContext).load(model.getThumbImagePath())
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder).into(holder.mIvStyle);

        if (mCurrentPosition == position) {
            // Both branches set the background so recycled holders do not keep an old frame.
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
        } else {
            holder.itemView.setBackground(null);
        }

        // The used icon follows the item's own flag, not the highlighted position, so a row can
        // show the frame without the icon and the reverse.
        if (model.isSelected()) {
            holder.mUsedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUsedIcon.setVisibility(View.GONE);
        }
        if (model.isPro()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (models.size() == 0) {
            return 0;
        } else {
            return models.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvStyle;
        private final ImageView mProImage;
        private final AppCompatImageView mUsedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mUsedIcon = itemView.findViewById(R.id.iv_used_flag);
            itemView.setOnClickListener(view -> {
                // Example: highlight at 2 and a tap on row 5 sets last to 2 and current to 5, and
                // the listener gets (item 5, 2, 5). Tapping the highlighted row again still
                // reports it, with both positions equal.
                mLastSelectedPosition = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    // With no adapter position the click ends without a listener call or a redraw.
                    if (adapterPosition < 0) {
                        return;
                    }
                    listener.onStyleClick(models.get(adapterPosition), mLastSelectedPosition, mCurrentPosition);
                }
                notifyDataSetChanged();
            });
        }
    }

    public void setData(List<StyleItem> data) {
        // Clearing and refilling copies the elements, so later edits to the caller's list do not
        // affect this adapter; a null argument throws from addAll.
        models.clear();
        models.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight only; the listener is not called.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onStyleClick(StyleItem styleItem, int lastSelectedPosition, int position);
    }

    /**
     * Does nothing when the previous position is not a valid index. Example: last 2 and current 5
     * make current 2, the listener gets (item 2, 5, 2), and rows 5 and 2 rebind.
     * mLastSelectedPosition stays 2, so a second call reports (item 2, 2, 2).
     */
    public void restoreLastSelectPosition() {
        if (mLastSelectedPosition < 0 || mLastSelectedPosition >= models.size()) {
            return;
        }
        int lastPosition = mCurrentPosition;
        mCurrentPosition = mLastSelectedPosition;
        if (listener != null) {
            listener.onStyleClick(models.get(mCurrentPosition), lastPosition, mCurrentPosition);
        }
        // Rebinds the old row only when it was a real position; -1 means there was no highlight
        // before.
        if (lastPosition >= 0 && lastPosition < models.size()){
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(mCurrentPosition);
    }
}
