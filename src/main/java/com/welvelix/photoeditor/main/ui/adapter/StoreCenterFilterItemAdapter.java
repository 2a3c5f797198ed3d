/*
 * Lists store filter groups as cards in a RecyclerView whose base adapter also places native ad
 * rows, with one content view type backed by FilterItemGroupWrapper. Binding reads a shared
 * FilterGroupInfo to load the banner, title, preview count, pro badge and download button state.
 * Card taps, download taps and finish taps go to OnFilterItemClickListener. For downloads it also
 * hands over a callback that writes progress and state into that same FilterGroupInfo and then
 * notifies the item's current row. Outside code can push progress too, by row or by group id, and
 * each of these paths rebinds through the payload branch of onBindViewHolder.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.NativeAdViewIds;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.utils.ToastUtils;

import java.util.List;
import java.util.Set;

public class StoreCenterFilterItemAdapter extends NativeAdAdapter {
    private static final ThLog gDebug = ThLog.createCommonLogger("StoreCenterFilterItemAdapter");
    private static final int ITEM_TYPE_CONTENT = 1;
    private OnFilterItemClickListener mListener;
    /**
     * Position of the last download or finish click. It stays -1 until one happens, and it can
     * also be -1 when the holder had no adapter position at click time.
     */
    private int mSelectedIndex = -1;

    /**
     * Pixel sizes for the banner decode, computed once per adapter from dp. For example, at a
     * density of 3, 360 dp gives 1080 px wide and 160 dp gives 480 px high.
     */
    private final int targetWidth = SizeUtils.dp2px(360);
    private final int targetHeight = SizeUtils.dp2px(160);

    public StoreCenterFilterItemAdapter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Calls the base first, then rebinds. With no payloads it runs the plain two-argument bind.
     * With a payload, only content rows are rebound, and other row types, such as ads, get no
     * further binding here.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMultiItem item = getItem(position);
            if (item == null) {
                return;
            }
            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    protected Set<Integer> addItemType() {
        // Declares the only view type this adapter builds data holders for, so
        // onCreateDataViewHolder ignores viewType.
        return Set.of(ITEM_TYPE_CONTENT);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_center_common_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NonNull BaseViewHolder holder, @NonNull IMultiItem itemWrap, int position) {
        // The casts rely on every data row being a FilterItemGroupWrapper and every holder coming
        // from onCreateDataViewHolder.
        FilterGroupInfo filterGroupInfo = ((FilterItemGroupWrapper) itemWrap).filterGroupInfo;
        ViewHolder viewHolder = ((ViewHolder) holder);

        String url = EditRequestCenter.getItemUrl(filterGroupInfo.getBaseUrl(), filterGroupInfo.getBanner());
        Context context = AppContext.get();
        gDebug.d("==> start load filter image url:" + url);
        // Glide is bound to the application context rather than to the row, so no view lifecycle
        // cancels the request; onViewRecycled clears it instead. RGB_565 uses 2 bytes per pixel
        // instead of 4, and the 0.25 thumbnail shows a quarter-size image while the full one
        // loads.
        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(targetWidth, targetHeight)
                .thumbnail(0.25f)
                .placeholder(R.drawable.ic_vector_store_placeholder_banner)
                .into(viewHolder.backgroundImagePreview);
        viewHolder.backgroundTitle.setText(filterGroupInfo.getGroupId());

        // A null or empty preview list shows a count of 0 instead of failing.
        List<String> previewImages = filterGroupInfo.getPreviewImages();
        if (!CollectionUtils.isEmpty(previewImages)) {
            viewHolder.backgroundCount.setText(context.getString(R.string.store_filters_count, previewImages.size()));
        } else {
            viewHolder.backgroundCount.setText(context.getString(R.string.store_filters_count, 0));
        }

        viewHolder.proFlag.setVisibility(filterGroupInfo.isVip() ? View.VISIBLE : View.GONE);

        // getDownloadState must not return null here, since name() is called on it.
        DownloadState state = filterGroupInfo.getDownloadState();
        gDebug.d("==> group id:" + filterGroupInfo.getGroupId() + ",download state:" + state.name());
        // While downloading, only the progress is pushed and the method returns, so the pro status
        // and the reset or finish calls below never interrupt a running download on the button.
        if (state == DownloadState.DOWNLOADING) {
            viewHolder.filterDownload.setProgress(filterGroupInfo.getProgress());
            return;
        }

        // Pro users never see the pro mark on the button; other users see it only for VIP groups.
        if (ProLicenseController.getInstance(context).isPro()) {
            viewHolder.filterDownload.setShowTextAndProStatus(false, false, false);
        } else {
            viewHolder.filterDownload.setShowTextAndProStatus(filterGroupInfo.isVip(), false, false);
        }

        // Every state other than UN_DOWNLOAD and DOWNLOADING ends here with finish(), for example
        // DOWNLOADED after a successful unzip.
        if (state == DownloadState.UN_DOWNLOAD) {
            viewHolder.filterDownload.reset();
        } else {
            viewHolder.filterDownload.finish();
        }
    }

    @Nullable
    @Override
    protected String getNativeAdScene() {
        // Scene name handed to the base adapter for its native ad rows.
        return "N_StoreCenterBackgroundListCard";
    }

    @Nullable
    @Override
    protected NativeAdViewIds getNativeAdViewIds() {
        return AppNativeAdViewIdsFactory.storeCenterNativeAdView().create();
    }

    @LayoutRes
    @Override
    protected int getPlaceholderLayoutResId() {
        return R.layout.view_app_ads_store_center_placeholder;
    }

    @LayoutRes
    @Override
    protected int getNativeAdItemLayoutResId() {
        return R.layout.item_store_center_native_ad;
    }

    @IdRes
    @Override
    protected int getNativeAdContainerId() {
        return R.id.ll_ad_container;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the wrapper's hashCode, which FilterItemGroupWrapper does not override.
        // Each wrapper instance therefore gets its own id, and two wrappers for the same group get
        // different ids. A missing item maps to 0.
        IMultiItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.hashCode();
    }

    /**
     * Stores the progress and notifies with a payload, so the payload branch rebinds just the
     * content row. It leaves the download state alone, so the bind only shows this progress while
     * the group is DOWNLOADING.
     */
    public void updateProgress(int position, int progress) {
        IMultiItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (ITEM_TYPE_CONTENT == item.getItemType()) {
            ((FilterItemGroupWrapper) item).filterGroupInfo.setProgress(progress);
            notifyItemChanged(position, ITEM_TYPE_CONTENT);
        }
    }

    public void updateProgress(FilterGroupInfo filterGroupInfo, DownloadState state, int progress) {
        // Scans rows in order and updates only the first content row whose group id matches
        // ignoring case; for example, "Vintage" matches "vintage". Without a match nothing
        // changes. The state is set before the row is notified so that the rebind sees it.
        int dataSize = getData().size();
        for (int i = 0; i < dataSize; i++) {
            IMultiItem item = getItem(i);
            if (item == null) {
                continue;
            }
            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                String groupId = filterGroupInfo.getGroupId();
                if (groupId.equalsIgnoreCase(((FilterItemGroupWrapper) item).filterGroupInfo.getGroupId())) {
                    ((FilterItemGroupWrapper) item).filterGroupInfo.setDownloadState(state);
                    updateProgress(i, progress);
                    return;
                }
            }
        }
    }

    /**
     * Finds the target by reference at its current position, since rows may have moved since the
     * click. If it is no longer in the list, nothing is notified. A null payload asks for a full
     * rebind.
     */
    private void notifyItemChangedIfPresent(IMultiItem target, @Nullable Object payload) {
        int dataSize = getData().size();
        for (int i = 0; i < dataSize; i++) {
            if (getItem(i) == target) {
                notifyItemChanged(i, payload);
                return;
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Clearing on recycle stops a late banner from landing in a holder that now shows another
        // group.
        super.onViewRecycled(holder);
        if (holder instanceof StoreCenterFilterItemAdapter.ViewHolder) {
            ImageView backgroundImagePreview = ((StoreCenterFilterItemAdapter.ViewHolder) holder).backgroundImagePreview;
            if (backgroundImagePreview != null) {
                // 释放正在加载的资源管理的ImageView，此时可停止新图片的加载
                GlideApp.with(AppContext.get()).clear(backgroundImagePreview);
            }
        }
    }

    /**
     * Looks up its views once and wires both click paths. Each click resolves the item from the
     * holder's position at click time.
     */
    class ViewHolder extends BaseViewHolder {
        private final ImageView backgroundImagePreview;
        private final ImageView proFlag;
        private final TextView backgroundTitle;
        private final TextView backgroundCount;
        private final ProgressButton filterDownload;

        private ViewHolder(View itemView) {
            super(itemView);

            backgroundImagePreview = itemView.findViewById(R.id.iv_store_common_preview);
            proFlag = itemView.findViewById(R.id.iv_store_common_pro_flag);
            backgroundTitle = itemView.findViewById(R.id.tv_store_common_title);
            backgroundCount = itemView.findViewById(R.id.tv_store_common_count);
            filterDownload = itemView.findViewById(R.id.progress_btn_common_download);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // A null item ends the click without calling the listener.
                    IMultiItem itemWrap = getItem(getBindingAdapterPosition());
                    if (itemWrap == null) {
                        return;
                    }
                    if (ITEM_TYPE_CONTENT == itemWrap.getItemType()) {
                        FilterGroupInfo filterGroupInfo = ((FilterItemGroupWrapper) itemWrap).filterGroupInfo;

                        mListener.onItemClicked(filterGroupInfo);
                    }
                }
            });

            filterDownload.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    if (mListener != null) {
                        // Captured once for the click. Later download callbacks look up the item's
                        // current position, since the list may shift while the download runs.
                        final int position = getBindingAdapterPosition();
                        mSelectedIndex = position;
                        // A negative position means the holder had no bound position, so the click
                        // is dropped.
                        if (mSelectedIndex >= 0) {
                            IMultiItem itemWrap = getItem(mSelectedIndex);
                            if (itemWrap == null) {
                                return;
                            }
                            if (ITEM_TYPE_CONTENT == itemWrap.getItemType()) {
                                FilterGroupInfo filterGroupInfo = ((FilterItemGroupWrapper) itemWrap).filterGroupInfo;
                                // The callbacks hold the wrapper and the FilterGroupInfo rather
                                // than the position, and each one writes the new state into the
                                // group before notifying.
                                mListener.onItemDownloadClicked(filterGroupInfo, mSelectedIndex, new OnResourceDownloadListener() {
                                    @Override
                                    public void onResourceDownloadStart(String url) {
                                        // Progress starts at 1 with DOWNLOADING, so the next bind
                                        // takes the progress branch.
                                        filterGroupInfo.setProgress(1);
                                        filterGroupInfo.setDownloadState(DownloadState.DOWNLOADING);
                                        notifyItemChangedIfPresent(itemWrap, ITEM_TYPE_CONTENT);
                                    }

                                    @Override
                                    public void onDownloadProgress(String url, int percent) {
                                        // Each progress event sets DOWNLOADING again, so the bind
                                        // keeps taking the progress branch.
                                        filterGroupInfo.setDownloadState(DownloadState.DOWNLOADING);
                                        filterGroupInfo.setProgress(percent);
                                        notifyItemChangedIfPresent(itemWrap, ITEM_TYPE_CONTENT);
                                    }

                                    @Override
                                    public void onResourceDownloadFailed() {
                                        filterGroupInfo.setDownloadState(DownloadState.UN_DOWNLOAD);
                                        // A null payload forces a full rebind, and with
                                        // UN_DOWNLOAD that bind calls reset().
                                        notifyItemChangedIfPresent(itemWrap, null);
                                        ToastUtils.downloadFailed(itemView.getContext().getApplicationContext());
                                    }

                                    @Override
                                    public void onResourceUnzipComplete(boolean isSuccess) {
                                        // On success, marks the group DOWNLOADED at 100, so the
                                        // next bind calls finish(). On failure, resets it.
                                        if (!isSuccess) {
                                            filterGroupInfo.setDownloadState(DownloadState.UN_DOWNLOAD);
                                            notifyItemChangedIfPresent(itemWrap, null);
                                            return;
                                        }
                                        filterGroupInfo.setProgress(100);
                                        filterGroupInfo.setDownloadState(DownloadState.DOWNLOADED);
                                        notifyItemChangedIfPresent(itemWrap, ITEM_TYPE_CONTENT);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void clickFinish() {
                    if (mListener != null) {
                        // Finish clicks report the row position at click time together with its
                        // group.
                        mSelectedIndex = getBindingAdapterPosition();
                        if (mSelectedIndex >= 0) {
                            IMultiItem itemWrap = getItem(mSelectedIndex);
                            if (itemWrap == null) {
                                return;
                            }
                            if (ITEM_TYPE_CONTENT == itemWrap.getItemType()) {
                                FilterGroupInfo filterGroupInfo = ((FilterItemGroupWrapper) itemWrap).filterGroupInfo;
                                mListener.onItemFinishClicked(filterGroupInfo, mSelectedIndex);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps one FilterGroupInfo as a content row. It always reports ITEM_TYPE_CONTENT and keeps
     * reference equality.
     */
    public static final class FilterItemGroupWrapper implements IMultiItem {

        private final FilterGroupInfo filterGroupInfo;

        public FilterItemGroupWrapper(FilterGroupInfo filterGroupInfo) {
            this.filterGroupInfo = filterGroupInfo;
        }


        @Override
        public int getItemType() {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Receives card, download and finish taps. The download call carries the callback that drives
     * this adapter's progress display.
     */
    public interface OnFilterItemClickListener {
        void onItemClicked(FilterGroupInfo filterGroupInfo);

        void onItemDownloadClicked(FilterGroupInfo filterGroupInfo, int position, OnResourceDownloadListener listener);

        void onItemFinishClicked(FilterGroupInfo filterGroupInfo, int position);
    }
}
