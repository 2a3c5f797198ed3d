/*
 * Shows a list of feature names in a RecyclerView: each row is inflated from the item binding, and
 * binding a position writes the matching AdapterItem's name into the row's text view.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.databinding.ItemWebPromotionFeatureBinding;

import java.util.List;

public class WebPromotionFeatureAdapter extends RecyclerView.Adapter<WebPromotionFeatureAdapter.MyViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so its current size and order drive
     * getItemCount and onBindViewHolder directly.
     */
    private final List<AdapterItem> mItems;

    public WebPromotionFeatureAdapter(List<AdapterItem> items) {
        this.mItems = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself when laying it
        // out.
        return new MyViewHolder(ItemWebPromotionFeatureBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AdapterItem item = mItems.get(position);
        // A null entry returns early, so a recycled row keeps whatever text it showed for its
        // previous position.
        if (item == null) {
            return;
        }
        holder.getBinding().tvWebPromotionFeatureItemName.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static final class AdapterItem {
        private final String name;

        public AdapterItem(String name) {
            this.name = name;
        }
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemWebPromotionFeatureBinding mBinding;

        public MyViewHolder(@NonNull ItemWebPromotionFeatureBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public ItemWebPromotionFeatureBinding getBinding() {
            return mBinding;
        }
    }
}
