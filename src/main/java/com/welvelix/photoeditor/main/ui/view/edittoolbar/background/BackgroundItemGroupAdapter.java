/*
 * Shows a list of background groups in a RecyclerView: two fixed header cells (a colour icon and a
 * blur icon), then one content cell per BackgroundItemGroup with a round thumbnail and a lock
 * badge. Adapter positions include the header cells, so a list index is always the position minus
 * HEADER_COUNT. One selected adapter position is kept in mSelectedIndex. setSelectedIndex,
 * setSelectedGuid and the click handlers all write it and redraw the list, and clicks are reported
 * through OnBackgroundItemGroupClickListener. The list passed to setData is stored as given and
 * reordered in place by moveResourceToFront.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.Comparator;
import java.util.List;

public class BackgroundItemGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of fixed cells before the data; every conversion between adapter position and list
     * index adds or subtracts this.
     */
    public static final int HEADER_COUNT = 2;

    public static final int FOOTER_COUNT = 0;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_FOOTER = 2;
    /**
     * Selected adapter position, header cells included; -1 means nothing is selected. It is
     * compared directly with bind positions to set each cell's selected state.
     */
    private int mSelectedIndex = -1;
    /**
     * Application context used for Glide, so thumbnail requests are not bound to one screen's
     * lifecycle.
     */
    private final Context mAppContext;
    private OnBackgroundItemGroupClickListener mListener;
    private List<BackgroundItemGroup> mBackgroundItemGroupList;

    /**
     * Counts data cells only, without headers; 0 before setData or after setData(null).
     */
    public int getContentItemCount() {
        return mBackgroundItemGroupList == null ? 0 : mBackgroundItemGroupList.size();
    }

    public BackgroundItemGroupAdapter() {
        mAppContext = AppContext.get();
    }

    public void setOnBackgroundItemClickListener(OnBackgroundItemGroupClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list object itself, so moveResourceToFront later reorders the caller's
     * list too.
     */
    public void setData(List<BackgroundItemGroup> backgroundItemGroupList) {
        mBackgroundItemGroupList = backgroundItemGroupList;
        notifyDataSetChanged();
    }

    public List<BackgroundItemGroup> getBackgroundItemGroupList() {
        return mBackgroundItemGroupList;
    }

    /**
     * Puts the group at index 0 and then sorts: downloaded groups first, then each part by start
     * download time, newest first. List.sort is stable, so the moved group stays ahead only of
     * groups that tie with it on both keys. Does nothing for a null group or a null or empty list.
     */
    public void moveResourceToFront(BackgroundItemGroup backgroundItemGroup) {
        if (CollectionUtils.isEmpty(mBackgroundItemGroupList) || backgroundItemGroup == null) {
            return;
        }
        // remove uses equals and simply returns false when the group is absent, in which case the
        // add below grows the list by one.
        mBackgroundItemGroupList.remove(backgroundItemGroup);
        mBackgroundItemGroupList.add(0, backgroundItemGroup);
        // Example: A downloaded at time 5, B not downloaded at time 9, C downloaded at time 8 sort
        // to C, A, B.
        mBackgroundItemGroupList.sort(Comparator.comparing((BackgroundItemGroup item) -> item.getDownloadState() != DownloadState.DOWNLOADED).thenComparing(SourceItem::getStartDownloadTime, Comparator.reverseOrder()));
        // Redraws everything, since any row may have moved; mSelectedIndex stays the same adapter
        // position and is not adjusted.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: positions below HEADER_COUNT get the header
        // layout, all others the content layout.
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_title_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_title_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_title_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Header positions are fixed: 0 shows the colour icon, 1 the blur vector drawable.
            switch (position) {
                case 0:
                    headerViewHolder.mImageView.setImageResource(R.drawable.ic_background_title_color);
                    break;
                case 1:
                    BitmapUtils.setImageViewVectorRes(headerViewHolder.mImageView, R.drawable.ic_vector_background_title_blurry);
                    break;
                default:
                    break;
            }
            // 设置选中状态
            headerViewHolder.itemView.setSelected(position == mSelectedIndex);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Shifts past the two header cells, e.g. adapter position 2 reads list index 0.
            int dataAdapterPosition = getDataAdapterPosition(position);

            // Locked groups show the pro badge; the else branch is needed because a recycled
            // holder keeps its last visibility.
            if (mBackgroundItemGroupList.get(dataAdapterPosition).isLocked()) {
                contentViewHolder.proFlag.setVisibility(View.VISIBLE);
            }else{
                contentViewHolder.proFlag.setVisibility(View.GONE);
            }

            // Thumbnail URL is built from the group's base URL and small-thumb path, then loaded
            // at 64x64 and cropped to a circle.
            String itemUrl = EditRequestCenter.getItemUrl(mBackgroundItemGroupList.get(dataAdapterPosition).getBaseUrl(),
                    mBackgroundItemGroupList.get(dataAdapterPosition).getUrlSmallThumb());
            GlideApp.with(mAppContext)
                    .load(itemUrl)
                    .override(64, 64)
                    .dontAnimate()
                   .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(contentViewHolder.mImageView);

            // 设置选中状态
            contentViewHolder.itemView.setSelected(position == mSelectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 groups give 7 cells, as FOOTER_COUNT is 0.
        return getContentItemCount() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Takes an adapter position, headers included, and redraws only when the value changes.
     */
    public void setSelectedIndex(int position) {
        if (position != mSelectedIndex) {
            mSelectedIndex = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the first group whose guid equals groupId ignoring case and returns its adapter
     * position, e.g. list index 3 returns 5. Returns -1 and leaves the selection as it was when
     * groupId is empty, the list is null or nothing matches.
     */
    public int setSelectedGuid(String groupId) {
        if (TextUtils.isEmpty(groupId) || mBackgroundItemGroupList == null) {
            return -1;
        }
        for (int i = 0; i < mBackgroundItemGroupList.size(); i++) {
            if (groupId.equalsIgnoreCase(mBackgroundItemGroupList.get(i).getGuid())) {
                int position = i + BackgroundItemGroupAdapter.HEADER_COUNT;
                setSelectedIndex(position);
                return position;
            }
        }
        return -1;
    }

    public boolean isHeaderView(int position) {
        return position < HEADER_COUNT;
    }
    public boolean isFooterView(int position) {
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot, not the group, when groups are
        // reordered.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the Glide request of a recycled content cell so a late thumbnail is not drawn
        // into a view that now shows another group.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            AppCompatImageView imageView = viewHolder.mImageView;
            if (imageView != null) {
                GlideApp.with(AppContext.get()).clear(imageView);
            }
        }
    }

    /**
     * Header cell; a click reports the header's adapter position, 0 or 1.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mImageView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_background_title);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition gives -1 while the holder has no bound position, so the
                    // listener is called only for a real position.
                    mSelectedIndex = getAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        notifyDataSetChanged();
                        mListener.onBackgroundItemHeaderClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);


            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        notifyDataSetChanged();
                        mListener.onBackgroundItemFooterClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    private int getDataAdapterPosition(int position) {
        return position - HEADER_COUNT;
    }

    /**
     * Data cell; a click passes the listener the whole list and the list index, not the adapter
     * position.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mImageView;

        private final AppCompatImageView proFlag;
        private ContentViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_background_title);
            proFlag = itemView.findViewById(R.id.iv_background_title_pro_flag);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mSelectedIndex = getAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        notifyDataSetChanged();
                        // Converts back to a list index, e.g. adapter position 4 gives index 2.
                        mListener.onBackgroundItemContentClicked(mBackgroundItemGroupList, getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    /**
     * Click callbacks; each runs only when a listener is set, after the new selection is stored
     * and the list is redrawn.
     */
    public interface OnBackgroundItemGroupClickListener {
        void onBackgroundItemContentClicked(List<BackgroundItemGroup> backgroundItemGroupList, int positionInList);

        void onBackgroundItemHeaderClicked(int position);

        void onBackgroundItemFooterClicked(int position);
    }

}
