/*
 * Binds AI filter style models to thumbnail cards and tracks one highlighted card. Row 0 shows a
 * bitmap held by its model, while every other row loads a cover URL chosen by the stored user
 * gender. Two marks are independent of each other: the frame background follows mCurrentPosition,
 * and the used icon follows each model's own isSelected flag. Selection changes come either from a
 * tap or from updateAndApplySelectedItem. Both report to OnImageClickListener with the old and new
 * index, passing fromComparison as false for taps and true for the programmatic path.
 */
package com.welvelix.photoeditor.ai.aifilter.adapter;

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

import com.bumptech.glide.load.DecodeFormat;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class AIFilterStyleAdapter extends RecyclerView.Adapter<AIFilterStyleAdapter.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("AIFilterStyleAdapter");
    private final List<AiFilterStyleModel> models = new ArrayList<>();
    private final Context mContext;
    private int mCurrentPosition = 0;
    private int mLastSelectedPosition = 0;
    private OnImageClickListener listener;

    private final String userGender;

    public AIFilterStyleAdapter(Context context) {
        mContext = context;
        // Gender is read once, when the adapter is built, and is reused for every row it binds.
        userGender = ConfigHost.getAnalyzeUserGender(AppContext.get());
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
        // Row 0 loads the model's bitmap rather than a URL, so it skips the gender and fallback
        // choice below.
        if (position == 0) {
            GlideApp.with(mContext)
                .load(model.getBitmap())
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                .into(holder.mIvStyle);
        } else {
            String url = model.getFemaleCoverImageUrl();
            // Only the exact value "Man" picks the male cover; any other value keeps the female
            // cover.
            if (userGender.equals("Man")) {
                url = model.getMaleCoverImageUrl();
            }
            // Falls back to the default cover when the gendered URL is empty or is the literal
            // text "null".
            if (TextUtils.isEmpty(url) || url.equals("null")) {
                url = model.getDefaultCoverImageUrl();
            }

            gDebug.d("==> load ai filter style url:" + url);
            GlideApp.with(mContext)
                .load(url)
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                .into(holder.mIvStyle);
        }
        holder.mIvName.setText(model.getName());

        // This flag comes from the model rather than from mCurrentPosition, so the used icon and
        // the frame can sit on different rows.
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

    public void setData(List<AiFilterStyleModel> data) {
        // The entries are copied into the adapter's own list, so later edits to the caller's list
        // only show after setData is called again.
        models.clear();
        models.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row rather than just two, and does not notify the listener.
     */
    public void setCurrentPosition(int position) {
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void updateAndApplySelectedItem(int position) {
        // Indexes outside the list, including -1, are ignored with no redraw or callback.
        if (position < 0 || position >= models.size()) {
            return;
        }
        if (position == mCurrentPosition) {
            return;
        }
        mLastSelectedPosition = mCurrentPosition;
        mCurrentPosition = position;
        // Keeps a negative previous index from reaching notifyItemChanged.
        if (mLastSelectedPosition >= 0) {
            notifyItemChanged(mLastSelectedPosition);
        }
        notifyItemChanged(mCurrentPosition);

        AiFilterStyleModel curModel = models.get(position);
        if (curModel != null && listener != null) {
            listener.onStyleClick(curModel, mLastSelectedPosition, mCurrentPosition, true);
        }
    }

    public int getSpecifiedNeonPosition(String neonId) {
        if (models.isEmpty()) {
            return -1;
        }

        int count = models.size();
        for (int i = 0; i < count; i++) {
            if (neonId.equalsIgnoreCase(models.get(i).getId())) {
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

        public ViewHolder(View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            mUsedIcon = itemView.findViewById(R.id.iv_used_flag);
            itemView.setOnClickListener(view -> {
                // A negative binding position means the holder is no longer bound, so the tap is
                // dropped.
                if (getBindingAdapterPosition() < 0) {
                    return;
                }
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mLastSelectedPosition = mCurrentPosition;
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        int position = getBindingAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        listener.onStyleClick(models.get(position), mLastSelectedPosition, mCurrentPosition, false);
                    }
                    // Redraws all rows, which clears the old frame and draws the new one in one
                    // pass.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnImageClickListener {
        void onStyleClick(AiFilterStyleModel style, int lastPosition, int currentPosition, boolean fromComparison);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
