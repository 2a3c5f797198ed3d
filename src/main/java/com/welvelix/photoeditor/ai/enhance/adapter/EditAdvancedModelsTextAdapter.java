/*
 * Lists AdvancedModelsBean entries as text items in a RecyclerView, drawing each name selected or
 * not and showing a VIP icon only for pro entries. A click reports the tapped bean to the one
 * listener. The adapter never changes selection itself, so the listener must update the beans'
 * selected flags and notify the adapter.
 */
package com.welvelix.photoeditor.ai.enhance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.enhance.data.AdvancedModelsBean;

import java.util.List;

public class EditAdvancedModelsTextAdapter extends RecyclerView.Adapter<EditAdvancedModelsTextAdapter.ViewHolder> {
    private final List<AdvancedModelsBean> mList;
    /**
     * Must be set before any item can be clicked, because the click handler calls it without a
     * null check.
     */
    private OnItemClickListener mListener;

    public EditAdvancedModelsTextAdapter(List<AdvancedModelsBean> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_advanced_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdvancedModelsBean bean = mList.get(position);
        holder.mTextView.setText(bean.getShowName());
        // The selected state lets the item layout's selector styles show which model is chosen.
        holder.mTextView.setSelected(bean.isSelected());
        //是否pro
        if (bean.isPro()) {
            holder.mVipImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mVipImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mVipImageView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_item_text);
            mVipImageView = itemView.findViewById(R.id.iv_enhance_vip);
            //item监听
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                // getBindingAdapterPosition returns a negative value when the holder is no longer
                // bound, for example while its item is being removed, so those clicks are dropped.
                if (position < 0) {
                    return;
                }
                mListener.onItemClicked(mList.get(position));
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(AdvancedModelsBean bean);
    }
}
