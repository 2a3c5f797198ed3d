/*
 * Feature row for the canvas background panel: the first four entries use their own layouts, and
 * the rest are downloadable background resource groups. The view type, and so the layout, comes
 * from the position alone, while onBindViewHolder decides by each bean's type. The list passed to
 * setBackgroundResource must therefore keep its fixed entries at indices 0 to 3. Resource cells
 * show a thumbnail, a lock badge and their download state. The owner writes state and progress
 * into the group through updateDownloadState and updateDownloadProgress, which rebind only that
 * position. Taps, and setCurrentItem, report the bean and its index through OnItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BackgroundFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;

import java.util.List;
import java.util.Locale;

public class CanvasBackgroundAdapter extends RecyclerView.Adapter<CanvasBackgroundAdapter.ViewHolder> {

    private List<BackgroundFeatureBean> mList;

    private OnItemClickListener mListener;


    public CanvasBackgroundAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every type from 4 up gets the resource layout and a ResourceViewHolder, which the bind
        // step needs to show download state.
        if (viewType >= 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_resource, parent, false);
            return new ResourceViewHolder(view);
        }
        // Types 0 to 3 come from positions 0 to 3 and map to the store, blur, colour and gradient
        // layouts in that order, each with a plain ViewHolder.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_store, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_blur, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_color, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_gradient, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item_gradient, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null entries are not bound, so the holder keeps whatever it showed before.
        BackgroundFeatureBean item = mList.get(position);
        if (item != null) {
            Context context = AppContext.get();
            @StringRes int textRes = item.getTextRes();
            if (item.getBackgroundType() == BackgroundResourceType.RESOURCE) {
                BackgroundItemGroup backgroundItemGroup = item.getBackgroundItemGroup();
                if (backgroundItemGroup == null) {
                    return;
                }
                // A RESOURCE bean at positions 0 to 3 gets a plain holder and is skipped here,
                // because only ResourceViewHolder has the badge and download views.
                if (!(holder instanceof ResourceViewHolder)) {
                    return;
                }
                ResourceViewHolder resourceHolder = (ResourceViewHolder) holder;
                // The thumbnail address is built by EditRequestCenter from the group's base URL
                // and small-thumb path, unlike BackgroundItemResourceAdapter, which reads local
                // files.
                String small = EditRequestCenter.getItemUrl(backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlSmallThumb());
                GlideApp.with(context).load(small)
                        .placeholder(R.drawable.ic_vector_image_place_holder)
                        .into(resourceHolder.mImageView);
                resourceHolder.mTextView.setText(String.format(Locale.getDefault(), "BG%d", textRes));
                if (backgroundItemGroup.isLocked()) {
                    resourceHolder.mProImageView.setVisibility(View.VISIBLE);
                } else {
                    resourceHolder.mProImageView.setVisibility(View.GONE);
                }
                DownloadState downloadState = backgroundItemGroup.getDownloadState();

                // Each state sets the visibility of the download icon and the progress bar,
                // because a recycled holder may have shown a different state.
                switch (downloadState) {
                    case UN_DOWNLOAD:
                        resourceHolder.mDownloadImage.setVisibility(View.VISIBLE);
                        resourceHolder.mDownloadProgressBar.setVisibility(View.GONE);
                        resourceHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                        break;
                    case DOWNLOADING:
                        resourceHolder.mDownloadImage.setVisibility(View.GONE);
                        resourceHolder.mDownloadProgressBar.setVisibility(View.VISIBLE);
                        int progress = backgroundItemGroup.getDownloadProgress();
                        // A negative progress is raised to 1, so -1 shows as 1.
                        if (progress < 0) {
                            progress = 1;
                        }
                        resourceHolder.mDownloadProgressBar.setProgress(progress);
                        break;
                    case DOWNLOADED:
                        resourceHolder.mDownloadImage.setVisibility(View.GONE);
                        resourceHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                        break;
                }
            } else {
                // Entries that are not resources only get their label, taken from the bean's
                // string resource.
                holder.mTextView.setText(context.getString(textRes));
            }
        }
    }

    /**
     * Changes the shared group object and then rebinds only the given position. That position must
     * be the group's current index, which can change after moveResourceToFront.
     */
    public void updateDownloadState(BackgroundItemGroup backgroundItemGroup, DownloadState downloadState, int position) {
        backgroundItemGroup.setDownloadState(downloadState);
        notifyItemChanged(position);
    }

    /**
     * Like updateDownloadState, this writes into the group and rebinds only the given position, so
     * the index must be current.
     */
    public void updateDownloadProgress(BackgroundItemGroup backgroundItemGroup, int progress, int position) {
        backgroundItemGroup.setDownloadProgress(progress);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        protected final ImageView mImageView;
        protected final TextView  mTextView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.func_item_image);
            mTextView = itemView.findViewById(R.id.func_item_text);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getBindingAdapterPosition is negative while the holder has no position in
                    // this adapter, so such taps are ignored.
                    int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    mListener.onItemClicked(mList.get(position), position);
                }
            });
        }
    }

    class ResourceViewHolder extends ViewHolder {
        private final DownloadProgressBar mDownloadProgressBar;
        private final ImageView mProImageView;
        private final ImageView mDownloadImage;


        private ResourceViewHolder(@NonNull View itemView) {
            super(itemView);
            mDownloadProgressBar = itemView.findViewById(R.id.dpb_content_item_download);
            mProImageView = itemView.findViewById(R.id.iv_pro_tag);
            mDownloadImage = itemView.findViewById(R.id.iv_content_item_download);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }

                    mListener.onItemClicked(mList.get(position), position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(BackgroundFeatureBean item, int position);

    }

    public BackgroundFeatureBean getBackgroundFeatureBean(int position) {
        // Out-of-range positions, including -1, return null instead of throwing; mList must
        // already be set.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }


    public void setBackgroundResource(List<BackgroundFeatureBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Moves the entry whose group guid matches, ignoring case, to the index of the first RESOURCE
     * entry, and shifts the resources in between down by one. For example, with fixed entries at 0
     * to 3 and resources A, B and C at 4 to 6, moving C gives the order C, A, B and calls
     * notifyItemMoved(6, 4). Nothing happens for an empty list, when no guid matches, or when the
     * match is already first.
     */
    public void moveResourceToFront(BackgroundItemGroup backgroundItemGroup) {
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }
        String guid = backgroundItemGroup.getGuid();
        BackgroundFeatureBean moveItem = null;
        int size = mList.size();
        int moveIndex = -1;
        int targetIndex = -1;
        // targetIndex is fixed at the first RESOURCE entry met, and the loop stops at the first
        // matching guid.
        for (int i = 0; i < size; i++) {
            BackgroundFeatureBean item = mList.get(i);
            if (item.getBackgroundType() != BackgroundResourceType.RESOURCE) {
                continue;
            }
            if (targetIndex == -1) {
                targetIndex = i;
            }
            BackgroundItemGroup itemGroup = item.getBackgroundItemGroup();
            if (itemGroup == null) {
                continue;
            }
            if (itemGroup.getGuid().equalsIgnoreCase(guid)) {
                if (targetIndex != -1) {
                    moveItem = item;
                    moveIndex = i;
                    break;
                } else {
                    targetIndex = i;
                    moveItem = item;
                    moveIndex = i;
                }
            }
        }

        if (moveItem == null || targetIndex == -1 || moveIndex == -1 || moveIndex == targetIndex) {
            return;
        }
        // targetIndex is never past moveIndex, so removing first does not shift the slot where the
        // item is inserted.
        mList.remove(moveIndex);
        mList.add(targetIndex, moveItem);
        notifyItemMoved(moveIndex, targetIndex);
    }

    /**
     * Fires the click callback for every RESOURCE entry whose guid equals the argument exactly,
     * which is case-sensitive unlike moveResourceToFront. It changes no adapter state itself, and
     * it fires nothing when no guid matches.
     */
    public void setCurrentItem(String selectedBackground) {
        for (int i = 0; i < mList.size(); i++) {
            BackgroundFeatureBean item = mList.get(i);
            if (item.getBackgroundType() == BackgroundResourceType.RESOURCE) {
                BackgroundItemGroup backgroundItemGroup = item.getBackgroundItemGroup();
                if (backgroundItemGroup == null) {
                    continue;
                }
                if (backgroundItemGroup.getGuid().equals(selectedBackground)) {
                    mListener.onItemClicked(mList.get(i), i);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 4) {
            return position;
        }
        return 4;
    }
}
