/*
 * Shows a list of online backdrop items behind one fixed "local photo" tile, and runs the
 * download-and-select flow for each item. Adapter position 0 is the local-photo tile, and
 * positions 1..n map to list index position-1. Clicking a normal item does one of three things: it
 * reports a locked item, selects an item whose source file is already on disk, or starts a
 * download. The download callbacks then update the item's state and progress and rebind rows. The
 * click handler and the download callbacks share mSelectedIndex and mLastSelectedIndex, and each
 * change rebinds both rows so the selection mask moves.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeBackgroundOnlineItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type used only for adapter position 0; every other position gets type 1.
     */
    private static final int LOCAL_PHOTO = 0;

    private final Context mAppContext;
    private final ChangeBgItemSelectorViewModel selectorViewModel;
    private final int selectedFragmentIndex;


    private List<BackdropItem> mBackdropItemList = new ArrayList<>();

    /**
     * Adapter position (not list index) of the selected row, or -1 when nothing is selected; it is
     * compared with binding positions during bind and click.
     */
    private int mSelectedIndex = -1;
    /**
     * Previous selected adapter position, kept so the old row can be rebound to hide its mask; -1
     * until the first selection change.
     */
    private int mLastSelectedIndex = -1;

    /**
     * Item from the most recent normal-row click, set before the lock check; the failure callback
     * compares its guid to decide whether to toast.
     */
    private BackdropItem mSelectedBackdropItem = null;

    private OnChangeBackgroundOnlineItemClickListener itemClickListener;

    /**
     * Click outcomes: a usable item with its adapter position, a locked item for a non-pro user,
     * or the local-photo tile.
     */
    public interface OnChangeBackgroundOnlineItemClickListener {
        void onItemClicked(BackdropItem backdropItem, int position);

        void onItemIsLockClicked();

        void onLocalPhoto();
    }

    /**
     * selectorViewModel may be null, and the click handler checks for that; selectedFragmentIndex
     * is passed back with each reported selection.
     */
    public ChangeBackgroundOnlineItemAdapter(Context context, ChangeBgItemSelectorViewModel selectorViewModel, int selectedFragmentIndex) {
        mAppContext = context;
        this.selectorViewModel = selectorViewModel;
        this.selectedFragmentIndex = selectedFragmentIndex;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return LOCAL_PHOTO;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOCAL_PHOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_change_background_local_photo, parent, false);
            return new LocalPhotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_backdrop_normal_item, parent, false);
            return new NormalViewHolder(view);
        }
    }

    /**
     * Partial rebind: with no payloads it does a full bind; otherwise it only pushes progress to
     * the bar of a DOWNLOADING item, leaving the thumbnail untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {

                BackdropItem nextItem = mBackdropItemList.get(position);

                if (nextItem.getDownloadState() == DownloadState.DOWNLOADING) {
                    normalViewHolder.mDownloadProgressBar.setProgress(nextItem.getDownloadProgress());
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;


            // Position 0 is the local-photo tile, so adapter position p shows list index p-1; for
            // example, position 3 shows the item at index 2.
            BackdropItem backdropItem = mBackdropItemList.get(position - 1);

            // Builds the thumbnail URL from the item's base URL and thumb name; Glide shows the
            // placeholder until the image loads.
            String itemUrl = EditRequestCenter.getItemUrl(backdropItem.getBaseUrl(), backdropItem.getThumb());
            GlideApp.with(mAppContext)
                    .load(itemUrl)
                    .placeholder(R.drawable.ic_vector_placeholder_filter)
                    .into(normalViewHolder.mPreviewImage);
            // The VIP badge follows only the item's lock flag, not the user's pro status.
            if (backdropItem.isLock()) {
                normalViewHolder.mBackdropFlagVip.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.mBackdropFlagVip.setVisibility(View.GONE);
            }

            // Reset first because holders are recycled; only the UN_DOWNLOAD case shows the
            // download icon again.
            normalViewHolder.ivDownload.setVisibility(View.GONE);
            switch (backdropItem.getDownloadState()) {
                case DOWNLOADED:
                    normalViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                    break;
                case DOWNLOADING:
                    normalViewHolder.mDownloadProgressBar.setVisibility(View.VISIBLE);
                    int progress = backdropItem.getDownloadProgress();
                    // A negative progress value is drawn as 1 rather than passed to the bar.
                    if (progress < 0) {
                        progress = 1;
                    }
                    normalViewHolder.mDownloadProgressBar.setProgress(progress);
                    break;
                case UN_DOWNLOAD:
                    normalViewHolder.ivDownload.setVisibility(View.VISIBLE);
                    normalViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);

                    normalViewHolder.mDownloadProgressBar.setVisibility(View.GONE);
                    break;
            }
            // The mask needs both conditions, so a selected row whose state is not DOWNLOADED
            // shows no mask.
            if (position == mSelectedIndex && backdropItem.getDownloadState() == DownloadState.DOWNLOADED) {
                normalViewHolder.mSelectedMask.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.mSelectedMask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the local-photo tile; with an empty list only that tile is shown.
        return mBackdropItemList.size() + 1;
    }

    /**
     * Stores the given list and rebinds every row; the selection indices are left as they were.
     */
    public void setBackdropItemList(List<BackdropItem> backdropItemList) {
        mBackdropItemList = backdropItemList;
        notifyDataSetChanged();
    }

    /**
     * The index is an adapter position. Passing the current value does nothing; otherwise both the
     * new row and the previous row are rebound.
     */
    public void setSelectedIndex(int selectedIndex) {

        if (mSelectedIndex != selectedIndex) {
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = selectedIndex;

            notifyItemChanged(mSelectedIndex);
            notifyItemChanged(mLastSelectedIndex);
        }
    }

    public void setItemClickListener(OnChangeBackgroundOnlineItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Fixed first tile; a click only forwards to onLocalPhoto and changes no selection state.
     */
    public class LocalPhotoViewHolder extends RecyclerView.ViewHolder {

        public LocalPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onLocalPhoto();
                }
            });
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPreviewImage;
        private final ImageView mBackdropFlagVip;
        private final DownloadProgressBar mDownloadProgressBar;
        private final View mSelectedMask;

        private final ImageView ivDownload;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            mPreviewImage = itemView.findViewById(R.id.iv_preview_img);
            mBackdropFlagVip = itemView.findViewById(R.id.iv_backdrop_flag_vip);
            mDownloadProgressBar = itemView.findViewById(R.id.dpb_progress_bar);
            ivDownload = itemView.findViewById(R.id.iv_background_content_item_download);
            mSelectedMask = itemView.findViewById(R.id.view_select_mask);
            itemView.setOnClickListener(v -> {
                // Ignores clicks when there is no listener or when the row is already selected;
                // the binding position minus one gives the list index.
                if (itemClickListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    BackdropItem backdropItem = mBackdropItemList.get(getBindingAdapterPosition() - 1);

                    mSelectedBackdropItem = backdropItem;

                    // A locked item for a non-pro user is only reported, and the selection stays
                    // where it was.
                    if (backdropItem.isLock() && !ProLicenseController.getInstance(mAppContext).isPro()) {
                        itemClickListener.onItemIsLockClicked();
                    } else {
                        // If the source file already exists, the row is selected at once and
                        // marked DOWNLOADED, whatever state it had before.
                        File oriItem = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
                        if (oriItem.exists()) {
                            mLastSelectedIndex = mSelectedIndex;
                            mSelectedIndex = getBindingAdapterPosition();
                            backdropItem.setDownloadState(DownloadState.DOWNLOADED);
                            itemClickListener.onItemClicked(backdropItem, mSelectedIndex);
                        } else {
                            // A second click during a download is ignored; the return also skips
                            // the rebinds and the view-model update below.
                            if (backdropItem.getDownloadState() == DownloadState.DOWNLOADING) {
                                return;
                            }

                            // Passes the clicked adapter position; the selection moves only when
                            // the download succeeds.
                            downloadBackgroundItem(backdropItem, getBindingAdapterPosition());
                        }
                    }

                    // In the locked and download branches the indices are unchanged, so these
                    // calls just rebind the current and previous rows.
                    notifyItemChanged(mSelectedIndex);
                    notifyItemChanged(mLastSelectedIndex);
                }
                // Runs on every click that gets this far. After a download starts, the value
                // reported is still the old selection.
                if (selectorViewModel != null) {
                    selectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.ONLINE, selectedFragmentIndex, mSelectedIndex);
                }
            });
        }
    }

    /**
     * selectedIndex is the adapter position of the row being downloaded. The callbacks capture it,
     * so they refresh that row even if the selection moves meanwhile.
     */
    private void downloadBackgroundItem(@NonNull BackdropItem backdropItem, int selectedIndex) {
        backdropItem.setDownloadState(DownloadState.DOWNLOADING);
        backdropItem.setDownloadState(DownloadState.DOWNLOADING);
        backdropItem.setDownloadProgress(0);
        notifyItemChanged(selectedIndex);
        notifyItemChanged(mLastSelectedIndex);
        // Downloads by base URL, guid and original name; the listener below receives progress,
        // success and failure.
        EditRequestCenter.getInstance().downloadBackdropItem(backdropItem.getBaseUrl(),
                backdropItem.getGuid(), backdropItem.getOriginal(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Each progress tick sets DOWNLOADING again and rebinds the row with the
                        // new value.
                        backdropItem.setDownloadState(DownloadState.DOWNLOADING);
                        backdropItem.setDownloadProgress(progress);
                        //更新item；
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // The response is treated as a File and copied under its own name into the
                        // backdrop-categories source directory.
                        File downloadFile = (File) responseObj;
                        File oriItem = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES),
                                downloadFile.getName());
                        Utils.copyNormalFile(downloadFile, oriItem);
                        // Success is judged by whether the copy exists; if it is missing, or there
                        // is no listener, the item goes back to UN_DOWNLOAD.
                        if (oriItem.exists() && itemClickListener != null) {
                            // Pro status is checked again when the download completes; a locked
                            // item stays DOWNLOADED but is not selected.
                            if (backdropItem.isLock() && !ProLicenseController.getInstance(mAppContext).isPro()) {
                                itemClickListener.onItemIsLockClicked();
                                backdropItem.setDownloadState(DownloadState.DOWNLOADED);
                            } else {
                                // Only here does the selection move to the downloaded row, and the
                                // listener then receives the captured position.
                                mLastSelectedIndex = mSelectedIndex;
                                mSelectedIndex = selectedIndex;
                                backdropItem.setDownloadState(DownloadState.DOWNLOADED);
                                itemClickListener.onItemClicked(backdropItem, selectedIndex);
                            }
                        } else {
                            backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                        }
                        // Rebinds the downloaded row and the previous selection so the progress
                        // bar and mask update.
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Keeps the current selection and marks the item
                        // UN_DOWNLOAD so it can be downloaded again.
                        backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                        // The toast shows only when the failed item's guid matches that of
                        // the last clicked item.
                        if (Objects.equals(mSelectedBackdropItem.getGuid(), backdropItem.getGuid())) {
                            ToastUtils.showToast(mAppContext, mAppContext.getString(R.string.toast_download_failed));
                        }
                    }
                });
    }
}
