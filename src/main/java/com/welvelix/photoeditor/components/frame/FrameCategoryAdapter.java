/*
 * RecyclerView adapter for the frame category strip. Each AdapterItem wraps a FrameGroupInfo, and
 * its thumbnail is loaded with Glide from the base URL plus the group's thumb path. A click
 * reports the item and its current adapter position to OnItemClickListener. Selection is held in
 * two places: the isSelected flag on each item, which drives the row's selected state, and
 * mSelectedItemIndex, which updateSelectedItem keeps in step so the previously marked row can be
 * unmarked. setSelectIndex picks a row by guid, and updateNewData swaps the whole list in place.
 */
package com.welvelix.photoeditor.components.frame;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;

import java.util.List;

final class FrameCategoryAdapter extends RecyclerView.Adapter<FrameCategoryAdapter.MyViewHolder> {
    /**
     * 点击事件的监听器
     */
    private final OnItemClickListener mListener;

    /**
     * 数据源
     */
    private final List<AdapterItem> mData;

    /**
     * 服务器资源的基础链接
     */
    private String mBaseUrl;

    /**
     * 当前选中项的索引值
     */
    private int mSelectedItemIndex = -1;

    /**
     * The list is stored as given, not copied. updateNewData later clears and refills it, so it
     * must be mutable, and the caller sees those changes too.
     */
    public FrameCategoryAdapter(String baseUrl, List<AdapterItem> data, OnItemClickListener listener) {
        mBaseUrl = baseUrl;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frame_category, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(rootView);
        // The position is read when the click happens, not when the row is bound, because a holder
        // can be rebound to another row. NO_POSITION (-1) during pending layout changes fails the
        // range check, so that click is ignored.
        rootView.setOnClickListener(v -> {
            int position = viewHolder.getBindingAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                AdapterItem item = mData.get(position);
                if (item != null) {
                    mListener.onClickItem(item, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AdapterItem item = mData.get(position);
        if (item == null) {
            return;
        }

        // The group's thumb path is added as one path segment after the current mBaseUrl. mBaseUrl
        // can change through updateNewData, which rebinds every row.
        Uri thumbUri = Uri.parse(mBaseUrl).buildUpon()
                .appendPath(item.info.getThumbUrl())
                .build();

        // If the load fails, the vector placeholder is shown. Successful loads fade in over 500
        // ms.
        GlideApp.with(holder.ivIcon)
                .load(thumbUri)
                .error(R.drawable.ic_vector_image_place_holder)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(holder.ivIcon);
        // The selected state is set on every bind, so a recycled view never keeps the state of the
        // row it showed before.
        holder.itemView.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 更新列表数据
     * @param baseUrl 服务器地址
     * @param newData 新的数据
     */
    public void updateNewData(String baseUrl, List<AdapterItem> newData) {
        mBaseUrl = baseUrl;
        mData.clear();
        mData.addAll(newData);
        // The new items start unselected, so there is no row left to unmark.
        mSelectedItemIndex = -1;

        notifyDataSetChanged();
    }

    /**
     * 更新选中项
     * @param selectedItemIndex 选中项的位置索引值
     * @param directlyDefaultGuid 默认选中项的guid（做兼容旧版本保存的数据）
     */
    public void setSelectIndex(int selectedItemIndex, String directlyDefaultGuid) {
        // An out-of-range index or a null guid leaves the selection unchanged, even if the guid
        // exists elsewhere in the list.
        if (selectedItemIndex < 0 || selectedItemIndex >= mData.size() || directlyDefaultGuid == null) {
            return;
        }

        // 先进行对比，若默认选中项的guid和当前选中项的guid相同，就更新当前选中项
        String directlySelectedGuid = mData.get(selectedItemIndex).getInfo().getGuid();
        if (directlySelectedGuid.equals(directlyDefaultGuid)) {
            updateSelectedItem(selectedItemIndex);
            return;
        }


        // Otherwise the first item whose guid matches is selected. For example, with index 2
        // holding guid "a" and default guid "b" at position 4, position 4 is selected. With no
        // match the selection stays as it was.
        int defaultItemPosition = -1;
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            String currentGuid = item.getInfo().getGuid();
            if (currentGuid.equals(directlyDefaultGuid)) {
                defaultItemPosition = i;
                break;
            }
        }
        if (defaultItemPosition >= 0) {
            updateSelectedItem(defaultItemPosition);
        }
    }

    /**
     * 更新选中项
     * @param selectedIndex 选中项的索引值
     */
    public void updateSelectedItem(int selectedIndex) {
        // Out-of-range indexes are ignored, so mSelectedItemIndex always stays either -1 or a
        // valid position.
        if (selectedIndex < 0 || selectedIndex >= mData.size()) {
            return;
        }
        // 取消之前选中项
        if (mSelectedItemIndex != -1) {
            AdapterItem oldSelectedItem = mData.get(mSelectedItemIndex);
            if (oldSelectedItem != null) {
                oldSelectedItem.isSelected = false;
                // Notifying the old row makes it rebind with isSelected false. If the same index
                // is selected again, that row is cleared, set again and notified twice.
                notifyItemChanged(mSelectedItemIndex);
            }
        }

        // 选中新的选中项
        AdapterItem item = mData.get(selectedIndex);
        if (item != null) {
            item.isSelected = true;
            // Only the new row and the old row are rebound, rather than the whole list.
            notifyItemChanged(selectedIndex);
        }

        // 保存当前选中项的索引值
        mSelectedItemIndex = selectedIndex;
    }

    static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivIcon;

        /**
         * The icon view is looked up once per holder and reused on every bind.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_frame_category_item_icon);
        }
    }

    /**
     * ItemClickListener for RecyclerView
     */
    public interface OnItemClickListener {
        /**
         * 当列表项的某一项被点击时
         * @param item 被点击的某一项数据
         * @param adapterPosition 该数据的索引值
         */
        void onClickItem(AdapterItem item, int adapterPosition);
    }

    /**
     * 该Item的数据
     */
    static final class AdapterItem {
        private final FrameGroupInfo info;
        /**
         * Within this file only updateSelectedItem writes this flag. onBindViewHolder reads it to
         * mark the row.
         */
        private boolean isSelected;

        AdapterItem(FrameGroupInfo info) {
            this.info = info;
        }

        public FrameGroupInfo getInfo() {
            return info;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
