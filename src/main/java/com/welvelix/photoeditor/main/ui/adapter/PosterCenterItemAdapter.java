/*
 * Lists poster templates mixed with native ad items, extending NativeAdAdapter and supplying the
 * ad scene name, ad view ids and layouts it asks for. Each PosterItem is wrapped in
 * PostItemWrapper so it reports the item type ITEM_TYPE_CONTENT. A full bind sizes the image frame
 * from the fixed width and the poster's aspect ratio, shows the locked flag, loads the thumbnail
 * through Glide and sets the download bar state. A bind with a payload touches only the progress
 * bar, which updateProgress relies on: it finds a template by guid, stores the new progress on it
 * and sends the payload. Clicks record the selected position and report content items to the
 * listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.NativeAdViewIds;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PosterCenterItemAdapter extends NativeAdAdapter {
    private static final ThLog gDebug = ThLog.fromClass(PosterCenterItemAdapter.class);

    private static final int ITEM_TYPE_CONTENT = 1;
    /**
     * Width in pixels given to every poster frame; each frame's height is derived from it.
     */
    private final int mWidthPixels;

    /**
     * Set after the first negative-progress error is logged, so the error is written at most once
     * per adapter instance while clamping continues on every bind.
     */
    private boolean mIsReportTplDownloadProgressError = false;

    /**
     * 点击事件
     */
    private OnPosterItemClickListener mListener;

    /**
     * 选中图片
     */
    private int mSelectedIndex = -1;

    public PosterCenterItemAdapter(int widthPixels, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mWidthPixels = widthPixels;
    }

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Wraps each poster in PostItemWrapper and passes the wrapped list, together with the two int
     * arguments, to the inherited setData, then asks for a rebind of the range starting at
     * position 0.
     */
    public void setData(List<PosterItem> list) {
        setData(list.stream().map(PostItemWrapper::new).collect(Collectors.toList()), 2, 8);
        notifyItemRangeChanged(0, list.size() - 1);
    }

    /**
     * Rebinds one position with no payload, so the full bind runs and the image is reloaded.
     */
    public void refreshDate(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, such as the one updateProgress
        // sends, takes the lighter path below that only refreshes the progress bar and leaves the
        // image untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ContentViewHolder) {
                IMultiItem item = getItem(position);
                if (item == null) {
                    return;
                }
                int itemType = item.getItemType();
                int progress = 0;
                switch (itemType) {
                    case ITEM_TYPE_CONTENT:
                        PosterItem posterItem = ((PostItemWrapper) item).item;
                        // Only items still downloading get a new progress value; in any other
                        // state the bar keeps what the last full bind set.
                        if (posterItem.getDownloadState() == DownloadState.DOWNLOADING) {
                            progress = posterItem.getDownloadProgress();
                            // A negative progress is clamped to 1: a value of -5 is logged once,
                            // then the bar shows 1.
                            if (progress < 0) {
                                if (!mIsReportTplDownloadProgressError) {
                                    String error = "download progress can not less than 0, " + " value:" + progress + " , tpl id:" + posterItem.getGuid();
                                    gDebug.e(error);
                                    mIsReportTplDownloadProgressError = true;
                                }
                                progress = 1;
                            }
                            ((ContentViewHolder) holder).mDownloadProgressBar.setProgress(progress);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    protected BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_poster_center_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(BaseViewHolder holder, @NonNull IMultiItem item, int dataPosition) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        PosterItem posterItem = ((PostItemWrapper) item).item;

        ViewGroup.LayoutParams imageViewLayoutParams = contentViewHolder.mFrameLayout.getLayoutParams();
        imageViewLayoutParams.width = mWidthPixels;
        // Height keeps the poster's aspect ratio at the fixed width: with mWidthPixels 500 and a
        // 1000 x 1500 item the frame becomes 1500 * 500 / 1000 = 750 px tall.
        imageViewLayoutParams.height = (int) (posterItem.getDataItem().getHeight() * mWidthPixels / posterItem.getDataItem().getWidth());
        contentViewHolder.mFrameLayout.setLayoutParams(imageViewLayoutParams);

        // The flag is set in both directions because holders are reused across locked and unlocked
        // posters.
        if (posterItem.isLocked()) {
            contentViewHolder.proFlag.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.proFlag.setVisibility(View.GONE);
        }

        String fullUri = EditRequestCenter.getItemUrl(posterItem.getBaseUrl(), posterItem.getUrlBigThumb());
        gDebug.d("==> load poster image url:" + fullUri);
        // Loads through the application context, so the request follows the application's
        // lifecycle rather than a screen's. A quarter-size thumbnail shows first, RGB_565 uses two
        // bytes per pixel instead of four, and the decode is capped near 480 by 480 pixels without
        // upscaling.
        GlideApp.with(AppContext.get())
                .load(fullUri)
                .thumbnail(0.25F)
                .format(DecodeFormat.PREFER_RGB_565)
                .override(480, 480)
                .downsample(DownsampleStrategy.AT_MOST)
                .dontAnimate()
                .placeholder(R.drawable.shape_poster_item_bg)
                .into(contentViewHolder.imagePreview);
        // A state not listed in this switch leaves the bar as it was.
        switch (posterItem.getDownloadState()) {
            case UN_DOWNLOAD:
                contentViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);
                break;
            case DOWNLOADING:
                contentViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADING);
                // The same clamp and log-once rule as the payload path, so a full bind and a
                // partial bind show the same value for a negative progress.
                int progress = posterItem.getDownloadProgress();
                if (progress < 0) {
                    if (!mIsReportTplDownloadProgressError) {
                        String error = "progress can not less than 0, " + " value:" + progress + " , tpl id:" + posterItem.getGuid();
                        gDebug.e(error);
                        mIsReportTplDownloadProgressError = true;
                    }
                    progress = 1;
                }
                contentViewHolder.mDownloadProgressBar.setProgress(progress);
                break;
            case DOWNLOADED:
                contentViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                break;
        }
    }


    @Override
    protected String getNativeAdScene() {
        return "N_PosterCenterListCard";
    }

    @Override
    protected NativeAdViewIds getNativeAdViewIds() {
        return AppNativeAdViewIdsFactory.posterCenterNativeAdView().create();
    }

    @Override
    protected int getPlaceholderLayoutResId() {
        return R.layout.view_app_ads_poster_center_placeholder;
    }

    @Override
    protected int getNativeAdItemLayoutResId() {
        return R.layout.item_poster_center_native_ad;
    }

    @Override
    protected int getNativeAdContainerId() {
        return R.id.ll_ad_container;
    }

    @Override
    protected Set<Integer> addItemType() {
        // Declares ITEM_TYPE_CONTENT as the item type this subclass supplies beside the ad items.
        return Set.of(ITEM_TYPE_CONTENT);
    }

    public interface OnPosterItemClickListener {
        /**
         * 点击事件
         *
         * @param poster   点击模板
         * @param position 当前索引
         */
        void onItemClicked(PosterItem poster, int position);
    }

    class ContentViewHolder extends BaseViewHolder {
        private final FrameLayout mFrameLayout;
        private final ImageView proFlag;
        private final ImageView imagePreview;
        private final DownloadProgressBar mDownloadProgressBar;

        private ContentViewHolder(View itemView) {
            super(itemView);
            mFrameLayout = itemView.findViewById(R.id.fl_image_container);
            proFlag = itemView.findViewById(R.id.iv_poster_pro_flag);
            imagePreview = itemView.findViewById(R.id.iv_poster_preview);
            mDownloadProgressBar = itemView.findViewById(R.id.cpb_download_progress);
            // mSelectedIndex is updated only when a listener is set; NO_POSITION returns early,
            // and items whose type is not ITEM_TYPE_CONTENT are ignored, so taps on ad items reach
            // no listener.
            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex < 0) {
                        return;
                    }
                    IMultiItem item = getItem(mSelectedIndex);
                    if (item != null && ITEM_TYPE_CONTENT == item.getItemType()) {
                        mListener.onItemClicked(((PostItemWrapper) item).item, mSelectedIndex);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the Glide request for a recycled holder so a pending load cannot land in the
        // reused view and its bitmap can be released.
        if (holder instanceof ContentViewHolder) {
            ImageView imageView = ((ContentViewHolder) holder).imagePreview;
            if (imageView != null) {
                GlideApp.with(AppContext.get()).clear(imageView);
            }
        }
    }


    /**
     * Adapts a PosterItem to IMultiItem; every wrapper reports ITEM_TYPE_CONTENT.
     */
    public static class PostItemWrapper implements IMultiItem {
        private final PosterItem item;

        public PostItemWrapper(PosterItem item) {
            this.item = item;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Scans every position and stops at the first content item whose guid matches tplId ignoring
     * case. It stores the progress on that item and notifies with ITEM_TYPE_CONTENT as the
     * payload, which sends the bind to the progress-only path; for example updateProgress("abc",
     * 40) on a matching item at position 3 rebinds only that bar to 40. When nothing matches,
     * nothing changes.
     */
    public void updateProgress(String tplId, int progress) {
        for (int i = 0; i < getItemCount(); i++) {
            IMultiItem item = getItem(i);
            if (item == null) {
                continue;
            }
            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                PostItemWrapper posterItem = (PostItemWrapper) item;
                if (posterItem.item.getGuid().equalsIgnoreCase(tplId)) {

                    // 更新显示下载进度
                    posterItem.item.setDownloadProgress(progress);
                    notifyItemChanged(i, ITEM_TYPE_CONTENT);
                    return;
                }
            }

        }
    }

    /**
     * Rebinds every current position with no payload, so each poster goes through the full bind
     * again.
     */
    public void updateData() {
        notifyItemRangeChanged(0, getItemCount());
    }
}
