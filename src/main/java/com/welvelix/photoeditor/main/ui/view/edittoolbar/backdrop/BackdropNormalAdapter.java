/*
 * Shows backdrop items as cells in a RecyclerView. Each cell shows a Glide-loaded thumbnail, a
 * flag for locked items, a download progress bar that follows the item's DownloadState, and a mask
 * on the selected position. Download progress arrives through updateProgress, which matches items
 * by guid, updates them in place and requests a partial rebind with a payload, so only the
 * progress bar changes. Clicks report the item and its adapter position to
 * OnBackdropItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

import java.util.List;

public class BackdropNormalAdapter extends RecyclerView.Adapter<BackdropNormalAdapter.ViewHolder> {

    @NonNull
    private final Context mAppContext;

    /**
     * Null until setData is called. getItemCount reports 0 while it is null, so no cell is bound.
     */
    private List<BackdropItem> mBackdropItemList;

    private OnBackdropItemClickListener mListener;

    /**
     * A value of -1 marks no cell, since no adapter position equals it.
     */
    private int mSelectedIndex = -1;

    public BackdropNormalAdapter(@NonNull Context appContext) {
        mAppContext = appContext.getApplicationContext();
    }

    public void setOnBackdropItemClickListener(OnBackdropItemClickListener listener) {

        this.mListener = listener;
    }

    public void setData(List<BackdropItem> backdropItemList) {

        mBackdropItemList = backdropItemList;
        notifyDataSetChanged();
    }

    /**
     * Requests a full rebind of one position with no payload, so the image, flag, progress bar and
     * mask are all redrawn.
     */
    public void refreshProgressDate(int position) {

        notifyItemChanged(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPreviewImage;
        private final ImageView mBackdropFlagVip;
        private final DownloadProgressBar mDownloadProgressBar;

        private final View mSelectedMask;

        public ViewHolder(View itemView) {

            super(itemView);

            mPreviewImage = itemView.findViewById(R.id.iv_preview_img);
            mBackdropFlagVip = itemView.findViewById(R.id.iv_backdrop_flag_vip);
            mDownloadProgressBar = itemView.findViewById(R.id.dpb_progress_bar);
            mSelectedMask = itemView.findViewById(R.id.view_select_mask);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                        // getAdapterPosition returns -1 while the holder's position is not
                        // settled, for example during a pending data change, and the check ignores
                        // clicks in that state.
                        int selectedIndex = getAdapterPosition();
                        if (selectedIndex >= 0) {

                            mListener.onItemClicked(mBackdropItemList.get(selectedIndex), selectedIndex);
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_backdrop_normal_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means a full bind. A non-empty list, such as the payload 1 sent by
        // updateProgress, refreshes only the progress bar and leaves the image and mask as they
        // are.
        if (payloads.isEmpty()) {

            onBindViewHolder(holder, position);
        } else {

            BackdropItem backdropItem = mBackdropItemList.get(position);

            // In a partial bind only the DOWNLOADING state is redrawn, and other states leave the
            // cell unchanged.
            if (backdropItem.getDownloadState() == DownloadState.DOWNLOADING) {
                holder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADING);
                holder.mDownloadProgressBar.setProgress(backdropItem.getDownloadProgress());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BackdropItem backdropItem = mBackdropItemList.get(position);


        String baseUrl = backdropItem.getBaseUrl();
        String thumb = backdropItem.getThumb();
        // The thumbnail URL is built from the item's base URL and thumb, and the placeholder shows
        // until Glide delivers the image.
        final String url = EditRequestCenter.getItemUrl(baseUrl, thumb);

        GlideApp.with(mAppContext)
                .load(url)
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .into(holder.mPreviewImage);

        if (backdropItem.isLock()) {

            holder.mBackdropFlagVip.setVisibility(View.VISIBLE);
        } else {

            holder.mBackdropFlagVip.setVisibility(View.GONE);
        }

        switch (backdropItem.getDownloadState()) {
            case UN_DOWNLOAD: {

                holder.mDownloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                break;
            }
            case DOWNLOADING: {

                holder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADING);
                holder.mDownloadProgressBar.setProgress(backdropItem.getDownloadProgress());
                break;
            }
            case DOWNLOADED: {

                holder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                break;
            }
            // The bar keeps whatever state the recycled holder last had.
            default: {
                break;
            }
        }
        // The mask is set on every full bind, because a recycled holder may still show the mask
        // from its previous position.
        if (position == mSelectedIndex) {
            holder.mSelectedMask.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedMask.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        if (mBackdropItemList == null) {

            return 0;
        }
        return mBackdropItemList.size();
    }

    /**
     * The guid match ignores case and does not stop at the first hit, so every item with that guid
     * is updated. The first progress report moves an UN_DOWNLOAD item to DOWNLOADING, so the
     * partial bind draws it.
     */
    public void updateProgress(String guid, int progress) {

        if (mBackdropItemList != null) {

            for (int index = 0; index < mBackdropItemList.size(); index++) {

                BackdropItem pipItem = mBackdropItemList.get(index);
                if (pipItem.getGuid().equalsIgnoreCase(guid)) {

                    if (pipItem.getDownloadState() == DownloadState.UN_DOWNLOAD) {

                        pipItem.setDownloadState(DownloadState.DOWNLOADING);

                    }
                    pipItem.setDownloadProgress(progress);

                    notifyItemChanged(index, 1);
                }
            }

        }
    }

    /**
     * Rebinds the whole list so that both the previously selected cell and the newly selected cell
     * are redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {

        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public interface OnBackdropItemClickListener {

        void onItemClicked(BackdropItem backdropItem, int selectedIndex);
    }
}
