/*
 * Backs a photo-picker grid: optional action tiles (camera, import, image search, always in that
 * order) come first, followed by one cell per entry in mPhotoList. viewType holds the codes of the
 * shown tiles, so any adapter position below its size is a tile. getDataPosition subtracts that
 * size to get a photo index, and each notify call adds it back. Cell badges and borders come from
 * mSelectedPhotos, set through setSelectedList. In single mode a tap writes straight into the
 * shared Result store and then tells the listener through onSelectorChanged. Photos that are in
 * mDemoPhotoList show a demo flag instead of the preview button while the demo flag is on.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.photopicker.result.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to inflate image and grid view
 */

public class PhotoSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ThLog gDebug = ThLog.fromClass(PhotoSelectorAdapter.class);
    /**
     * View-type codes; TYPE_ALBUM_ITEMS is returned for every position past the tiles, so it never
     * sits in viewType.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_ALBUM_ITEMS = 2;
    private static final int TYPE_IMAGE_SEARCH = 3;
    private static final int TYPE_IMPORT_PHOTO = 4;

    private final LayoutInflater mInflater;
    private final OnItemClickListener mOnItemClickListener;

    private boolean mIsShowCamera;
    private boolean mIsShowDemoFlag;
    private boolean mIsShowImageSearch;
    private boolean mIsShowImportPhoto;
    private final boolean isSingle;
    /**
     * Data index of the cell last bound as selected in single mode; singleSelector uses it to
     * redraw that cell when the choice moves to another photo.
     */
    private int singlePosition;
    /**
     * Subtracted from the data index to form the second argument of onPreviewPhotoClick; for
     * example, demoSize 2 with data index 5 sends (5, 3).
     */
    private int demoSize = 0;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();
    private List<Photo> mDemoPhotoList = new ArrayList<>();
    /**
     * Codes of the tiles shown, in adapter order; its size is the offset between adapter positions
     * and photo indices.
     */
    private final List<Integer> viewType = new ArrayList<>();

    public PhotoSelectorAdapter(Context context, boolean showCamera, boolean showImageSearch, boolean showImportPhoto, OnItemClickListener onItemClickListener, boolean isSingle) {
        this.mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(context);
        this.mIsShowCamera = showCamera;
        this.mIsShowImportPhoto = showImportPhoto;
        this.mIsShowImageSearch = showImageSearch;
        rebuildViewTypeList();
        // A global Setting.count of 1 forces single mode whatever the caller asked for.
        this.isSingle = Setting.count == 1 || isSingle;
    }

    private void rebuildViewTypeList() {
        // Rebuilt from scratch in a fixed order; with camera and image search shown it holds [1,
        // 3], so the first photo sits at adapter position 2.
        viewType.clear();
        if (mIsShowCamera) {
            viewType.add(TYPE_CAMERA);
        }
        if (mIsShowImportPhoto) {
            viewType.add(TYPE_IMPORT_PHOTO);
        }
        if (mIsShowImageSearch) {
            viewType.add(TYPE_IMAGE_SEARCH);
        }
    }

    public void setImportPhotoVisible(boolean visible) {
        if (mIsShowImportPhoto == visible) {
            return;
        }
        mIsShowImportPhoto = visible;
        rebuildViewTypeList();
        // Adding or removing a tile shifts every photo's adapter position by one, so a full
        // refresh is used rather than a single insert or remove.
        notifyDataSetChanged();
    }

    public void setPhotoList(ArrayList<Photo> photoList, boolean showFlag, int demoSize) {
        mPhotoList = photoList;
        this.demoSize = demoSize;
        mIsShowDemoFlag = showFlag;
        notifyDataSetChanged();
    }

    public void setDemoPhotoList(List<Photo> demoPhotoList) {
        // No notify here; the new list is only read on the next bind, so it shows once
        // setPhotoList or setSelectedList triggers a refresh.
        mDemoPhotoList = demoPhotoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any code other than the three tile codes gets a photo cell.
        if (TYPE_CAMERA == viewType) {
            View view = mInflater.inflate(R.layout.item_camera, viewGroup, false);
            return new CameraViewHolder(view);
        } else if (TYPE_IMPORT_PHOTO == viewType) {
            View view = mInflater.inflate(R.layout.item_import_photos, viewGroup, false);
            return new ImportPhotoViewHolder(view);
        } else if (TYPE_IMAGE_SEARCH == viewType) {
            View view = mInflater.inflate(R.layout.item_image_search, viewGroup, false);
            return new ImageSearchViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_photos_selector, viewGroup, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // Turns the adapter position into a list index; with two tiles shown, adapter position
            // 2 reads mPhotoList index 0.
            position = getDataPosition(position);
            Photo photo = mPhotoList.get(position);

            // A null entry binds nothing.
            if (photo == null) {
                return;
            }
            updateSelector(photoViewHolder, photo, position);

            Uri uri = mPhotoList.get(position).uri;
            // Decodes at most 240 by 240 pixels in RGB_565, which uses two bytes per pixel instead
            // of four; dontAnimate skips Glide's transition when a cell is rebound.
            Glide.with(AppContext.get())
                    .load(uri)
                    .override(240, 240)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .dontAnimate()
                    .into(photoViewHolder.ivPhoto);
            photoViewHolder.tvType.setVisibility(View.GONE);
        } else if (holder instanceof ImageSearchViewHolder) {
            ImageSearchViewHolder imageSearchViewHolder = (ImageSearchViewHolder) holder;
            // The pro badge is hidden when remote config reports online image search as free.
            imageSearchViewHolder.ivPro.setVisibility(MainRemoteConfigHelper.onlineImageSearchSupportFree() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Tiles plus photos; mPhotoList is read without a null check, so setPhotoList expects a
        // non-null list.
        return mPhotoList.size() + viewType.size();
    }

    private int getDataPosition(int position) {
        return position - viewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < viewType.size()) {
            return viewType.get(position);
        }
        return TYPE_ALBUM_ITEMS;
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout flCamera;

        CameraViewHolder(View itemView) {
            super(itemView);
            flCamera = itemView.findViewById(R.id.rl_camera);
            flCamera.setOnClickListener((v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCameraClick();
                }
            });
        }
    }

    private class ImageSearchViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout flCamera;
        final ImageView ivFunIcon;
        final ImageView ivPro;

        ImageSearchViewHolder(View itemView) {
            super(itemView);
            flCamera = itemView.findViewById(R.id.fl_camera);
            ivFunIcon = itemView.findViewById(R.id.iv_icon);
            ivPro = itemView.findViewById(R.id.iv_pro_flag);
            flCamera.setOnClickListener((v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onImageSearchClick();
                }
            });
        }
    }

    private class ImportPhotoViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout flImportPhoto;

        ImportPhotoViewHolder(View itemView) {
            super(itemView);
            flImportPhoto = itemView.findViewById(R.id.rl_import_photo);
            flImportPhoto.setOnClickListener((v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onImportPhoto();
                }
            });
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;
        private final ImageView ivBackdropFlagDemo;
        private final ImageView ivImgPreview;
        private final TextView tvSelector;
        private final TextView tvType;
        private final View viewSelectBorder;
        private final ImageView ivImageDelete;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivBackdropFlagDemo = itemView.findViewById(R.id.iv_backdrop_flag_demo);
            ivImgPreview = itemView.findViewById(R.id.iv_image_preview);
            ivImageDelete = itemView.findViewById(R.id.iv_image_delete);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSelector = itemView.findViewById(R.id.tv_selector);
            viewSelectBorder = itemView.findViewById(R.id.view_selected_border);

            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // NO_POSITION (-1) minus the tile count is negative, so taps on a holder that
                    // is no longer bound fail the check below.
                    int position = getDataPosition(getBindingAdapterPosition());
                    if (position >= 0) {
                        // In single mode the adapter updates Result itself; in multi mode the
                        // listener decides what a tap does.
                        if (isSingle) {
                            singleSelector(position);
                        } else {
                            mOnItemClickListener.onPhotoClick(position);
                        }
                    }
                }
            });
            ivImgPreview.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    int position = getDataPosition(getBindingAdapterPosition());
                    if (position >= 0) {
                        // Sends both the full data index and that index minus demoSize.
                        mOnItemClickListener.onPreviewPhotoClick(position, position - demoSize);
                    }
                }
            });
            ivImageDelete.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    int position = getDataPosition(getBindingAdapterPosition());
                    if (position >= 0) {
                        mOnItemClickListener.onPhotoDelete(position);
                    }
                }
            });
        }
    }

    private void singleSelector(int position) {
        // Keeps Result at one photo in this mode: tapping the photo already stored (matched by
        // path) removes it, tapping another replaces it, and tapping with an empty Result adds it.
        Photo photo = mPhotoList.get(position);
        if (!Result.isEmpty()) {
            String path = Result.getPhotoPath(0);
            if (path.equals(photo.path)) {
                Result.removePhoto(photo);
            } else {
                Result.removePhoto(0);
                Result.addPhoto(photo);
                // singlePosition is a data index, so the tile count is added to get the adapter
                // position of the old choice.
                notifyItemChanged(singlePosition + viewType.size());
            }
        } else {
            Result.addPhoto(photo);
        }

        // The redrawn cells take their badge state from mSelectedPhotos, not from Result;
        // onSelectorChanged follows so the listener can react with the data index.
        notifyItemChanged(position + viewType.size());
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onSelectorChanged(position);
        }
    }

    private void updateSelector(PhotoViewHolder photoViewHolder, Photo photo, int position) {
        // Demo membership uses List.contains, so it depends on Photo.equals.
        boolean isDemo = mDemoPhotoList.contains(photo);
        if (mIsShowDemoFlag && isDemo) {
            photoViewHolder.ivBackdropFlagDemo.setVisibility(View.VISIBLE);
            photoViewHolder.ivImgPreview.setVisibility(View.GONE);
        } else {
            photoViewHolder.ivBackdropFlagDemo.setVisibility(View.GONE);
            photoViewHolder.ivImgPreview.setVisibility(View.VISIBLE);
        }
        // A null or empty selection clears every marker on the cell and skips the count below.
        if (mSelectedPhotos == null || mSelectedPhotos.isEmpty()) {
            photoViewHolder.tvSelector.setBackground(null);
            photoViewHolder.tvSelector.setText(null);
            photoViewHolder.viewSelectBorder.setVisibility(View.GONE);
            photoViewHolder.ivImageDelete.setVisibility(View.GONE);
            return;
        }
        // Counts how many times this photo appears in the selection, using equals; a photo listed
        // twice shows 2 on its badge.
        int count = 0;
        for (Photo selectedPhoto : mSelectedPhotos) {
            if (selectedPhoto.equals(photo)) {
                count++;
            }
        }
        if (count == 0) {
            photoViewHolder.tvSelector.setBackground(null);
            photoViewHolder.tvSelector.setText(null);
            photoViewHolder.viewSelectBorder.setVisibility(View.GONE);
            photoViewHolder.ivImageDelete.setVisibility(View.GONE);

        } else {
            // Single mode remembers this data index for singleSelector and hides the badge view.
            if (isSingle) {
                singlePosition = position;
                photoViewHolder.tvSelector.setText("1");
                photoViewHolder.tvSelector.setVisibility(View.GONE);

            }
            photoViewHolder.tvSelector.setText(String.valueOf(count));
            // The delete icon appears only in multi mode, on selected cells.
            photoViewHolder.ivImageDelete.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            photoViewHolder.tvSelector.setBackgroundResource(R.drawable.bg_select_true);
            photoViewHolder.viewSelectBorder.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedList(ArrayList<Photo> selectedList) {
        // Stored by reference, not copied; the full rebind redraws every badge from it.
        mSelectedPhotos = selectedList;
        notifyDataSetChanged();
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof PhotoViewHolder) {
            ImageView ivPhoto = ((PhotoViewHolder) holder).ivPhoto;
            if (ivPhoto != null) {
                // Clearing the Glide request stops a load still in progress from landing in a view
                // that has been reused for another photo.
                GlideApp.with(AppContext.get()).clear(ivPhoto);
            }
        }
    }


    /**
     * Every pos argument is a photo index in mPhotoList, with the tile count already removed.
     */
    public interface OnItemClickListener {
        void onPhotoClick(int pos);

        void onPreviewPhotoClick(int pos, int preViewPos);

        void onCameraClick();

        void onImportPhoto();

        void onImageSearchClick();

        void onPhotoDelete(int pos);

        void onSelectorChanged(int pos);
    }
}
