/*
 * Shows neon effect thumbnails in a RecyclerView, with adapter position 0 reserved for the user's
 * original image and every later position mapped to neonInfoList index position - 1. Tapping an
 * effect records the old and new selection, calls onNeonStart, then either parses the
 * already-unzipped resources or downloads them through DownloadManager, parsing after a successful
 * unzip. Parsing decodes every image under the effect's picture folder on a background thread and
 * hands the name/bitmap pairs to onNeonItemClick. A failed download or an empty parse result puts
 * the selection back to the previous position and calls onNeonDownloadFailed.
 */
package com.welvelix.photoeditor.components.effects.neon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NeonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ThLog gDebug = ThLog.fromClass(NeonAdapter.class);

    // 本地原始图片
    private static final int TYPE_ORIGINAL = 0;
    private static final int TYPE_NORMAL = 1;

    private final Context mContext;
    /**
     * -1 means nothing is selected; the previous value is kept in mLastSelectedPosition so a
     * failed load can restore it and the listener can receive both positions.
     */
    private int mSelectedPosition = -1;
    private int mLastSelectedPosition = -1;
    /**
     * Box of 60x80 dp converted to pixels, used as the Glide override size for effect thumbnails.
     */
    private final int mTargetWidth;
    private final int mTargetHeight;
    private OnImageClickListener mNeonItemListener;

    /**
     * Shown in the position-0 item; it is read only when that item is bound, so setting it later
     * needs a rebind to appear.
     */
    private Bitmap mOriginalBitmap;
    private final List<NeonInfo> neonInfoList = new ArrayList<>();

    /**
     * While false, taps on every item are ignored, so no new load can start.
     */
    private boolean mListEnabled = true;

    public NeonAdapter(Context context) {
        mContext = context;
        mTargetWidth = SizeUtils.dp2px(60);
        mTargetHeight = SizeUtils.dp2px(80);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class differs, and that class
        // picks the bind branch and the click behaviour.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_neon_item, parent, false);
        if (viewType == TYPE_NORMAL) {
           return new NeonViewHolder(view);
        } else {
            return new LocalOrigialViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NeonViewHolder) {
            NeonViewHolder neonViewHolder = (NeonViewHolder) holder;
            // Subtract one because position 0 is the original item; for example adapter position 3
            // binds neonInfoList index 2.
            NeonInfo neonInfo = neonInfoList.get(position - 1);
            // The thumb value is appended to the base URL as an already-encoded path, so any
            // slashes or escapes in it are kept as they are.
            String url = Uri.parse(neonInfo.getBaseUrl())
                    .buildUpon()
                    .appendEncodedPath(neonInfo.getThumb())
                    .build()
                    .toString();
            // thumbnail(0.1f) shows a 10% size request first; override with AT_MOST keeps the
            // decoded image no larger than the 60x80 dp box.
            GlideApp.with(mContext)
                    .load(url)
                    .thumbnail(0.1f)
                    .override(mTargetWidth, mTargetHeight)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .dontAnimate()
                    .into(neonViewHolder.mIvImageShow);
            neonViewHolder.mIvName.setText(neonInfo.getName());

            // Holders are recycled, so the background is set or cleared on every bind to keep the
            // frame only on the selected item.
            if (mSelectedPosition == position) {
                neonViewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
            } else {
                neonViewHolder.itemView.setBackground(null);
            }

            if (neonInfo.isPro()) {
                neonViewHolder.mProImage.setVisibility(View.VISIBLE);
            } else {
                neonViewHolder.mProImage.setVisibility(View.GONE);
            }

        } else {
            LocalOrigialViewHolder originalViewHolder = (LocalOrigialViewHolder) holder;
            // With no original bitmap set, no image load is started for this item.
            if (position == 0 && mOriginalBitmap != null) {
                GlideApp.with(mContext).load(mOriginalBitmap)
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(originalViewHolder.mIvImageShow);
            }
            if (mSelectedPosition == position) {
                originalViewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
            } else {
                originalViewHolder.itemView.setBackground(null);
            }
            originalViewHolder.mIvName.setText(R.string.original);
            originalViewHolder.mProImage.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // One extra item for the original image, but only when effects exist; an empty list shows
        // no items at all, not even the original.
        return neonInfoList.isEmpty() ? 0 : neonInfoList.size() + 1;
    }

    public class NeonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvImageShow;
        private final TextView mIvName;
        private final ImageView mProImage;

        public NeonViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImageShow = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);

            itemView.setOnClickListener(v -> {
                // A tap on the already-selected item, or while the list is disabled, does nothing.
                if (mSelectedPosition != getBindingAdapterPosition() && mListEnabled) {
                    mLastSelectedPosition = mSelectedPosition;
                    mSelectedPosition = getBindingAdapterPosition();
                    if (mNeonItemListener != null) {
                        // 位置0是本地图片，不需要走下载流程
                        if (mSelectedPosition > 0) {
                            NeonInfo neonInfo = neonInfoList.get(mSelectedPosition - 1);
                            mNeonItemListener.onNeonStart();
                            // An existing unzip folder means the files are already on disk, so
                            // parsing starts at once; otherwise the download path parses after
                            // unzipping.
                            if (isNeonResourcesIsExisted(neonInfo)) {
                                parseNeonFile(neonInfo);
                            } else {
                                downloadItemResource(neonInfo, mSelectedPosition);
                            }
                        }
                    }
                    // A full refresh redraws both the old and the new selection frame.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class LocalOrigialViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvImageShow;
        private final TextView mIvName;
        private final ImageView mProImage;

        public LocalOrigialViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImageShow = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {
                if (mSelectedPosition != getBindingAdapterPosition() && mListEnabled) {
                    mLastSelectedPosition = mSelectedPosition;
                    mSelectedPosition = getBindingAdapterPosition();
                    if (mNeonItemListener != null) {
                        // 选中的是原图
                        if (getBindingAdapterPosition() < 0) {
                            return;
                        }
                        // The original image needs no download, so the listener is told directly.
                        mNeonItemListener.onLocalItemClick();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Items are copied into the adapter's own list; the current selection positions are left as
     * they were.
     */
    public void setData(List<NeonInfo> neonInfoList) {
        this.neonInfoList.clear();
        this.neonInfoList.addAll(neonInfoList);
        notifyDataSetChanged();
    }

    /**
     * Only moves the highlight; it starts no resource loading and calls no listener.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == mSelectedPosition) {
            return;
        }
        mLastSelectedPosition = mSelectedPosition;
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Runs the same load path as a tap, even when the position is already selected. Positions
     * below 1 update the fields and return without redrawing.
     */
    public void setSelectedPositionAndUpdateNeon(int selectedPosition) {
        mLastSelectedPosition = mSelectedPosition;
        mSelectedPosition = selectedPosition;
        if (mSelectedPosition - 1 < 0) {
            return;
        }
        NeonInfo neonInfo = neonInfoList.get(mSelectedPosition - 1);
        mNeonItemListener.onNeonStart();
        if (isNeonResourcesIsExisted(neonInfo)) {
            parseNeonFile(neonInfo);
        } else {
            downloadItemResource(neonInfo, mSelectedPosition);
        }
        notifyItemRangeChanged(0, getItemCount());
    }


    /**
     * Returns the index in neonInfoList, which is the adapter position minus one; -1 for an empty
     * list.
     */
    public int getSpecifiedNeonPosition(String guid) {
        if (neonInfoList.isEmpty()) {
            return -1;
        }
        return neonInfoList.indexOf(getSpecifiedNeonItem(guid));
    }

    /**
     * Objects.equals compares the guids, so a null guid only matches an item whose guid is also
     * null.
     */
    public NeonInfo getSpecifiedNeonItem(String guid) {
        if (neonInfoList.isEmpty()) {
            return null;
        }
        return neonInfoList.stream().filter(it -> Objects.equals(it.getGuid(), guid))
                .findFirst().orElse(null);
    }

    public void setListEnabled(boolean enabled) {
        this.mListEnabled = enabled;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        this.mOriginalBitmap = bitmap;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mNeonItemListener = listener;
    }

    /**
     * onNeonStart comes before any load, onNeonItemClick after a successful parse,
     * onNeonDownloadFailed after the selection has been put back, and onLocalItemClick when the
     * original item is tapped.
     */
    public interface OnImageClickListener {
        void onNeonStart();
        void onNeonItemClick(NeonInfo neonInfo, List<Pair<String, Bitmap>> bitmaps, int lastPos,int newPos);
        void onNeonDownloadFailed();
        void onLocalItemClick();
    }

    /**
     * Only checks that the unzip folder exists; its contents are not inspected.
     */
    private boolean isNeonResourcesIsExisted(NeonInfo neonInfo) {
        if (neonInfo == null) {
            return false;
        }
        File unzipFolder = PathHelper.getNeonUnzipFile(neonInfo.getGuid());
        return unzipFolder.exists();
    }

    // 资源开始下载
    private void downloadItemResource(NeonInfo neonInfo, int currentPos) {
        // A failed download puts the selection back and reports the failure; after unzipping,
        // parsing runs only when it succeeded, and an unsuccessful unzip is only logged.
        OnResourceDownloadListener rListener = new OnResourceDownloadListener() {
            @Override
            public void onResourceDownloadStart(String guid) {
                // Nothing to do.
            }

            @Override
            public void onDownloadProgress(String guid, int progress) {
                gDebug.d("onDownloadProgress guid = " + guid + " progress = " + progress);
            }

            @Override
            public void onResourceDownloadFailed() {
                gDebug.d("onResourceDownloadFailed ==  ");
                mSelectedPosition = mLastSelectedPosition;
                if (mNeonItemListener != null) {
                    mNeonItemListener.onNeonDownloadFailed();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onResourceUnzipComplete(boolean successful) {
                gDebug.d("onResourceUnzipComplete = " + successful);
                if (successful) {
                    parseNeonFile(neonInfo);
                }
            }
        };
        DownloadManager.getInstance().downloadNeonFile(mContext, neonInfo,  currentPos, rListener);
    }

    // 解析已解压的资源图片
    private void parseNeonFile(NeonInfo neonInfo) {
        // executeBySingle runs doInBackground on a single-thread executor, so decoding stays off
        // the calling thread and parse jobs run one after another.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Pair<String, Bitmap>>>() {
            @Override
            public List<Pair<String, Bitmap>> doInBackground() {
                File parseFile = PathHelper.getNeonPictureItemFile(neonInfo.getGuid());
                String fgFile = "fg.png";
                String bgFile = "bg.png";
                // Collects .jpg, .jpeg and .png files recursively from the effect's picture
                // folder.
                List<File> originalImages = getImagesFromDirectory(parseFile);
                List<Pair<String, Bitmap>> pairList = new ArrayList<>();
                // Holds the size of the last decoded bitmap; for example, if the last file is
                // 1080x1920, a missing fg.png or bg.png becomes a transparent 1080x1920 ARGB_8888
                // bitmap.
                int[] sizes = new int[2];
                for (File temp : originalImages) {
                    Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath());
                    // Files that fail to decode are skipped and do not change the recorded size.
                    if (bitmap == null) continue;
                    String fileName = temp.getName();
                    sizes[0] = bitmap.getWidth();
                    sizes[1] = bitmap.getHeight();
                    pairList.add(new Pair<>(fileName, bitmap));
                }

                // 如果没有fg文件创建一个空的位图
                if (!pairList.stream().anyMatch(it -> it.first.equals(fgFile)) && sizes[0] != 0 && sizes[1] != 0) {
                    Bitmap fgBitmap = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
                    pairList.add(new Pair<>(fgFile, fgBitmap));
                }

                if (!pairList.stream().anyMatch(it -> it.first.equals(bgFile)) && sizes[0] != 0 && sizes[1] != 0) {
                    Bitmap bgBitmap = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
                    pairList.add(new Pair<>(bgFile, bgBitmap));
                }
                return pairList;
            }

            @Override
            public void onSuccess(List<Pair<String, Bitmap>> result) {
                if (result != null && !result.isEmpty() && mNeonItemListener != null) {
                    gDebug.d("parseNeonFile = " + result.size());
                    // The positions are read when parsing finishes, so they reflect any selection
                    // change made while it ran.
                    mNeonItemListener.onNeonItemClick(neonInfo, result, mLastSelectedPosition, mSelectedPosition);
                } else {
                    gDebug.d("parseNeonFile Failed = ");
                    mSelectedPosition = mLastSelectedPosition;
                    if (mNeonItemListener != null) {
                        mNeonItemListener.onNeonDownloadFailed();
                    }
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ORIGINAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    private static final String FG_FILE_NAME = "fg.png";
    private static final String BG_FILE_NAME = "bg.png";
    /**
     * Names are lowercased before matching, so "A.PNG" counts as an image.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png"};

    private boolean isImageFile(File file) {
        if (file.isFile()) {
            String fileName = file.getName().toLowerCase();
            for (String extension : IMAGE_EXTENSIONS) {
                if (fileName.endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks subfolders depth-first in listFiles order; a missing folder, a non-folder, or an
     * unreadable listing gives an empty list.
     */
    public List<File> getImagesFromDirectory(File directory) {
        List<File> imageFiles = new ArrayList<>();
        if (directory == null || !directory.isDirectory()) {
            return imageFiles;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return imageFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                imageFiles.addAll(getImagesFromDirectory(file));
            } else if (isImageFile(file)) {
                imageFiles.add(file);
            }
        }
        return imageFiles;
    }
}
