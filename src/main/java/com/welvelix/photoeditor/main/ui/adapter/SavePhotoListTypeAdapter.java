/*
 * Shows the save format options as a row of icons and labels, with one item highlighted.
 * mCurrentPosition marks that item. onBindViewHolder selects its view and icon and gives its label
 * the primary colour, and a click moves the highlight and reports the entry's getType() to the
 * listener. mContext is only set in onCreateViewHolder, which always runs before a holder is
 * bound.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.SaveTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class SavePhotoListTypeAdapter extends RecyclerView.Adapter<SavePhotoListTypeAdapter.ViewHolder> {

    private List<SaveTypeInfo> list = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted until a click or setCurrentPosition changes
     * it.
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_save_photo_list_type, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setSelected(mCurrentPosition == position);
        holder.ivIcon.setImageResource(list.get(position).getIconId());
        holder.ivIcon.setSelected(mCurrentPosition == position);
        holder.tvName.setText(list.get(position).getNameId());
        if(mCurrentPosition == position){
            // Both branches set a colour so that recycled rows lose the highlight colour;
            // unselected labels use a fixed grey.
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.tvName.setTextColor(Color.parseColor("#585858"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<SaveTypeInfo> list) {
        // The caller's list is stored by reference, so later changes to it show only after another
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; rows already on screen keep their old highlight until something
     * rebinds them, such as setList or a click.
     */
    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView ivIcon;
        private final AppCompatTextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                // Tapping the highlighted row does nothing. A NO_POSITION result (-1) is rejected
                // before it can index the list.
                if (mCurrentPosition == getBindingAdapterPosition()) return;
                int position = getBindingAdapterPosition();
                if (position < 0) return;
                mCurrentPosition = position;
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(list.get(mCurrentPosition).getType());
                }
                notifyDataSetChanged();
            });

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

}
