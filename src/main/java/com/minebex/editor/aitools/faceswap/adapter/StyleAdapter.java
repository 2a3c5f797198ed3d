/*
 * Shows style thumbnails with separate markers. A selected frame goes on the row at
 * mCurrentPosition, a used icon on every item whose own isSelected flag is true, and a pro badge
 * on pro items. Taps and restoreLastSelectPosition both move mCurrentPosition and report the item,
 * with the previous and new positions, to OnImageClickListener. mLastSelectedPosition remembers
 * the selection before the latest tap, so restoreLastSelectPosition can go back to it.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {
    private final Context mContext;
    private int mCurrentPosition = -1;
    /**
     * Written only by taps. It stays -1 until the first tap, and until then
     * restoreLastSelectPosition does nothing.
     */
    private int mLastSelectedPosition = -1;
    /**
     * Final and refilled in place by setData, so the adapter holds its own copy of the items.
     */
    private final List<StyleItem> models = new ArrayList<>();
    private OnImageClickListener listener;

    public StyleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_style_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StyleItem model = models.get(position);
        Glide.with(mContext)
                .load(model.getThumbImagePath())
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                .into(holder.mIvStyle);
        if (mCurrentPosition == position) {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
        } else {
            holder.itemView.setBackground(null);
        }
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
        }
        return models.size();
    }

    public void setData(List<StyleItem> styleItems) {
        models.clear();
        models.addAll(styleItems);
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void restoreLastSelectPosition() {
        // Checked against the current list, because setData may have shrunk it since the tap that
        // stored this index.
        if (mLastSelectedPosition >= 0 && mLastSelectedPosition < models.size()) {
            // temp keeps the selection being left, so it can be reported as lastPosition and its
            // frame redrawn. For example, current 4 and last 1 give a callback with (item 1, 4,
            // 1), and then rows 4 and 1 rebind.
            int temp = this.mCurrentPosition;
            this.mCurrentPosition = mLastSelectedPosition;
            if (listener != null) {
                listener.onStyleClick(models.get(this.mCurrentPosition), temp, this.mCurrentPosition);
            }
            // temp is -1 when nothing was selected, so only a valid index reaches
            // notifyItemChanged.
            if (temp >= 0 && temp < models.size()) {
                notifyItemChanged(temp);
            }
            // Only the two affected rows rebind here, while the tap path rebinds every row.
            notifyItemChanged(this.mCurrentPosition);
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
            itemView.setOnClickListener(v -> {
                // Every tap records the previous selection, even a tap on the selected row; in
                // that case last and current end up equal.
                mLastSelectedPosition = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();
                if (listener != null) {
                    final int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) {
                        return;
                    }
                    listener.onStyleClick(models.get(adapterPosition), mLastSelectedPosition, mCurrentPosition);
                }
                // Rebinds every row so the frame moves to the new selection.
                notifyDataSetChanged();
            });
        }
    }

    public interface OnImageClickListener {
        void onStyleClick(StyleItem item, int lastPosition, int position);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
