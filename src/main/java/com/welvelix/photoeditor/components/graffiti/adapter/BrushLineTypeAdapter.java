/*
 * Shows the brush items of one LineBrushGroup as a RecyclerView list of icons, each with a lock
 * badge and a border on the selected row. setDate must be called before the list is laid out,
 * because getItemCount and binding read the group directly. The selection lives in
 * mCurrentSelected and is set by a tap, by setSelected or by setSelectedItem, and every change
 * redraws all rows with notifyDataSetChanged. A tap also passes the tapped item and its position
 * to the OnItemClick listener when one is set.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushGroup;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.main.utils.Utils;

public class BrushLineTypeAdapter extends RecyclerView.Adapter<BrushLineTypeAdapter.LocalTypeViewHolder> {

    private LineBrushGroup mLineBrushGroup;



    @Override
    public LocalTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_line_graffiti_item, parent, false);
        return new LocalTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LocalTypeViewHolder holder, int position) {
        LineBrushItem lineBrushItem = mLineBrushGroup.getBrushItems().get(position);
        // Only the row whose position equals mCurrentSelected shows its border. The int field
        // starts at 0, so the first item appears selected until another one is chosen.
        if (position == mCurrentSelected){
            holder.selectedView.setVisibility(View.VISIBLE);
        }else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // The badge is set to GONE, not just left alone, so a recycled row that showed a locked
        // item does not keep the badge.
        if (lineBrushItem.getLock()) {
            holder.ivIsVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsVip.setVisibility(View.GONE);
        }

        // Glide shows the placeholder drawable until the item's icon has loaded.
        GlideApp.with(holder.ivGraffitiItem)
                .load(lineBrushItem.getShowIcon())
                .placeholder(R.drawable.ic_vector_placeholder_filter)
                .into(holder.ivGraffitiItem);

        // The cast requires the icon's parent in the layout to be a RelativeLayout. The 10 dp
        // margins on each side are set again on every bind.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) holder.ivGraffitiItem.getLayoutParams());
        layoutParams.setMargins(
            Utils.dpToPx(10.0f),
            Utils.dpToPx(10.0f),
            Utils.dpToPx(10.0f),
            Utils.dpToPx(10.0f));

    }

    @Override
    public int getItemCount() {
        return mLineBrushGroup.getBrushItems().size();
    }

    /**
     * Only the reference is stored and no notify call is made, so the list shows the new group on
     * its next layout or refresh.
     */
    public void setDate(LineBrushGroup lineBrushGroup){
        mLineBrushGroup = lineBrushGroup;
    }
    private int mCurrentSelected;


    /**
     * The value is not range-checked. A position outside the list leaves every border hidden.
     */
    public void setSelected(int selectedPosition){
        mCurrentSelected = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The item is matched by identity (==). If it is not in the group, the selection stays
     * unchanged and nothing is redrawn.
     */
    public void setSelectedItem(LineBrushItem lineBrushItem){
        for (LineBrushItem brushItem : mLineBrushGroup.getBrushItems()) {
            if (brushItem == lineBrushItem){
                setSelected(mLineBrushGroup.getBrushItems().indexOf(brushItem));
            }
        }
    }

    class LocalTypeViewHolder extends RecyclerView.ViewHolder{

        private final ImageView ivGraffitiItem;
        private final AppCompatImageView ivIsVip;
        private final View selectedView;

        public LocalTypeViewHolder(View itemView) {
            super(itemView);
            ivGraffitiItem = itemView.findViewById(R.id.layout_collage);
            ivIsVip = itemView.findViewById(R.id.iv_collage_is_vip_flag);
            selectedView = itemView.findViewById(R.id.view_border);

            itemView.setOnClickListener(v -> {
               // The position is stored before the check, so a -1 from an unbound holder clears
               // every border. The listener only fires for a valid position, but the redraw
               // happens either way.
               mCurrentSelected = getBindingAdapterPosition();
               if (onItemClick != null && getBindingAdapterPosition() > -1){
                   onItemClick.itemClick(mLineBrushGroup.getBrushItems().get(getBindingAdapterPosition()), getBindingAdapterPosition());
               }
               notifyDataSetChanged();
            });
        }
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    /**
     * When this is null, taps only move the selection.
     */
    private OnItemClick onItemClick;

    public interface OnItemClick{
        void itemClick(LineBrushItem data, int position);
    }
}
