/*
 * Binds AISkyModel items into selectable tiles using the same item layout as AIBaseAdapter.
 * Position 0 is the empty tile, and every other position shows the label S plus the model id and
 * an image loaded through Glide. The adapter reuses AIBaseAdapter.OnImageClickListener, so taps
 * report the new and previous framed index. Unlike AIBaseAdapter, it keeps the caller's list by
 * reference and rebinds every row on each change.
 */
package com.welvelix.photoeditor.components.ai.aitools.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.ai.aitools.model.AISkyModel;

import java.util.ArrayList;
import java.util.List;

public class AISkyAdapter extends RecyclerView.Adapter<AISkyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Framed index, starting on the empty tile at 0; both taps and setCurrentPosition change it.
     */
    private int mCurrentPosition = 0;
    /**
     * Previous framed index, set only by taps and passed as the old argument.
     */
    private int mLastPosition = 0;
    private List<AISkyModel> skyModels = new ArrayList<>();
    private AIBaseAdapter.OnImageClickListener listener;

    public AISkyAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_filter_style_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AISkyModel skyModel = skyModels.get(position);
        if (position == 0) {
            holder.mRlEmptyContainer.setVisibility(View.VISIBLE);
            holder.mIvName.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.GONE);
        } else {
            holder.mIvName.setVisibility(View.VISIBLE);
            // The label is built from the id, e.g. id 7 displays S7.
            holder.mIvName.setText(String.format("S%s", skyModel.getId()));
            holder.mRlEmptyContainer.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(skyModel.getImgRes()).placeholder(R.drawable.ic_vector_placeholder).into(holder.mIvStyle);
        }
        if (mCurrentPosition == position) {
            // The highlight uses the hairstyle frame drawable rather than the bg_selected_frame
            // used by AIBaseAdapter.
            holder.itemView.setBackgroundResource(R.drawable.bg_selected_frame_hairstyle);
        } else {
            holder.itemView.setBackground(null);
        }
        // Selected state comes from the model itself, separate from the frame driven by
        // mCurrentPosition.
        holder.itemView.setSelected(skyModel.isSelected());
    }

    @Override
    public int getItemCount() {
        // CollectionUtils.isEmpty is true for null as well as for an empty list, so setData(null)
        // shows nothing.
        if (CollectionUtils.isEmpty(skyModels)) {
            return 0;
        }
        return skyModels.size();
    }

    public void setData(List<AISkyModel> models) {
        skyModels = models;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(AIBaseAdapter.OnImageClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mIvStyle;
        private final TextView mIvName;
        private final RelativeLayout mRlEmptyContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mRlEmptyContainer = itemView.findViewById(R.id.rl_ages_empty);
            itemView.setOnClickListener(v -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The empty tile gets no special case here: tapping the tile already framed,
                // including 0, does nothing. Example: current 0, tap 2 gives onImageClick(2, 0).
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (null != listener) {
                        if (getAdapterPosition() < 0) {
                            return;
                        }
                        listener.onImageClick(mCurrentPosition, mLastPosition);
                    }
                    // Rebinds all rows so the previous tile drops its frame.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
