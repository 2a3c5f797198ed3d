/*
 * Backs a horizontal picker of magic background styles whose first row is an "original" tile
 * showing the caller's bitmap, with every later row mapping to entry position - 1 of the style
 * list. Clicking a style row marks it selected and calls onMagicBgStart. The row's resources are
 * then taken from its unzip folder if that folder exists, or downloaded first if it does not. The
 * images are decoded on a background thread, and the listener gets either onMagicBgItemClick with
 * the named bitmaps or onMagicBgDownloadFailed. On failure mLastSelectedPosition restores the
 * highlight.
 */
package com.welvelix.photoeditor.components.effects.magicBg.adapter;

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
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MagicBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnMagicBgItemClickListener mOnMagicItemListener;
    private final Context mContext;
    /**
     * Adapter positions, not list indexes: 0 is the original tile, so style i of mMagicBgList sits
     * at position i + 1.
     */
    private int mSelectedPosition = 0;
    /**
     * Selection before the latest change, restored when download or parsing fails and reported to
     * the listener.
     */
    private int mLastSelectedPosition = 0;
    private final List<MagicBgItemInfo> mMagicBgList = new ArrayList<>();
    /**
     * While false, taps on either row type are ignored; the programmatic setters do not check it.
     */
    private boolean mListEnabled = true;
    private static final String FG_FILE_NAME = "fg.png";
    private static final String BG_FILE_NAME = "bg.png";
    private static final int TYPE_ORIGINAL = 0;
    private static final int TYPE_NORMAL = 1;

    private final int mTargetWidth;
    private final int mTargetHeight;
    private Bitmap mOriginalBitmap;
    private static final ThLog gDebug = ThLog.fromClass(MagicBgAdapter.class);

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png"};

    public MagicBgAdapter(Context context) {
        mContext = context;
        // Thumbnail decode bounds in pixels (60 x 80 dp), so Glide never keeps a full-size image
        // per row.
        mTargetWidth = SizeUtils.dp2px(60);
        mTargetHeight = SizeUtils.dp2px(80);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the binding and click handling differ.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_neon_item, parent, false);
        if (viewType == TYPE_NORMAL) {
            return new MagicBgViewHolder(view);
        } else {
            return new LocalOrigialViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MagicBgViewHolder) {
            MagicBgViewHolder viewHolder = (MagicBgViewHolder) holder;
            // Offset by one because position 0 is the original tile.
            MagicBgItemInfo items = mMagicBgList.get(position - 1);
            // The thumb is appended to the base URL as an already-encoded path segment, e.g. base
            // "a/b" plus thumb "c.png" gives "a/b/c.png".
            String url = Uri.parse(items.getBaseUrl()).buildUpon().appendEncodedPath(items.getThumb()).build().toString();

            GlideApp.with(mContext)
                    .load(url)
                    .override(mTargetWidth, mTargetHeight)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .dontAnimate()
                    .into(viewHolder.mIvImageShow);
            viewHolder.mIvName.setText(items.getName());
            if (mSelectedPosition == position) {
                viewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
            } else {
                viewHolder.itemView.setBackground(null);
            }

            if (items.isPro()) {
                viewHolder.mProImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mProImage.setVisibility(View.GONE);
            }
        } else {
            LocalOrigialViewHolder viewHolder = (LocalOrigialViewHolder) holder;
            // The original bitmap is loaded only after setOriginalBitmap has supplied one.
            if (position == 0 && mOriginalBitmap != null) {
                GlideApp.with(mContext)
                        .load(mOriginalBitmap)
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(viewHolder.mIvImageShow);
            }

            if (mSelectedPosition == position) {
                viewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_selected_frame));
            } else {
                viewHolder.itemView.setBackground(null);
            }
            viewHolder.mIvName.setText(R.string.original);
            viewHolder.mProImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With no styles the original tile is hidden too, so the picker shows nothing until
        // setData supplies items.
        if (mMagicBgList.isEmpty()) {
            return 0;
        }
        return mMagicBgList.size() + 1;
    }

    public void setData(List<MagicBgItemInfo> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show here.
        mMagicBgList.clear();
        mMagicBgList.addAll(items);
        notifyDataSetChanged();
    }

    public class MagicBgViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvImageShow;
        private final TextView mIvName;
        private final ImageView mProImage;


        public MagicBgViewHolder(View itemView) {
            super(itemView);
            mIvImageShow = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);

            itemView.setOnClickListener(v -> {
                // A tap on the selected row, or while the list is disabled, does nothing.
                // getBindingAdapterPosition returns -1 when the holder is no longer bound.
                if (mSelectedPosition == getBindingAdapterPosition() || !mListEnabled) {
                    return;
                }
                mLastSelectedPosition = mSelectedPosition;
                mSelectedPosition = getBindingAdapterPosition();
                // The > 0 check skips a -1 position and the original tile. Without a listener only
                // the highlight moves.
                if (mOnMagicItemListener != null && mSelectedPosition > 0) {
                    MagicBgItemInfo magicBgItemInfo = mMagicBgList.get(mSelectedPosition - 1);
                    mOnMagicItemListener.onMagicBgStart();

                    // An existing unzip folder is taken as a complete download; otherwise the item
                    // is fetched and then parsed when unzipping succeeds.
                    if (isMagicBgResourcesIsExisted(magicBgItemInfo)) {
                        parseMagicBgFile(magicBgItemInfo);
                    } else {
                        downloadItemResource(magicBgItemInfo, mSelectedPosition);
                    }
                }

                notifyDataSetChanged();
            });
        }
    }

    /**
     * Moves only the highlight; nothing is loaded or reported to the listener.
     */
    public void setSelectedPosition(int position) {
        if (position == mSelectedPosition) {
            return;
        }
        mLastSelectedPosition = mSelectedPosition;
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects a row and loads it as a tap would, without the tap's same-row and enabled checks.
     * For position 0 or below the selection is stored and the method returns before notifying.
     */
    public void setSelectedPositionAndUpdateMagicBg(int position) {
        mLastSelectedPosition = mSelectedPosition;
        mSelectedPosition = position;
        if (position - 1 < 0) {
            return;
        }
        MagicBgItemInfo magicBgItemInfo = mMagicBgList.get(mSelectedPosition - 1);
        mOnMagicItemListener.onMagicBgStart();
        if (isMagicBgResourcesIsExisted(magicBgItemInfo)) {
            parseMagicBgFile(magicBgItemInfo);
        } else {
            downloadItemResource(magicBgItemInfo, mSelectedPosition);
        }

        notifyItemRangeChanged(0, getItemCount());
    }

    public void setListEnabled(boolean listEnabled) {
        mListEnabled = listEnabled;
    }


    public class LocalOrigialViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvImageShow;
        private final TextView mIvName;
        private final ImageView mProImage;


        public LocalOrigialViewHolder(View itemView) {
            super(itemView);
            mIvImageShow = itemView.findViewById(R.id.iv_image);
            mIvName = itemView.findViewById(R.id.tv_style_text);

            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {
                if (mSelectedPosition == getBindingAdapterPosition() || !mListEnabled) {
                    return;
                }
                mLastSelectedPosition = mSelectedPosition;
                mSelectedPosition = getBindingAdapterPosition();
                if (mOnMagicItemListener != null) {
                    // Here the listener check comes before the -1 check, so a -1 position returns
                    // before the redraw.
                    if (getBindingAdapterPosition() < 0) {
                        return;
                    }
                    mOnMagicItemListener.onLocalItemClick();
                }
                notifyDataSetChanged();
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the original tile; every other row is a style.
        if (position == 0) {
            return TYPE_ORIGINAL;
        }
        return TYPE_NORMAL;
    }


    public interface OnMagicBgItemClickListener {
        /**
         * fileMaps pairs each file name with its decoded bitmap. The two positions are the
         * previous and the new adapter positions.
         */
        void onMagicBgItemClick(MagicBgItemInfo magicBgItemInfo, List<Pair<String, Bitmap>> fileMaps, int lastSelectedPosition, int positionSelected);

        void onLocalItemClick();

        void onProMagicBg(MagicBgItemInfo magicBgItemInfo, int lastSelectedPosition, int positionSelected);

        void onMagicBgDownloadFailed();

        void onMagicBgStart();
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        mOriginalBitmap = originalBitmap;
    }

    public void setOnImageClickListener(OnMagicBgItemClickListener onJigsawStoreItemListener) {
        mOnMagicItemListener = onJigsawStoreItemListener;
    }

    /**
     * 是否有本地文件
     */
    private boolean isMagicBgResourcesIsExisted(MagicBgItemInfo magicBgItemInfo) {
        // A null item counts as not downloaded, which sends it to downloadItemResource.
        if (magicBgItemInfo == null) {
            return false;
        }
        File unzipFile = PathHelper.getMagicBgUnzipFile(magicBgItemInfo.getGuid());
        return unzipFile.exists();
    }

    /**
     * The second argument is the newly selected position handed on to DownloadManager. Only a
     * successful unzip leads to parsing.
     */
    private void downloadItemResource(MagicBgItemInfo magicBgItemInfo, int lastSelectedPosition) {
        OnResourceDownloadListener listener = new OnResourceDownloadListener() {
            @Override
            public void onDownloadProgress(String guid, int progress) {
                gDebug.d("onDownloadProgress" + " guid = " + guid + " progress = " + progress);
            }

            @Override
            public void onResourceUnzipComplete(boolean isUnzipSuccess) {
                gDebug.d("onResourceUnzipComplete = " + isUnzipSuccess);

                if (isUnzipSuccess) {
                    parseMagicBgFile(magicBgItemInfo);
                }
            }

            @Override
            public void onResourceDownloadStart(String guid) {

            }

            @Override
            public void onResourceDownloadFailed() {
                gDebug.d("onResourceDownloadFailed" + " ==  ");
                // Reverts the highlight to the row selected before this tap.
                mSelectedPosition = mLastSelectedPosition;
                if (mOnMagicItemListener != null) {
                    mOnMagicItemListener.onMagicBgDownloadFailed();
                }
                notifyDataSetChanged();
            }
        };

        DownloadManager.getInstance().downloadMagicBgFile(magicBgItemInfo, lastSelectedPosition, listener);
    }

    private void parseMagicBgFile(MagicBgItemInfo magicBgItem) {
        // Runs on ThreadUtils' single-thread executor, so parse jobs started by quick successive
        // taps are handled one after another.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<Pair<String, Bitmap>>>() {

            @Override
            public List<Pair<String, Bitmap>> doInBackground() {
                File magicBgDirFile = PathHelper.getMagicBgPictureItemFile(magicBgItem.getGuid());
                List<File> imagesFromDirectory = getImagesFromDirectory(magicBgDirFile);
                gDebug.d("imagesFromDirectory + " + imagesFromDirectory);
                List<Pair<String, Bitmap>> files = new ArrayList<>();
                // Holds the width and height of the most recently decoded image, used to size any
                // missing layer.
                int[] size = new int[2];
                if (imagesFromDirectory != null) {
                    for (File file : imagesFromDirectory) {
                        String filePath = file.getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        // Files that BitmapFactory cannot decode are skipped rather than ending
                        // the parse.
                        if (bitmap == null) {
                            continue;
                        }
                        String name = file.getName();
                        size[0] = bitmap.getWidth();
                        size[1] = bitmap.getHeight();
                        Pair<String, Bitmap> pair = new Pair<>(name, bitmap);
                        files.add(pair);
                    }
                }


                boolean isHaveFgImageFile = files.stream().anyMatch(pair -> pair.first.equals(FG_FILE_NAME));
                // A missing foreground layer is replaced by a blank, fully transparent ARGB_8888
                // bitmap. For example, if only bg.png at 1080 x 1920 decodes, an empty 1080 x 1920
                // fg.png is added. If nothing decoded, size stays 0 and no placeholder is added.
                if (!isHaveFgImageFile && size[0] != 0 && size[1] != 0) {
                    Bitmap fgBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                    Pair<String, Bitmap> pair = new Pair<>(FG_FILE_NAME, fgBitmap);
                    files.add(pair);
                }


                boolean isHaveBgImageFile = files.stream().anyMatch(pair -> pair.first.equals(BG_FILE_NAME));
                // Same fallback for the background layer, so the result holds both fg.png and
                // bg.png whenever at least one image decoded.
                if (!isHaveBgImageFile && size[0] != 0 && size[1] != 0) {
                    Bitmap bgBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                    Pair<String, Bitmap> pair = new Pair<>(BG_FILE_NAME, bgBitmap);
                    files.add(pair);
                }


                return files;
            }

            @Override
            public void onSuccess(List<Pair<String, Bitmap>> result) {
                // An empty result, such as a folder with no decodable images, is treated like a
                // failed download: the selection reverts and onMagicBgDownloadFailed is called.
                if (result == null || result.isEmpty() || mOnMagicItemListener == null) {
                    gDebug.d("parseMagicBgFile Failed = ");
                    mSelectedPosition = mLastSelectedPosition;
                    if (mOnMagicItemListener != null) {
                        mOnMagicItemListener.onMagicBgDownloadFailed();
                    }
                    notifyDataSetChanged();
                    return;
                }
                gDebug.d("parseMagicBgFile = " + result.size());
                // mLastSelectedPosition and mSelectedPosition are read here, when parsing
                // finishes, not when the tap happened.
                mOnMagicItemListener.onMagicBgItemClick(magicBgItem, result, mLastSelectedPosition, mSelectedPosition);
            }
        });
    }

    private boolean isImageFile(File file) {
        if (!file.isFile()) {
            return false;
        }
        // Lower-casing makes the check case-insensitive, so "A.PNG" matches ".png".
        String fileName = file.getName().toLowerCase();
        for (String extension : IMAGE_EXTENSIONS) {
            if (fileName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public List<File> getImagesFromDirectory(File directory) {
        List<File> imageFiles = new ArrayList<>();
        // A null path or a non-directory yields an empty list, which parseMagicBgFile then reports
        // as a failure.
        if (directory == null || !directory.isDirectory()) {
            return imageFiles;
        }
        // listFiles returns null on an I/O error; that case adds nothing.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursively process subdirectories
                    imageFiles.addAll(getImagesFromDirectory(file));
                } else if (isImageFile(file)) {
                    imageFiles.add(file);
                }
            }
        }
        return imageFiles;
    }
}
