/*
 * Shows a list of AI filter styles with a preview image, name, pro badge and used mark, and keeps
 * one style highlighted with a frame. Row 0 previews the model's own bitmap. Every other row loads
 * a cover URL picked by the user gender value read once at construction. The highlight moves by a
 * tap on a row, by updateAndApplySelectedItem, or silently through setCurrentPosition. The first
 * two hand the chosen model to the OnImageClickListener along with the previous and new indexes,
 * and every change redraws the whole list.
 */
package com.welvelix.photoeditor.components.ai.aifilter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;

import java.util.ArrayList;
import java.util.List;

public class AIFilterStyleAdapter extends RecyclerView.Adapter<AIFilterStyleAdapter.ViewHolder> {
    private final Context mContext;
    private final List<AiFilterStyleModel> models;
    /**
     * Gender value read once in the constructor, so a later change to it is not seen by this
     * adapter.
     */
    private final String configConstants;

    private int mCurrentPosition;
    /**
     * Index reported to the listener as the previous one; only a tap updates it.
     */
    private int mLastSelectedPosition;
    private OnImageClickListener listener;

    public AIFilterStyleAdapter(Context context) {
        models = new ArrayList<>();
        mCurrentPosition = 0;
        mLastSelectedPosition = 0;
        mContext = context;
        this.configConstants = ConfigHost.getAnalyzeUserGender(AppContext.get());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_filter_style_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AiFilterStyleModel model = models.get(position);
        if (position == 0) {
            // Row 0 shows the bitmap held by its model instead of a remote cover.
            GlideApp.with(mContext)
                    .load(model.getBitmap())
                    .placeholder(R.drawable.ic_vector_placeholder)
                    .into(holder.mIvStyle);
        } else {
            // Cover choice: the male cover when the value is exactly "Man", else the female one.
            // An empty URL or the literal text "null" falls back to the default cover.
            String url = model.getFemaleCoverImageUrl();
            if (configConstants.equals("Man")) {
                url = model.getMaleCoverImageUrl();
            }
            if (TextUtils.isEmpty(url) || url.equals("null")) {
                url = model.getDefaultCoverImageUrl();
            }
            GlideApp.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.ic_vector_placeholder)
                    .into(holder.mIvStyle);
        }

        holder.mIvName.setText(model.getName());
        // The used mark follows the model's own flag while the frame follows mCurrentPosition, so
        // the two can sit on different rows.
        if (model.isSelected()) {
            holder.mUsedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUsedIcon.setVisibility(View.GONE);
        }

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
        if (models.isEmpty()) {
            return 0;
        }
        return models.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AiFilterStyleModel> models) {
        // Copies the entries into the adapter's own list, so later edits to the caller's list do
        // not reach the adapter. models must not be null, since addAll needs a collection.
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCurrentPosition(int currentPosition) {
        if (currentPosition == mCurrentPosition) {
            return;
        }

        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateAndApplySelectedItem(int targetPosition) {
        // Row 0 can never be chosen here, nor an index past the end. For example, with 5 styles
        // only 1 to 4 pass.
        if (targetPosition <= 0 || targetPosition >= models.size()) {
            return;
        }

        // Avoid duplication
        if (mCurrentPosition == targetPosition) {
            return;
        }

        mCurrentPosition = targetPosition;
        notifyDataSetChanged();

        final AiFilterStyleModel item = models.get(targetPosition);
        if (null == item) {
            return;
        }

        if (null != listener) {
            // mLastSelectedPosition is not updated on this path, so the listener gets the previous
            // index recorded by the last tap, or 0 if there was none.
            listener.onStyleClick(item, mLastSelectedPosition, mCurrentPosition, true);
        }
    }

    /**
     * Returns the first index whose id matches ignoring case, or -1. id must not be null.
     */
    public int getSpecifiedNeonPosition(String id) {
        if (models.isEmpty()) {
            return -1;
        }
        final int size = models.size();
        for (int i = 0; i < size; i++) {
            final AiFilterStyleModel item = models.get(i);
            if (id.equalsIgnoreCase(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvStyle;
        private final TextView mIvName;
        private final ImageView mProImage;
        private final AppCompatImageView mUsedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mUsedIcon = itemView.findViewById(R.id.iv_used_flag);
            itemView.setOnClickListener((view) -> {
                // Taps on the current item are ignored. A row that is no longer bound has
                // position -1 and returns before any state changes.
                if (getBindingAdapterPosition() < 0) {
                    return;
                }
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastSelectedPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        int currentPosition = getBindingAdapterPosition();
                        // -1 means the holder is no longer bound.
                        if (currentPosition < 0) {
                            return;
                        }
                        // The listener runs before the redraw, with isAutoSelected false so a tap
                        // can be told apart from updateAndApplySelectedItem.
                        listener.onStyleClick(models.get(currentPosition), mLastSelectedPosition, mCurrentPosition, false);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onStyleClick(AiFilterStyleModel model, int lastSelectedPosition, int currentPosition, boolean isAutoSelected);
    }
}
