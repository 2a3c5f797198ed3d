/*
 * Shows image search results as thumbnails loaded with Glide and tracks which results are
 * selected. The result list and the selection list are the caller's own lists, stored by
 * reference, so taps and clearList change them for the caller too. In multi-select mode a tap
 * toggles the item in the selection, with a cap of ten. In single-select mode a tap replaces the
 * selection with that one item. Each row's overlay depends on whether the selection list contains
 * its item, so ImageSearchItemData equality decides what appears selected.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.data.ImageSearchItemData;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchContentAdapter extends RecyclerView.Adapter<ImageSearchContentAdapter.ImageContentViewHolder> {

    private static final ThLog gDebug = ThLog.fromClass(ImageSearchContentAdapter.class);
    /**
     * Context given to Glide for loading thumbnails.
     */
    private final Context mContext;

    private List<ImageSearchItemData> searchItemDataList = new ArrayList<>();
    private List<ImageSearchItemData> selectedItemDataList = new ArrayList<>();
    private OnImageContentClickListener onImageContentClickListener;
    /**
     * Fixed at construction; it chooses between toggle-with-cap and replace-on-tap behavior in the
     * click handler.
     */
    private final boolean isSupportMultipleSelection;

    public ImageSearchContentAdapter(Context context, boolean isSupportMultipleSelection) {
        mContext = context;
        this.isSupportMultipleSelection = isSupportMultipleSelection;
    }

    @NonNull
    @Override
    public ImageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_image, parent, false);
        return new ImageContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageContentViewHolder holder, int position) {
        final ImageSearchItemData imageSearchItemData = searchItemDataList.get(position);
        Glide.with(mContext).load(imageSearchItemData.getThumbnailUrl())
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .into(holder.mIvImage);
        holder.mViewSelect.setVisibility(selectedItemDataList.contains(imageSearchItemData) ? View.VISIBLE : View.GONE);
        // Items flagged as locked show the pro badge over the thumbnail.
        holder.mIvPro.setVisibility(imageSearchItemData.isLock() ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return searchItemDataList.size();
    }

    public void setOnImageContentClickListener(OnImageContentClickListener onImageContentClickListener) {
        this.onImageContentClickListener = onImageContentClickListener;
    }

    public void setSearchItemDataList(List<ImageSearchItemData> list) {
        searchItemDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Empties both lists in place, which also empties the lists the caller passed in, and then
     * rebinds every row.
     */
    public void clearList() {
        if (!selectedItemDataList.isEmpty()) {
            selectedItemDataList.clear();
        }
        if (!searchItemDataList.isEmpty()) {
            searchItemDataList.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedItemDataList(List<ImageSearchItemData> list) {
        selectedItemDataList = list;
        notifyDataSetChanged();
    }

    public class ImageContentViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mViewSelect;
        private final ImageView mIvImage;
        private final ImageView mIvPro;

        public ImageContentViewHolder(View itemView) {
            super(itemView);
            mViewSelect = itemView.findViewById(R.id.rl_selected_container);
            mIvImage = itemView.findViewById(R.id.iv_image);
            mIvPro = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {
                int imagePosition = getBindingAdapterPosition();
                if (isSupportMultipleSelection) {
                    // In this mode, taps are ignored when there is no listener or the row has no
                    // position.
                    if (onImageContentClickListener != null && imagePosition >= 0) {
                        ImageSearchItemData clickItemData = searchItemDataList.get(imagePosition);
                        // Tapping an already selected item removes it, reports it through
                        // onRemoveImageData and redraws only that row.
                        if (selectedItemDataList.contains(clickItemData)) {
                            selectedItemDataList.remove(clickItemData);
                            onImageContentClickListener.onRemoveImageData(clickItemData);
                            notifyItemChanged(imagePosition);
                            return;
                        }

                        if (selectedItemDataList.contains(clickItemData)) {
                            notifyItemChanged(imagePosition);
                            return;
                        }

                        // With ten items already selected, the listener still receives
                        // onImageContentClick, but the item is not added or redrawn. For example,
                        // an eleventh distinct tap leaves the selection size at 10.
                        if (selectedItemDataList.size() >= 10) {
                            onImageContentClickListener.onImageContentClick(clickItemData);
                            return;
                        }
                        selectedItemDataList.add(clickItemData);
                        onImageContentClickListener.onImageContentClick(clickItemData);
                        notifyItemChanged(imagePosition);
                    }
                } else {
                    // The previous selection is emptied first, and the full rebind clears the old
                    // selected row wherever it is in the list.
                    selectedItemDataList.clear();
                    if (onImageContentClickListener != null && imagePosition >= 0) {
                        ImageSearchItemData clickItemData = searchItemDataList.get(imagePosition);
                        selectedItemDataList.add(clickItemData);
                        onImageContentClickListener.onImageContentClick(clickItemData);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Receives a tap on a thumbnail, or a removal from the selection in multi-select mode.
     */
    public interface OnImageContentClickListener {
        void onImageContentClick(ImageSearchItemData itemData);

        void onRemoveImageData(ImageSearchItemData itemData);
    }
}
