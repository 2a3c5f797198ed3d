/*
 * Drives a RecyclerView grid of frame items. Each AdapterItem wraps a FrameItemInfo and carries
 * the row's mutable UI state: download state, progress, whether a download is needed, and whether
 * it is selected. Binding builds the thumbnail URL from the base URL and tints the card by
 * category color. It also shows the lock, download and selection indicators from that state.
 * Clicks go to the listener with the position read at click time. Selection is single:
 * mSelectedItemIndex follows the one item flagged selected, and each new selection is reported to
 * FrameHelper. Download callbacks change an item through updateDownloadState and
 * updateDownloadProgress, which redraw only that row.
 */
package com.welvelix.photoeditor.components.frame.content;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.List;

public final class FrameContentAdapter extends RecyclerView.Adapter<FrameContentAdapter.MyViewHolder> {

    /**
     * Base that each item's thumb path is appended to as one path segment.
     */
    private final String mBaseUrl;
    private final List<AdapterItem> mData;
    private final OnItemClickListener mListener;
    /**
     * Captured in onCreateViewHolder; onBindViewHolder draws nothing until it is set.
     */
    private Context mContext;
    /**
     * Position of the selected row, or -1 when none is selected; kept in step with the selected
     * flag on the items.
     */
    private int mSelectedItemIndex = -1;

