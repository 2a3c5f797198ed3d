/*
 * Shows pattern-brush items as rows with a thumbnail, tag badges, a selection border and download
 * state, and turns a chosen item into bitmaps for the click listener. A tap on an item whose
 * unzipped folder exists loads that item's picture files on a single background thread, sorts them
 * and scales each one, then hands the bitmaps to the listener. A tap on any other item starts a
 * DownloadManager request, whose callbacks write state and progress into the item and refresh the
 * list. After a successful unzip the same loading runs, and the item is selected automatically
 * unless drawing is flagged or setDate has replaced the list since the request. The list, the
 * selected positions and the drawing flag are shared by the row clicks, the binding and the
 * download callbacks.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushGroupInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternBrushTypeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Target size passed to BitmapUtils.getScaleBitmap for every picture file loaded in
     * getBitmapList.
     */
    private static final int GRAFFITI_IMAGE_TARGET_HEIGHT = 256;
    private static final int GRAFFITI_IMAGE_TARGET_WIDTH = 256;

    private final Context mContext;
    /**
     * Reassigned before each read in binding and in the download callbacks, so it carries no
     * meaning between calls.
     */
    private PicBrushItemInfo mPicBrushItemInfo;
    /**
     * -1 means no row is selected; mLastSelectedPosition keeps the previous selection so that both
     * rows can be refreshed.
     */
    private int mSelectedPosition = -1;
    private int mLastSelectedPosition = -1;
    /**
     * Finds the last run of digits: the lookahead rejects any run that has another digit after it,
     * so "brush12_3" yields "3".
     */
    private static final Pattern TRAILING_NUMBER_PATTERN = Pattern.compile("(\\d+)(?!.*\\d)");
    private List<PicBrushItemInfo> mPicBrushItemList = new ArrayList<>();
    /**
     * Set by the host through setIsDrawing and checked after a download so that a finished
     * download does not change the selection mid-drawing.
     */
    private boolean mIsDrawing = false;
    /**
     * Lets the anonymous task classes pass this adapter, since `this` inside them means the task.
     */
    private final PatternBrushTypeItemAdapter adapter = this;

    private OnItemClickListener mOnItemClickListener;
    private class BrushTypeItemNormalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivGraffitiItem;
        private final AppCompatImageView ivIsVip;
        private final TextView tvHot;
        private final TextView tvNew;
        private final View selectedView;
        private final AppCompatImageView ivDownload;
        private final DownloadProgressBar download;

        public BrushTypeItemNormalViewHolder(View itemView) {
            super(itemView);
            ivGraffitiItem = itemView.findViewById(R.id.layout_collage);
            ivIsVip = itemView.findViewById(R.id.iv_collage_is_vip_flag);
            tvHot = itemView.findViewById(R.id.tv_graffiti_tag_hot);
            tvNew = itemView.findViewById(R.id.tv_graffiti_tag_new);
            selectedView = itemView.findViewById(R.id.view_border);
            ivDownload = itemView.findViewById(R.id.iv_frame_content_item_download);
            download = itemView.findViewById(R.id.dpb_download);
            // The position is read at click time and may be -1 while the row is pending; the
            // existence check returns false for it, and the download path then ignores it.
            itemView.setOnClickListener(view -> {
                if (isGraffitiResourcesIsExisted(getBindingAdapterPosition())) {
                    mLastSelectedPosition = mSelectedPosition;
                    mSelectedPosition = getBindingAdapterPosition();
                    // The item is captured on the main thread before the background work, so the
                    // task loads the tapped item even if the selection moves meanwhile.
                    final PicBrushItemInfo clickedItem = mPicBrushItemList.get(mSelectedPosition);
                    ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Bitmap>>() {
                        @Override
                        public List<Bitmap> doInBackground() {
                            File[] listFiles = PathHelper.getGraffitiPictureItemFile(clickedItem.getGuid());
                            return getBitmapList(listFiles);
                        }
                        @Override
                        public void onSuccess(List<Bitmap> result) {
                            // An empty result skips the listener, but the refresh below still
                            // runs, so the border moves to the tapped row.
                            if (!CollectionUtils.isEmpty(result)) {
                                ivDownload.setVisibility(View.GONE);
                                mOnItemClickListener.onGraffitiItemClicked(result, clickedItem, adapter);
                                Log.d("PatternBrushTypeItemAdapter", "adapter = " + adapter);
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    downloadGraffitiResources(ivDownload, getBindingAdapterPosition());
                }
            });
        }

        /**
         * VIP wins over both text tags, and "new" wins over "hot": isVip false, isNew true and
         * isHot true shows only tvNew. Every branch sets all three views because holders are
         * recycled.
         */
        private void applyTagState(boolean isVip, boolean isNew, boolean isHot) {
            if (isVip) {
                ivIsVip.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
                return;
            }
            ivIsVip.setVisibility(View.GONE);
            if (isNew) {
                tvNew.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);
            } else if (isHot) {
                tvHot.setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);
            } else {
                tvNew.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PatternBrushTypeItemAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_graffiti_item, parent, false);
        return new BrushTypeItemNormalViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrushTypeItemNormalViewHolder normalHolder = (BrushTypeItemNormalViewHolder) holder;
        // The border is set on every bind because a recycled holder may still show another row's
        // selection.
        if (position == mSelectedPosition) {
            normalHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            normalHolder.selectedView.setVisibility(View.GONE);
        }

        mPicBrushItemInfo = mPicBrushItemList.get(position);
        // The small-thumb value is appended to the base URL as one path segment, which Uri.Builder
        // encodes.
        Uri fragmentShapeUri = Uri.parse(mPicBrushItemInfo.getBaseUrl())
                .buildUpon()
                .appendPath(mPicBrushItemInfo.getUrlSmallThumb())
                .build();

        // A null lock value counts as unlocked.
        boolean isLockFrameType = Boolean.TRUE.equals(mPicBrushItemInfo.getIsLock());
        normalHolder.applyTagState(isLockFrameType, mPicBrushItemInfo.isNewItem(), mPicBrushItemInfo.isHot());

        GlideApp.with(normalHolder.ivGraffitiItem).load(fragmentShapeUri)
                .placeholder(R.drawable.ic_vector_placeholder_filter)
                .into(normalHolder.ivGraffitiItem);
        // While downloading, the progress bar replaces the download icon, and a negative progress
        // is shown as 1. Otherwise the icon appears only when the unzipped folder is missing.
        if (mPicBrushItemInfo.getDownloadState() == DownloadState.DOWNLOADING) {
            normalHolder.download.setVisibility(View.VISIBLE);
            normalHolder.ivDownload.setVisibility(View.GONE);
            int progress = mPicBrushItemInfo.getProgress();
            if (progress < 0) {
                progress = 1;
            }
            normalHolder.download.setProgress(progress);
        } else {
            normalHolder.download.setVisibility(View.GONE);
            normalHolder.ivDownload.setVisibility(isGraffitiResourcesIsExisted(position) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mPicBrushItemList.size();
    }

    /**
     * Sets the selection from outside without updating mLastSelectedPosition; the full refresh
     * redraws every row instead.
     */
    public void setRemoteSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the group's list reference rather than copying it. Pending download callbacks detect
     * the replacement by comparing references.
     */
    public void setDate(PicBrushGroupInfo data) {
        mPicBrushItemList = data.getPicBrushItemInfoList();
        notifyDataSetChanged();
    }
    /**
     * A resource counts as present when the unzip folder for the item's guid exists. A negative
     * position, such as a pending row, returns false.
     */
    private boolean isGraffitiResourcesIsExisted(int position) {
        if (position < 0) {
            return false;
        }
        File file = PathHelper.getGraffitiUnzipFile(mPicBrushItemList.get(position).getGuid());
        return file.exists();
    }

    /**
     * The position is fixed when the request is made, and every callback indexes the list as it
     * was at that time with it.
     */
    private void downloadGraffitiResources(AppCompatImageView ivDownload, final int position) {
        // The list reference at request time. Callbacks index this list, so setDate cannot make
        // them index a different list.
        final List<PicBrushItemInfo> requestList = mPicBrushItemList;

        OnResourceDownloadListener listener = new OnResourceDownloadListener() {
            @Override
            public void onResourceDownloadStart(String id) {
                if (position < 0) {
                    return;
                }
                ivDownload.setVisibility(View.GONE);
                final PicBrushItemInfo item = requestList.get(position);
                // Each callback writes the state into the item and then refreshes the whole list,
                // so binding shows the new state.
                mPicBrushItemInfo = item;
                item.setDownloadState(DownloadState.DOWNLOADING);
                item.setProgress(0);
                notifyDataSetChanged();
            }

            @Override
            public void onDownloadProgress(String id, final int progress) {
                if (position < 0) {
                    return;
                }
                final PicBrushItemInfo item = requestList.get(position);
                mPicBrushItemInfo = item;
                item.setDownloadState(DownloadState.DOWNLOADING);
                item.setProgress(progress);
                notifyDataSetChanged();
            }

            @Override
            public void onResourceDownloadFailed() {
                if (position < 0) {
                    return;
                }
                final PicBrushItemInfo item = requestList.get(position);
                mPicBrushItemInfo = item;
                Toast.makeText(mContext, R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
                // The state reset is shown by the refresh requested right after it.
                item.setDownloadState(DownloadState.UN_DOWNLOAD);
                notifyDataSetChanged();
            }

            @Override
            public void onResourceUnzipComplete(boolean isSuccess) {
                // A failed unzip returns without changing the item's state or refreshing.
                if (position < 0 || !isSuccess) {
                    return;
                }
                final PicBrushItemInfo item = requestList.get(position);
                // The item is marked DOWNLOADED before its bitmaps are loaded, so the row drops
                // its progress bar straight away.
                item.setDownloadState(DownloadState.DOWNLOADED);
                ivDownload.setVisibility(View.GONE);
                notifyDataSetChanged();
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Bitmap>>() {
                    @Override
                    public List<Bitmap> doInBackground() {
                        File[] listFiles = PathHelper.getGraffitiPictureItemFile(item.getGuid());
                        List<Bitmap> bitmapList = new ArrayList<>();
                        // These files are sorted and scaled by getBitmapList, as on tap.
                        bitmapList.addAll(getBitmapList(listFiles));
                        return bitmapList;
                    }
                    @Override
                    public void onSuccess(List<Bitmap> result) {
                        Log.d("PatternBrushTypeItemAdapter", "onSuccess isDrawing: "+isDrawing());
                        // The item is selected automatically only if bitmaps loaded, the host is
                        // not drawing, and the list is still the one the request indexed;
                        // otherwise position could point at another item.
                        if (!CollectionUtils.isEmpty(result) && !isDrawing() && requestList == mPicBrushItemList) {
                            mLastSelectedPosition = mSelectedPosition;
                            mSelectedPosition = position;
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onGraffitiItemClicked(result, mPicBrushItemList.get(position), adapter);
                            }
                            // Only the new and previous rows are refreshed, not the whole list.
                            notifyItemChanged(mSelectedPosition);
                            notifyItemChanged(mLastSelectedPosition);
                            Log.d("PatternBrushTypeItemAdapter", "adapter = " + adapter);
                        }

                    }
                });
            }
        };

        // Out-of-range positions start no request, so no callbacks arrive for them.
        if (position >= 0 && position < mPicBrushItemList.size()) {
            PicBrushItemInfo request = mPicBrushItemList.get(position);
            DownloadManager.getInstance().downloadGraffitiFile(request, position, listener);
        }
    }

    /**
     * Sorts directories before files, then by trailing number in ascending order, with files that
     * have no number (MAX_VALUE) last, then by name ignoring case. For example, "b10.png", "c.png"
     * and "a2.png" sort to a2, b10, c. Arrays.asList is backed by the given array, so the sort
     * also reorders listFiles.
     */
    private List<Bitmap> getBitmapList(File[] listFiles) {
        List<File> fileList = Arrays.asList(listFiles);
        // Directories first, then by the trailing number in the name, then by name
        fileList.sort(
                (o1, o2) -> {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    int number1 = extractTrailingNumberOrMax(o1.getName());
                    int number2 = extractTrailingNumberOrMax(o2.getName());
                    if (number1 != number2) {
                        return Integer.compare(number1, number2);
                    }
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
        );
        List<Bitmap> bitmapList = new ArrayList<>();
        for (File file : fileList) {
            // One bitmap is added per entry, in the sorted order that the listener receives.
            bitmapList.add(BitmapUtils.getScaleBitmap(GRAFFITI_IMAGE_TARGET_WIDTH, GRAFFITI_IMAGE_TARGET_HEIGHT, file.getPath()));
        }
        return bitmapList;
    }

    /**
     * Drops the extension at the last dot unless the dot is the first character, so ".png" is
     * matched whole. "frame_07.png" gives 7 and "v1.2.png" gives 2. A digit run too large for an
     * int, or no digits at all, gives MAX_VALUE, which sorts the file after numbered ones.
     */
    private static int extractTrailingNumberOrMax(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        String baseName = fileName;
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot > 0) {
            baseName = fileName.substring(0, lastDot);
        }
        Matcher matcher = TRAILING_NUMBER_PATTERN.matcher(baseName);
        if (!matcher.find()) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Called by the host. While true, a finished download does not select its item or call the
     * listener.
     */
    public void setIsDrawing(boolean isDrawing){
        mIsDrawing = isDrawing;
        Log.d("PatternBrushTypeItemAdapter", " isDrawing: "+isDrawing());

    }

    public boolean isDrawing(){
        return mIsDrawing;
    }

    /**
     * Receives one bitmap per picture file in sorted order, together with the chosen item and this
     * adapter.
     */
    public interface OnItemClickListener {
        void onGraffitiItemClicked(List<Bitmap> bitmaps, PicBrushItemInfo item, PatternBrushTypeItemAdapter adapter);
    }
}
