/*
 * Shows double exposure images in a list whose first row is a fixed "add background" tile, so
 * adapter position p maps to list index p - 1. Selecting an image that is neither local nor
 * downloaded starts a download through EditRequestCenter, and the listener callbacks finish the
 * selection. Selecting any other image reports it to the listener right away. While a download
 * runs, the add tile and new selections are ignored. On success the selection is moved to the
 * downloaded item, and on failure it goes back to the previous one. mCurrentItem is shared by
 * binding, clicks and the download callbacks, and each of them overwrites it.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeImageInfo;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;

import java.util.ArrayList;
import java.util.List;

public class DoubleExposeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    /**
     * Both indexes are adapter positions, so valid image selections are 1 or above and -1 means
     * none. The previous value is kept so a failed download can restore it.
     */
    private int mCurrentSelectedIndex = -1;
    private int mLastSelectedIndex = -1;

    /**
     * View types: position 0 is the add-background tile and every other position is an image row.
     */
    private final static int KEY_ADD_BG = 1;
    private final static int KEY_NORMAL_FUN = 2;

    private final int mTargetWidth;
    private final int mTargetHeight;

    private List<DoubleExposeImageInfo> doubleExposeImageList = new ArrayList<>();

    private boolean isDownloading = false;

    public DoubleExposeImageAdapter(Context context) {
        this.mContext = context;
        // Remote thumbnails are limited to 60 by 80 dp, converted to pixels for the current
        // screen.
        mTargetWidth = SizeUtils.dp2px(60);
        mTargetHeight = SizeUtils.dp2px(80);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KEY_ADD_BG) {
            View backIconImgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_double_expose_add_bg, parent, false);
            return new AddBackgroundViewHolder(backIconImgView);
        } else {
            View showIconImgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_double_expose_normal, parent, false);
            return new DoubleExposeViewHolder(showIconImgView);
        }
    }

    private DoubleExposeImageInfo mCurrentItem;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DoubleExposeViewHolder) {
            DoubleExposeViewHolder doubleExposeViewHolder = (DoubleExposeViewHolder) holder;
            // Shift by one for the add tile; for example, position 3 reads list index 2.
            DoubleExposeImageInfo doubleExposeCategoryInfo = doubleExposeImageList.get(position - 1);
            mCurrentItem = doubleExposeCategoryInfo;
            doubleExposeViewHolder.mIsSelectFrame.setSelected(mCurrentSelectedIndex == position);
            Uri uri;
            // Local items treat the thumb string as a complete URI and load it without resizing.
            if (mCurrentItem.isLocal()) {
                uri = Uri.parse(mCurrentItem.getThumbUrl());
                GlideApp.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(doubleExposeViewHolder.mShowIcon);
            } else {
                // Remote thumbnails append the thumb path as a segment of the base URL. They are
                // downsampled to at most the 60 by 80 dp target, and a preview at one tenth of the
                // size is shown first.
                uri = Uri.parse(mCurrentItem.getBaseUrl()).buildUpon().appendPath(mCurrentItem.getThumbUrl()).build();
                GlideApp.with(mContext)
                        .load(uri)
                        .override(mTargetWidth, mTargetHeight)
                        .downsample(DownsampleStrategy.AT_MOST)
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(doubleExposeViewHolder.mShowIcon);
            }
            doubleExposeViewHolder.mShowName.setText(mCurrentItem.getShowName());

            // The adjust controls appear only on the selected image row.
            if (mCurrentSelectedIndex == position) {
                doubleExposeViewHolder.mRlAdjustContainer.setVisibility(View.VISIBLE);
            } else {
                doubleExposeViewHolder.mRlAdjustContainer.setVisibility(View.GONE);
            }
        } else {
            AddBackgroundViewHolder backgroundViewHolder = (AddBackgroundViewHolder) holder;
            // The add tile always hides its mask; nothing in this adapter makes it visible.
            backgroundViewHolder.mIvBackMask.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, so an empty list still shows one item.
        return doubleExposeImageList.size() + 1;
    }

    public class AddBackgroundViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvBackMask;

        public AddBackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvBackMask = itemView.findViewById(R.id.iv_black_mask);

            itemView.setOnClickListener(v -> {
                // The add tile is disabled while a download is in progress.
                if (isDownloading) {
                    return;
                }
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onAddBackground();
                }
            });
        }
    }

    public class DoubleExposeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mShowIcon;
        private final TextView mShowName;
        private final View mIsSelectFrame;
        private final RelativeLayout mRlAdjustContainer;

        public DoubleExposeViewHolder(@NonNull View itemView) {
            super(itemView);
            mShowIcon = itemView.findViewById(R.id.iv_icon);
            mShowName = itemView.findViewById(R.id.tv_name);
            mIsSelectFrame = itemView.findViewById(R.id.view_selected_border);
            mRlAdjustContainer = itemView.findViewById(R.id.rl_adjust_container);

            itemView.setOnClickListener(v -> {
                // A tap on the already selected row means "adjust". This check runs before the
                // download check, so adjusting still works during a download.
                if (mCurrentSelectedIndex == getBindingAdapterPosition()) {
                    notifyItemChanged(mCurrentSelectedIndex);//adjust action
                    if (onDoubleExposeClickListener != null) {
                        onDoubleExposeClickListener.onAdjust();
                    }
                    return;
                }
                // New selections are ignored while downloading and while this item has no list
                // position (1 or above).
                if (isDownloading || getBindingAdapterPosition() < 1) {
                    return;
                }
                // The old selection is stored before it is overwritten so onFailure can return to
                // it.
                mLastSelectedIndex = mCurrentSelectedIndex;
                mIsSelectFrame.setSelected(mCurrentSelectedIndex == getBindingAdapterPosition());
                mCurrentSelectedIndex = getBindingAdapterPosition();
                if (mCurrentSelectedIndex >= 1) {
                    mCurrentItem = doubleExposeImageList.get(mCurrentSelectedIndex - 1);
                    // Only remote items that are not marked downloaded need a download. The
                    // listener hears onStartDownload first, and the selection is reported later by
                    // onSuccess.
                    if (mCurrentItem.getDownloadState() != DownloadState.DOWNLOADED && !mCurrentItem.isLocal()) {
                        if (onDoubleExposeClickListener != null) {
                            onDoubleExposeClickListener.onStartDownload();
                        }
                        downloadItemResource(mCurrentItem);
                    } else {
                        if (mCurrentSelectedIndex == -1) {
                            return;
                        }
                        if (onDoubleExposeClickListener != null) {
                            onDoubleExposeClickListener.onClickDoubleExpose(mCurrentItem, mCurrentSelectedIndex);
                        }
                    }
                    // A full refresh moves the border and the adjust controls from the old row to
                    // the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setDoubleExposeImageList(List<DoubleExposeImageInfo> doubleExposeCategoryInfoList) {
        // The list is stored as given and the selection indexes are kept, so they may point at
        // different items afterwards.
        this.doubleExposeImageList = doubleExposeCategoryInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return KEY_ADD_BG;
        } else {
            return KEY_NORMAL_FUN;
        }
    }

    /**
     * Changes only the highlight: no listener call and no download.
     */
    public void setCurrentSelectedIndex(int currentSelectedDoubleExposeId) {
        mLastSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = currentSelectedDoubleExposeId;
        notifyDataSetChanged();
    }

    /**
     * Programmatic selection that follows the click path but skips the download and adjust checks.
     * Position must be from 1 to the list size, because position 0 would ask the list for index
     * -1.
     */
    public void setSelectedIndexAndUpdateImage(int position) {
        mLastSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = position;
        mCurrentItem = doubleExposeImageList.get(position - 1);
        if (mCurrentItem.getDownloadState() != DownloadState.DOWNLOADED && !mCurrentItem.isLocal()) {
            if (onDoubleExposeClickListener != null) {
                onDoubleExposeClickListener.onStartDownload();
            }
            downloadItemResource(mCurrentItem);
        } else {
            if (mCurrentSelectedIndex != -1) {
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onClickDoubleExpose(mCurrentItem, mCurrentSelectedIndex);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void downloadItemResource(DoubleExposeImageInfo doubleExposeItem) {
        // Set before the request starts, so clicks are blocked until onSuccess or onFailure clears
        // it.
        isDownloading = true;
        EditRequestCenter.getInstance().downloadDoubleExposeRequest(doubleExposeItem.getBaseUrl(), doubleExposeItem.getContentUrl(), doubleExposeItem.getFilePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Progress is written to the item at the current selection. With nothing selected,
                // updates are dropped.
                if (mCurrentSelectedIndex < 1) {
                    return;
                }
                mCurrentItem = doubleExposeImageList.get(mCurrentSelectedIndex - 1);
                mCurrentItem.setDownloadState(DownloadState.DOWNLOADING);
                mCurrentItem.setDownloadProgress(progress);
                notifyItemChanged(mCurrentSelectedIndex);
                // The previous row is redrawn as well, so its border and adjust controls
                // disappear.
                notifyItemChanged(mLastSelectedIndex);
            }

            @Override
            public void onSuccess(Object responseObj) {
                isDownloading = false;
                // The list is searched by image id so the selection follows the downloaded item
                // even if its position changed. For example, a match at list index 4 selects
                // position 5. With no match, the selection index stays as it was.
                mCurrentItem = doubleExposeItem;
                mCurrentItem.setDownloadState(DownloadState.DOWNLOADED);
                for (int i = 0; i < doubleExposeImageList.size(); i++) {
                    DoubleExposeImageInfo doubleExposeImageInfo = doubleExposeImageList.get(i);
                    if (doubleExposeImageInfo.getDoubleExposeImageId().equals(mCurrentItem.getDoubleExposeImageId())) {
                        mCurrentItem = doubleExposeImageList.get(i);
                        mCurrentSelectedIndex = i + 1;
                        break;
                    }
                }
                // The listener is told about success before it receives the selection.
                if (onDoubleExposeClickListener != null && mCurrentSelectedIndex != -1) {
                    onDoubleExposeClickListener.onDownloadSuccessful();
                    onDoubleExposeClickListener.onClickDoubleExpose(mCurrentItem, mCurrentSelectedIndex);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object reasonObj) {
                isDownloading = false;
                // The selection goes back to the previous one, and the item's state and progress
                // are reset so a later tap starts the download again.
                mCurrentSelectedIndex = mLastSelectedIndex;
                doubleExposeItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                doubleExposeItem.setDownloadProgress(0);
                // The failure toast is shown only when the restored selection is an image row.
                // onDownloadFailed is called in every case.
                if (mCurrentSelectedIndex >= 1) {
                    mCurrentItem = doubleExposeImageList.get(mCurrentSelectedIndex-1);
                    Toast.makeText(mContext, R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
                }
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onDownloadFailed();
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * onClickDoubleExpose receives the adapter position, which is one more than the item's list
     * index.
     */
    public interface OnDoubleExposeClickListener {
        void onAddBackground();
        void onClickDoubleExpose(DoubleExposeImageInfo doubleExposeImageInfo, int currentSelectedIndex);
        void onAdjust();
        void onDownloadSuccessful();
        void onDownloadFailed();
        void onStartDownload();
    }

    private OnDoubleExposeClickListener onDoubleExposeClickListener;

    public void setOnDoubleExposeClickListener(OnDoubleExposeClickListener onDoubleExposeClickListener) {
        this.onDoubleExposeClickListener = onDoubleExposeClickListener;
    }
}
