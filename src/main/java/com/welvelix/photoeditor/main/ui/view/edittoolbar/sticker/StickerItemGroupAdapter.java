/*
 * A tab strip for sticker categories. The first two adapter positions are fixed header tabs
 * (custom stickers and emoji), and after them comes one tab per StickerItemGroup, showing its
 * small thumbnail and a pro mark when the group is locked. Adapter positions and list indices
 * differ by HEADER_COUNT, and getDataAdapterPosition converts between them. mSelectedIndex holds
 * the selected tab as an adapter position. A click updates it, redraws every row and then notifies
 * the listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;

import java.util.Comparator;
import java.util.List;

public class StickerItemGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The number of header tabs placed before the groups. onBindViewHolder picks their icons by
     * position 0 or 1, so changing this count means changing that code too.
     */
    public static final int HEADER_COUNT = 2;
    /**
     * Counted in getItemCount; at 0 there are no footer rows.
     */
    public static final int FOOTER_COUNT = 0;
    private static final ThLog gDebug = ThLog.createCommonLogger("StickerItemGroupAdapter");
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    @Nullable
    private List<StickerItemGroup> mStickerItemGroupList;

    /**
     * The selected tab as an adapter position with headers included, so 0 selects the first
     * header.
     */
    private int mSelectedIndex = 0;
    @Nullable
    private OnStickerItemGroupClickListener mListener;

    public int getContentItemCount() {
        return mStickerItemGroupList == null ? 0 : mStickerItemGroupList.size();
    }

    /**
     * 设置贴纸分类标签点击事件
     */
    public void setOnStickerTitleClickListener(@Nullable OnStickerItemGroupClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置数据
     */
    public void setData(@Nullable List<StickerItemGroup> stickerItemGroupList, int stickerSelectedIndex) {
        // The list is kept by reference, so moveResourceToFront also reorders the caller's list.
        this.mStickerItemGroupList = stickerItemGroupList;
        this.mSelectedIndex = stickerSelectedIndex;
        notifyDataSetChanged();
    }

    @Nullable
    public List<StickerItemGroup> getStickerItemGroupList() {
        return mStickerItemGroupList;
    }

    public void moveResourceToFront(@Nullable StickerItemGroup stickerItemGroup) {
        // CollectionUtils.isEmpty is true for a null list as well as for an empty one.
        if (CollectionUtils.isEmpty(mStickerItemGroupList)) {
            return;
        }
        if (stickerItemGroup == null) {
            return;
        }

        gDebug.d("stickerItemGroup = " + stickerItemGroup);

        // remove matches by equals; a group not already in the list is still inserted at the
        // front.
        mStickerItemGroupList.remove(stickerItemGroup);
        mStickerItemGroupList.add(0, stickerItemGroup);
        // The sort places downloaded groups first, then orders by start download time, newest
        // first. For example, A downloaded at 5, B not downloaded and C downloaded at 9 sort as C,
        // A, B. List.sort is stable, so the earlier move to the front only wins when both keys
        // tie.
        mStickerItemGroupList.sort(Comparator
            .comparing((StickerItemGroup v) -> v.getDownloadState() != DownloadState.DOWNLOADED)
            .thenComparing(SourceItem::getStartDownloadTime, Comparator.reverseOrder()));

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the header type gets the header layout; every other type gets the content layout.
        if (viewType == ITEM_TYPE_HEADER) {
            View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_sticker_title_item_header, parent, false);
            return new HeaderViewHolder(itemRootView);
        }

        View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_sticker_title_item_content, parent, false);
        return new ContentViewHolder(itemRootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Content rows get a thumbnail and a pro mark. Header rows get the custom-stickers icon at
        // position 0 and the emoji icon at position 1.
        if (holder instanceof ContentViewHolder) {

            // Converts the adapter position to a list index, so adapter position 2 reads group 0.
            int getItemPosition = getDataAdapterPosition(position);
            if(mStickerItemGroupList.get(getItemPosition).isLocked())
                ((ContentViewHolder) holder).proFlag.setVisibility(View.VISIBLE);
            else{
                ((ContentViewHolder) holder).proFlag.setVisibility(View.GONE);
            }

            // EditRequestCenter builds the URL from the group's base URL and its small-thumbnail
            // path.
            String url = EditRequestCenter.getItemUrl(mStickerItemGroupList.get(getItemPosition).getBaseUrl(), mStickerItemGroupList.get(getItemPosition).getUrlSmallThumb());
                    gDebug.d("==> load sticker group image url:" + url);
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            // override(64, 64) with AT_MOST downsampling decodes the thumbnail at no more than
            // about 64 by 64 pixels, and dontAnimate shows it without a transition.
            GlideApp.with(contentViewHolder.mImageView.getContext())
                .load(url)
                .override(64, 64)
                .downsample(DownsampleStrategy.AT_MOST)
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .into(contentViewHolder.mImageView);

        } else if (holder instanceof HeaderViewHolder) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_sticker_title)).setImageResource(position == 0 ? R.drawable.ic_vector_custom_stickers : R.drawable.ic_sticker_emoji);
        }
        // Every row, header or content, takes its selected state from mSelectedIndex, so a full
        // refresh after a selection change moves the highlight.
        holder.itemView.setSelected(position == mSelectedIndex);
    }

    @Override
    public int getItemCount() {
        // With 5 groups the strip has 7 rows: 2 headers and 5 content tabs.
        return getContentItemCount() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int totalItemCount = getContentItemCount();

        // Positions 0 and 1 are headers and every later position is content, so no footer type is
        // returned.
        if (position < HEADER_COUNT) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;

    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so IDs move to other groups when moveResourceToFront reorders
        // the list.
        return position;
    }

    /**
     * Takes an adapter position with headers included, so selecting the first group means passing
     * 2.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    // Maps an adapter position to an index in the group list, skipping the headers
    private int getDataAdapterPosition(int adapterPosition) {
        // Adapter position 2 gives list index 0. Header positions would give negative values, so
        // only content rows use this.
        return adapterPosition - HEADER_COUNT;
    }

    public interface OnStickerItemGroupClickListener {
        void onStickerItemHeaderClicked(int index);

        void onStickerItemContentClicked(@Nullable List<StickerItemGroup> stickerTagDataList, int tagIndex);

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition is -1 while the row is in a layout change; the check
                    // below then skips both the redraw and the callback.
                    mSelectedIndex = getAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        notifyDataSetChanged();
                        // The header callback receives the adapter position, which is 0 or 1.
                        mListener.onStickerItemHeaderClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;

        private final ImageView proFlag;

        private ContentViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_sticker_title);
            proFlag = itemView.findViewById(R.id.iv_sticker_title_pro_flag);
            itemView.setOnClickListener(v -> {

                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        notifyDataSetChanged();
                        // The content callback receives a list index and the whole list; tapping
                        // adapter position 4 passes index 2.
                        mListener.onStickerItemContentClicked(mStickerItemGroupList, getDataAdapterPosition(mSelectedIndex));
                    }
                }

            });
        }
    }
}