    FrameContentAdapter(@NonNull String baseUrl,
                        @NonNull List<AdapterItem> data,
                        @NonNull OnItemClickListener listener) {
        mBaseUrl = baseUrl;
        mData = data;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_content, parent, false));
        // The listener is attached once per holder, and the position is read on each click because
        // holders are reused. The bounds check drops clicks that arrive while the holder has no
        // adapter position (-1).
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                AdapterItem item = mData.get(position);
                if (item != null) {
                    mListener.onClickItem(item, position);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }
        AdapterItem item = mData.get(position);
        if (item == null) {
            return;
        }
        // The card background comes from the category color that FrameHelper derives from the
        // item's tag list.
        holder.cvBg.setCardBackgroundColor(FrameHelper.getInstance().getCategoryColor(mContext, item.getInfo().getTagList()));
        Uri frameItemThumbUri = Uri.parse(mBaseUrl).buildUpon().appendPath(item.getInfo().getThumbUrl()).build();
        // Crossfades in over 500 ms and falls back to the placeholder drawable if loading fails.
        GlideApp.with(holder.ivThumb)
                .load(frameItemThumbUri)
                .error(R.drawable.ic_vector_image_place_holder)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(holder.ivThumb);
        holder.ivPro.setVisibility(item.getInfo().isLock() ? View.VISIBLE : View.GONE);

        // The download icon is hidden first and shown again only in the UN_DOWNLOAD case, so the
        // other states never leave it visible from a recycled holder.
        if (item.isNeedDownload()) {
            holder.ivDownload.setVisibility(View.GONE);
            switch (item.getDownloadState()) {
                case UN_DOWNLOAD:
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    holder.dpbDownload.setState(DownloadProgressBar.State.UNDOWNLOAD);
                    holder.dpbDownload.setVisibility(View.GONE);
                    break;
                // Only the progress value is set here, not the bar's state. A negative progress
                // such as -1 is shown as 1.
                case DOWNLOADING:
                    holder.dpbDownload.setVisibility(View.VISIBLE);
                    int downloadProgress = item.getDownloadProgress();
                    downloadProgress = downloadProgress >= 0 ? downloadProgress : 1;
                    holder.dpbDownload.setProgress(downloadProgress);
                    break;
                // Clearing needDownload during bind means later binds of this row take the else
                // branch, which hides both download views.
                case DOWNLOADED:
                    holder.dpbDownload.setState(DownloadProgressBar.State.DOWNLOADED);
                    item.setNeedDownload(false);
                    break;
            }
        } else {
            holder.ivDownload.setVisibility(View.GONE);
            holder.dpbDownload.setVisibility(View.GONE);
        }
        // The selection overlay follows the item's flag, which updateSelectedItem sets.
        holder.vSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

    }

    /**
     * when opened, draft was observed.set drawing the position with background color
     *
     * @param contentIndex the content index which will be chosen.
     * @param contentGuid  the content which will be chosen.
     */
    public void setSelectIndex(int contentIndex, String contentGuid) {
        // An index that is out of range or a null guid changes nothing, even if the guid exists
        // elsewhere in the list.
        if (contentIndex < 0 || contentIndex >= mData.size() || contentGuid == null) {
            return;
        }

        // Fast path: the index given still points at the item with this guid.
        if (mData.get(contentIndex).getInfo().getGuid().equals(contentGuid)) {
            updateSelectedItem(contentIndex);
            return;
        }

        // Otherwise the first item with a matching guid is chosen. If none matches, the selection
        // stays as it was.
        boolean isContainer = false;
        int containerIndex = 0;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).getInfo().getGuid().equals(contentGuid)) {
                isContainer = true;
                containerIndex = i;
                break;
            }
        }
        if (isContainer) {
            updateSelectedItem(containerIndex);
        }
    }

    /**
     * Changes the item, then redraws the caller's position; the position is not looked up again,
     * so it must still belong to this item.
     */
    public void updateDownloadState(AdapterItem item, DownloadState state, int position) {
        item.setDownloadState(state);
        notifyItemChanged(position);
    }

    public void updateDownloadProgress(AdapterItem item, int progress, int position) {
        item.setDownloadProgress(progress);
        notifyItemChanged(position);
    }

    /**
     * Positions at or past the end, and the position already selected, are ignored; a negative
     * position only clears. Example: with 2 selected, calling 5 unflags item 2, redraws 2, flags
     * and redraws 5, stores 5 and reports to FrameHelper. Calling -1 unflags item 2, stores -1 and
     * reports nothing.
     */
    public void updateSelectedItem(int position) {
        if (position >= mData.size() || mSelectedItemIndex == position) {
            return;
        }
        if (mSelectedItemIndex != -1) {
            AdapterItem lastSelectedItem = mData.get(mSelectedItemIndex);
            if (lastSelectedItem != null) {
                lastSelectedItem.setSelected(false);
                notifyItemChanged(mSelectedItemIndex);
            }
        }

        if (position < 0) {
            mSelectedItemIndex = -1;
            return;
        }
        AdapterItem selectedItem = mData.get(position);
        if (selectedItem != null) {
            selectedItem.setSelected(true);
            notifyItemChanged(position);
            mSelectedItemIndex = position;
            // FrameHelper passes this to its frame-mode listeners, which lets fragments of other
            // groups clear their own grids.
            FrameHelper.getInstance().dispatchUpdateSelectedFrame(selectedItem.getInfo(), position);
        }

    }

    /**
     * Finds the first item whose guid matches and selects it by position; with no match the
     * selection is unchanged.
     */
    public void updateSelectedItem(FrameItemInfo item) {
        if (item == null) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem != null && item.getGuid().equals(adapterItem.getInfo().getGuid())) {
                updateSelectedItem(i);
                return;
            }
        }
    }

    /**
     * Clears the selection without reporting anything to FrameHelper.
     */
    public void clearSelectedItem() {
        updateSelectedItem(-1);
    }

    public interface OnItemClickListener {
        void onClickItem(AdapterItem item, int position);
    }

    /**
     * Per-row wrapper; downloadState starts as UN_DOWNLOAD, and needDownload is fixed at
     * construction from the disk check below.
     */
    public static final class AdapterItem {
        private final FrameItemInfo info;
        private DownloadState downloadState = DownloadState.UN_DOWNLOAD;
        private int downloadProgress;
        private boolean needDownload;
        private boolean selected;

        AdapterItem(FrameItemInfo info) {
            this.info = info;
            // A download is needed exactly when the unzip directory for this guid does not exist
            // yet; this checks the disk once per item, on the thread that builds the list.
            File realFrameDir = PathHelper.getFrameUnzipFile(this.info.getGuid());
            needDownload = !realFrameDir.exists();
        }

        public FrameItemInfo getInfo() {
            return info;
        }

        public boolean isNeedDownload() {
            return needDownload;
        }

        public void setNeedDownload(boolean needDownload) {
            this.needDownload = needDownload;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Looks up the row's child views once, so binding does no findViewById calls.
     */
    static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cvBg;
        private final AppCompatImageView ivThumb;
        private final AppCompatImageView ivPro;
        private final AppCompatImageView ivDownload;
        private final DownloadProgressBar dpbDownload;
        private final View vSelected;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cvBg = itemView.findViewById(R.id.cv_frame_content_item_bg);
            ivThumb = itemView.findViewById(R.id.iv_frame_content_item_thumb);
            ivPro = itemView.findViewById(R.id.iv_frame_content_item_pro);
            ivDownload = itemView.findViewById(R.id.iv_frame_content_item_download);
            dpbDownload = itemView.findViewById(R.id.dpb_frame_content_item_download);
            vSelected = itemView.findViewById(R.id.v_frame_content_selected);
        }
    }
}
