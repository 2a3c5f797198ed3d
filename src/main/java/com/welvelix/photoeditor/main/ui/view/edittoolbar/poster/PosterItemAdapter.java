/*
 * Adapts a list of poster templates into a RecyclerView strip, showing a thumbnail, a locked
 * badge, a download indicator and a border around the selected item. The caller hands over the
 * list with setData, and later setSelectedItem and updateProgress change that same list in place.
 * A tap moves the selection, redraws the old and new rows, and passes the list and new index to
 * the click listener. Progress updates go through a payload notification, so the payload bind
 * redraws only the download views and leaves the thumbnail as it is.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.poster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;
import java.util.Objects;

public class PosterItemAdapter extends RecyclerView.Adapter<PosterItemAdapter.ViewHolder> {

    /**
     * One logger shared by every adapter instance; it is used for the image URL trace and the
     * negative-progress report.
     */
    private static final ThLog gDebug = ThLog.fromClass(PosterItemAdapter.class);

    private Context mAppContext;
    private List<PosterItem> mPosterItemList;
    /**
     * Position of the highlighted row. It starts at 0, so the first item shows the border until a
     * tap, setCurrentSelectedIndex or setSelectedItem changes it.
     */
    private int mSelectedIndex;
    /**
     * Makes sure the negative-progress error is logged only once for the life of this adapter,
     * however many rows or updates carry a bad value.
     */
    private boolean mIsReportTplDownloadProgressError = false;
    private OnPosterItemClickListener mListener;

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and keeps the application context so
     * that Glide loads follow the app lifecycle rather than an Activity's.
     */
    public void setData(Context context, List<PosterItem> posterItemList) {
        mAppContext = context.getApplicationContext();
        mPosterItemList = posterItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_poster_item_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PosterItem posterItem = mPosterItemList.get(position);
            // Despite the local name, this is simply the DOWNLOADING state that the item is
            // compared with.
            DownloadState oldDownloadState = DownloadState.DOWNLOADING;
            if (posterItem.getDownloadState() == oldDownloadState) {
                int progress = posterItem.getDownloadProgress();
                // A negative progress is shown as 1 instead. For example, -5 draws a bar at 1, and
                // only the first such value is logged.
                if (progress < 0) {
                    if (!mIsReportTplDownloadProgressError) {
                        gDebug.e("download progress can not less than 0,  value:" + progress + " , tpl id:" + posterItem.getGuid());
                        mIsReportTplDownloadProgressError = true;
                    }
                    progress = 1;
                }
                holder.mIvDownload.setVisibility(View.GONE);
                holder.mDownloadingView.setVisibility(View.VISIBLE);
                holder.mDownloadingView.setProgress(progress);
            } else {
                // When the item is no longer downloading, only the progress bar is hidden. The
                // download icon stays as the last full bind left it.
                holder.mDownloadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PosterItem posterItem = mPosterItemList.get(position);
        if (posterItem.isLocked()) {
            holder.proFlag.setVisibility(View.VISIBLE);
        } else {
            holder.proFlag.setVisibility(View.GONE);
        }
        // The thumbnail URL is built from the item's base URL and its small-thumb name.
        String url = EditRequestCenter.getItemUrl(posterItem.getBaseUrl(), posterItem.getUrlSmallThumb());

        gDebug.d("==> load poster image url:" + url);

        // Loads a quarter-size preview first and decodes in RGB_565, which uses 2 bytes per pixel
        // instead of ARGB_8888's 4. The override and AT_MOST keep the decoded bitmap within
        // 144×192. With no animation, recycled rows swap images at once.
        GlideApp.with(mAppContext)
                .load(url)
                .thumbnail(0.25f)
                .format(DecodeFormat.PREFER_RGB_565)
                .override(144, 192)
                .downsample(DownsampleStrategy.AT_MOST)
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_poster_place_holder)
                .into(holder.mImageView);
        DownloadState state = posterItem.getDownloadState();
        // Each state sets the download icon, the progress bar's visibility and the bar's own state
        // together, so a recycled holder never keeps the indicator from the previous item.
        switch (state) {
            case UN_DOWNLOAD:
                holder.mIvDownload.setVisibility(View.VISIBLE);
                holder.mDownloadingView.setVisibility(View.GONE);
                holder.mDownloadingView.setState(DownloadProgressBar.State.UNDOWNLOAD);
                break;
            case DOWNLOADING:
                int progress = posterItem.getDownloadProgress();
                if (progress < 0) {
                    if (!mIsReportTplDownloadProgressError) {
                        gDebug.e("download progress can not less than 0,  value:" + progress + " , tpl id:" + posterItem.getGuid());
                        mIsReportTplDownloadProgressError = true;
                    }
                    progress = 1;
                }
                holder.mIvDownload.setVisibility(View.GONE);
                holder.mDownloadingView.setVisibility(View.VISIBLE);
                holder.mDownloadingView.setState(DownloadProgressBar.State.DOWNLOADING);
                holder.mDownloadingView.setProgress(progress);
                break;
            case DOWNLOADED:
                holder.mIvDownload.setVisibility(View.GONE);
                holder.mDownloadingView.setVisibility(View.GONE);
                holder.mDownloadingView.setState(DownloadProgressBar.State.DOWNLOADED);
                break;
        }
        // The border is set on every full bind, which is why the selection methods only need to
        // trigger a rebind.
        if (position == mSelectedIndex) {
            holder.mSelectedBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mPosterItemList == null) {
            return 0;
        }
        return mPosterItemList.size();
    }

    /**
     * The item's hashCode is used as its id. RecyclerView consults it only when stable ids are
     * turned on, and that is not done here.
     */
    @Override
    public long getItemId(int position) {
        PosterItem posterItem = mPosterItemList.get(position);
        return posterItem.hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final ImageView proFlag;
        private final DownloadProgressBar mDownloadingView;
        private final View mSelectedBorder;
        private final ImageView mIvDownload;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_poster_image);
            proFlag = itemView.findViewById(R.id.iv_poster_pro_flag);
            mDownloadingView = itemView.findViewById(R.id.cpb_poster_downloading);
            mSelectedBorder = itemView.findViewById(R.id.view_poster_selected);
            mIvDownload = itemView.findViewById(R.id.iv_download);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition returns a negative value (NO_POSITION) while the row is
                    // being removed or a layout is pending, so such taps are dropped.
                    final int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // Tapping the row that is already selected does nothing and does not call the
                    // listener again. Both rows are only scheduled to redraw, so when they rebind
                    // they read the index that was updated right after.
                    if (mSelectedIndex != position) {
                        notifyItemChanged(position);
                        notifyItemChanged(mSelectedIndex);
                        mSelectedIndex = position;
                        mListener.onPosterItemClicked(mPosterItemList, mSelectedIndex);
                    }
                }
            });
        }
    }

    /**
     * No bounds check is done. With -1 or an index past the end, no row matches and no border is
     * shown.
     */
    public void setCurrentSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * If an item with the same guid exists, it is replaced by the given item, marked DOWNLOADED
     * and selected. Otherwise the given item is inserted at index 1 and selected. Example: [A,B,C]
     * with B's guid gives [A,B',C] and selection 1; an unknown D gives [A,D,B,C] and selection 1.
     */
    public void setSelectedItem(PosterItem posterItem) {

        if (CollectionUtils.isEmpty(mPosterItemList)) {
            return;
        }
        boolean needAdd = false;
        for (int i = 0; i < mPosterItemList.size(); i++) {

            PosterItem poster = mPosterItemList.get(i);

            if (poster == null) {
                continue;
            }

            // Set as soon as one non-null entry is seen, so an unmatched item is inserted only
            // when the list holds at least one real poster.
            needAdd = true;

            // The caller's item object itself has its state changed to DOWNLOADED before it is put
            // in the list.
            if (Objects.equals(poster.getGuid(), posterItem.getGuid())) {
                posterItem.setDownloadState(DownloadState.DOWNLOADED);
                mPosterItemList.set(i, posterItem);
                setCurrentSelectedIndex(i);
                return;
            }

        }

        if (needAdd) {
            mPosterItemList.add(1, posterItem);
            setCurrentSelectedIndex(1);
        }
    }

    /**
     * Every row whose guid matches, ignoring case, is updated, because the loop does not stop at
     * the first match. Each item and its guid must be non-null. The payload 1 routes the redraw to
     * the payload bind above.
     */
    public void updateProgress(String itemId, int progress) {
        if (mPosterItemList != null) {
            for (int i = 0; i < mPosterItemList.size(); i++) {
                PosterItem posterItem = mPosterItemList.get(i);
                if (posterItem.getGuid().equalsIgnoreCase(itemId)) {
                    posterItem.setDownloadProgress(progress);
                    notifyItemChanged(i, 1);
                }
            }
        }
    }


    public interface OnPosterItemClickListener {
        void onPosterItemClicked(List<PosterItem> items, int index);
    }
}
