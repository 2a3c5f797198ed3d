/*
 * Lists feature names for a pro license upgrade, with one text row per AdapterItem. The items are
 * copied into the adapter's own list when it is built, and no method changes that list afterwards,
 * so the rows stay fixed for the adapter's lifetime.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public final class ProLicenseUpgradeFeatureAdapter extends RecyclerView.Adapter<ProLicenseUpgradeFeatureAdapter.MyViewHolder> {
    private final List<AdapterItem> mData = new ArrayList<>();

    public ProLicenseUpgradeFeatureAdapter(List<AdapterItem> data) {
        // Copies the element references, so later changes to the caller's list do not change the
        // rows. A null list throws here.
        mData.addAll(data);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pro_license_upgrade_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An out-of-range position leaves the row unbound instead of throwing.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        ProLicenseUpgradeFeatureAdapter.AdapterItem item = mData.get(position);
        // A null entry leaves the text the recycled row last showed.
        if (item != null) {
            holder.tvName.setText(item.name);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvName;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_pro_license_upgrade_feature_name);
        }
    }

    /**
     * Plain holder for one row's label. The adapter reads the private name directly because it is
     * the enclosing class.
     */
    public static class AdapterItem {
        private final String name;

        public AdapterItem(String name) {
            this.name = name;
        }
    }

}
