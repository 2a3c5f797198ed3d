/*
 * Backs a RecyclerView whose first two rows are fixed entries, a header icon and an ic_search icon
 * with its pro flag shown, followed by one row per blurred bitmap. Adapter positions and
 * bitmap-list indices differ by HEADER_COUNT, and getDataAdapterPosition converts one to the
 * other. A single mSelectedIndex, kept as an adapter position, is shared by binding (which shows
 * the border on the matching content row), by the click handlers in the inner holders and by the
 * public setters. Callers load the bitmaps with setData, may push a fresh bitmap to the front with
 * addData, and learn of taps through OnBackgroundItemBlurryClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * * 模糊背景组件adapter
 */
public class BackgroundItemBlurryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two fixed rows sit at adapter positions 0 and 1, so content starts at position 2;
     * FOOTER_COUNT adds no rows.
     */
    private static final int HEADER_COUNT = 2;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int FOOTER_COUNT = 0;
    private static final int ITEM_TYPE_FOOTER = 2;
    private static final int ITEM_TYPE_ONLINE_IMAGE = 3;

    /**
     * Blurred previews in display order; index 0 is the row at adapter position 2.
     */
    private final List<Bitmap> mBlurryBitmapList;
    private OnBackgroundItemBlurryClickListener mListener;
    /**
     * Size recorded by the last setData; addData compares the list size with it to decide whether
     * to replace the front entry or only insert.
     */
    private int mBlurryBitmapCount;
    /**
     * Selected row as an adapter position, header offset included; -1 means none.
     */
    private int mSelectedIndex = -1;
    private final Context mAppContext;

    public BackgroundItemBlurryAdapter() {
        mBlurryBitmapList = new ArrayList<>();
        mAppContext = AppContext.get();
    }

    public int getContentItemCount() {
        return mBlurryBitmapList.size();
    }

    public void setOnBackgroundItemBlurryClickListener(OnBackgroundItemBlurryClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the given bitmaps into the owned list, resets the count that addData checks against,
     * then redraws every row. The argument must not be null.
     */
    public void setData(List<Bitmap> blurryBitmaps) {
        mBlurryBitmapList.clear();
        mBlurryBitmapList.addAll(blurryBitmaps);
        mBlurryBitmapCount = blurryBitmaps.size();
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_blurry_header, parent, false);

            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_blurry_footer, parent, false);

            return new FooterViewHolder(view);
        } else if (viewType == ITEM_TYPE_ONLINE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_online_image, parent, false);

            return new OnlineImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_blurry_content, parent, false);

            return new ContentViewHolder(view);
        }

    }

    /**
     * Rows are told apart by holder class. The header gets its vector, the online-image row gets
     * ic_search with its pro flag shown, and a content row loads the bitmap at position minus 2
     * through Glide with a placeholder and 4dp rounded corners, using the application context. A
     * content row's border is shown only when its adapter position equals mSelectedIndex.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            BitmapUtils.setImageViewVectorRes(headerViewHolder.headImage, R.drawable.ic_vector_bg_blurry_header);
        } else if (holder instanceof OnlineImageViewHolder) {
            OnlineImageViewHolder onlineImageViewHolder = (OnlineImageViewHolder) holder;
            BitmapUtils.setImageViewVectorRes(onlineImageViewHolder.headImage, R.drawable.ic_search);
            onlineImageViewHolder.ivPro.setVisibility(View.VISIBLE);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            int contentPosition = getDataAdapterPosition(position);
            Bitmap blurryBitmap = mBlurryBitmapList.get(contentPosition);

            // A null or recycled bitmap is skipped entirely: neither the image nor the border
            // visibility is changed for that row.
            if (blurryBitmap != null && !blurryBitmap.isRecycled()) {
                GlideApp.with(mAppContext)
                        .load(blurryBitmap)
                        .placeholder(R.drawable.ic_vector_placeholder_filter)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dpToPx(4))))
                        .into(viewHolder.backgroundPreview);
                if (position == mSelectedIndex) {
                    viewHolder.borderView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.borderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Two fixed rows plus one per bitmap; with an empty list the count is 2.
     */
    @Override
    public int getItemCount() {
        return HEADER_COUNT + getContentItemCount() + FOOTER_COUNT;
    }

    /**
     * Positions 0 and 1 map to the header and online-image types; every later position is content.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            if (position == 0) {
                return ITEM_TYPE_HEADER;
            } else if (position == 1) {
                return ITEM_TYPE_ONLINE_IMAGE;
            }
        }
        return ITEM_TYPE_CONTENT;
    }

    /**
     * Takes an adapter position. Clearing to -1 repaints only the previously selected row; any
     * other value is stored and the whole list is redrawn. Passing the current value does nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        int preSelectedIndex = mSelectedIndex;
        if (preSelectedIndex == selectedIndex) {
            return;
        }
        if (selectedIndex == -1) {
            notifyItemChanged(preSelectedIndex);
            mSelectedIndex = selectedIndex;
        } else {
            mSelectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    /**
     * Converts a bitmap-list index to an adapter position before selecting, e.g. index 0 becomes
     * position 2.
     */
    public void setContentSelectedIndex(int selectedIndex) {
        int index = HEADER_COUNT + selectedIndex;
        setSelectedIndex(index);
    }

    public void addData(Bitmap blurryBitmap) {
        addData(blurryBitmap, true);
    }

    /**
     * Puts the bitmap at the front and selects it. Right after setData the size equals the stored
     * count, so the first call only inserts (3 bitmaps become 4); later calls see 4 against 3,
     * drop index 0 and insert, so the list stays at 4 and the front entry is swapped. When
     * postEvent is true and a listener is set, it is told of the new bitmap with index 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(Bitmap blurryBitmap, boolean postEvent) {
        if (mBlurryBitmapList.size() != mBlurryBitmapCount) {
            mBlurryBitmapList.remove(0);
        }
        mBlurryBitmapList.add(0, blurryBitmap);
        mSelectedIndex = HEADER_COUNT;
        if (mListener != null && postEvent) {
            mListener.onItemContentClicked(blurryBitmap, getDataAdapterPosition(HEADER_COUNT));
        }
        notifyDataSetChanged();
    }

    public interface OnBackgroundItemBlurryClickListener {
        void onItemHeaderClicked(int position);

        void onItemContentClicked(Bitmap blurryBitmap, int dataIndex);

        void onItemFooterClicked(int position);

        void onOnlineImageClicked(int position);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it trigger no redraw.
     */
    public List<Bitmap> getDataList() {
        return mBlurryBitmapList;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headImage;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_header);
            // A tap stores this row's position as the selection, redraws all rows and reports the
            // position. getAdapterPosition gives -1 while the holder has no position; the
            // selection is then left at -1 and nothing is reported.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if ((mSelectedIndex >= 0)) {
                        notifyDataSetChanged();
                        mListener.onItemHeaderClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    class OnlineImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final ImageView ivPro;

        public OnlineImageViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_header);
            ivPro = itemView.findViewById(R.id.iv_pro_flag);
            // Same selection flow as the header row, reported through onOnlineImageClicked.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if ((mSelectedIndex >= 0)) {
                        notifyDataSetChanged();
                        mListener.onOnlineImageClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Same selection flow as the header row, reported through onItemFooterClicked.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if ((mSelectedIndex >= 0)) {
                        notifyDataSetChanged();
                        mListener.onItemFooterClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundPreview;
        private final View borderView;

        private ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            borderView = itemView.findViewById(R.id.view_border);

            // Taps on the already selected row, or with no listener set, are ignored. Otherwise
            // the old row is repainted to drop its border, the new position is stored and
            // repainted, and the listener gets the bitmap and its list index, position minus 2.
            itemView.setOnClickListener(v -> {
                if (mListener != null && mSelectedIndex != getAdapterPosition()) {
                    notifyItemChanged(mSelectedIndex);
                    mSelectedIndex = getAdapterPosition();
                    if ((mSelectedIndex >= 0)){
                        notifyItemChanged(mSelectedIndex);
                        mListener.onItemContentClicked(mBlurryBitmapList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    /**
     * Adapter position to bitmap-list index, e.g. position 5 gives index 3; the two fixed
     * positions give negative values.
     */
    private int getDataAdapterPosition(int adapterPosition) {
        return adapterPosition - HEADER_COUNT;
    }

    /**
     * True for positions 0 and 1.
     */
    public boolean isHeaderView(int adapterPosition) {
        return adapterPosition < HEADER_COUNT;
    }

    public boolean isFooterView(int adapterPosition) {
        return false;
    }
}
