package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;

import java.util.List;

/**
 * Shows a fixed list of function cards given at construction, each with a background, title,
 * description and optional ad badge.
 */
public final class MoreFunctionAdapter extends RecyclerView.Adapter<MoreFunctionAdapter.MyViewHolder> {

    private final List<AdapterItem> mList;

    private final OnItemClickListener mListener;

    public interface OnItemClickListener {

        void onItemClick(AdapterItem item, int position);
    }

    /**
     * The listener is called on every click without a null check, so it must not be null.
     */
    public MoreFunctionAdapter(List<AdapterItem> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.get()).inflate(R.layout.item_more_function, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AdapterItem adapterItem = mList.get(position);

        // thumbnail(0.1F) first shows a copy at a tenth of the size, and override(360, 360)
        // decodes the background at 360 by 360 pixels whatever the view size.
        Glide.with(AppContext.get())
                .load(adapterItem.BgResId)
                .thumbnail(0.1F)
                .override(360, 360)
                .into(holder.ivBg);
        // Visibility is set on every bind so recycled holders don't keep the previous item's
        // badge.
        holder.ivAd.setVisibility(adapterItem.isAdItem ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(adapterItem.titleResId);
        holder.tvDescription.setText(adapterItem.descriptionResId);
        holder.viewTouchBg.setBackgroundResource(R.drawable.ripple_more_function_item);
        // The position is captured at bind time, so the items must be rebound whenever they shift
        // for clicks to report the right index.
        holder.viewTouchBg.setOnClickListener(
                v -> mListener.onItemClick(adapterItem, position)
        );
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView ivBg;
        private final AppCompatImageView ivAd;
        private final AppCompatTextView tvTitle;
        private final AppCompatTextView tvDescription;
        private final View viewTouchBg;

        MyViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.iv_more_function_item_bg);
            ivAd = view.findViewById(R.id.iv_more_function_item_ad);
            tvTitle = view.findViewById(R.id.tv_more_function_item_title);
            tvDescription = view.findViewById(R.id.tv_more_function_item_description);
            viewTouchBg = view.findViewById(R.id.view_touch_bg);
        }
    }

    /**
     * Holds resource ids for one card; itemType is only read back through getItemType and does not
     * pick the view type.
     */
    public static class AdapterItem {

        private final String itemType;
        private final int BgResId;
        private final int titleResId;
        private final int descriptionResId;
        private final boolean isAdItem;

        public AdapterItem(String itemType, int bgResId, int titleResId, int descriptionResId, boolean isAdItem) {
            this.itemType = itemType;
            this.BgResId = bgResId;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.isAdItem = isAdItem;
        }

        public String getItemType() {
            return itemType;
        }
    }
}
