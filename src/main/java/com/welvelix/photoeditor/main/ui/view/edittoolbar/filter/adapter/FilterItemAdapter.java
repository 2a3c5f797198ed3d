/*
 * RecyclerView adapter for the filter picker: each row shows a thumbnail, a label, a category
 * colour strip, pro and favourite badges, a selection marker and a download progress bar. Taps,
 * long taps and delete taps are passed to one OnFilterItemClickListener. Selection is tracked in
 * three shared indices (selected, previously selected, last tapped). A tapped filter that still
 * needs a download is applied later: updateDownloadState and updateDownloadProgress change the
 * item's state and rebind its row, and that bind fires onItemClicked once the download is
 * DOWNLOADED. In custom mode rows are labelled by position and the badges are hidden.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder> {
    private Context mContext;
    private final String mFilterBaseUrl;
    private List<FilterAdapterItem> mItemList;
    private final List<TagData> mTagDataList;

    /**
     * -1 means nothing is selected, which the delete handler sets when the selected custom filter
     * is removed.
     */
    private int mSelectedIndex; // Selected item position
    private OnFilterItemClickListener mListener;
    private Bitmap mSrcBitmap;
    /**
     * Selection held just before the latest selection change, or -1 for none; compared with
     * mSelectedIndex to derive the direction flag passed to the listener.
     */
    private int mLastClickIndex = -1;
    /**
     * Row the user tapped most recently, recorded even when the tap does not change the selection,
     * so that a download that completes later can still select and apply this row.
     */
    private int mCurrentClickIndex = -1;

    private final boolean mCustomFilter;

    private boolean mEditMode = false;

    public interface OnFilterItemClickListener {
        /**
         * isLeft is computed as !(mSelectedIndex > mLastClickIndex), so it is true when the new
         * selection is at or before the old one, e.g. moving from 5 to 2 gives true.
         */
        void onItemClicked(String baseUrl, FilterAdapterItem data, int position, boolean isLeft);

        default void onItemLongClicked(String baseUrl, FilterAdapterItem data, int position) {
        }

        default void onItemDeleteCustomFilter(String baseUrl, FilterAdapterItem data, int position) {
        }
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        mListener = listener;
    }

    public FilterItemAdapter(String filterBaseUrl, List<FilterAdapterItem> filterAdapterItems, List<TagData> tagDataList) {
        this(filterBaseUrl, filterAdapterItems, tagDataList, false);
    }

    public FilterItemAdapter(String filterBaseUrl, List<FilterAdapterItem> filterAdapterItems, List<TagData> tagDataList, boolean isCustom) {
        mFilterBaseUrl = filterBaseUrl;
        this.mItemList = filterAdapterItems;
        mTagDataList = tagDataList;
        this.mSelectedIndex = 0;
        mCustomFilter = isCustom;
    }

    @NonNull
    @Override
    public FilterItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here; onBindViewHolder returns early while it is still null.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemAdapter.ViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }

        FilterAdapterItem item = mItemList.get(position);
        if (item == null) {
            return;
        }

        FilterItemInfo itemData = item.getFilterItemInfo();
        if (mCustomFilter) {
            // Custom labels are one-based and zero-padded below ten: position 0 gives MY01,
            // position 9 gives MY10 and position 11 gives MY12.
            int index = position + 1;
            String maskFlag = "MY" + (index < 10 ? "0" + index : String.valueOf(index));
            holder.mFlagTextView.setText(maskFlag);
        } else {
            final String name = itemData.getName();
            if (TextUtils.isEmpty(name) || "ORIGINAL".equals(itemData.getId())) {
                holder.mFlagTextView.setText(R.string.original);
            } else {
                holder.mFlagTextView.setText(name);
            }
        }

        holder.mFlagTextView.setBackgroundColor(FilterHelper.getFilterCategoryColor(mTagDataList, itemData.getTags()));

        // The delete icon shown here is hidden again by both non-custom branches below, so it
        // appears only in custom mode while edit mode is on.
        if (mEditMode) {
            holder.mDeleteCustomImage.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteCustomImage.setVisibility(View.GONE);
        }

        if (mCustomFilter) {
            holder.mProFlag.setVisibility(View.GONE);
        } else {
            if (itemData.isPro()) {
                holder.mProFlag.setVisibility(View.VISIBLE);
            } else {
                holder.mProFlag.setVisibility(View.GONE);
            }
            holder.mDeleteCustomImage.setVisibility(View.GONE);
        }

        if (mCustomFilter) {
            holder.mFavoritesImage.setVisibility(View.GONE);
        } else {
            if (itemData.isFavorites()) {
                holder.mFavoritesImage.setVisibility(View.VISIBLE);
            } else {
                holder.mFavoritesImage.setVisibility(View.GONE);
            }
            holder.mDeleteCustomImage.setVisibility(View.GONE);
        }

        @DrawableRes
        int localFilterThumbRId = 0;
        // A result of 0 means no bundled thumbnail was found, so the row falls through to the
        // remote URL.
        if (itemData.isLocal()) {
            localFilterThumbRId = FilterHelper.getLocalThumbImageResId(itemData.getId());
        }

        // Row 0 shows the bitmap passed to setSrcBitmap, but only while that bitmap exists and has
        // not been recycled; otherwise row 0 uses the same thumbnail sources as every other row.
        if (mSrcBitmap != null && !mSrcBitmap.isRecycled() && position == 0) {
            GlideApp.with(mContext).load(mSrcBitmap)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.ic_vector_image_place_holder)
                    .into(holder.mImageView);
        } else if (localFilterThumbRId != 0) {
            holder.mImageView.setImageResource(localFilterThumbRId);
        } else {
            // The thumbnail's relative path is resolved against the base URL that was passed to
            // the constructor.
            String url = EditUtils.getCompleteResourceUrl(mFilterBaseUrl, itemData.getThumbUrl());
            GlideApp.with(mContext).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.ic_vector_image_place_holder)
                    .into(holder.mImageView);
        }

        if (position == mSelectedIndex) {
            holder.mSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mSelected.setVisibility(View.GONE);
        }

        if (!item.isNeedDownload()) {
            holder.mDpbDownload.setVisibility(View.GONE);
        } else {
            DownloadState state = item.getDownloadState();
            // DOWNLOADED only sets the progress bar's state and leaves its visibility as it was;
            // only DOWNLOADING makes the bar visible.
            switch (state) {
                case DOWNLOADED:
                    holder.mDpbDownload.setState(DownloadProgressBar.State.DOWNLOADED);

                    // When the finished row is the one last tapped, its filter is applied now.
                    // isNeedDownload is then cleared, so later binds skip this switch and the
                    // callback runs only once.
                    if (mCurrentClickIndex == position) {
                        holder.mSelected.setVisibility(View.VISIBLE);
                        if (mListener != null) {
                            mListener.onItemClicked(mFilterBaseUrl, item, position, !(mSelectedIndex > mLastClickIndex));
                        }
                    }

                    item.isNeedDownload = false;
                    break;
                case DOWNLOADING:
                    holder.mDpbDownload.setVisibility(View.VISIBLE);
                    holder.mDpbDownload.setProgress(item.getDownloadProgress());
                    break;
                case UN_DOWNLOAD:
                    holder.mDpbDownload.setState(DownloadProgressBar.State.UNDOWNLOAD);
                    holder.mDpbDownload.setVisibility(View.GONE);
                    break;
                default:
                    //do nothing
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each ID is the item's hashCode, so items with equal hash codes share an ID.
        return mItemList.get(position).hashCode();
    }

    /**
     * The selection resets to row 0 and the previous index to -1. mCurrentClickIndex is kept.
     */
    public void setNewData(List<FilterAdapterItem> data) {
        mSelectedIndex = 0;
        mLastClickIndex = -1;
        mItemList = data;
        notifyDataSetChanged();
    }

    /**
     * The holder is an inner class so that its listeners can read and update the adapter's
     * selection fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final ImageView mFavoritesImage;
        private final ImageView mDeleteCustomImage;
        private final TextView mFlagTextView;
        private final View mSelected;
        private final View mProFlag;
        private final DownloadProgressBar mDpbDownload;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_filter_image);
            mFavoritesImage = itemView.findViewById(R.id.iv_favorites_flag);
            mDeleteCustomImage = itemView.findViewById(R.id.iv_delete_custom_filter);
            mFlagTextView = itemView.findViewById(R.id.tv_filter_flag);
            mSelected = itemView.findViewById(R.id.view_filter_selected);
            mProFlag = itemView.findViewById(R.id.iv_pro_flag);
            mDpbDownload = itemView.findViewById(R.id.dpb_filter_item_download);

            itemView.setOnClickListener(v -> {
                int index = getBindingAdapterPosition();
                if (index < 0 || index >= mItemList.size()) {
                    return;
                }

                // This is set before the same-row check, so tapping the already selected row still
                // records it as the last tap.
                mCurrentClickIndex = index;
                if (mSelectedIndex == index) {
                    return;
                }

                FilterAdapterItem item = mItemList.get(index);
                if (item != null) {
                    // A row becomes selected only if it needs no download or has finished one; the
                    // old row and the new row are then rebound. A row that has not been downloaded
                    // is only rebound, and a row that is downloading is not rebound. The listener
                    // is called in every case, so in the second and third cases the direction flag
                    // is computed from the unchanged indices.
                    if (!item.isNeedDownload() || DownloadState.DOWNLOADED == item.getDownloadState()) {
                        mLastClickIndex = mSelectedIndex;
                        mSelectedIndex = index;
                        if (mLastClickIndex >= 0 && mLastClickIndex < mItemList.size()) {
                            notifyItemChanged(mLastClickIndex);
                        }
                        notifyItemChanged(index);
                    } else if (DownloadState.UN_DOWNLOAD == item.getDownloadState()) {
                        notifyItemChanged(index);
                    }
                    if (mListener != null) {
                        mListener.onItemClicked(mFilterBaseUrl, item, index, !(mSelectedIndex > mLastClickIndex));
                    }
                }
            });

            // The long tap is consumed for any valid non-null row, even when no listener is set.
            itemView.setOnLongClickListener(v -> {
                int index = getBindingAdapterPosition();
                if (index >= 0 && index < mItemList.size()) {
                    FilterAdapterItem item = mItemList.get(index);
                    if (item == null) {
                        return false;
                    }
                    if (mListener != null) {
                        mListener.onItemLongClicked(mFilterBaseUrl, item, index);
                    }
                    return true;
                }
                return false;
            });
            mDeleteCustomImage.setOnClickListener(v -> {
                int index = getBindingAdapterPosition();
                if (index >= 0 && index < mItemList.size()) {
                    FilterAdapterItem item = mItemList.get(index);
                    if (item == null) {
                        return;
                    }
                    // The selection is cleared without a rebind; the listener is called
                    // immediately after with the row that was tapped.
                    if (index == mSelectedIndex) {
                        mLastClickIndex = mSelectedIndex;
                        mSelectedIndex = -1;// 删除自定义后，滤镜列表默认选中为空
                    }
                    if (mListener != null) {
                        mListener.onItemDeleteCustomFilter(mFilterBaseUrl, item, index);
                    }
                }
            });
        }
    }

    /**
     * Wraps a FilterItemInfo with the mutable download flag, state and progress that the adapter
     * reads at bind time.
     */
    public static final class FilterAdapterItem {
        private final FilterItemInfo filterItemInfo;
        private boolean isNeedDownload;
        private DownloadState downloadState = DownloadState.UN_DOWNLOAD;
        private int downloadProgress;

        public FilterAdapterItem(Context context, FilterItemInfo filterItemInfo) {
            this.filterItemInfo = filterItemInfo;
            // A download is needed only for a non-local filter that has a raw image whose file
            // FilterHelper reports as empty. The check runs once, at construction.
            this.isNeedDownload = !filterItemInfo.isLocal() && filterItemInfo.isHasRawImg() && FilterHelper.checkRawImageFileIsEmpty(context, filterItemInfo.getId());
        }

        public FilterItemInfo getFilterItemInfo() {
            return filterItemInfo;
        }

        public boolean isNeedDownload() {
            return isNeedDownload;
        }

        public DownloadState getDownloadState() {
            return downloadState;
        }

        public void setDownloadState(DownloadState downloadState) {
            this.downloadState = downloadState;
        }

        public int getDownloadProgress() {
            return downloadProgress;
        }

        public void setDownloadProgress(int downloadProgress) {
            this.downloadProgress = downloadProgress;
        }
    }

    /**
     * Only row 0 is rebound, because the bitmap is drawn only at position 0.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
        notifyItemChanged(0);
    }

    /**
     * Returns the adapter's own list reference rather than a copy.
     */
    public List<FilterAdapterItem> getAdapterList() {
        return mItemList;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Matches rows by filter id and rebinds the old and new rows. It returns the matched index, or
     * -1 with the selection unchanged if nothing matches. The listener is not called.
     */
    public int setSelectFilter(FilterItemInfo data) {
        int size = mItemList.size();

        for (int i = 0; i < size; i++) {
            if (mItemList.get(i).getFilterItemInfo().getId().equals(data.getId())) {
                int lastSelectedIndex = mSelectedIndex;
                mSelectedIndex = i;

                if (lastSelectedIndex >= 0 && lastSelectedIndex < mItemList.size()) {
                    notifyItemChanged(lastSelectedIndex);
                }

                notifyItemChanged(mSelectedIndex);

                return mSelectedIndex;
            }
        }

        return -1;
    }

    /**
     * The whole list is rebound only when the mode actually changes.
     */
    public void setEditModeState(boolean mode) {
        if (mEditMode != mode) {
            mEditMode = mode;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the selection with no range check and no listener call; mLastClickIndex is left
     * unchanged.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * The direction flag uses the same formula as a tap, compared against the current
     * mLastClickIndex, which this method does not update. The index must be a valid position when
     * a listener is set, because the item is read from the list.
     */
    public void setSelectedIndexAndUpdateFilter(int index) {
        if (index == mSelectedIndex) {
            return;
        }

        mSelectedIndex = index;
        if (mListener != null) {
            FilterAdapterItem item = mItemList.get(index);
            mListener.onItemClicked(mFilterBaseUrl, item, mSelectedIndex, mSelectedIndex <= mLastClickIndex);
        }
        notifyDataSetChanged();
    }

    /**
     * A completed download on the last tapped row moves the selection there and rebinds the old
     * row. Rebinding the row itself always follows, and that bind, seeing DOWNLOADED, calls
     * onItemClicked.
     */
    public void updateDownloadState(FilterAdapterItem item, DownloadState state, int position) {
        item.setDownloadState(state);
        if (DownloadState.DOWNLOADED == item.getDownloadState()) {
            if (mCurrentClickIndex == position) {
                int lastSelectedIndex = mSelectedIndex;
                mLastClickIndex = lastSelectedIndex;
                mSelectedIndex = position;
                if (lastSelectedIndex >= 0 && lastSelectedIndex < mItemList.size()) {
                    notifyItemChanged(mLastClickIndex);
                }
            }

        }
        notifyItemChanged(position);
    }

    /**
     * The new progress appears only while the item's state is DOWNLOADING, since only that bind
     * branch reads it.
     */
    public void updateDownloadProgress(FilterAdapterItem item, int progress, int position) {
        item.setDownloadProgress(progress);
        notifyItemChanged(position);
    }
}
