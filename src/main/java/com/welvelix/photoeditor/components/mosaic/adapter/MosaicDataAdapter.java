/*
 * Shows the mosaic presets as a RecyclerView list of thumbnails, marking the selected row with a
 * border and locked presets with a VIP flag. A click records that row as selected, passes its
 * MosaicData and position to the OnItemClick listener, and rebinds every row so the border moves.
 * The caller supplies the list with setMosaicDataList and may preset the selection with
 * setCurrentSelectedIndex.
 */
package com.welvelix.photoeditor.components.mosaic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.mosaic.data.MosaicData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：马赛克效果列表
 */
public class MosaicDataAdapter extends RecyclerView.Adapter<MosaicDataAdapter.MosaicViewHolder> {


    private OnItemClick onItemClick;
    /**
     * Starts at 0, so the first row shows the border until another index is set or a row is
     * clicked.
     */
    private int mCurrentSelected;
    private List<MosaicData> mosaicDataList = new ArrayList<>();

    @NonNull
    @Override
    public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_line_moasic_item, parent, false);
        return new MosaicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {
        MosaicData mosaicData = mosaicDataList.get(position);
        // Only one row matches the index, and every other row must hide its border, since recycled
        // holders keep their old visibility.
        if (position == mCurrentSelected){
            holder.selectedView.setVisibility(View.VISIBLE);
        }else {
            holder.selectedView.setVisibility(View.GONE);
        }
        if (mosaicData.isLock()) {
            holder.ivIsVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsVip.setVisibility(View.GONE);
        }
        // The placeholder shows while Glide loads the preset's icon resource.
        GlideApp.with(holder.ivMosaicItem)
                .load(mosaicData.getShowIcon())
                .placeholder(R.drawable.ic_vector_placeholder_filter)
                .into(holder.ivMosaicItem);
    }

    @Override
    public int getItemCount() {
        return mosaicDataList.size();
    }

    class MosaicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivMosaicItem;
        private final AppCompatImageView ivIsVip;
        private final View selectedView;

        public MosaicViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMosaicItem = itemView.findViewById(R.id.layout_collage);
            ivIsVip = itemView.findViewById(R.id.iv_collage_is_vip_flag);
            selectedView = itemView.findViewById(R.id.view_border);

            itemView.setOnClickListener(v -> {
                // This is set before the listener check. If the position is -1 because the row is
                // being removed, the selection becomes -1, no row shows the border, and the
                // listener is skipped.
                mCurrentSelected = getBindingAdapterPosition();
                if (onItemClick != null && getBindingAdapterPosition() > -1) {
                    onItemClick.itemClick(mosaicDataList.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                }
                // Rebinds all rows so both the old and the new selected borders update.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter, so rows reflect it
     * only after a later refresh such as setCurrentSelectedIndex.
     */
    public void setMosaicDataList(List<MosaicData> mosaicDataList) {
        this.mosaicDataList = mosaicDataList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setCurrentSelectedIndex(int currentSelected) {
        mCurrentSelected = currentSelected;
        notifyDataSetChanged();
    }

    public interface OnItemClick {
        void itemClick(MosaicData mosaicData, int position);
    }

}
