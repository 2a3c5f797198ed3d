/*
 * Drives a photo grid that starts with optional action tiles (camera, import photo, image search),
 * followed by the album photos. mViewType lists the visible tiles in a fixed order. Adapter
 * positions below its size are tiles, and later positions are shifted by its size into mPhotoList
 * through getDataPosition. Photo taps go to the OnItemClickListener as a selection change in
 * single mode or as a photo click otherwise. Selection badges are drawn from mSelectedPhotos,
 * which callers replace through setSelectedList. Each setter triggers a full refresh rather than
 * targeted notifications.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;

import java.util.ArrayList;
import java.util.List;

public class PhotoSingleSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_ALBUM_ITEMS = 2;
    private static final int TYPE_IMAGE_SEARCH = 3;
    /**
     * TYPE_ALBUM_ITEMS never enters mViewType; it is the fallback type for every position after
     * the tiles.
     */
    private static final int TYPE_IMPORT_PHOTO = 4;
    private final OnItemClickListener mOnItemClickListener;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private boolean mIsShowCamera;
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();
    private final LayoutInflater mInflater;
    /**
     * Visible tile types in display order; its size is the offset between adapter positions and
     * photo indexes.
     */
    private final List<Integer> mViewType = new ArrayList<>();
    /**
     * Fixed at construction; true when Setting.count is 1, even if the caller passed false.
     */
    private final boolean mIsSingle;
    private boolean mIsShowImageSearch;
    private boolean mIsShowImportPhoto;
    private boolean mIsShowDemoFlag;

    public PhotoSingleSelectorAdapter(Context context, boolean isShowCamera, boolean isShowImageSearch, boolean isShowImportPhoto, OnItemClickListener listener, boolean single) {
        this.mOnItemClickListener = listener;
        this.mInflater = LayoutInflater.from(context);
        this.mIsShowCamera = isShowCamera;
        this.mIsShowImportPhoto = isShowImportPhoto;
        this.mIsShowImageSearch = isShowImageSearch;
        // Only the import tile has a setter here, so camera and search visibility are settled when
        // this runs.
        rebuildViewTypeList();

        this.mIsSingle = Setting.count == 1 || single;
    }

    public PhotoSingleSelectorAdapter(Context context, boolean isShowCamera, boolean isShowImageSearch, OnItemClickListener listener, boolean single) {
        // Leaves the import tile hidden.
        this(context, isShowCamera, isShowImageSearch, false, listener, single);
    }

    /**
     * Builds the tiles in a fixed order: with all three on, the list is [1, 4, 3], so position 0
     * is camera, 1 is import, 2 is search and 3 is the first photo.
     */
    private void rebuildViewTypeList() {
        mViewType.clear();
        if (mIsShowCamera) {
            mViewType.add(TYPE_CAMERA);
        }
        if (mIsShowImportPhoto) {
            mViewType.add(TYPE_IMPORT_PHOTO);
        }
        if (mIsShowImageSearch) {
            mViewType.add(TYPE_IMAGE_SEARCH);
        }
    }

    public void setImportPhotoVisible(boolean isShowImportPhoto) {
        // Skips the rebuild and full refresh when nothing changes.
        if (mIsShowImportPhoto == isShowImportPhoto) return;

        mIsShowImportPhoto = isShowImportPhoto;
        rebuildViewTypeList();
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field of the same name. The list is kept by reference, and a null
     * list makes the whole grid empty, tiles included.
     */
    public void setPhotoList(ArrayList<Photo> photoList, boolean mIsShowDemoFlag) {
        this.mPhotoList = photoList;
        this.mIsShowDemoFlag = mIsShowDemoFlag;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (TYPE_CAMERA == viewType) {
            return new CameraViewHolder(mInflater.inflate(R.layout.item_camera, parent, false));
        } else if (TYPE_IMPORT_PHOTO == viewType) {
            return new ImportPhotoViewHolder(mInflater.inflate(R.layout.item_import_photos, parent, false));
        } else if (TYPE_IMAGE_SEARCH == viewType) {
            return new ImageSearchViewHolder(mInflater.inflate(R.layout.item_image_search, parent, false));
        }
        // Anything that is not a tile is an album photo.
        return new PhotoViewHolder(mInflater.inflate(R.layout.item_photos_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder holderPhoto = (PhotoViewHolder) holder;
            // With two tiles shown, adapter position 5 maps to photo index 3.
            final int dataPosition = getDataPosition(position);
            final Photo photo = mPhotoList.get(dataPosition);
            if (photo != null) {
                updateSelector(holderPhoto, photo);
                Uri uri = photo.uri;
                // The request is sized to at most 240 by 240 and decoded as RGB_565, which uses 2
                // bytes per pixel instead of 4. dontAnimate stops recycled cells from
                // cross-fading.
                Glide.with(AppContext.get())
                        .load(uri)
                        .override(240, 240)
                        .downsample(DownsampleStrategy.AT_MOST)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .dontAnimate()
                        .into(holderPhoto.ivPhoto);
                holderPhoto.tvType.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageSearchViewHolder) {
            ((ImageSearchViewHolder) holder).ivPro.setVisibility(MainRemoteConfigHelper.onlineImageSearchSupportFree() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null photo list also hides the tiles, because the count is zero.
        if (mPhotoList == null) {
            return 0;
        }
        // For example, 10 photos plus 2 tiles gives 12 rows.
        return mPhotoList.size() + mViewType.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final ImageView ivBackdropFlagDemo;
        private final ImageView ivImgPreview;
        private final TextView tvType;
        private final TextView tvSelector;
        private final View viewSelectBorder;

        public PhotoViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivBackdropFlagDemo = view.findViewById(R.id.iv_backdrop_flag_demo);
            ivImgPreview = view.findViewById(R.id.iv_image_preview);
            tvType = view.findViewById(R.id.tv_type);
            tvSelector = view.findViewById(R.id.tv_selector);
            viewSelectBorder = view.findViewById(R.id.view_selected_border);
            view.setOnClickListener(v -> {
                if (mOnItemClickListener == null) {
                    return;
                }
                // A missing adapter position (-1) becomes negative after the offset and is ignored
                // below.
                int position = getDataPosition(getAdapterPosition());
                if (position >= 0) {
                    if (mIsSingle) {
                        singleSelector(position);
                    } else {
                        mOnItemClickListener.onPhotoClick(position);
                    }
                }
            });
            // The preview button has its own handler and reports the same photo index, whether or
            // not single mode is on.
            ivImgPreview.setOnClickListener(v -> {
                if (mOnItemClickListener == null) {
                    return;
                }
                int position = getDataPosition(getAdapterPosition());
                if (position >= 0) {
                    mOnItemClickListener.onPreviewPhotoClick(position);
                }

            });
        }
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout rlCamera;

        CameraViewHolder(View view) {
            super(view);
            rlCamera = view.findViewById(R.id.rl_camera);
            rlCamera.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCameraClick();
                }
            });
        }
    }

    private class ImportPhotoViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout flImportPhoto;

        ImportPhotoViewHolder(View view) {
            super(view);
            flImportPhoto = view.findViewById(R.id.rl_import_photo);
            flImportPhoto.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onImportPhoto();
                }
            });
        }
    }

    private class ImageSearchViewHolder extends RecyclerView.ViewHolder {

        final FrameLayout flCamera;
        final ImageView ivFunIcon;
        final ImageView ivPro;

        ImageSearchViewHolder(View view) {
            super(view);
            flCamera = view.findViewById(R.id.fl_camera);
            ivFunIcon = view.findViewById(R.id.iv_icon);
            ivPro = view.findViewById(R.id.iv_pro_flag);
            flCamera.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onImageSearchClick();
                }
            });
        }
    }

    /**
     * Reverses the tile offset; positions that fall on tiles come out negative.
     */
    private int getDataPosition(int position) {
        return position - mViewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < mViewType.size()) {
            return mViewType.get(position);
        }
        return TYPE_ALBUM_ITEMS;
    }

    private void singleSelector(int position) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onSelectorChanged(position);
        }
    }

    /**
     * Marks a photo as demo content when the demo flag is on and its path, or its uri string if
     * the path is empty, contains the app package name. Demo photos lose their preview button. The
     * badge shows how many entries in mSelectedPhotos equal this photo, not its place in the
     * selection, so a photo selected once shows "1".
     */
    private void updateSelector(PhotoViewHolder holder, Photo photo) {
        final String uriString;
        if (TextUtils.isEmpty(photo.path)) {
            // Requires a non-null uri whenever the path is empty.
            uriString = photo.uri.toString();
        } else {
            uriString = photo.path;
        }
        if (mIsShowDemoFlag && !TextUtils.isEmpty(uriString) && uriString.contains(PCUtils.getPackageName())) {
            holder.ivBackdropFlagDemo.setVisibility(View.VISIBLE);
            holder.ivImgPreview.setVisibility(View.GONE);
        } else {
            holder.ivBackdropFlagDemo.setVisibility(View.GONE);
            holder.ivImgPreview.setVisibility(View.VISIBLE);
        }
        // With no selection, the badge and border are cleared and the counting loop is skipped.
        if (mSelectedPhotos == null || mSelectedPhotos.size() == 0) {
            holder.tvSelector.setBackground(null);
            holder.tvSelector.setText(null);
            holder.viewSelectBorder.setVisibility(View.GONE);
            return;
        }

        int index = 0;

        for (Photo mSelected : mSelectedPhotos) {
            // index > 0 说明该图片被选中
            if (mSelected.equals(photo)) {
                index++;
            }
        }
        // 未选中图片
        if (index == 0) {
            holder.tvSelector.setBackground(null);
            holder.tvSelector.setText(null);
            holder.viewSelectBorder.setVisibility(View.GONE);
        } else {
            // In single mode the "1" is overwritten by the count just below, but the badge view
            // stays hidden, leaving only the border and background to mark the pick.
            if (mIsSingle) {
                holder.tvSelector.setVisibility(View.GONE);
                holder.tvSelector.setText(String.valueOf("1"));
            }
            holder.tvSelector.setText(String.valueOf(index));
            holder.tvSelector.setBackgroundResource(R.drawable.bg_select_true);
            holder.viewSelectBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新选择的图片列表
     */
    public void setSelectedList(ArrayList<Photo> selectedPhotos) {
        // Kept by reference; the full refresh redraws the badges in every visible cell.
        this.mSelectedPhotos = selectedPhotos;
        notifyDataSetChanged();
    }

    /**
     * Positions passed to onPhotoClick, onSelectorChanged and onPreviewPhotoClick are indexes into
     * the photo list, already shifted past the tiles.
     */
    public interface OnItemClickListener {
        void onPhotoClick(int position);

        void onSelectorChanged(int position);

        void onCameraClick();

        void onImportPhoto();

        void onImageSearchClick();

        void onPreviewPhotoClick(int position);
    }
}
