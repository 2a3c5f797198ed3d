/*
 * Binds AIBaseModel items into selectable tiles. Position 0 is an empty tile showing only the
 * empty container, and every other position shows the model's name and demo image loaded through
 * Glide. The adapter keeps its own copy of the data and tracks the framed tile in
 * mCurrentPosition, which both setCurrentPosition and the ViewHolder click handler change. A click
 * reports the new and previous positions to OnImageClickListener and rebinds just those two rows.
 */
package com.welvelix.photoeditor.components.ai.aitools.adater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;

import java.util.ArrayList;
import java.util.List;

public class AIBaseAdapter extends RecyclerView.Adapter<AIBaseAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AIBaseModel> baseModels = new ArrayList<>();
    /**
     * Index of the framed tile; starts at 0, the empty tile.
     */
    private int mCurrentPosition = 0;
    /**
     * Previous framed index, updated only by clicks and passed as the old argument.
     */
    private int mLastPosition = 0;
    private OnImageClickListener listener;

    public AIBaseAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_filter_style_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIBaseModel baseModel = baseModels.get(position);
        // Position 0 ignores the model's name and image and shows the empty container instead, so
        // the first model in the list acts as the empty option.
        if (position == 0) {
            holder.mRlEmptyContainer.setVisibility(View.VISIBLE);
            holder.mIvName.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.GONE);
        } else {
            holder.mRlEmptyContainer.setVisibility(View.GONE);
            holder.mIvName.setVisibility(View.VISIBLE);
            holder.mIvStyle.setVisibility(View.VISIBLE);
            holder.mIvName.setText(baseModel.getName());
            GlideApp.with(mContext).load(baseModel.getDemoImage()).placeholder(R.drawable.ic_vector_placeholder).into(holder.mIvStyle);
        }
        // Selected state comes from the model and is independent of mCurrentPosition, which alone
        // drives the frame background below.
        holder.itemView.setSelected(baseModel.isSelected());
        if (mCurrentPosition == position) {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
        } else {
            holder.itemView.setBackground(null);
        }
        if (baseModel.isPro()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (baseModels.size() == 0) {
            return 0;
        }
        return baseModels.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AIBaseModel> newData) {
        baseModels.clear();
        // Copies the entries into the adapter's own list, so later changes to newData do not show
        // until setData is called again.
        baseModels.addAll(newData);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        /**
         * position is the tapped index and old the previously framed one; both can be 0.
         */
        void onImageClick(int position, int old);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mIvStyle;
        private final TextView mIvName;
        private final ImageView mProImage;
        private final RelativeLayout mRlEmptyContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mRlEmptyContainer = itemView.findViewById(R.id.rl_ages_empty);
            itemView.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition returns -1 while the row has no position, e.g. during
                // removal; such taps are dropped.
                if (adapterPosition < 0) {
                    return;
                }
                // 空选项的点击事件特殊处理
                if (adapterPosition == 0) {
                    // The empty tile reports a tap even when it is already current, so tapping it
                    // twice calls the listener twice with (0, 0).
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = adapterPosition;
                    if (listener != null) {
                        listener.onImageClick(adapterPosition, mLastPosition);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                } else if (mCurrentPosition != adapterPosition) {
                    // 点击了非上一次选中的item时才触发监听回调
                    mLastPosition = mCurrentPosition;
                    // Example: current 3, tap 5 gives mLastPosition 3, mCurrentPosition 5,
                    // onImageClick(5, 3), then rows 5 and 3 rebind so only 5 keeps the frame.
                    // Tapping the current non-empty tile does nothing.
                    mCurrentPosition = adapterPosition;
                    if (listener != null) {
                        listener.onImageClick(adapterPosition, mLastPosition);
                    }
                    notifyItemChanged(mCurrentPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }

}
