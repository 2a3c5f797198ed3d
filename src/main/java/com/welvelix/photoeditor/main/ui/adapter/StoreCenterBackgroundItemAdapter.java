/*
 * Shows store-center background packs in a list that also holds native ad slots from
 * NativeAdAdapter. Each content row shows a banner loaded through Glide, the pack name, its item
 * count, a lock flag and a ProgressButton that reflects the pack's DownloadState. Taps go to an
 * OnBackgroundItemClickListener. The download tap also hands the listener a callback that writes
 * progress and state back into the BackgroundItemGroup and refreshes that row. Refreshes that
 * carry a payload reach the payload overload of onBindViewHolder, which only moves the progress
 * bar while a pack downloads and rebinds the whole row otherwise. Outside code can also push
 * progress or reset a pack, either by position or by guid.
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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.List;
import java.util.Set;

public class StoreCenterBackgroundItemAdapter extends NativeAdAdapter {

    private static final ThLog gDebug = ThLog.createCommonLogger("StoreCenterBackgroundItemAdapter");

    /**
     * Callbacks to the host screen. onItemDownloadClicked receives the row position and an
     * OnResourceDownloadListener, and the host must drive that listener for the row to show
     * download progress and its final state.
     */
    public interface OnBackgroundItemClickListener {
        void onItemClicked(BackgroundItemGroup group);

        void onItemDownloadClicked(BackgroundItemGroup group, int position, OnResourceDownloadListener listener);

        void onItemFinishClicked(BackgroundItemGroup group, int position);
    }

    /**
     * The only view type this adapter registers for content. It is also passed as the payload to
     * notifyItemChanged, so that a progress refresh can be told apart from a full rebind.
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private OnBackgroundItemClickListener mListener;
    /**
     * Adapter position of the last download or finish tap. It stays -1 until a tap happens and is
     * only written and read inside the click handlers below.
     */
    private int mSelectedIndex = -1;
    /**
     * Read once at construction. For non-pro users it is passed as the third argument of
     * setShowTextAndProStatus.
     */
    private final boolean mOnlySupportBuyVip;

    public StoreCenterBackgroundItemAdapter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mOnlySupportBuyVip = AbTestUtils.onlySupportBuyVip();
    }

    public void setOnBackgroundItemClickListener(OnBackgroundItemClickListener listener) {
        mListener = listener;
    }

    /**
     * With no payload, the whole row is rebound. With a payload, ad rows are ignored, and a pack
     * that is DOWNLOADING only gets its progress bar moved, so the banner image is not requested
     * again on every progress tick. Any other state falls back to a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMultiItem multiItem = getItem(position);
            if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                return;
            }
            BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
            DownloadState downloadState = group.getDownloadState();
            if (downloadState == DownloadState.DOWNLOADING) {
                ViewHolder mHolder = (ViewHolder) holder;
                mHolder.backgroundDownload.setProgress(group.getDownloadProgress());
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @NonNull
    @Override
    protected Set<Integer> addItemType() {
        return Set.of(ITEM_TYPE_CONTENT);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_center_common_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NonNull BaseViewHolder holder, @NonNull IMultiItem multiItem, int position) {
        // The cast relies on content rows holding a BackgroundItemGroupWrapper, which is the only
        // IMultiItem here that reports ITEM_TYPE_CONTENT.
        BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
        ViewHolder mHolder = (ViewHolder) holder;
        String url = EditRequestCenter.getItemUrl(group.getBaseUrl(), group.getUrlBanner());
        Context context = AppContext.get();
        gDebug.d("==> start load background image url:" + url);

        // Loading at most 720x315 with AT_MOST downsampling and RGB_565 keeps each banner bitmap
        // small. A quarter-size thumbnail shows first, disk caching ALL keeps both source and
        // resized data, and dontAnimate avoids a fade each time a row is rebound.
        GlideApp.with(context).load(url)
            .override(720, 315)
            .format(DecodeFormat.PREFER_RGB_565)
            .thumbnail(0.25f)
            .downsample(DownsampleStrategy.AT_MOST)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .placeholder(R.drawable.ic_vector_store_placeholder_banner)
            .into(mHolder.backgroundImagePreview);
        mHolder.backgroundTitle.setText(group.getNick());
        // The count is the number of child paths in the group.
        mHolder.backgroundCount.setText(context.getString(R.string.store_background_count, group.getBackgroundChildPaths().size()));
        mHolder.proFlag.setVisibility(group.isLocked() ? View.VISIBLE : View.GONE);
        DownloadState downloadState = group.getDownloadState();
        // While downloading, only the progress is shown. In any other state, pro users never see
        // the pro label on the button, while non-pro users see it when the group is locked.
        if (downloadState == DownloadState.DOWNLOADING) {
            mHolder.backgroundDownload.setProgress(group.getDownloadProgress());
        } else {
            if (ProLicenseController.getInstance(context).isPro()) {
                mHolder.backgroundDownload.setShowTextAndProStatus(false, false, false);
            } else {
                mHolder.backgroundDownload.setShowTextAndProStatus(group.isLocked(), false, mOnlySupportBuyVip);
            }
            gDebug.d("==> background resource,guid:" + group.getGuid() + ",state:" + group.getDownloadState().name());
            // UN_DOWNLOAD puts the button back to its download look. Every other non-downloading
            // state, such as DOWNLOADED, shows it as finished.
            if(downloadState == DownloadState.UN_DOWNLOAD) {
                mHolder.backgroundDownload.reset();
            } else {
                mHolder.backgroundDownload.finish();
            }
        }
    }

    @NonNull
    @Override
    protected String getNativeAdScene() {
        // Scene name handed to the base adapter for its native ad slots.
        return "N_StoreCenterBackgroundListCard";
    }

    @NonNull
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

    /**
     * The item's hashCode serves as the row id, and a missing position gives 0.
     * BackgroundItemGroupWrapper does not override hashCode, so the id follows the wrapper
     * instance.
     */
    @Override
    public long getItemId(int position) {
        IMultiItem multiItem = getItem(position);
        if (multiItem == null) {
            return 0;
        }
        return multiItem.hashCode();
    }

    /**
     * Stores the progress on the group and refreshes with a payload. A DOWNLOADING row then just
     * moves its bar, while a row in any other state is fully rebound through the payload path.
     * Positions that hold ads or no item are ignored.
     */
    public void updateProgress(int position, int progress) {
        IMultiItem multiItem = getItem(position);
        if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
            return;
        }
        BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
        group.setDownloadProgress(progress);
        notifyItemChanged(position, ITEM_TYPE_CONTENT);
    }

    /**
     * Finds the first content row whose group guid matches, ignoring case, and stops there. The
     * state is set before progress so that the payload bind sees it: for example, passing
     * DOWNLOADING and 40 ends in setProgress(40) on that row, while passing DOWNLOADED leads to a
     * full rebind showing finish. If nothing matches, nothing happens.
     */
    public void updateProgress(BackgroundItemGroup group, DownloadState downloadState, int downloadProgress) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            IMultiItem multiItem = getItem(i);
            if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                continue;
            }
            if (group.getGuid().equalsIgnoreCase(((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup.getGuid())) {
                ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup.setDownloadState(downloadState);
                updateProgress(i, downloadProgress);
                break;
            }
        }
    }

    /**
     * Marks the matching pack as not downloaded. Because the state is no longer DOWNLOADING, the
     * payload refresh takes the full-rebind path and the button resets to its download look.
     */
    public void updateDownloadStateByGuid(String guid) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            IMultiItem multiItem = getItem(i);
            if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                continue;
            }
            BackgroundItemGroupWrapper backgroundItemGroupWrapper = (BackgroundItemGroupWrapper) multiItem;
            if (guid.equalsIgnoreCase(backgroundItemGroupWrapper.mBackgroundItemGroup.getGuid())) {
                BackgroundItemGroup group = backgroundItemGroupWrapper.mBackgroundItemGroup;
                group.setDownloadState(DownloadState.UN_DOWNLOAD);
                gDebug.d("==> start refresh background resource,guid:" + group.getGuid() + ",index:" + i);
                notifyItemChanged(i, ITEM_TYPE_CONTENT);
                break;
            }
        }
    }

    /**
     * Clearing the Glide request stops a slow earlier load from landing in a reused row. Ad rows
     * are not this ViewHolder and are skipped.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ImageView imageView = ((ViewHolder) holder).backgroundImagePreview;
            if (imageView != null) {
                GlideApp.with(AppContext.get()).clear(imageView);
            }
        }
    }

    class ViewHolder extends BaseViewHolder {

        private final ImageView backgroundImagePreview;
        private final ImageView proFlag;
        private final TextView backgroundTitle;
        private final TextView backgroundCount;
        private final ProgressButton backgroundDownload;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImagePreview = itemView.findViewById(R.id.iv_store_common_preview);
            proFlag = itemView.findViewById(R.id.iv_store_common_pro_flag);
            backgroundTitle = itemView.findViewById(R.id.tv_store_common_title);
            backgroundCount = itemView.findViewById(R.id.tv_store_common_count);
            backgroundDownload = itemView.findViewById(R.id.progress_btn_common_download);
            // The position is read at tap time, and taps on ad rows are ignored.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    IMultiItem multiItem = getItem(getBindingAdapterPosition());
                    if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                        return;
                    }
                    BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
                    mListener.onItemClicked(group);
                }
            });
            backgroundDownload.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    if (mListener != null) {
                        // The index is captured once, and every progress and result callback below
                        // refreshes the row at this index. The >= 0 check drops taps on a holder
                        // with no adapter position.
                        int index = getBindingAdapterPosition();
                        mSelectedIndex = index;
                        if (mSelectedIndex >= 0) {
                            IMultiItem multiItem = getItem(mSelectedIndex);
                            if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                                return;
                            }
                            BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
                            // This start time is stored together with the guid once unzipping
                            // succeeds.
                            group.setStartDownloadTime(System.currentTimeMillis());
                            mListener.onItemDownloadClicked(group, mSelectedIndex, new OnResourceDownloadListener() {
                                @Override
                                public void onResourceDownloadStart(String fileName) {
                                    // Progress 1 makes the bar show that the download has begun,
                                    // and the payload keeps the refresh light.
                                    group.setDownloadProgress(1);
                                    notifyItemChanged(index, ITEM_TYPE_CONTENT);
                                }

                                @Override
                                public void onDownloadProgress(String fileName, int progress) {
                                    group.setDownloadProgress(progress);
                                    notifyItemChanged(index, ITEM_TYPE_CONTENT);
                                }

                                @Override
                                public void onResourceDownloadFailed() {
                                    group.setDownloadState(DownloadState.UN_DOWNLOAD);
                                    notifyItemChanged(index);
                                    ToastUtils.downloadFailed(itemView.getContext().getApplicationContext());
                                }

                                @Override
                                public void onResourceUnzipComplete(boolean isSuccess) {
                                    if (!isSuccess) {
                                        group.setDownloadState(DownloadState.UN_DOWNLOAD);
                                        notifyItemChanged(index);
                                        ToastUtils.downloadFailed(itemView.getContext().getApplicationContext());
                                        return;
                                    }
                                    group.setDownloadState(DownloadState.DOWNLOADED);
                                    group.setDownloadProgress(100);
                                    notifyItemChanged(index);
                                    SourceDownloadConfigHost.addBackgroundDownloadInfo(group.getGuid(), group.getStartDownloadTime());
                                    ResourceUnlockController.getInstance().setDataList(itemView.getContext(), "backgrounds",
                                        group.getGuid(), System.currentTimeMillis());
                                }
                            });
                        }
                    }
                }

                // Taps on an already finished button go to onItemFinishClicked with the row
                // position.
                @Override
                public void clickFinish() {
                    if (mListener != null) {
                        mSelectedIndex = getBindingAdapterPosition();
                        if (mSelectedIndex >= 0) {
                            IMultiItem multiItem = getItem(mSelectedIndex);
                            if (multiItem == null || ITEM_TYPE_CONTENT != multiItem.getItemType()) {
                                return;
                            }
                            BackgroundItemGroup group = ((BackgroundItemGroupWrapper) multiItem).mBackgroundItemGroup;
                            mListener.onItemFinishClicked(group, mSelectedIndex);
                        }
                    }
                }

                @Override
                public void clickResume() {

                }

                @Override
                public void clickPause() {

                }
            });
        }
    }

    /**
     * Adapts a BackgroundItemGroup to IMultiItem and always reports the content type. The outer
     * adapter reads the wrapped group directly through its private field.
     */
    public static final class BackgroundItemGroupWrapper implements IMultiItem {

        private final BackgroundItemGroup mBackgroundItemGroup;

        public BackgroundItemGroupWrapper(BackgroundItemGroup backgroundItemGroup) {
            mBackgroundItemGroup = backgroundItemGroup;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_CONTENT;
        }
    }

}
