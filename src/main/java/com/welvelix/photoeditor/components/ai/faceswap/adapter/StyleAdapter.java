/*
 * Shows style thumbnails in cells and tracks two indexes: the position currently framed as
 * highlighted, and the one framed before the latest tap. Tapping a cell moves the highlight,
 * reports the tapped StyleItem with both indexes to the OnImageClickListener, then rebinds every
 * cell. restoreLastSelectPosition moves the highlight back to the earlier index and reports that
 * move the same way. The frame follows mCurrentPosition alone, while the used and pro badges come
 * from each StyleItem's own flags, so the framed style and the used one can differ.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {


    private final List<StyleItem> models = new ArrayList<>();
    private final Context mContext;
    /**
     * A value of -1 means no cell is framed, because no bound position ever equals it.
     */
    private int mCurrentPosition = -1;
    /**
     * Stays -1 until the first tap, so restoreLastSelectPosition does nothing before then.
     */
    private int mLastSelectedPosition = -1;

    public StyleAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_style_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StyleItem model = models.get(position);
        Glide.with(mContext).load(model.getThumbImagePath())
                .placeholder(R.drawable.ic_vector_placeholder)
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
        return this.models.size() == 0 ? 0 : this.models.size();
    }

    public void setData(List<StyleItem> list) {
        this.models.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen. mCurrentPosition and mLastSelectedPosition are not reset.
        this.models.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Moves the frame without calling the listener and without touching mLastSelectedPosition.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void restoreLastSelectPosition() {
        // Example: tapping index 2 and then 5 leaves last at 2 and current at 5. This call makes
        // current 2, reports (item 2, 5, 2) and refreshes cells 5 and 2. mLastSelectedPosition
        // stays 2, so a second call keeps the frame on 2.
        if (mLastSelectedPosition >= 0 && mLastSelectedPosition < models.size()) {
            int lastSelectedPosition = mCurrentPosition;
            mCurrentPosition = mLastSelectedPosition;
            if (listener != null) {
                listener.onStyleClick(models.get(mCurrentPosition),lastSelectedPosition,mCurrentPosition);
            }

            // The previous index is range-checked because it is -1 when nothing was framed.
            if (lastSelectedPosition >= 0 && lastSelectedPosition < models.size()) {
                notifyItemChanged(lastSelectedPosition);
            }
            notifyItemChanged(mCurrentPosition);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvStyle;
        private final ImageView mProImage;
        private final AppCompatImageView mUsedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mUsedIcon = itemView.findViewById(R.id.iv_used_flag);
            itemView.setOnClickListener(view -> {
                // Example: with the frame on 3, a tap on 7 gives last 3 and current 7, reported as
                // (item 7, 3, 7).
                mLastSelectedPosition = mCurrentPosition;
                mCurrentPosition = getBindingAdapterPosition();
                if (listener != null) {
                    int pos = getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }
                    listener.onStyleClick(models.get(pos), mLastSelectedPosition, mCurrentPosition);
                }
                // A full rebind redraws both the old frame and the new one.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Declared here but read as an outer field by the holder's click handler and by
     * restoreLastSelectPosition.
     */
    private OnImageClickListener listener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onStyleClick(StyleItem model,int lastSelectedPosition,int currentPosition);
    }
}
