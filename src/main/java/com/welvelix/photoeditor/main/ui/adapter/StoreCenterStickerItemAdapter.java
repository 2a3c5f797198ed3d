/*
 * Shows store-center sticker groups as cards in a list that the base NativeAdAdapter also fills
 * with native ad items, and drives each card's ProgressButton through the download lifecycle.
 * Content items are StickerItemGroupWrapper objects whose StickerItemGroup holds what a card
 * renders: download state, progress and lock flag. That state changes through updateProgress,
 * updateDownloadStateByGuid or the OnResourceDownloadListener handed to the click listener, and
 * each change is followed by notifyItemChanged. A notify carrying the ITEM_TYPE_CONTENT payload
 * lets the three-argument onBindViewHolder move only the progress of a downloading card, while a
 * notify without payload rebinds the whole card.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.NativeAdViewIds;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.List;
import java.util.Set;

public class StoreCenterStickerItemAdapter extends NativeAdAdapter {
    private static final ThLog gDebug = ThLog.createCommonLogger("StoreCenterStickerItemAdapter");
    /**
     * View type of sticker cards; the same int is reused as the notifyItemChanged payload that
     * marks a progress-only update.
     */
    private static final int ITEM_TYPE_CONTENT = 1;

    private OnItemClickListener mListener;
    /**
     * Position of the last card whose download or finish button was pressed; set inside the button
     * callbacks and -1 until then.
     */
    private int mSelectedIndex = -1;

    /**
     * Read once from the A/B test at construction, so a later change of the test result only shows
     * in a new adapter.
     */
    private final boolean mOnlySupportBuyVip;

    public StoreCenterStickerItemAdapter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mOnlySupportBuyVip = AbTestUtils.onlySupportBuyVip();
    }

    /**
     * Only one listener is kept; with null, card taps and button presses do nothing because every
     * handler checks it first.
     */
    public void setOnStickerItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base class runs first, then this method chooses between a full rebind and a
        // progress-only update.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list comes from a fresh bind or a plain notifyItemChanged(position), so
        // the card is fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMultiItem entity = getItem(position);
            if (entity != null) {
                if (ITEM_TYPE_CONTENT == entity.getItemType()) {
                    // The cast relies on content items being StickerItemGroupWrapper, whose
                    // getItemType returns ITEM_TYPE_CONTENT.
                    StickerItemGroup item = ((StickerItemGroupWrapper) entity).stickerItemGroup;
                    // Only a card still in DOWNLOADING keeps its other views and just moves the
                    // progress; once the state has changed, e.g. to UN_DOWNLOAD by
                    // updateDownloadStateByGuid, a full rebind is needed to reset the button.
                    if (item.getDownloadState() == DownloadState.DOWNLOADING) {
                        int progress = item.getDownloadProgress();
                        ((ViewHolder) holder).stickerDownload.setProgress(progress);
                    } else {
                        onBindViewHolder(holder, position);
                    }
                }
            }
        }
    }

    @Override
    protected Set<Integer> addItemType() {
        // Registers the single content view type with the base adapter.
        return Set.of(ITEM_TYPE_CONTENT);
    }

    @Override
    protected BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_center_common_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(BaseViewHolder holder, IMultiItem itemData, int position) {
        StickerItemGroup item = ((StickerItemGroupWrapper) itemData).stickerItemGroup;
        ViewHolder viewHolder = ((ViewHolder) holder);

        // Full banner URL built from the group's base URL and its banner path.
        String mStickerBannerImgUrl = EditRequestCenter.getItemUrl(item.getBaseUrl(), item.getUrlBanner());
        // The application context is used for Glide and strings, so the load is not cleared with
        // the hosting screen; onViewRecycled clears it instead.
        Context context = AppContext.get();
        gDebug.d("==> start load sticker image url:" + mStickerBannerImgUrl);

        // Decodes as RGB_565 to at most 720x315, caches source and result on disk, and shows the
        // placeholder, then a quarter-size thumbnail, before the full banner.
        GlideApp.with(context)
                .load(mStickerBannerImgUrl)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(720, 315)
                .thumbnail(0.25f)
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.ic_vector_store_placeholder_banner) // 占位图
                .into(viewHolder.stickerImagePreview);
        viewHolder.stickerTitle.setText(item.getNick());
        // Count text is the string resource filled with the number of child sticker paths, e.g. 12
        // paths gives 12.
        viewHolder.stickerCount.setText(context.getString(R.string.store_sticker_count, item.getStickerChildPaths().size()));
        // The pro badge follows only the lock flag, while the button below also depends on the pro
        // license.
        viewHolder.proFlag.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);

        DownloadState state = item.getDownloadState();
        // While downloading only the progress is set; text, pro status and reset or finish stay as
        // last bound.
        if (state == DownloadState.DOWNLOADING) {
            int progress = item.getDownloadProgress();
            viewHolder.stickerDownload.setProgress(progress);
        } else {
            boolean isLocked = item.isLocked();
            // Pro users get all three flags false whatever the lock; otherwise a locked group with
            // mOnlySupportBuyVip true gives (true, false, true).
            if (ProLicenseController.getInstance(context).isPro()) {
                viewHolder.stickerDownload.setShowTextAndProStatus(false, false, false);
            } else {
                viewHolder.stickerDownload.setShowTextAndProStatus(isLocked, false, mOnlySupportBuyVip);
            }

            // Any non-downloading state other than UN_DOWNLOAD is treated as downloaded and calls
            // finish().
            if (state == DownloadState.UN_DOWNLOAD) {
                viewHolder.stickerDownload.reset();
            } else {
                viewHolder.stickerDownload.finish();
            }
        }
    }

    @Override
    protected String getNativeAdScene() {
        // Scene name the base adapter gets for this list's native ads.
        return "N_StoreCenterStickerListCard";
    }

    @Override
    protected NativeAdViewIds getNativeAdViewIds() {
        return AppNativeAdViewIdsFactory.storeCenterNativeAdView().create();
    }

    @Override
    protected int getPlaceholderLayoutResId() {
        return R.layout.view_app_ads_store_center_placeholder;
    }

    @Override
    protected int getNativeAdItemLayoutResId() {
        return R.layout.item_store_center_native_ad;
    }

    @Override
    protected int getNativeAdContainerId() {
        return R.id.ll_ad_container;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so items with equal hashes share an id; a missing
        // item maps to 0.
        IMultiItem item = getItem(position);
        return item == null ? 0 : item.hashCode();
    }

    public void updateProgress(int position, int progress) {
        // Stores the progress and posts the payload update without touching the download state, so
        // unless the state is DOWNLOADING the payload bind falls back to a full rebind.
        IMultiItem item = getItem(position);
        if (item != null) {
            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                ((StickerItemGroupWrapper) item).stickerItemGroup.setDownloadProgress(progress);
                notifyItemChanged(position, ITEM_TYPE_CONTENT);
            }
        }
    }

    /**
     * Scans for the first content card whose guid matches case-insensitively, sets its state
     * before the progress so the payload bind sees the new state, and stops there; with no match
     * nothing changes.
     */
    public void updateProgress(StickerItemGroup stickerItemGroup, DownloadState state, int progress) {
        int count = getData().size();

        for (int i = 0; i < count; i++) {
            IMultiItem itemData = getItem(i);
            if (itemData != null) {
                if (ITEM_TYPE_CONTENT == itemData.getItemType()) {
                    // The argument's guid must be non-null, since equalsIgnoreCase is called on
                    // it.
                    if (stickerItemGroup.getGuid().equalsIgnoreCase(((StickerItemGroupWrapper) itemData).stickerItemGroup.getGuid())) {
                        ((StickerItemGroupWrapper) itemData).stickerItemGroup.setDownloadState(state);
                        updateProgress(i, progress);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Marks the first card with a case-insensitively matching guid as UN_DOWNLOAD; the payload
     * notify falls through to a full rebind because the state is no longer DOWNLOADING.
     */
    public void updateDownloadStateByGuid(String guid) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            IMultiItem itemData = getItem(i);
            if (itemData != null) {
                if (ITEM_TYPE_CONTENT == itemData.getItemType()) {
                    if (guid.equalsIgnoreCase(((StickerItemGroupWrapper) itemData).stickerItemGroup.getGuid())) {
                        ((StickerItemGroupWrapper) itemData).stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                        notifyItemChanged(i, ITEM_TYPE_CONTENT);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide's clear cancels any pending banner load, so a late result cannot land in the view
        // after it is reused for another card.
        if (holder instanceof ViewHolder) {
            ImageView imageView = ((ViewHolder) holder).stickerImagePreview;
            if (null != imageView) {
                GlideApp.with(AppContext.get()).clear(imageView);
            }
        }
    }

    /**
     * Callbacks for card taps and button presses; the download callback gets a listener that feeds
     * progress and outcome back into this adapter.
     */
    public interface OnItemClickListener {
        void onItemClicked(StickerItemGroup item);

        void onItemDownloadClicked(StickerItemGroup item, int position, OnResourceDownloadListener downloadListener);

        void onItemFinishClicked(StickerItemGroup item, int position);
    }

    /**
     * Inner, not static, so its handlers reach the adapter's listener, items and notify methods.
     */
    class ViewHolder extends BaseViewHolder {
        private final ImageView stickerImagePreview;
        private final ImageView proFlag;
        private final TextView stickerTitle;
        private final TextView stickerCount;
        private final ProgressButton stickerDownload;

        private ViewHolder(View view) {
            super(view);
            stickerImagePreview = view.findViewById(R.id.iv_store_common_preview);
            proFlag = view.findViewById(R.id.iv_store_common_pro_flag);
            stickerTitle = view.findViewById(R.id.tv_store_common_title);
            stickerCount = view.findViewById(R.id.tv_store_common_count);
            stickerDownload = view.findViewById(R.id.progress_btn_common_download);

            // A tap reports the group at the current binding position; non-content items are
            // ignored.
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    IMultiItem item = getItem(getBindingAdapterPosition());
                    if (item != null) {
                        if (ITEM_TYPE_CONTENT == item.getItemType()) {
                            StickerItemGroup stickerItemGroup = ((StickerItemGroupWrapper) item).stickerItemGroup;
                            mListener.onItemClicked(stickerItemGroup);
                        }
                    }
                }
            });

            stickerDownload.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    if (mListener != null) {
                        // A position of -1 (NO_POSITION, holder not bound) stops here before any
                        // item lookup.
                        final int position = getBindingAdapterPosition();
                        mSelectedIndex = position;
                        if (mSelectedIndex >= 0) {
                            IMultiItem entity = getItem(position);
                            if (entity != null) {
                                if (ITEM_TYPE_CONTENT == entity.getItemType()) {
                                    StickerItemGroup stickerItemGroup = ((StickerItemGroupWrapper) entity).stickerItemGroup;
                                    // This start time is stored with the download info once unzip
                                    // succeeds.
                                    stickerItemGroup.setStartDownloadTime(System.currentTimeMillis());
                                    // The listener keeps the position captured at click time, so
                                    // its notifies target that index even if the list has changed
                                    // since.
                                    mListener.onItemDownloadClicked(stickerItemGroup, position, new OnResourceDownloadListener() {
                                        @Override
                                        public void onResourceDownloadStart(String guid) {
                                            // Sets progress to 1 and posts the payload update; the
                                            // download state itself is not changed here.
                                            stickerItemGroup.setDownloadProgress(1);
                                            notifyItemChanged(position, ITEM_TYPE_CONTENT);
                                        }

                                        @Override
                                        public void onDownloadProgress(String guid, int progress) {
                                            stickerItemGroup.setDownloadProgress(progress);
                                            notifyItemChanged(position, ITEM_TYPE_CONTENT);
                                        }

                                        @Override
                                        public void onResourceDownloadFailed() {
                                            stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                                            // No payload, so the card is fully rebound and its
                                            // button reset for UN_DOWNLOAD.
                                            notifyItemChanged(position);
                                        }

                                        @Override
                                        public void onResourceUnzipComplete(boolean success) {
                                            if (!success) {
                                                stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                                                notifyItemChanged(position);
                                                return;
                                            }
                                            // On success the group's download info and unlock time
                                            // are recorded under its guid for the "stickers" type.
                                            stickerItemGroup.setDownloadProgress(100);
                                            // Full rebind after setting progress to 100; the
                                            // download state is left as it is.
                                            notifyItemChanged(position);

                                            SourceDownloadConfigHost.addStickerDownloadInfo(stickerItemGroup.getGuid(), stickerItemGroup.getStartDownloadTime());
                                            ResourceUnlockController.getInstance().setDataList(view.getContext(), "stickers", stickerItemGroup.getGuid(), System.currentTimeMillis());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void clickPause() {
                    // do nothing
                }

                @Override
                public void clickResume() {
                    // do nothing
                }

                @Override
                public void clickFinish() {
                    if (mListener != null) {
                        // Same NO_POSITION guard as the download press; the stored index is what
                        // onItemFinishClicked receives.
                        mSelectedIndex = getBindingAdapterPosition();
                        if (mSelectedIndex >= 0) {
                            IMultiItem entity = getItem(mSelectedIndex);
                            if (entity != null) {
                                if (ITEM_TYPE_CONTENT == entity.getItemType()) {
                                    StickerItemGroup stickerItemGroup = ((StickerItemGroupWrapper) entity).stickerItemGroup;
                                    mListener.onItemFinishClicked(stickerItemGroup, mSelectedIndex);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps a StickerItemGroup as an IMultiItem; its fixed content type is what the adapter's
     * casts to this class rely on.
     */
    public static final class StickerItemGroupWrapper implements IMultiItem {

        private final StickerItemGroup stickerItemGroup;

        public StickerItemGroupWrapper(@NonNull StickerItemGroup stickerItemGroup) {
            this.stickerItemGroup = stickerItemGroup;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_CONTENT;
        }
    }
}
