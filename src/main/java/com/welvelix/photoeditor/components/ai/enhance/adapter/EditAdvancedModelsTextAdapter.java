/*
 * Shows a list of model options as text rows in a RecyclerView, highlighting the selected one and
 * marking paid ones with an icon. Each row's look comes from its AdvancedModelsBean: the selected
 * flag picks one of two background shapes and the pro flag toggles the VIP icon. A tap finds the
 * row's current adapter position and hands the matching bean to the registered listener. The
 * adapter never changes any bean itself, so whoever handles the click must update the selected
 * flags and refresh the adapter.
 */
package com.welvelix.photoeditor.components.ai.enhance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.enhance.data.AdvancedModelsBean;

import java.util.List;

public class EditAdvancedModelsTextAdapter extends RecyclerView.Adapter<EditAdvancedModelsTextAdapter.ViewHolder> {


    /**
     * Kept as the caller's own list reference, so changes the caller makes show after a notify
     * call; it may be null, which getItemCount treats as an empty list.
     */
    private final List<AdvancedModelsBean> mList;

    public EditAdvancedModelsTextAdapter(List<AdvancedModelsBean> list){
        this.mList = list;
    }

    @NonNull
    @Override
    public EditAdvancedModelsTextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_advanced_text_item, parent, false);
        return new EditAdvancedModelsTextAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdvancedModelsBean itemBean = mList.get(position);
        holder.mTextView.setText(itemBean.getShowName());

        if (itemBean.isSelected()){
            holder.mTextView.setBackgroundResource(R.drawable.shape_advanced_item_selected);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.shape_advanced_item_normal);
        }

        if (itemBean.isPro()){
            holder.mVipImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mVipImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(EditAdvancedModelsTextAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 选中回调
         */
        void onItemClicked(AdvancedModelsBean itemBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mVipImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_item_text);
            mVipImageView = itemView.findViewById(R.id.iv_enhance_vip);

            itemView.setOnClickListener(v -> {
                // getBindingAdapterPosition returns a negative value (NO_POSITION) while the row
                // is being removed or is not yet laid out, and such taps are dropped.
                int position = getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }

                // A listener must be set before any row is tapped, because it is called here
                // without a check.
                mListener.onItemClicked(mList.get(position));

            });
        }

    }
}
