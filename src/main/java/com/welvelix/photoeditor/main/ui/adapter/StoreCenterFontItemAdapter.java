/*
 * Displays a list of downloadable fonts, mixed with the other item types that the base adapter
 * inserts. Each font row has a preview image, a pro badge and a download/progress button. Fonts
 * enter wrapped in FontDataItemWrapper. onBindDataViewHolder does a full bind, while
 * updateProgress and updateDownloadStateByGuid change the font model and then call
 * notifyItemChanged with a payload, so the payload overload of onBindViewHolder can redraw only
 * the progress. Button clicks map the holder's current position back to its font and pass it to
 * OnFontItemClickListener. mSelectedIndex is shared by both click handlers.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.NativeAdViewIds;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StoreCenterFontItemAdapter extends NativeAdAdapter {

    /**
     * The one view type this adapter registers for its own rows; it is also the payload passed to
     * notifyItemChanged.
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private OnFontItemClickListener mListener;
    /**
     * Set by both click handlers to the holder's position at the moment of the click; it starts at
     * -1 before any click.
     */
    private int mSelectedIndex = -1;
    /**
     * Read once in the constructor, so this adapter instance keeps the value it saw when it was
     * created.
     */
    private final boolean mOnlySupportBuyVip;

    public StoreCenterFontItemAdapter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mOnlySupportBuyVip = AbTestUtils.onlySupportBuyVip();
    }


    public void setOnFontItemClickListener(OnFontItemClickListener listener) {
        mListener = listener;
    }

    /**
     * An empty payload list falls through to the full two-argument bind. A non-empty one, from
     * updateProgress or updateDownloadStateByGuid, updates only the button progress, and only
     * while the font is still DOWNLOADING.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        IMultiItem item = getItem(position);
        if (item == null) {
            return;
        }

        // Only content rows hold a FontDataItemWrapper; rows of other types from the base adapter
        // are skipped before the cast.
        if (ITEM_TYPE_CONTENT == item.getItemType()) {
            FontDataItem fontDataItem = ((FontDataItemWrapper) item).fontDataItem;
            if (fontDataItem.getDownloadState() == DownloadState.DOWNLOADING) {
                ((ViewHolder) holder).btnDownload.setProgress(fontDataItem.getDownloadProgress());
            }
        }
    }

    @Override
    protected Set<Integer> addItemType() {
        return Collections.singleton(ITEM_TYPE_CONTENT);
    }

    @Override
    protected BaseViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_store_center_font_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Full bind. Loads the preview from the base URL plus thumb and shows the pro badge for locked
     * fonts. The button shows progress while downloading; otherwise it gets its lock and buy flags
     * (all false for pro users) and is reset or marked finished.
     */
    @Override
    protected void onBindDataViewHolder(BaseViewHolder holder, IMultiItem item, int position) {
        FontDataItem fontDataItem = ((FontDataItemWrapper) item).fontDataItem;
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = AppContext.get();
        String previewUrl = EditRequestCenter.getItemUrl(fontDataItem.getBaseUrl(), fontDataItem.getThumb());
        // The load uses the application context, so it is tied to the application lifecycle;
        // onViewRecycled clears it with the same context.
        GlideApp.with(AppContext.get()).load(previewUrl).into(viewHolder.imagePreview);
        viewHolder.proFlag.setVisibility(fontDataItem.isLocked() ? View.VISIBLE : View.GONE);
        DownloadState downloadState = fontDataItem.getDownloadState();
        if (downloadState == DownloadState.DOWNLOADING) {
            viewHolder.btnDownload.setProgress(fontDataItem.getDownloadProgress());

        } else {
            if (ProLicenseController.getInstance(context).isPro()) {
                viewHolder.btnDownload.setShowTextAndProStatus(false, false, false);
            } else {
                // For non-pro users, the lock flag follows the font's locked state and the last
                // flag comes from the value read at construction.
                viewHolder.btnDownload.setShowTextAndProStatus(fontDataItem.isLocked(), false, mOnlySupportBuyVip);
            }
            if (downloadState == DownloadState.UN_DOWNLOAD) {
                viewHolder.btnDownload.reset();
            } else {
                // Every state other than DOWNLOADING and UN_DOWNLOAD is drawn as finished.
                viewHolder.btnDownload.finish();
            }
        }
    }

    @Override
    protected String getNativeAdScene() {
        return "N_StoreCenterFontListCard";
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

    /**
     * FontDataItemWrapper does not override hashCode, so the id is the wrapper's identity hash. It
     * stays the same while the same wrapper instance is in the list, but wrapping the same font
     * again gives a new id. A null item gives 0.
     */
    @Override
    public long getItemId(int position) {
        IMultiItem item = getItem(position);
        return item == null ? 0 : item.hashCode();
    }

    /**
     * An inner class, so its click handlers can read mListener, write mSelectedIndex and call
     * getItem on the adapter.
     */
    class ViewHolder extends BaseViewHolder {
        private final ImageView imagePreview;
        private final ImageView proFlag;
        private final ProgressButton btnDownload;

        private ViewHolder(View itemView) {
            super(itemView);
            imagePreview = itemView.findViewById(R.id.iv_font_preview);
            proFlag = itemView.findViewById(R.id.iv_pro_flag);
            btnDownload = itemView.findViewById(R.id.progress_btn_font_download);
            // The listener is attached once when the holder is created, so each click looks up the
            // holder's position at that moment instead of keeping a bound position.
            // getBindingAdapterPosition returns -1 while the holder is not bound to a valid
            // position, and the >= 0 check drops those clicks.
            btnDownload.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    if (null != mListener) {
                        mSelectedIndex = getBindingAdapterPosition();
                        if (mSelectedIndex >= 0) {
                            IMultiItem item = getItem(mSelectedIndex);
                            if (item == null) {
                                return;
                            }

                            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                                FontDataItem fontDataItem = ((FontDataItemWrapper) item).fontDataItem;
                                mListener.onItemClicked(fontDataItem, mSelectedIndex);
                            }
                        }
                    }
                }

                // Resolves the row the same way as clickDownload, but reports to
                // onItemFinishClicked.
                @Override
                public void clickFinish() {
                    if (null != mListener) {
                        mSelectedIndex = getBindingAdapterPosition();
                        if (mSelectedIndex >= 0) {
                            IMultiItem item = getItem(mSelectedIndex);
                            if (item == null) {
                                return;
                            }
                            if (ITEM_TYPE_CONTENT == item.getItemType()) {
                                FontDataItem fontDataItem = ((FontDataItemWrapper) item).fontDataItem;
                                mListener.onItemFinishClicked(fontDataItem, mSelectedIndex);
                            }
                        }
                    }
                }

                // Pause and resume clicks are ignored.
                @Override
                public void clickPause() {
                }

                @Override
                public void clickResume() {
                }
            });
        }
    }

    /**
     * Example: updateProgress(3, 40) on a downloading font row stores 40 on the model, and the
     * payload bind then sets the button to 40. Positions that are not font rows are ignored.
     */
    public void updateProgress(int position, int progress) {
        IMultiItem item = getItem(position);
        if (item == null) {
            return;
        }

        if (ITEM_TYPE_CONTENT != item.getItemType()) {
            return;
        }

        ((FontDataItemWrapper) item).fontDataItem.setDownloadProgress(progress);
        notifyItemChanged(position, ITEM_TYPE_CONTENT);
    }

    /**
     * Scans the rows in order and matches guids ignoring case. Only the first match is set to
     * UN_DOWNLOAD and notified; with no match nothing changes. The argument must be non-null,
     * because equalsIgnoreCase is called on it.
     */
    public void updateDownloadStateByGuid(String downloadTaskGuid) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            IMultiItem item = getItem(i);
            if (item == null) {
                continue;
            }

            if (ITEM_TYPE_CONTENT != item.getItemType()) {
                continue;
            }

            FontDataItem fontDataItem = ((FontDataItemWrapper) item).fontDataItem;
            String itemGuid = fontDataItem.getGuid();
            if (downloadTaskGuid.equalsIgnoreCase(itemGuid)) {
                fontDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                notifyItemChanged(i, ITEM_TYPE_CONTENT);
                return;
            }
        }
    }

    public interface OnFontItemClickListener {
        void onItemClicked(FontDataItem fontDataItem, int position);

        void onItemFinishClicked(FontDataItem fontDataItem, int position);
    }

    /**
     * Always reports the content type, so the casts in this adapter assume every content-type item
     * is this wrapper.
     */
    public static final class FontDataItemWrapper implements IMultiItem {
        private final FontDataItem fontDataItem;

        public FontDataItemWrapper(FontDataItem fontDataItem) {
            this.fontDataItem = fontDataItem;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Clearing the Glide request stops a pending preview load from landing in a row that has been
     * reused for another item.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ImageView imagePreview = ((ViewHolder) holder).imagePreview;
            if (imagePreview != null) {
                GlideApp.with(AppContext.get()).clear(imagePreview);
            }
        }
    }
}
