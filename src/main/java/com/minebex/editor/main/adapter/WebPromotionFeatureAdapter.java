/*
 * Shows a vertical list of feature names. Each AdapterItem holds one string, onCreateViewHolder
 * inflates a row binding that MyViewHolder keeps, and onBindViewHolder copies the item's name into
 * that row's text view.
 */
package com.minebex.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.databinding.ItemWebPromotionFeatureBinding;

import java.util.List;

public class WebPromotionFeatureAdapter extends RecyclerView.Adapter<WebPromotionFeatureAdapter.MyViewHolder> {

    /**
     * The caller's own list is kept rather than a copy, so later changes to it show only after the
     * adapter is notified.
     */
    private final List<AdapterItem> mItems;

    public WebPromotionFeatureAdapter(List<AdapterItem> items) {
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemWebPromotionFeatureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AdapterItem data = mItems.get(position);
        // A null entry is skipped, and the row keeps whatever text it was bound with before.
        if (data == null) {
            return;
        }

        holder.getBinding().tvWebPromotionFeatureItemName.setText(data.name);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemWebPromotionFeatureBinding mBinding;

        /**
         * Keeps the binding so onBindViewHolder can reach the row's views without looking them up.
         */
        public MyViewHolder(@NonNull ItemWebPromotionFeatureBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
        }

        public ItemWebPromotionFeatureBinding getBinding() {
            return mBinding;
        }
    }

    public static final class AdapterItem {

        private final String name;

        public AdapterItem(String name) {
            this.name = name;
        }

    }
}
