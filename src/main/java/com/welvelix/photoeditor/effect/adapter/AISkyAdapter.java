/*
 * Feeds a list of sky tiles that uses the same item layout as the style list. Row 0 is the empty
 * tile, and every other row shows its image and a label built from the model id. Taps move
 * mCurrentPosition, keep the old value in mLastPosition, report both through the shared
 * AIBaseAdapter.OnImageClickListener with fromProcess = false, and redraw the whole list. Unlike
 * the style list, tapping the highlighted row, row 0 included, reports nothing.
 */
package com.welvelix.photoeditor.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.effect.model.AISkyModel;

import java.util.ArrayList;
import java.util.List;

public class AISkyAdapter extends RecyclerView.Adapter<AISkyAdapter.ViewHolder> {

    /**
     * setData swaps in the caller's list itself rather than a copy.
     */
    private List<AISkyModel> skyModels = new ArrayList<>();
    private final Context mContext;
    /**
     * Reuses the style adapter's listener type, so callers handle both lists with one callback
     * shape.
     */
    private AIBaseAdapter.OnImageClickListener listener;

    private int mCurrentPosition = 0;
    private int mLastPosition = 0;

    public AISkyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_style_base_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AISkyModel model = skyModels.get(position);
        if (position == 0) {
            holder.mRlEmptyContainer.setVisibility(View.VISIBLE);
            holder.mIvName.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.GONE);
        } else {
            holder.mIvName.setVisibility(View.VISIBLE);
            // The label is "S" followed by the id, so an id of 7 shows "S7".
            holder.mIvName.setText(String.format("S%s", model.getId()));
            holder.mRlEmptyContainer.setVisibility(View.GONE);
            holder.mIvStyle.setVisibility(View.VISIBLE);
            GlideApp.with(mContext)
                    .load(Integer.valueOf(model.getImgRes()))
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .into(holder.mIvStyle);
        }

        // The highlight frame follows mCurrentPosition, while the selected state below comes from
        // the model flag.
        if (mCurrentPosition == position){
            holder.itemView.setBackgroundResource(R.drawable.bg_selected_frame_hairstyle);
        }else{
            holder.itemView.setBackground(null);
        }
        holder.itemView.setSelected(model.isSelected());

    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty through CollectionUtils.isEmpty.
        return CollectionUtils.isEmpty(skyModels) ? 0 : skyModels.size();
    }


    public void setData(List<AISkyModel> skyModels){
        this.skyModels = skyModels;
        // Rebinds rows 0 through size - 1 of the new list instead of redrawing the whole list.
        notifyItemRangeChanged(0,skyModels.size());
    }

    /**
     * Moves the highlight from code without touching mLastPosition or calling the listener.
     */
    public void setCurrentPosition(int position){
        mCurrentPosition = position;
        notifyDataSetChanged();


    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mIvStyle;
        private final TextView mIvName;
        private final RelativeLayout mRlEmptyContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvStyle = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mRlEmptyContainer = itemView.findViewById(R.id.rl_ages_empty);
            itemView.setOnClickListener(v -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION){
                    return;
                }
                // Only a tap on a different row changes state. Example: highlight on 2 and a tap
                // on 5 gives last = 2, current = 5, and onImageClick(5, 2, false).
                if (mCurrentPosition != getBindingAdapterPosition()){
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition =  getBindingAdapterPosition();
                    if (listener!= null){
                        int position = getAdapterPosition();
                        if (position < 0){
                            return;
                        }
                        listener.onImageClick(mCurrentPosition,mLastPosition,false);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnImageClickListener(AIBaseAdapter.OnImageClickListener listener){
        this.listener = listener;
    }
}
