/*
 * Feeds a horizontal list of style tiles whose first row is always drawn as an empty "no style"
 * tile and whose other rows show a name and a demo image. One highlighted row is tracked in
 * mCurrentPosition, with the row it replaced in mLastPosition. A user tap in ViewHolder and a call
 * to setCurrentPositionAndClick both move the highlight, report the new and previous rows to the
 * OnImageClickListener, and redraw just those two rows. They differ only in the fromProcess flag.
 * Row 0 reports on every tap, while other rows report only when the highlight actually moves.
 */
package com.welvelix.photoeditor.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.effect.model.AIBaseModel;

import java.util.ArrayList;
import java.util.List;

public class AIBaseAdapter extends RecyclerView.Adapter<AIBaseAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * setData clears this list and copies the given items into it, so the adapter always reads its
     * own list rather than the caller's.
     */
    private final List<AIBaseModel> baseModels = new ArrayList<>();
    private OnImageClickListener listener;
    /**
     * Starts at 0, so the empty tile is highlighted until something else is chosen.
     */
    private int mCurrentPosition = 0;
    /**
     * Remembers the previously highlighted row so that its frame can be redrawn and it can be
     * reported to the listener.
     */
    private int mLastPosition = 0;

    public AIBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_style_base_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AIBaseModel model = baseModels.get(position);
        // Row 0 hides the name and image and shows the empty container, but its model is still
        // read below for the selected and pro states.
        if (position == 0) {
            holder.mRlEmptyContainer.setVisibility(View.VISIBLE);
            holder.mIvName.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.GONE);
        } else {
            holder.mRlEmptyContainer.setVisibility(View.GONE);
            holder.mIvName.setVisibility(View.VISIBLE);
            holder.mIvStyle.setVisibility(View.VISIBLE);
            holder.mIvName.setText(model.getName());
            // The demo image is passed to Glide as an Integer, which Glide loads as a resource id.
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
            GlideApp.with(mContext)
                    .load(Integer.valueOf(model.getDemoImage()))
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .into(holder.mIvStyle);
        }
        // The selected state comes from the model's own flag, while the highlight frame below
        // follows mCurrentPosition; the two are kept independently.
        holder.itemView.setSelected(model.isSelected());
        if (mCurrentPosition == position) {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
        } else {
            holder.itemView.setBackground(null);
        }
        if (model.isPro()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return baseModels.size() == 0 ? 0 : baseModels.size();
    }

    public void setData(List<AIBaseModel> data) {
        this.baseModels.clear();
        this.baseModels.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without calling the listener and redraws every row, not just the old and
     * new ones.
     */
    public void setCurrentPosition(int currentPosition) {
        mLastPosition = this.mCurrentPosition;
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * Programmatic counterpart of a tap that reports fromProcess = true. Negative positions are
     * ignored, and the upper bound is not checked. Example: with the highlight on 3, calling it
     * with 0 sets last = 3 and current = 0, calls onImageClick(0, 3, true), and redraws rows 0 and
     * 3.
     */
    public void setCurrentPositionAndClick(int newPosition) {
        if (newPosition < 0) {
            return;
        }
        if (newPosition == 0) {
            // Chained assignment: oldPosition and mLastPosition both take the previous highlight.
            // Calling it with 0 while 0 is already highlighted still reports (0, 0, true).
            int oldPosition = mLastPosition = this.mCurrentPosition;
            mCurrentPosition = newPosition;
            if (listener != null) {
                listener.onImageClick(newPosition, oldPosition, true);
            }
            notifyItemChanged(mCurrentPosition);
            notifyItemChanged(mLastPosition);
        } else {
            int oldPosition = this.mCurrentPosition;
            // Reselecting the same non-zero row changes nothing: there is no callback, no redraw,
            // and mLastPosition is kept.
            if (oldPosition != newPosition) {
                mLastPosition = this.mCurrentPosition;
                this.mCurrentPosition = newPosition;
                if (listener != null) {
                    listener.onImageClick(newPosition, oldPosition, true);
                }
                notifyItemChanged(mCurrentPosition);
                notifyItemChanged(mLastPosition);
            }
        }
    }


    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mIvStyle;
        private final TextView mIvName;
        private final ImageView mProImage;
        private final RelativeLayout mRlEmptyContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mRlEmptyContainer = itemView.findViewById(R.id.rl_ages_empty);
            itemView.setOnClickListener(v -> {
                // Returns NO_POSITION (-1) when the holder is not bound to a row, for example
                // during removal, so such taps are dropped.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // 第一项（空样式）每次点击都会回调
                if (position == 0) {
                    // Writes the adapter's own fields, so taps and setCurrentPositionAndClick
                    // share one highlight state.
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = position;
                    if (listener != null) {
                        listener.onImageClick(position, mLastPosition, false);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                } else {
                    if (mCurrentPosition != position) {
                        mLastPosition = mCurrentPosition;
                        mCurrentPosition = position;
                        if (listener != null) {
                            listener.onImageClick(position, mLastPosition, false);
                        }
                        notifyItemChanged(mCurrentPosition);
                        notifyItemChanged(mLastPosition);
                    }
                }
            });
        }
    }


    /**
     * lastPosition is the row highlighted before the change; fromProcess is false for taps and
     * true for setCurrentPositionAndClick.
     */
    public interface OnImageClickListener {
        void onImageClick(int currentPosition, int lastPosition, boolean fromProcess);
    }

}
